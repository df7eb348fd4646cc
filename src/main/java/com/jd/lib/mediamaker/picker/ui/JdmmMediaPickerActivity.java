/*
 * Lets the user pick images and videos from device albums, or capture new ones, and returns the
 * chosen list to the caller. Two MediaListFragment pages in a ViewPager show the image and video
 * lists of the current folder. A horizontal strip shows the selection, and both read the single
 * selectedMedias list through the SelectedChangeListener callbacks. onCreate reads the parameters
 * and builds the views, and each onResume with storage permission asks MediaLoader to load
 * folders, which come back through onFolderListLoaded and onMediaListLoaded. Confirming either
 * returns the selection at once or routes it through a video editor, cropper or photo editor.
 * Results from the camera, preview and editors return through onActivityResult by request code,
 * update selectedMedias and then call refreshAll.
 */
package com.jd.lib.mediamaker.picker.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.jd.lib.mediamaker.JdmmBaseActivity;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.picker.adapter.AlbumAdapter;
import com.jd.lib.mediamaker.picker.adapter.MediaPagerAdapter;
import com.jd.lib.mediamaker.picker.adapter.SelectPictureAdapter;
import com.jd.lib.mediamaker.album.loader.MediaLoader;
import com.jd.lib.mediamaker.picker.popup.AlbumPopupWindow;
import com.jd.lib.mediamaker.picker.popup.ToastUtil;
import com.jd.lib.mediamaker.media.util.MediaChecker;
import com.jd.lib.mediamaker.media.util.MediaSelection;
import com.jd.lib.mediamaker.media.util.MediaTimeUtils;
import com.jd.lib.mediamaker.media.util.SystemAlbumHelper;
import com.jd.lib.mediamaker.cutphoto.CutPhotoLauncher;
import com.jd.lib.mediamaker.editer.PhotoEditer;
import com.jd.lib.mediamaker.editer.VideoEditer;
import com.jd.lib.mediamaker.editer.video.view.LinearLayoutManagerWrap;
import com.jd.lib.mediamaker.jack.permission.AmPermissionHelper;
import com.jd.lib.mediamaker.jack.utils.AmJDMtaUtil;
import com.jd.lib.mediamaker.maker.MediaMaker;
import com.jd.lib.mediamaker.picker.MediaPickerParam;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.picker.entity.LocalMediaFolder;
import com.jd.lib.mediamaker.picker.view.DropDownViewPager;
import com.jd.lib.mediamaker.pub.MmType;
import com.jd.lib.mediamaker.pub.Size;
import com.jd.lib.mediamaker.utils.BitmapUtil;
import com.jd.lib.mediamaker.utils.FileUtils;

import common.ui.bar.status.util.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册媒体选择页面
 */
