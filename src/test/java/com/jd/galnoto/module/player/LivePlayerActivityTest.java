package com.jd.galnoto.module.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jd.galnoto.R;
import com.jd.galnoto.module.MyLiveActivity;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.other.MainActivity;
import com.jd.galnoto.module.shortvideo.activity.ShortVideoSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.live.list.LiveBackFragment;
import backend.standin.BackendStandIn;

/** User tab, an author's lives: a past live opens in the live player and plays to the end. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerActivityTest {

    @After
    public void tearDown() {
        // The flag sits on a singleton, so it would otherwise leak into later tests.
        LoginHelper.getInstance().setAuthor(false);
        ShortVideoSteps.signOut();
    }

    @Test
    public void pastLivePlaysToTheEnd() throws Exception {
        BackendStandIn backend = ShortVideoSteps.signIn();
        LoginHelper.getInstance().setAuthor(true);
        String replay = backend.baseUrl() + "/_files/replay.mp4";
        ShortVideoSteps.seed("{\"livesoa_room\":[{\"id\":91,\"title\":\"replay\",\"status\":3,\"screen\":0,\"playAddress\":\""
                + replay + "\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted start-up work so the bottom bar and fragments exist before the click.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.bottom_right_ll).performClick();
        ShadowLooper.idleMainLooper();
        main.userCenterFragment.getView().findViewById(R.id.ly_live).performClick();
        // Robolectric only records started intents, so the next screen is built by hand from this
        // one.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyLiveActivity.class.getName(), open.getComponent().getClassName());

        MyLiveActivity lives = Robolectric.buildActivity(MyLiveActivity.class, open).setup().get();
        LiveBackFragment list = (LiveBackFragment) lives.getSupportFragmentManager().findFragmentById(R.id.my_live_content);
        // The list loads asynchronously, so await polls until the one seeded room arrives.
        assertTrue(ShortVideoSteps.await(() -> list.liveList.size() == 1));
        // Without a measure and layout pass the RecyclerView binds no holders, and position 0
        // would be null.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1080, 1920);
        Thread.sleep(1100); // the app-wide fast-click window
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(lives).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(replay, play.getStringExtra("videoUrl"));

        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class, play).setup().get();
        ShortVideoSteps.playsToTheEnd(player.videoPlayer);
    }
}
