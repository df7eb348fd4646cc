package com.jd.shortvideo.activity;

import android.os.Bundle;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.BaseActivity;
import com.jd.shortvideo.fragement.MultiDealCloudVideoFragment;
import com.jd.shortvideo.fragement.MultiDealLocalVideoFragment;

/**
 * Multi-select of videos to delete: the extra "is_cloud_video" picks the cloud list (true) or the
 * local list (false, the default).
 */
public class MultiDealVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_deal_video);
        if (savedInstanceState == null) {
            boolean isCloudVideo = getIntent().getBooleanExtra("is_cloud_video", false);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.multi_deal_video_content, isCloudVideo
                            ? MultiDealCloudVideoFragment.newInstance()
                            : MultiDealLocalVideoFragment.newInstance())
                    .commit();
        }
    }
}
