/*
 * Shows a full-screen publish menu and routes each tap: the live entry opens
 * LiveInformationActivity, the video entry opens the media picker in video-recording mode, and the
 * remaining bound view only closes the screen. Every click that passes the throttle check ends by
 * finishing this activity.
 */
package com.jd.galnoto.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.jd.lib.mediamaker.picker.MediaPicker;
import com.jd.lib.mediamaker.pub.MmType;
import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.livecommon.util.ClickThrottleUtil;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

public class PublishActivity extends MyBaseAcitivty {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Recorded before super.onCreate so the trace also covers the base class setup.
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.ui.PublishActivity");
        super.setFullScreen(true);
        super.setSlideable(false);
        super.onCreate(savedInstanceState);
        hideNavigationBar();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_publish;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The else branch handles imv_close, and any other view routed to this method.
     */
    @OnClick({R.id.ly_live, R.id.ly_video,R.id.imv_close})
    public void onViewClicked(View view) {
        // Drops a tap that isFastClick judges too close to an earlier one, so no branch or finish
        // runs for it.
        if (ClickThrottleUtil.isFastClick()){
            return;
        }
        if (view.getId() == R.id.ly_live) {
            startActivity(LiveInformationActivity.class);
            finish();
        } else if (view.getId() == R.id.ly_video) {
            // The picker allows video only with editing enabled, does not save to the album, and
            // hides the follow-take and props options.
            MediaPicker.builder()
                    .needEditorMedia(true)
                    .allowMediaType(MmType.ALBUM.VIDEO_ONLY_HIDE_IMAGE)
                    .openPageType(MmType.OPEN.RECORD_VIDEO)
                    .enableSaveToAlbum(false, false)
                    .showFollowTake(false)
                    .showProps(false)
                    .start(this, 58702);
            finish();
        } else {
            //close
            finish();
        }
    }
}
