/*
 * Shows one media type, images or videos, as a four-column grid of thumbnails and enforces the
 * picker's selection limits for that grid. The item list arrives through setData, while the actual
 * selection lives in the host, which the fragment reaches only through SelectedChangeListener.
 * Before each check it re-reads the host's selected list into mSelectImages. Adapter callbacks
 * (onSelectChange, onPictureItemClick) check type and count limits, show toasts when they refuse,
 * and forward allowed actions to the listener. The host should call setMediaPickerParam,
 * setShowCheckbox and setOnSelectedChangeListener before the view is created, because initView
 * reads them when it builds the adapter.
 */
package com.jd.lib.mediamaker.picker.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.jack.utils.AmDpiUtil;
import com.jd.lib.mediamaker.picker.adapter.GridSpacingDecoration;
import com.jd.lib.mediamaker.picker.adapter.MediaAdapter;
import com.jd.lib.mediamaker.picker.popup.ToastUtil;
import com.jd.lib.mediamaker.media.util.MediaChecker;
import com.jd.lib.mediamaker.picker.MediaPickerParam;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.picker.view.GridLayoutManagerWrap;
import com.jd.lib.mediamaker.pub.MmType;
import com.jd.lib.mediamaker.util.DensityUtil;
import com.jd.lib.mediamaker.util.LogUtil;
import com.jd.lib.mediamaker.utils.BitmapUtil;
import com.jd.lib.mediamaker.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaListFragment extends Fragment implements MediaAdapter.MediaSelectListener, MediaAdapter.MediaClickListener {

    public static final String TAG = MediaListFragment.class.getSimpleName();
    /**
     * Created in initView, so it is null until onCreateView has run.
     */
    public RecyclerView mMediaDataListView;
    /**
     * Also created in initView; getMediaDataCount dereferences it without a null check, so that
     * method may only be called after the view exists.
     */
    public MediaAdapter mMediaDataAdapter;
    public Context mContext;
    public boolean isViewCreated;
    /**
     * Tracks setUserVisibleHint; with isViewCreated it decides whether setData refreshes at once
     * or waits until the fragment is shown.
     */
    public boolean isUiVisible;
    /**
     * Holds the last list fetched from the listener and is re-read before each limit check, so it
     * can lag behind the host between calls.
     */
    public List<LocalMedia> mSelectImages;
    /**
     * Holds a reference to the list passed to setData, not a copy.
     */
    public ArrayList<LocalMedia> mCurrentMediaList = new ArrayList<>();
    public MmType.ALBUM mMediaType = MmType.ALBUM.IMAGE;
    /**
     * Only copied into the adapter inside initView, so changing it after the view is created has
     * no effect on the grid.
     */
    public boolean mShowCheckbox = true;
    public SelectedChangeListener mSelectedChangeListener;
    //媒体空白页显示与否
    public View mLayoutBlank;

    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static final String KEY_MEDIA_TYPE = "mediaType";

    /**
     * Replaced wholesale by setMediaPickerParam; the adapter receives whichever instance is set
     * when initView runs.
     */
    public MediaPickerParam mParam = new MediaPickerParam();

    /**
     * Shows the grid when the adapter has at least one item and the blank layout otherwise; needs
     * both views from initView.
     */
    private void checkBlankView() {
        if (getMediaDataCount() > 0) {
            mMediaDataListView.setVisibility(View.VISIBLE);
            mLayoutBlank.setVisibility(View.GONE);
        } else {
            mMediaDataListView.setVisibility(View.GONE);
            mLayoutBlank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the adapter mask on when more selection must be blocked for this tab. Example: with
     * needEditorMedia, the image tab, canSelectMediaCount 9 and 9 selected, the mask goes on. In
     * the same mode the video tab is masked once anything at all is selected.
     */
    private void checkMediaCheckStatus() {
        // Refresh from the host first, so the check works on the current selection; if there is no
        // host and nothing cached, the mask is left as it is.
        if (mSelectedChangeListener != null) {
            mSelectImages = mSelectedChangeListener.getSelectedMediaDataList();
        }
        if (mSelectImages == null) {
            return;
        }

        int canSelectMediaCount = mParam.canSelectMediaCount;

        if (mParam.needEditorMedia) {
            if (mMediaType == MmType.ALBUM.IMAGE) {
                if (mSelectImages.size() >= canSelectMediaCount || isHaveVideo() || isAllowVideoOnly()) {
                    mMediaDataAdapter.setShowMask(true);
                } else {
                    mMediaDataAdapter.setShowMask(false);
                }
            } else {
                if (mSelectImages.size() >= 1 || isAllowImageOnly()) {
                    mMediaDataAdapter.setShowMask(true);
                } else {
                    mMediaDataAdapter.setShowMask(false);
                }
            }
        } else {
            if (mMediaType == MmType.ALBUM.IMAGE) {
                if (mSelectImages.size() >= canSelectMediaCount || isAllowVideoOnly()) {
                    mMediaDataAdapter.setShowMask(true);
                } else {
                    mMediaDataAdapter.setShowMask(false);
                }
            } else {
                // Without editor mode the video tab is masked at exactly the limit or in
                // image-only mode; below the limit it is masked only when the first selected item
                // is a video.
                if (mSelectImages.size() == canSelectMediaCount || isAllowImageOnly()) {
                    mMediaDataAdapter.setShowMask(true);
                } else {
                    mMediaDataAdapter.setShowMask(isHaveVideo());
                }
            }
        }

    }

    /**
     * Fills the empty-state text with the tab's media word and sets up the action link. Both
     * branches route its click to openSystemAlbum.
     */
    private void initBlankView(@NonNull View rootView) {
        mLayoutBlank = rootView.findViewById(R.id.layout_blank);
        TextView tvBlankView = rootView.findViewById(R.id.tv_blank_view);
        String tip = rootView.getResources().getString(R.string.media_empty);
        tvBlankView.setText(String.format(tip, mMediaType == MmType.ALBUM.IMAGE ? "图片" : "视频"));

        TextView tvTakeActionView = rootView.findViewById(R.id.tv_take_action_view);
        boolean isCameraMode = mParam.cameraOrVideoAction == 1;
        boolean isNeedShow;
        if (mMediaType == MmType.ALBUM.IMAGE) {
            isNeedShow = !isAllowVideoOnly();
        } else {
            isNeedShow = !isAllowImageOnly();
        }

        // In system-album mode only the text changes and visibility keeps its layout default;
        // otherwise the link shows only when cameraOrVideoAction is 1 and this tab's type is
        // allowed.
        if (mParam.isUseSystemAlbum) {
            tvTakeActionView.setText(getString(mMediaType == MmType.ALBUM.IMAGE ? R.string.mm_add_picture_from_system : R.string.mm_add_video_from_system));
        } else {
            tvTakeActionView.setVisibility(isCameraMode && isNeedShow ? View.VISIBLE : View.GONE);
            tvTakeActionView.setText(getString(mMediaType == MmType.ALBUM.IMAGE ? R.string.media_jump_take_phone : R.string.media_jump_take_video));
        }

        tvTakeActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedChangeListener != null) {
                    mSelectedChangeListener.openSystemAlbum(mMediaType);
                }
            }
        });
    }

    /**
     * True when allowMediaType is IMAGE or IMAGE_ONLY_HIDE_VIDEO; a null mParam gives false.
     */
    private boolean isAllowImageOnly() {
        boolean isAllowImageOnly = false;
        if (mParam != null) {
            if (mParam.allowMediaType == MmType.ALBUM.IMAGE
                    || mParam.allowMediaType == MmType.ALBUM.IMAGE_ONLY_HIDE_VIDEO) {
                isAllowImageOnly = true;
            }
        }
        return isAllowImageOnly;
    }

    private boolean isAllowVideoOnly() {
        boolean isAllowVideoOnly = false;
        if (mParam != null) {
            if (mParam.allowMediaType == MmType.ALBUM.VIDEO
                    || mParam.allowMediaType == MmType.ALBUM.VIDEO_ONLY_HIDE_IMAGE) {
                isAllowVideoOnly = true;
            }
        }
        return isAllowVideoOnly;
    }

    /**
     * False when allowMediaType excludes this tab's type, for example the image tab under VIDEO or
     * VIDEO_ONLY_HIDE_IMAGE. A null mParam counts as enabled.
     */
    private boolean isEnable() {
        if (mParam == null) {
            return true;
        }
        if (mMediaType == MmType.ALBUM.IMAGE) {
            return !(mParam.allowMediaType == MmType.ALBUM.VIDEO
                    || mParam.allowMediaType == MmType.ALBUM.VIDEO_ONLY_HIDE_IMAGE);
        } else {
            return !(mParam.allowMediaType == MmType.ALBUM.IMAGE
                    || mParam.allowMediaType == MmType.ALBUM.IMAGE_ONLY_HIDE_VIDEO);
        }
    }

    /**
     * Checks only the first selected item, so it treats the selection as video-led when that item
     * is a supported video.
     */
    private boolean isHaveVideo() {
        if (mSelectImages == null) {
            return false;
        }
        if (mSelectImages.size() == 0) {
            return false;
        }
        LocalMedia media = mSelectImages.get(0);
        return MediaChecker.isSupportedVideo(media.getPath(), media.getPictureType(), false);
    }

    /**
     * The type travels as its ordinal in the arguments bundle and onCreate maps it back, so it
     * survives fragment re-creation.
     */
    public static MediaListFragment newInstance(MmType.ALBUM mediaType) {
        MediaListFragment mediaListFragment = new MediaListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MEDIA_TYPE, mediaType.ordinal());
        mediaListFragment.setArguments(bundle);

        return mediaListFragment;
    }

    //更新UI
    private void notifyMediaData() {
        // Does nothing before initView; onViewCreated calls this again once the adapter exists.
        if (mMediaDataAdapter != null) {
            checkMediaCheckStatus();
            mMediaDataAdapter.setMediaList(mCurrentMediaList);
            checkBlankView();
        }
    }
    /**
     * Redraws every bound item, not just the visible ones, and requires both the list view and the
     * adapter.
     */
    private void refreshVisibleItemChange() {
        if (mMediaDataListView != null && mMediaDataAdapter != null) {
            mMediaDataAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Implemented by the host that owns the shared selection across tabs; the two getters are also
     * re-exposed to the adapter through this fragment.
     */
    public interface SelectedChangeListener {
        void onMediaSelectChanged(LocalMedia media);

        void openSystemAlbum(MmType.ALBUM mediaType);

        void onPictureClicked(ArrayList<LocalMedia> mediaData, int position, View image);

        int getSelectedIndex(LocalMedia media);

        List<LocalMedia> getSelectedMediaDataList();
    }

    /**
     * Re-applies the mask rules and redraws without replacing the item list; both branches end in
     * notifyDataSetChanged.
     */
    public void refreshMediaData() {
        if (mMediaDataAdapter != null) {
            checkMediaCheckStatus();
            if (mMediaDataAdapter.getItemCount() == 0) {
                mMediaDataAdapter.notifyDataSetChanged();
            } else {
                refreshVisibleItemChange();
            }
        }
    }

    public void setOnSelectedChangeListener(SelectedChangeListener listener) {
        this.mSelectedChangeListener = listener;
    }

    public int getMediaDataCount() {
        return mMediaDataAdapter.getItemCount();
    }

    public void setShowCheckbox(boolean showCheckbox) {
        mShowCheckbox = showCheckbox;
    }

    /**
     * Overrides the computed mask directly; the next checkMediaCheckStatus may change it again.
     */
    public void setSelectDisabled(boolean selectDisabled) {
        if (mMediaDataAdapter != null) {
            mMediaDataAdapter.setShowMask(selectDisabled);
        }
    }

    /**
     * Builds the grid and adapter, then applies isEnable so that a tab whose type is excluded is
     * both unselectable and masked.
     */
    public void initView(@NonNull View rootView) {
        initBlankView(rootView);
        mMediaDataListView = rootView.findViewById(R.id.rv_media_thumb_list);
        // Four columns and 4dp spacing, the same figures setItemImageSize uses to work out the
        // cell width.
        mMediaDataListView.addItemDecoration(new GridSpacingDecoration(4, DensityUtil.dpToPx(getContext(), 4), true));
        mMediaDataListView.setLayoutManager(new GridLayoutManagerWrap( rootView.getContext(), 4));
        // Turning off change animations keeps cells from cross-fading each time a selection
        // refresh calls notifyDataSetChanged.
        if (mMediaDataListView.getItemAnimator() != null) {
            ((SimpleItemAnimator) mMediaDataListView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        if (mMediaDataListView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mMediaDataListView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        mMediaDataAdapter = new MediaAdapter(mContext, mParam, mMediaType);
        mMediaDataAdapter.setSelectListener(this);
        mMediaDataAdapter.setShowCheckbox(mShowCheckbox);
        mMediaDataAdapter.setClickListener(this);

        mMediaDataListView.setAdapter(mMediaDataAdapter);

        boolean enable = isEnable();
        mMediaDataAdapter.setSelectable(enable);
        mMediaDataAdapter.setShowMask(!enable);
        setItemImageSize();
        checkBlankView();
    }

    /**
     * Five 4dp gaps (two edges and three between columns) are taken from the screen width and the
     * rest is split across four cells. Example: at 1080px width with 4dp equal to 12px, (1080 -
     * 60) / 4 gives 255px per cell.
     */
    private void setItemImageSize() {
        int margin = 4;
        int marginLeftRight = DensityUtil.dpToPx(mContext, margin) * 5;
        int itemImageSize = (AmDpiUtil.getScreenWidth(getContext()) - marginLeftRight) / 4;
        if (mMediaDataAdapter != null) {
            mMediaDataAdapter.setItemSize(itemImageSize);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter and for toasts; onDetach clears it.
        this.mContext = context;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen width changes on rotation, so the cell size is recomputed and all items are
        // rebound.
        setItemImageSize();
        if (mMediaDataAdapter != null) {
            mMediaDataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to the IMAGE ordinal when the argument is missing.
            mMediaType = MmType.getAlbumTypeByInt(bundle.getInt(KEY_MEDIA_TYPE, MmType.ALBUM.IMAGE.ordinal()));
        }
    }


    /**
     * 创建视图
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.picker_fragment_media_list, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        mContext = null;
        super.onDetach();
    }

    @Override
    public void onGoSystemAlbumClick(LocalMedia localMedia) {
        if (mSelectedChangeListener != null) {
            mSelectedChangeListener.openSystemAlbum(mMediaType);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Validates the clicked item before passing it to the host. An out-of-range position or a
     * missing file stops the click, and only the missing file shows a toast.
     */
    @Override
    public void onPictureItemClick(boolean selectable, ArrayList<LocalMedia> mediaData, int position, View image) {
        if (mediaData == null) {
            return;
        }
        if (position < 0 || position >= mediaData.size()) {
            return;
        }

        if (TextUtils.isEmpty(mediaData.get(position).getPath()) || !FileUtils.isFileExist(mediaData.get(position).getPath())) {
            ToastUtil.showCenterToast(mContext, getString(R.string.mm_file_empty));
            return;
        }

        // A video the adapter marked unselectable shows a not-supported toast instead of opening.
        if (!selectable && mMediaType == MmType.ALBUM.VIDEO) {
            ToastUtil.showCenterToast(getContext(), getString(R.string.mm_video_not_support));
            return;
        }
        // While masked, clicks on the video tab are refused with a reason that depends on the
        // mode. Editor origin comes first, then image-only mode, then needEditorMedia, and in any
        // other mode the click goes through.
        if (mMediaDataAdapter != null && mMediaDataAdapter.isShowMask()) {
            if (mMediaType == MmType.ALBUM.VIDEO) {
                if (mParam != null) {
                    if (mParam.fromType == MmType.FROM_TYPE.EDITOR) { //编辑页--只允许拍摄照片或选择照片
                        ToastUtil.showCenterToast(mContext, mContext.getString(R.string.mm_picker_photo_only));
                        return;
                    }
                    if (mParam.allowMediaType == MmType.ALBUM.IMAGE
                            || mParam.allowMediaType == MmType.ALBUM.IMAGE_ONLY_HIDE_VIDEO) {
                        ToastUtil.showCenterToast(mContext, mContext.getString(R.string.mm_picker_video_limit));
                        return;
                    } else if (mParam.needEditorMedia) {
                        ToastUtil.showCenterToast(mContext, mContext.getString(R.string.mm_picker_photo_video_select_limit));
                        return;
                    }
                }
            } else { //如果已经选择了，允许取消
                // On the image tab under the mask, only items already picked reach the host, so
                // the user can still open and deselect them.
                LocalMedia media = mediaData.get(position);
                if (media != null && !media.isPicked()) {
                    return;
                }
            }
        }
        if (mSelectedChangeListener != null) {
            mSelectedChangeListener.onPictureClicked(mediaData, position, image);
        }
    }

    /**
     * Handles a checkbox toggle: isPicked is the requested new state, the opposite of the current
     * one. The item only changes after the file, type, size and count checks pass.
     */
    @Override
    public void onSelectChange(boolean isCheck, LocalMedia media) {
        if (media == null || TextUtils.isEmpty(media.getPath()) || !FileUtils.isFileExist(media.getPath())) {
            ToastUtil.showCenterToast(mContext, getString(R.string.mm_file_empty));
            return;
        }

        // An item reported as not checkable is handed to noticeNotSupport and never toggled.
        if (!isCheck) {
            FileUtils.noticeNotSupport(mContext, media, true);
            {
                return;
            }
        }
        boolean isPicked = !media.isPicked();

        //已经选择的图片或者视频是否包含video
        boolean mIsHaveVideo = isHaveVideo();
        boolean isVideo = MediaChecker.isSupportedVideo(media.getPath(), media.getPictureType(), false);
        // The minimum-size check applies to images whenever cutMinImageSize is set, on deselect as
        // well as select.
        if (!isVideo && mParam.cutMinImageSize != null) {
            if (!BitmapUtil.isOverSize(getContext(), media, mParam.cutMinImageSize.width, mParam.cutMinImageSize.height)) {
                ToastUtil.showCenterToast(getContext(), getString(R.string.mm_picture_size_limit, mParam.cutMinImageSize.width, mParam.cutMinImageSize.height));
                return;
            }
        }

        int canSelectMediaCount = mParam.canSelectMediaCount;
        if (mSelectedChangeListener != null) {
            mSelectImages = mSelectedChangeListener.getSelectedMediaDataList();
        }
        if (mSelectImages == null) {
            return;
        }

        //个数判断
        if (isPicked) {
            // In editor mode only the image tab has a count cap here; the video tab is limited
            // through the mask instead.
            if (mParam.needEditorMedia) {
                if (mMediaType == MmType.ALBUM.IMAGE && mSelectImages.size() >= canSelectMediaCount) {
                    ToastUtil.showCenterToast(mContext, mContext.getString(R.string.album_select_picture_max_toast, mParam.canSelectMediaCount));
                    return;
                }
            } else {
                if ((mSelectImages != null) && (mSelectImages.size() >= canSelectMediaCount)) {
                    // At the cap in BOTH mode, an existing video leaves room for one fewer
                    // picture. Example: canSelectMediaCount 9 with a video already selected shows
                    // the limit as 8.
                    if (mParam.allowMediaType == MmType.ALBUM.BOTH) {
                        if (mIsHaveVideo) {
                            ToastUtil.showCenterToast(mContext, mContext.getString(R.string.album_video_picture_limit, mParam.canSelectMediaCount - 1));
                        } else {
                            ToastUtil.showCenterToast(mContext, mContext.getString(R.string.album_select_picture_max_toast, mParam.canSelectMediaCount));
                        }
                    } else if (mParam.allowMediaType == MmType.ALBUM.VIDEO
                            || mParam.allowMediaType == MmType.ALBUM.VIDEO_ONLY_HIDE_IMAGE) {
                        // In video-only modes at the cap, the toast appears only when a video is
                        // both selected and being added; the pick is refused either way.
                        if (mIsHaveVideo && isVideo) {
                            ToastUtil.showCenterToast(mContext, mContext.getString(R.string.album_one_video_at_most));
                        }
                    } else {
                        ToastUtil.showCenterToast(mContext, mContext.getString(R.string.album_select_picture_max_toast, mParam.canSelectMediaCount));
                    }

                    return;
                } else if (mIsHaveVideo && isVideo) {
                    ToastUtil.showCenterToast(mContext, mContext.getString(R.string.album_one_video_at_most));
                    return;
                }
            }
        }

        // The flag is set on the item before the host is told, so the host sees the new state.
        media.setPicked(isPicked);

        //选择监听
        if (mSelectedChangeListener != null) {
            mSelectedChangeListener.onMediaSelectChanged(media);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Fills the grid once the view exists, whether the tab is visible or not.
        notifyMediaData();
    }

    /**
     * Stores the list and refreshes at once only when the view exists and the tab is visible.
     * Otherwise onViewCreated or setUserVisibleHint(true) shows it later.
     */
    public void setData(ArrayList<LocalMedia> mediaData) {
        LogUtil.logVerbose(TAG, "setData  "
                + "isViewCreated:" + isViewCreated
                + " isUIVisible:" + isUiVisible
                + " " + getMimeType()
                + " class:" + this);
        mCurrentMediaList = mediaData;

        //当前显示状态直接刷新数据源
        if (isViewCreated && isUiVisible) {
            notifyMediaData();
        }
    }

    public void setMediaPickerParam(MediaPickerParam param) {
        mParam = param;
    }

    /**
     * Used only for logging; any type other than IMAGE or VIDEO reports "unknown".
     */
    public String getMimeType() {
        if (mMediaType == MmType.ALBUM.IMAGE) {
            return "Image";
        } else if (mMediaType == MmType.ALBUM.VIDEO) {
            return "Video";
        } else {
            return "unknown";
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible re-applies the mask and reloads the grid, so selections made on another
        // tab show up here.
        if (isVisibleToUser) {
            isUiVisible = true;
            notifyMediaData();
        } else {
            isUiVisible = false;
        }
    }

    @Override
    public int getSelectedIndex(LocalMedia media) {
        if (mSelectedChangeListener != null) {
            return mSelectedChangeListener.getSelectedIndex(media);
        }
        return -1;
    }

    @Override
    public List<LocalMedia> getSelectedMediaDataList() {
        if (mSelectedChangeListener != null) {
            return mSelectedChangeListener.getSelectedMediaDataList();
        }
        return null;
    }

}
