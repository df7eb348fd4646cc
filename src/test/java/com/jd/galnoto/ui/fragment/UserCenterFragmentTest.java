/*
 * Tests the home screen's user tab under Robolectric against a backend prepared by HomeSteps. Most
 * tests sign in through the login screen that a tab entry opens while signed out. The home
 * activity controller is kept so that pausing and resuming it makes the tab reload after new data
 * is seeded. Every click is preceded by a pause that advances both the looper clock and real time
 * past the fast-click guard. The live-list tests seed rooms as JSON, drive pull gestures by hand,
 * and compare sorted id lists.
 */
package com.jd.galnoto.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.galnoto.R;
import com.jd.galnoto.module.other.HomeSteps;
import com.jd.galnoto.login.activity.LoginActivity;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.ClientUtils;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.module.MyLiveActivity;
import com.jd.galnoto.module.livehelper.LiveHelperActivity;
import com.jd.galnoto.module.other.AppInfoActivity;
import com.jd.galnoto.module.other.DebugActivity;
import com.jd.galnoto.module.other.FeedbackActivity;
import com.jd.galnoto.module.other.MainActivity;
import com.jd.galnoto.module.other.NetworkSettingsActivity;
import com.jd.galnoto.module.other.PermissionSettingActivity;
import com.jd.galnoto.module.other.SettingActivity;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.module.live.faxian.FXBroadcastNewActivity;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.livecommon.util.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.LongStream;

import app.tools.common.util.SpUtils;
import app.live.list.LiveBackFragment;
import backend.standin.BackendStandIn;

