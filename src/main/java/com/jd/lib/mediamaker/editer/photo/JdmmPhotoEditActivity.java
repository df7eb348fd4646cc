/*
 * Hosts a multi-photo editing screen. It receives an EditPhotoParam, drops photos whose files are
 * missing, and shows the rest in a swipeable pager kept in step with a thumbnail strip. Filter,
 * sticker, text and crop tools are reached through dialogs and a font toolbar. The flags
 * editingPaster and pasterSelected decide through updateScrollEnabled whether the pager may swipe.
 * The fields currentMedia, currentIndex, currentFilterImage and currentPasteLayout track the page
 * being edited. finishWithResult either moves each existing temp file into the media path, or
 * deletes the temp files, and then returns the list under KEY_PARAM.
 */
package com.jd.lib.mediamaker.editer.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.jd.lib.mediamaker.JdmmBaseActivity;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.base.OnClickLimitListener;
import com.jd.lib.mediamaker.editer.photo.clip.CutImageType;
import com.jd.lib.mediamaker.editer.photo.edit.CutImageDialogFragment;
import com.jd.lib.mediamaker.editer.photo.paste.decals.DecalsDialogFragment;
import com.jd.lib.mediamaker.editer.photo.paste.fonts.FontToolBar;
import com.jd.lib.mediamaker.editer.photo.paste.fonts.data.StyleBean;
import com.jd.lib.mediamaker.editer.photo.paste.view.CsViewPager;
import com.jd.lib.mediamaker.editer.photo.paste.view.DecalsView;
import com.jd.lib.mediamaker.editer.photo.paste.view.FontView;
import com.jd.lib.mediamaker.editer.photo.paste.view.PasteLayout;
import com.jd.lib.mediamaker.editer.video.view.LinearLayoutManagerWrap;
import com.jd.lib.mediamaker.photo.adapter.EditPagerAdapter;
import com.jd.lib.mediamaker.photo.adapter.ImageProcessor;
import com.jd.lib.mediamaker.photo.adapter.ThumbnailAdapter;
import com.jd.lib.mediamaker.editer.photo.paste.PasteBean;
import com.jd.lib.mediamaker.editer.photo.paste.decals.DecalsAdapter;
import com.jd.lib.mediamaker.editer.photo.paste.decals.DecalsManager;
import com.jd.lib.mediamaker.paste.callback.PasteItem;
import com.jd.lib.mediamaker.jack.permission.AmPermissionHelper;
import com.jd.lib.mediamaker.jack.utils.AmJDMtaUtil;
import com.jd.lib.mediamaker.util.LogUtil;
import com.jd.lib.mediamaker.maker.MediaMaker;
import com.jd.lib.mediamaker.picker.MediaPicker;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.pub.JustDialog;
import com.jd.lib.mediamaker.pub.JustDialogUtils;
import com.jd.lib.mediamaker.pub.LoadingDialogFragment;
import com.jd.lib.mediamaker.pub.MmType;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.filter.FilterDialogFragment;
import com.jd.lib.mediamaker.pub.filter.FilterPresenter;
import com.jd.lib.mediamaker.utils.BitmapUtil;
import com.jd.lib.mediamaker.utils.FileUtils;
import com.jd.lib.mediamaker.picker.popup.ToastUtil;

import common.ui.bar.status.util.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Besides being the screen, the activity is the listener for the thumbnail strip, the pager
 * adapter, the decal picker and the image processor, so all their events come back to the methods
 * below.
 */
