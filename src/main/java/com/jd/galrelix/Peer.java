package com.jd.galrelix;

import java.util.List;

/**
 * Abstract handle for one participant in a room. viewOn and viewOff take AUDIO, VIDEO or DESKTOP.
 * The int results of the control methods signal success or failure, and the subclass defines the
 * actual values. The video, mic and desktop-share state getters are documented as not applying to
 * the holder. interval in enableStreamStats sets how often stream stats are reported; no unit is
 * given here.
 */
public abstract class Peer {
    /**
     * * 获取用户ID
     * @return 返回用户ID
     */
    public abstract String id();

    /**
     * 获取用户端类型
     * 取值范围：：非必须
     * @return	返回用户Client类型：如PC、Android、iOS
     */
    public abstract String clientType();

    /**
     * 获取用户成员信息
     * 取值范围：非必须
     * @return	返回用户信息
     */
    public abstract RoomMember member();
 
    /**
     * 设置视频画布
     * @param view 视频画布
     */
    public abstract void setVideoView(RtcVideoView view);

    /**
     * 设置桌面共享视频画布
     * @param view 桌面共享视频画布
     */
    public abstract void setDeskView(RtcVideoView view);

    /**
     * 打开远端视频流媒体数据
     * 取值范围：：非必须
     * @param type 流媒体类型：音频、视频、桌面
     * @return 返回成功或者失败
     */
    public abstract int viewOn(MediaType type);

    /**
     * 关闭远端视频流媒体数据
     * 取值范围：非必须
     * @param type 流媒体类型：音频、视频、桌面
     * @return 返回成功或者失败
     */
    public abstract int viewOff(MediaType type);

    /**
     * 静音用户音频
     * 取值范围：非必须
     * @return 返回成功或者失败
     */
    public abstract int muteRemoteAudio();

    /**
     * 取消静音用户音频
     * 取值范围：非必须
     * @return 返回成功或者失败
     */
    public abstract int unmuteRemoteAudio();

    /**
     * 遮盖远端用户的视频
     * 取值范围：非必须
     * @return 返回成功或者失败
     */
    public abstract int muteRemoteVideo();

    /**
     * 取消遮盖远端用户的视频
     * 取值范围：非必须
     * @return 返回成功或者失败
     */
    public abstract int unmuteRemoteVideo();

    /**
     * 用户状态
     * @return 返回状态
     */
    public abstract PeerState getState();

    /**
     * 用户的视频状态；
     * 取值范围：非Holder
     * @return 返回用户的视频状态
     */
    public abstract PeerVideoState getVideoState();

    /**
     * 用户的麦克风设置
     * 取值范围：非Holder
     * @return 返回用户的麦克风设置状态
     */
    public abstract PeerMicState getMicState();

    /**
     * 用户的桌面共享状态
     * 取值范围：非Holder
     * @return 返回用户的桌面共享状态
     */
    public abstract PeerDsState getDsState();

    /**
     * 用户的权限状态
     * 取值范围：非必须
     * @return 返回用户设备的权限状态
     */
    public abstract PeerDevicePermissionState getDevicePermissionState();

    /**
     * 用户是否为房间持有者
     * 取值范围：非必须
     * @return 返回true或者false
     */
    public abstract boolean isHolder();

    /**
     * 用户是否为房间管理员
     * 取值范围：非必须
     * @return 返回true或者false
     */
    public abstract boolean isOwner();

    /**
     * 用户是否为房间旁听
     * 取值范围：非必须
     * @return 返回true或者false
     */
    public abstract boolean isSpy();

    /**
     * 用户是否为本地
     * 取值范围：非必须
     * @return 返回true或者false
     */
    public abstract boolean isLocalSelf();

    /**
     * 用户是否无效
     * 取值范围：非必须
     * @return 返回true或者false
     */
    public abstract boolean IsInvalid();

    /**
     * 设置用户事件观察者
     * 取值范围：非必须
     * @param oberver 用户事件观察者
     * @return 返回成功或者失败
     */
    public abstract int setObserver(PeerObserver oberver);

    /**
     * 开启用户的流媒体状态
     * 取值范围：非必须
     * @param enable 用户的流媒体状态
     * @param interval 设置流媒体状态出发时间间隔
     */
    public abstract void enableStreamStats(boolean enable, int interval);

    /**
     * 获取用户传递的扩展信息
     * 取值范围：非必须
     * @return 返回用户信息
     */
    public abstract List<KeyValuePair> getExternalInfos();
}
