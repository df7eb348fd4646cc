package com.jd.galnoto.module.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.galnoto.R;
import com.jd.galnoto.module.other.MainActivity;
import com.jd.galnoto.module.player.ShortPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** User tab, my videos: the drafts tab lists the videos on the device and plays one to the end in the short player. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest {

    @After
    public void tearDown() {
        ShortVideoSteps.signOut();
    }

    @Test
    public void localTabListsDraftsAndPlaysOne() throws Exception {
        ShortVideoSteps.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/MediaMaker/video/output");
        dir.mkdirs();
        File video = new File(dir, "draft.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[16]);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.bottom_right_ll).performClick();
        ShadowLooper.idleMainLooper();
        main.userCenterFragment.getView().findViewById(R.id.ly_video).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyVideoActivity.class.getName(), open.getComponent().getClassName());

        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class, open).setup().get();
        activity.findViewById(R.id.ly_local_video).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("草稿1", ((TextView) activity.findViewById(R.id.tv_local)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(ShortVideoSteps.await(() -> list.getAdapter().getItemCount() == 1));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShortPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("file://" + video.getPath(), play.getStringExtra("local"));
        ShortPlayerActivity player = Robolectric.buildActivity(ShortPlayerActivity.class, play).setup().get();
        ShortVideoSteps.playsToTheEnd(player.videoPlayer);
    }
}
