/*
 * Robolectric test of the stream player activity. It starts the activity with an on-demand URL and
 * lets the main looper run simulated time. It checks that playback has begun after one second and
 * that the end of the stream leads to one counted retry shown on screen.
 */
package com.jd.jdvideoplayer.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jd.galnoto.module.shortvideo.activity.ShortVideoSteps;
import com.jd.jdvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The stream player: plays an on-demand stream and, once it ends, opens it again (one retry counted). */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveActivityTest {

    @Test
    public void playsAndReconnectsAtTheEnd() {
        // The shared short-video set-up step runs before the activity is built, so its effect is
        // in place when setup starts the player.
        ShortVideoSteps.clips();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLiveActivity.class)
                .putExtra("url", "https://video.example/replay.mp4").putExtra("isLive", false);
        VideoLiveActivity activity = Robolectric.buildActivity(VideoLiveActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.videoView.isPlaying());
        // Three more simulated seconds let the clip reach its end; the text then read from
        // complete_msg is the retry count.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("重试1次", ((TextView) activity.findViewById(R.id.complete_msg)).getText().toString());
    }
}
