/*
 * Shows a bottom-anchored dialog in which the user picks a start and end time of a video on a
 * RangeCutView, over a strip of ten thumbnail frames. newInstance stores the VideoInfo;
 * onViewCreated sets up the range view, creates the FrameAdapter once the frame list has its
 * width, and posts loadVideo to read the duration. Thumbnails are decoded on a single background
 * thread from a shared MediaMetadataRetriever, guarded by the fragment's monitor and released in
 * onDestroyView. Range changes are written back into the VideoInfo, and the confirm and cancel
 * buttons dismiss the dialog and report through ClipConfirmListener.
 */
package com.jd.lib.mediamaker.editer.video;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.editer.video.media.VideoInfo;
import com.jd.lib.mediamaker.editer.video.view.RangeCutView;
import com.jd.lib.mediamaker.util.LogUtil;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.filter.FilterPresenter;
import com.jd.lib.mediamaker.utils.FileUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 剪切视频
 */
public class ClipDialogFragment extends DialogFragment implements RangeCutView.RangeChangeListener {

    /**
     * Number of thumbnail frames; also the divisor for frame width and for sample times.
     */
    private static final int THUMB_COUNT = 10;

    public Context mContext;
    /**
     * Only reported back, unchanged, through onCancel.
     */
    public boolean isForceClip;
    public VideoInfo mVideoInfo;
    /**
     * One worker thread, so thumbnails are decoded one at a time in the order they were bound;
     * shut down in onDetach.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public RangeCutView.RangeChangeListener mOnRangeChangeListener;
    public ClipConfirmListener mOnClickButtonListener;
    public RangeCutView mVideoRangeCutView;
    public FrameAdapter mBackgroundAdapter;

    /**
     * The background frame read and the release both run inside synchronized on this fragment;
     * null means the retriever has been released.
     */
    public MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();

    /**
     * Stores the video and the force flag directly on the new fragment through its setters.
     */
    public static ClipDialogFragment newInstance(VideoInfo videoInfo, boolean isForceClip) {
        ClipDialogFragment dialogFragment = new ClipDialogFragment();
        dialogFragment.setVideoInfo(videoInfo);
        dialogFragment.setForceClip(isForceClip);
        return dialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(true);

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            // Anchors the window to the bottom with the dialog_botton_anim animation style; flags
            // is replaced outright with FLAG_NOT_FOCUSABLE, so the window does not take input
            // focus.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.dialog_botton_anim;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            window.setAttributes(params);
        }

        return inflater.inflate(R.layout.layout_clip_view, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Release takes the same lock as the background getFrameAtTime call, so a running decode
        // finishes first and later tasks find null and stop.
        synchronized (this) {
            if (mRetriever != null) {
                try {
                    // release() declares IOException, so it is caught and printed.
                    mRetriever.release();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
                mRetriever = null;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops accepting new thumbnail tasks; tasks already queued still run and stop early
        // through their isAdded and null-retriever checks.
        executor.shutdown();
    }

    @Override
    public void onRangeChange(RangeCutView rangeView, long start, long end) {
        // The chosen range is kept in the shared VideoInfo, which the confirm button later
        // reports.
        mVideoInfo.start = start;
        mVideoInfo.end = end;
        if (mOnRangeChangeListener != null) {
            mOnRangeChangeListener.onRangeChange(rangeView, start, end);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width and content height are set here, once the dialog window exists.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_video_frame);
        mVideoRangeCutView = (RangeCutView) view.findViewById(R.id.video_range_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The adapter needs the list's laid-out width to size each frame, so it is created on the
        // first layout and the listener then removes itself.
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ReBean reBean = mVideoInfo == null ? null : mVideoInfo.filterType;
                // frameWidth becomes list width / 10, e.g. 1080 px gives 108 px per frame; the
                // video's filter, if any, is applied to each thumbnail.
                mBackgroundAdapter = new FrameAdapter(mContext, reBean, right - left);
                recyclerView.setAdapter(mBackgroundAdapter);
                recyclerView.removeOnLayoutChangeListener(this);
            }
        });

        mVideoRangeCutView.setRangeChangeListener(this);
        applyVideoInfo(mVideoInfo);

        view.findViewById(R.id.tv_clip_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the start and end held in VideoInfo, as last updated by onRangeChange.
                dismissAllowingStateLoss();
                if (mOnClickButtonListener != null) {
                    mOnClickButtonListener.onConfirm(mVideoInfo.start, mVideoInfo.end);
                }
            }
        });

