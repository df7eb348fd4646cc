/*
 * Opens the system gallery or document picker for images or videos and turns the returned intent
 * into LocalMedia objects. When the result arrives, getSelectedMedia picks the multi-item
 * parseResultMedia or the single-item getMediaFromIntent. Both resolve each URI through
 * getMediaFromUri, which either queries MediaStore via queryMediaFromUri or builds a LocalMedia
 * directly from a file path. excludeExistingMedia then drops picks that the caller's selection
 * already holds.
 */
package com.jd.lib.mediamaker.media.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.jack.AmApp;
import com.jd.lib.mediamaker.picker.popup.ToastUtil;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.pub.MmType;
import com.jd.lib.mediamaker.util.LogUtil;

import java.util.ArrayList;

public class SystemAlbumHelper {
    /**
     * 打开系统相册
     *
     * @param albumType 相册类型，{@link MmType.ALBUM}
     */
    public static void openSystemAlbum(Activity activity, MmType.ALBUM albumType) {
        // The base intent carries the collection URI, a wildcard type and the multi-select and
        // local-only extras. Each attempt below works on a copy, so an action or extra set by a
        // failed attempt does not carry over.
        Intent intent = new Intent();
        if (albumType == MmType.ALBUM.VIDEO) {
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        } else {
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        // This MIME list is passed only to the document-based attempts; ACTION_PICK relies on the
        // wildcard type alone.
        String[] mimeType = {};
        if (albumType == MmType.ALBUM.VIDEO) {
            mimeType = new String[]{
                    "video/mp4",
                    "video/3gp",
                    "video/3gpp",
                    "video/3gpp2",
                    "video/x-matroska",
                    "video/mkv",
                    "video/m4v",
                    "video/webm",
                    "video/quicktime",
            };
        } else {
            mimeType = new String[]{
                    "image/jpeg",
                    "image/png",
                    "image/x-ms-bmp",
                    "image/bmp",
                    "image/heic",
                    "image/heif",
            };
        }

        // Attempts run in order: ACTION_PICK, then ACTION_OPEN_DOCUMENT, then ACTION_GET_CONTENT.
        // The first start that does not throw returns, and all three use the same request code.
        // Below KitKat the later attempts fall back to ACTION_PICK again. If all three throw, a
        // toast is shown instead.
        try {
            Intent inner = new Intent(intent);
            inner.setAction(Intent.ACTION_PICK);
            activity.startActivityForResult(inner, 58705);
            return;
        } catch (Throwable e) {

        }

        try {
            Intent inner = new Intent(intent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                inner.setAction(Intent.ACTION_OPEN_DOCUMENT);
                inner.putExtra(Intent.EXTRA_MIME_TYPES, mimeType);
            } else {
                inner.setAction(Intent.ACTION_PICK);
            }
            activity.startActivityForResult(inner, 58705);
            return;
        } catch (Throwable e) {

        }

        try {
            Intent inner = new Intent(intent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                inner.setAction(Intent.ACTION_GET_CONTENT);
                inner.putExtra(Intent.EXTRA_MIME_TYPES, mimeType);
            } else {
                inner.setAction(Intent.ACTION_PICK);
            }
            activity.startActivityForResult(inner, 58705);
            return;
        } catch (Throwable e) {

        }
        ToastUtil.showBottomToast(activity, "打开系统相册失败，请使用拍摄功能~");
    }

    /**
     * 解析系统相册返回的数据
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static ArrayList<LocalMedia> parseResultMedia(Context context, Intent data, MmType.ALBUM albumType) {
        // Multi-select results arrive as ClipData items. Items with a null URI, or whose URI
        // cannot be resolved, are skipped. When nothing resolves, this branch shows the data-error
        // toast and returns an empty list, not null.
        ClipData clipData = data.getClipData();
        if (clipData != null && clipData.getItemCount() > 0) {
            ArrayList<LocalMedia> localMediaList = new ArrayList<>();
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                if (item != null) {
                    Uri itemData = item.getUri();
                    if (itemData != null) {
                        LocalMedia localMedia = getMediaFromUri(context, itemData, albumType);
                        if (localMedia != null) {
                            localMediaList.add(localMedia);
                        }
                    }
                }
            }
            if (localMediaList.size() <= 0) {
                ToastUtil.showBottomToast(context, context.getString(R.string.mm_system_album_dataerror));
            }
            return localMediaList;
        } else {
            // A missing URI shows the toast and returns null. An unresolved URI returns null with
            // no toast, so callers must handle null as well as an empty list.
            Uri uri = data.getData();
            if (uri == null) {
                ToastUtil.showBottomToast(context, context.getString(R.string.mm_system_album_dataerror));
                return null;
            } else {
                LocalMedia localMedia = getMediaFromUri(context, uri, albumType);
                if (localMedia != null) {
                    ArrayList<LocalMedia> list = new ArrayList<>();
                    list.add(localMedia);
                    return list;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * 获取系统相册选中数据
     */
    public static ArrayList<LocalMedia> getSelectedMedia(Intent data, MmType.ALBUM albumType) {
        // Uses the application context, so no activity is needed. Below KitKat the result is null
        // when the single URI cannot be resolved.
        ArrayList<LocalMedia> selectList = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            selectList = SystemAlbumHelper.parseResultMedia(AmApp.getApplication(), data, albumType);
        } else {
            final LocalMedia media = getMediaFromIntent(AmApp.getApplication(), data, albumType);
            if (media != null) {
                selectList = new ArrayList<LocalMedia>();
                selectList.add(media);
            }
        }
        return selectList;
    }

