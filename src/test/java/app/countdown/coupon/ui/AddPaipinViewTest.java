/*
 * Seeds the backend's records and the remote config, goes live, then works the auction setting
 * view and strip by tapping them as a user would. The assertions read both the views and the
 * records the backend kept. Asynchronous steps are polled with LiveSteps.await rather than checked
 * once.
 */
package app.countdown.coupon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.module.live.faxian.FXBroadcastView;
import com.weltetia.app.mall.bundle.config.RemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.live.core.LiveSteps;
import backend.standin.BackendStandIn;

/** With the auction switch on, a live on an auction channel adds a lot from the backend's offer (shown with its terms), starts it and ends it from the strip. */
@RunWith(RobolectricTestRunner.class)
public class AddPaipinViewTest {

    @Test
    public void addLotAndStartIt() throws Exception {
        // The remote switches, loaded as the sign-in screen does on success.
        BackendStandIn.shared().reset();
        AppointSteps.seed("{\"remoteconfig\":[{\"module\":\"live-auction-module\",\"name\":\"live-auction-profile\","
                + "\"sub\":\"show-auction\",\"value\":\"2.0\"}]}");
        RemoteConfig.getInstance().refresh();
        // Awaited rather than read once, because the refreshed value may arrive after refresh
        // returns.
        assertTrue(LiveSteps.await(() -> "2.0".equals(RemoteConfig.getInstance()
                .getValue("live-auction-module", "live-auction-profile", "show-auction", "1.0"))));
        LiveInfoBean room = new LiveInfoBean();
        room.setChannelNum("1,50001");
        FXBroadcastView view = LiveSteps.goLive(room);
        // Seeded after going live but before the marketing entry opens, which is when the addable
        // list is fetched.
        AppointSteps.seed("{\"livesoa_auction_addable_product\":[{\"liveId\":88,\"paimaiId\":\"7\",\"skuId\":\"345\","
                + "\"name\":\"Vase\",\"initialPrice\":\"100\",\"delayedTime\":\"30\",\"incrRangeStart\":\"5\"}]}");

        LiveSteps.openMarketing(view, "拍卖");
        // The setting view exists only after the addable list and then the chosen list have
        // arrived, hence the wait.
        assertTrue(LiveSteps.await(() -> view.auctionPanel.getSettingView() != null));
        AddPaipinView panel = view.auctionPanel.getSettingView();
        LiveSteps.click(panel.addableView.findViewById(R.id.select_all_iv));
        LiveSteps.click(panel.addableView.findViewById(R.id.add_btn_paipin));
        assertTrue(LiveSteps.await(() -> panel.chosedList.size() == 1));
        // The add request's skuId parameter is "7", the seeded paimaiId, not the seeded skuId 345.
        assertTrue(LiveSteps.called("livesoa_auction_addProduct", "skuId", "7"));

        tap(panel.chosenView.recyclerView);
        View row = panel.chosenView.recyclerView.getChildAt(0);
        // Built from the seeded delayedTime 30 and incrRangeStart 5.
        assertEquals("延时拍:30秒", ((TextView) row.findViewById(R.id.delay_time_paimai)).getText().toString());
        assertEquals("加价幅度:¥5", ((TextView) row.findViewById(R.id.prove_price)).getText().toString());
        LiveSteps.click(panel.chosenView.recyclerView.getChildAt(0).findViewById(R.id.start_paimai));
        // The lot record the backend stored for the added product; starting the lot sets its
        // status to 1.
        JsonObject lot = BackendStandIn.shared().records("livesoa_auction_product").get(0);
        // A started setting view is also taken off the screen, which shows as a null parent.
        assertTrue(LiveSteps.await(() -> lot.has("status") && lot.get("status").getAsInt() == 1 && panel.getParent() == null));
        // The chosen view keeps the id of the lot it started, and it matches the stored record.
        assertEquals(lot.get("paimaiId").getAsString(), panel.chosenView.getPaimaiId());

        // The strip shows the running lot with its terms, and 结束拍卖 ends it.
        PaimaiView strip = view.auctionPanel.getAuctionView();
        // The strip fills in by polling the current auction, so its title is awaited.
        assertTrue(LiveSteps.await(() -> "Vase".contentEquals(((TextView) strip.findViewById(R.id.paimai_title_tv)).getText())));
        assertEquals("延时拍:30秒", ((TextView) strip.findViewById(R.id.delay_time_paimai)).getText().toString());
        LiveSteps.click(strip.findViewById(R.id.over_paimai));
        // Ending moves the stored status away from 1 and hides the strip.
        assertTrue(LiveSteps.await(() -> lot.get("status").getAsInt() != 1 && strip.getVisibility() == View.GONE));
    }

    /** A tap on the first row of a list. */
    private static void tap(RecyclerView list) {
        // Measured and laid out at a fixed 1080x1920 first, since the list has no child rows to
        // tap before layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        // Five pixels inside the row's top-left corner, so the touch lands on that row. For
        // example, a row at (0,0) is touched at (5,5).
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        // A down at time 0 and an up at 50 ms at the same point make a tap, not a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
