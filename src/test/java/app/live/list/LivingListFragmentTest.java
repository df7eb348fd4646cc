/*
 * Checks the home screen's list of live rooms: which broadcast screen a tapped row starts and with
 * which room, how its rows are marked, and how a row's label is drawn. The first test keeps one
 * home screen and signs in again to switch platform. Each assertOpened pops the next started
 * intent, so every check sees the intent of its own tap. The click helper sleeps past the
 * fast-click window and lays the list out before tapping, since a RecyclerView makes its row views
 * only on layout. The second test binds one row of the adapter directly.
 */
package app.live.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;

import com.jd.galnoto.adapter.LivingAdapter;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.VideoLabelItemBean;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.module.live.faxian.FXBroadcastNewActivity;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.other.MainActivity;
import com.jd.galnoto.module.rtcsdk.BroadcastNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.tools.common.util.SpUtils;
import app.util.VideoLabelHelper;
import backend.standin.BackendStandIn;

import java.util.Collections;

/**
 * The home screen's living list opens a live's broadcast screen after the device check (a
 * representative room after its permissions); app 32 names the FX broadcast screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LivingListFragmentTest {

    @Test
    public void opensTheBroadcastScreenOfThePlatform() throws Exception {
        BackendStandIn.shared().reset();
        // Seeds two live rooms, 91 with goods sku 7 and 92 marked representative, both with
        // checkType 1.
        AppointSteps.seed("{\"livesoa_room\":[{\"id\":91,\"title\":\"直播中\",\"status\":1,\"checkType\":\"1\",\"skuids\":[\"7\"]},"
                + "{\"id\":92,\"title\":\"代播\",\"status\":1,\"checkType\":\"1\",\"representative\":true}]}");
        // Stored before MainActivity is built, since setup runs its creation straight away.
        SpUtils.getInstance().putBoolean("privacyIsAgree", true);
        AppointSteps.signIn(1);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        LivingListFragment living = main.middleFragment.mLivingFragment;
        // The list is filled from the backend, so the test waits for both seeded rooms.
        assertTrue(AppointSteps.await(() -> living.adapter.getItemCount() == 2));

        click(living, 0);
        // Room 91's screen starts once the device check is passed, and its intent must carry room
        // 91.
        AppointSteps.passDeviceCheck();
        assertOpened(main, BroadcastNewActivity.class, 91);

        // The 代播 row shows its mark, a word with a size; the other row shows none.
        View mark = living.recyclerView.getChildAt(1).findViewById(R.id.representative_img);
        assertEquals(View.VISIBLE, mark.getVisibility());
        // A positive height shows the mark was laid out with a size, from the layout the click
        // helper gave the list.
        assertTrue(mark.getHeight() > 0);
        assertEquals("代播", ((TextView) ((ViewGroup) mark).getChildAt(0)).getText().toString());
        assertEquals(View.GONE, living.recyclerView.getChildAt(0).findViewById(R.id.representative_img).getVisibility());

        // A representative (代播) room, its permissions granted, opens the screen in representative mode.
        shadowOf(main.getApplication()).grantPermissions(living.permissions);
        // With the fragment's permissions granted, tapping 92 is checked for a started screen at
        // once, with no device check step in between.
        click(living, 1);
        // The started intent is used to build the screen itself, whose representative flag must be
        // set.
        BroadcastNewActivity screen = Robolectric.buildActivity(BroadcastNewActivity.class,
                assertOpened(main, BroadcastNewActivity.class, 92)).setup().get();
        assertTrue(screen.representative);

        // Signing in again as platform 32 makes the same row start the FX broadcast screen.
        AppointSteps.signIn(32);
        SpUtils.getInstance().remove("rtcPerformance"); // a device not checked yet: the dialog shows
        click(living, 0);
        AppointSteps.passDeviceCheck();
        assertOpened(main, FXBroadcastNewActivity.class, 91);

        // Back on the list, the row with goods shows 商品问题, which opens the page of hot questions on them.
        home.pause().resume();
        // Waits until row 0, the one with goods, shows its question entry after the pause and
        // resume.
        assertTrue(AppointSteps.await(() -> living.recyclerView.getChildAt(0).findViewById(R.id.product_question).isShown()));
        TextView question = living.recyclerView.getChildAt(0).findViewById(R.id.product_question);
        assertEquals("商品问题", question.getText().toString());
        question.performClick();
        // The tap starts the web page, and its data URL must carry sku 7 as the skuList value.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(((AppToH5Bean) page.getSerializableExtra("data")).getUrl().contains("hotquestion?skuList=7&"));
    }

    /** A room with a label shows the label's name as its tag. */
    @Test
    public void livingRowShowsItsLabel() {
        VideoLabelItemBean label = new VideoLabelItemBean();
        label.setLeafId(7);
        label.setCname("美妆");
        // Saves label 7 named 美妆 for lookup, and the room's tags string "7" refers to it by leaf
        // id.
        VideoLabelHelper.saveLabels(Collections.singletonList(label));
        LiveBean room = new LiveBean();
        room.setTags("7");
        LivingAdapter adapter = new LivingAdapter(Collections.singletonList(room));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The holder is created for row 0's own view type and then bound, as the RecyclerView does
        // for a shown row.
        BaseViewHolder holder = (BaseViewHolder) adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals("美妆", ((TextView) holder.getView(R.id.tv_tag)).getText().toString());
    }

    private static void click(LivingListFragment living, int row) throws Exception {
        Thread.sleep(1100); // past the fast-click window
        // Measuring with 0 specs and laying out at 1080 by 1920 gives the list a size, so it
        // creates its row views and getChildAt finds the tapped row.
        living.recyclerView.measure(0, 0);
        living.recyclerView.layout(0, 0, 1080, 1920);
        living.recyclerView.getChildAt(row).performClick();
    }

    /**
     * Pops the next intent the home screen started, checks its screen class and room id, and
     * returns it for the caller to launch. A tap that started nothing leaves no intent and fails
     * here.
     */
    private static Intent assertOpened(MainActivity main, Class<?> broadcast, long room) {
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(broadcast.getName(), started.getComponent().getClassName());
        assertEquals(room, ((LiveInfoBean) started.getSerializableExtra("bean")).getId());
        return started;
    }
}
