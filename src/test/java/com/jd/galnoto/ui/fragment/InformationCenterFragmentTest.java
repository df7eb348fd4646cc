package com.jd.galnoto.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.galnoto.R;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.module.login.bean.AppInfoBean;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.helper.PlatformHelper;
import com.jd.galnoto.module.other.HomeSteps;
import com.jd.galnoto.module.other.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import backend.standin.BackendStandIn;

/** The information tab: banners and notice lists from the backend, the pages they open, a refused request. */
@RunWith(RobolectricTestRunner.class)
public class InformationCenterFragmentTest {

    /**
     * Each test begins with its own keptSession, and HomeSteps.forget runs after every one of
     * them.
     */
    @After
    public void tearDown() {
        HomeSteps.forget();
    }

    /**
     * The 1100 ms sleep gets past the app-wide fast-click window before the tab tap. Idling the
     * main looper lets the tab switch run before the fragment is read.
     */
    private static InformationCenterFragment informationTab(MainActivity main) throws InterruptedException {
        Thread.sleep(1100);
        main.findViewById(R.id.bottom_left_ll).performClick();
        ShadowLooper.idleMainLooper();
        return main.informationFragment;
    }

    @Test
    public void listsAndBannersReachTheScreenAndOpenTheirPages() throws Exception {
        // Platform 32 is selected here so that the data-board URL checked at the end carries
        // appid=32.
        BackendStandIn backend = HomeSteps.keptSession("anchor10");
        AppInfoBean platform = new AppInfoBean();
        platform.setAppId(32);
        PlatformHelper.setSelected(platform);
        HomeSteps.seed(backend, "{\"livesoa_banner\":[{\"bannerTitle\":\"new\",\"imgUrl\":\"" + backend.baseUrl()
                + "/_files/b\",\"url\":\"https://h5.example/new\"}],\"livesoa_tab\":[{\"index\":\"1\",\"title\":\"notice one\","
                + "\"url\":\"https://h5.example/notice\",\"updateTime\":1700000000000},{\"index\":\"2\",\"title\":\"guide one\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InformationCenterFragment info = informationTab(main);
        // bannerImageUrls is read through the class, not the instance. The await keeps polling
        // until all three counts reach 1.
        assertTrue(HomeSteps.await(() -> info.officialNoticeFragment.notices.size() == 1
                && info.guideFragment.notices.size() == 1 && InformationCenterFragment.bannerImageUrls.size() == 1));
        assertEquals(View.VISIBLE, info.banner.getVisibility());
        assertEquals(View.INVISIBLE, info.imageBannerError.getVisibility());
        assertEquals(0, info.growthFragment.notices.size());
        assertEquals(4, info.tabFragments.size());

        RecyclerView list = info.officialNoticeFragment.recyclerView;
        // The RecyclerView has no child rows until it is measured and laid out. The width spec is
        // exactly 1080, and a height spec of 0 is UNSPECIFIED.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("notice one", ((TextView) row.findViewById(R.id.textTitle)).getText().toString());
        row.performClick();
        // The shadow records the intent the row click started. Building WebViewActivity from that
        // intent shows that the notice URL reaches the web view.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("https://h5.example/notice",
                ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webview)).getUrl());

        // The data-board tab of platform 32 opens the board as a web page and returns to the first tab.
        info.viewPagerInfo.setCurrentItem(3);
        // Selecting the fourth tab starts a web page whose "data" extra holds an AppToH5Bean. Its
        // URL names appid=32, and the pager falls back to item 0.
        page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(((AppToH5Bean) page.getSerializableExtra("data")).getUrl().contains("databoard?appid=32"));
        assertEquals(0, info.viewPagerInfo.getCurrentItem());
    }

    @Test
    public void aPageStartedWhileTheWebScreenIsOnTopIsShown() throws Exception {
        HomeSteps.keptSession("anchor12");
        AppToH5Bean first = new AppToH5Bean();
        first.setUrl("https://h5.example/first");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("data", first);
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        AppToH5Bean second = new AppToH5Bean();
        second.setUrl("https://h5.example/second");
        // launch is called while the first page is on top. Its recorded intent is then handed to
        // the same activity with newIntent, which must switch the web view to the second URL.
        WebViewActivity.launch(page.get(), second);
        page.newIntent(shadowOf(page.get()).getNextStartedActivity());
        assertEquals("https://h5.example/second",
                ((com.tencent.smtt.sdk.WebView) page.get().findViewById(R.id.webview)).getUrl());
    }

    @Test
    public void refusedBannerRequestShowsTheErrorImage() throws Exception {
        // refuse makes the banner list request fail, so the await waits until the error image
        // shows and the banner is hidden.
        HomeSteps.keptSession("anchor11").refuse("livesoa_info_getBannerList");
        InformationCenterFragment info = informationTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(HomeSteps.await(() -> info.imageBannerError.getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, info.banner.getVisibility());
    }
}
