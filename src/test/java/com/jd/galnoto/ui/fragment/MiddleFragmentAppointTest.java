/*
 * Drives a signed-in anchor through the home screen's middle tab under Robolectric. The main test
 * signs in, opens the appointment editor, fills in the title, start time, both covers and one cart
 * product, and saves. It then checks the saved room in the shared backend, the list row, the
 * detail screen, and deletion from the editor. Clicks are spaced by sleeps past the one-second
 * fast-click guard, and the main looper is idled so that posted work runs between steps. Two
 * smaller tests check that failed module and config requests are retried on a delay through the
 * main looper.
 */
package com.jd.galnoto.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.ConfigurationItem;
import com.jd.galnoto.http.contract.ConfigContract;
import com.jd.galnoto.http.presenter.ConfigPresenter;
import com.jd.galnoto.http.presenter.ModulePresenter;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.login.utils.ClientUtils;
import com.jd.galnoto.module.AppointmentActivity;
import com.jd.galnoto.module.addgoods.faxian.AddProductActivity;
import com.jd.galnoto.module.login.bean.AppInfoBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.login.helper.PlatformHelper;
import com.jd.galnoto.module.other.MainActivity;
import com.jd.galnoto.ui.AppointmentModifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.live.list.AppointListFragment;
import app.tools.common.util.SpUtils;
import backend.standin.BackendStandIn;
import jd.fenlevo_sdk.common.listener.OnLoginCallback;
import jd.fenlevo_sdk.model.ErrorResult;
import jd.fenlevo_sdk.util.MD5;

/**
 * From the home screen's middle tab, signed in: make an appointment (title, time, covers), save it,
 * find it in the appointment list and open it from there; edit it and delete it (confirmed).
 */
@RunWith(RobolectricTestRunner.class)
public class MiddleFragmentAppointTest {

    /** Clicks share one app-wide fast-click window (1 s): let it close around this test. */
    @Before
    public void pastFastClickWindow() throws InterruptedException {
        // 1100 ms rather than exactly 1000 leaves a margin past the window's edge.
        Thread.sleep(1100);
    }

    /** Preferences, the sign-in session and the fast-click window are held statically: leave none behind. */
    @After
    public void tearDown() throws InterruptedException {
        // Signing out and removing the privacy flag keep a later test from starting signed in or
        // with the terms already accepted.
        ClientUtils.getFenleVoHelper().exitLogin();
        SpUtils.getInstance().remove("privacyIsAgree");
        // Drops the platform chosen through PlatformHelper.setSelected, which otherwise stays
        // static across tests.
        PlatformHelper.clear();
        Thread.sleep(1100);
    }

    @Test
    public void madeAppointmentIsListedAndOpens() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        // reset empties the backend so the room counts below start from zero; seed adds the single
        // product (id 501) that the cart screen later lists.
        backend.reset();
        AppointSteps.seed("{\"livesoa_product\":[{\"id\":501,\"name\":\"茶杯\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any screen starts, so the cover photo steps run with storage access
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SpUtils.getInstance().putBoolean("privacyIsAgree", true);
        // The password goes in as its MD5 digest; the callbacks are empty because success is
        // checked through LoginHelper.isLogin once the looper has run.
        ClientUtils.getFenleVoHelper().JDLoginWithPasswordNew("anchor", MD5.encrypt32("pw"), "", "",
                new OnLoginCallback(null) {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(ErrorResult error) {
                    }
                });
        // Runs the login's posted main-thread work so the session exists before isLogin is
        // asserted.
        ShadowLooper.idleMainLooper();
        // Selects a platform with appId 1; it stays selected until PlatformHelper.clear in
        // tearDown.
        AppInfoBean platform = new AppInfoBean();
        platform.setAppId(1);
        PlatformHelper.setSelected(platform);
        assertTrue(LoginHelper.isLogin());

        // setup() drives create, start and resume, so the middle fragment has a view when it is
        // read below.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        MiddleFragment middle = main.middleFragment;
        // Runs work posted during resume before the add button is clicked.
        ShadowLooper.idleMainLooper();
        middle.getView().findViewById(R.id.appoint_add_ll).performClick();
        // await polls until a start is recorded; peek leaves the intent queued so
        // getNextStartedActivity can take it. If await gives up, next stays null and the assertion
        // fails.
        Intent next = AppointSteps.await(() -> shadowOf(main).peekNextStartedActivity() != null)
                ? shadowOf(main).getNextStartedActivity() : null;
        assertNotNull(next);
        assertEquals(AppointmentModifyActivity.class.getName(), next.getComponent().getClassName());

        AppointmentModifyActivity editor = Robolectric.buildActivity(AppointmentModifyActivity.class, next)
                .setup().get();
        ((EditText) editor.findViewById(R.id.title_et)).setText("新品首发");
        editor.findViewById(R.id.starttime_prl).performClick();
        // Clicks the first Button found depth-first in the latest dialog's views, closing the time
        // picker with its current value.
        findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
        ShadowLooper.idleMainLooper(); // butterknife takes one click a frame
        editor.findViewById(R.id.img_right).performClick();
        // Answers the picker and crop screens that the right cover opened; the preview view for
        // that cover then becomes visible.
        AppointSteps.answerPhotoScreens(editor);
        assertTrue(AppointSteps.await(() -> editor.findViewById(R.id.img_right_for_show).getVisibility() == View.VISIBLE));
        editor.findViewById(R.id.img_left).performClick();
        AppointSteps.answerPhotoScreens(editor);
        // Goods from the cart: its answer comes back after the cover crops, under its own request code.
        editor.findViewById(R.id.ly_goods).performClick();
        // peek leaves the request queued; it is taken again below with
        // getNextStartedActivityForResult, so its request code goes back with the result.
        Intent goods = shadowOf(editor).peekNextStartedActivityForResult().intent;
        AddProductActivity cart = Robolectric.buildActivity(AddProductActivity.class, goods).setup().get();
        // The cart must have loaded exactly the one seeded product before select-all and add are
        // clicked.
        assertTrue(AppointSteps.await(() -> cart.products != null && cart.products.size() == 1));
        cart.mSelect_all.performClick();
        cart.findViewById(R.id.add_btn).performClick();
        assertTrue(AppointSteps.await(cart::isFinishing));
        // Separately built Robolectric activities are not linked, so the cart's result code and
        // intent are handed to the editor by hand.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                shadowOf(cart).getResultCode(), shadowOf(cart).getResultIntent());
        assertEquals("1", ((TextView) editor.findViewById(R.id.tv_goods)).getText().toString());
        Thread.sleep(1100); // past the fast-click guard
        // Saving finishes the editor and leaves exactly one livesoa_room record.
        editor.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppointSteps.await(editor::isFinishing));
        assertEquals(1, backend.records("livesoa_room").size());

