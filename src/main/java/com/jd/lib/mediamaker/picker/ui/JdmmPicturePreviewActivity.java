/*
 * Shows a swipeable full-screen preview of a media list and lets the user pick or unpick the
 * current item, up to maxSelectCount. onCreate runs readExtras, findViews, setupAdapter and
 * bindListeners in that order, because the adapter needs the pager and initCurrentMedia needs the
 * badge text view. Shared state is selectedMedias, kept in pick order, together with each
 * LocalMedia's picked flag; the 1-based position in selectedMedias is the number shown on the
 * badge. When the drop-down pager reports an exit, onExit returns selectedMedias in the result
 * intent and hands localMedias back to MediaSelection.
 */
package com.jd.lib.mediamaker.picker.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import common.ui.bar.status.util.StatusBarUtil;

import com.jd.lib.mediamaker.JdmmBaseActivity;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.jack.utils.AmJDMtaUtil;
import com.jd.lib.mediamaker.picker.adapter.PreviewPagerAdapter;
import com.jd.lib.mediamaker.picker.popup.ToastUtil;
import com.jd.lib.mediamaker.media.util.MediaChecker;
import com.jd.lib.mediamaker.media.util.MediaSelection;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.picker.view.DropDownViewPager;
import com.jd.lib.mediamaker.pub.Size;
import com.jd.lib.mediamaker.utils.BitmapUtil;
import com.jd.lib.mediamaker.utils.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class JdmmPicturePreviewActivity extends JdmmBaseActivity implements View.OnClickListener {

    /**
     * Also passed as the page name to the page-view analytics call in onCreate.
     */
    public static String TAG = "JdmmPicturePreviewActivity";

    public View rootView;
    public RelativeLayout titleBar;
    public LinearLayout backContainer;
    public TextView selectText;
    public LinearLayout selectContainer;

    public PreviewPagerAdapter adapter;
    public DropDownViewPager viewPager;
    /**
     * Every media shown in the pager, taken from the MediaSelection singleton rather than from the
     * intent.
     */
    public ArrayList<LocalMedia> localMedias;
    /**
     * Picked subset in pick order; an item's index plus one is the number shown on the badge.
     */
    public ArrayList<LocalMedia> selectedMedias;
    /**
     * Optional minimum pixel size; when null, no size check is made.
     */
    public Size minPxLimitSize;
    public int currentPosition = 0;
    public int maxSelectCount = 1;

    /**
     * Checks run in order: a valid current index, an existing file, supported extension and type
     * (only when picking), then the minimum size, before toggling.
     */
    public final void onSelectClicked() {
        if (localMedias == null || currentPosition < 0 || currentPosition >= localMedias.size() || localMedias.size() <= 0) {
            return;
        }

        // 选中的media
        LocalMedia media = localMedias.get(currentPosition);

        if (TextUtils.isEmpty(media.getPath()) || !FileUtils.isFileExist(media.getPath())) {
            // 从本地选择时媒体文件为空弹出提示.
            ToastUtil.showCenterToast(this, getString(R.string.mm_file_empty));
            return;
        }

        // 当前状态
        boolean select = media.isPicked();
        // The type check applies only when picking, so an already picked item can still be
        // unpicked past this step.
        if (!select) {
            // 未选择情况下
            boolean isSupported = MediaChecker.hasImageExtension(media.getPath()) && MediaChecker.isSupportedImageType(media.getPictureType());
            if (!isSupported) {
                FileUtils.noticeNotSupport(this, media, true);
                return;
            }
        }

        if (null != minPxLimitSize) {
            boolean isOverSize = BitmapUtil.isOverSize(this, media, minPxLimitSize.width, minPxLimitSize.height);
            // A false result means the image is below the minimum, so the toast reports the
            // required width and height.
            if (!isOverSize) {
                ToastUtil.showCenterToast(this, getString(R.string.mm_picture_size_limit, minPxLimitSize.width, minPxLimitSize.height));
                return;
            }
        }
        toggleMedia(select, media);
    }

    public final void readExtras() {
        Intent intent = getIntent();
        localMedias = MediaSelection.getInstance().takeSelectedList();
        selectedMedias = intent.getParcelableArrayListExtra("selectMedias");
        // Keeps the default 0 when the extra is absent.
        currentPosition = intent.getIntExtra("selectMediaPosition", currentPosition);
        maxSelectCount = intent.getIntExtra("canSelectedMediaCount", 1);
        minPxLimitSize = intent.getParcelableExtra("MIN_PX_LIMIT_SIZE");
    }

    public final void setupAdapter() {
        if (localMedias == null) {
            return;
        }
        // The adapter gets the same list object, so later picked-flag changes are visible to it.
        adapter = new PreviewPagerAdapter(getSupportFragmentManager(), localMedias);
        viewPager.setAdapter(adapter);
        initCurrentMedia();
    }

    public final void initCurrentMedia() {
        if (currentPosition < 0 || currentPosition >= localMedias.size() || localMedias.size() <= 0) {
            return;
        }

        LocalMedia media = localMedias.get(currentPosition);
        // scrollToMedia may reset currentPosition to the last item with the same path.
        scrollToMedia(media);

        boolean select = media.isPicked();
        if (select) {
            updateSelectNumber(media);
        } else {
            resetSelectText();
        }
    }

    public final void findViews() {
        rootView = findViewById(R.id.picture_preview_root);
        titleBar = findViewById(R.id.picture_preview_title_bar);
        backContainer = findViewById(R.id.picture_preview_back_container);
        selectText = findViewById(R.id.picture_preview_select);
        selectContainer = findViewById(R.id.picture_preview_select_container);
        viewPager = findViewById(R.id.picture_preview_viewpager);
    }

    /**
     * The system back key and the back button both route through exitPreview; only the type string
     * passed to the pager differs.
     */
    @Override
    public void onBackPressed() {
        exitPreview("4");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.picture_preview_back_container) {
            exitPreview("1");
        } else if (id == R.id.picture_preview_select_container) {
            onSelectClicked();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Locks portrait orientation on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);

        readExtras();
        findViews();
        setupAdapter();
        bindListeners();

        AmJDMtaUtil.sendPagePv(this, TAG, "photo_review");
        // 设置状态栏
        if(StatusBarUtil.isLightMode(this)){
            StatusBarUtil.setStatusBarColor(this, -856295947);
        } else {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.gray_33));
        }
    }

    @Override
    public void onDestroy() {
        // Refreshing on resume lets pages rebuild after returning to this screen.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void bindListeners() {
        titleBar.setOnClickListener(this);
        selectContainer.setOnClickListener(this);
        backContainer.setOnClickListener(this);
        viewPager.setDropViewPagerListener(dropDownListener);
    }

    public final void resetSelectText() {
        selectText.setText("");
        selectText.setSelected(false);
    }

    /**
     * Callbacks from DropDownViewPager during drag-to-dismiss: the background and title bar hide
     * while dragging and come back on restore.
     */
    public DropDownViewPager.DropDownListener dropDownListener = new DropDownViewPager.DropDownListener() {
        @Override
        public void onDragRestore(boolean isEnableChangeViewPagerBackground) {
            // 白色背景，显示标题栏
            if (rootView != null) {
                rootView.setBackgroundColor(Color.WHITE);
            }
            // Toggling between VISIBLE and INVISIBLE keeps the title bar's layout space, so the
            // page does not shift.
            if (titleBar != null && titleBar.getVisibility() == View.INVISIBLE) {
                titleBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onDragStart(boolean isEnableChangeViewPagerBackground) {
            // 透明背景，隐藏标题栏
            if (rootView != null) {
                rootView.setBackgroundColor(Color.TRANSPARENT);
            }
            if (adapter != null && adapter.getCurrentFragment() != null) {
                adapter.getCurrentFragment().pauseVideo();
            }
            if (titleBar != null && titleBar.getVisibility() == View.VISIBLE) {
                titleBar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public boolean canDropDown() {
            // With no current fragment, dragging is refused.
            if (adapter != null && adapter.getCurrentFragment() != null) {
                return adapter.getCurrentFragment().canDropDown();
            }
            return false;
        }

        @Override
        public Intent getLaunchIntent() {
            return JdmmPicturePreviewActivity.this.getIntent();
        }

        @Override
        public @Nullable
        View getDropDownView() {
            if (adapter != null && adapter.getCurrentFragment() != null) {
                return adapter.getCurrentFragment().getView();
            }
            return null;
        }

        @Override
        public @Nullable
        String getCurrentUri() {
            if (adapter != null && adapter.getCurrentFragment() != null) {
                return adapter.getCurrentFragment().getUri();
            }
            return null;
        }

        @Override
        public void onExit(String TAG, boolean needSwitchAnim) {
            Intent intent = new Intent();
            // Uses the same "selectMedias" key that readExtras reads, so the caller gets the
            // updated picked list back.
            intent.putParcelableArrayListExtra("selectMedias", selectedMedias);
            MediaSelection.getInstance().setSelectedList(localMedias);
            JdmmPicturePreviewActivity.this.setResult(RESULT_OK, intent);
            JdmmPicturePreviewActivity.this.finish();
            if (needSwitchAnim) {
                // Zero animations suppress the default finish transition.
                JdmmPicturePreviewActivity.this.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Re-derives the picked flag from membership in selectedMedias, using LocalMedia
            // equality, and writes the media back at its index.
            currentPosition = position;
            if (currentPosition >= 0 && currentPosition < localMedias.size()) {
                LocalMedia media = localMedias.get(currentPosition);

                // 当前状态
                boolean select;
                // A null or empty picked list means the page is shown unpicked.
                if (selectedMedias != null && selectedMedias.size() > 0) {
                    select = selectedMedias.contains(media);
                    if (select) {
                        media.setPicked(true);
                        updateSelectNumber(media);
                    } else {
                        media.setPicked(false);
                        resetSelectText();
                    }
                } else {
                    media.setPicked(false);
                    resetSelectText();
                }
                localMedias.set(currentPosition, media);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    };

    /**
     * Returns early, leaving the flag set, when nothing is picked; otherwise removes every entry
     * with the same path, matching by path, not object identity.
     */
    public final void deselectMedia(LocalMedia media) {
        if (selectedMedias == null || selectedMedias.size() <= 0) {
            return;
        }
        media.setPicked(false);
        resetSelectText();
        Iterator<LocalMedia> iterator = selectedMedias.iterator();
        while (iterator.hasNext()) {
            LocalMedia media1 = iterator.next();
            if (media1.getPath().equals(media.getPath())) {
                iterator.remove();
            }
        }
    }

    /**
     * Refuses at the limit: with maxSelectCount 3 and three picked, only the toast shows.
     * Otherwise the media is appended, so its badge number equals the new list size.
     */
    public final void selectMedia(LocalMedia media) {
        if (selectedMedias.size() == maxSelectCount) {
            ToastUtil.showCenterToast(JdmmPicturePreviewActivity.this, getString(R.string.album_select_picture_max_toast, maxSelectCount));
            return;
        }
        media.setPicked(true);
        selectedMedias.add(media);
        updateSelectNumber(media);
    }

    /**
     * A linear scan where the last path match wins; an empty path leaves currentPosition
     * unchanged. The pager then jumps there without animation.
     */
    public final void scrollToMedia(LocalMedia localMedia) {
        // 根据图片路径判断当前选择
        for (int i = 0; i < localMedias.size(); i++) {
            LocalMedia media = localMedias.get(i);
            if (!TextUtils.isEmpty(localMedia.getPath()) && localMedia.getPath().equals(media.getPath())) {
                currentPosition = i;
            }
        }
        adapter.setStartPosition(currentPosition);
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentPosition, false);
    }

    public final void updateSelectNumber(LocalMedia media) {
        if (selectedMedias != null && selectText != null) {
            // indexOf plus one: the second picked item shows "2"; a media not in the list gives -1
            // and shows "0".
            selectText.setText(String.valueOf(selectedMedias.indexOf(media) + 1));
            selectText.setSelected(true);
        }
    }

    /**
     * hasSelect is the picked state before the click, so a true value unpicks.
     */
    public final void toggleMedia(boolean hasSelect, LocalMedia media) {
        if (hasSelect) {
            deselectMedia(media);
        } else {
            selectMedia(media);
        }
    }

    /**
     * Does nothing before findViews has set the pager.
     */
    public void exitPreview(String type) {
        if (viewPager != null) {
            viewPager.exit(type);
        }
    }
}
