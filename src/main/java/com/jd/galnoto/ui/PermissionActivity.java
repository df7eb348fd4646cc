/*
 * Shows whether the camera, microphone and storage permissions are granted, lets the user request
 * each one by tapping its row, and enables the start button only when every entry in mPermissions
 * is held. Row states are rebuilt from the system in initData on each onResume, and updated again
 * in onRequestPermissionsResult after a request. The start button branches on the isLive extra
 * read in onCreate. One branch opens LiveInformationActivity; the other opens the media picker in
 * record mode, and onActivityResult passes the first picked path to ShortVideoDealActivity.
 */
package com.jd.galnoto.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.lib.mediamaker.picker.MediaPicker;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.pub.MmType;
import com.jd.galnoto.R;
import com.jd.galnoto.module.shortvideo.activity.ShortVideoDealActivity;
import com.jd.livecommon.utils.PermissionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.util.List;

/**
 * 权限申请界面
 */
public class PermissionActivity extends FragmentActivity {

    @BindView(R.id.ly_camera)
    RelativeLayout lyCamera;
    @BindView(R.id.ly_audio)
    RelativeLayout lyAudio;
    @BindView(R.id.ly_photo)
    RelativeLayout lyPhoto;
    @BindView(R.id.begin_btn)
    Button btnCommit;
    @BindView(R.id.camera_text)
    TextView camera_text;
    @BindView(R.id.audio_text)
    TextView audio_text;
    @BindView(R.id.photo_text)
    TextView photo_text;


    /**
     * Read once in onCreate from the "isLive" extra, and false when the extra is absent; it
     * decides which screen the start button opens.
     */
    private boolean isLive;

    /**
     * Checked as a whole by hasPermissions to decide whether the start button is enabled; the
     * per-row checks use the individual permission constants instead.
     */
    private String[] mPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Recorded before super.onCreate, so the startup trace also covers layout inflation,
        // binding and status bar setup.
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.ui.PermissionActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout; initData in onResume relies on these fields being set.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarColor("#000000")
                .init();

        isLive = getIntent().getBooleanExtra("isLive", false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up grants the user changed while away from this screen,
        // for example in system settings.
        initData();
    }

    /**
     * Sets each row's selected state and label from the current grant of its one permission, then
     * enables the start button only if all of mPermissions are granted. Example: camera and audio
     * granted but storage not gives two selected rows, one unselected row, and a disabled button.
     */
    protected void initData() {
        if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            lyCamera.setSelected(true);
            camera_text.setText("已授权");
        } else {
            lyCamera.setSelected(false);
            camera_text.setText("点击去授权");
        }
        if (PermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            lyAudio.setSelected(true);
            audio_text.setText("已授权");
        } else {
            lyAudio.setSelected(false);
            audio_text.setText("点击去授权");
        }
        if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            lyPhoto.setSelected(true);
            photo_text.setText("已授权");
        } else {
            lyPhoto.setSelected(false);
            photo_text.setText("点击去授权");
        }
        if (PermissionUtils.hasPermissions(this, mPermissions)) {
            btnCommit.setEnabled(true);
        } else {
            btnCommit.setEnabled(false);
        }
    }

    /**
     * Called through the debouncing listeners set up by the generated binding. Each row tap
     * requests a single permission, and the answer arrives in onRequestPermissionsResult.
     */
    @OnClick({R.id.ly_camera, R.id.ly_audio, R.id.ly_photo, R.id.begin_btn, R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_camera:
                // 相机权限
                PermissionUtils.requestPermission(this, Manifest.permission.CAMERA);
                break;
            case R.id.ly_audio:
                // 录音权限
                PermissionUtils.requestPermission(this, Manifest.permission.RECORD_AUDIO);
                break;
            case R.id.ly_photo:
                // 读取相册权限
                PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.begin_btn:
                // With isLive true, the live information screen opens and this one finishes.
                // Otherwise the media picker opens straight into video recording, with editing
                // enabled, video only, a 90-second cap and request code 58702, which
                // onActivityResult must match.
                if (isLive) {
                    startActivity(new Intent(PermissionActivity.this, LiveInformationActivity.class));
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);
                } else {
                    //          视频拍摄默认参数
                    MediaPicker.builder()
//                    视频编辑
                            .needEditorMedia(true)
                            .openPageType(MmType.OPEN.RECORD_VIDEO)
                            .allowMediaType(MmType.ALBUM.VIDEO_ONLY_HIDE_IMAGE)
                            .videoRecordMaxTime(90)
                            .showCover(false)
                            .showFollowTake(false)
                            .showProps(false)
                            .start(this, 58702);
                }
                break;
            // The close icon has a click handler but no bound field; it finishes without starting
            // another screen.
            case R.id.img_close:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of permissions and grantResults is examined, which matches the
        // single-permission requests made by row taps. A denial leaves the row unchanged.
        if (permissions != null && permissions.length > 0
                && grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String permission = permissions[0];
                if (Manifest.permission.CAMERA.equals(permission)) {
                    lyCamera.setSelected(true);
                    camera_text.setText("已授权");
                } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                    lyAudio.setSelected(true);
                    audio_text.setText("已授权");
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    lyPhoto.setSelected(true);
                    photo_text.setText("已授权");
                }
            }
        }
        // The button state is recomputed from all of mPermissions, whichever permission was just
        // answered.
        if (PermissionUtils.hasPermissions(this, mPermissions)) {
            // Unlike initData, this path also marks the button as selected.
            btnCommit.setSelected(true);
            btnCommit.setEnabled(true);
        } else {
            btnCommit.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on the picker's request code with non-null data and RESULT_OK, so a cancelled
        // pick leaves this screen open.
        if (requestCode == 58702 && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                List<LocalMedia> selectList = data.getParcelableArrayListExtra("KEY_PARAM");
                // An empty selection still opens the next screen, with an empty path.
                String path = selectList.size() > 0 ? selectList.get(0).getPath() : "";
                Intent intent = new Intent(PermissionActivity.this, ShortVideoDealActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);
            }
        }
    }
}
