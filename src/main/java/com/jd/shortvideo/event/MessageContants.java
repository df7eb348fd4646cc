/*
 * Defines distinct integer action codes 0 to 7 for video-list events: updating or deleting on the
 * cloud or local side, uploading, selecting a video, and showing or resuming the list, so a
 * receiver can switch on one int.
 */
package com.jd.shortvideo.event;

public class MessageContants {

    //视频列表更新云服务器
    public static final int MESSAGE_ACTION_UPDATE_CLOUD = 0;

    //视频列表删除云服务器
    public static final int MESSAGE_ACTION_DELETE_CLOUD = 1;

    //视频列表更新本地服务器
    public static final int MESSAGE_ACTION_UPDATE_LOCAL = 2;

    //视频列表删除本地服务器
    public static final int MESSAGE_ACTION_DELETE_LOCAL = 3;

    //视频列表上传Cloud服务器
    public static final int MESSAGE_ACTION_UPLOAD_LOCAL = 4;

    //视频列表选中了一个视频
    public static final int MESSAGE_ACTION_SELECTED_VIDEO = 5;

    //视频列表进行展示
    public static final int MESSAGE_NEW_VIDEO_LIST = 6;

    //视频列表恢复
    public static final int MESSAGE_VIDEO_LIST_RESUME = 7;

}
