/*
 * Checks and probes local media files. It builds MIME strings from file extensions, matches MIME
 * types and path endings against fixed lists, and opens files through MediaMetadataRetriever,
 * MediaExtractor and MediaCodec to read duration, audio decodability and video size. No state is
 * kept between calls. Each probe creates and releases its own platform objects and turns failures
 * into fallback return values instead of throwing.
 */
package com.jd.lib.mediamaker.media.util;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.jd.lib.mediamaker.picker.entity.LocalMedia;

import java.io.File;

public final class MediaChecker {

    /**
     * Takes the text after the last dot of the file name and keeps its case, so "clip.MOV" gives
     * "video/MOV". A name without a dot gives the whole name, because lastIndexOf returns -1 and
     * the substring starts at 0: "clip" gives "video/clip". An empty or null path gives
     * "video/mp4".
     */
    public static String getVideoMimeType(String path) {
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                String name = file.getName();
                String extension = name.substring(name.lastIndexOf(".") + 1, name.length());
                return "video/" + extension;
            } else {
                return "video/mp4";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "video/mp4";
    }

    /**
     * 获取视频文件时长
     *
     * @param imgPath 视频文件绝对路径
     */
    public static int getVideoDuration(String imgPath) {
        // The result is the duration metadata value in milliseconds. -1 is only a start value: any
        // failure, including a missing key whose null fails parseInt, returns 0 instead.
        int duration = -1;
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(imgPath);
            String rotationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Integer.parseInt(rotationStr);
        } catch (Exception e) {
            e.printStackTrace();
            duration = 0;
        } finally {
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return duration;
    }

