/*
 * Robolectric test of the player that VideoLauncher.startPlayerAtPoint opens. The intent the
 * launcher starts is captured from the caller's shadow and replayed into a freshly built
 * VideoPlayerActivity. The main looper is then advanced in simulated time, and the fragment's
 * player is checked for its position and for stopping at the clip's end.
 */
package com.weltetia.common.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jd.galnoto.module.shortvideo.activity.ShortVideoSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import video.fragment.PlayerFragment;
import video.launcher.VideoLauncher;

/** The generic player as VideoLauncher opens it: plays the clip from the given point to its end. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void playsFromThePointToTheEnd() {
        ShortVideoSteps.clips();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The start point 1000 is in milliseconds, judging by the check below. After one simulated
        // second the position must be at least 1900, which allows 100 ms of slack.
        VideoLauncher.startPlayerAtPoint(caller, null, "https://video.example/clip.mp4", 1000);
        Intent open = shadowOf(caller).getNextStartedActivity();
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PlayerFragment fragment = (PlayerFragment) activity.fragment;
        assertTrue(fragment.player.isPlaying());
        assertTrue(fragment.player.getCurrentPosition() >= 1900);
        // Two more simulated seconds run past the clip's end, after which the player must have
        // stopped by itself.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(fragment.player.isPlaying());
    }
}