    /**
     * 通过系统相册选中的数据获得媒资对象
     */
    public static LocalMedia getMediaFromUri(Context context, Uri uri, MmType.ALBUM albumType) {
        LocalMedia media = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            Uri contentUri = null;
            // Media-provider document ids look like "image:1234", which gives the selection
            // "_id=1234". The collection is chosen from albumType, not from the id's prefix, and
            // the id must contain a colon.
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                if (albumType == MmType.ALBUM.VIDEO) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                media = queryMediaFromUri(context, contentUri, selection, albumType);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // The document id is parsed as a long row id. A non-numeric id falls back to
                // querying the picked URI itself.
                try {
                    contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                } catch (NumberFormatException e) {
                    contentUri = uri;
                }
                media = queryMediaFromUri(context, contentUri, null, albumType);
            } else {
                media = queryMediaFromUri(context, uri, null, albumType);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            media = queryMediaFromUri(context, uri, null, albumType);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File URIs are not queried: the path is used as is, with a default MIME from
            // albumType and type 2 for video or 1 for image.
            final String path = uri.getPath();
            media = new LocalMedia(path, 0, false, albumType == MmType.ALBUM.VIDEO ? "video/mp4" : "image/jpeg");
            media.setType(albumType == MmType.ALBUM.VIDEO ? 2 : 1);
            media.setPicture(albumType == MmType.ALBUM.VIDEO ? false : true);
        } else {
            media = queryMediaFromUri(context, uri, null, albumType);
        }
        return media;
    }

    public static LocalMedia getMediaFromIntent(Context context, Intent data, MmType.ALBUM albumType) {
        Uri uri = data.getData();
        return getMediaFromUri(context, uri, albumType);
    }

    /**
     * Runs two queries with the same URI and selection. The first reads path and MIME: a missing
     * DATA column or an empty path returns null, and a missing MIME column keeps the albumType
     * default. A null or empty first cursor does not stop the method, so a LocalMedia with an
     * empty path can result.
     */
    public static LocalMedia queryMediaFromUri(Context context, Uri uri, String selection, MmType.ALBUM albumType) {
        String path = "";
        String pictureType = "";
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        Cursor cursor = context.getContentResolver().query(uri, columns, selection, null, null);
        pictureType = albumType == MmType.ALBUM.VIDEO ? "video/mp4" : "image/jpeg";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            LogUtil.logDebug("SystemAlbumUtils", "URI:" + uri.toString());
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
                LogUtil.logDebug("SystemAlbumUtils", "path:" + path);
            } catch (Exception e) {
                cursor.close();
                return null;
            }
            if (TextUtils.isEmpty(path)) {
                cursor.close();
                return null;
            }
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);
                pictureType = cursor.getString(column_index);
                LogUtil.logDebug("SystemAlbumUtils", "pictureType:" + pictureType);
            } catch (Exception ignored) {
            }
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        // Asks for all columns so that width, height and date taken can each be read when present;
        // an absent column leaves its value at 0. duration is never read from this cursor and
        // stays 0.
        cursor = context.getContentResolver().query(uri, null, selection, null, null);
        int width = 0;
        int height = 0;
        long date = 0;
        long duration = 0;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                int which = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH);
                width = cursor.getInt(which);
                LogUtil.logDebug("SystemAlbumUtils", "width:" + width);
            } catch (Exception ignored) {
            }
            try {
                int which = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT);
                height = cursor.getInt(which);
                LogUtil.logDebug("SystemAlbumUtils", "height:" + height);
            } catch (Exception ignored) {
            }
            try {
                int which = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_TAKEN);
                date = cursor.getLong(which);
                LogUtil.logDebug("SystemAlbumUtils", "date:" + date);
            } catch (Exception ignored) {
            }
            LogUtil.logDebug("SystemAlbumUtils", "duration:" + duration);

            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        LocalMedia media = new LocalMedia(path, duration, date, pictureType, width, height);
        // The type string is whatever the first query found, or the albumType default.
        media.setPicture(albumType == MmType.ALBUM.IMAGE);
        return media;
    }

    /***
     * 去除系统相册已选择的数据
     */
    public static ArrayList<LocalMedia> excludeExistingMedia(ArrayList<LocalMedia> selectedLists, ArrayList<LocalMedia> lastSystemPickMedia) {
        // A null selection returns the picked list untouched. Otherwise the picked list itself is
        // edited in place and returned.
        if (selectedLists == null) {
            return lastSystemPickMedia;
        }
        if (lastSystemPickMedia != null) {
            int i = 0;
            while (i < lastSystemPickMedia.size()) {
                final LocalMedia localMedia = lastSystemPickMedia.get(i);
                if (localMedia == null) {
                    lastSystemPickMedia.remove(localMedia);
                } else if (selectedLists.contains(localMedia)) {
                    // Matching uses contains and so LocalMedia's equals. After a match is removed,
                    // i is not advanced, because the next element has shifted into slot i.
                    lastSystemPickMedia.remove(localMedia);
                    continue;
                }
                i++;
            }
        }
        return lastSystemPickMedia;
    }
}
