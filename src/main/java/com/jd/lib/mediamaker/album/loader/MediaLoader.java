/*
 * Loads photos and videos from MediaStore, newest first, and groups them into an all-media folder
 * plus one folder per directory. A single lazily created instance holds the application context
 * and a single-thread executor. Loads run one after another, in the order they were requested,
 * away from the caller's thread, and their listener calls come from that worker. Media added
 * through addMedia are merged in front of query results, and a cached selection stands in for the
 * album when the system album is used. Shared lists are guarded by the instance's monitor.
 */
package com.jd.lib.mediamaker.album.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.media.util.MediaChecker;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.picker.entity.LocalMediaFolder;
import com.jd.lib.mediamaker.pub.MmType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the album (photos and videos of MediaStore) into folders for the picker and the maker.
 * One owner at a time holds the loader through a lock object; loads run on one background thread
 * and report through OnMediaLoadListener.
 */
public class MediaLoader {

    public interface OnMediaLoadListener {
        void onFolderListLoaded(List<LocalMediaFolder> folders);

        void onMediaListLoaded(ArrayList<LocalMedia> mediaList);
    }

    public interface OnReleaseListener {
        void onRelease();
    }

    /**
     * This limit applies to each MediaStore read and to the merged list in loadFirstPage's first
     * pass.
     */
    private static final int FIRST_PAGE_SIZE = 60;
    /**
     * Created on the first getInstance call and never cleared, so later calls ignore the context
     * they pass.
     */
    private static MediaLoader instance;

    private final Context context;
    /**
     * A single thread keeps two loads from running at once, so the first page is always delivered
     * before the full album of the same call.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Compared by identity in release, so only the exact object given to setLoadLock can release
     * the loader.
     */
    private Object loadLock;
    /** Media captured in this run that MediaStore may not list yet; shown first. */
    private final ArrayList<LocalMedia> addedMedias = new ArrayList<>();
    /** Selection kept from the last screen that released the loader. */
    private final ArrayList<LocalMedia> cachedSelection = new ArrayList<>();

    private MediaLoader(Context context) {
        // The application context is kept so that the long-lived instance does not hold on to a
        // screen.
        this.context = context.getApplicationContext();
    }

    public static synchronized MediaLoader getInstance(Context context) {
        if (instance == null) {
            instance = new MediaLoader(context);
        }
        return instance;
    }

    public synchronized void setLoadLock(Object lock) {
        loadLock = lock;
    }

    /**
     * Lets go of the loader when the lock is the current owner's; the listener then runs.
     */
    public void release(Object lock, boolean useSystemAlbum, OnReleaseListener listener) {
        synchronized (this) {
            // A null lock, or a lock that does not match the current one, leaves everything
            // untouched and skips the listener.
            if (lock == null || lock != loadLock) {
                return;
            }
            loadLock = null;
            // Media added during the session survive a release in system-album mode and are
            // cleared otherwise.
            if (!useSystemAlbum) {
                addedMedias.clear();
            }
        }
        // The listener runs outside the lock, on the calling thread.
        if (listener != null) {
            listener.onRelease();
        }
    }

    /**
     * Keeps the selection for the next screen; a screen left with back keeps nothing.
     */
    public synchronized void cacheSelection(List<LocalMedia> selected, boolean backPressed) {
        // The cache is cleared first, so a back press leaves it empty instead of keeping the
        // previous selection.
        cachedSelection.clear();
        if (!backPressed && selected != null) {
            cachedSelection.addAll(selected);
        }
    }

    public synchronized void addMedia(LocalMedia media) {
        if (media != null && !TextUtils.isEmpty(media.getPath()) && !addedMedias.contains(media)) {
            // Inserting at index 0 puts the most recent capture first. An item that contains()
            // already finds is skipped.
            addedMedias.add(0, media);
        }
    }

