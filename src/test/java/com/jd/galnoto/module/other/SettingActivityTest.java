/*
 * Opens settings with a kept session, clicks the simple privacy link, and follows the started
 * intent into the web page screen. The checks are that the loaded URL carries a wjmpkey token,
 * that a second page started while the web screen is on top reaches it through a new intent and is
 * shown, and that no log line holds the token. HomeSteps.forget after each test clears the
 * session, platform and consent that are kept statically.
 */
package com.jd.galnoto.module.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.jd.galnoto.R;
import com.jd.galnoto.module.h5.WebViewActivityNew;
import com.jd.galnoto.module.login.bean.AppToH5Bean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Settings' web links open the web page screen, signed in through a jump token. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void tearDown() {
        HomeSteps.forget();
    }

    @Test
    public void privacyLinkOpensItsPage() throws Exception {
        // The link opens signed in, so each case starts from a kept session.
        HomeSteps.keptSession("anchor9");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Waits past the app-wide fast-click window in real time, so the click is not dropped.
        Thread.sleep(1100);
        setting.findViewById(R.id.ly_privacy_simple).performClick();
        Intent next = HomeSteps.started(setting);
        assertEquals(WebViewActivityNew.class.getName(), next.getComponent().getClassName());
        WebViewActivityNew page = Robolectric.buildActivity(WebViewActivityNew.class, next).setup().get();
        WebView web = page.webview;
        // The URL appears only after loading starts; await lets callbacks run for up to about 10
        // s.
        assertTrue(HomeSteps.await(() -> web.getUrl() != null));
        // The URL is the failure message, so a wrong address shows in the report.
        assertTrue(web.getUrl(), web.getUrl().startsWith("https://privacy-page.jd.com/#/simple?wjmpkey="));
    }

    @Test
    public void aPageStartedWhileTheWebScreenIsOnTopIsShown() throws Exception {
        HomeSteps.keptSession("anchor9");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Thread.sleep(1100);
        setting.findViewById(R.id.ly_privacy_simple).performClick();
        // The controller is kept so a later intent can be delivered to this same instance.
        ActivityController<WebViewActivityNew> page = Robolectric.buildActivity(WebViewActivityNew.class, HomeSteps.started(setting)).setup();
        WebView web = page.get().webview;
        assertTrue(HomeSteps.await(() -> web.getUrl() != null));
        AppToH5Bean other = new AppToH5Bean();
        other.setUrl("https://h5.example/other");
        WebViewActivityNew.start5(page.get(), other);
        // The intent that start5 started goes to the open screen through newIntent, which must
        // make its webview load the new page.
        page.newIntent(HomeSteps.started(page.get()));
        assertTrue(HomeSteps.await(() -> "https://h5.example/other".equals(web.getUrl())));
    }

    @Test
    public void jumpTokenStaysOutOfTheLog() throws Exception {
        HomeSteps.keptSession("anchor9");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Thread.sleep(1100);
        setting.findViewById(R.id.ly_privacy_simple).performClick();
        WebView web = Robolectric.buildActivity(WebViewActivityNew.class, HomeSteps.started(setting)).setup().get().webview;
        assertTrue(HomeSteps.await(() -> web.getUrl() != null && web.getUrl().contains("wjmpkey=")));
        // Every captured log line is checked, from every tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("wjmpkey"));
        }
    }
}
