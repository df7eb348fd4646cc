/*
 * Static bridge methods, each marked @CalledByNative, that let native code build and read the
 * Java-side objects of this SDK. Factory methods turn primitive fields into value objects. The To*
 * methods turn an int code into an enum constant by scanning values() for a matching getIndex(),
 * and getIndex(Object) turns a constant back into its int, so both sides agree on the codes each
 * enum declares rather than on ordinal(). Accessor methods read single fields of config and
 * profile objects. No state is kept, and every method works only on its arguments.
 */
package com.jd.galrelix;

import org.webrtc.CalledByNative;

/**
 * 为方便 Jni 扩展模块。
 * 以后所有自定义类（包括封装类），均在此提供生成方法。
 * 所有字段在此提供访问方法。
 * 所有枚举类型提供与 int 的转换方法。
 *
 */
public class JniCommonHelper {

    /**
     * KeyValuePair 生成方法
     */
    @CalledByNative
    public static KeyValuePair NewKeyValuePair(String key,String value) {return new KeyValuePair(key,value);}

    /**
     * PeerStats.AudioInfo 生成方法
     */
    @CalledByNative
    public static PeerStats.AudioInfo NewPeerStatsAudioInfo(double audioInputLevel, int packetsLost, int packetsReceived, AVCodecType codecName, double jitter, double frameRate, int rtt){ return new PeerStats.AudioInfo(audioInputLevel,packetsLost,packetsReceived,codecName,jitter,frameRate,rtt); }

    /**
     * PeerStats.VideoInfo 生成方法
     */
    @CalledByNative
    public static PeerStats.VideoInfo NewPeerStatsVideoInfo(int bytesSent, int bytesReceived, int keyFramesEncoded, int packetsLost, int width, int height, AVCodecType codecName, double jitter, double frameRate, int rtt){ return new PeerStats.VideoInfo(bytesSent,bytesReceived,keyFramesEncoded,packetsLost,width,height,codecName,jitter,frameRate,rtt); }

    /**
     * PeerStats 生成方法
     */
    @CalledByNative
    public static PeerStats NewPeerStats(PeerStats.AudioInfo audioInfo, PeerStats.VideoInfo videoInfo, PeerStats.VideoInfo deskInfo, int bitsSentPerSecond, int bitsReceivedPerSecond, String nxrtcStarTs, String nxrtcEndTs){return new PeerStats(audioInfo,videoInfo,deskInfo,bitsSentPerSecond,bitsReceivedPerSecond,nxrtcStarTs,nxrtcEndTs);}

    /**
     * RoomMember 生成方法
     */
    @CalledByNative
    public static RoomMember NewRoomMember(String appId,String pin) {return new RoomMember(appId,pin);}

    /**
     * RtcAudioFrame 生成方法
     */
    @CalledByNative
    public static RtcAudioFrame NewRtcAudioFrame(RtcAudioFrame.Position postion, RtcAudioFrame.Format format, int sampleRate, int channel, int bytesPerSample, byte[] data, long stampMs) {
        // Unlike the other factories, this one starts from the no-argument constructor and fills
        // the frame with one setter per argument; the argument spelled postion goes to setPosition
        // and channel goes to setChannels.
        RtcAudioFrame res = new RtcAudioFrame();
        res.setPosition(postion);
        res.setFormat(format);
        res.setSampleRate(sampleRate);
        res.setChannels(channel);
        res.setBytesPerSample(bytesPerSample);
        res.setData(data);
        // stampMs is handed to setTimeStamp unchanged, with no unit conversion on this side.
        res.setTimeStamp(stampMs);
        return res;
    }

    /**
     * StreamProfile 生成方法
     */
    @CalledByNative
    public static StreamProfile NewStreamProfile(String name, String desc, int width, int heigth, int fps, AVCodecType codecName, boolean isPortrait) {
        // Width, heigth and fps are all ints, so the call compiles with them in any order; keep
        // this order in step with the StreamProfile constructor or the values land in the wrong
        // fields.
        return new StreamProfile(name,desc,width,heigth,fps,codecName,isPortrait);
    }

    /**
     * Builds the same KeyValuePair as NewKeyValuePair under a second name; getInviteInfosCivalue
     * reads the value back out.
     */
    @CalledByNative
    public static KeyValuePair NewInviteInfos(String key,String value) {return new KeyValuePair(key,value);}