    /** The newest FIRST_PAGE_SIZE items first, then the whole album. */
    public void loadFirstPage(final MmType.ALBUM type, final OnMediaLoadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<LocalMedia> all = query(type, FIRST_PAGE_SIZE);
                deliver(buildFolders(all), listener);
                // The first query result includes media added through addMedia. For example, 55
                // store items plus 5 added ones make 60 and trigger the full pass, while 40 in
                // total delivers only once. When the pass runs, onFolderListLoaded is called
                // twice.
                if (all.size() >= FIRST_PAGE_SIZE) {
                    deliver(buildFolders(query(type, 0)), listener);
                }
            }
        });
    }

    public void loadAlbums(final MmType.ALBUM type, final OnMediaLoadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(buildFolders(query(type, 0)), listener);
            }
        });
    }

    /**
     * With the system album only what was picked is shown: the given list, else the cached selection.
     */
    public void loadSystemAlbum(final List<LocalMedia> medias, final MmType.ALBUM type, final OnMediaLoadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<LocalMedia> list = new ArrayList<>();
                synchronized (MediaLoader.this) {
                    // The list is copied under the lock, so later changes to the cached selection
                    // do not affect this load.
                    list.addAll(medias != null ? medias : cachedSelection);
                }
                deliver(buildFolders(filter(list, type)), listener);
            }
        });
    }

    /**
     * Media returned by the system album: added to the album and handed on as a list to select from.
     */
    public void loadSelected(final ArrayList<LocalMedia> selected, final MmType.ALBUM type, final OnMediaLoadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Only entries that fit the album type and have a path are kept, and the rest are
                // dropped before merging.
                ArrayList<LocalMedia> list = filter(selected, type);
                synchronized (MediaLoader.this) {
                    for (LocalMedia media : list) {
                        // New picks are appended to the cached selection without duplicates, so
                        // the folders grow across repeated calls.
                        if (!cachedSelection.contains(media)) {
                            cachedSelection.add(media);
                        }
                    }
                }
                ArrayList<LocalMedia> shown = new ArrayList<>();
                synchronized (MediaLoader.this) {
                    shown.addAll(cachedSelection);
                }
                deliver(buildFolders(shown), listener);
                if (listener != null) {
                    // The folders show the whole accumulated selection, while this callback gets
                    // only the media passed to this call.
                    listener.onMediaListLoaded(list);
                }
            }
        });
    }

    private void deliver(List<LocalMediaFolder> folders, OnMediaLoadListener listener) {
        if (listener != null) {
            listener.onFolderListLoaded(folders);
        }
    }

    private static ArrayList<LocalMedia> filter(List<LocalMedia> medias, MmType.ALBUM type) {
        ArrayList<LocalMedia> out = new ArrayList<>();
        // A null list gives an empty result, and the input order is kept.
        if (medias == null) {
            return out;
        }
        for (LocalMedia media : medias) {
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                continue;
            }
            boolean video = isVideo(media);
            if ((video && allowsVideo(type)) || (!video && allowsImage(type))) {
                out.add(media);
            }
        }
        return out;
    }

    private static boolean isVideo(LocalMedia media) {
        String mime = media.pictureType;
        // The mime type decides when present, e.g. "video/mp4" counts as video. Without one, the
        // file extension is checked through MediaChecker.
        return mime != null ? mime.startsWith("video") : MediaChecker.hasVideoExtension(media.getPath());
    }

    private static boolean allowsImage(MmType.ALBUM type) {
        // Every album type except the two video ones allows images, so any type not named here
        // allows both kinds.
        return type != MmType.ALBUM.VIDEO && type != MmType.ALBUM.VIDEO_ONLY_HIDE_IMAGE;
    }

    private static boolean allowsVideo(MmType.ALBUM type) {
        return type != MmType.ALBUM.IMAGE && type != MmType.ALBUM.IMAGE_ONLY_HIDE_VIDEO;
    }

    /**
     * Newest first; limit 0 reads everything.
     */
    private ArrayList<LocalMedia> query(MmType.ALBUM type, int limit) {
        ArrayList<LocalMedia> medias = new ArrayList<>();
        // Images and videos are each read up to the limit and then merged. For example, with a
        // limit of 60, 60 images and 60 videos give 120 items, which are sorted and cut back to
        // the newest 60.
        if (allowsImage(type)) {
            medias.addAll(query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, limit));
        }
        if (allowsVideo(type)) {
            medias.addAll(query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, limit));
        }
        Collections.sort(medias, new Comparator<LocalMedia>() {
            @Override
            public int compare(LocalMedia a, LocalMedia b) {
                // Sorted by the DATE_MODIFIED value read from MediaStore, newest first.
                return Long.compare(b.getDate(), a.getDate());
            }
        });
        if (limit > 0 && medias.size() > limit) {
            medias = new ArrayList<>(medias.subList(0, limit));
        }
        synchronized (this) {
            ArrayList<LocalMedia> added = filter(addedMedias, type);
            // Added media are removed and then re-inserted at the front, so an item also found in
            // the store appears once, first. Because this happens after the trim, the result can
            // be longer than the limit.
            medias.removeAll(added);
            medias.addAll(0, added);
        }
        return medias;
    }

    private ArrayList<LocalMedia> query(Uri uri, boolean video, int limit) {
        ArrayList<LocalMedia> medias = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT};
        Cursor cursor = null;
        try {
            // The provider already returns rows newest first, so stopping at the limit keeps the
            // newest rows of each table.
            cursor = resolver.query(uri, projection, null, null,
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            if (cursor == null) {
                return medias;
            }
            // Only kept rows count toward the limit. Rows skipped below do not use up the page.
            while (cursor.moveToNext() && (limit <= 0 || medias.size() < limit)) {
                String path = string(cursor, MediaStore.MediaColumns.DATA);
                // Rows whose file no longer exists on disk are skipped.
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                String mime = string(cursor, MediaStore.MediaColumns.MIME_TYPE);
                if (TextUtils.isEmpty(mime)) {
                    // When the store has no mime type, it is guessed from the path with the
                    // checker for this table's kind.
                    mime = video ? MediaChecker.getVideoMimeType(path) : MediaChecker.getImageMimeType(path);
                }
                // A row whose type does not match the table, e.g. an image/ mime in the video
                // table, is dropped.
                if (!mime.startsWith(video ? "video" : "image")) {
                    continue;
                }
                // Duration is read only for videos and is 0 for images.
                long duration = video ? number(cursor, MediaStore.Video.VideoColumns.DURATION) : 0;
                LocalMedia media = new LocalMedia(path, duration, number(cursor, MediaStore.MediaColumns.DATE_MODIFIED),
                        mime, (int) number(cursor, MediaStore.MediaColumns.WIDTH),
                        (int) number(cursor, MediaStore.MediaColumns.HEIGHT));
                media.setPicture(!video);
                medias.add(media);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return medias;
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column or an SQL NULL gives null here, and 0 in number below.
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    /**
     * The first folder holds everything and is named as the picker's title (album_title);
     * then one folder per directory.
     */
    private List<LocalMediaFolder> buildFolders(List<LocalMedia> medias) {
        List<LocalMediaFolder> folders = new ArrayList<>();
        // The all-media folder is always first and is present even when the list is empty.
        LocalMediaFolder all = new LocalMediaFolder();
        all.setName(context.getString(R.string.album_title));
        folders.add(all);
        Map<String, LocalMediaFolder> byName = new LinkedHashMap<>();
        for (LocalMedia media : medias) {
            File parent = new File(media.getPath()).getParentFile();
            // Folders are keyed by the directory's name only, so /a/Camera and /b/Camera merge
            // into one folder. A path without a parent goes under "".
            String name = parent == null ? "" : parent.getName();
            LocalMediaFolder folder = byName.get(name);
            if (folder == null) {
                folder = new LocalMediaFolder();
                folder.setName(name);
                byName.put(name, folder);
            }
            add(all, media);
            add(folder, media);
        }
        // The LinkedHashMap keeps directory folders in the order their first media appeared.
        folders.addAll(byName.values());
        return folders;
    }

    private static void add(LocalMediaFolder folder, LocalMedia media) {
        // The cover is the folder's first media in list order, which is the newest for query
        // results.
        if (folder.getFirstImagePath() == null) {
            folder.setFirstImagePath(media.getPath());
        }
        folder.getImages().add(media);
        // Each media goes into the folder's full list and into either its video list or its photo
        // list.
        if (isVideo(media)) {
            folder.getVideoList().add(media);
        } else {
            folder.getPhotoList().add(media);
        }
    }

    /**
     * The result handed back to callers as JSON: one object per media.
     */
    public static String toJson(List<LocalMedia> medias) throws JSONException {
        JSONArray array = new JSONArray();
        // A null list gives "[]".
        if (medias != null) {
            for (LocalMedia media : medias) {
                JSONObject o = new JSONObject();
                // With org.json, putting a null value removes the key, so null fields are left out
                // of the object.
                o.put("path", media.getPath());
                o.put("editPath", media.getEditPath());
                o.put("pictureType", media.getPictureType());
                o.put("duration", media.getDuration());
                o.put("width", media.getWidth());
                o.put("height", media.getHeight());
                o.put("isPicture", media.isPicture());
                o.put("coverPath", media.coverPath);
                // The extra object is written only when the map is non-null.
                if (media.getExtraMap() != null) {
                    o.put("extra", new JSONObject(media.getExtraMap()));
                }
                array.put(o);
            }
        }
        return array.toString();
    }
}
