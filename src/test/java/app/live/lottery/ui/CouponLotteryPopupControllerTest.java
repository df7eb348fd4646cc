package app.live.lottery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jd.galnoto.R;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.module.live.faxian.FXBroadcastView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.live.core.LiveSteps;
import app.util.PromotionConfigCache;
import backend.standin.BackendStandIn;

/** In a live, a coupon lottery booked for the room is set up (speech, duration, contact), started, and shows its winners. */
@RunWith(RobolectricTestRunner.class)
public class CouponLotteryPopupControllerTest {

    @Test
    public void setUpAndStart() throws Exception {
        FXBroadcastView view = LiveSteps.goLive(PromotionConfigCache.couponChoujiangKey);
        AppointSteps.seed("{\"vdlottery_activity\":[{\"id\":801,\"liveId\":88,\"status\":0,\"title\":\"红包\","
                + "\"awardName\":\"满100减10\",\"awardBeginTime\":\"2026-12-15 09:00:00\",\"awardEndTime\":\"2026-12-15 23:00:00\"}],"
                + "\"vdlottery_lucky_users_main\":[{\"nickName\":\"小王\"}]}");
        LiveSteps.openMarketing(view, "优惠券抽奖");
        CouponLotteryPopupView popup = view.lotteryPopup.popupView;
        // The booked list fills asynchronously, so the wait polls its adapter until the one seeded
        // activity shows.
        assertTrue(LiveSteps.await(() -> popup.listView.bookedAdapter.listView.getAdapter().getCount() == 1));

        LiveSteps.clickItem(popup.listView.bookedAdapter.listView, 0);
        assertTrue(popup.showingDetail);
        ((TextView) popup.detailView.findViewById(R.id.tv_comment)).setText("抢红包");
        ((TextView) popup.detailView.findViewById(R.id.duration_edit)).setText("90");
        ((TextView) popup.detailView.findViewById(R.id.information)).setText("13800000000");
        LiveSteps.click(popup.detailView.findViewById(R.id.finish)); // over 60 minutes is not kept
        // After the refused submit, the detail is still showing and the activity's duration has
        // not taken the value 90.
        assertTrue(popup.showingDetail && popup.detailView.activity.getDuration() != 90);
        ((TextView) popup.detailView.findViewById(R.id.duration_edit)).setText("3");
        LiveSteps.click(popup.detailView.findViewById(R.id.finish));
        // Index 0 is activity 801, the only record seeded into this table.
        JsonObject kept = BackendStandIn.shared().records("vdlottery_activity").get(0);
        // Returning to the list and a stored contact together show that the second submit, with
        // duration 3, was accepted.
        assertTrue(LiveSteps.await(() -> !popup.showingDetail && kept.has("contact")));
        assertEquals(3, kept.get("duration").getAsInt());

        LiveSteps.clickItem(popup.listView.bookedAdapter.listView, 0);
        // Clicking the booked row again opens a confirm dialog, and its positive button starts the
        // lottery.
        LiveSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        assertTrue(LiveSteps.await(() -> kept.get("status").getAsInt() == 1 && !view.lotteryPopup.isShowing()));
        // When its time is up, the room's lottery countdown ends and shows the winners.
        assertTrue(LiveSteps.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.prizernum) != null
                && "共1人".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.prizernum)).getText())));
    }
}