        // The fragment is kept before pause/resume so that the same instance is polled after it
        // reloads.
        AppointListFragment list = (AppointListFragment) middle.mAppointedFragment;
        home.pause().resume(); // back on the home screen: the list reloads
        assertTrue(AppointSteps.await(() -> list.adapter.getData().size() == 1));
        // Rows exist as children only after measure and layout; 1080 by 1920 gives room for the
        // first row.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1080, 1920);
        // The row shows the start picked (this year or the next, not centuries on).
        String time = ((TextView) list.recyclerView.getChildAt(0).findViewById(R.id.tv_time)).getText().toString();
        // If the current year is y, the text must start with "y." or "(y+1).", so a start picked
        // across the turn of the year still passes.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        assertTrue(time, time.startsWith(year + ".") || time.startsWith((year + 1) + "."));
        Thread.sleep(1100);
        list.recyclerView.getChildAt(0).performClick();
        // A start made by the list fragment is recorded on its host activity, so it is read from
        // main.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AppointmentActivity.class.getName(), open.getComponent().getClassName());
        AppointmentActivity detail = Robolectric.buildActivity(AppointmentActivity.class, open).setup().get();
        assertEquals("新品首发", ((TextView) detail.findViewById(R.id.title_et)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_goods)).getText().toString());

        // Edit it, then delete it from the editor (confirmed): gone from the backend and the list.
        Thread.sleep(1100);
        // From the detail screen, btn_commit leads back to AppointmentModifyActivity for the saved
        // appointment, where the delete button is visible.
        detail.findViewById(R.id.btn_commit).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(AppointmentModifyActivity.class.getName(), edit.getComponent().getClassName());
        AppointmentModifyActivity modify = Robolectric.buildActivity(AppointmentModifyActivity.class, edit)
                .setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, modify.findViewById(R.id.btn_delete).getVisibility());
        modify.findViewById(R.id.btn_delete).performClick();
        // Confirms deletion with the dialog's positive button; the room then leaves the backend,
        // and the list empties after another resume.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppointSteps.await(modify::isFinishing));
        assertEquals(0, backend.records("livesoa_room").size());
        home.pause().resume();
        assertTrue(AppointSteps.await(() -> list.adapter.getData().isEmpty()));
    }

    /** A failed module request is asked again a second later, without holding the main thread meanwhile. */
    @Test
    public void moduleRetryWaitsWithoutBlocking() {
        MiddleFragment middle = new MiddleFragment();
        middle.mModulePresenter = new ModulePresenter(null);
        // The count stays 0 right after the failure because the retry is posted with a one-second
        // delay; idling the looper for one second runs it, and the count becomes 1.
        middle.getModuleFail("timeout");
        assertEquals(0, middle.mRetryCount);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, middle.mRetryCount);
    }

    /** A refused config request is retried three times, each a second later, not by holding the main thread. */
    @Test
    public void configRetryWaitsWithoutBlocking() throws Exception {
        BackendStandIn.shared().reset();
        // Every getAppConfigs call is refused, so each attempt ends in getConfigFail.
        BackendStandIn.shared().refuse("livesoa_app_getAppConfigs");
        // A one-element array lets the anonymous callback increment a count that the test reads.
        int[] fails = {0};
        ConfigPresenter config = new ConfigPresenter(new ConfigContract.ViewInterface() {
            @Override
            public void getConfigSuccess(List<ConfigurationItem> items) {
            }

            @Override
            public void getConfigFail(String errMsg) {
                fails[0]++;
            }
        });
        config.loadConfig("1");
        assertTrue(AppointSteps.await(() -> fails[0] == 1));
        // A configCount of 0 after the first failure shows the retry has not yet run; four
        // failures means the first call plus three retries.
        assertEquals(0, config.configCount);
        assertTrue(AppointSteps.await(() -> fails[0] == 4));
    }

    /**
     * Returns the view itself if it is a Button, else the first Button among its descendants in
     * child order, else null.
     */
    private static Button findButton(android.view.View v) {
        if (v instanceof Button) {
            return (Button) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((android.view.ViewGroup) v).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
