package app.live.lottery.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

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

/** In a live, the goods lottery: 完成 stays off on the empty form; one is created, edited (its row shows the new title) and deleted again; an ended one shows its winners. */
@RunWith(RobolectricTestRunner.class)
public class LotteryOverlayManagerTest {

    @Test
    public void createDeleteAndSeeWinners() throws Exception {
        FXBroadcastView view = LiveSteps.goLive(PromotionConfigCache.shiwuChoujiangKey);
        // Seeding comes after goLive but before openMarketing, so the overlay's first fetch
        // already holds lottery 700 and its one winner; that record is the single entry the
        // overedView list waits for below.
        AppointSteps.seed("{\"livesoa_lottery\":[{\"id\":700,\"liveId\":\"88\",\"status\":2,\"dateType\":\"0\",\"title\":\"早场\"}],"
                + "\"livesoa_lottery_winners\":[{\"liveId\":\"88\",\"lotteryId\":700,\"nickName\":\"小明\"}]}");
        LiveSteps.openMarketing(view, "实物抽奖");
        LotteryListView lotteries = view.lotteryOverlay.overlay;
        assertTrue(LiveSteps.await(() -> lotteries.overedView.lotteries.size() == 1));

        LiveSteps.click(lotteries.createButton);
        LotteryEditView form = lotteries.editView;
        // None of the required fields are filled yet, so the finish button starts disabled.
        assertFalse(form.findViewById(R.id.finish).isEnabled()); // an empty lottery is not sent
        ((TextView) form.findViewById(R.id.title_et)).setText("福袋");
        ((TextView) form.findViewById(R.id.name)).setText("杯子");
        ((TextView) form.findViewById(R.id.information)).setText("13800000000");
        ((TextView) form.findViewById(R.id.duration_edit)).setText("5");
        // Filling title, prize name, contact and duration is what turns finish on.
        assertTrue(form.findViewById(R.id.finish).isEnabled());
        LiveSteps.click(form.findViewById(R.id.finish));
        assertTrue(LiveSteps.await(() -> lotteries.pendingAdapter.lotteries.size() == 1));
        assertEquals("杯子", BackendStandIn.shared().records("livesoa_lottery").get(1).get("prizeName").getAsString());

        // Edited, it stays the one booked lottery and its row shows the new title.
        LiveSteps.click(lotteries.pendingAdapter.lotteryList.getChildAt(0).findViewById(R.id.edit));
        LotteryEditView edit = lotteries.editView;
        // The edit form opens filled from the booked lottery, so the duration typed at creation
        // comes back as "5".
        assertEquals("5", ((TextView) edit.findViewById(R.id.duration_edit)).getText().toString());
        ((TextView) edit.findViewById(R.id.title_et)).setText("福袋二");
        LiveSteps.click(edit.findViewById(R.id.finish));
        // A pending count still at 1 shows that the edit updated the lottery instead of adding a
        // second one. The row is null-checked because it may not be laid out yet while await
        // polls.
        assertTrue(LiveSteps.await(() -> lotteries.pendingAdapter.lotteries.size() == 1
                && lotteries.pendingAdapter.lotteryList.getChildAt(0) != null && "福袋二".contentEquals(((TextView)
                lotteries.pendingAdapter.lotteryList.getChildAt(0).findViewById(butterknife.R.id.title)).getText())));

        // The first click on the row's delate id opens a confirm dialog, and the same id inside
        // that dialog confirms the delete.
        LiveSteps.click(lotteries.pendingAdapter.lotteryList.getChildAt(0).findViewById(R.id.delate));
        Dialog confirm = ShadowDialog.getLatestDialog();
        LiveSteps.click(confirm.findViewById(R.id.delate));
        assertTrue(LiveSteps.await(() -> lotteries.pendingAdapter.lotteries.isEmpty()));

        // Clicking the first ended row creates resultView, which is null until then; that is why
        // the wait checks it before reading winners.
        LiveSteps.clickItem(lotteries.overedView.listView, 0);
        assertTrue(LiveSteps.await(() -> lotteries.resultView != null && lotteries.resultView.winners.size() == 1));
    }
}