/** The user tab's entries, opened by their clicks once signed in. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    /**
     * Returned by HomeSteps.signedOut; read to check the records and calls the screens make.
     */
    private BackendStandIn backend;
    /**
     * Set by userTab, then paused and resumed by tests to make the tab reload its data.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        backend = HomeSteps.signedOut();
    }

    @After
    public void tearDown() {
        HomeSteps.forget();
        // These stores are process-wide, so a leftover multi-path flag or stored account would
        // change the next test's starting state.
        SpUtils.getInstance().remove("isOpenedMultiPathTransmission");
        PreferenceStore.getInstance().remove("account");
    }

    /** Clicks closer than a second apart are dropped by the app's fast-click guard. */
    private static void pause() throws InterruptedException {
        // Idling moves the looper clock by two seconds and the sleep moves real time by 1.1 s, so
        // the guard sees the gap whichever clock it reads.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(1100);
    }

    /** Signs in through the login screen the user tab opens, then returns the home screen on that tab. */
    private MainActivity userTab() throws InterruptedException {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // bottom_right_ll selects the user tab; while signed out, rl_set leads to LoginActivity,
        // as the assertion below requires.
        main.findViewById(R.id.bottom_right_ll).performClick();
        pause();
        main.userCenterFragment.getView().findViewById(R.id.rl_set).performClick();
        Intent next = HomeSteps.started(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.findViewById(R.id.privacy_cb).performClick();
        ((EditText) login.findViewById(R.id.login_account_et)).setText("user5");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("secret");
        pause();
        login.findViewById(R.id.login_btn).performClick();
        // A successful sign-in starts a screen from the login activity, and the session is then
        // checked with isLogin.
        assertNotNull(HomeSteps.started(login));
        assertTrue(LoginHelper.isLogin());
        return main;
    }

    /**
     * Pauses first so the click is not dropped; the expected class's simple name is the failure
     * message when nothing was started.
     */
    private static Intent open(MainActivity main, int id, Class<?> expected) throws InterruptedException {
        pause();
        main.userCenterFragment.getView().findViewById(id).performClick();
        Intent next = HomeSteps.started(main);
        assertNotNull(expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        MainActivity main = userTab();
        // About: the upgrade check answers "up to date"; a long press on the logo opens the debug screen.
        AppInfoActivity about = Robolectric.buildActivity(AppInfoActivity.class,
                open(main, R.id.rl_about, AppInfoActivity.class)).setup().get();
        // The toast count is cumulative, so it is read first and exactly one new toast is
        // expected.
        int toasts = ShadowToast.shownToastCount();
        about.findViewById(R.id.rl_checkupdate).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The dialog shown last must be closed once the answer has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // performLongClick returns true only when a listener handled the long press.
        assertTrue(about.findViewById(R.id.logo_video).performLongClick());
        Intent debug = shadowOf(about).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), debug.getComponent().getClassName());
        // rl_set and setting_icon both lead to SettingActivity once signed in.
        open(main, R.id.rl_set, SettingActivity.class);
        open(main, R.id.setting_icon, SettingActivity.class);
        // Permission settings: each label follows its permission's state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        PermissionSettingActivity perms = Robolectric.buildActivity(PermissionSettingActivity.class,
                open(main, R.id.rl_yinsi_set, PermissionSettingActivity.class)).setup().get();
        assertEquals("已开启", ((android.widget.TextView) perms.findViewById(R.id.camera_tv)).getText().toString());
        assertEquals("去设置", ((android.widget.TextView) perms.findViewById(R.id.location_tv)).getText().toString());

        // Feedback: fill and send; the report reaches the backend and the page closes.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                open(main, R.id.rl_feedback, FeedbackActivity.class)).setup().get();
        pause();
        feedback.findViewById(R.id.ly_ui).performClick();
        ((EditText) feedback.findViewById(R.id.edt_content)).setText("the preview freezes");
        pause();
        feedback.findViewById(R.id.btn_commit).performClick();
        // Up to 100 rounds, each idling one looper second and sleeping 50 ms for background work,
        // bound the wait to about 5 s of real time.
        for (int i = 0; i < 100 && !feedback.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        assertTrue(feedback.isFinishing());
        // Exactly one report record must exist, and it must contain the typed text.
        assertEquals(1, backend.records("livesoa_sv_video_report").size());
        assertTrue(backend.records("livesoa_sv_video_report").get(0).toString().contains("the preview freezes"));

        // Network settings: turning multi-path on is kept when the screen is opened again.
        Intent net = open(main, R.id.rl_network_settings, NetworkSettingsActivity.class);
        NetworkSettingsActivity first = Robolectric.buildActivity(NetworkSettingsActivity.class, net).setup().get();
        // The flag is read before toggling so the check works from either starting value.
        boolean before = SpUtils.getInstance().getBoolean("isOpenedMultiPathTransmission");
        pause();
        first.findViewById(R.id.rlt_multi_path_transmission).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // After confirming with positiveButton, the stored flag must be the opposite of what it
        // was before.
        dialog.findViewById(R.id.positiveButton).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(!before, SpUtils.getInstance().getBoolean("isOpenedMultiPathTransmission"));
        String shown = ((android.widget.TextView) first.findViewById(R.id.txt_multi_path_transmission)).getText().toString();
        first.finish();
        // Built from the same intent after the first screen has finished, so its label can only
        // come from the stored flag.
        NetworkSettingsActivity again = Robolectric.buildActivity(NetworkSettingsActivity.class, net).setup().get();
        assertEquals(shown, ((android.widget.TextView) again.findViewById(R.id.txt_multi_path_transmission)).getText().toString());
        assertFalse(again.isFinishing());
    }

    @Test
    public void signedOutUserSwitchesTabs() throws Exception {
        // No sign-in happens here, so the tab shows the signed-out state that setUp left.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.findViewById(R.id.bottom_right_ll).performClick();
        pause();
        // Nobody is signed in: the tab names no anchor.
        android.widget.TextView name = main.userCenterFragment.tvNickname;
        // Waits until the nickname has text; it must then read "游客" once trimmed.
        assertTrue(HomeSteps.await(() -> name.length() > 0));
        assertEquals("游客", name.getText().toString().trim());
        // Switching back to the left tab must leave the home activity running.
        main.findViewById(R.id.bottom_left_ll).performClick();
        pause();
        assertFalse(main.isFinishing());
    }

    /** 直播回放 and 我的视频 count the signed-in pin's own ended lives and ready videos; 我的直播 lists those lives, not another pin's.
     * The pin, an anchor bound to an assistant, has 我的助手. */
    @Test
    public void countsThePinsEndedLivesAndReadyVideos() throws Exception {
        MainActivity main = userTab();
        // Rooms 1 (no pin) and 2 (user5) have status 3, room 3 has status 0, and room 4 (other)
        // has status 3. Videos 1 and 2 have status 2 and video 3 has status 1. The expected counts
        // of 2 and list [1, 2] include room 1, which has no pin. The assistant row binds user5 as
        // anchor.
        HomeSteps.seed(backend, "{\"livesoa_room\":[{\"id\":1,\"status\":3},{\"id\":2,\"status\":3,\"pin\":\"user5\"},{\"id\":3,\"status\":0},"
                + "{\"id\":4,\"status\":3,\"pin\":\"other\"}],\"livesoa_sv_video\":[{\"vid\":\"1\",\"status\":2},"
                + "{\"vid\":\"2\",\"status\":2},{\"vid\":\"3\",\"status\":1}],"
                + "\"live_assistant\":[{\"anchorPin\":\"user5\",\"assistantPin\":\"helper\",\"status\":2}]}");
        // Pausing and resuming makes the tab ask again with the new seed.
        home.pause().resume();
        UserCenterFragment tab = main.userCenterFragment;
        assertTrue(HomeSteps.await(() -> "2".contentEquals(tab.tvLiveNum.getText()) && "2".contentEquals(tab.tvVedioNum.getText())));
        assertTrue(HomeSteps.await(() -> "我的助手".contentEquals(tab.tv_live_helper.getText()) && tab.rl_live_helper.isShown()));
        MyLiveActivity lives = Robolectric.buildActivity(MyLiveActivity.class, open(main, R.id.ly_live, MyLiveActivity.class)).setup().get();
        LiveBackFragment list = (LiveBackFragment) lives.getSupportFragmentManager().findFragmentById(R.id.my_live_content);
        assertTrue(HomeSteps.await(() -> !list.liveList.isEmpty()));
        // ids sorts, so the order in which the list holds the rooms does not matter.
        assertEquals("[1, 2]", ids(list.liveList).toString());
    }

    /**
     * On platform 32 the first visit lists the anchor's lives; a pull lists a room added since, pulling up the eleventh on; a row
     * opens its broadcast, and its 商品问题 the page of hot questions on its goods.
     */
    @Test
    public void anAssistantOpensTheLiveHelper() throws Exception {
        // Seeded before signing in, so appId 32 is already listed when the session starts.
        HomeSteps.seed(backend, "{\"livesoa_app\":[{\"appId\":32,\"appName\":\"发现\"}]}");
        MainActivity main = userTab();
        // Seeds anchor rooms 1 to 3 with status 1, other's room 90 with status 1, and anchor room
        // 91 with status 3. The first visit must list exactly 1 to 3: only the anchor's status-1
        // rooms.
        HomeSteps.seed(backend, "{\"live_assistant\":[{\"anchorPin\":\"anchor\",\"assistantPin\":\"user5\",\"status\":2}],"
                + "\"livesoa_room\":[" + rooms("anchor", 1, 1, 3) + "," + rooms("other", 1, 90, 90) + "," + rooms("anchor", 3, 91, 91) + "]}");
        // Back from the sign-in, the home resumes and the user tab asks for the assistant status.
        int asked = backend.records("_calls").size();
        home.pause().resume();
        android.widget.TextView entry = main.userCenterFragment.getView().findViewById(R.id.tv_live_helper);
        // Polls up to 100 times at 50 ms until a live_assistant_check call appears among the new
        // calls.
        for (int i = 0; i < 100 && backend.records("_calls").subList(asked, backend.records("_calls").size()).stream()
                .noneMatch(c -> "live_assistant_check".equals(c.get("functionId").getAsString())); i++) {
            Thread.sleep(50);
        }
        // The answer comes on the main thread, as on a device: the entry changes once the main looper runs.
        Thread.sleep(500);
        // Half a second after the call, the entry must still be unchanged, which shows the reply
        // was not applied on the thread that fetched it.
        assertFalse("协助开播".contentEquals(entry.getText()));
        assertTrue(HomeSteps.await(() -> "协助开播".contentEquals(entry.getText())));
        LiveHelperActivity helper = Robolectric.buildActivity(LiveHelperActivity.class,
                open(main, R.id.rl_live_helper, LiveHelperActivity.class)).setup().get();
        RecyclerView list = helper.liveListView;
        // Waits for exactly ids 1 to 3, a visible list and no request in flight, so the drag
        // starts from a settled list.
        assertTrue(HomeSteps.await(() -> ids(helper.viewModel.liveList).equals(range(1, 3)) && list.isShown() && !helper.viewModel.requesting));
        // Adds anchor rooms 4 to 12, making twelve status-1 rooms.
        HomeSteps.seed(backend, "{\"livesoa_room\":[" + rooms("anchor", 1, 4, 12) + "]}");
        drag(list, 600);
        // A pull down refreshes to ids 1 to 10, so the first page holds ten rooms.
        assertTrue(HomeSteps.await(() -> ids(helper.viewModel.liveList).equals(range(1, 10)) && !helper.viewModel.requesting));
        drag(list, -600);
        // Dragging up at the end loads the remaining two rooms, giving ids 1 to 12.
        assertTrue(HomeSteps.await(() -> ids(helper.viewModel.liveList).equals(range(1, 12))));
        pause();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        row.performClick();
        Intent broadcast = HomeSteps.started(helper);
        assertEquals(FXBroadcastNewActivity.class.getName(), broadcast.getComponent().getClassName());
        // The row's adapter position maps it back to liveList, and its id must match the bean sent
        // with the "bean" extra.
        long id = helper.viewModel.liveList.get(list.getChildAdapterPosition(row)).getId();
        assertEquals(id, ((LiveInfoBean) broadcast.getSerializableExtra("bean")).getId());
        android.widget.TextView question = row.findViewById(R.id.product_question);
        assertTrue(question.isShown() && "商品问题".contentEquals(question.getText()));
        question.performClick();
        Intent page = HomeSteps.started(helper);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // rooms gives each room one sku equal to its id, so the URL must carry that id as skuList;
        // the trailing "&" keeps id 1 from matching 10 or 12.
        assertTrue(((AppToH5Bean) page.getSerializableExtra("data")).getUrl().contains("hotquestion?skuList=" + id + "&"));
    }

    private static String rooms(String pin, int status, int from, int to) {
        // Joins one JSON object per id from `from` to `to` inclusive, with commas; for example,
        // rooms("anchor", 1, 1, 2) yields rooms 1 and 2, whose skuids are ["1"] and ["2"].
        return IntStream.rangeClosed(from, to).mapToObj(i -> "{\"id\":" + i + ",\"status\":" + status + ",\"pin\":\"" + pin + "\",\"skuids\":[\"" + i + "\"]}")
                .collect(Collectors.joining(","));
    }

    private static List<Long> range(long from, long to) {
        // Inclusive at both ends: range(1, 3) is [1, 2, 3].
        return LongStream.rangeClosed(from, to).boxed().collect(Collectors.toList());
    }

    /** The listed rooms' ids, sorted. */
    private static List<Long> ids(List<LiveBean> lives) {
        return lives.stream().map(LiveBean::getId).sorted().collect(Collectors.toList());
    }

    /** Lays the list's refresh layout out on a phone screen and drags a finger across it: down pulls, up pulls up at the list's end. */
    private static void drag(RecyclerView list, int dy) {
        ViewGroup layout = (ViewGroup) list.getParent();
        // Scrolls to the top for a pull down (dy > 0) or to the last item for a pull up, so the
        // gesture starts at that edge.
        list.scrollToPosition(dy > 0 ? 0 : list.getAdapter().getItemCount() - 1);
        // An exact 1080 by 1600 layout keeps the touch point (540, 800) inside the parent.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1600);
        long t = SystemClock.uptimeMillis();
        // One gesture at x 540, sharing time t: down at y 800, moves to 800 + dy/2 and 800 + dy,
        // then up there; for dy 600 that is 800, 1100, 1400 and 1400.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 2}, {MotionEvent.ACTION_MOVE, dy},
                {MotionEvent.ACTION_UP, dy}}) {
            // Sent to the list's parent layout, not the list, so the parent's pull handling sees
            // the gesture.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 540, 800 + e[1], 0));
        }
    }
}