public class JdmmPhotoEditActivity extends JdmmBaseActivity implements ThumbnailAdapter.ThumbnailListener,
        EditPagerAdapter.EditCallback, DecalsAdapter.PasterSelectListener, ImageProcessor.PhotoSaveListener {

    /**
     * Used both as the log tag and as the page id passed with every analytics event below.
     */
    public static String TAG = "JdmmPhotoEditActivity";
    // 退出页布局
    public FrameLayout backLayout;
    // 编辑的图片列表（适配器）
    public EditPagerAdapter editAdapter;
    // 编辑的图片列表，可以左右滑动
    public CsViewPager viewPager;
    // 底部图片列表（适配器）
    public ThumbnailAdapter selectedAdapter;
    // 底部图片列表
    public RecyclerView selectedRecyclerView;
    // 添加图片按钮
    public View addButton;
    // 保存按钮
    public TextView finishButton;
    // 图片编辑参数
    public EditPhotoParam editParam;
    // 图片库
    public ArrayList<LocalMedia> mediaList;
    /**
     * The one processor is shared: it is handed to the pager adapter, its save executor runs
     * CutSaveTask, and its preview and apply executors render filters.
     */
    public final ImageProcessor photoSaver = new ImageProcessor(this);
    // 保存贴纸
    public PasteLayout savePasteLayout;
    // 贴纸数据
    public final DecalsManager decalsManager = new DecalsManager();
    // 选中的图片
    public volatile LocalMedia currentMedia;
    // 当前图片在viewPager中的位置
    public int currentIndex = 0;
    // 当前View Pager中的贴纸
    public PasteLayout currentPasteLayout = null;
    // 文字编辑工具
    public FontToolBar fontToolBar;
    // 滤镜图
    public FilterImageView currentFilterImage = null;
    // 是否编辑过
    public boolean edited = false;
    // 贴纸弹层
    public DecalsDialogFragment decalsDialog;
    // 裁剪弹层
    public CutImageDialogFragment cutDialog;
    // 滤镜Presenter
    public final FilterPresenter filterPresenter = new FilterPresenter();
    // 是否处于贴纸编辑状态
    public boolean editingPaster;
    // 是否有选中贴纸
    public boolean pasterSelected;

    /**
     * 加载提示
     */
    public LoadingDialogFragment loadingDialog;

    /**
     * Routes every toolbar and header click by view id. Ids that match no branch are ignored.
     */
    public final OnClickLimitListener clickListener = new OnClickLimitListener() {
        @Override
        public void onClickLimit(View v) {
            if (R.id.btn_back == v.getId()) {
                handleBack();
            } else if (R.id.btn_finish == v.getId()) {
                // Paste beans of all pages are stored before savePhotos is given the list and the
                // pager. The false argument differs from onBeforeDelete, which passes true.
                if (editAdapter != null) {
                    editAdapter.savePasteBeansForAll(false);
                }
                // 保存图片
                photoSaver.savePhotos(JdmmPhotoEditActivity.this, viewPager, savePasteLayout, editAdapter, mediaList, editParam.bitmapFormat);
                // 释放资源
                photoSaver.release();
                AmJDMtaUtil.onClickWithPageId(JdmmPhotoEditActivity.this, "picture_complete", TAG, edited ? "1" : "0", "picture_edit");
            }
            // 滤镜按钮
            else if (R.id.mBtnFilter == v.getId()) {
                showFilterDialog();
            }
            // 贴纸按钮
            else if (R.id.mBtnDecals == v.getId()) {
                // A new fragment is built on each tap, but it is only added when no fragment
                // tagged DecalsDialogFragment is attached, so repeated taps do not stack dialogs.
                // Swiping is locked both directly and through editingPaster, so later
                // updateScrollEnabled calls keep it locked until onPasterConfirmed clears the
                // flag.
                if (isFinishing()) return;
                decalsDialog = DecalsDialogFragment.newInstance(editParam.mChannel, decalsManager, JdmmPhotoEditActivity.this);
                if (!decalsDialog.isAdded() && getSupportFragmentManager().findFragmentByTag("DecalsDialogFragment") == null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(decalsDialog, "DecalsDialogFragment");
                    transaction.commitAllowingStateLoss();
                    if (viewPager != null) {
                        viewPager.setScrollEnabled(false);
                    }
                    editingPaster = true;
                    updateScrollEnabled();
                }
                AmJDMtaUtil.onClickWithPageId(JdmmPhotoEditActivity.this, "picture_paster", TAG, "", "picture_edit");
            } else if (R.id.mIvAdd == v.getId()) {
                // Paste state is stored before leaving for the picker. onActivityResult later
                // copies rPasterBean and the other edit fields of each kept photo onto the entries
                // the picker returns.
                if (editAdapter != null) {
                    editAdapter.savePasteBeansForAll(false);
                }
                openMediaPicker();
            }
            // 裁剪按钮
            else if (R.id.mBtnEdit == v.getId()) {
                showCutDialog();
            }
            // 文字按钮
            else if (R.id.mBtnFonts == v.getId()) {
                addFontView();
            }
        }
    };

    /**
     * These accessors are how CutImageCallback and CutSaveTask reach the activity's state.
     */
    public LocalMedia getCurrentMedia() {
        return currentMedia;
    }

    public ImageProcessor getPhotoSaver() {
        return photoSaver;
    }

    public EditPhotoParam getEditParam() {
        return editParam;
    }

    public ArrayList<LocalMedia> getMediaList() {
        return mediaList;
    }

    /**
     * Setup requires KEY_PARAM in the intent, otherwise the activity just finishes. An empty list
     * reports code 5001 and finishes. Views are built only after at least one photo has been shown
     * to exist, because initViews reads mediaList and editParam.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null == intent || !intent.hasExtra("KEY_PARAM")) {
            finish();
            return;
        }
        editParam = intent.getParcelableExtra("KEY_PARAM");
        // mediaList refers to the same list object as editParam.photoPath, so the removals below
        // also change the parameter's list.
        mediaList = editParam.photoPath;
        if (mediaList == null || mediaList.size() <= 0) {
            ToastUtil.showBottomToast(this, "数据异常");
            onSaveError(5001, 0, 0);
            finish();
            return;
        } else {
            // 检查图片文件是否存在
            int originalSize = mediaList.size();
            int errorCount = 0;
            // The index advances only when an entry is kept, because remove shifts later items
            // down. For example, with [a, missing, b], i=0 keeps a, i=1 removes the missing entry
            // so b moves to 1, and i=1 then keeps b. That gives errorCount 1, and code 5002 is
            // reported with 3 and 1.
            for (int i = 0; i < mediaList.size(); ) {
                LocalMedia mLocalMedia = mediaList.get(i);
                if (mLocalMedia == null || TextUtils.isEmpty(mLocalMedia.getPath())
                        || !FileUtils.isFileExist(mLocalMedia.getPath())) {
                    mediaList.remove(i);
                    errorCount++;
                    continue;
                }
                i++;
            }
            if (errorCount > 0) {
                onSaveError(5002, originalSize, errorCount);

                // The "filtered" toast appears only when some photos survive. If none survive, the
                // branch below shows its own toast and finishes.
                if (mediaList.size() > 0) {
                    ToastUtil.showBottomToast(JdmmPhotoEditActivity.this, "图片文件异常,已为您过滤无效文件");
                }
            }
            if (mediaList.size() <= 0) {
                ToastUtil.showBottomToast(JdmmPhotoEditActivity.this, "图片文件异常");
                finish();
                return;
            }
        }
        setContentView(R.layout.mm_edit_activity);
        initViews();
        AmJDMtaUtil.sendPagePv(this, TAG, "picture_edit");
        // 沉浸式状态栏
        if (StatusBarUtil.canUseLightStatusBar(this)) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        } else {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.gray_33));
        }
        // The filter groups and decal data are fetched for the channel after the views exist. The
        // dialogs opened later read from these shared objects.
        filterPresenter.loadGroupData(editParam.mChannel);
        decalsManager.loadData(editParam.mChannel);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission check runs on every resume, not only on the first one. After returning
        // from settings, a grant therefore refreshes the strip.
        requestStoragePermission();
    }

    /**
     * The Bundle describes the request to AmPermissionHelper, and mPs lists the actual Android
     * permission. Cancel closes the editor. Denied, open-setting and ignored do nothing beyond the
     * helper's default handling.
     */
    public final void requestStoragePermission() {
        // 权限申请
        final Bundle mBundle = new Bundle();
        // 方法名
        mBundle.putString("methodName", "getPermission");
        // 操作类
        mBundle.putString("className", "JdmmPhotoEditActivity");
        // 组件名
        mBundle.putString("moduleName", "mediaPicker");
        // 权限名称
        mBundle.putStringArray("permissionNames", new String[]{getString(R.string.p_storage)});
        //权限描述
        mBundle.putStringArray("permissionTips", new String[]{getString(R.string.p_storage_tip)});
        // 是否主动申请
        mBundle.putBoolean("isInitiative", true);
        // 具体的权限
        final String[] mPs = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE // 存储权限
        };
        AmPermissionHelper.hasGrantedPermissions(this, mBundle, mPs, true, new AmPermissionHelper.AbstractPermissionResultCallBack() {
            @Override
            public void onGranted() {
                super.onGranted();
                // On grant the strip is reset with the current list and selection, because
                // thumbnails may not have loaded before storage access was granted.
                if (selectedAdapter != null) {
                    selectedAdapter.setMedia(mediaList, currentMedia);
                }
            }

            @Override
            public void onDenied() {
                super.onDenied();
            }

            @Override
            public void onCanceled() {
                super.onCanceled();
                finish();
            }

            @Override
            public void onOpenSetting() {
                super.onOpenSetting();
            }

            @Override
            public void onIgnored() {
                super.onIgnored();
            }
        });
    }

    /**
     * Handles the list returned by openMediaPicker, which starts the picker with request code
     * 20002. Invalid entries are filtered as in onCreate and reported with code 5011. If none
     * survive, a toast is shown and the current list and edits stay untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20002 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("KEY_PARAM")) {
            ArrayList<LocalMedia> mPhotos = data.getParcelableArrayListExtra("KEY_PARAM");
            if (mPhotos != null && mPhotos.size() > 0) {
                // 检查图片文件是否存在
                int originalSize = mPhotos.size();
                int errorCount = 0;
                for (int i = 0; i < mPhotos.size(); ) {
                    LocalMedia mLocalMedia = mPhotos.get(i);
                    if (mLocalMedia == null || TextUtils.isEmpty(mLocalMedia.getPath())
                            || !FileUtils.isFileExist(mLocalMedia.getPath())) {
                        mPhotos.remove(i);
                        errorCount++;
                        continue;
                    }
                    i++;
                }
                if (errorCount > 0) {
                    onSaveError(5011, originalSize, errorCount);
                }
                if (mPhotos.size() <= 0) {
                    ToastUtil.showBottomToast(JdmmPhotoEditActivity.this, "添加图片失败，请重试");
                    return;
                }

                // The strip selects the first photo, or the last one when the returned list is
                // longer than the old list. For example, going from 2 photos to 3 selects index 2,
                // while 3 photos to 3 selects index 0.
                int selectIndex = 0;
                // 以路径为键建立新列表的索引
                HashMap<String, LocalMedia> tempLocalMedias = new HashMap<>();
                // Only when "apply to all" is active do new photos inherit currentFilter and
                // filterIntensity. A photo that already carries a filter keeps its own. The map is
                // keyed by path for the merge below.
                for (LocalMedia data1 : mPhotos) {
                    // 已经应用了滤镜 同时新增图片没有应用滤镜
                    if (filterApplied && data1.rFilterBean == null) {
                        data1.rFilterBean = currentFilter;
                        data1.fIntensity = filterIntensity;
                    }
                    tempLocalMedias.put(data1.getPath(), data1);
                }

                // Old and new entries are matched by path. A matched entry copies the temp file,
                // extras, filter, pasters, props and cut type onto the new object. An unmatched
                // entry was removed in the picker, so its temp file is deleted. For example, old
                // [a, b] with new [a, c] keeps a's edits, deletes b's temp file, and leaves c
                // fresh.
                if (mediaList != null && mediaList.size() > 0) {
                    for (LocalMedia localMedia : mediaList) {
                        LocalMedia temp = tempLocalMedias.get(localMedia.getPath());
                        // 存在的情况
                        if (temp != null) {
                            temp.setTempPath(localMedia.getTempPath());
                            temp.setExtraMap(localMedia.getExtraMap());
                            temp.setFilterInfo(localMedia.getFilterInfo());

                            temp.rFilterBean = localMedia.rFilterBean;
                            temp.rPasterBean = localMedia.rPasterBean;
                            temp.fIntensity = localMedia.fIntensity;
                            temp.rPropGrop = localMedia.rPropGrop;
                            temp.rPropBean = localMedia.rPropBean;
                            temp.mCutImageType = localMedia.mCutImageType;
                        }
                        // 已被移除的图片，删除temp文件
                        else {
                            if (!TextUtils.isEmpty(localMedia.getTempPath())) {
                                FileUtils.deleteDir(new File(localMedia.getTempPath()));
                            }
                        }
                    }

                    // 添加中选中的为mPhotos中最后一条
                    if (mPhotos.size() > mediaList.size()) {
                        selectIndex = mPhotos.size() - 1;
                    }
                }
                // From here on, mediaList is the returned list rather than editParam.photoPath.
                // The add button is recomputed against the new count.
                mediaList = mPhotos;
                updateAddButtonVisibility();
                if (selectedAdapter != null) {
                    selectedAdapter.setMedia(mediaList, mediaList.get(selectIndex));
                }
                if (selectedRecyclerView != null) {
                    selectedRecyclerView.scrollToPosition(selectIndex);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The pager adapter is notified before the base class tears down the activity.
        notifyAdapterChanged();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Caches the main views, wires click and page listeners, and shows or hides tool buttons
     * according to editParam. It runs once, from onCreate, after the photo list has been
     * validated.
     */
    public final void initViews() {
        savePasteLayout = findViewById(R.id.mSavePasteLayout);

        backLayout = findViewById(R.id.fl_back);
        // Fixes the back layout's params to its first laid-out size, then removes itself. For
        // example, a first layout of 1080 by 200 keeps the view at exactly 1080 by 200 afterwards.
        backLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                backLayout.getLayoutParams().width = right - left;
                backLayout.getLayoutParams().height = bottom - top;
                v.removeOnLayoutChangeListener(this);
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(clickListener);
        finishButton = findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(clickListener);

        // The offscreen limit of 1 keeps one page on each side of the current page alive.
        viewPager = findViewById(R.id.editViewPager);
        // 预加载前后两个页面
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (selectedAdapter != null) {
                    selectedAdapter.selectItem(position);
                }
                if (null != selectedRecyclerView) {
                    selectedRecyclerView.smoothScrollToPosition(position);
                }
                onMediaSelected(mediaList.get(position), position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 图片预览列表
        LinearLayoutManagerWrap layoutManager = new LinearLayoutManagerWrap(this, RecyclerView.HORIZONTAL, false);
        selectedRecyclerView = findViewById(R.id.mSelectedRecyclerView);
        selectedRecyclerView.setLayoutManager(layoutManager);
        selectedAdapter = new ThumbnailAdapter(this, this);
        selectedRecyclerView.setAdapter(selectedAdapter);
        selectedAdapter.setMedia(mediaList, currentMedia);
        // 添加图片按钮
        addButton = findViewById(R.id.mIvAdd);
        addButton.setOnClickListener(clickListener);
        updateAddButtonVisibility();

        // 按参数显示底部工具栏
        if (editParam.showFilter || editParam.showDecals || editParam.showFont || editParam.showCutImage) {
            // The bar is shown when any of the four tool flags is set, and each button below is
            // shown only for its own flag.
            findViewById(R.id.mFLBottom).setVisibility(View.VISIBLE);
            View btnFilter = findViewById(R.id.mBtnFilter);
            btnFilter.setOnClickListener(clickListener);
            btnFilter.setVisibility(editParam.showFilter ? View.VISIBLE : View.GONE);
            View decals = findViewById(R.id.mBtnDecals);
            decals.setOnClickListener(clickListener);
            decals.setVisibility(editParam.showDecals ? View.VISIBLE : View.GONE);
            View fontButton = findViewById(R.id.mBtnFonts);
            fontButton.setOnClickListener(clickListener);
            fontButton.setVisibility(editParam.showFont ? View.VISIBLE : View.GONE);
            View editButton = findViewById(R.id.mBtnEdit);
            editButton.setOnClickListener(clickListener);
            editButton.setVisibility(editParam.showCutImage ? View.VISIBLE : View.GONE);
        } else {
            // 隐藏底部所有按钮则直接隐藏整个栏目
            findViewById(R.id.mFLBottom).setVisibility(View.GONE);
        }


        // 文字工具栏
        fontToolBar = findViewById(R.id.mFontToolBar);
        // The toolbar forwards font, style and text changes to the current page's paste layout, if
        // there is one. Showing and hiding the toolbar toggles editingPaster, so swiping stays
        // locked while text is being edited.
        fontToolBar.filter(editParam.mChannel);
        fontToolBar.setListener(new FontToolBar.FontToolListener() {
            @Override
            public void onFontSelected(ReBean fontBean) {
                if (getPasteLayout() != null) {
                    getPasteLayout().applyReBean(fontBean);
                }
            }

            @Override
            public void onStyleSelected(StyleBean styleBean) {
                if (getPasteLayout() != null) {
                    getPasteLayout().applyStyle(styleBean);
                }
            }

            @Override
            public void onTextChanged2(String text) {
                if (getPasteLayout() != null) {
                    getPasteLayout().setFontText(text);
                }
            }

            @Override
            public void onAddText() {
                addFontView();
            }

            @Override
            public void onShown() {
                editingPaster = true;
                updateScrollEnabled();
            }

            @Override
            public void onHidden() {
                editingPaster = false;
                updateScrollEnabled();
            }
        });
    }

    /**
     * This is the entry point for a new selection, reached from the strip and from onPageSelected.
     * It resets the edit flags, records the media, and moves the pager. Before the pager's first
     * layout, that work is deferred to a one-shot layout listener; later calls run it at once and
     * also bind the page views.
     */
    @Override
    public void onMediaSelected(LocalMedia media, final int index, final boolean isFirst) {
        // 切换图片时重置编辑状态
        editingPaster = false;
        pasterSelected = false;
        updateScrollEnabled();
        currentMedia = media;
        // The deferred path does not call bindPageViews, so the cached views for the first page
        // arrive through onPasteChanged.
        if (firstLayout) {
            if (viewPager != null) {
                viewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if (isFirst) {
                            initEditAdapter(index);
                        }
                        currentIndex = index;
                        if (editAdapter != null) {
                            editAdapter.setCurrentPosition(index);
                        }
                        viewPager.setCurrentItem(index, false);
                        v.removeOnLayoutChangeListener(this);
                    }
                });
            }
        } else {
            // isFirst rebuilds the adapter at this index, and setCurrentPosition runs before
            // setCurrentItem so the adapter knows the target page first.
            if (isFirst) {
                initEditAdapter(index);
            }
            currentIndex = index;
            if (editAdapter != null) {
                editAdapter.setCurrentPosition(index);
            }
            viewPager.setCurrentItem(index, false);
            if (editAdapter != null) {
                View view = editAdapter.getView(currentIndex);
                bindPageViews(view, currentMedia, currentIndex);
            }
        }
        // The flag is cleared here, before the deferred listener fires, so any second call ahead
        // of the first layout takes the immediate branch.
        firstLayout = false;
        updateAddButtonVisibility();
    }

    /**
     * Stays true only until the first onMediaSelected call, and chooses its deferred-layout
     * branch.
     */
    public boolean firstLayout = true;


    /**
     * The add button is visible while the list is null or below the maximum. For example, with a
     * maximum of 9, eight photos show the button and nine hide it.
     */
    public final void updateAddButtonVisibility() {
        if (addButton != null) {
            addButton.setVisibility((null == mediaList || mediaList.size() < editParam.getMaxPhotoNumber()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Notifies the old adapter, builds a new one over the current mediaList with the start
     * position set before setAdapter, then notifies the new one.
     */
    public final void initEditAdapter(final int index) {
        notifyAdapterChanged();
        editAdapter = new EditPagerAdapter(this, mediaList, photoSaver, this);
        editAdapter.setCurrentPosition(index);
        viewPager.setAdapter(editAdapter);
        notifyAdapterChanged();
    }

    /**
     * Caches the filter image and paste layout of a page. A null view leaves the previous
     * references in place.
     */
    public final void bindPageViews(View contentView, LocalMedia media, int position) {
        if (contentView != null) {
            currentFilterImage = contentView.findViewById(R.id.mEditImageView);
            currentPasteLayout = contentView.findViewById(R.id.mPasteLayout);
        }
    }

    /**
     * A no-op until an adapter has been created.
     */
    public final void notifyAdapterChanged() {
        if (editAdapter != null) {
            editAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示新的编辑图，并同步滤镜与贴纸区域
     */
    public final void updateEditBitmap(Bitmap bitmap) {
        // A null bitmap changes nothing. Otherwise the filter is re-rendered on the apply executor
        // only when the view reports that the media's filter path and intensity are not already
        // applied. The paste layout is then fitted to the bitmap's width and height.
        if (bitmap != null) {
            FilterImageView view = getFilterImageView();
            if (view != null) {
                view.setImageBitmap(bitmap);
                if (currentMedia != null && !view.isApplied(currentMedia.getFilterPath(), currentMedia.fIntensity)) {
                    view.setFilter(bitmap, currentMedia.getFilterPath(), currentMedia.fIntensity, false, photoSaver.getApplyExecutor());
                }
            }
            int width = bitmap == null ? 0 : bitmap.getWidth();
            int height = bitmap != null ? bitmap.getHeight() : 0;
            ImageProcessor.fitPasteLayout(viewPager, getFilterImageView(), getPasteLayout(), width, height);
        }
    }

    /**
     * 处理返回
     */
    public final void handleBack() {
        // While the font toolbar is open, back only closes it. When edits exist, the confirmation
        // dialog's right button discards them through finishWithResult(false, false); without
        // edits, back discards at once.
        if (fontToolBar != null && fontToolBar.getVisibility() == View.VISIBLE) {
            fontToolBar.close();
            return;
        }
        AmJDMtaUtil.onClickWithPageId(JdmmPhotoEditActivity.this, "picture_return", TAG, "", "picture_edit");
        if (edited) {
            final JustDialog dialog = JustDialogUtils.createDialogWithStyle2(this,
                    getResources().getString(R.string.mm_quit_edit_dialog),
                    getResources().getString(R.string.mm_quit_continue_edit),
                    getResources().getString(R.string.media_dialog_ok));
            if (dialog != null) {
                dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnRightButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishWithResult(false, false);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else {
            finishWithResult(false, false);
        }
    }

    /**
     * 显示裁剪弹层
     */
    public final void showCutDialog() {
        // The current media's edit path must name an existing file, otherwise a toast is shown
        // instead of the cropper.
        if (isFinishing()) return;
        String path = "";
        if (currentMedia != null) {
            path = currentMedia.getEditPath();
        }

        if (TextUtils.isEmpty(path) || !FileUtils.isFileExist(path)) {
            ToastUtil.showBottomToast(JdmmPhotoEditActivity.this, "图片数据异常，请重试");
            return;
        }

        CutImageType cutType = currentMedia != null ? currentMedia.mCutImageType : null;
        // A dialog is built only when none exists, or when the old one is not added and no
        // fragment is tagged CutImageDialogFragment. CutImageCallback nulls cutDialog on clip or
        // cancel, so the next tap builds again, seeded with the media's last cut type and the crop
        // options from editParam.
        if (cutDialog == null || (!cutDialog.isAdded() && getSupportFragmentManager()
                .findFragmentByTag("CutImageDialogFragment") == null)) {
            cutDialog = CutImageDialogFragment.newInstance(null, path, new CutImageCallback(this));
            cutDialog.setCutTypes(editParam.cutImageTypes);
            cutDialog.setImageCutRectDrag(editParam.isImageCutRectDrag);
            cutDialog.setShowCutReset(editParam.showCutReset);
            cutDialog.setShowCutRotate(editParam.showCutRotate);
            cutDialog.setDefaultCutType(cutType);
            cutDialog.setMinImageSize(editParam.cutMinImageSize);
            cutDialog.setCustomImageRate(editParam.cutCustomImageRate);
            cutDialog.show(getSupportFragmentManager(), "CutImageDialogFragment");
            AmJDMtaUtil.onClickWithPageId(JdmmPhotoEditActivity.this, "picture_cut", TAG, "", "picture_edit");
        }
    }


    /**
     * The first three fields hold the "apply to all" choice that onActivityResult gives to newly
     * added photos. filterBitmap is the downsampled source used for previews, and it is cleared on
     * confirm.
     */
    public ReBean currentFilter = null;
    public float filterIntensity = 1.0f;
    public boolean filterApplied = false;
    public Bitmap filterBitmap = null;

    /**
     * 显示滤镜弹层
     */
    public final void showFilterDialog() {
        // Opens the filter picker seeded with the current media's filter and intensity. The picker
        // is told whether there are several photos and whether "apply to all" is on. While it is
        // open, the save button is hidden and swiping is locked; confirmFilter restores both.
        if (isFinishing()) return;
        filterBitmap = BitmapUtil.getFitSampleBitmap(this, currentMedia.getEditPath());
        boolean multiImages = mediaList != null && mediaList.size() > 1;
        ReBean rb = currentMedia == null ? null : currentMedia.rFilterBean;
        float intensity = currentMedia == null ? 1f : currentMedia.fIntensity;
        FilterDialogFragment dialog = FilterDialogFragment.newInstance(filterPresenter, rb, true,
                multiImages, filterApplied, intensity, new FilterDialogFragment.Listener() {
            // Each pick is written to the current media at once, before any confirmation. The
            // preview is rendered on the preview executor from filterBitmap, which is reloaded
            // when it is null or recycled. An empty path is used when the filter is null.
            @Override
            public void selectedFilter(ReBean filter, float intensity, boolean apply, boolean isManual) {
                // 记录当前图片的滤镜选择
                if (currentMedia != null) {
                    currentMedia.rFilterBean = filter;
                    currentMedia.fIntensity = intensity;
                }
                if (null != filter) {
                    edited = true;
                }
                if (apply) {
                    AmJDMtaUtil.onClickWithPageId(JdmmPhotoEditActivity.this, "picture_Filter_1",
                            getClass().getSimpleName(), filter == null ? "" : filter.name, "picture_edit");
                }
                String filterPath = filter != null ? filter.getPath() : "";
                if (null != getFilterImageView()) {
                    // 第一次选中滤镜模板时获取图片
                    if (filterBitmap == null || filterBitmap.isRecycled()) {
                        filterBitmap = BitmapUtil.getFitSampleBitmap(JdmmPhotoEditActivity.this, currentMedia.getEditPath());
                    }
                    getFilterImageView().setFilter(filterBitmap, filterPath, intensity, isManual, photoSaver.getPreviewExecutor());
                }
            }

            @Override
            public void confirmFilter(ReBean filter, float intensity, boolean applyToAll) {
                // 当前图片选择已在 selectedFilter 里提前持久化，此处确认后只处理"应用到所有图片"逻辑
                filterBitmap = null;
                // The confirmation decides whether "apply to all" stays on for later additions.
                // The preview bitmap is dropped so the next dialog loads a fresh one.
                filterApplied = applyToAll;
                setSaveButtonVisible(true);
                editingPaster = false;
                updateScrollEnabled();
                String filterName = "";
                // With applyToAll, every media gets the filter and intensity, and the adapter
                // re-renders the other pages, skipping currentIndex, which already shows it.
                // Otherwise the remembered choice resets to null and 1.0, so photos added later
                // get no filter.
                if (applyToAll) {
                    currentFilter = filter;
                    filterIntensity = intensity;
                    // 应用滤镜到所有
                    if (mediaList != null) {
                        for (LocalMedia media : mediaList) {
                            media.rFilterBean = filter;
                            media.fIntensity = intensity;
                        }
                    }
                    // 同步其他页面的滤镜效果
                    if (editAdapter != null) {
                        String filterPath = filter != null ? filter.getPath() : "";
                        editAdapter.applyFilterToOthers(filterPath, intensity, currentIndex);
                    }
                } else {
                    currentFilter = null;
                    filterIntensity = 1.0f;
                }
                if (null != filter) {
                    filterName = filter.name;
                }
                AmJDMtaUtil.onClickWithPageId(JdmmPhotoEditActivity.this, "Filter_confirm_1",
                        getClass().getSimpleName(), filterName, "picture_edit");
            }
        });
        dialog.show(getSupportFragmentManager(), "FilterDialogFragment");
        setSaveButtonVisible(false);
        editingPaster = true;
        updateScrollEnabled();
        AmJDMtaUtil.onClickWithPageId(JdmmPhotoEditActivity.this, "picture_Filter", TAG, "", "picture_edit");
    }


    /**
     * Marks the photo edited before the limit check. The limit counts every child of the paste
     * layout, so for example a maximum of 10 with 10 children shows the tip instead. The decal is
     * added only when its file exists, inflated without a parent and handed the layout through
     * loadFrom.
     */
    @Override
    public void onDecalsAdded(ReBean rb) {
        edited = true;
        AmJDMtaUtil.onClickWithPageId(JdmmPhotoEditActivity.this, "picture_paster_add", JdmmPhotoEditActivity.class.getSimpleName(), rb.id, "picture_edit");
        if (getPasteLayout() != null && getPasteLayout().getChildCount() < editParam.getMaxDecalsNumber()) {
            String path = rb.getPath();
            if (!TextUtils.isEmpty(path) && FileUtils.isFileExist(path)) {
                if (getPasteLayout() != null) {
                    DecalsView view = (DecalsView) LayoutInflater.from(this).inflate(R.layout.mm_decals_layout, null);
                    view.loadFrom(new PasteBean(ReBean.TYPE.DECALS, rb, null), getPasteLayout());
                }
            }
        } else {
            showMaxDecalsTip(editParam.getMaxDecalsNumber());
        }
    }

    /**
     * The max-decals string resource is formatted with the count, for example 10.
     */
    public final void showMaxDecalsTip(int maxCount) {
        ToastUtil.showBottomToast(this, String.format(getResources().getString(R.string.mm_max_decals), maxCount));
    }

    public FilterImageView getFilterImageView() {
        return currentFilterImage;
    }

    /**
     * 获取贴纸控件
     *
     * @return 结果
     */
    public final PasteLayout getPasteLayout() {
        return currentPasteLayout;
    }

    /**
     * 添加图片
     */
    public final void openMediaPicker() {
        // A TAKE_PHOTO origin reopens the capture flow for photos only; any other origin opens the
        // album with images only. Both preselect the current list, cap the selection at the photo
        // maximum, and use request code 20002, which onActivityResult checks for.
        if (editParam.mFrom == MmType.FROM_TYPE.TAKE_PHOTO) {
            MediaMaker.builder().copy(editParam).canSelectMediaCount(editParam.getMaxPhotoNumber())
                    .openType(MmType.getOpenTypeByEditFrom(editParam.mFrom)).fromType(MmType.FROM_TYPE.EDITOR)
                    .allowTakeType(MmType.ALLOW_TAKE_TYPE.TAKE_PHOTO).selectMediaList(mediaList).needEditorMedia(false)
                    .start(this, 20002);
        } else {
            MediaPicker.builder().copy(editParam).canSelectMediaCount(editParam.getMaxPhotoNumber())
                    .cameraOrVideoAction(0).openPageType(MmType.getOpenTypeByEditFrom(editParam.mFrom)).selectMediaList(mediaList)
                    .allowMediaType(MmType.ALBUM.IMAGE_ONLY_HIDE_VIDEO).fromType(MmType.FROM_TYPE.EDITOR)
                    .needEditorMedia(false).start(this, 20002);
        }
    }

    /**
     * 添加自定义字体
     */
    public final void addFontView() {
        // Text views count toward the same maximum as decals, because both are children of the
        // paste layout. The toolbar is opened only when a view was attached.
        edited = true;
        if (getPasteLayout() != null && getPasteLayout().getChildCount() < editParam.getMaxDecalsNumber()) {
            FontView view = (FontView) LayoutInflater.from(this).inflate(R.layout.mm_font_layout, null);
            getPasteLayout().attachView(view);
            showFontToolBar();
        } else {
            showMaxDecalsTip(editParam.getMaxDecalsNumber());
        }
    }

    /**
     * 显示文字编辑工具
     */
    public final void showFontToolBar() {
        if (fontToolBar != null) {
            fontToolBar.open(true);
        }
    }

    /**
     * Hidden while the filter dialog is open and shown again on confirm.
     */
    public final void setSaveButtonVisible(boolean visible) {
        if (finishButton != null) {
            finishButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void updateScrollEnabled() {
        // viewPager可以滑则根据当前是否有编辑动作决定是否可以滑
        if (viewPager != null) {
            // Swiping is allowed only when neither flag is set. For example, a visible control on
            // a selected paster sets pasterSelected, which locks the pager even when no tool is
            // open.
            viewPager.setScrollEnabled(!editingPaster && !pasterSelected);
        }
    }

    @Override
    public void showLoading() {
        if (isFinishing()) return;
        // The dialog is created once and reused. It is shown only when it is not added and no
        // fragment is tagged LoadingDialogFragment, so repeated calls do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment.newInstance(getResources().getString(R.string.mm_save_photo));
        }
        if (!loadingDialog.isAdded() && getSupportFragmentManager()
                .findFragmentByTag("LoadingDialogFragment") == null) {
            loadingDialog.show(getSupportFragmentManager(), "LoadingDialogFragment");
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && !loadingDialog.isHidden()) {
            // Dismissal happens only while the dialog is attached to a fragment manager, but the
            // reference is dropped in any case, so the next showLoading builds a new dialog.
            if (loadingDialog.getFragmentManager() != null) {
                loadingDialog.dismissAllowingStateLoss();
            }
            loadingDialog = null;
        }
    }

    /**
     * With save true, each media whose temp file exists gets that file as its path, after an
     * optional copy into the album, and every media is reported and cleared of filter and paster
     * data. With save false, temp files are deleted. The list then goes back under KEY_PARAM with
     * RESULT_OK, or with RESULT_FIRST_USER when not saving.
     */
    @Override
    public void finishWithResult(boolean save, boolean onlyForSingle) {
        if (save) {
            if (mediaList != null && mediaList.size() > 0) {
                for (LocalMedia media : mediaList) {
                    if (media != null && !TextUtils.isEmpty(media.getTempPath()) &&
                            FileUtils.isFileExist(media.getTempPath())) {
                        if (editParam.isSavePhotoToAlbum) {
                            FileUtils.insertToAlbum(this, media.getTempPath(), false);
                        }
                        // For example, a temp path of /x/t.jpg becomes the path and the temp path
                        // is cleared, so later cleanup will not delete the saved file.
                        media.setPath(media.getTempPath());
                        media.setTempPath(null);
                    }
                    reportMediaUsage(media);
                }
            }
        } else {
            // 取消清除临时文件夹
            if (mediaList != null && mediaList.size() > 0) {
                // On discard every temp file is removed and its reference cleared, so the caller
                // only receives the original paths.
                for (LocalMedia media : mediaList) {
                    if (!TextUtils.isEmpty(media.getTempPath())) {
                        FileUtils.deleteDir(new File(media.getTempPath()));
                        media.setTempPath(null);
                    }
                }
            }
        }
        // 最后一个图片被删除时清空列表返回
        if (mediaList != null) {
            // onlyForSingle returns an empty list. Otherwise the paths are rechecked, with code
            // 5008 reported for losses. If nothing survives, the activity finishes without setting
            // a result.
            if (onlyForSingle) {
                mediaList.clear();
                notifyAdapterChanged();
            } else {
                // 检查图片文件是否存在
                int originalSize = mediaList.size();
                int errorCount = 0;
                for (int i = 0; i < mediaList.size(); ) {
                    LocalMedia mLocalMedia = mediaList.get(i);
                    if (mLocalMedia == null || TextUtils.isEmpty(mLocalMedia.getPath())
                            || !FileUtils.isFileExist(mLocalMedia.getPath())) {
                        mediaList.remove(i);
                        errorCount++;
                        continue;
                    }
                    i++;
                }
                if (errorCount > 0) {
                    notifyAdapterChanged();
                    onSaveError(5008, originalSize, errorCount);
                }
                if (mediaList.size() <= 0) {
                    ToastUtil.showBottomToast(JdmmPhotoEditActivity.this, "保存图片异常，请重试");
                    finish();
                    return;
                }
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("KEY_PARAM", mediaList);
        setResult(save ? Activity.RESULT_OK : Activity.RESULT_FIRST_USER, intent);
        finish();
    }

    /**
     * Deleting the last photo asks for confirmation and then discards it through
     * finishWithResult(false, true), which returns an empty list. When no dialog can be created,
     * it proceeds directly.
     */
    @Override
    public void onLastItemDelete() {
        JustDialog dialog = JustDialogUtils.createDialogWithStyle2(JdmmPhotoEditActivity.this, getString(R.string.mm_sure_delete_lastone),
                getResources().getString(R.string.mm_get_follow_dialog_cancel), getResources().getString(R.string.media_dialog_ok));
        if (dialog != null) {
            dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnRightButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithResult(false, true);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            finishWithResult(false, true);
        }
    }

    //---------------------------贴纸操作--开始--------------------------------

    /**
     * 当前页面内容变化时更新控件引用
     *
     * @param contentView  页面内容
     * @param currentMedia 当前图片
     * @param currentIndex 当前图片下标
     */
    @Override
    public void onPasteChanged(View contentView, LocalMedia currentMedia, int currentIndex) {
        // Only changes from the page at currentIndex rebind the cached views, so offscreen pages
        // never become the edit target.
        if (this.currentIndex == currentIndex) {
            // 更新贴纸控件
            bindPageViews(contentView, currentMedia, currentIndex);
        }
    }

    /**
     * Paste editing is reported as enabled only while the font toolbar is visible.
     */
    @Override
    public boolean isPasteEnabled() {
        return fontToolBar != null && fontToolBar.getVisibility() == View.VISIBLE;
    }

    /**
     * A newly created text view closes the decal dialog and opens the toolbar on its text, font
     * and style. Other paste kinds are ignored here.
     */
    @Override
    public void onPasteCreated(PasteItem paste, ReBean rb, StyleBean sb) {
        if (paste instanceof FontView && fontToolBar != null) {
            // 隐藏贴纸弹层
            if (decalsDialog != null && decalsDialog.isVisible()) {
                decalsDialog.dismissAllowingStateLoss();
            }
            fontToolBar.restoreState(((FontView) paste).getText(), rb, sb, true, true);
        }
    }

    @Override
    public void onPasteUpdated(PasteItem paste, ReBean rb, StyleBean sb) {
        // pasterSelected follows whether the item shows its controls. A text item restores the
        // toolbar without changing its visibility and closes the decal dialog, while a decal
        // closes the toolbar.
        pasterSelected = paste != null && paste.isControlVisible();
        updateScrollEnabled();
        if (paste != null) {
            if (paste instanceof FontView) {
                // 恢复文字编辑
                if (fontToolBar != null) {
                    fontToolBar.restoreState(((FontView) paste).getText(), rb, sb, false, (fontToolBar.getVisibility() == View.VISIBLE));
                }
                // 隐藏贴纸弹层
                if (decalsDialog != null && decalsDialog.isVisible()) {
                    decalsDialog.dismissAllowingStateLoss();
                }
            } else if (paste instanceof DecalsView) {
                if (fontToolBar != null && fontToolBar.getVisibility() == View.VISIBLE) {
                    fontToolBar.close();
                }
            }
        }
    }

    /**
     * Clears the selection lock. A decal reports its id to analytics. For a text item, the toolbar
     * closes once the layout holds no text views at all.
     */
    @Override
    public void onPasteSelected(PasteItem paste) {
        pasterSelected = false;
        updateScrollEnabled();
        if (paste != null) {
            if (paste instanceof DecalsView) {
                AmJDMtaUtil.onClickWithPageId(JdmmPhotoEditActivity.this, "picture_paster_delete", TAG, paste.getID(), "picture_edit");
            } else if (paste instanceof FontView) {
                if (getPasteLayout() != null && !getPasteLayout().hasFontView()) {
                    if (fontToolBar != null) {
                        fontToolBar.close();
                    }
                }
            }
        }
    }

    /**
     * Clears only editingPaster, so a paster that is still selected keeps the pager locked through
     * pasterSelected.
     */
    @Override
    public void onPasterConfirmed() {
        // 编辑确认,放开viewPager的水平滑动
        editingPaster = false;
        updateScrollEnabled();
        AmJDMtaUtil.onClickWithPageId(JdmmPhotoEditActivity.this, "picture_paster_confirm", TAG, "", "picture_edit");
    }

    /**
     * The adapter is notified first, then all pages' paste beans are stored with true, the
     * opposite of the false used before saving or adding photos.
     */
    @Override
    public void onBeforeDelete() {
        if (editAdapter != null) {
            editAdapter.notifyDataSetChanged();
            editAdapter.savePasteBeansForAll(true);
        }
    }

    /**
     * Sends one content_use event per filter or decal, and one text_use event per font, each built
     * as an underscore-joined string. A null group or an empty version becomes "NULL". Each half
     * has its own try, so a failure in the filter part still lets pasters report.
     */
    public final void reportMediaUsage(LocalMedia media) {
        if (media != null) {
            // 滤镜使用情况
            try {
                // For example, id 12, group A and an empty version give "12_滤镜_A_NULL_图片编辑页".
                ReBean rb = media.rFilterBean;
                if (rb != null) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(rb.id).append("_").append("滤镜").append("_");
                    sb.append(rb.group == null ? "NULL" : rb.group.name).append("_");
                    sb.append(TextUtils.isEmpty(rb.version) ? "NULL" : rb.version).append("_");
                    sb.append("图片编辑页");
                    AmJDMtaUtil.onClickWithPageId(JdmmPhotoEditActivity.this, "content_use", TAG, sb.toString(), "picture_edit");
                    // Clearing after reporting means a second call for the same media sends
                    // nothing.
                    media.rFilterBean = null;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // 贴纸使用情况
            try {
                ArrayList<PasteBean> rbs = media.rPasterBean;
                if (rbs != null && rbs.size() > 0) {
                    // 使用中的贴纸
                    for (PasteBean pb : rbs) {
                        if (pb.type == ReBean.TYPE.DECALS && pb.reBean != null) {
                            ReBean rb = pb.reBean;
                            StringBuffer sb = new StringBuffer();
                            sb.append(rb.id).append("_").append("贴纸").append("_");
                            sb.append(rb.group == null ? "NULL" : rb.group.name).append("_");
                            sb.append(TextUtils.isEmpty(rb.version) ? "NULL" : rb.version).append("_");
                            sb.append("图片编辑页");
                            AmJDMtaUtil.onClickWithPageId(JdmmPhotoEditActivity.this, "content_use", TAG, sb.toString(), "picture_edit");
                        } else if (pb.type == ReBean.TYPE.FONT && pb.reBean != null && pb != null) {
                            // A font event has the form reBeanId_styleId, with "NULL" when no
                            // style bean is present.
                            StringBuffer sb = new StringBuffer();
                            sb.append(pb == null || pb.reBean == null ? "NULL" : pb.reBean.id).append("_");
                            sb.append(pb == null || pb.styleBean == null ? "NULL" : pb.styleBean.id);
                            AmJDMtaUtil.onClickWithPageId(JdmmPhotoEditActivity.this, "text_use", TAG, sb.toString(), "picture_edit");
                        }
                    }
                    // The paster list is cleared once all of its entries have been reported.
                    media.rPasterBean = null;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    //---------------------------贴纸操作--结束--------------------------------

    @Override
    public void onSaveError(int code, int totalCount, int errorCount) {
        // For example, code 5002 with 3 photos and 1 error gives
        // "error_code:5002_dataCount:3_errorCount:1", which is both logged and sent as an
        // analytics event.
        StringBuilder sb = new StringBuilder();
        sb.append("error_code:").append(code).append("_dataCount:").append(totalCount).append("_errorCount:").append(errorCount);
        LogUtil.logDebug(TAG, sb.toString());
        AmJDMtaUtil.onClickWithPageId(JdmmPhotoEditActivity.this, "mm_picture_error", TAG, sb.toString(), "picture_edit");
    }

    /**
     * Starts the editor for a result. A null or invalid param returns silently without starting
     * anything, and the param travels under KEY_PARAM, which onCreate requires.
     */
    public static void start(@NonNull Activity activity, EditPhotoParam param, int requestCode) {
        if (param == null || !param.isValid()) {
            return;
        }
        Intent intent = new Intent(activity, JdmmPhotoEditActivity.class);
        intent.putExtra("KEY_PARAM", param);
        activity.startActivityForResult(intent, requestCode);
    }
}
