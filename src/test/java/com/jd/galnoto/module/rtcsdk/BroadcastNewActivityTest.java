package com.jd.galnoto.module.rtcsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.module.elive.activity.ELiveEndActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.standin.BackendStandIn;
import live.hotquestion.HotQuestionDialog;

import com.jd.galnoto.R;
import com.jd.livecommon.utils.PermissionUtils;



/** Broadcast from an appointment: the screen opens with its preview, going live turns the room to living on the backend, the hot-question entry opens, stopping shows the end summary. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastNewActivityTest {

    @Test
    public void opensWithPreview() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.reset();
        AppointSteps.seed("{\"livesoa_room\":[{\"id\":88,\"status\":0,\"screen\":0}],"
                + "\"livesoa_smart_room_question\":[{\"liveId\":88,\"question\":\"还有货吗\"},{\"liveId\":88,\"question\":\"包邮吗\"},"
                + "{\"liveId\":88,\"question\":\"几天到\"},{\"liveId\":88,\"question\":\"有赠品吗\"},{\"liveId\":88,\"question\":\"能开发票吗\"}]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.LIVE_PERMISSIONS);
        LiveInfoBean info = new LiveInfoBean();
        info.setId(88);
        info.setScreen(0);
        info.setMpush("rtmp://127.0.0.1/live/88"); // the room's push address: the live goes out through the engine
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", info);
        bundle.putString("isShownCoupon", "false");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BroadcastNewActivity.class).putExtras(bundle);

        BroadcastNewActivity broadcast = Robolectric.buildActivity(BroadcastNewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(broadcast.isFinishing());
        assertNotNull(broadcast.broadcastView);
        assertNotNull(broadcast.broadcastView.auditionView);

        // Go live from the trial (preview) screen: the room turns to living on the backend.
        Thread.sleep(1100);
        broadcast.findViewById(R.id.try_start_btn).performClick();
        assertTrue(AppointSteps.await(() -> broadcast.broadcastView.broadcast_rl.getVisibility() == android.view.View.VISIBLE
                && backend.records("livesoa_room").get(0).get("status").getAsInt() == 1));

        // The hot-question entry opens the viewers' questions, listed from the backend.
        broadcast.findViewById(R.id.hot_rl).performClick();
        HotQuestionDialog questions = broadcast.broadcastView.hotRankDialog;
        assertTrue(questions.isShowing());
        assertTrue(AppointSteps.await(() -> questions.questionCount == 5));
        RecyclerView list = questions.questionView.findViewById(R.id.recycleview);
        assertEquals("还有货吗", ((TextView) list.getChildAt(0).findViewById(R.id.hot_question_tv)).getText().toString());
        // Opened to its first three, 换一批 shows the next three, from the fourth on.
        questions.questionView.findViewById(R.id.hot_question_top).performClick();
        questions.questionView.findViewById(R.id.hot_question_bottom).performClick();
        assertTrue(AppointSteps.await(() -> "有赠品吗".equals(((TextView) list.getChildAt(0).findViewById(R.id.hot_question_tv)).getText().toString())));

        // Stop: Back asks through the exit dialog, ending the stream opens the end summary.
        broadcast.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.close_cast).performClick();
        Intent[] next = new Intent[1];
        assertTrue(AppointSteps.await(() -> (next[0] = shadowOf(broadcast).getNextStartedActivity()) != null));
        assertEquals(ELiveEndActivity.class.getName(), next[0].getComponent().getClassName());
        ELiveEndActivity end = Robolectric.buildActivity(ELiveEndActivity.class, next[0]).setup().get();
        assertEquals("直播ID:88", end.room_no_tv.getText().toString());
    }

    /** A bean extra that is no live info finishes the screen with its error instead of failing. */
    @Test
    public void finishesOnABadBean() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BroadcastNewActivity.class).putExtra("bean", "88");
        assertTrue(Robolectric.buildActivity(BroadcastNewActivity.class, intent).create().destroy().get().isFinishing());
    }
}
