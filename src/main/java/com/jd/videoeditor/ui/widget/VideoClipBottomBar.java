/*
 * Trims video clips in a bottom bar. It shows a horizontal strip of selectable clips, a strip of
 * frame thumbnails from the current clip, and a range cutter whose pins set that clip's start and
 * end. setVideoList must be called first: it adds a delete button, gives the list to the clip
 * adapter and shows the selected clip through setVideoInfo, where every selection path ends.
 * Moving a pin writes straight into the current VideoInfo and is passed on to an optional outside
 * listener. Deleting removes the selected clip from the shared list and selects a neighbour.
 */
package com.jd.videoeditor.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.videoeditor.media.VideoInfo;
import com.jd.videoeditor.ui.R;
import com.jd.videoeditor.ui.adapter.AdvancedAdapter;
import com.jd.videoeditor.ui.util.EditorImageLoader;
import com.jd.videoeditor.widget.RangeCutView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>视频剪裁底部栏</p>
 */
public class VideoClipBottomBar extends AbsBottomBar implements View.OnClickListener, AdvancedAdapter.OnItemVideoClickListener, RangeCutView.OnRangeChangeListener {

    /**
     * Horizontal strip of clip icons. setVideoInfo sets its visibility: visible after
     * setVideoList, gone after an icon tap.
     */
    private RecyclerView mVideoListView;

    private BgAdapter mBackgroundAdapter;

    private RangeCutView mVideoRangeCutView;

    /**
     * Adapter for the clip strip; it holds the selected index that delete and setVideoList read.
     */
    private SelectedAdapter mVideoListAdapter;

    /**
     * The list given to setVideoList, which delete and icon taps index into; onClick(View) removes
     * from this same object.
     */
    private List<VideoInfo> mVideoInfoList;

    /**
     * The clip shown in the cutter; onRangeChange writes its start and end, so it must be set
     * before any pin moves.
     */
    private VideoInfo mCurrent;

    /**
     * Optional outside listener that receives each range change after this bar has handled it.
     */
    private RangeCutView.OnRangeChangeListener mOnRangeChangeListener;

    public VideoClipBottomBar(Context context) {
        super(context);
    }