    /**
     * AVCodecType 转换方法
     */
    @CalledByNative
    public static AVCodecType ToAVCodecType(int i) {
        // Linear scan over the declared constants that returns the first one whose code equals i;
        // it compares getIndex(), not ordinal(), so a code matches even when the constants are not
        // numbered from zero.
        for (AVCodecType codec : AVCodecType.values()) {
            if (codec.getIndex() == i) {
                return codec;
            }
        }
        // There is no fallback constant: an unmatched code raises IllegalArgumentException, which
        // reaches the native caller as a pending Java exception.
        throw new IllegalArgumentException("Unknown index of AVCodecType: " + i);
    }

    /**
     * DegradeType 转换方法
     */
    @CalledByNative
    public static DegradeType ToDegradeType(int i) {
        // Same scan pattern as ToAVCodecType; an unknown code throws rather than returning a
        // default.
        for (DegradeType type : DegradeType.values()) {
            if (type.getIndex() == i) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown index of DegradeType: " + i);
    }

    /**
     * KickType 转换方法
     */
    @CalledByNative
    public static KickType ToKickType(int i) {
        // Worked case: ToKickType(2) checks HOLDER_KICK (0) and OTHER_CLIENT_JOINED (1), then
        // returns OTHER_CLIENT_REJECT (2); ToKickType(3) runs out of constants and throws.
        for (KickType type : KickType.values()) {
            if (type.getIndex() == i) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown index of KickType: " + i);
    }

    /**
     * LogLevel 转换方法
     */
    @CalledByNative
    public static LogLevel ToLogLevel(int i) {
        // The constant returned here carries the same code that Logging.log compares when it
        // filters messages.
        for (LogLevel level : LogLevel.values()) {
            if (level.getIndex() == i) {
                return level;
            }
        }
        throw new IllegalArgumentException("Unknown index of LogLevel: " + i);
    }

    /**
     * PeerDevicePermissionState 转换方法
     */
    @CalledByNative
    public static PeerDevicePermissionState ToPeerDevicePermissionState(int i) {
        // PeerDevicePermissionState declares INIT as -1, so -1 is a valid input here and maps to
        // INIT; 0 to 2 map to OK, NO_MIC and NO_CAMERA.
        for (PeerDevicePermissionState state : PeerDevicePermissionState.values()) {
            if (state.getIndex() == i) {
                return state;
            }
        }
        throw new IllegalArgumentException("Unknown index of PeerDevicePermissionState: " + i);
    }

    /**
     * PeerDsState 转换方法
     */
    @CalledByNative
    public static PeerDsState ToPeerDsState(int i) {
        // Accepted codes are -1 (INIT), 0 (SHARE) and 1 (VIEW); 2 or any other value throws.
        for (PeerDsState state : PeerDsState.values()) {
            if (state.getIndex() == i) {
                return state;
            }
        }
        throw new IllegalArgumentException("Unknown index of PeerDsState: " + i);
    }

    /**
     * PeerMicState 转换方法
     */
    @CalledByNative
    public static PeerMicState ToPeerMicState(int i) {
        for (PeerMicState state : PeerMicState.values()) {
            if (state.getIndex() == i) {
                return state;
            }
        }
        throw new IllegalArgumentException("Unknown index of PeerMicState: " + i);
    }

    /**
     * PeerState 转换方法
     */
    @CalledByNative
    public static PeerState ToPeerState(int i) {
        for (PeerState state : PeerState.values()) {
            if (state.getIndex() == i) {
                return state;
            }
        }
        throw new IllegalArgumentException("Unknown index of PeerState: " + i);
    }

    /**
     * PeerVideoState 转换方法
     */
    @CalledByNative
    public static PeerVideoState ToPeerVideoState(int i) {
        for (PeerVideoState state : PeerVideoState.values()) {
            if (state.getIndex() == i) {
                return state;
            }
        }
        throw new IllegalArgumentException("Unknown index of PeerVideoState: " + i);
    }

    /**
     * Profile 转换方法
     */
    @CalledByNative
    public static Profile ToProfile(int i) {
        for (Profile profile : Profile.values()) {
            if (profile.getIndex() == i) {
                return profile;
            }
        }
        throw new IllegalArgumentException("Unknown index of Profile: " + i);
    }

    /**
     * RoomType 转换方法
     */
    @CalledByNative
    public static RoomType ToRoomType(int i) {
        for (RoomType roomType : RoomType.values()) {
            if (roomType.getIndex() == i) {
                return roomType;
            }
        }
        throw new IllegalArgumentException("Unknown index of RoomType: " + i);
    }

    /**
     * RtcAudioFrame.Format 转换方法
     */
    @CalledByNative
    public static RtcAudioFrame.Format ToRtcAudioFrameFormat(int i) {
        // RtcAudioFrame.Format and Position can be built from ints here, but getIndex(Object) has
        // no branch for them, so that method cannot turn them back into ints.
        for (RtcAudioFrame.Format format : RtcAudioFrame.Format.values()) {
            if (format.getIndex() == i) {
                return format;
            }
        }
        throw new IllegalArgumentException("Unknown index of RtcAudioFrame.Format: " + i);
    }

    /**
     * RtcAudioFrame.Position 转换方法
     */
    @CalledByNative
    public static RtcAudioFrame.Position ToRtcAudioFramePosition(int i) {
        for (RtcAudioFrame.Position position : RtcAudioFrame.Position.values()) {
            if (position.getIndex() == i) {
                return position;
            }
        }
        throw new IllegalArgumentException("Unknown index of RtcAudioFrame.Position: " + i);
    }

    /**
     * StreamState 转换方法
     */
    @CalledByNative
    public static StreamState ToStreamState(int i) {
        for (StreamState state : StreamState.values()) {
            if (state.getIndex() == i) {
                return state;
            }
        }
        throw new IllegalArgumentException("Unknown index of StreamState: " + i);
    }

    /**
     * 获取各种枚举类型的 index
     */
    @CalledByNative
    public static int getIndex(Object o) {
        // Tries each supported enum in turn with instanceof and returns its declared code; the
        // types are distinct, so at most one branch can match, and the order only affects how many
        // checks run.
        if (o instanceof AVCodecType) {
            return ((AVCodecType) o).getIndex();
        }
        if (o instanceof DegradeType) {
            return ((DegradeType) o).getIndex();
        }
        if (o instanceof KickType) {
            return ((KickType) o).getIndex();
        }
        if (o instanceof LogLevel) {
            return ((LogLevel) o).getIndex();
        }
        // MediaType, ReportType and RejectReason are handled here even though this class has no
        // int-to-enum method for them.
        if (o instanceof MediaType) {
            return ((MediaType) o).getIndex();
        }
        if (o instanceof PeerDsState) {
            return ((PeerDsState) o).getIndex();
        }
        if (o instanceof PeerMicState) {
            return ((PeerMicState) o).getIndex();
        }
        if (o instanceof PeerState) {
            return ((PeerState) o).getIndex();
        }
        if (o instanceof PeerVideoState) {
            return ((PeerVideoState) o).getIndex();
        }
        if (o instanceof Profile) {
            return ((Profile) o).getIndex();
        }
        if (o instanceof RoomType) {
            return ((RoomType) o).getIndex();
        }
        if (o instanceof StreamState) {
            return ((StreamState) o).getIndex();
        }
        if (o instanceof ReportType) {
            return ((ReportType) o).getIndex();
        }
        if (o instanceof RejectReason) {
            return ((RejectReason) o).getIndex();
        }
        // PeerDevicePermissionState.INIT returns -1, so a negative result is a real code, not an
        // error signal.
        if (o instanceof PeerDevicePermissionState) {
            return ((PeerDevicePermissionState) o).getIndex();
        }
        // Reached for null, because instanceof is false for null, and for any type not listed
        // above; for null the message reads Unknown type of Object: null.
        throw new IllegalArgumentException("Unknown type of Object: " + o);
    }


    //
    // Accessors
    //

    @CalledByNative
    public static void setRtcClientContextLogLevel(RtcClientContext rtcClientContext, LogLevel level) {rtcClientContext.setLogLevelInternal(level);}

    /**
     * Each accessor below forwards to one getter on its argument; a null argument throws
     * NullPointerException back to the native caller, and nothing is cached between calls.
     */
    @CalledByNative
    public static Profile getRtcClientContextProfile(RtcClientContext rtcClientContext) {return rtcClientContext.getProfile();}

    @CalledByNative
    public static String getRtcClientContextAppId(RtcClientContext rtcClientContext) {return rtcClientContext.getAppId();}

    @CalledByNative
    public static String getRtcClientContextServerType(RtcClientContext rtcClientContext) {return rtcClientContext.getServerType();}

    @CalledByNative
    public static String getRtcClientContextServerHost(RtcClientContext rtcClientContext) {return rtcClientContext.getServerHost();}

    /**
     * The port comes back as a plain int, with no range check on this side.
     */
    @CalledByNative
    public static int getRtcClientContextServerPort(RtcClientContext rtcClientContext) {return rtcClientContext.getServerPort();}

    @CalledByNative
    public static String getRtcClientContextApplicationVersion(RtcClientContext rtcClientContext) {return rtcClientContext.getApplicationVersion();}

    /**
     * The returned constant can be passed to getIndex(Object) to get its int code.
     */
    @CalledByNative
    public static AVCodecType getRtcClientContextVideoCodecType(RtcClientContext rtcClientContext) {return rtcClientContext.getVideoCodecType();}

    @CalledByNative
    public static boolean isRtcClientContextEnableCodecHw(RtcClientContext rtcClientContext) {return rtcClientContext.isEnableCodecHw();}

    @CalledByNative
    public static String getRtcClientContextExtensionSettings(RtcClientContext rtcClientContext) {return rtcClientContext.getExtensionSettings();}

    /**
     * Reads cikey through getCikey; together with getInviteInfosCivalue, this takes apart pairs
     * made by either NewKeyValuePair or NewInviteInfos.
     */
    @CalledByNative
    public static String getKeyValuePairCikey(KeyValuePair keyValuePair) {return keyValuePair.getCikey();}

    @CalledByNative
    public static String getInviteInfosCivalue(KeyValuePair keyValuePair) {return keyValuePair.getCivalue();}

    @CalledByNative
    public static String getRoomConfigTopic(RoomConfig roomConfig) {return roomConfig.getTopic();}

    @CalledByNative
    public static String getRoomConfigLivePublishUrl(RoomConfig roomConfig) {return roomConfig.getLivePublishUrl();}

    /**
     * Returns a RoomType constant; native code pairs it with getIndex(Object) to get the int code
     * that ToRoomType maps back.
     */
    @CalledByNative
    public static RoomType getRoomConfigType(RoomConfig roomConfig) {return roomConfig.getType();}

    @CalledByNative
    public static String getRoomConfigUniqueId(RoomConfig roomConfig) {return roomConfig.getUniqueId();}

    @CalledByNative
    public static boolean isRoomConfigAudioOnly(RoomConfig roomConfig) {return roomConfig.isAudioOnly();}

    @CalledByNative
    public static boolean isRoomConfigLockRoom(RoomConfig roomConfig) {return roomConfig.isLockRoom();}

    @CalledByNative
    public static boolean isRoomConfigHasPstn(RoomConfig roomConfig) {return roomConfig.isHasPstn();}

    @CalledByNative
    public static String getRoomMemberAppId(RoomMember member) {return member.getAppId();}

    /**
     * appId and pin are returned as stored; NewRoomMember takes them in the order appId, pin.
     */
    @CalledByNative
    public static String getRoomMemberPin(RoomMember member) {return member.getPin();}

    @CalledByNative
    public static String getStreamProfileName(StreamProfile profile) {return profile.getName();}

    @CalledByNative
    public static String getStreamProfileDesc(StreamProfile profile) {return profile.getDesc();}

    @CalledByNative
    public static int getStreamProfileWidth(StreamProfile profile) {return profile.getWidth();}

    /**
     * Reads getHeight, the counterpart of the heigth argument passed to NewStreamProfile.
     */
    @CalledByNative
    public static int getStreamProfileHeight(StreamProfile profile) {return profile.getHeight();}

    @CalledByNative
    public static int getStreamProfileFps(StreamProfile profile) {return profile.getFps();}

    @CalledByNative
    public static AVCodecType getStreamProfileCodec(StreamProfile profile) {return profile.getCodec();}

    @CalledByNative
    public static boolean isStreamProfilePortrait(StreamProfile profile) {return profile.isPortrait();}
}
