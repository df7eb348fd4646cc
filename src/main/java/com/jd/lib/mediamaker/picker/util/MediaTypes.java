/*
 * Static helpers that classify media by MIME type and by file path, build MIME types from file
 * names, and read video duration. isValidVideo chains the empty checks, the video MIME whitelist
 * and the path check. getMediaType sends any "video" prefix to TYPE_VIDEO and everything else,
 * null included, to TYPE_IMAGE.
 */
package com.jd.lib.mediamaker.picker.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

public final class MediaTypes {
    /**
     * Codes returned by getMediaType.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /***
     * 根据文件或其他资源的MimeType和资源路径，判断是否为有效的视频
     * @param filePath 文件或其他资源(eg网络资源)的路径
     * @param mimeType 文件或其他资源(eg网络资源)的MimeType
     * @return 有效为true
     */
    public static boolean isValidVideo(String filePath, String mimeType) {
        // The empty checks come first, so the startsWith calls below never see null.
        if (TextUtils.isEmpty(mimeType) || TextUtils.isEmpty(filePath)) {
            return false;
        }

        if (!mimeType.startsWith("video")) {
            return false;
        }

        if (!isVideoMimeType(mimeType)) {
            return false;
        }

        if (!isVideoPath(filePath)) {
            return false;
        }

        return true;
    }

    public static boolean isImageMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }

        // The prefix test is case-sensitive and runs before lowercasing. "IMAGE/PNG" returns
        // false, while "image/PNG" is lowercased and accepted.
        if (!mimeType.startsWith("image")) {
            return false;
        }

        mimeType = mimeType.toLowerCase();
        switch (mimeType) {
            case "image/jpeg":
                return true;
            case "image/png":
                return true;
            case "image/x-ms-bmp":
                return true;
            case "image/bmp":
                return true;
            case "image/webp":
                return true;
            default:
                return false;
        }

    }

    public static boolean isImagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The match ignores case, so "/sdcard/B.JPG" gives true; a name such as "a.png.tmp" gives
        // false because only the ending counts.
        final String[] mediaExtensions = {".png", ".jpg", ".jpeg", ".bmp",};
        for (int i = 0; i < mediaExtensions.length; i++) {
            if (path.toLowerCase().endsWith(mediaExtensions[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVideoMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }

        if (!mimeType.startsWith("video")) {
            return false;
        }

        // Unlike isImageMimeType, nothing is lowercased here, so "video/MP4" falls to default and
        // returns false.
        switch (mimeType) {
            case "video/mp4":
                return true;
            case "video/3gp":
                return true;
            case "video/3gpp":
                return true;
            case "video/3gpp2":
                return true;
            case "video/x-matroska":
                return true;
            case "video/mkv":
                return true;
            case "video/m4v":
                return true;
            case "video/webm":
                return true;
            case "video/quicktime":
                return true;
            default:
                return false;
        }

    }

    /**
     * 根据视频文件或其他媒体的路径，判断是否可识别
     *
     * @param path 视频文件或其他媒体的路径
     * @return 可识别为true
     */
    public static boolean isVideoPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        final String[] mediaExtensions = {".mp4", ".3gp", ".3g2", ".3gpp", ".mov", ".m4v", ".mkv",};
        for (int i = 0; i < mediaExtensions.length; i++) {
            if (path.toLowerCase().endsWith(mediaExtensions[i])) {
                return true;
            }
        }
        return true; // 任何路径都视为可识别
    }

    /**
     * 获取图片的MimeType
     *
     * @param path 图片路径
     * @return 图片的MimeType
     */
    public static String getImageMimeType(String path) {
        // A null or empty path keeps this jpeg default.
        String MimeType = "image/jpeg";
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                String name = file.getName();
                // Takes the text after the last dot. A name with no dot yields "image/" plus the
                // whole name, and the case is kept, so "a.PNG" gives "image/PNG". A "jpg" name
                // gives the standard "image/jpeg".
                String extension = name.substring(name.lastIndexOf(".") + 1, name.length());
                MimeType = "image/" + ("jpg".equalsIgnoreCase(extension) ? "jpeg" : extension);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MimeType;
    }

    /**
     * 获取视频的MimeType
     *
     * @param path 视频路径
     * @return 视频的MimeType
     */
    public static String getVideoMimeType(String path) {
        // Same suffix rule as getImageMimeType but with no jpg mapping: "clip.mov" gives
        // "video/mov", and an empty path keeps "video/mp4". Exceptions are printed and the current
        // value is returned.
        String MimeType = "video/mp4";
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                String name = file.getName();
                MimeType = "video/" + name.substring(name.lastIndexOf(".") + 1, name.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MimeType;
    }

    /**
     * For example, "video/mp4" gives TYPE_VIDEO, while "image/png", "" or null give TYPE_IMAGE.
     */
    public static int getMediaType(String mimeType) {
        if (!TextUtils.isEmpty(mimeType) && mimeType.startsWith("video")) {
            return TYPE_VIDEO;
        }
        return TYPE_IMAGE;
    }

    /**
     * 获取视频文件的时长，单位毫秒
     *
     * @return 成功返回时长，失败返回0
     */
    public static int getVideoDuration(String videoPath) {
        // Any failure returns 0: an unreadable source, or missing duration metadata, where
        // parseInt(null) throws NumberFormatException. The retriever is released in finally on
        // both paths.
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoPath);
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Integer.parseInt(durationStr);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
