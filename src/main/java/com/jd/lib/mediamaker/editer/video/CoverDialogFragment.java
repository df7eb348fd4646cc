/*
 * Shows a bottom dialog where the user picks a cover frame from a video, with an optionally
 * filtered preview, and hands the chosen bitmap to a listener. When the view is created, a
 * background loop decodes evenly spaced frames into small thumbnails and posts each one to the
 * main thread, where it is appended to a horizontal list. Tapping a thumbnail decodes that frame
 * at full size on a second single-thread executor and reports it through onPreview. Confirm stops
 * the thumbnail loop and reports the latest preview bitmap through onConfirm, decoding it first if
 * there is none; cancel stops the loop and calls onCancel.
 */
package com.jd.lib.mediamaker.editer.video;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.editer.video.media.VideoInfo;
import com.jd.lib.mediamaker.editer.video.model.CoverInfo;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.filter.FilterPresenter;
import com.jd.lib.mediamaker.util.DensityUtil;
import com.jd.lib.mediamaker.util.LogUtil;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CoverDialogFragment extends DialogFragment {

    public final static String TAG = CoverDialogFragment.class.getName();
    public VideoInfo mVideoInfo;
    public Context mContext;
    /**
     * Used only by the thumbnail loop; onDestroy releases it on that loop's executor.
     */
    public final MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Being single-threaded, frame requests run in the order they were submitted, so a confirm
     * runs after any earlier preview request and can reuse the bitmap that request stored.
     */
    private final ExecutorService mFrameExecutor = Executors.newSingleThreadExecutor();
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public CoverAdapter mBackgroundAdapter;
    public ReBean mType;
    public CoverInfo mCurrentCoverInfo;
    public Bitmap mCurrentBitmap;
    /**
     * Read by the thumbnail loop before each frame; setting it to false stops the loop at its next
     * iteration.
     */
    public boolean isThumbnailLoading = true;

    public static CoverDialogFragment newInstance(VideoInfo videoInfo) {
        CoverDialogFragment coverDialogFragment = new CoverDialogFragment();
        // The video info is stored on the instance rather than in an arguments bundle and is first
        // read in onViewCreated.
        coverDialogFragment.setVideoInfo(videoInfo);
        return coverDialogFragment;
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
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            // Assigning rather than OR-ing replaces any flags the window already had with just
            // FLAG_NOT_FOCUSABLE.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            window.setAttributes(layoutParams);
        }
        return inflater.inflate(R.layout.layout_cover_view, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (null != dialog) {
            // Sets the dialog window to full width and content height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvFrame = view.findViewById(R.id.rv_video_frame);
        rvFrame.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A null filter type means frames are shown and returned unfiltered.
        mType = mVideoInfo == null ? null : mVideoInfo.filterType;
        mBackgroundAdapter = new CoverAdapter(mContext);
        mBackgroundAdapter.setOnCoverClickListener(new CoverAdapter.OnCoverClickListener() {
            @Override
            public void onCoverSelected(CoverInfo cover) {
                if (cover == null) {
                    return;
                }
                mCurrentCoverInfo = cover;
                // cover.time is already in microseconds, as stored by the thumbnail loop.
                getFrameBitmapWithTime(false, cover.time);
            }
        });
        rvFrame.setAdapter(mBackgroundAdapter);
        try {
            // With a null mVideoInfo, loadThumbnail throws on its first line; the catch leaves the
            // list empty instead of failing view creation.
            loadThumbnail(mVideoInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lastClickTime is static and shared with the thumbnail clicks, so a cover tap
                // within 500 ms also blocks this button, and the reverse.
                if (Math.abs(System.currentTimeMillis() - CoverAdapter.lastClickTime) > 500) {
                    isThumbnailLoading = false;
                    CoverAdapter.lastClickTime = System.currentTimeMillis();
                    dismissAllowingStateLoss();
                    // Without a selection, the time falls back to 0, but mCurrentCoverInfo is
                    // usually set, because each loaded thumbnail also overwrites it.
                    getFrameBitmapWithTime(true, mCurrentCoverInfo == null ? 0 : mCurrentCoverInfo.time);
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isThumbnailLoading = false;
                dismissAllowingStateLoss();
                if (mOnClickButtonListener != null) {
                    mOnClickButtonListener.onCancel();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isThumbnailLoading = false;
        if (mRetriever != null) {
            // Queued on the thumbnail executor so the release waits until the loop has returned,
            // which it does on its next check now that isThumbnailLoading is false. It cannot free
            // the retriever in the middle of getFrameAtTime.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mRetriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // shutdown still lets the queued release task and any queued frame requests finish, but
        // rejects new ones.
        executor.shutdown();
        mFrameExecutor.shutdown();
    }

    // Rethrows the exception unchanged, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onDetach() {
        mContext = null;
        super.onDetach();
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.mVideoInfo = videoInfo;
    }

    /**
     * Decodes the frame at pts microseconds on the frame executor, applies the filter, stores the
     * result in mCurrentBitmap and passes it to onPreview or onConfirm. Both callbacks run on that
     * background thread, not the main thread.
     */
    public void getFrameBitmapWithTime(boolean isConfirm, long pts) {
        if (mVideoInfo == null || TextUtils.isEmpty(mVideoInfo.path)) {
            return;
        }

        mFrameExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A confirm reuses the preview bitmap when it is still usable, so the frame is
                    // not decoded a second time.
                    if (isConfirm && mOnClickButtonListener != null && mCurrentBitmap != null && !mCurrentBitmap.isRecycled()) {
                        mOnClickButtonListener.onConfirm(mCurrentBitmap);
                        return;
                    }

                    // Checked again because the task runs later on another thread.
                    if (mVideoInfo == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(mVideoInfo.path)) {
                        return;
                    }

                    // This local retriever shadows the field, so frame requests never share a
                    // retriever with the thumbnail loop running on the other executor.
                    MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
                    Bitmap bitmap;
                    try {
                        mRetriever.setDataSource(mVideoInfo.path);
                        bitmap = mRetriever.getFrameAtTime(pts);//微秒
                    } finally {
                        mRetriever.release();
                    }

                    if (mType != null) {
                        bitmap = FilterPresenter.processFilter(mContext, bitmap, mType.getPath(), 1f);
                    }
                    mCurrentBitmap = bitmap;

                    if (mOnClickButtonListener != null) {
                        if (isConfirm) {
                            mOnClickButtonListener.onConfirm(bitmap);
                        } else {
                            mOnClickButtonListener.onPreview(bitmap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //按用户选择时间加载缩略图
    public void loadThumbnail(VideoInfo videoInfo) {
        isThumbnailLoading = true;
        // The start and end values are milliseconds, as the conversion to microseconds below
        // shows.
        long duration = videoInfo.end - videoInfo.start;
        try {
            // The data source is set on the calling thread; if the path cannot be opened, no
            // thumbnails are loaded.
            mRetriever.setDataSource(videoInfo.path);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Clips over 60 seconds get a step of duration/60, which gives about 60
                // thumbnails; shorter clips get one per second. For example, 90000 ms gives step
                // 1500 and count 60, and 30000 ms gives step 1000 and count 30.
                long step = duration / 1000.0 > 60 ? duration / 60 : 1000;
                int count = (int) (duration / (duration <= 0 ? 1000 : step));
                // Zero or negative durations, such as 0/1000 = 0 or -5000/1000 = -5, still yield
                // one thumbnail, taken at the start.
                if (count < 1) {
                    count = 1;
                }
                for (int index = 0; index < count; index++) {
                    if (!isThumbnailLoading) {
                        return;
                    }
                    final long pts = index * step;
                    try {
                        if (mRetriever == null) {
                            break;
                        }
                        // Start plus offset, in milliseconds, is multiplied by 1000 to get the
                        // microseconds getFrameAtTime takes. This value is also stored as the
                        // cover time.
                        final long frameTime = (videoInfo.start + pts) * 1000;
                        LogUtil.logVerbose(TAG,"finalIndex:" + index + " getFrameAtTime:" + frameTime);
                        final Bitmap bitmap = mRetriever.getFrameAtTime(frameTime);
                        int width = DensityUtil.dpToPx(mContext,42f);
                        int height = DensityUtil.dpToPx(mContext,56f);
                        final Bitmap angleThumb;
                        // The first frame also becomes the initial preview and mCurrentBitmap.
                        // This matches the adapter's default selectedPosition of 0.
                        if (index == 0) {
                            if (mOnClickButtonListener != null) {
                                Bitmap frameBitmap = bitmap;
                                if (mType != null) {
                                    frameBitmap = FilterPresenter.processFilter(mContext, bitmap, mType.getPath(), 1f);
                                }
                                // If the filter gives back null or a recycled bitmap, the
                                // unfiltered frame is used instead.
                                if (frameBitmap == null || frameBitmap.isRecycled()) {
                                    frameBitmap = bitmap;
                                }
                                mCurrentBitmap = frameBitmap;
                                mOnClickButtonListener.onPreview(frameBitmap);
                            }
                            // The input is not recycled here because the full-size frame may be
                            // the preview bitmap just handed to the listener.
                            angleThumb = ThumbnailUtils.extractThumbnail(bitmap, width, height);
                        } else {
                            // For later frames the full-size bitmap is no longer needed, so
                            // extractThumbnail recycles it.
                            angleThumb = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                        }

                        Bitmap angleTempThumb = angleThumb;
                        if (mType != null) {
                            angleTempThumb = FilterPresenter.processFilter(mContext, angleThumb, mType.getPath(), 1f);
                        }
                        final Bitmap finalAngleTempThumb = angleTempThumb;
                        final int finalIndex = index;
                        // List changes must run on the main thread. Posts run in loop order, so
                        // thumbnails arrive in index order.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                CoverInfo coverInfo = new CoverInfo();
                                coverInfo.cover = finalAngleTempThumb;
                                coverInfo.time = frameTime;
                                mCurrentCoverInfo = coverInfo;
                                mBackgroundAdapter.addCover(finalIndex, coverInfo);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public interface OnCoverButtonListener {
        void onPreview(Bitmap bitmap);
        void onConfirm(Bitmap bitmap);
        void onCancel();
    }

    public OnCoverButtonListener mOnClickButtonListener;

    public void setOnClickButtonListener(OnCoverButtonListener listener) {
        this.mOnClickButtonListener = listener;
    }

    public static class CoverAdapter extends RecyclerView.Adapter<CoverAdapter.CoverViewHolder> {
        /**
         * Starts at 0 so the first thumbnail is highlighted before any tap.
         */
        public int selectedPosition = 0;
        public final Context context;
        @NonNull
        public ArrayList<CoverInfo> covers = new ArrayList<>();
        /**
         * Static, so it is shared by every adapter instance and by the dialog's OK button for the
         * 500 ms debounce.
         */
        public static long lastClickTime;
        public OnCoverClickListener listener;

        public CoverAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return covers == null ? 0 : covers.size();
        }

        @NonNull
        @Override
        public CoverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_cover_view, parent, false);
            return new CoverViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CoverViewHolder holder, int i) {
            // The holder's current adapter position is used, and it is captured by the click
            // listener below.
            int position = holder.getAdapterPosition();
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            int padding = DensityUtil.dpToPx(context, 3f);
            ImageView imageView = holder.imageView;
            final CoverInfo info = covers.get(position);
            if (info == null) {
                return;
            }
            if (info.cover != null && !info.cover.isRecycled()) {
                imageView.setImageBitmap(info.cover);
            }

            // The selected item is padded on all four sides by 3 dp; the others are padded only on
            // the top and bottom.
            if (selectedPosition == position) {
                holder.frameLayout.setSelected(true);
                holder.frameLayout.setPadding(padding, padding, padding, padding);
            } else {
                holder.frameLayout.setSelected(false);
                holder.frameLayout.setPadding(0, padding, 0, padding);
            }
            holder.frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Math.abs(System.currentTimeMillis() - lastClickTime) > 500) {
                        lastClickTime = System.currentTimeMillis();
                        // Tapping the item that is already selected does nothing, so no redundant
                        // frame decode is started.
                        if (position == selectedPosition) {
                            return;
                        }
                        // Both the old and the new position are refreshed, so the highlight and
                        // padding move together.
                        notifyItemChanged(selectedPosition);
                        selectedPosition = position;
                        notifyItemChanged(selectedPosition);
                        if (listener != null) {
                            listener.onCoverSelected(info);
                        }
                    }
                }
            });
        }

        public static class CoverViewHolder extends RecyclerView.ViewHolder {
            @NonNull
            public final ImageView imageView;
            public final View frameLayout;

            public CoverViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.mImageView);
                frameLayout = itemView.findViewById(R.id.mFlayout);
            }
        }

        /**
         * Always appends to the end of the list; position is only used to tell the RecyclerView
         * where the insert happened.
         */
        public void addCover(int position, CoverInfo thumb) {
            covers.add(thumb);
            notifyItemInserted(position);
        }

        public void setOnCoverClickListener(OnCoverClickListener listener) {
            this.listener = listener;
        }

        public interface OnCoverClickListener {
            void onCoverSelected(CoverInfo info);
        }
    }
}
