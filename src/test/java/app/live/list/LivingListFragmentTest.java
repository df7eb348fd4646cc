package app.live.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.module.live.faxian.FXBroadcastNewActivity;
import com.jd.galnoto.module.other.MainActivity;
import com.jd.galnoto.module.rtcsdk.BroadcastNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.tools.common.util.SpUtils;
import backend.standin.BackendStandIn;

/**
 * The home screen's living list opens a live's broadcast screen after the device check; app 32
 * names the FX broadcast screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LivingListFragmentTest {

    @Test
    public void opensTheBroadcastScreenOfThePlatform() throws Exception {
        BackendStandIn.shared().reset();
        AppointSteps.seed("{\"livesoa_room\":[{\"id\":91,\"title\":\"直播中\",\"status\":1,\"checkType\":\"1\"}]}");
        SpUtils.getInstance().putBoolean("privacyIsAgree", true);
        AppointSteps.signIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LivingListFragment living = main.middleFragment.mLivingFragment;
        assertTrue(AppointSteps.await(() -> living.adapter.getItemCount() == 1));

        clickFirst(living);
        AppointSteps.passDeviceCheck();
        assertOpened(main, BroadcastNewActivity.class);

        AppointSteps.signIn(32);
        SpUtils.getInstance().remove("rtcPerformance"); // a device not checked yet: the dialog shows
        clickFirst(living);
        AppointSteps.passDeviceCheck();
        assertOpened(main, FXBroadcastNewActivity.class);
    }

    private static void clickFirst(LivingListFragment living) throws Exception {
        Thread.sleep(1100); // past the fast-click window
        living.recyclerView.measure(0, 0);
        living.recyclerView.layout(0, 0, 1080, 1920);
        living.recyclerView.getChildAt(0).performClick();
    }

    private static void assertOpened(MainActivity main, Class<?> broadcast) {
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(broadcast.getName(), started.getComponent().getClassName());
        assertEquals(91, ((LiveInfoBean) started.getSerializableExtra("bean")).getId());
    }
}
