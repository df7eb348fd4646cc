/*
 * Hosts the live publisher view and a VirtualFragment, and wires one VirtualVideoFilter into both:
 * the publisher view draws through it, and the fragment receives it via setVideoFilter. The filter
 * is handed to the fragment whether that fragment is new or restored. The screen is kept on while
 * the activity is shown.
 */
package com.jd.galnoto.virtual;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.jd.galnoto.LivePublisherView;
import com.jd.galnoto.R;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.jd.virtualengine.lib.listener.OnPcmDataListener;

import app.zalrevex.VirtualVideoFilter;

/**
 * 推流主页
 */
public class VirtualActivity extends FragmentActivity {

    VirtualFragment scriptFragment;
    LivePublisherView publisherView;
    VirtualVideoFilter virtualEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.virtual.VirtualActivity");
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.virtual_activity);

        publisherView = findViewById(R.id.livePublisherView);
        // Nothing is pushed here, so the audio data is dropped; no preview runs either, and the anchor's audio clock
        // (a chunk every 10 ms) draws each frame through the filter the publisher view holds, once the view has a size.
        virtualEngine = new VirtualVideoFilter(this, new OnPcmDataListener() {
            @Override
            public void callback(long timeMillis, byte[] pcm) {
                // Skips until the field is assigned and the view has been laid out with a nonzero
                // width; after that, onInit is called with the view's current size on every chunk,
                // before each draw.
                if (virtualEngine != null && publisherView.getWidth() > 0) {
                    virtualEngine.onInit(publisherView.getWidth(), publisherView.getHeight());
                    virtualEngine.onDrawTexture(0, virtualEngine.width, virtualEngine.height, 0, 0, false);
                }
            }
        }, null);
        publisherView.setVideoFilter(virtualEngine);

        publisherView.setFilterEnabled(true);


        scriptFragment = (VirtualFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // After recreation the fragment manager restores the existing VirtualFragment in the
        // container; it is reused, given the new filter, and not added a second time.
        boolean restored = scriptFragment != null;
        if (!restored) {
            scriptFragment = new VirtualFragment();
        }
        scriptFragment.setVideoFilter(virtualEngine);
        if (!restored) {
            // commitAllowingStateLoss does not throw if the activity's state was already saved.
            getSupportFragmentManager().beginTransaction().add(R.id.container, scriptFragment).commitAllowingStateLoss();
        }
    }
}
