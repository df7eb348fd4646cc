/*
 * Robolectric tests of the live blind-box flow. Each test goes live with the blind-box promotion
 * key, seeds vdlottery_activity records in the backend, and drives the marketing panel's 抽盲盒 entry
 * through its upcoming list and edit view. Status changes are read from the first stored record,
 * so a confirmation passes only if the backend moves from 0 to 1 after 立即开启 and to 3 after 立即关闭.
 * The last test calls BlindBoxServiceImpl directly with nothing seeded.
 */
package live.blindbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.module.live.faxian.FXBroadcastView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.live.core.LiveSteps;
import app.util.PromotionConfigCache;
import backend.standin.BackendStandIn;

/** In a live, a blind box made for the room (the app only lists them) is opened and then ended. */
@RunWith(RobolectricTestRunner.class)
public class BlindBoxManagerTest {

    @Test
    public void openAndEndBlindBox() throws Exception {
        FXBroadcastView view = LiveSteps.goLive(PromotionConfigCache.chouMangheKey);
        // One record for live 88, with status 0 and activityType 2. toggle expects exactly one row
        // in the upcoming list, and this is that row.
        AppointSteps.seed("{\"vdlottery_activity\":[{\"id\":501,\"liveId\":88,\"status\":0,\"activityType\":2,\"title\":\"盲盒\"}]}");

        toggle(view, "立即开启");
        // The panel must also have closed after confirming. await's result is asserted, so a
        // condition that never holds fails the test here.
        assertTrue(LiveSteps.await(() -> status() == 1 && !view.viewerPanel.isShowing()));
        // The same record, now opened, is toggled again: its button now asks 立即关闭 and ends it.
        toggle(view, "立即关闭");
        assertTrue(LiveSteps.await(() -> status() == 3 && !view.viewerPanel.isShowing()));
    }

    /** Tapping a second booked blind box while the first one's panel is up shows it in that one panel. */
    @Test
    public void secondBlindBoxRebindsPanel() throws Exception {
        FXBroadcastView view = LiveSteps.goLive(PromotionConfigCache.chouMangheKey);
        AppointSteps.seed("{\"vdlottery_activity\":[{\"id\":501,\"liveId\":88,\"status\":0,\"activityType\":2,\"title\":\"盲盒\"},"
                + "{\"id\":502,\"liveId\":88,\"status\":0,\"activityType\":2,\"title\":\"盲盒二\"}]}");

        LiveSteps.openMarketing(view, "抽盲盒");
        BlindBoxListsView lists = view.viewerPanel.boxView;
        assertTrue(LiveSteps.await(() -> lists.upcomingPage.recyclerView.getChildCount() == 2));
        LiveSteps.click(lists.upcomingPage.recyclerView.getChildAt(0));
        // The first row's tap opens the edit view, and the second tap comes while it is still
        // shown.
        assertTrue(LiveSteps.await(() -> lists.isEditViewShown()));
        LiveSteps.click(lists.upcomingPage.recyclerView.getChildAt(1));
        // A single child means the second box replaced the first's content in the same edit view
        // rather than adding another.
        assertEquals(1, lists.editView.getChildCount());
    }

    /** Asking for one blind box when none is kept answers with an error. */
    @Test
    public void missingBlindBoxAnswersError() throws Exception {
        LiveSteps.goLive(PromotionConfigCache.chouMangheKey);
        // A one-element array lets the anonymous callback set a flag that the await lambda can
        // read, since captured locals must be effectively final.
        boolean[] failed = new boolean[1];
        // No record is seeded in this test, so id 501 matches nothing. onSuccess is left empty
        // because only the error path is expected.
        new BlindBoxServiceImpl().fetchActivity(501, new BlindBoxCallbacks.ActivityCallback() {
            public void onSuccess(PingouLotteryListBean.ActivitysBean activity) {
            }

            public void onError(String error) {
                failed[0] = true;
            }
        });
        assertTrue(LiveSteps.await(() -> failed[0]));
    }

    /** Opens the blind boxes, taps the first booked one and confirms its button. */
    private static void toggle(FXBroadcastView view, String confirm) throws Exception {
        LiveSteps.openMarketing(view, "抽盲盒");
        BlindBoxListsView lists = view.viewerPanel.boxView;
        assertTrue(LiveSteps.await(() -> lists.upcomingPage.recyclerView.getChildCount() == 1));
        assertFalse(lists.upcomingPage.findViewById(R.id.no_data_text).isShown()); // no "none booked" above the row
        LiveSteps.click(lists.upcomingPage.recyclerView.getChildAt(0));
        assertTrue(LiveSteps.await(() -> lists.isEditViewShown()));
        LiveSteps.click(lists.editView.findViewById(R.id.button));
        // The edit view's button opens a confirmation dialog, taken here as the latest dialog. Its
        // positive button's text, 立即开启 or 立即关闭, tells which action is being confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View positive = dialog.findViewById(R.id.positiveButton);
        assertEquals(confirm, ((android.widget.TextView) positive).getText().toString());
        positive.performClick();
    }

    private static int status() {
        try {
            // Reads status as an int from the first vdlottery_activity record. Wrapping the
            // IOException in an AssertionError lets the await lambdas call this without handling a
            // checked exception.
            return BackendStandIn.shared().records("vdlottery_activity").get(0).get("status").getAsInt();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
