/*
 * Bottom-anchored dialog fragment for picking a time range of a video. RangeCutView reports the
 * selection, which is written into clipInfo; confirm passes start and end to ClipCallback, and
 * cancel reports forceClip. Below the range view, a strip of ten thumbnails is taken from one
 * MediaMetadataRetriever on a single-thread executor. The adapter is created on the RecyclerView's
 * first layout change, and loadVideo posts setVideoSource, which relies on that adapter already
 * existing. On destroy view the retriever field is nulled and its release is queued behind any
 * pending frame jobs.
 */
package com.jd.lib.mediamaker.editer.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.util.Logger2;
import com.jd.lib.mediamaker.editer.video.media.VideoInfo;
import com.jd.lib.mediamaker.editer.video.view.RangeCutView;
import com.jd.lib.mediamaker.pub.filter.LookupFilterHelper;
import com.jd.lib.mediamaker.pub.filter.LookupFilterType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频剪辑dialog
 */
public class ClipVideoDialog extends DialogFragment implements RangeCutView.RangeChangeListener {

    /**
     * Bundle keys for the video info and the force-clip flag, written by newInstance and read in
     * onCreate.
     */
    private static final String                       ARG_VIDEO_INFO  = "KEY_VIDEO_INFO";
    private static final String                       ARG_FORCE_CLIP  = "KEY_FROCE_CLIP";
    /**
     * Set in onAttach; background frame jobs check it before doing work.
     */
    protected            Context                      context           ;
    private              ClipFrameAdapter             clipFrameAdapter  ;
    private              RangeCutView                 rangeCutView      ;
    /**
     * One thread, so frame extractions and the retriever release run in submission order. It is
     * shut down in onDestroy.
     */
    private final        ExecutorService              executor = Executors.newSingleThreadExecutor();
    private              RangeCutView.RangeChangeListener rangeChangeListener;
    private              ClipCallback                 clipCallback;
    private              VideoInfo                    argVideoInfo;// 传递进来的视频信息
    /**
     * loadVideo assigns the same object it is given, so onRangeChanged updates that instance in
     * place.
     */
    private              VideoInfo                    clipInfo;    // 变动后的视频信息
    /**
     * Created with the fragment, nulled in onDestroyView and then released on the executor thread.
     */
    private              MediaMetadataRetriever       retriever = new MediaMetadataRetriever();//视频资料提取
    private              boolean                      forceClip;