    /**
     * The startsWith test runs before lowercasing, so "image/PNG" is accepted as "image/png" while
     * "IMAGE/PNG" is rejected. The list includes "image/jpg" next to "image/jpeg".
     */
    public static boolean isSupportedImageType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }

        if (!mimeType.startsWith("image")) {
            return false;
        }

        String type = mimeType.toLowerCase();
        switch (type) {
            case "image/jpeg":
            case "image/png":
            case "image/jpg":
            case "image/x-ms-bmp":
            case "image/bmp":
            case "image/heic":
            case "image/heif":
                return true;
        }

        return false;
    }

    /**
     * Suffix match on the lowercased whole path, so "/x/IMG_1.JPG" matches ".jpg". Formats such as
     * ".webp" or ".gif" return false.
     */
    public static boolean hasImageExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        String[] extensions = {
                ".png",
                ".jpg",
                ".jpeg",
                ".bmp",
                ".heic",
                ".heif"
        };

        for (String item : extensions) {
            if (path.toLowerCase().endsWith(item)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The type is compared exactly with no lowercasing, so "video/MP4" returns false.
     */
    public static boolean isSupportedVideoType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }

        if (!mimeType.startsWith("video")) {
            return false;
        }

        switch (mimeType) {
            case "video/mp4":
            case "video/mkv":
            case "video/m4v":
            case "video/3gpp":
            case "video/3gpp2":
            case "video/x-matroska":
            case "video/webm":
            case "video/3gp":
            case "video/quicktime":
                return true;
        }

        return false;
    }

    /**
     * Suffix match on the lowercased path. ".webm" is not in this list, so a webm path returns
     * false here although isSupportedVideoType accepts "video/webm".
     */
    public static boolean hasVideoExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        String[] extensions = {
                ".mp4",
                ".3gp",
                ".3g2",
                ".3gpp",
                ".mov",
                ".m4v",
                ".mkv"
        };

        for (String item : extensions) {
            if (path.toLowerCase().endsWith(item)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Both arguments must be non-empty. With fullCheck false, any type starting with "video"
     * passes and the path is ignored. With fullCheck true, ("a.mp4", "video/mp4") passes but
     * ("a.avi", "video/mp4") fails.
     */
    public static boolean isSupportedVideo(String path, String mimeType, boolean fullCheck) {
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }

        if (TextUtils.isEmpty(path)) {
            return false;
        }

        if (!fullCheck && mimeType.startsWith("video")) {
            return true;
        }

        if (isSupportedVideoType(mimeType) && hasVideoExtension(path)) {
            return true;
        }
        return false;
    }

    /**
     * 检查视频音频轨道格式
     */
    public static String[] checkAudioCodec(String path) {
        // Returns a two-element array: "-1" if no audio track exists, "1" if a decoder for the
        // first audio track could be created and configured, otherwise "0" with the audio MIME
        // subtype when one was read.
        MediaCodec mediaCodec = null;
        MediaExtractor mediaExtractor = null;
        String mime = "";
        try {
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(path);
            int trackCount = mediaExtractor.getTrackCount();
            MediaFormat mediaFormat = null;
            // Non-audio tracks reset mediaFormat to null, so null after the loop means no audio
            // track was found; this also holds when trackCount is 0.
            for (int i = 0; i < trackCount; i++) {
                mediaFormat = mediaExtractor.getTrackFormat(i);
                String trackMime = mediaFormat.getString(MediaFormat.KEY_MIME);
                if (!TextUtils.isEmpty(trackMime) && trackMime.startsWith("audio/")) {
                    break;
                } else {
                    mediaFormat = null;
                }
            }
            //没有音频轨道，则返回-1
            if (mediaFormat == null) {
                return new String[]{"-1", ""};
            }
            mime = mediaFormat.getString(MediaFormat.KEY_MIME);
            mediaCodec = MediaCodec.createDecoderByType(mime);
            mediaCodec.configure(mediaFormat, null, null, 0);
            return new String[]{"1", ""};//mediaCodec若正确配置，则返回1
        } catch (Throwable error) {
        } finally {
            if (mediaCodec != null) {
                try {
                    mediaCodec.stop();
                    mediaCodec.release();
                } catch (Throwable error) {
                }
            }
            if (mediaExtractor != null) {
                try {
                    mediaExtractor.release();
                } catch (Throwable error) {
                }
            }
        }
        try {
            // Reached only after an exception. If the failure came before a track was chosen, mime
            // is empty and the result is {"0", ""}. Otherwise "audio/mp4a-latm" gives {"0",
            // "mp4a-latm"}. A MIME with nothing after the slash makes index 1 throw, and the catch
            // below returns {"0", ""}.
            if (!TextUtils.isEmpty(mime)) {
                mime = mime.split("/")[1];
            }
            return new String[]{"0", mime};//没有mediaCodec或者有但不支持该格式音频解码，则返回0，同时返回的音频格式
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{"0", ""};
    }

    /**
     * Same derivation as getVideoMimeType with an "image/" prefix and "image/jpeg" as default, so
     * "pic.heic" gives "image/heic".
     */
    public static String getImageMimeType(String path) {
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                String tempPath = file.getName();
                String extension = tempPath.substring(tempPath.lastIndexOf(".") + 1, tempPath.length());
                return "image/" + extension;
            } else {
                return "image/jpeg";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "image/jpeg";
    }

    /**
     * Positive sizes already stored on the LocalMedia are used without opening the file. Otherwise
     * only the first video track decides. A missing track, a non-positive size, a missing size key
     * or any exception all give false.
     */
    public static boolean isMediaOversized(final LocalMedia item) {
        if (item == null) return false;

        MediaExtractor extractor = null;
        try {
            if (item.getWidth() > 0 && item.getHeight() > 0) {
                return isOversized(item.getWidth(), item.getHeight());
            }

            extractor = new MediaExtractor();
            extractor.setDataSource(item.getPath());
            int trackCount = extractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    int width = format.getInteger(MediaFormat.KEY_WIDTH);
                    int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                    if (width > 0 && height > 0) {
                        return isOversized(width, height);
                    } else {
                        break;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (extractor != null) {
                try {
                    extractor.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Either side strictly above 4096 counts: 4096x4096 is not oversized, but 4097x100 is.
     */
    public static boolean isOversized(int width, int height) {
        return width > 4096 || height > 4096;
    }
}
