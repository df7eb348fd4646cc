/*
 * Runs the live screen's prize lottery against seeded backend tables, then checks its edit form
 * and its API client apart from the screen. The first test's checks depend on its order: the
 * seeded booked and ended lotteries are listed, the ended one's winners open, the booked one is
 * deleted through its chooser, and a new one is made from a prize and then started. The other two
 * tests build the form on a bare activity and call the API directly. The nested Done keeps what
 * the API's callbacks report, and choose taps a booked row and then an action in the chooser that
 * opens.
 */
package app.galnoto.ui.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PingouLotteryListBean.ActivitysBean;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.module.live.faxian.FXBroadcastView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.live.core.LiveSteps;
import backend.standin.BackendStandIn;

/** In a live, the prize lottery: an ended one shows its winners, a booked one is deleted, one is created from a prize and started (开始). */
@RunWith(RobolectricTestRunner.class)
public class LotteryEditControllerTest {

    @Test
    public void winnersDeleteCreateStart() throws Exception {
        FXBroadcastView view = LiveSteps.goLive();
        BackendStandIn backend = BackendStandIn.shared();
        // Seeds lottery 601 with status 0 and 602 with status 2 in room 88, one winner, one prize
        // with id A1 and secret S1, and one join limit. The wait for one active row holds with 601
        // there and 602 in the ended list.
        AppointSteps.seed("{\"vdlottery_activity\":[{\"id\":601,\"liveId\":88,\"status\":0,\"title\":\"预约\"},"
                + "{\"id\":602,\"liveId\":88,\"status\":2,\"title\":\"已结束\"}],"
                + "\"vdlottery_lucky_users_main\":[{\"nickName\":\"小红\"}],"
                + "\"vdlottery_playghost\":[{\"awardId\":\"A1\",\"awardSec\":\"S1\",\"awardTitle\":\"耳机\"}],"
                + "\"vdlottery_join_limit\":[{\"code\":0,\"name\":\"不限\"}]}");
        LiveSteps.click(view.getActivity().findViewById(R.id.live_lottery));
        LotteryListView lotteries = view.pingouManager.lotteryView;
        assertTrue(LiveSteps.await(() -> lotteries.activeAdapter.activities.size() == 1));

        // Row 0 of the ended list is 602, and its result view must list the single seeded winner.
        LiveSteps.clickItem(lotteries.endedAdapter.findViewById(R.id.overed_list), 0);
        assertTrue(LiveSteps.await(() -> lotteries.lotteryResultView != null));
        assertEquals(1, lotteries.winners.size());

        // Deletes 601 through the chooser and its confirm button, after which only 602 may be left
        // in the backend table and the active list must be empty.
        choose(lotteries, R.id.delet_ll);
        LiveSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.delate));
        assertTrue(LiveSteps.await(() -> backend.records("vdlottery_activity").size() == 1
                && lotteries.activeAdapter.activities.isEmpty()));

        // The prize dialog takes the seeded award's id and secret, A1 and S1, and confirming them
        // opens the edit form.
        LiveSteps.click(lotteries.createLotteryView);
        Dialog prize = ShadowDialog.getLatestDialog();
        ((TextView) prize.findViewById(R.id.activityid_et)).setText("A1");
        ((TextView) prize.findViewById(R.id.secret_et)).setText("S1");
        LiveSteps.click(prize.findViewById(R.id.make_sure));
        assertTrue(LiveSteps.await(() -> lotteries.editLotteryView != null));
        LotteryEditView form = lotteries.editLotteryView;
        ((TextView) form.findViewById(R.id.commend_content)).setText("关注主播");
        ((TextView) form.findViewById(R.id.duration_tv)).setText("5");
        ((TextView) form.findViewById(R.id.information)).setText("13800000000");
        // Finishing the filled form (content, a duration of 5 and a contact number) creates a
        // lottery, which becomes the one active row.
        LiveSteps.click(form.findViewById(R.id.finish));
        assertTrue(LiveSteps.await(() -> lotteries.activeAdapter.activities.size() == 1));

        choose(lotteries, R.id.start_ll);
        // The start confirmation reuses the delete dialog's button id, so its label is checked to
        // be sure the start action was chosen and not the delete.
        TextView start = ShadowDialog.getLatestDialog().findViewById(R.id.delate);
        assertEquals("开始", start.getText().toString());
        LiveSteps.click(start);
        // Index 1 is the lottery just created, since 602 is the only earlier record. Its status
        // must turn to 1 and the lottery view must close.
        assertTrue(LiveSteps.await(() -> backend.records("vdlottery_activity").get(1).get("status").getAsInt() == 1
                && !lotteries.getShown()));
    }

    /** A booked lottery's form opened without the delete flag still sends it, with its id, as an edit. */
    @Test
    public void editWithoutDeleteFlag() {
        // The form needs only a host activity and a parent, so no live is started here.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitysBean booked = new ActivitysBean();
        booked.setId(601);
        booked.setAwardBeginTime("");
        booked.setAwardEndTime("");
        booked.setIsRedemption(1);
        booked.setIsAddress(1);
        // A one-slot array lets the anonymous listener write back the id it receives, and it stays
        // 0 if no callback fires.
        long[] edited = {0};
        LotteryEditView form = new LotteryEditView(host, new FrameLayout(host), false, booked,
                new LotteryEditView.LotterySubmitListener() {
                    @Override
                    public void onActivityCreate(ActivitysBean info) {
                        // The check reads the id that reaches onActivityCreate, and
                        // onActivityUpdate records nothing, so a submit through it would leave 0
                        // and fail the test.
                        edited[0] = info.getId();
                    }

                    @Override
                    public void onActivityUpdate(String title, String joinCondition, String activityType, int limitTime,
                            String contact, String awardId, String awardSec, int isRedemption, int isAddress, String eligibleType) {
                    }
                });
        form.findViewById(R.id.finish).performClick();
        assertEquals(601, edited[0]);
    }

    /** A lottery is created with its activity type and eligible users, and an edit sends the eligible users chosen anew. */
    @Test
    public void typeAndEligibleUsersAreSent() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        // The backend is reset and signed in on platform 330 without going live, so the API runs
        // on its own.
        backend.reset();
        AppointSteps.signIn(330);
        Done done = new Done();
        // Creates a lottery in room 88, and the values checked below are the string type "5" and
        // the eligible users "2".
        new LotteryActivityApi().createActivity(88, "耳机", "关注主播", "5", 5, "13800000000", "A1", "S1", 1, 0, "2", done);
        assertTrue(LiveSteps.await(() -> done.id != null));
        JsonObject created = backend.records("vdlottery_activity").get(0);
        // JsonPrimitive equality treats a string and a number as unequal, so these checks also
        // require both values to be stored as strings.
        assertEquals(new JsonPrimitive("5"), created.get("activityType"));
        assertEquals(new JsonPrimitive("2"), created.get("joinLimit"));

        ActivitysBean edited = new ActivitysBean();
        // The created id comes back as a string and is parsed as a long, so a non-numeric id would
        // fail here with NumberFormatException.
        edited.setId(Long.parseLong(done.id));
        edited.setJoinLimit("3");
        new LotteryActivityApi().updateActivity("1", 88, edited, done);
        assertTrue(LiveSteps.await(() -> done.updated));
        // The same record, still at index 0, must now carry the new join limit. An update that
        // added a record instead would leave this one at "2".
        assertEquals(new JsonPrimitive("3"), backend.records("vdlottery_activity").get(0).get("joinLimit"));
    }

    /**
     * Collects the API's outcomes for the waits: id turns non-null on create and updated turns
     * true on update. Failures are ignored, so a failed call shows only as the await returning
     * false and its assertion failing.
     */
    private static class Done implements LotteryApiContracts.CreateCallback, LotteryApiContracts.UpdateCallback {
        String id;
        boolean updated;

        public void onCreated(String activityId) {
            id = activityId;
        }

        public void onCreateFailed(String error) {
        }

        public void onUpdated() {
            updated = true;
        }

        public void onUpdateFailed(String error) {
        }
    }

    /** Taps the first booked lottery and the chooser's action. */
    private static void choose(LotteryListView lotteries, int action) throws Exception {
        ListView booked = lotteries.activeAdapter.listView;
        // Tapping the row opens the chooser dialog, which is then the latest one, so the action is
        // looked up in it.
        LiveSteps.clickItem(booked, 0);
        LiveSteps.click(ShadowDialog.getLatestDialog().findViewById(action));
    }
}
