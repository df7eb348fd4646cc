package com.jd.galrelix;

import android.media.projection.MediaProjection;

import java.util.List;

/**
 * Abstract room API. Each abstract method's contract is documented on it, and int results are the
 * error codes named there.
 */
public abstract class Room {
    /**
     * The capitalised name is part of the public API and matches Peer.IsInvalid, which PeerImpl
     * overrides.
     */
    public abstract boolean IsInvalid();

    /** 开启或关闭数据流多路径传输
     * @param enable true：开启 false：关闭
     */
    public abstract void enableMultiPath(boolean enable);

    /** 会议ID
     * @return id
     */
    public abstract String id();

    /** 邀请对方进入会议
     * @param callee 被邀人信息
     * @param exInfos 扩展信息
     * @return 错误码
     */
    public abstract int invite(RoomMember callee, List<KeyValuePair> exInfos);

    /** 是否纯音频会议
     * @return true：纯音频 false：不是纯音频
     */
    public abstract boolean isAudioOnly();

    /** 该会议是否锁定
     * @return true：锁定 false：没锁定
     */
    public abstract boolean isLocked();

    /** 是否支持pstn呼叫
     * @return true：支持 false：不支持
     */
    public abstract boolean isSupportPstn();

    /** 加入已经创建的会议，成功时{RoomObserver.onStateChange} 会收到{RoomState.ESTABLISHED}状态。
     * @param members 除自己之外的被邀请参会人列表
     * @param exInfos 平台透传信息
     * @return 错误码
     */
    public abstract int join(List<RoomMember> members, List<KeyValuePair> exInfos);

    /** 踢自己或对方出会，通常会议owner可主动踢除他人。
     * @param target 踢除目标
     * @return 错误码
     */
    public abstract int kick(RoomMember target);

    /** 结束会议，调用该方法后RoomObserver会收到{RoomState.LEAVED}状态
     * @param force 是否强制停止
     * @return 错误码
     */
    public abstract int leave(boolean force);

    /** 本地端
     * @return 本地端实例
     */
    public abstract Peer localSelf();

    /** 关闭麦克风
     * @return 错误码
     */
    public abstract int muteAudio();

    /** 关闭桌面共享
     * @return 错误码
     */
    public abstract int muteDeskShare();

    /** 关闭相机
     * @return 错误码
     */
    public abstract int muteVideo();

    /** 该会议是否需要自动加入，用于JdRtcManager.close操作，如果{needAutoJoin}
     *  支持入会适配器加入会议
     * @return true：需要 false：不需要
     */
    public abstract boolean needAutoJoin();

    /** 会议数字ID
     * @return 会议数字ID
     */
    public abstract long numberId();

    /** 组织者的端实例
     * @return 组织者的端实例
     */
    public abstract Peer owner();

    /** 组织者的ID
     * @return 组织者的ID
     */
    public abstract String ownerId();

    /** 当前无视频会议是否作为直播发布流属性存在，如果存在，调用该方法可以查询到直播地址（slaveUrl，masterUrl）
     */
    public abstract void queryStreamLiveStatus();

    /** 开启录制模式
     * @param enable true：开启录制模式 false：关闭录制模式
     * @return 错误码
     */
    public abstract int record(boolean enable);

    /** 拒绝参会邀请
     * @return 错误码
     */
    public abstract int reject();

    /** 拒绝参会邀请，并指定拒绝原因
     * @param reason 拒绝原因
     * @return 错误码
     */
    public abstract int reject(RejectReason reason);

    /** 禁麦除自己以外的所有人
     */
    public abstract int remoteMuteAllOthersAudio();

    /** 解除禁麦除自己以外的所有人
     */
    public abstract int remoteUnmuteAllOthersAudio();

    /** 关闭桌面共享，与JdRtcManager.muteDeskShare 不同，retrieveDeskShare 操作是让对端也感知到本端已经关闭共享
     * @return 错误码
     */
    public abstract int retrieveDeskShare();

    /** 发送IM消息
     * @param msg  消息内容
     * @param exinfos 扩展信息
     * @return 错误码
     */
    public abstract int sendNotify(String msg, List<KeyValuePair> exinfos);

    /** 观察者，监听该会议的所有状态报告
     * @param observer 观察者
     * @return 错误码
     */
    public abstract int setObserver(RoomObserver observer);
    /** 会议主题
     * @return 主题
     */
    public abstract String topic();
    /** 会议类型
     * @return 会议类型
     */
    public abstract RoomType type();
    /** 会议唯一ID
     * @return 唯一ID
     */
    public abstract String uniqueId();

    /** 打开麦克风
     * @return 错误码
     */
    public abstract int unmuteAudio();

    /** 开启桌面共享
     * @param projection 屏幕录制对象，可由mediaProjectionManager.getMediaProjection获取
     * @param profiles 分辨率信息
     * @return 错误码
     */
    public abstract int unmuteDeskShare(MediaProjection projection, List<StreamProfile> profiles);

    /** 打开相机
     * @param profiles 相机配置
     * @return 错误码
     */
    public abstract int unmuteVideo(List<StreamProfile> profiles);
}
