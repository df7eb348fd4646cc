/*
 * Holds shared limits, intent extra keys, request codes and result type codes for the media
 * picker, recorder and beauty settings. The three selection limits at the top are plain static
 * fields rather than constants, so code can change them at runtime and every later reader sees the
 * new value; all other members are final.
 */
package com.jd.lib.mediamaker.pub;

public class Constants {

    /**
     * Starts at 9; being mutable, one assignment changes the cap for every later reader in the
     * process.
     */
    public static int MEDIA_SELECT_COUNT = 9;           // 图、视频选中总数
    public static long VIDEO_MIN_DURATION = 3;          // 视频最小时长
    public static long VIDEO_MAX_DURATION = 180;        // 视频最大时长

    public final static String CAN_SELECT_MEDIA_COUNT = "canSelectedMediaCount";
    public final static String SELECT_MEDIAS = "selectMedias";
    public static final String KEY_PARAM = "KEY_PARAM";
    public static final String KEY_PARAM_JSON = "KEY_PARAM_JSON";

    public static final String SELECT_MEDIA_POSITION = "selectMediaPosition";
    public static final int REQUEST_CODE_MEDIA = 58702;
    public static final int REQUEST_FINISH_EDIT_VIDEO = 58701;

    public static final String KEY_EDIT_VIDEO = "KEY_EDIT_VIDEO";
    public static final String MIN_PX_LIMIT_SIZE = "MIN_PX_LIMIT_SIZE";
    public static final int PHOTO_COLUMN_COUNT = 4; // 相册 列数
    public static final int PHOTO_COLUMN_SPACE_SIZE = 4; // 相册 列间距

    public final static int ACTION_NO_CAMERA_AND_VIDEO = 0;
    public final static int ACTION_CAMERA_AND_VIDEO = 1;

    public static final long VIDEO_RECORD_MIN_TIME = 3;					// 可录制最短时间
    public static final long VIDEO_RECORD_MAX_TIME = 15;					// 可录制最长时间

    /**
     * The two return types, 100 for a video and 101 for an image, differ so a result handler can
     * tell what was captured.
     */
    public final static int VIDEO_RECORD_RETURN_VIDEO_TYPE = 100;		// 录制的视频
    public final static int VIDEO_RECORD_RETURN_IMAGE_TYPE = 101;		// 录制的图片

    public final static String VIDEO_RECORD_RETURN_STATE = "videoRecordReturnState";

    public static final int OPEN_CAMERA_REQUEST_CODE = 58702;
    public static final int PICTURE_CLICK_REQUEST_CODE = 58703;
    public static final int OPEN_PIC_BEAUTIFY_REQUEST_CODE = 58704;
    public static final int SYSTEM_ALBUM_RESULT =  58705;		// 从系统相册选取图片

    // 美颜
    public static final String KEY_WHITE_STRENGTH = "WhiteStrength";  // 美白
    public static final String KEY_SMOOTH_STRENGTH = "SmoothStrength"; // 磨皮
    public static final String KEY_EYE_ENLARGE_STRENGTH = "EyeEnlargeStrength";   // 大眼
}
