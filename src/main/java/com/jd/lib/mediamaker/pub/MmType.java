/*
 * Defines the picker's mode enums and converts between them and from plain int codes. Each
 * converter checks specific values and sends everything else, including null, to a default: BOTH
 * for album types, ALL for take types and ALBUM for open types.
 */
package com.jd.lib.mediamaker.pub;

public class MmType {

    // 从哪里打开
    public enum FROM_TYPE {
        ALBUM,
        EDITOR,
        TAKE_PHOTO,
        RECORD_VIDEO,
        OTHER
    }

    // 显示相册类型
    public enum ALBUM {
        BOTH,      // 全显示
        IMAGE,      // 只显示图片
        VIDEO,      // 只显示视频
        IMAGE_ONLY_HIDE_VIDEO,   // 只显示图片，隐藏视频
        VIDEO_ONLY_HIDE_IMAGE,   // 只显示视频，隐藏图片
    }


    // 允许编辑或拍摄
    public enum ALLOW_TAKE_TYPE {
        RECORD_VIDEO,     // 允许录制视频
        TAKE_PHOTO,       // 允许拍照
        ALL        // 视频图片都允许
    }

    // 相册打开方式
    public enum OPEN {
        RECORD_VIDEO,    // 拍摄视频
        TAKE_PHOTO,      // 拍照
        ALBUM;          // 显示相册

    }

    /**
     * int转album
     *
     * @param albumId 0代表both, 1代表isImage, 2代表isVideo
     */
    public static ALBUM getAlbumTypeByInt(int albumId) {
        // Compares against ordinals, so 2 gives VIDEO, 1 gives IMAGE and any other int, including
        // 3 and 4, gives BOTH; reordering ALBUM changes this mapping.
        if (albumId == ALBUM.VIDEO.ordinal()) {
            return ALBUM.VIDEO;
        } else if (albumId == ALBUM.IMAGE.ordinal()) {
            return ALBUM.IMAGE;
        } else {
            return ALBUM.BOTH;
        }
    }

    /**
     * albumType 转 allowTakeType
     */
    public static ALLOW_TAKE_TYPE getTakeTypeByAllowType(ALBUM albumType) {
        if (albumType == ALBUM.VIDEO || albumType == ALBUM.VIDEO_ONLY_HIDE_IMAGE) {
            return ALLOW_TAKE_TYPE.RECORD_VIDEO;
        } else if (albumType == ALBUM.IMAGE || albumType == ALBUM.IMAGE_ONLY_HIDE_VIDEO) {
            return ALLOW_TAKE_TYPE.TAKE_PHOTO;
        } else {
            return ALLOW_TAKE_TYPE.ALL;
        }
    }

    /**
     * 将allowTakeType类型转成,albumType
     */
    public static ALBUM getAlbumTypeByAllowType(ALLOW_TAKE_TYPE allowTakeType) {
        // Maps to the hide variants, so VIDEO turned into RECORD_VIDEO by getTakeTypeByAllowType
        // comes back here as VIDEO_ONLY_HIDE_IMAGE rather than VIDEO.
        if (allowTakeType == ALLOW_TAKE_TYPE.RECORD_VIDEO) {
            return ALBUM.VIDEO_ONLY_HIDE_IMAGE;
        } else if (allowTakeType == ALLOW_TAKE_TYPE.TAKE_PHOTO) {
            return ALBUM.IMAGE_ONLY_HIDE_VIDEO;
        } else {
            return ALBUM.BOTH;
        }
    }


    /**
     * albumType 转 openType
     */
    public static OPEN getOpenTypeByAlbum(ALBUM albumType) {
        // Only the plain VIDEO and IMAGE types pick a capture mode; the hide variants and BOTH
        // open the album.
        if (albumType == ALBUM.VIDEO) {
            return OPEN.RECORD_VIDEO; // 相册仅显示视频时，录制视频
        } else if (albumType == ALBUM.IMAGE) {
            return OPEN.TAKE_PHOTO; // 相册仅显示图片时，拍摄照片
        } else {
            return OPEN.ALBUM;
        }
    }


    /**
     * 将int类型的openType转换成OPEN型,1：拍照，2：录视频，其余：相册
     * @param openType  1代表只允许拍照, 2代表只录视频
     */
    public static OPEN getOpenTypWithInt(int openType) {
        // Example: 1 gives TAKE_PHOTO, 2 gives RECORD_VIDEO, while 0 or 3 give ALBUM.
        if (openType == 1) {
            return OPEN.TAKE_PHOTO;
        } else if (openType == 2) {
            return OPEN.RECORD_VIDEO;
        } else {
            return OPEN.ALBUM;
        }
    }

    /**
     * editFrom转openType
     */
    public static OPEN getOpenTypeByEditFrom(FROM_TYPE editFrom) {
        // Only TAKE_PHOTO maps to a capture mode; every other source, RECORD_VIDEO included, opens
        // the album.
        if (editFrom == FROM_TYPE.TAKE_PHOTO) {
            return OPEN.TAKE_PHOTO;
        } else {
            return OPEN.ALBUM;
        }
    }
}