    public VideoClipBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoClipBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.veditor_clip_view;
    }

    @Override
    protected void initContent() {
        // The thumbnail strip is kept only through its adapter, so no field holds this view.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_video_frame);
        mVideoRangeCutView = (RangeCutView) findViewById(R.id.video_range_view);
        mVideoListView = (RecyclerView) findViewById(R.id.rv_video_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mVideoListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mBackgroundAdapter = new BgAdapter(getContext());
        recyclerView.setAdapter(mBackgroundAdapter);

        mVideoListAdapter = new SelectedAdapter();
        mVideoListAdapter.setOnItemVideoClickListener(this);
        mVideoListView.setAdapter(mVideoListAdapter);

        // Pin moves now come back to onRangeChange below.
        mVideoRangeCutView.setRangeChangeListener(this);
    }

    /**
     * The button is a 20dp square placed on the right of mBottomBar, 15dp from the right edge and
     * 20dp from the top; its clicks go to onClick(View), which deletes the selected clip.
     */
    private void addDeleteButton() {
        View view = new View(getContext());
        view.setBackgroundResource(R.drawable.ic_edit_delete);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        view.setOnClickListener(this);
        mBottomBar.addView(view, params);
    }


    /**
     * The list must not be empty and the adapter's selected index must be inside it, or list.get
     * throws.
     */
    public void setVideoList(List<VideoInfo> list) {
        addDeleteButton();
        mVideoInfoList = list;
        mVideoListAdapter.setVideoInfoList(list);
        setVideoInfo(list.get(mVideoListAdapter.getVideoSelectPosition()), View.VISIBLE);
    }

    /**
     * Loads one clip into the cutter and thumbnail strip; visible sets whether the clip strip
     * shows.
     */
    public void setVideoInfo(VideoInfo info, int visible) {
        mVideoListView.setVisibility(visible);
        mCurrent = info;
        mVideoRangeCutView.setTickCount(info.duration);
        mVideoRangeCutView.setRangeIndex(info.start, info.end);
        // The label is seconds with one truncated decimal: start 1200 and end 4750 give a span of
        // 3550, 3550 / 1000 is 3, 3550 / 100 is 35, 35 % 10 is 5, so the text is 3.5".
        long tenths = (info.end - info.start) / 100;
        long tenthsDigit = tenths % 10;
        String duration = (info.end - info.start) / 1000 + "." + tenthsDigit + "\"";
        mVideoRangeCutView.setText(duration);
        // The thumbnail load is queued on this view's message queue, so it runs after the cutter
        // has been updated.
        post(new Runnable() {
            @Override
            public void run() {
                mBackgroundAdapter.setDataSource(info.path);
            }
        });
    }


    private ItemTouchHelper.SimpleCallback mCallback = new ItemTouchHelper.SimpleCallback(
            0,
            3) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            Collections.swap(mVideoInfoList, fromPosition, toPosition);
            recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    };


    @Override
    public void onClick(View v) {
        // The selected index may be outside the list, for example after the last clip is gone, so
        // it is checked before removal.
        int position = mVideoListAdapter.getVideoSelectPosition();
        if (position < 0 || position >= mVideoInfoList.size()) {
            return;
        }
        mVideoInfoList.remove(position);
        // The selection moves to the clip that now holds the removed index, or to the new last
        // clip. Deleting index 2 of 3 leaves 2 clips, so next is 1. Deleting the only clip gives
        // next -1, and nothing is selected or shown.
        int next = Math.min(position, mVideoInfoList.size() - 1);
        if (next >= 0) {
            mVideoListAdapter.moveSelectionTo(next);
        }

        mVideoListAdapter.notifyItemRemoved(position);
        // Every remaining row is rebound, because each icon stores its position as its view id and
        // those positions shifted.
        mVideoListAdapter.notifyItemRangeChanged(0, mVideoInfoList.size());
        if (next >= 0) {
            // The clip strip keeps its current visibility instead of being forced visible.
            setVideoInfo(mVideoInfoList.get(next), mVideoListView.getVisibility());
        }
    }

    private static class SelectedAdapter extends AdvancedAdapter {
        /**
         * Used after a delete to select an item without a tap.
         */
        private void moveSelectionTo(int position) {
            resetSelectPosition();
            videoSelectPosition = position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.advanced_video_item, null);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, parent.getResources().getDisplayMetrics());
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, parent.getResources().getDisplayMetrics());
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            view.setLayoutParams(params);
            return new AdvancedVideoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AdvancedVideoViewHolder) {
                AdvancedVideoViewHolder videoViewHolder = (AdvancedVideoViewHolder) holder;
                // The icon label shows whole seconds only, so 4750 ms shows as 4".
                long seconds = videoInfos.get(position).duration / 1000;
                ((AdvancedVideoViewHolder) holder).durationTv.setText(seconds + "\"");
                String path = videoInfos.get(position).path;
                // The position is stored as the view id, so the shared click code below can read
                // which item was tapped.
                videoViewHolder.videoIv.setId(position);
                EditorImageLoader.displayImage(path, videoViewHolder.videoIv);
                videoViewHolder.videoIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemVideoClickListener != null) {
                            onItemVideoClickListener.onClick(v, v.getId());
                        }
                        // The outside listener runs first, then the highlight moves and every row
                        // is rebound so only the tapped icon stays selected.
                        resetSelectPosition();
                        videoSelectPosition = v.getId();
                        notifyDataSetChanged();
                    }
                });
                videoViewHolder.videoIv.setSelected(videoSelectPosition == position);
            }
        }

        @Override
        public int getItemCount() {
            return videoInfos != null ? videoInfos.size() : 0;
        }
    }


    /**
     * Fills the thumbnail strip with frames taken at even steps through one video file. All reads
     * of the retriever and of duration run on one background thread, and bitmaps are set on the
     * main thread.
     */
    private static class BgAdapter extends RecyclerView.Adapter {

        private final MediaMetadataRetriever mRetriever;
        /**
         * Side of each square thumbnail in pixels, 60dp.
         */
        private final int size;

        /**
         * A single thread runs tasks in order, so a frame read queued after setDataSource uses the
         * new file.
         */
        private final ExecutorService executor;
        /**
         * Clip length in milliseconds from the file's metadata. It stays 0 when the metadata is
         * missing, and then every thumbnail is read at time 0.
         */
        private long duration = 0;

        private BgAdapter(Context context) {
            executor = Executors.newSingleThreadExecutor();
            mRetriever = new MediaMetadataRetriever();
            this.size = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
        }

        void setDataSource(final String path) {
            // Runs on the same executor as the frame reads, so the retriever is only used from one
            // thread.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The retriever switches to the new file here, and the duration is read before
                    // any later frame task runs.
                    mRetriever.setDataSource(path);
                    String durationStr = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    duration = durationStr == null ? 0 : Long.parseLong(durationStr);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Rows are rebound on the main thread, so each thumbnail is read again
                            // from the new file with its new duration.
                            notifyDataSetChanged();
                        }
                    });
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder.itemView instanceof ImageView) {
                // The frame read is slow, so it runs on the executor rather than in the bind call.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("time", "run: " + duration * 1000 * position / getItemCount());
                        // getFrameAtTime takes microseconds, so milliseconds are multiplied by
                        // 1000 and split across the five items. For a 10000 ms clip, item 2 reads
                        // at 10000 * 1000 * 2 / 5 = 4000000 µs, which is 4 s.
                        final Bitmap result = ThumbnailUtils.extractThumbnail(mRetriever.getFrameAtTime(
                                duration * 1000 * position / getItemCount()), size, size, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ((ImageView) holder.itemView).setImageBitmap(result);
                            }
                        });
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The strip always has five thumbnails, whatever the clip's length.
            return 5;
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            mRetriever.release();
        }
    }


    /**
     * A tap on a clip icon shows that clip and hides the clip strip.
     */
    @Override
    public void onClick(View view, int position) {
        setVideoInfo(mVideoInfoList.get(position), View.GONE);
    }

    @Override
    public void onRangeChange(RangeCutView view, long leftPinIndex, long rightPinIndex) {
        // The VideoInfo in the shared list is changed in place, so the new range stays with that
        // clip after switching clips.
        mCurrent.start = leftPinIndex;
        mCurrent.end = rightPinIndex;
        long tenths = (rightPinIndex - leftPinIndex) / 100;
        long tenthsDigit = tenths % 10;
        //以秒为单位保留一位小数后显示
        String duration = (rightPinIndex - leftPinIndex) / 1000 + "." + tenthsDigit + "\"";
        view.setText(duration);
        // The outside listener gets the same pin values after the label has been updated.
        if (null != mOnRangeChangeListener) {
            mOnRangeChangeListener.onRangeChange(view, leftPinIndex, rightPinIndex);
        }
    }

    public void setOnRangeChangeListener(RangeCutView.OnRangeChangeListener listener) {
        mOnRangeChangeListener = listener;
    }
}
