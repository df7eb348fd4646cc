package com.jd.galnoto.module.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.galnoto.R;
import com.jd.galnoto.module.player.ShortPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import backend.standin.BackendStandIn;

/** My videos, local tab (as the user tab opens it): lists the drafts on the device and plays one in the short player. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest {

    @Test
    public void localTabListsDraftsAndPlaysOne() throws Exception {
        BackendStandIn.shared().reset();
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/MediaMaker/video/output");
        dir.mkdirs();
        File video = new File(dir, "draft.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[16]);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyVideoActivity.class);
        intent.putExtra("tab", 1);
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("草稿1", ((TextView) activity.findViewById(R.id.tv_local)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShortPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("file://" + video.getPath(), play.getStringExtra("local"));
    }
}
