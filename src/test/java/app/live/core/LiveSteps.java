package app.live.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.ConfigurationItem;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.contract.ConfigContract;
import com.jd.galnoto.http.presenter.ConfigPresenter;
import com.jd.galnoto.login.utils.ClientUtils;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.module.live.faxian.FXBroadcastView;
import com.jd.galnoto.module.rtcsdk.BroadcastNewActivity;
import com.jd.livecommon.utils.PermissionUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.countdown.coupon.ui.CouponPanel;
import app.util.PromotionConfigCache;
import backend.standin.BackendStandIn;

/** Steps the marketing tests share: a live on room 88 with the platform's marketing entries switched on. */
public final class LiveSteps {
    public static final int APP_ID = 306;

    /**
     * Signs in on platform 306, loads the platform's marketing config as the home screen does (the given promotion codes are
     * switched on in the backend), opens the broadcast screen from room 88 and goes live.
     */
    public static FXBroadcastView goLive(String... promotionCodes) throws Exception {
        return goLive(new LiveInfoBean(), promotionCodes);
    }

    /** The same from a room bean that carries more of the room's fields (e.g. its channels). */
    public static FXBroadcastView goLive(LiveInfoBean info, String... promotionCodes) throws Exception {
        return goLive(APP_ID, info, promotionCodes);
    }

    /**
     * The same on another platform (e.g. 330, whose goods panel is the jingxi one; 32, the one that offers co-streaming), in
     * the room's orientation (a bean's screen other than 0 makes a landscape room).
     */
    public static FXBroadcastView goLive(int appId, LiveInfoBean info, String... promotionCodes) throws Exception {
        BackendStandIn.shared().reset();
        StringBuilder configs = new StringBuilder();
        for (String code : promotionCodes) {
            configs.append(configs.length() == 0 ? "" : ",").append("{\"cfgCode\":\"").append(code).append("\",\"flag\":true}");
        }
        AppointSteps.seed("{\"livesoa_room\":[{\"id\":88,\"status\":0,\"screen\":" + info.getScreen() + "}],\"livesoa_app_configs\":[" + configs + "]}");
        AppointSteps.signIn(appId);
        UserInfo.getInstance().setA2(ClientUtils.getFenleVoHelper().getA2()); // the login presenter keeps it with the pin
        // The home screen loads the platform's config this way when it opens.
        new ConfigPresenter(new ConfigContract.ViewInterface() {
            @Override
            public void getConfigSuccess(List<ConfigurationItem> info) {
            }

            @Override
            public void getConfigFail(String msg) {
            }
        }).loadConfig(String.valueOf(appId));
        assertTrue(promotionCodes.length == 0
                || await(() -> PromotionConfigCache.getInstance().isEnabled(promotionCodes[0])));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.LIVE_PERMISSIONS);
        info.setId(88);
        info.setMpush("rtmp://127.0.0.1/live/88"); // the room's push address, which the engine publishes to
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BroadcastNewActivity.class)
                .putExtra("bean", info).putExtra("isShownCoupon", "false");
        BroadcastNewActivity screen = Robolectric.buildActivity(BroadcastNewActivity.class, intent).setup().get();
        FXBroadcastView view = screen.broadcastView;
        click(screen.findViewById(R.id.try_start_btn));
        assertTrue(await(() -> view.broadcast_rl.getVisibility() == View.VISIBLE));
        return view;
    }

    /** A tap as a person makes it: past the screens' shared fast-tap window. */
    public static void click(View v) throws Exception {
        Thread.sleep(1100);
        v.performClick();
        await(() -> true);
    }

    /** A finger's tap on the view: at its centre on the screen, through the window, so whatever lies on top there takes it. */
    public static void tapOnScreen(View v) throws Exception {
        Thread.sleep(1100);
        await(() -> true); // lays the screen out as it is drawn
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        await(() -> true);
    }

    /** A tap on a row of a list, past the fast-tap window. */
    public static void clickItem(AdapterView<?> list, int position) throws Exception {
        Thread.sleep(1100);
        list.performItemClick(list.getChildAt(position), position, position);
        await(() -> true);
    }

    /** Opens the "more" panel and taps its marketing entry with the given label. */
    public static void openMarketing(FXBroadcastView view, String label) throws Exception {
        openEntry(view, R.id.interact_view, label);
    }

    /** Opens the "more" panel and taps its tool with the given label. */
    public static void openTool(FXBroadcastView view, String label) throws Exception {
        openEntry(view, R.id.tool_view, label);
    }

    private static void openEntry(FXBroadcastView view, int gridId, String label) throws Exception {
        click(view.live_more);
        GridView grid = view.controlPanel.findViewById(gridId);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(((CouponPanel.MenuItem) grid.getAdapter().getItem(i)).getLabel())) {
                clickItem(grid, i);
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** Idles the main looper (moving its clock on) while the backend answers: up to 10 s. */
    public static boolean await(BooleanSupplier done) throws Exception {
        return AppointSteps.await(done);
    }

    /** Whether the backend was called with the function and a body field of that value. */
    public static boolean called(String functionId, String key, String value) {
        try {
            for (JsonObject call : BackendStandIn.shared().records("_calls")) {
                if (functionId.equals(call.get("functionId").getAsString()) && call.has(key)
                        && value.equals(call.get(key).getAsString())) {
                    return true;
                }
            }
            return false;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private LiveSteps() {
    }
}
