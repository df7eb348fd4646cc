package com.jd.galnoto.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.module.other.HomeSteps;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.ClientUtils;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.module.other.MainActivity;
import com.jd.galnoto.module.other.SettingActivity;
import com.jd.galnoto.module.other.SplashActivity;
import com.jd.livecommon.util.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.tools.common.util.SpUtils;
import backend.standin.BackendStandIn;

/**
 * Sign-in from the home screen (not logged in) against the sign-in and backend stand-ins: an empty
 * field, a good account, logout from Settings, and an expired session sent back to login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = HomeSteps.signedOut();
    }

    /** The app's preferences and the sign-in SDK are held statically: leave no consent or session behind. */
    @After
    public void tearDown() {
        HomeSteps.forget();
        PreferenceStore.getInstance().remove("account");
    }

    /** Lets background requests answer and runs their main-thread callbacks until a screen starts. */
    private static Intent awaitStarted(Activity from, String wanted) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Intent next = from != null ? shadowOf(from).getNextStartedActivity()
                    : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && (wanted == null || (next.getComponent() != null
                    && wanted.equals(next.getComponent().getClassName())))) {
                return next;
            }
            if (next == null) {
                Thread.sleep(50);
            }
        }
        return null;
    }

    /** Clicks closer than a second apart are dropped by the app's fast-click guard. */
    private static void pause() throws InterruptedException {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(1100);
    }

    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return main;
    }

    /** The home tab's create action opens the login screen while nobody is logged in. */
    private LoginActivity loginFromHome() throws InterruptedException {
        MainActivity main = home();
        pause();
        main.findViewById(R.id.ly_elive).performClick();
        Intent next = awaitStarted(main, null);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.findViewById(R.id.privacy_cb).performClick();
        return login;
    }

    private void submit(LoginActivity login, String account, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.login_account_et)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        pause();
        login.findViewById(R.id.login_btn).performClick();
    }

    /** A good account: the session is kept and the home screen (the implicit home action) follows. */
    private void signIn(LoginActivity login, String account) throws InterruptedException {
        submit(login, account, "secret");
        Intent next = awaitStarted(login, null);
        assertNotNull("home screen after sign-in", next);
        ResolveInfo home = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        assertEquals(MainActivity.class.getName(), home.activityInfo.name);
        assertTrue(login.isFinishing());
        assertTrue(LoginHelper.isLogin());
        assertEquals(account, UserInfo.getInstance().getPinId());
    }

    @Test
    public void emptyFieldOrGoodAccount() throws Exception {
        LoginActivity login = loginFromHome();
        submit(login, "anchor1", "");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // checkInput stops before the presenter, which would keep the account for the next visit.
        // The home's own requests may toast too (an empty module list): the refusal is among the toasts.
        boolean refused = false;
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            refused |= "请输入密码".equals(((android.widget.TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        }
        assertTrue(refused);
        assertFalse("anchor1".equals(PreferenceStore.getInstance().getString("account")));
        assertFalse(LoginHelper.isLogin());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        signIn(login, "anchor1");
        assertEquals("anchor1", PreferenceStore.getInstance().getString("account"));
    }

    @Test
    public void logoutFromSettingsEndsSession() throws Exception {
        signIn(loginFromHome(), "anchor2");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        pause();
        setting.findViewById(R.id.btn_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.positiveButton).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(LoginHelper.isLogin());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void expiredSessionLandsOnLogin() throws Exception {
        signIn(loginFromHome(), "anchor3");
        backend.expireSession(true);
        home();
        Intent next = awaitStarted(null, LoginActivity.class.getName());
        assertNotNull("login screen after an expired answer", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(LoginHelper.isLogin());
    }

    /** A refused main-account query after a good password ends the login's progress dialog. */
    @Test
    public void refusedMainAccountQueryEndsTheProgress() throws Exception {
        backend.refuse("livesoa_anchor_getMainPin");
        backend.refuse("live_soa_mainPin");
        LoginActivity login = loginFromHome();
        submit(login, "anchor5", "secret");
        assertTrue(login.isLoading());
        assertTrue(HomeSteps.await(() -> !login.isLoading()));
    }

    /**
     * With the receiver export rule of Android 14 checked, the login screen opens and the app's own
     * third-party sign-in callback still reaches it (the stand-in SDK refuses the token).
     */
    @Test
    public void ownSignInCallbackReachesTheScreenWithExportRuleChecked() {
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            Robolectric.buildActivity(LoginActivity.class).setup();
            Robolectric.buildActivity(InterfaceActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "jdLogin.openApp.jdMobile://virtual?params={\"token\":\"t1\",\"action\":\"thirdPartyLogin\"}"))).setup();
            ShadowLooper.idleMainLooper();
            TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message_tv);
            assertEquals("授权失败，请重试", shown.getText().toString());
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }

    /** The appId of each config request the home sent from the index'th call on (the same one and at least one). */
    private String configAppId(int from) throws InterruptedException {
        java.util.Set<String> ids = new java.util.HashSet<>();
        // The home sends it from a background thread: wait until it has reached the backend.
        HomeSteps.await(() -> {
            java.util.List<com.google.gson.JsonObject> calls = backend.records("_calls");
            for (com.google.gson.JsonObject call : calls.subList(from, calls.size())) {
                if ("livesoa_app_getAppConfigs".equals(call.get("functionId").getAsString())) {
                    ids.add(call.get("appId").getAsString());
                }
            }
            return !ids.isEmpty();
        });
        assertEquals(1, ids.size());
        return ids.iterator().next();
    }

    @Test
    public void twoPlatformsKeepTheChosenOneAlsoAfterARelaunch() throws Exception {
        HomeSteps.seed(backend, "{\"livesoa_app\":[{\"appId\":32,\"appName\":\"shop\"},{\"appId\":330,\"appName\":\"mall\"}]}");
        LoginActivity login = loginFromHome();
        submit(login, "anchor4", "secret");
        assertTrue(HomeSteps.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        list.getAdapter().getView(1, null, list).findViewById(R.id.platform_name).performClick();
        assertNotNull(awaitStarted(login, null));
        int signedIn = backend.records("_calls").size();
        home();
        assertEquals("330", configAppId(signedIn));
        // The next launch: the splash checks the session and opens the home again.
        int relaunched = backend.records("_calls").size();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, RuntimeEnvironment.getApplication()
                .getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().get();
        Robolectric.buildActivity(MainActivity.class, HomeSteps.started(splash)).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("330", configAppId(relaunched));
        // The lottery, auction and live-auth requests read the platform through the older helper.
        assertEquals(330, LoginHelper.getAppId());
    }
}