    public static ClipVideoDialog newInstance(VideoInfo videoInfo, boolean forceClip) {
        ClipVideoDialog fragment = new ClipVideoDialog();
        Bundle          args     = new Bundle();
        args.putParcelable(ARG_VIDEO_INFO, videoInfo);
        args.putBoolean(ARG_FORCE_CLIP, forceClip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen translucent theme with no title bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        Bundle args = getArguments();
        if (args != null) {
            argVideoInfo = args.getParcelable(ARG_VIDEO_INFO);
            forceClip = args.getBoolean(ARG_FORCE_CLIP, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.windowAnimations = R.style.dialog_botton_anim;
        // Plain assignment, so this replaces all existing window flags with FLAG_NOT_FOCUSABLE
        // alone.
        wlp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setAttributes(wlp);
        return inflater.inflate(R.layout.layout_clip_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rv_video_frame);
        rangeCutView = view.findViewById(R.id.video_range_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The frame width depends on the RecyclerView's measured width, so the adapter is built on
        // the first layout change, and the listener then removes itself.
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LookupFilterType type = LookupFilterType.NONE;
                if(argVideoInfo != null){
                    type = argVideoInfo.filterType;
                }
                // right - left is the laid-out width, split evenly across the fixed item count.
                clipFrameAdapter = new ClipFrameAdapter(context, type, right - left);
                recyclerView.setAdapter(clipFrameAdapter);
                recyclerView.removeOnLayoutChangeListener(this);
            }
        });
        rangeCutView.setRangeChangeListener(this);
        loadVideo(argVideoInfo);
        view.findViewById(R.id.tv_clip_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (clipCallback != null) {
                    // Start and end are the values last set by loadVideo or reported by
                    // onRangeChanged.
                    clipCallback.onRangeConfirmed(clipInfo.start, clipInfo.end);
                }
            }
        });
        view.findViewById(R.id.tv_clip_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (clipCallback != null) {
                    clipCallback.onClipCancelled(forceClip);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart, once the dialog window exists, so the dialog spans the full width
        // and wraps its content height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void loadVideo(VideoInfo videoInfo) {
        try {
            clipInfo = videoInfo;
            // The second argument is maxEditVideoTime multiplied by 1000.
            rangeCutView.setMaxRange(videoInfo.duration, videoInfo.maxEditVideoTime * 1000L); // 最大选择的范围
            rangeCutView.setSelection(videoInfo.start, videoInfo.end);//选择的范围
            // Posting defers loading the source until after the view's pending layout.
            rangeCutView.post(new Runnable() {
                @Override
                public void run() {
                    clipFrameAdapter.setVideoSource(videoInfo.path);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRangeChanged(RangeCutView rangeCutView, long start, long end) {
        clipInfo.start = start;
        clipInfo.end = end;
        if (rangeChangeListener != null) {
            rangeChangeListener.onRangeChanged(rangeCutView, start, end);
        }
    }

    public void setRangeChangeListener2(RangeCutView.RangeChangeListener listener) {
        this.rangeChangeListener = listener;
    }

    /**
     * Shows a fixed ten-frame strip. Each bind queues one frame extraction on the executor, and
     * the resulting bitmap is set on the main thread.
     */
    private class ClipFrameAdapter extends RecyclerView.Adapter {
        private final float frameWidth;
        private final float frameHeight;
        private       long  durationMs = 0;
        LookupFilterType filterType;

        private ClipFrameAdapter(Context context, LookupFilterType filterType, float width) {
            frameHeight = context.getResources().getDimension(R.dimen.clip_rv_h);
            this.filterType = filterType;
            // For example, a width of 1000 px over 10 items gives 100 px per frame.
            frameWidth = width / getItemCount();
        }

        void setVideoSource(String videoSource) {
            retriever.setDataSource(videoSource);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is a string in milliseconds. A missing value gives 0, in which
            // case every frame is taken at time 0.
            durationMs = duration == null ? 0 : Long.parseLong(duration);
            // Rebinding makes every item extract its frame again using the new duration.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    Math.round(frameWidth), Math.round(frameHeight)
            ));

            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (position >= getItemCount()) return;
            if (holder.itemView instanceof ImageView)
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded() && context != null) {
                            // getFrameAtTime takes microseconds. For example, 15000 ms at position
                            // 3 gives 15000 × 1000 × 3 / 10 = 4,500,000 µs.
                            Logger2.log("time", "run: " + (durationMs * 1000 * position / getItemCount()));
                            // Reads the field once, so the null check and getFrameAtTime use the
                            // same instance even if onDestroyView clears the field meanwhile.
                            final MediaMetadataRetriever frameRetriever = retriever;
                            if (null == frameRetriever) {
                                return;
                            }
                            Bitmap fram = frameRetriever.getFrameAtTime(durationMs * 1000 * position / getItemCount());
                            // OPTIONS_RECYCLE_INPUT recycles the full-size frame after the
                            // thumbnail is cut from it.
                            Bitmap tmb = ThumbnailUtils.extractThumbnail(fram, (int) frameWidth, (int) frameHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                            if (filterType == null || filterType == LookupFilterType.NONE) {
                                setFrameBitmap(holder, tmb);
                            } else {
                                // Checked again because the extraction may have outlasted the
                                // fragment.
                                if (!isAdded() || context == null) {
                                    return;
                                }
                                Bitmap processed = LookupFilterHelper.processFilter(context, tmb, filterType);
                                setFrameBitmap(holder, processed);
                            }
                        }
                    }
                });
        }

        @Override
        public int getItemCount() {
            return 10;
        }

    }

    /**
     * Posts to the main looper, since the caller is on the executor thread and views must be
     * changed on the main thread.
     */
    private void setFrameBitmap(final RecyclerView.ViewHolder holder, final Bitmap bmp) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (holder != null && holder.itemView != null) {
                    ((ImageView) holder.itemView).setImageBitmap(bmp);
                }
            }
        });
    }

    public void setClipCallback(ClipCallback clipCallback) {
        this.clipCallback = clipCallback;
    }

    public interface ClipCallback {
        void onRangeConfirmed(long start, long end);

        void onClipCancelled(boolean isForceClip);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (retriever != null) {
            // The field is cleared first so frame jobs that start later see null and stop. The
            // release is queued on the same executor, so it runs after any extraction already
            // queued.
            final MediaMetadataRetriever released = retriever;
            retriever = null;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    released.release();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new tasks, but tasks already queued, including the release, still
        // run.
        executor.shutdown();
    }
}
