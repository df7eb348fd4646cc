/*
 * Shows a dimmed overlay holding a horizontally paged carousel of 9:16 follow-along videos, and
 * animates the carousel between a full "big preview" and a small floating thumbnail near the
 * top-left. A host creates it through newInstance with the first page of data and a callback.
 * After the first layout, calculateUiLayout sizes the views from rectangles the host supplies,
 * works out the shrink transform, and builds the pager once. Swiping past the middle of the loaded
 * pages asks MediaApi for the next page and appends it to the adapter. The take button shrinks the
 * carousel and hands the selected video to the host; tapping the thumbnail expands it again, with
 * mPageType and isAnimFinished tracking which mode is showing.
 */
package com.jd.lib.mediamaker.maker.follow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.api.ApiCallback;
import com.jd.lib.mediamaker.api.MediaApi;
import com.jd.lib.mediamaker.data.parse.ResponseParser;
import com.jd.lib.mediamaker.follow.FollowVideoPagerAdapter;
import com.jd.lib.mediamaker.follow.transform.FollowVideoPageTransformer;
import com.jd.lib.mediamaker.jack.utils.AmJDMtaUtil;
import com.jd.lib.mediamaker.maker.MediaMakerParam;
import com.jd.lib.mediamaker.maker.view.RecordButton;
import com.jd.lib.mediamaker.picker.view.NoScrollViewPager;
import com.jd.lib.mediamaker.util.DensityUtil;
import com.jd.lib.mediamaker.util.LogUtil;
import com.jd.lib.mediamaker.utils.FileUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowVideoDialogFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = FollowVideoDialogFragment.class.getSimpleName();

    /**
     * Page modes: 0 is the expanded carousel over the dimmed background, 1 is the shrunk thumbnail
     * shown while the host takes over the screen.
     */
    public static final int PAGE_TYPE_BIG_PREVIEW = 0;
    public static final int PAGE_TYPE_TAKE_PREVIEW = 1;
    /**
     * Installed as the root background in initView; both animations later animate the root's
     * backgroundColor property between 0 and BG_COLOR.
     */
    public ColorDrawable colorDrawable;
    public int mPageType = PAGE_TYPE_BIG_PREVIEW;
    public static final String KEY_FOLLOW_VIDEOS = "key_follow_videos";
    /**
     * Black with alpha 0xBF, about 75% opaque; the end colour of the enter fade and the start
     * colour of the exit fade.
     */
    public static final int BG_COLOR = 0xBF000000;
    /**
     * Thumbnail target in root coordinates, inset 2dp from the preview container; null until the
     * first layout pass, and calculateAnimProperty leaves the transform at identity while it is
     * null.
     */
    public Rect mVideoPreRect;
    /**
     * Replaced by the host's rectangles on layout; if the host returns null, the layout code falls
     * back to fixed dp values.
     */
    public Rect mTopCloseRect = new Rect();
    public Rect mBottomTakeRect = new Rect();

    /**
     * Scale and translation that map the pager onto mVideoPreRect with its pivot at the top-left
     * corner; identity until calculateAnimProperty has run.
     */
    public float mWidthScale = 1f;
    public float mHeightScale = 1f;
    public float mLeftDelta = 0f;
    public float mTopDelta = 0f;
    /**
     * Length in milliseconds of both the enter and the exit animation.
     */
    public long DURATION = 200;

    public View mRootView;
    public NoScrollViewPager mViewPager;
    public FollowVideoPageData mFollowVideoPageData;
    public ImageView mBtnCloseTake;
    public FrameLayout mStartTakeContainer;
    public RecordButton mRecordButton;
    public LinearLayout mFollowVideoContainer;
    public View mPreviewContainer;
    public View mPreviewExitView;
    public TextView mPagerIndicator;
    public FollowVideoPagerAdapter mPagerAdapter;
    public View mFollowVideoPreview;
    public ArrayList<FollowVideo> mFollowVideos;
    public FollowVideo mSelectedFollowVideo;
    public OnFollowVideoCallback mFollowVideoCallback;
    /**
     * Keeps initViewPager to a single run even though a new layout listener is added after each
     * configuration change.
     */
    public boolean mIsInitViewPager;
    /**
     * Items per page request, and also the step used by the prefetch threshold in onPageSelected.
     */
    public static final int PAGE_SIZE = 10;
    public MediaMakerParam mParam;
    public Context mContext;

    /**
     * Index of the last page loaded, counted from 1; compared with sumPage to decide whether
     * another request is due.
     */
    public int mCurrentPage = 1;

    /**
     * Set false when an animation starts and true in its onAnimationEnd, so taps during an
     * animation are ignored.
     */
    public boolean isAnimFinished = true;

    /**
     * Do not dispatch event when it is full screen playing
     */
    public View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // In big preview the event is consumed here; in thumbnail mode it is moved down by 100
            // pixels in place, sent to the activity, and false is returned so it is not consumed.
            if (mPageType == PAGE_TYPE_BIG_PREVIEW) {
                return true;
            } else {
                if(getActivity() != null) {
                    //偏移后交给Activity处理
                    event.offsetLocation(0, 100);
                    getActivity().dispatchTouchEvent(event);
                }
            }
            return false;
        }
    };

    /**
     * The page data travels in the arguments Bundle, while the callback is held only on this
     * instance.
     */
    public static FollowVideoDialogFragment newInstance(FollowVideoPageData pageData, OnFollowVideoCallback followVideoCallback) {
        FollowVideoDialogFragment fragment = new FollowVideoDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_FOLLOW_VIDEOS, pageData);
        fragment.setArguments(args);
        fragment.setFollowVideoCallback(followVideoCallback);
        return fragment;
    }

    public void setFollowVideoCallback(OnFollowVideoCallback callback) {
        this.mFollowVideoCallback = callback;
    }

    public void setSelectedFollowVideo(FollowVideo selectedFollowVideo) {
        this.mSelectedFollowVideo = selectedFollowVideo;
    }

    public void setParam(MediaMakerParam param) {
        this.mParam = param;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept until onDetach; used for the pager's page margin and for the analytics call on the
        // take button.
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restoring, the saved fields win and the arguments are not read. The callback is
        // not saved (it is the host's and cannot be parcelled), so a restored fragment has none
        // and removes itself.
        if (savedInstanceState != null) {
            mFollowVideoPageData = (FollowVideoPageData) savedInstanceState.getParcelable("mFollowVideoPageData");
            mSelectedFollowVideo = (FollowVideo) savedInstanceState.getParcelable("mSelectedFollowVideo");
            mParam = (MediaMakerParam) savedInstanceState.getParcelable("mParam");
            this.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        // On first creation the data comes from the arguments; if the key is missing,
        // mFollowVideoPageData stays null and initViewPager does nothing.
        Bundle args = getArguments();
        if (args != null && args.containsKey(KEY_FOLLOW_VIDEOS)) {
            mFollowVideoPageData = (FollowVideoPageData) args.getParcelable(KEY_FOLLOW_VIDEOS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once and hands back the same view if the fragment's view is created again,
        // so initView and its listeners are set up a single time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.mm_layout_follow_video_pager, container, false);
            initView(mRootView);
        }
        return mRootView;
    }

    private void initView(View rootView) {
        colorDrawable = new ColorDrawable(BG_COLOR);
        mRootView.setBackgroundDrawable(colorDrawable);
        // A clickable root consumes taps so they do not reach the host underneath in big preview;
        // exitAnimation turns this off.
        mRootView.setClickable(true);
        mStartTakeContainer = rootView.findViewById(R.id.start_take_container);
        mRecordButton = rootView.findViewById(R.id.follow_video_button);
        mBtnCloseTake = rootView.findViewById(R.id.btn_close_take);
        mFollowVideoContainer = rootView.findViewById(R.id.follow_video_container);
        mFollowVideoPreview = rootView.findViewById(R.id.follow_video_preview);
        mPreviewContainer = rootView.findViewById(R.id.follow_video_preview_container);
        mPreviewExitView = rootView.findViewById(R.id.video_preview_close);
        mViewPager = rootView.findViewById(R.id.follow_video_pager);
        // Paging is enabled in big preview and switched off in thumbnail mode by exitAnimation.
        mViewPager.setScroll(true);
        mPagerIndicator = rootView.findViewById(R.id.vp_indicator);
        mBtnCloseTake.setOnClickListener(this);
        mStartTakeContainer.setOnClickListener(this);
        mPreviewExitView.setOnClickListener(this);
        mPreviewContainer.setOnClickListener(this);
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each call registers a fresh one-shot layout listener, so sizes are recomputed on the
        // next layout after rotation or resize.
        calculateUiLayout();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Sizing waits for a layout pass because it needs the root's height and the host's
        // rectangles.
        calculateUiLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (mFollowVideoPageData != null) {
            outState.putParcelable("mFollowVideoPageData", mFollowVideoPageData);
        }
        if (mSelectedFollowVideo != null) {
            outState.putParcelable("mSelectedFollowVideo", mSelectedFollowVideo);
        }
        // Written even when null, unlike the two fields above.
        outState.putParcelable("mParam", mParam);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        // Cleared here; mContext is only set again by a new onAttach.
        mContext = null;
        super.onDetach();
    }

    private void calculateUiLayout() {
        // One-shot: the listener removes itself at its end, after the first layout change it sees.
        mRootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Without a callback, the previous rectangles stay in use, which at first are
                // empty Rects with all sides 0.
                if (mFollowVideoCallback != null) {
                    mTopCloseRect = mFollowVideoCallback.getTopCloseRect();
                    mBottomTakeRect = mFollowVideoCallback.getBottomTakeRect();
                }
                //左边关闭或者退出按钮的位置
                FrameLayout.LayoutParams closeLP = (FrameLayout.LayoutParams) mBtnCloseTake.getLayoutParams();
                closeLP.topMargin = mTopCloseRect != null ? mTopCloseRect.top : 0;
                closeLP.leftMargin = mTopCloseRect != null ? mTopCloseRect.left : 0;

                //底部拍摄按钮的位置
                int bottomContainerHeight = DensityUtil.dpToPx(getContext(),125);
                FrameLayout.LayoutParams takeLP = (FrameLayout.LayoutParams) mStartTakeContainer.getLayoutParams();
                // Uses the top of the host's take rect, else the root height minus 125dp; at
                // density 3 with a 2400px root that is 2400 - 375 = 2025.
                takeLP.topMargin = mBottomTakeRect != null ? mBottomTakeRect.top : (bottom - top - bottomContainerHeight);

                //获取顶部菜单的底部位置
                int topDelta = mTopCloseRect != null ? mTopCloseRect.bottom : DensityUtil.dpToPx(getContext(),100);

                //设置全屏预览部分的顶部和高度
                FrameLayout.LayoutParams fcFollowVideoLayoutParams = (FrameLayout.LayoutParams) mFollowVideoContainer.getLayoutParams();
                fcFollowVideoLayoutParams.topMargin = topDelta;
                // The carousel fills the gap between the top bar and the take button; with the
                // numbers above, 2025 - 300 = 1725px.
                int followVideoContainerHeight = takeLP.topMargin - topDelta;
                fcFollowVideoLayoutParams.height = followVideoContainerHeight;
                mFollowVideoContainer.setLayoutParams(fcFollowVideoLayoutParams);

                //设置ViewPager的宽高
                //计算ViewPager的高
                int viewPagerHeight = followVideoContainerHeight - DensityUtil.dpToPx(getContext(),70);
                if (viewPagerHeight <= 0) {
                    viewPagerHeight = DensityUtil.dpToPx(getContext(),400);
                }
                //计算ViewPager宽
                int viewPagerWidth = (int) (viewPagerHeight * 0.5625f);
                LinearLayout.LayoutParams viewPagerLayoutParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
                viewPagerLayoutParams.width = viewPagerWidth;
                viewPagerLayoutParams.height = viewPagerHeight;
                viewPagerLayoutParams.gravity = Gravity.CENTER;
                mViewPager.setLayoutParams(viewPagerLayoutParams);
                //计算播放的预览视图相应的宽和高以及边距
                //设置左边距
                int leftOffset = DensityUtil.dpToPx(getContext(),16);
                //设置视图和进入播放的ImageView顶部的位置
                int gapHeight = DensityUtil.dpToPx(getContext(),16);
                int topOffset = topDelta + gapHeight;
                FrameLayout.LayoutParams previewParams = (FrameLayout.LayoutParams) mFollowVideoPreview.getLayoutParams();
                previewParams.topMargin = topOffset;
                previewParams.leftMargin = leftOffset;
                mFollowVideoPreview.setLayoutParams(previewParams);

                //设置进入播放的容器宽和高
                int imageLayoutHeight = DensityUtil.dpToPx(getContext(),174);
                // Thumbnail container is 174dp tall at 9:16; at density 3 that is 522 by 293
                // pixels.
                int imageLayoutWidth = (int) (imageLayoutHeight * 0.5625f);
                FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(imageLayoutWidth, imageLayoutHeight);
                mPreviewContainer.setLayoutParams(containerParams);
                int gapSize = DensityUtil.dpToPx(getContext(), 2);
                // At density 3 the 2dp inset is 6px per side, so the rect is 281 by 510 pixels.
                mVideoPreRect = new Rect(leftOffset + gapSize, topOffset + gapSize, leftOffset + imageLayoutWidth - gapSize, topOffset + imageLayoutHeight - gapSize);

                // Posted so the pager has been laid out with its new size before its left, top,
                // width and height are read.
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        calculateAnimProperty();
                        // In thumbnail mode the transform is applied directly without animation,
                        // so a relayout keeps the pager shrunk; in big preview the host is told
                        // the carousel is showing.
                        if (mPageType == PAGE_TYPE_TAKE_PREVIEW) {

                            mViewPager.setTranslationX(mLeftDelta);
                            mViewPager.setTranslationY(mTopDelta);
                            mViewPager.setScaleX(mWidthScale);
                            mViewPager.setScaleY(mHeightScale);
                        } else {
                            if (mFollowVideoCallback != null) {
                                mFollowVideoCallback.onShow();
                            }
                        }
                    }
                });

                // Runs after the sizes are set; the mIsInitViewPager flag makes later layout
                // passes skip it.
                initViewPager();

                v.removeOnLayoutChangeListener(this);
            }
        });
    }

    private void calculateAnimProperty() {
        // Does nothing before calculateUiLayout has produced the thumbnail rect.
        if (mVideoPreRect != null) {
            mLeftDelta = mVideoPreRect.left - mViewPager.getLeft();
            int topDelta = mTopCloseRect != null ? mTopCloseRect.bottom : DensityUtil.dpToPx(getContext(),100);
            // The container sits topDelta below the root top, so that offset is added to the
            // pager's top inside the container before subtracting from the rect's top.
            mTopDelta = mVideoPreRect.top - (mViewPager.getTop() + topDelta);
            // Assigning the int width to the float first avoids integer division; with 281 over
            // 852 the scale is about 0.33.
            mWidthScale = mVideoPreRect.width();
            mWidthScale /= mViewPager.getWidth();
            mHeightScale = (float) mVideoPreRect.height() / mViewPager.getHeight();
        }
    }

    private void initViewPager() {

        if (mFollowVideoPageData == null) return;
        if (mIsInitViewPager) return;
        mFollowVideos = new ArrayList<>(mFollowVideoPageData.list);
        // The indicator shows only when more than one video exists in total; setPagerIndicatorText
        // does nothing while it is hidden.
        mPagerIndicator.setVisibility(mFollowVideoPageData.totalSize > 1 ? View.VISIBLE : View.GONE);
        // With an empty list the selection keeps whatever setSelectedFollowVideo set, possibly
        // null, which leaves the take button grey.
        if (mFollowVideos.size() > 0)
            mSelectedFollowVideo = mFollowVideos.get(0);
        // Clipping is off so neighbouring pages are drawn beside the narrow pager; the take button
        // turns clipping back on before shrinking.
        mFollowVideoContainer.setClipChildren(false);
        mViewPager.setClipChildren(false);
        mViewPager.setPageTransformer(true, new FollowVideoPageTransformer());
        mViewPager.setPageMargin(DensityUtil.dpToPx(mContext, 10));
        // Keeps two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
        mPagerAdapter = new FollowVideoPagerAdapter(getChildFragmentManager(),
                mFollowVideos, mOnCallBack);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(0);
        setPagerIndicatorText(mViewPager.getCurrentItem() + 1, mFollowVideoPageData.totalSize);
        setFollowVideoButtonState(mSelectedFollowVideo);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.logVerbose("onPageSelected position:" + position);
                mSelectedFollowVideo = mFollowVideos.get(position);
                setPagerIndicatorText(position + 1, mFollowVideoPageData.totalSize);
                setFollowVideoButtonState(mSelectedFollowVideo);

                // Prefetches when the user passes the middle of the last loaded page: with
                // mCurrentPage 1 the threshold is position 5, after page 2 arrives it is 15, and
                // no request is made once sumPage is reached.
                if (mCurrentPage < mFollowVideoPageData.sumPage && position >= (mCurrentPage - 1) * PAGE_SIZE + PAGE_SIZE / 2 && position < mFollowVideos.size()) {
                    LogUtil.logVerbose("requestFollowVideoPage page:" + (mCurrentPage + 1));
                    requestFollowVideoPage(position, mCurrentPage + 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Swipes on the wide container outside the narrow pager are forwarded to the pager, but
        // only when there is something to swipe to.
        if (mFollowVideos.size() > 1) {
            mFollowVideoContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mViewPager.dispatchTouchEvent(event);
                }
            });
        }
        mIsInitViewPager = true;

    }


    /**
     * 是否正在loading数据
     */
    public boolean mIsLoading;

    /**
     * 请求跟拍视频分页数据
     */
    final void requestFollowVideoPage(final int position, final int page) {
        if (mParam == null) return;
        if (mIsLoading) return;
        // Pages are counted from 1, so 0 or a negative page requests page 1.
        final int requestPage = page > 0 ? page : 1;
        // Blocks overlapping requests; each result path below clears the flag again.
        mIsLoading = true;
        MediaApi.getInstance().getFollowVideoByCate3Id(mParam.cate3Id, mParam.mChannel, PAGE_SIZE, requestPage, new ApiCallback() {
            @Override
            public void onSuccess(final String result) {

                try {
                    // Parsing happens on the callback's thread; only the adapter append moves to
                    // the UI thread.
                    final FollowVideoPageData pageData = ResponseParser.parseFollowVideoPage(new JSONObject(result));
                    if (pageData == null || pageData.list == null) {
                        mIsLoading = false;
                        return;
                    }
                    if (getActivity() == null) {
                        mIsLoading = false;
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mPagerAdapter != null) {
                                mPagerAdapter.appendVideos(pageData.list);
                                // The page counter advances only when the videos were actually
                                // appended.
                                mCurrentPage = pageData.currentPage;
                            }
                            mIsLoading = false;
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    mIsLoading = false;
                    // A malformed response shows the same retry dialog as a network failure, for
                    // the same page.
                    showLoadDataErrorDialog(position, requestPage);
                }
            }


            @Override
            public void onFailure(String error) {
                mIsLoading = false;
                showLoadDataErrorDialog(position, requestPage);
                LogUtil.logVerbose("getFollowVideoByCate3Id api error! error=" + error);
            }
        });
    }

    /**
     * Page fragments report their selection here so the take button's look follows the shown
     * video.
     */
    public FollowVideoFragment.OnCallBack mOnCallBack = new FollowVideoFragment.OnCallBack() {
        @Override
        public void onItemSelected(FollowVideo video) {
            setFollowVideoButtonState(video);
        }
    };

    private class ErrorDialogRunnable implements Runnable {

        /**
         * The weak reference lets a queued dialog runnable skip its work once the fragment is
         * gone.
         */
        private WeakReference<FollowVideoDialogFragment> mWRActivity;
        private int currentPage;
        private int position;

        ErrorDialogRunnable(FollowVideoDialogFragment activity, int position, int currentPage) {
            mWRActivity = new WeakReference<>(activity);
            this.position = position;
            this.currentPage = currentPage;
        }

        @Override
        public void run() {
            FollowVideoDialogFragment activity = mWRActivity.get();
            if (activity != null && activity.getActivity() != null) {
                ErrorDialog dialog = new ErrorDialog(activity.getActivity(), null, "视频信息加载错误，请重试", "重试");
                dialog.setButtonOnClickListener(new ErrorDialog.onClickListener() {
                    @Override
                    public void onButtonClick() {
                        // Retry asks for the same page again; the mIsLoading guard still applies.
                        activity.requestFollowVideoPage(position, currentPage);
                    }
                });
                dialog.show();
            }
        }
    }

    private void showLoadDataErrorDialog(int position, int currentPage) {
        runOnUiThread(new ErrorDialogRunnable(this, position, currentPage));
    }

    public void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        //退出时，避免一直刷新界面
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }

    private void setPagerIndicatorText(int pagerIndex, int totalSize) {
        if (mPagerIndicator.getVisibility() == View.VISIBLE) {
            int size1 = 24;
            int size2 = 16;
            // For page 3 of 12 the text is "3/12": the slash at index 1 splits it, giving "3" 24sp
            // and "/12" 16sp.
            String text = String.format("%1d/%2d", pagerIndex, totalSize);
            SpannableString spannableString = new SpannableString(text);
            //将“/”左右两边的数字分别分/段设置尺寸
            int dash = text.indexOf("/");
            int textLength = text.length();
            spannableString.setSpan(new AbsoluteSizeSpan(size1, true), 0,
                    dash, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(size2, true), dash,
                    textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mPagerIndicator.setText(spannableString);
            mPagerIndicator.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void setFollowVideoButtonState(FollowVideo followVideo) {
        if (followVideo == null) {
            updateFollowVideoButton(false);
            return;
        }
        // The button looks active only when the video's file already exists at its local
        // follow-video path.
        updateFollowVideoButton(FileUtils.isFileExist(FileUtils.getFollowVideoFilePath(followVideo.id)));
    }

    private void updateFollowVideoButton(boolean isFollowVideoExists) {
        // Red recording look when the file is present, grey otherwise; the take branch of onClick
        // checks the same file before doing anything.
        if (isFollowVideoExists) {
            mRecordButton.setNormalDrawableResID(R.drawable.mm_maker_rc_normal);
            mRecordButton.setFcColor(getResources().getColor(R.color.mm_color_red));
        } else {
            mRecordButton.setNormalDrawableResID(R.drawable.mm_follow_take_inner_button);
            mRecordButton.setFcColor(Color.LTGRAY);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close_take) {
            if (mBtnCloseTake != null) {
                // The fragment is removed at once, and the host's onClose runs 100ms later through
                // the button's handler.
                mBtnCloseTake.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mFollowVideoCallback != null) {
                            mFollowVideoCallback.onClose();
                        }
                    }
                }, 100);
            }
            this.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } else if (id == R.id.video_preview_close) {
            if (mBtnCloseTake != null) {
                // Same pattern as the close button, but the host gets onExit.
                mBtnCloseTake.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mFollowVideoCallback != null) {
                            mFollowVideoCallback.onExit();
                        }
                    }
                }, 100);
            }
            this.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } else if (id == R.id.follow_video_preview_container) {
            // While the host is recording, tapping the thumbnail does not expand it.
            if (mFollowVideoCallback != null && mFollowVideoCallback.isRecording())
                return;
            enterAnimation();
        } else if (id == R.id.start_take_container) {
            if (mFollowVideoCallback != null) {
                // Nothing happens unless the selected video's file is on disk, matching the grey
                // button state.
                if (mSelectedFollowVideo != null && FileUtils.isFileExist(FileUtils.getFollowVideoFilePath(mSelectedFollowVideo.id))) {
                    // Clipping is turned back on so neighbouring pages are not drawn while the
                    // pager shrinks into the thumbnail.
                    mFollowVideoContainer.setClipChildren(true);
                    exitAnimation();
                    // Reports the take tap with the video id, or an empty string when the id is
                    // empty.
                    AmJDMtaUtil.onClickWithPageId(mContext, "kaipai", TAG, !TextUtils.isEmpty(mSelectedFollowVideo.id) ? mSelectedFollowVideo.id : "", "maker_media");
                }
            }
        }
    }

    /**
     * 进场动画
     */
    private void enterAnimation() {
        if (!isAnimFinished) return;
        isAnimFinished = false;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(DURATION);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        // ArgbEvaluator blends each colour channel, fading from transparent to BG_COLOR rather
        // than counting through integer values.
        ObjectAnimator mBackgroundAnimator = ObjectAnimator.ofInt(mRootView,"backgroundColor",0,BG_COLOR);
        mBackgroundAnimator.setEvaluator(new ArgbEvaluator());
        // Single-value animators start from the current values, the thumbnail transform, and
        // return the pager to identity.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mViewPager, "scaleX", 1f),
                ObjectAnimator.ofFloat(mViewPager, "scaleY", 1f),
                ObjectAnimator.ofFloat(mViewPager, "translationX", 0f),
                ObjectAnimator.ofFloat(mViewPager, "translationY", 0f),
                mBackgroundAnimator
        );

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Switching the mode at the start means touches are consumed as big preview for
                // the whole expansion.
                mPageType = PAGE_TYPE_BIG_PREVIEW;
                mBtnCloseTake.setVisibility(View.VISIBLE);
                mStartTakeContainer.setVisibility(View.VISIBLE);
                mFollowVideoPreview.setVisibility(View.GONE);
                mPagerIndicator.setVisibility(mFollowVideoPageData != null && mFollowVideoPageData.totalSize > 1 ? View.VISIBLE : View.GONE);
                mPagerIndicator.setAlpha(1f);
                // Controls, paging and the swipe forwarder are restored before the carousel grows
                // back.
                mRootView.setClickable(true);
                mViewPager.setScroll(true);
                if (mFollowVideos != null && mFollowVideos.size() > 1) {
                    mFollowVideoContainer.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return mViewPager.dispatchTouchEvent(event);
                        }
                    });
                }
                if (mFollowVideoCallback != null) {
                    mFollowVideoCallback.onShow();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarts the current page's video as a full view; if there is no current page
                // fragment, the method returns before the transform is recalculated.
                isAnimFinished = true;
                //播放
                if (mPagerAdapter != null) {
                    FollowVideoFragment currentItem = mPagerAdapter.getCurrentFragment();
                    if (currentItem == null) return;
                    currentItem.setIsFloatView(mPageType == PAGE_TYPE_TAKE_PREVIEW);
                    currentItem.pausePlayFollowVideo();
                    currentItem.playFollowVideo();
                }

                // Refreshes the shrink transform from the pager's current position and size for
                // the next exit animation.
                calculateAnimProperty();
            }
        });
        animatorSet.start();
    }

    /**
     * 退出动画
     */
    public void exitAnimation() {
        if (!isAnimFinished) return;
        isAnimFinished = false;
        // Pivot at the top-left keeps that corner fixed while scaling, so the translation lands it
        // on the thumbnail rect's corner.
        mViewPager.setPivotX(0);
        mViewPager.setPivotY(0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(DURATION);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator mBackgroundAnimator = ObjectAnimator.ofInt(mRootView,"backgroundColor",BG_COLOR,0);
        mBackgroundAnimator.setEvaluator(new ArgbEvaluator());
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mViewPager, "scaleX", 1f, mWidthScale),
                ObjectAnimator.ofFloat(mViewPager, "scaleY", 1f, mHeightScale),
                ObjectAnimator.ofFloat(mViewPager, "translationX", 0f, mLeftDelta),
                ObjectAnimator.ofFloat(mViewPager, "translationY", 0f, mTopDelta),
                ObjectAnimator.ofFloat(mPagerIndicator, "alpha", 1f, 0f),
                mBackgroundAnimator
        );

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The mode flips at the start, so setIsFloatView below already receives true.
                mPageType = PAGE_TYPE_TAKE_PREVIEW;

                //播放
                if (mPagerAdapter != null) {
                    FollowVideoFragment currentItem = mPagerAdapter.getCurrentFragment();
                    if (currentItem == null) return;

                    // The shrunk thumbnail plays muted and from the start.
                    currentItem.setVideoVolumeOff();
                    currentItem.setIsFloatView(mPageType == PAGE_TYPE_TAKE_PREVIEW);
                    currentItem.rePlayFollowVideo();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimFinished = true;
                if (mFollowVideoCallback != null) {
                    // The host is handed the selected video only after the shrink has finished.
                    mFollowVideoCallback.onToTake(mSelectedFollowVideo);
                }
                mBtnCloseTake.setVisibility(View.GONE);
                mStartTakeContainer.setVisibility(View.GONE);
                mFollowVideoPreview.setVisibility(View.VISIBLE);
                // Paging, root clicks and the swipe forwarder are switched off so touches outside
                // the thumbnail reach the host.
                mViewPager.setScroll(false);
                mRootView.setClickable(false);
                mFollowVideoContainer.setOnTouchListener(null);

            }
        });
        animatorSet.start();
    }

    /**
     * Parcelable, but it writes nothing and has no CREATOR, so it is kept out of the saved-state
     * Bundle.
     */
    public static abstract class OnFollowVideoCallback implements Parcelable {

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        /**
         * Called when the big preview appears, after the first layout and at the start of each
         * enter animation.
         */
        public abstract void onShow();

        /**
         * Receives the video that was showing when the shrink finished; may be null if nothing was
         * selected.
         */
        public abstract void onToTake(FollowVideo selectedFollowVideo);

        /**
         * Called 100ms after the close button removed the fragment.
         */
        public abstract void onClose();

        /**
         * Called 100ms after the thumbnail's exit button removed the fragment.
         */
        public abstract void onExit();

        /**
         * Host-supplied positions in root coordinates; null makes the layout fall back to 100dp
         * and to the root height minus 125dp.
         */
        public abstract Rect getTopCloseRect();

        public abstract Rect getBottomTakeRect();

        /**
         * While true, tapping the thumbnail does not expand the carousel.
         */
        public abstract boolean isRecording();
    }

}