        view.findViewById(R.id.tv_clip_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                if (mOnClickButtonListener != null) {
                    mOnClickButtonListener.onCancel(isForceClip);
                }
            }
        });
    }

    /**
     * Sets the range from the duration and the maximum edit time multiplied by 1000, selects the
     * stored start and end, and posts video loading to run later on the UI thread; exceptions from
     * this setup are caught and printed.
     */
    private void applyVideoInfo(VideoInfo videoInfo) {
        try {
            mVideoRangeCutView.setRange(videoInfo.duration, videoInfo.maxEditVideoTime * 1000L);
            mVideoRangeCutView.setThumbIndexes(videoInfo.start, videoInfo.end);

            mVideoRangeCutView.post(new Runnable() {
                @Override
                public void run() {
                    mBackgroundAdapter.loadVideo(videoInfo.path);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnRangeChangeListener(RangeCutView.RangeChangeListener listener) {
        mOnRangeChangeListener = listener;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        mVideoInfo = videoInfo;
    }

    public void setForceClip(boolean forceClip) {
        isForceClip = forceClip;
    }

    public void setOnClickButtonListener(ClipConfirmListener onClickButtonListener) {
        mOnClickButtonListener = onClickButtonListener;
    }

    public interface ClipConfirmListener {
        void onConfirm(long cutFrom, long cutEnd);

        void onCancel(boolean forceClip);
    }

    public class FrameAdapter extends RecyclerView.Adapter {

        /**
         * Filter from VideoInfo.filterType; null leaves thumbnails unfiltered.
         */
        public ReBean filter;
        /**
         * Video length in milliseconds from the metadata; 0 until loadVideo runs, which makes
         * every sample time 0.
         */
        public long duration = 0;
        public final float frameWidth;
        public final float frameHeight;

        public FrameAdapter(Context context, ReBean filterType, float listWidth) {
            this.frameHeight = context.getResources().getDimension(R.dimen.mm_clip_rv_h);
            this.filter = filterType;
            // getItemCount returns a constant, so it can be used while the object is still being
            // constructed.
            frameWidth = listWidth / getItemCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    Math.round(frameWidth),
                    Math.round(frameHeight))
            );
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final int finalPosition = holder.getAdapterPosition();
            // Positions at or past the item count are skipped.
            if (finalPosition >= getItemCount()) return;

            if (holder.itemView instanceof ImageView) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the worker thread because the fragment may have been detached
                        // since the task was queued.
                        if (isAdded() && mContext != null) {
                            if (LogUtil.debug) {
                                LogUtil.logVerbose("time", "run: " + duration * 1000L * finalPosition / getItemCount());
                            }

                            Bitmap originBitmap;
                            synchronized (ClipDialogFragment.this) {
                                if (mRetriever == null) {
                                    return;
                                }

                                // Sample time in microseconds: duration in ms times 1000 times
                                // position / 10; for a 20000 ms video, position 3 gives 6,000,000
                                // µs (6 s). The long math multiplies before dividing, so no
                                // fraction is lost early.
                                originBitmap = mRetriever.getFrameAtTime(duration * 1000L * finalPosition / getItemCount());
                            }
                            // Scales and crops to the frame size; OPTIONS_RECYCLE_INPUT lets
                            // ThumbnailUtils recycle the full-size frame.
                            Bitmap processBitmap = ThumbnailUtils.extractThumbnail(originBitmap, (int) frameWidth, (int) frameHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                            // With a filter, the thumbnail goes through FilterPresenter at 1.0F
                            // and is bound only if the fragment is still added and has a context;
                            // without one, the raw thumbnail is bound.
                            if (filter != null) {
                                if (outerFragment().isAdded()) {
                                    Context context = outerFragment().mContext;
                                    if (context != null) {
                                        Bitmap filterBitmap = FilterPresenter.processFilter(context, processBitmap, filter.getPath(), 1.0F);
                                        bindThumbnail(holder, filterBitmap);
                                    }
                                }
                            } else {
                                bindThumbnail(holder, processBitmap);
                            }
                        }
                    }
                });
            }
        }

        /**
         * 加载视频，读取时长后刷新列表
         */
        public void loadVideo(String path) {
            // Returns with no change for an empty path or a missing file, leaving duration at 0.
            if (TextUtils.isEmpty(path) || !FileUtils.isFileExist(path)) return;

            mRetriever.setDataSource(path);
            String level = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // METADATA_KEY_DURATION is in milliseconds; a missing value becomes 0.
            duration = level == null ? 0 : Long.parseLong(level);
            // Rebinds all ten frames so they are fetched again with the real duration.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return THUMB_COUNT;
        }

        final ClipDialogFragment outerFragment() {
            return ClipDialogFragment.this;
        }
    }

    /**
     * Bitmaps arrive from the executor thread, so setting the image is posted to the item view's
     * UI thread; a null holder is ignored.
     */
    private void bindThumbnail(final RecyclerView.ViewHolder holder, final Bitmap bitmap) {
        if (holder == null || holder.itemView == null) return;

        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                if (holder.itemView instanceof ImageView) {
                    ((ImageView) holder.itemView).setImageBitmap(bitmap);
                }
            }
        });
    }
}
