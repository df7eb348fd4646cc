/*
 * Plays a video on a GVR view for headset or phone viewing. onCreate builds the player (only when
 * supported), a StereoHelper and a PlayerController, then lays out the view; when the view's
 * library has loaded, videoListener connects the view's SurfaceTexture to the player and starts
 * the stream named by the intent's "url" extra. Player callbacks, load errors, lifecycle calls and
 * connectivity broadcasts are all handed to the PlayerController. A format spinner and three
 * buttons switch projection/stereo modes, re-center the head tracker, toggle stereo or close the
 * screen.
 */
package com.jd.jdvideoplayer.vrplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.vr.sdk.base.AndroidCompat;
import com.google.vr.sdk.base.GvrActivity;
import com.jd.jdvideoplayer.R;
import com.jd.jdvideoplayer.network.NetworkUtils;
import com.jd.vrplayer.GvrVideoView;
import com.jd.vrplayer.LoadListener;

import tv.jdlive.media.player.IMediaPlayer;

public class VRPlayerActivity extends GvrActivity {

    /**
     * Spinner labels by index 0–5; the index, not the label, decides the switchMode arguments in
     * setupFormatSpinner.
     */
    private static final SparseArray<String> FORMAT_NAMES = new SparseArray<String>();
    private VideoPlayer player = null;
    private PlayerController playerController;
    private StereoHelper stereoHelper;
    private GvrVideoView videoView;
    /**
     * Starts true, matching the cardboard icon; each press of the VR button flips it.
     */
    private boolean stereoEnabled = true;
    private String videoUrl;
    private boolean isLive;


    static {
        FORMAT_NAMES.put(0, "2D");
        FORMAT_NAMES.put(1, "3D L-R");
        FORMAT_NAMES.put(2, "3D T-B");
        FORMAT_NAMES.put(3, "Panorama");
        FORMAT_NAMES.put(4, "Panorama L-R");
        FORMAT_NAMES.put(5, "Panorama T-B");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acvt_vrplay_layout);

        // The player is created only when VideoPlayer.isSupported() is true; otherwise the
        // controller receives null.
        if (VideoPlayer.isSupported() && player == null) {
            player = new VideoPlayer(this);
            player.setListener(playerListener);
        }

        stereoHelper = new StereoHelper(this);

        View contentView = findViewById(R.id.panorama_player);
        playerController = new PlayerController(this, contentView, stereoHelper, player);

        // Setup GvrView
        setupVideoView();

        // Spinner
        setupFormatSpinner();

        // Button
        ImageButton quitButton = (ImageButton) findViewById(R.id.quitButton);
        quitButton.setOnClickListener(clickListener);
        ImageButton vrButton = (ImageButton) findViewById(R.id.vrModeButton);
        vrButton.setOnClickListener(clickListener);
        ImageButton calibrateButton = (ImageButton) findViewById(R.id.calibrateButton);
        calibrateButton.setOnClickListener(clickListener);