public class JdmmMediaPickerActivity extends JdmmBaseActivity implements View.OnClickListener
        , MediaListFragment.SelectedChangeListener, MediaLoader.OnMediaLoadListener {
    /**
     * Request code for the video editor started from startEditor. Its result is forwarded to the
     * caller on RESULT_OK, or merged back into the video list on result code 1.
     */
    public static final int REQUEST_CODE = 58701;
    /**
     * Request code for the MediaMaker capture page opened by openCamera.
     */
    public static final int REQUEST_FROM_CAMERA_CODE = 58702;
    /**
     * Request code for JdmmPicturePreviewActivity. On RESULT_OK its "selectMedias" extra replaces
     * the current selection.
     */
    public static final int REQUEST_FROM_VIEW_PAGER_CODE = 58703;
    /**
     * Request code shared by the cropper and the photo editor, both launched from startEditor.
     */
    public static final int REQUEST_FROM_SINGLE_RESULT_CODE = 58704;
    /**
     * Request code for the system album picker opened by openSystemAlbum.
     */
    private static final int REQUEST_FROM_SYSTEM_CODE = 58705;

    private View titleBar;
    private ImageView backButton;
    private TextView titleText;
    private View albumSelectLayout;
    private ImageView albumIndicator;
    private Button confirmButton;
    private AlbumPopupWindow albumPopup;
    private View bottomBar;
    private TextView takePhotoText;
    private ImageView takePhotoIcon;
    private TextView takeVideoText;
    private ImageView takeVideoIcon;
    private MediaPagerAdapter pagerAdapter;
    private RecyclerView selectRecyclerView;
    private SelectPictureAdapter selectedAdapter;

    private ViewPager viewPager;
    List<MediaListFragment> fragments = new ArrayList<>();
    private MediaListFragment imageFragment;
    private MediaListFragment videoFragment;
    private View takePhotoLayout;
    private View takeVideoLayout;
    /**
     * Set true when a grid tap opens the preview, and reset at the start of every
     * onActivityResult. While it is set, onPictureClicked ignores further taps, so only one
     * preview is started at a time.
     */
    private boolean busy = false;
    /**
     * 顶部图片/视频切换栏
     */
    private RadioGroup typeGroup;
    private RadioButton photoRadio;
    private RadioButton videoRadio;
    /**
     * 0 for the image tab and 1 for the video tab. It sets the ViewPager page, the tab styling and
     * which fragment refreshAll refreshes.
     */
    private int selectedTab;
    private MediaPickerParam pickerParam;

    /**
     * The one selection list read by the fragments, the strip adapter, the preview and the result
     * intent. It is final, so every update is done in place with clear, add or remove. Videos are
     * inserted at index 0 and images appended, so a selected video is normally first, and
     * startEditor relies on that.
     */
    private final ArrayList<LocalMedia> selectedMedias = new ArrayList<>();
    /**
     * Image and video lists of the folder being shown. They are replaced when a folder is loaded
     * or chosen, and new captures are prepended at index 0.
     */
    private ArrayList<LocalMedia> photoList = new ArrayList<>();
    private ArrayList<LocalMedia> videoList = new ArrayList<>();
    /**
     * Set only by onBackPressed and passed to cacheSelection when the loader is released in
     * onDestroy.
     */
    private boolean backPressed;
    /**
     * Name of the folder being shown, starting as the album_title string. onFolderListLoaded uses
     * it to find the same folder again after a reload, and onAlbumSelected uses it to ignore
     * picking the folder already shown.
     */
    private String albumTitle;
    /**
     * Album type last passed to openSystemAlbum. It tells SystemAlbumHelper how to read the system
     * picker's result.
     */
    private MmType.ALBUM currentAlbum = MmType.ALBUM.IMAGE;
    private MediaLoader mediaLoader;
    /**
     * Lock object handed to the loader in readIntentParams and given back to it in release during
     * onDestroy.
     */
    private Object loadLock = new Object();
    /**
     * Stays true until a non-empty folder list arrives. It makes loadAlbums call loadFirstPage
     * instead of loadAlbums.
     */
    private boolean firstLoad = true;
    /**
     * Static, so it counts onCreate calls across all instances of this activity.
     */
    private static int instanceCount;
    private String pageId;
    /**
     * Created on the thread that builds the activity and used only for the delayed strip scroll.
     * Its callbacks are removed in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // restoreState must run before initViews, so that setupViewPager reuses the fragments the
        // FragmentManager restored instead of adding new ones.
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);
        setContentView(R.layout.picker_activity_mediapicker);
        // A MediaPickerParam in the launch intent replaces any restored one. readIntentParams also
        // guarantees pickerParam is non-null before initViews reads it.
        readIntentParams();
        initViews();
        instanceCount++;
        pageId = "pick_media";
        AmJDMtaUtil.sendPagePv(this, JdmmMediaPickerActivity.class.getSimpleName(), pageId);
        // The status bar colour is picked to match the light or dark mode reported by
        // StatusBarUtil.
        if (StatusBarUtil.isLightMode(this)) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.gray_f5f5f5));
        } else {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.gray_33));
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come too fast after the previous one are dropped, which blocks double launches
        // of the camera or editor.
        if (MediaTimeUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.lib_ec_photo_album_left) {
            finish();
        } else if (id == R.id.layout_media_album_select) {
            // With the system album there is no folder list, so the folder popup is not opened.
            if (!pickerParam.isUseSystemAlbum) {
                toggleAlbumPopup();
            }
        } else if (id == R.id.lib_ec_photo_album_confirm) {
            confirmSelection();
        } else if (id == R.id.btn_media_photo) {
            // Checking a radio button only changes its state. The tab switch itself happens in the
            // group's listener set in initTypeRadio.
            photoRadio.setChecked(true);
        } else if (id == R.id.btn_media_video) {
            videoRadio.setChecked(true);
        } else if (id == R.id.fl_take_photo) {
            openCamera(MmType.OPEN.TAKE_PHOTO);
        } else if (id == R.id.fl_take_video) {
            openCamera(MmType.OPEN.RECORD_VIDEO);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Albums reload on every resume while permission is held, so media captured or edited
        // elsewhere appears on return. Without permission nothing loads until a later resume.
        if (checkStoragePermission()) {
            loadAlbums();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment throws for a fragment the manager does not hold, so each fragment is saved
        // only when it is in getFragments().
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        outState.putParcelable("KEY_PARAM", pickerParam);
        if (null != imageFragment && fm.getFragments().contains(imageFragment)) {
            fm.putFragment(outState, "key_image_fragment", imageFragment);
        }
        if (null != videoFragment && fm.getFragments().contains(videoFragment)) {
            fm.putFragment(outState, "key_video_fragment", videoFragment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every result, whatever the request code, so grid taps work again after any
        // child page returns.
        busy = false;
        switch (requestCode) {
            case REQUEST_CODE: // 视频编辑返回值
                if (data != null) {
                    ArrayList<LocalMedia> mediaArrayList =
                            data.getParcelableArrayListExtra("KEY_PARAM");
                    if (null == mediaArrayList) {
                        mediaArrayList = new ArrayList<>();
                    }
                    // Editor confirmed: its list goes straight to this activity's caller with
                    // back_finish set, skipping finishWithResult and its JSON extra.
                    if (resultCode == Activity.RESULT_OK) {
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("KEY_PARAM", mediaArrayList);
                        intent.putExtra("back_finish", true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else if (resultCode == 1) {
                        if (mediaArrayList.size() > 0) {
                            videoList.add(0, mediaArrayList.get(0));
                        }
                        refreshAll();
                    }
                }
                break;
            case REQUEST_FROM_CAMERA_CODE:  // 来自拍摄的逻辑
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        boolean backFinish = data.getBooleanExtra("back_finish", false);
                        // back_finish false means the capture page returned a single capture to
                        // handle here. A single-item picker finishes at once, and otherwise the
                        // capture is merged into the lists.
                        if (!backFinish) {
                            if (pickerParam.canSelectMediaCount == 1) {
                                handleSingleResult(data);
                            } else {
                                // 处理拍摄完毕之后，需要回填到已选择页的图片
                                handleVideoResult(data);
                            }
                        } else {
                            // back_finish true means the capture flow already produced the final
                            // list. It replaces the selection when non-empty, otherwise the
                            // current selection is returned.
                            ArrayList<LocalMedia> mediaArrayList =
                                    data.getParcelableArrayListExtra("KEY_PARAM");
                            if (null != mediaArrayList && mediaArrayList.size() > 0) {
                                selectedMedias.clear();
                                selectedMedias.addAll(mediaArrayList);
                            }
                            finishWithResult();
                        }
                    } else {
                        // 处理拍摄之后或编辑之后的取消逻辑
                        ArrayList<LocalMedia> mediaArrayList =
                                data.getParcelableArrayListExtra("KEY_PARAM");
                        if (null != mediaArrayList && mediaArrayList.size() > 0) {
                            // Only when the capture was saved to the album is the selection
                            // rebuilt from the returned list. Result code 1 with
                            // canSelectMediaCount of 0 or 1 leaves it empty, for example when a
                            // single-photo crop is backed out.
                            if (pickerParam.isSavePhotoToAlbum) {
                                selectedMedias.clear();
                                if (!(resultCode == 1 && pickerParam.canSelectMediaCount <= 1)) {
                                    selectedMedias.addAll(mediaArrayList);
                                }
                            }
                        }
                        refreshAll();
                    }
                }

                break;

            case REQUEST_FROM_VIEW_PAGER_CODE: // 跳转到pager，有可能会返回选择结果
                if (data != null && resultCode == Activity.RESULT_OK) {
                    ArrayList<LocalMedia> returnMedias =
                            data.getParcelableArrayListExtra("selectMedias");
                    // The preview's list fully replaces the selection, so unchecking items there
                    // removes them here, and an empty or missing list clears everything.
                    selectedMedias.clear();
                    if (returnMedias != null && returnMedias.size() > 0) {
                        selectedMedias.addAll(returnMedias);
                    }
                    refreshAll();
                }
                break;

            case REQUEST_FROM_SINGLE_RESULT_CODE: // 从裁剪或编辑页的返回值
                if (data != null) {
                    ArrayList<LocalMedia> returnMedias =
                            data.getParcelableArrayListExtra("KEY_PARAM");
                    // The selection is cleared whenever data is present, then refilled from the
                    // returned list. The exception is result code 1 with a single-item limit,
                    // which leaves it empty.
                    selectedMedias.clear();
                    if (null != returnMedias && returnMedias.size() > 0
                            && !(resultCode == 1 && pickerParam.canSelectMediaCount <= 1)) {
                        selectedMedias.addAll(returnMedias);
                    }
                }
                // RESULT_OK returns whatever is now in selectedMedias, even when data was null and
                // the selection is unchanged.
                if (resultCode == RESULT_OK) {
                    finishWithResult();
                } else if (resultCode == 1) {
                    refreshAll();
                }
                break;
            case REQUEST_FROM_SYSTEM_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    // 读取媒体选择的返回值
                    ArrayList<LocalMedia> selectMedias = SystemAlbumHelper.getSelectedMedia(data, currentAlbum);
                    if (selectMedias != null) {
                        mediaLoader.loadSelected(selectMedias, currentAlbum, this);
                    }
                }
                break;
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The instanceof test skips a missing or differently typed saved parameter, leaving
            // pickerParam for readIntentParams to fill.
            if (savedInstanceState.getParcelable("KEY_PARAM") instanceof MediaPickerParam) {
                pickerParam = savedInstanceState.getParcelable("KEY_PARAM");
            }
            Fragment fm1 = getSupportFragmentManager().getFragment(savedInstanceState,
                    "key_image_fragment");
            Fragment fm2 = getSupportFragmentManager().getFragment(savedInstanceState,
                    "key_video_fragment");
            // Both fragments are adopted only as a pair. If either is missing, setupViewPager
            // creates both anew, and a single restored fragment is not reused.
            if (fm1 instanceof MediaListFragment && fm2 instanceof MediaListFragment) {
                imageFragment = (MediaListFragment) fm1;
                videoFragment = (MediaListFragment) fm2;
            }
        }
    }

    private void handleVideoResult(Intent data) {
        // With state 100 the returned item is handled as a video and added through addPickedMedia.
        // With state 101 it is handled as a photo. Any other value is ignored.
        int returnState = data.getIntExtra("videoRecordReturnState", 0);
        if (returnState == 100) {
            if (data.hasExtra("KEY_PARAM")) {
                LocalMedia localMedia = data.getParcelableExtra("KEY_PARAM");
                // A capture with no path, or whose file is no longer on disk, is dropped silently.
                if (null == localMedia || TextUtils.isEmpty(localMedia.getPath())) {
                    return;
                }
                if (!FileUtils.isFileExist(localMedia.getPath())) {
                    return;
                }
                if (null != selectedMedias && selectedMedias.size() > 0) {
                    // 已选的第一个是视频时，用新录制的视频替换
                    LocalMedia preSelectedMedia = selectedMedias.get(0);
                    // Only one video may be selected. If the first selected item is a video it is
                    // removed before the new recording is put at index 0, and a selection holding
                    // only images keeps them all.
                    if (MediaChecker.isSupportedVideo(preSelectedMedia.getPath(),
                            preSelectedMedia.getPictureType(), false)) {
                        // 如果已经选择视频了，直接删除
                        selectedMedias.remove(0);
                    }
                }
                addPickedMedia(localMedia);
                videoFragment.setData(videoList);
                refreshAll();
            }
        } else if (returnState == 101) {
            if (data.hasExtra("KEY_PARAM")) {
                LocalMedia localMedia = data.getParcelableExtra("KEY_PARAM");
                if (null == localMedia || TextUtils.isEmpty(localMedia.getPath())) {
                    return;
                }
                if (!FileUtils.isFileExist(localMedia.getPath())) {
                    return;
                }
                if (null != selectedMedias) {
                    // When the selection is already full the new photo is not selected and a toast
                    // shows the limit. For example, with a limit of 9 and 9 selected, nothing is
                    // added.
                    if (selectedMedias.size() == pickerParam.canSelectMediaCount) {
                        String tip = getString(R.string.album_select_max_toast,
                                pickerParam.canSelectMediaCount);
                        ToastUtil.showCenterToast(this, tip);
                        return;
                    }
                }

                localMedia.setPicked(true);

                // The photo is shown first in the image grid and appended to the end of the
                // selection.
                photoList.add(0, localMedia);
                selectedMedias.add(localMedia);
                imageFragment.setData(photoList);
                refreshAll();
            }
        }
    }

    @Override
    public void onFolderListLoaded(List<LocalMediaFolder> folders) {
        // The loader may call back off the main thread, so the folder list and fragments are
        // updated through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != folders && folders.size() > 0) {
                    // A null or empty result leaves firstLoad true, so the next resume calls
                    // loadFirstPage again.
                    firstLoad = false;
                    updateFolders(folders);
                    // The folder is looked up by its current title, so a reload keeps showing the
                    // folder the user chose. If it is not found, the fragments keep their old
                    // data.
                    LocalMediaFolder folder = findFolderByName(albumTitle, folders);
                    if (folder != null) {
                        photoList = folder.getPhotoList();
                        videoList = folder.getVideoList();
                        imageFragment.setData(photoList);
                        videoFragment.setData(videoList);
                    }
                }
            }
        });
    }

    @Override
    public void onMediaListLoaded(ArrayList<LocalMedia> mediaList) {
        if (mediaList != null && mediaList.size() > 0) {
            // Items are pre-selected only when nothing is selected yet, so an existing choice is
            // never overwritten. That also means need always equals canSelectMediaCount here.
            if (selectedMedias.size() > 0) {
                return;
            }
            /*
             * 判断已选择媒体数量与可选择数量，如果小于最大数量，则将最新的选中并且符合要求的媒体加入到选中列表并且更新选中效果
             * */
            int need = pickerParam.canSelectMediaCount - selectedMedias.size();
            if (need <= 0) {
                return;
            }
            // The list is walked from its last index down, and only items with an image extension
            // and a supported image type are added. Example: limit 3 with 5 images adds indexes 4,
            // 3 and 2, then stops. With limit 9 and 2 images, both are added with no check on the
            // limit.
            if (need < mediaList.size()) {
                for (int p = mediaList.size() - 1; p >= 0; p--) {
                    LocalMedia media = mediaList.get(p);
                    if (MediaChecker.hasImageExtension(media.getPath())
                            && MediaChecker.isSupportedImageType(media.getPictureType())) {
                        selectedMedias.add(mediaList.get(p));
                    }
                    if (selectedMedias.size() >= pickerParam.canSelectMediaCount) {
                        break;
                    }
                }
            } else {
                for (int p = mediaList.size() - 1; p >= 0; p--) {
                    LocalMedia media = mediaList.get(p);
                    if (MediaChecker.hasImageExtension(media.getPath())
                            && MediaChecker.isSupportedImageType(media.getPictureType())) {
                        selectedMedias.add(mediaList.get(p));
                    }
                }
            }
            refreshAll();
        }
    }

    /**
     * Returns the live list rather than a copy, so fragments see later changes without being
     * handed it again.
     */
    @Override
    public List<LocalMedia> getSelectedMediaDataList() {
        return selectedMedias;
    }

    /**
     * Position of the item in selection order, or -1 when it is not selected. The match uses
     * LocalMedia.equals.
     */
    @Override
    public int getSelectedIndex(@NonNull LocalMedia media) {
        return selectedMedias.indexOf(media);
    }

    @Override
    public void onBackPressed() {
        // While the folder popup is open, back only closes it and the activity stays.
        if (null != albumPopup && albumPopup.isShowing()) {
            albumPopup.hide();
            return;
        }
        backPressed = true;
        super.onBackPressed();
    }

    private void initViews() {
        titleBar = findViewById(R.id.lib_ec_photo_album_title_bar);
        backButton = findViewById(R.id.lib_ec_photo_album_left);
        titleText = findViewById(R.id.lib_ec_photo_album_title);
        albumSelectLayout = findViewById(R.id.layout_media_album_select);
        albumIndicator = findViewById(R.id.iv_media_album_indicator);
        // With the system album the folder popup is never shown, so its dropdown arrow is hidden.
        if (pickerParam.isUseSystemAlbum) {
            // 使用系统的相册时，不显示文件夹的指示器
            albumIndicator.setVisibility(View.GONE);
        }
        bottomBar = findViewById(R.id.lib_ec_photo_album_bottom);
        takePhotoText = findViewById(R.id.tv_take_photo);
        takePhotoIcon = findViewById(R.id.iv_take_photo);

        takeVideoText = findViewById(R.id.tv_take_video);
        takeVideoIcon = findViewById(R.id.iv_take_video);
        int colorBlack = getResources().getColor(R.color.mm_color_black);
        int photoIcon = R.drawable.mm_pick_take_photo_b;
        int videoIcon = R.drawable.mm_pick_take_video_b;
        takePhotoText.setTextColor(colorBlack);
        takeVideoText.setTextColor(colorBlack);
        takePhotoIcon.setImageResource(photoIcon);
        takeVideoIcon.setImageResource(videoIcon);

        confirmButton = findViewById(R.id.lib_ec_photo_album_confirm);
        takePhotoLayout = findViewById(R.id.fl_take_photo);
        // The photo capture button is hidden for both video-only album types, and the video
        // capture button below for both image-only types. A cameraOrVideoAction of 0 hides the
        // whole capture bar.
        takePhotoLayout.setVisibility(
                (pickerParam.allowMediaType == MmType.ALBUM.VIDEO
                        || pickerParam.allowMediaType == MmType.ALBUM.VIDEO_ONLY_HIDE_IMAGE)
                        ? View.GONE : View.VISIBLE);
        takeVideoLayout = findViewById(R.id.fl_take_video);
        takeVideoLayout.setVisibility(
                (pickerParam.allowMediaType == MmType.ALBUM.IMAGE
                        || pickerParam.allowMediaType == MmType.ALBUM.IMAGE_ONLY_HIDE_VIDEO)
                        ? View.GONE : View.VISIBLE);
        bottomBar.setVisibility(
                pickerParam.cameraOrVideoAction == 0
                        ? View.GONE : View.VISIBLE);
        // Order matters: initTypeRadio must find the radio buttons before setupViewPager calls
        // showCurrentTab, which styles them. initSelectList comes last, so refreshAll calls made
        // earlier skip the strip because selectedAdapter is still null.
        updateConfirmButton();
        initAlbumPopup();
        initTypeRadio();
        setupViewPager();
        initSelectList();

        backButton.setOnClickListener(this);
        albumSelectLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        takePhotoLayout.setOnClickListener(this);
        takeVideoLayout.setOnClickListener(this);
    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.vp_media_thumbnail);
        fragments.clear();
        // Fragments restored by restoreState are reused. The param and listener are applied on
        // every call, including to restored fragments.
        if (imageFragment == null) {
            imageFragment = MediaListFragment.newInstance(MmType.ALBUM.IMAGE);
        }
        imageFragment.setMediaPickerParam(pickerParam);
        imageFragment.setOnSelectedChangeListener(this);
        fragments.add(imageFragment);
        if (videoFragment == null) {
            videoFragment = MediaListFragment.newInstance(MmType.ALBUM.VIDEO);
        }
        videoFragment.setMediaPickerParam(pickerParam);
        videoFragment.setOnSelectedChangeListener(this);
        // 视频列表不显示复选框
        videoFragment.setShowCheckbox(false);

        fragments.add(videoFragment);
        pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        showCurrentTab();
    }

    private void toggleAlbumPopup() {
        if (null == albumPopup || isFinishing()) {
            return;
        }
        // With no folders loaded yet, tapping the title does nothing.
        if (albumPopup.getFolders().size() == 0) {
            // 无相册数据时，不弹出相册选择列表
            return;
        }
        if (albumPopup.isShowing()) {
            albumPopup.hide();
        } else {
            albumPopup.showBelow(titleBar, viewPager);
        }
    }

    private void showCurrentTab() {
        updateTabStyles();
        viewPager.setCurrentItem(selectedTab);
    }

    private void confirmSelection() {
        // With needEditorMedia the selection goes to an editor first and reaches the caller from
        // that editor's result. Otherwise it is returned immediately.
        if (pickerParam.needEditorMedia) {
            startEditor();
        } else {
            finishWithResult();
        }
    }

    private void startEditor() {
        if (null == selectedMedias || selectedMedias.size() == 0) {
            // 不存在选择的媒体文件时返回
            return;
        }
        // The first item decides the editor. A video goes to VideoEditer, an image with a one-item
        // limit and needImageCut goes to the cropper, and any other image goes to PhotoEditer.
        LocalMedia selectedMedia = selectedMedias.get(0);
        if (null == selectedMedia) {
            return;
        }
        if (MediaChecker.isSupportedVideo(selectedMedia.getPath(), selectedMedia.getPictureType(),
                false)) {
            VideoEditer.builder()
                    .copy(pickerParam)
                    .setPaths(selectedMedias)
                    .setMaxVideoDuration(pickerParam.videoRecordMaxTime)
                    .start(this, REQUEST_CODE);
            // The selection is cleared right after launching the video editor. Its result code 1
            // rebuilds the video list rather than restoring the selection.
            selectedMedias.clear();
        } else {
            if (pickerParam.canSelectMediaCount == 1 && pickerParam.needImageCut) {
                CutPhotoLauncher.createBuilder().copy(pickerParam)
                        .setPhotoPath(selectedMedias)
                        .setFrom(MmType.FROM_TYPE.ALBUM)
                        .start(this, REQUEST_FROM_SINGLE_RESULT_CODE);
            } else {
                PhotoEditer.builder()
                        .copy(pickerParam)
                        .setCanSelectMediaCount(pickerParam.canSelectMediaCount)
                        .setPaths(selectedMedias)
                        .setFrom(MmType.FROM_TYPE.ALBUM)
                        .start(this, REQUEST_FROM_SINGLE_RESULT_CODE);
            }
        }
    }

    private void updateConfirmButton() {
        String albumNext = getString(R.string.media_album_next);
        // With nothing selected the button is disabled and shows the plain label. Otherwise the
        // label gets the count, for example 3 items gives the label followed by "(3)".
        if (selectedMedias.size() == 0) {
            confirmButton.setEnabled(false);
            confirmButton.setText(albumNext);
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setText(albumNext + "(" + selectedMedias.size() + ")");
        }
    }

    private void updateTabStyles() {
        // The active tab gets bold text and the arrow drawable below it, and the other tab is
        // reset to normal text with no drawable.
        if (selectedTab == 0) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.mm_picker_album_down_arrow);
            photoRadio.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, drawable);
            photoRadio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            videoRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            videoRadio.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.mm_picker_album_down_arrow);
            videoRadio.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, drawable);
            videoRadio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            photoRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            photoRadio.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
        }
    }

    private void refreshAll() {
        updateConfirmButton();
        // Before initSelectList runs, only the confirm button is updated and neither the strip nor
        // the fragments refresh.
        if (null != selectedAdapter) {
            // 需要更新到选择列表
            selectedAdapter.setMediaList(selectedMedias);
            // The strip scrolls to its last item 200 ms later. An empty list skips the scroll, and
            // onDestroy removes the pending callback.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (selectedAdapter.getItemCount() > 0) {
                        selectRecyclerView.smoothScrollToPosition(selectedAdapter.getItemCount() - 1);
                    }
                }
            }, 200);
            if (null != imageFragment && null != videoFragment) {
                // Only the fragment for the visible tab is refreshed. The other one is not
                // refreshed here.
                if (selectedTab == 0) {
                    imageFragment.refreshMediaData();
                } else {
                    videoFragment.refreshMediaData();
                }
            }
        }
    }

    private void initAlbumPopup() {
        albumPopup = new AlbumPopupWindow(this);
        albumPopup.setStateListener(new AlbumPopupWindow.AlbumStateListener() {
            @Override
            public void onStateChanged(final boolean isOpen) {
                // Opening rotates the indicator from 0 to 180 degrees and closing from 180 to 360.
                // setFillAfter keeps the end angle, so the arrow stays flipped while the popup is
                // open.
                albumIndicator.setPivotX(albumIndicator.getWidth() / 2f);
                albumIndicator.setPivotY(albumIndicator.getHeight() / 2f);
                RotateAnimation rotateAnimation = new RotateAnimation(isOpen ? 0 : 180,
                        isOpen ? 180 : 360, albumIndicator.getWidth() / 2f, albumIndicator.getHeight() / 2f);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(300);
                albumIndicator.startAnimation(rotateAnimation);
                // Back and confirm fade out while the popup is open and fade back in when it
                // closes.
                animateAlpha(backButton, isOpen, 300);
                animateAlpha(confirmButton, isOpen, 300);
            }
        });
        albumPopup.setOnItemClickListener(new AlbumAdapter.OnAlbumSelectListener() {
            @Override
            public void onAlbumSelected(String folderName, ArrayList<LocalMedia> photos,
                                        ArrayList<LocalMedia> videos) {
                if (null != albumPopup && albumPopup.isShowing()) {
                    albumPopup.hide();
                }
                // Choosing the folder already shown only closes the popup. Otherwise the title and
                // both fragments switch to the chosen folder's lists.
                if (albumTitle.equals(folderName)) {
                    return;
                }
                albumTitle = folderName;
                titleText.setText(albumTitle);
                photoList = photos;
                videoList = videos;
                imageFragment.setData(photoList);
                videoFragment.setData(videoList);
            }
        });
    }

    private void animateAlpha(View target, boolean fadeOut, long duration) {
        // fadeOut true animates alpha from 1 to 0, false from 0 to 1.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", fadeOut ? 1f : 0f,
                fadeOut ? 0f : 1f);
        animator.setDuration(duration);
        animator.start();
    }

    private void readIntentParams() {
        // read params
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getParcelableExtra("KEY_PARAM") instanceof MediaPickerParam) {
                pickerParam = getIntent().getParcelableExtra("KEY_PARAM");
            }
        }

        // Without an intent parameter a default MediaPickerParam is used, so later code never sees
        // a null pickerParam.
        if (null == pickerParam) {
            pickerParam = new MediaPickerParam();
        }
        // The default tab comes from defaultSelectItem, but a single allowed type overrides it.
        // For example, allowMediaType IMAGE with defaultSelectItem VIDEO still opens on tab 0.
        selectedTab = pickerParam.defaultSelectItem == MmType.ALBUM.VIDEO ? 1 : 0;
        // 还需要获取最开始应该选中的内容在哪些上面
        if (pickerParam.allowMediaType == MmType.ALBUM.IMAGE ||
                pickerParam.allowMediaType == MmType.ALBUM.IMAGE_ONLY_HIDE_VIDEO) {
            selectedTab = 0;
        } else if (pickerParam.allowMediaType == MmType.ALBUM.VIDEO ||
                pickerParam.allowMediaType == MmType.ALBUM.VIDEO_ONLY_HIDE_IMAGE) {
            selectedTab = 1;
        }

        // 选中的媒体
        if (null != pickerParam.selectMediaList) {
            // Items preselected by the caller become the starting selection. That also keeps
            // onMediaListLoaded from auto-selecting.
            selectedMedias.clear();
            selectedMedias.addAll(pickerParam.selectMediaList);
        }
        albumTitle = getString(R.string.album_title);
        // The loader is a shared instance built on the application context. This activity's lock
        // is set on it before any load starts.
        mediaLoader = MediaLoader.getInstance(getApplicationContext());
        mediaLoader.setLoadLock(loadLock);
    }

    private void loadAlbums() {
        if (mediaLoader == null) {
            return;
        }
        if (pickerParam.isUseSystemAlbum) {
            // With the system album the loader is asked for defaultSelectItem only. Otherwise the
            // first load uses loadFirstPage and later resumes use the full loadAlbums.
            mediaLoader.loadSystemAlbum(null, pickerParam.defaultSelectItem, this);
        } else {
            if (firstLoad) {
                mediaLoader.loadFirstPage(pickerParam == null ?
                        MmType.ALBUM.BOTH : pickerParam.allowMediaType, this);
            } else {
                mediaLoader.loadAlbums(pickerParam == null ?
                        MmType.ALBUM.BOTH : pickerParam.allowMediaType, this);
            }
        }
    }

    private void initTypeRadio() {
        typeGroup = findViewById(R.id.top_media_indicator);
        photoRadio = findViewById(R.id.btn_media_photo);
        videoRadio = findViewById(R.id.btn_media_video);
        // For the hide-other-type album modes only one list applies, so the image/video switch is
        // hidden.
        typeGroup.setVisibility((pickerParam.allowMediaType == MmType.ALBUM.VIDEO_ONLY_HIDE_IMAGE)
                || (pickerParam.allowMediaType == MmType.ALBUM.IMAGE_ONLY_HIDE_VIDEO)
                ? View.GONE :
                View.VISIBLE);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the photo button means the video tab.
                selectedTab = (checkedId == R.id.btn_media_photo) ? 0 : 1;
                showCurrentTab();
                // 加上埋点
                AmJDMtaUtil.onClickWithPageId(JdmmMediaPickerActivity.this,
                        checkedId == R.id.btn_media_photo ? "pick_photo" : "pick_video",
                        JdmmMediaPickerActivity.class.getSimpleName(), "", pageId);
            }
        });
    }

    private void initSelectList() {
        selectRecyclerView = findViewById(R.id.rv_media_select_list);
        selectedAdapter = new SelectPictureAdapter(this, selectedMedias);
        LinearLayoutManager manager = new LinearLayoutManagerWrap(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        selectRecyclerView.setLayoutManager(manager);
        selectRecyclerView.setAdapter(selectedAdapter);
        // Change animations are turned off, so rebinding an item in the strip does not cross-fade.
        if (selectRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) selectRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        selectedAdapter.setClickListener(new SelectPictureAdapter.OnSelectPictureListener() {
            @Override
            public void onPictureClick(LocalMedia media) {
                if (media != null && selectedMedias != null) {
                    // 点击放大的逻辑
                    int index = selectedMedias.indexOf(media);
                    if (index < 0) return;
                    // 点击放大的也要把selectedMedias放进去
                    MediaSelection.getInstance().setSelectedList(selectedMedias);
                    openPreview(index, null);
                }
            }

            @Override
            public void onDeleteClick(LocalMedia media) {
                // Removing an item here also updates the grid checkmarks through refreshAll.
                if (selectedMedias.contains(media)) {
                    selectedMedias.remove(media);
                    refreshAll();
                }
            }
        });
    }

    private void openCamera(MmType.OPEN openType) {
        // The chosen open type is stored in pickerParam itself, so it stays set for later launches
        // that copy the same parameter.
        pickerParam.openPageType = openType;
        MediaMaker.builder()
                .copy(pickerParam)
                .canSelectMediaCount(pickerParam.canSelectMediaCount)
                .videoRecordMinTime(pickerParam.videoRecordMinTime)
                .videoRecordMaxTime(pickerParam.videoRecordMaxTime)
                .openType(pickerParam.openPageType)
                .fromType(MmType.FROM_TYPE.ALBUM)
                .allowTakeType(MmType.getTakeTypeByAllowType(pickerParam.allowMediaType))
                .start(this, REQUEST_FROM_CAMERA_CODE);
        // 加上埋点
        AmJDMtaUtil.onClickWithPageId(this,
                openType == MmType.OPEN.TAKE_PHOTO ? "photo_photo" : "photo_video",
                JdmmMediaPickerActivity.class.getSimpleName(), "", pageId);
    }

    protected boolean checkStoragePermission() {
        Bundle params = new Bundle();
        params.putString("methodName", "getPermission");
        params.putString("className", "JdmmMediaPickerActivity");
        params.putString("moduleName", "mediaPicker");
        params.putStringArray("permissionNames", new String[]{getString(R.string.p_storage)});
        params.putStringArray("permissionTips", new String[]{getString(R.string.p_storage_tip)});
        params.putBoolean("isInitiative", true);
        // Returns whether the write-storage permission is already granted. Choosing to open
        // settings or cancelling the request finishes the picker, while a denial or an ignored
        // request leaves it open without loading.
        return AmPermissionHelper.hasGrantedPermissions(this, params, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                true, new AmPermissionHelper.AbstractPermissionResultCallBack() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                    }

                    @Override
                    public void onDenied() {
                        super.onDenied();
                    }

                    @Override
                    public void onOpenSetting() {
                        super.onOpenSetting();
                        finish();
                    }

                    @Override
                    public void onCanceled() {
                        super.onCanceled();
                        finish();
                    }

                    @Override
                    public void onIgnored() {
                        super.onIgnored();
                    }
                });
    }

    @Override
    public void onPictureClicked(ArrayList<LocalMedia> medias, int position, View pathIv) {
        // Taps are ignored while a preview is open, when they come too fast, or when position is
        // outside the list.
        if (busy) {
            return;
        }

        if (MediaTimeUtils.isFastClick()) {
            return;
        }

        if (null == medias || medias.size() <= 0) {
            return;
        }

        if (position >= medias.size()) {
            return;
        }

        LocalMedia media = medias.get(position);
        // An item whose file has gone from disk shows a toast and is not opened.
        if (TextUtils.isEmpty(media.getPath()) || !FileUtils.isFileExist(media.getPath())) {
            ToastUtil.showCenterToast(this, getString(R.string.mm_file_empty));
            return;
        }

        if (MediaChecker.isSupportedVideo(media.getPath(), media.getPictureType(), false)) {
            // The duration in milliseconds is cut to whole seconds, for example 65400 ms gives 65.
            // The range check applies only when videoMaxTime is positive. The toast shows the
            // maximum in minutes, so 300 seconds is shown as 5.
            double duration = Math.floor(media.getDuration() / 1000);
            if (pickerParam.videoMaxTime > 0 && pickerParam.videoMinTime >= 0
                    && (duration < pickerParam.videoMinTime
                    || duration > pickerParam.videoMaxTime)) {
                String toast = getString(R.string.mm_video_between_time_toast,
                        pickerParam.videoMinTime,
                        ((int) pickerParam.videoMaxTime) / 60);
                ToastUtil.showCenterToast(this, toast);
                return;
            }

            // A positive maxVideoFileSizeMB rejects larger files with a toast. A value of 0 or
            // less turns the size check off.
            if (pickerParam.maxVideoFileSizeMB > 0
                    && FileUtils.getFileSizeMB(new File(media.getPath())) > pickerParam.maxVideoFileSizeMB) {
                String toast = getString(R.string.mm_video_max_file_size_tip,
                        pickerParam.maxVideoFileSizeMB);
                ToastUtil.showCenterToast(this, toast);
                return;
            }

            // With any limit of 1 or more, tapping a valid video replaces the whole selection with
            // it and confirms straight away, so a video is never mixed with images here.
            if (pickerParam.canSelectMediaCount >= 1) {
                if (null != media) {
                    selectedMedias.clear();
                    selectedMedias.add(medias.get(position));
                    confirmSelection();
                }
                return;
            }
        } else {
            // With a one-image limit, tapping an image selects it and confirms straight away,
            // after checking it against cutMinImageSize when that is set.
            if (pickerParam.canSelectMediaCount == 1) {
                if (null != media) {
                    Size cutMinImageSize = pickerParam.cutMinImageSize;
                    if (cutMinImageSize != null && !BitmapUtil.isOverSize(this, media,
                            cutMinImageSize.width, cutMinImageSize.height)) {
                        ToastUtil.showCenterToast(this, getString(R.string.mm_picture_size_limit, pickerParam.cutMinImageSize.width, pickerParam.cutMinImageSize.height));
                        return;
                    }
                    selectedMedias.clear();
                    selectedMedias.add(medias.get(position));
                    confirmSelection();
                }
                return;
            }
        }
        // Multi-select images open the preview instead. The grid's list is published to
        // MediaSelection and position indexes into it.
        busy = true;
        MediaSelection.getInstance().setSelectedList(medias);
        openPreview(position, pathIv);
    }

    public void openPreview(int position, View v) {
        Intent intent = new Intent(this, JdmmPicturePreviewActivity.class);
        // The preview gets the current selection and the limit, and returns its edited selection
        // under REQUEST_FROM_VIEW_PAGER_CODE. getViewInfo describes the tapped thumbnail and may
        // receive null.
        intent.putParcelableArrayListExtra("selectMedias", selectedMedias);
        intent.putExtra("selectMediaPosition", position);
        intent.putExtra("canSelectedMediaCount", this.pickerParam.canSelectMediaCount);
        intent.putExtra("EXTRA_VIEW_INFO", DropDownViewPager.getViewInfo(v));
        intent.putExtra("MIN_PX_LIMIT_SIZE", pickerParam.cutMinImageSize);
        startActivityForResult(intent, REQUEST_FROM_VIEW_PAGER_CODE);
        // Zero enter and exit animations turn off the window transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onMediaSelectChanged(@NonNull LocalMedia media) {
        // Toggles the item: a selected item is removed, a video is inserted at the front, and an
        // image is appended at the end.
        if (selectedMedias.indexOf(media) >= 0) {
            selectedMedias.remove(media);
        } else {
            // 视频添加到第一个
            if (MediaChecker.isSupportedVideo(media.getPath(), media.getPictureType(), false)) {
                selectedMedias.add(0, media);
            } else {
                selectedMedias.add(media);
            }
        }
        refreshAll();
    }

    private void handleSingleResult(Intent data) {
        // Runs only for a one-item limit. The selection is cleared first, and when KEY_PARAM is
        // missing it stays empty and the activity does not finish.
        if (pickerParam.canSelectMediaCount == 1) {
            if (null != selectedMedias) {
                selectedMedias.clear();
                if (data.hasExtra("KEY_PARAM")) {
                    LocalMedia localMedia = data.getParcelableExtra("KEY_PARAM");
                    selectedMedias.add(localMedia);
                    finishWithResult();
                }
            }
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // The list and a JSON form of it are both returned. Any error building the JSON is caught,
        // so the result is still sent with only the list extra.
        intent.putParcelableArrayListExtra("KEY_PARAM", selectedMedias);
        intent.putExtra("back_finish", true);
        try {
            String json = MediaLoader.toJson(selectedMedias);
            intent.putExtra("KEY_PARAM_JSON", json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private void addPickedMedia(LocalMedia localMedia) {
        // The video's duration is read from its file before it is prepended to both the video list
        // and the selection.
        long duration = MediaTimeUtils.getVideoDuration(localMedia.getPath());
        localMedia.setPicked(true);
        localMedia.setDuration(duration);
        localMedia.setPicture(false);

        videoList.add(0, localMedia);
        selectedMedias.add(0, localMedia);
    }

    private void updateFolders(List<LocalMediaFolder> folders) {
        if (albumPopup != null) {
            albumPopup.setFolders(folders);
        }
    }

    private LocalMediaFolder findFolderByName(String name, List<LocalMediaFolder> folders) {
        // An empty name finds nothing, and otherwise the first folder whose name matches exactly
        // is returned.
        if (TextUtils.isEmpty(name)) return null;
        LocalMediaFolder folder = null;
        if (null != folders && folders.size() >= 0) {
            for (LocalMediaFolder localMediaFolder : folders) {
                if (name.equals(localMediaFolder.getName())) {
                    folder = localMediaFolder;
                    break;
                }
            }
        }
        return folder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The open popup is hidden and the shared MediaSelection list is cleared, so a later
        // picker does not start with this one's preview list.
        if (null != albumPopup && albumPopup.isShowing()) {
            albumPopup.hide();
        }
        MediaSelection.getInstance().clearSelectedList();
        if (null != mediaLoader) {
            // Once the loader reports it has released this lock, the final selection and the
            // back-press flag are cached on the shared loader.
            mediaLoader.release(loadLock, pickerParam.isUseSystemAlbum,
                    new MediaLoader.OnReleaseListener() {
                        @Override
                        public void onRelease() {
                            MediaLoader.getInstance(getApplicationContext())
                                    .cacheSelection(selectedMedias,
                                            backPressed);
                        }
                    });
        }
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    /**
     * Launches the picker for a result, passing the parameter under KEY_PARAM, the key
     * readIntentParams reads.
     */
    public static void start4(Activity activity, int requestCode, MediaPickerParam param) {
        Intent intent = new Intent(activity, JdmmMediaPickerActivity.class);
        intent.putExtra("KEY_PARAM", param);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openSystemAlbum(MmType.ALBUM album) {
        // The album type is recorded first so the REQUEST_FROM_SYSTEM_CODE result can be decoded.
        // Without the system album, the matching capture page opens instead.
        currentAlbum = album;
        if (pickerParam.isUseSystemAlbum) {
            SystemAlbumHelper.openSystemAlbum(this, album);
        } else {
            // 使用自定义的相机拍摄就可以了
            openCamera(MmType.getOpenTypeByAlbum(album));
        }
    }


}
