/*
 * Shows a MediaStore video cursor as a grid of square thumbnails and checks a tapped clip before
 * reporting it. The checks run in order: the file exists, its metadata can be read, it lasts 3 to
 * 90 seconds, it is no larger than maxSize megabytes, and its aspect ratio matches a reference.
 * The first check that fails shows a toast and stops. A clip that passes every check is sent to
 * the listener as a file path and a content URI string. The reference ratio comes from
 * setFirstVideoMode, or, if that is 0, from the first clip that reaches the ratio check.
 */
package com.jd.videorecord.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jd.videocore.utils.FileUtils;
import com.jd.shortvideo.utils.ToastUtils;
import com.jd.videorecord.ui.R;
import com.jd.videorecord.ui.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Each cursor row must have the DATA and _ID columns that bindView and getUri read.
 */
public class SingleSelectAdapter extends CursorAdapter   {
    videoOnSelectChangedListener listener;
    List<String> coverList=new ArrayList<>();
    List<String> pathList=new ArrayList<>();
    /**
     * Limit in megabytes; -1 turns the size check off.
     */
    private int maxSize = 50;
    /**
     * Width-to-height ratio that later clips must match exactly; 0 means not set yet.
     */
    private float firstVideoMode = 0;

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public SingleSelectAdapter(Context context, Cursor c) {
        super(context, c);
    }

    public SingleSelectAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    public SingleSelectAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The holder is stored as the view's tag, so bindView gets the image views without looking
        // them up again.
        ViewHolder holder = new ViewHolder();
        View convertView = View.inflate(context, R.layout.item_media_video, null);
        holder.pic = (ImageView)convertView.findViewById(R.id.iv_media_video);
        holder.is_true = (ImageView)convertView.findViewById(R.id.is_true);
        DisplayMetrics dm =context.getResources().getDisplayMetrics();
        // The cell is a square of a quarter of the screen width, so a 1080 px wide screen gives
        // 270 px cells. The thumbnail has that size itself: MediaUtils scales the frame to it.
        int side = dm.widthPixels / 4;
        holder.pic.setLayoutParams(new FrameLayout.LayoutParams(side, side));
        // Width wraps its content and height is fixed to the same side as the square thumbnail.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, side);
        convertView.setLayoutParams(layoutParams);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(View view, Context context, final Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        // Read while the cursor is on this row; the click runs later, after the cursor has moved,
        // so the listener keeps these values.
        final Uri contextUri=getUri(cursor);
        final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        holder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FileUtils.fileIsExists(path)){
                    MediaMetadataRetriever retriever =null;
                    int in;
                    int video_width;
                    int video_height;
                    int time;
                    // setDataSource and any missing or non-numeric metadata value throw here, and
                    // the catch turns each such failure into the invalid-file toast.
                    try {
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(path);
                        //视频旋转方向
                        in = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                        video_width =Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                        video_height =Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                        time =Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    } catch (Exception ex) {
                        ToastUtils.showShortToast("视频文件无效");
                        return;
                    }
                    finally {
                        // The finally block runs before the checks below and also on the early
                        // return, so the retriever is released on every path.
                        if(retriever!=null){
                            try {
                                retriever.release();
                            } catch (java.io.IOException ignored) {
                                // nothing to free any more
                            }
                        }
                    }
                    // Duration is in milliseconds: 2999 ms is refused, 3000 and 90000 ms pass, and
                    // 90001 ms is refused.
                    if(time<3*1000){
                        ToastUtils.showShortToast("时长少于3秒，无法添加");
                        return;
                    }
                    if(time>90*1000){
                        ToastUtils.showShortToast("时长超过于90秒，无法添加");
                        return;
                    }
                    if (isToBigger(path)) {
                        ToastUtils.showShortToast("选择的视频不能超过" + maxSize + "M~");
                        return;
                    }
                    // This runs after the size check, so a clip refused for its size does not
                    // store its aspect ratio as the reference.
                    if (!checkVideoMode(in, video_width,video_height)) {
                        ToastUtils.showShortToast("和现有片段画幅不一致，换一张试试");
                        return;
                    }
                    // Without a listener, a clip that passes every check has no visible effect.
                    if(listener!=null){
                        listener.onSelected(path,contextUri.toString());
                    }
                }else{
                    ToastUtils.showShortToast("文件不存在");
                }
            }
        });
        holder.pic.setTag(path);
        MediaUtils.displayImageView(holder.pic, path);
    }

    public Uri getUri(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        // Appends the row id as the last path segment of the external video URI, so id "42" gives
        // that base URI followed by "/42".
        Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
        return uri;
    }
    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    class ViewHolder {
        public ImageView pic;
        public ImageView is_true;
    }

    /**
     * 设置选择监听
     * @param listener
     */
    public void setOnSelectChangedListener(videoOnSelectChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 判断文件大小是否大于指定几兆
     * @param filePath
     * @return
     */
    private boolean isToBigger(String filePath) {
        boolean isToBigger = false;
        // A limit of 50 means 50 × 1024 × 1024 = 52,428,800 bytes; since the test is strict, a
        // file of exactly that size passes.
        if (maxSize != -1) {
            try {
                File file = new File(filePath);
                if (file.length() > maxSize * 1024 * 1024) {
                    isToBigger = true;
                }
            } catch (Exception e) {

            }
        }
        return isToBigger;
    }

    /**
     * 判断视频的画幅是否一致
     * @param option
     * @param video_width
     * @param video_height
     * @return
     */
    private boolean checkVideoMode(int option, int video_width, int video_height) {
        float videoMode;
        // Rotation 0 or 180 gives width/height, and any other value gives height/width, so a
        // 1920×1080 clip rotated 90 gives 0.5625, the same as an upright 1080×1920 clip.
        if (option == 0 || option == 180) {
            videoMode = (float) video_width / video_height;
        } else {
            videoMode = (float) video_height / video_width;
        }
        // With no reference set, the first clip to reach this check stores its ratio and is
        // accepted.
        if (firstVideoMode == 0) {
            firstVideoMode = videoMode;
            return true;
        } else if (firstVideoMode == videoMode) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passing 0 leaves the reference unset until a clip reaches checkVideoMode.
     */
    public void setFirstVideoMode(float firstVideoMode) {
        this.firstVideoMode = firstVideoMode;
    }
    /**
     * 视频选择监听
     */
    public static interface videoOnSelectChangedListener {
        void changed(List pathList,List coverList);
        void onSelected(String path,String uri);
    }
}