        registerConnectivityReceiver();
        showGyroscopeStatus();
    }

    private void showGyroscopeStatus(){
        SensorManager mSensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));
        String strRet = "陀螺仪: NO\n";
        // With a gyroscope the toast also appends the sensor's description; without one it shows
        // "NO".
        if(mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)!=null){
            strRet = "陀螺仪: YES" + mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        }
        Toast.makeText(this, strRet, Toast.LENGTH_LONG).show();
    }



    public void setupVideoView() {
        videoView = (GvrVideoView) findViewById(R.id.gvr_view);
        videoView.setKeepScreenOn(true);

        if (videoView.loadLibrary(videoListener)) {
        }

        // Sustained performance mode is only requested when async reprojection was actually
        // enabled.
        if (videoView.setAsyncReprojectionEnabled(true)) {
            AndroidCompat.setSustainedPerformanceMode(this, true);
        }

        // Registers the view with GvrActivity so the base class can drive it through the activity
        // lifecycle.
        setGvrView(videoView);
    }

    private final SurfaceTexture.OnFrameAvailableListener frameListener =
            new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    // Every new decoded frame on the texture tells the view to redraw, so the
                    // rendered image keeps up with playback.
                    videoView.notifyFrameAvailable();
                }
            };

    private final LoadListener videoListener= new LoadListener() {
        @Override
        public void onLoaded() {
            // Playback is wired up only if the controller reports ready; otherwise the load
            // finishes without a surface or data source.
            if(playerController.isReady()){
                SurfaceTexture videoTexture = videoView.getSurfaceTexture();

                videoTexture.setOnFrameAvailableListener(frameListener);
                player.setSurface(new Surface(videoTexture));

                // getVideoUrl() also fills isLive from the intent, so it must run before setLive
                // below reads that field.
                Uri uri = Uri.parse(getVideoUrl());
                PlaybackOptions.PlaybackOptionsBuilder builder = new PlaybackOptions.PlaybackOptionsBuilder();
                builder.setLive(isLive);
                builder.setConnectTimeout(2000);
                builder.setAutoPlay(true);
                builder.setBufferMs(500);
                // 50 * 1024 = 51200, passed as the buffer size next to a 500 ms buffer and a 2000
                // connect timeout.
                builder.setBufferSize(50 * 1024);

                if (uri != null) {
                    player.setDataSource(builder, uri.toString());
                    videoView.recenterHeadTracker();
                    // switchMode(projection, stereoFormat)
                    videoView.switchMode(2, 1);
                }
            }
        }

        @Override
        public void onError(int errorCode) {
            // Load errors go through handleInfo with extra 0, not handleError.
            playerController.handleInfo(errorCode, 0);
        }
    };

    private VideoPlayer.PlayerListener playerListener = new VideoPlayer.PlayerListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // The controller's return value is passed back to the player as whether the event was
            // handled.
            return playerController.handleError(what, extra);
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            return playerController.handleInfo(what, extra);
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            // Video dimensions go straight to the view; the sample aspect ratio arguments are
            // ignored.
            videoView.resizeVideo(width, height);
        }

        @Override
        public void onPrepared(IMediaPlayer mp) {
            playerController.onPrepared();
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            playerController.onCompletion();
        }
    };

    private final View.OnClickListener clickListener =new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.vrModeButton) {
                stereoEnabled = !stereoEnabled;
                // The view and the StereoHelper both get the new value so the two stay in step.
                videoView.setStereoModeEnabled(stereoEnabled);
                stereoHelper.setStereoEnabled(stereoEnabled);
                ImageButton vrButton = (ImageButton) view;
                if(stereoEnabled){
                    vrButton.setImageResource(R.drawable.cardboard);
                }else{
                    vrButton.setImageResource(R.drawable.phone_rot);
                }
            } else if (view.getId() == R.id.calibrateButton) {
                videoView.recenterHeadTracker();
            } else if (view.getId() == R.id.quitButton) {
                finish();
            }
        }
    };

    @Override
    protected void onPause() {
        Log.i("VRPlayerActivity", "onPause");
        // The controller pauses before super.onPause(); in onResume it resumes only after
        // super.onResume().
        playerController.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerController.onResume();
    }

    @Override
    protected void onDestroy() {
        Log.i("VRPlayerActivity", "onDestroy");
        // The receiver is removed before the controller is destroyed, so no connectivity callback
        // reaches a destroyed controller.
        unregisterConnectivityReceiver();
        playerController.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume key events return true without calling super, so the default handling, including
        // the volume change, never happens in this screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Called when the Cardboard trigger is pulled.
     */
    @Override
    public void onCardboardTrigger() {
    }

    /******* Spinner implement ******/
    private void setupFormatSpinner() {
        // Index 3 is preselected; each selection maps to switchMode(index / 3 + 1, index % 3 + 1),
        // e.g. index 4 gives (2, 2), then re-centers the head tracker.
        FormatSelector.create(this).setFormats(FORMAT_NAMES).setDefaultIndex(3).setListener(new FormatSelector.FormatSelectListener() {
            @Override
            public void onFormatSelected(int id, int index, String name) {
                // switchMode(projection, stereoFormat)
                switch (index) {
                    case 0:
                        videoView.switchMode(1, 1);
                        break;
                    case 1:
                        videoView.switchMode(1, 2);
                        break;
                    case 2:
                        videoView.switchMode(1, 3);
                        break;
                    case 3:
                        videoView.switchMode(2, 1);
                        break;
                    case 4:
                        videoView.switchMode(2, 2);
                        break;
                    case 5:
                        videoView.switchMode(2, 3);
                        break;
                }
                videoView.recenterHeadTracker();
            }
        }).attach(R.id.spinner_format);
    }

    /*********** Connectivity receiver ***********/
    private ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();

    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int type = NetworkUtils.getNetworkType(context);
                // The controller is notified only when getNetworkType returns something other than
                // -1.
                if (type != -1) {
                    playerController.onConnectivityChanged();
                }
            }
        }
    }

    private void registerConnectivityReceiver(){
        IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, mFilter);
    }

    private void unregisterConnectivityReceiver(){
        unregisterReceiver(connectivityReceiver);
    }


    // 解析url
    private String getVideoUrl()
    {
        String url = null;

        // Returns null and leaves videoUrl and isLive unchanged when there is no intent or no
        // extras; a missing "isLive" extra reads as false.
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            videoUrl = getIntent().getExtras().getString("url");
            isLive = getIntent().getExtras().getBoolean("isLive");
            url = videoUrl;
        }

        return url;
    }

}
