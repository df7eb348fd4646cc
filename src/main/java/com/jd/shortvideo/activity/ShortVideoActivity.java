/*
 * Hosts two tabs, featured videos and video management, in a pager that cannot be swiped, plus a
 * shoot button. The tab headers call switchTab, which moves the pager and swaps which underline
 * image is visible. An incoming intent whose fragment extra is VIDEO_MANAGER opens the management
 * tab and, through the mLookVideo flag, resets that fragment to its first sub-tab. The shoot
 * button starts a media scan and requests camera, audio and storage permissions; when they are
 * granted, the recorder opens and the pager returns to the first tab one second later. Back
 * presses are offered to UploadUtil first.
 */
package com.jd.shortvideo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.BaseActivity;
import com.jd.shortvideo.adapter.ShortVideoAdapter;
import com.jd.shortvideo.fragement.VideoManagerFragment;
import com.jd.shortvideo.ui.LimitViewPager;
import com.jd.videoeditor.ui.util.UploadUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class ShortVideoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ShortVideoActivity.class.getName();
    /** fragment标识 */
    private static final String FEATURED_VIDEO = "FeatureVideo";
    /**
     * Public so other screens can send it as the fragment extra that onNewIntent compares against.
     */
    public static final String VIDEO_MANAGER = "VideoManager";
    /** 所有fragment标识 */
    private static final String[] NAVIGATION_PAGES = { FEATURED_VIDEO, VIDEO_MANAGER };
    /** 默认fragment */
    private String mFragment = FEATURED_VIDEO;
    /**
     * 从外部跳转查看视频时为true，切换时让视频管理页回到第一个标签
     */
    private boolean mLookVideo = false;
    /** 内容容器 */
    private LimitViewPager mContentViewPager;

    /**
     * Request code 100 matches the code set in checkPermission; results for other codes do nothing
     * in onSucceed.
     */
    private PermissionListener permissionListener =  new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            switch (requestCode) {
                case 100: {
                    defaultStartActivity(RecordSampleActivity.class);
                    // One second after the recorder is launched, the pager is sent back to the
                    // featured tab.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switchTab(0);
                        }
                    }, 1000);
                }
                break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 100:
                    showShortToast("请开启相关权限");
                    break;
                default:
                    break;
            }
            // This check runs for any request code; permanently denied permissions lead to the
            // system-settings dialog with request code 300.
            if (AndPermission.hasAlwaysDeniedPermission(ShortVideoActivity.this.getActivity(), deniedPermissions)) {
                AndPermission.defaultSettingDialog(ShortVideoActivity.this.getActivity(), 300).show();
            }
        }
    };

    /** 精选视频 */
    ImageView mFeaturedVideo;
    /** 精选视频下划线 */
    ImageView mFeaturedVideoLine;
    /** 视频管理 */
    ImageView mVideoManagement;
    /** 视频管理下划线 */
    ImageView mVideoManagementLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video);
        initView();
        bindListener();
        // A new pager already sits on item 0, so this call skips the underline update and the
        // underlines keep their layout state.
        switchTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // TextUtils.equals returns false for a missing extra, so other intents leave the tab
            // unchanged.
            if (TextUtils.equals(intent.getStringExtra("fragment"), VIDEO_MANAGER)) {
                // The flag is true only during this call, so the management sub-tab reset happens
                // on this path and never on header clicks.
                mLookVideo = true;
                switchTab(1);
                mLookVideo = false;
            }
        }
    }

    private void bindListener() {
        mFeaturedVideo.setOnClickListener(this);
        mVideoManagement.setOnClickListener(this);
    }

    private void initView() {
        mContentViewPager = (LimitViewPager) findViewById(R.id.short_video_view_pager);
        mContentViewPager.setAdapter(new ShortVideoAdapter(getSupportFragmentManager()));
        mContentViewPager.setSupportScroll(false);

        mFeaturedVideo = (ImageView) findViewById(R.id.short_video_featured_video);
        mFeaturedVideoLine = (ImageView) findViewById(R.id.short_video_featured_video_line);
        mVideoManagement = (ImageView) findViewById(R.id.short_video_management);
        mVideoManagementLine = (ImageView) findViewById(R.id.short_video_management_line);

        findViewById(R.id.short_video_shot).setOnClickListener(this);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    private void switchTab(int currentItem) {
        PagerAdapter adapter = mContentViewPager.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int size = adapter.getCount();
        // The pre-decrement turns the count into the last valid index; with two pages only 0 and 1
        // pass.
        if (currentItem < 0 || currentItem > --size) {
            return;
        }
        if(mLookVideo) {
            // Resets the fragment at position 1 to its first sub-tab, but only once it is added
            // and really is a VideoManagerFragment; this runs even when the pager is already on
            // tab 1.
            Fragment fragment = ((ShortVideoAdapter) adapter).getFragmentById(1);
            if ((fragment != null) && (fragment.isAdded()) && (fragment instanceof VideoManagerFragment))
                ((VideoManagerFragment) fragment).switchTab(0);
        }
        // Choosing the tab that is already shown changes neither the pager nor the underlines.
        if (mContentViewPager.getCurrentItem() != currentItem) {
            mContentViewPager.setCurrentItem(currentItem, true);

            // Every index other than 1 is drawn as the featured tab.
            switch (currentItem) {
                case 1:
                    mVideoManagementLine.setVisibility(View.VISIBLE);
                    mFeaturedVideoLine.setVisibility(View.GONE);
                    break;
                default:
                    mFeaturedVideoLine.setVisibility(View.VISIBLE);
                    mVideoManagementLine.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.short_video_featured_video:
                switchTab(0);
                break;
            case R.id.short_video_management:
                switchTab(1);
                break;
            case R.id.short_video_shot: {
                checkPermission();
            }
            break;
            default:

                break;
        }
    }

    private void checkPermission() {
        // The media scan of DCIM/jd on external storage is posted to run after the current
        // message, and any exception it raises is swallowed so it cannot block the permission
        // request.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // 扫描相册目录，刷新媒体库
                    final String[] paths = new String[] {
                            Environment.getExternalStorageDirectory() + "/DCIM/jd"
                    };

                    MediaScannerConnection.scanFile(getApplicationContext(),
                            paths, null, null);
                } catch (Exception e) {

                }
            }
        });


        // Requests all three permissions under code 100; results go to permissionListener, and
        // when the library asks for a rationale it shows its own dialog.
        AndPermission.with(this)
                .requestCode(100)
                .permission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(ShortVideoActivity.this.getActivity(), rationale).show();
                    }
                })
                .start();
    }

    /**
     * Gives the anonymous listeners a way to reach this activity as their context.
     */
    public Activity getActivity(){
        return this;
    }

    @Override
    public void onBackPressed() {
        // When UploadUtil reports that it handled the back press, the activity stays open.
        if(!UploadUtil.onActiveBackPressed()){
            super.onBackPressed();
        }
    }
}
