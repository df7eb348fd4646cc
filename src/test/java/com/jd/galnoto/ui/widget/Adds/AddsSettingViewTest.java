/*
 * Runs one flow in the broadcast preview for room 88, seeded with status 0 and screen 0, after
 * signing in for LiveSteps.APP_ID and granting the live permissions. The anchor opens the
 * watermark panel, picks the first template, enters a text through its popup and confirms. The
 * test then checks that the panel's bitmap is the very object the pusher manager holds, and that
 * starting the live shows the broadcast layout.
 */
package com.jd.galnoto.ui.widget.Adds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.login.utils.ClientUtils;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.module.rtcsdk.BroadcastNewActivity;
import com.jd.livecommon.utils.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.live.adds.AddsTemplateBase;
import app.live.core.LiveSteps;
import backend.standin.BackendStandIn;

/** In the preview, the anchor writes a text watermark on template 1 and confirms: the publisher gets it; then the live starts. */
@RunWith(RobolectricTestRunner.class)
public class AddsSettingViewTest {

    @Test
    public void setWatermarkThenGoLive() throws Exception {
        BackendStandIn.shared().reset();
        AppointSteps.seed("{\"livesoa_room\":[{\"id\":88,\"status\":0,\"screen\":0}]}");
        AppointSteps.signIn(LiveSteps.APP_ID);
        // Copies the login helper's A2 into UserInfo, so both hold the same value before the
        // screen starts.
        UserInfo.getInstance().setA2(ClientUtils.getFenleVoHelper().getA2());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.LIVE_PERMISSIONS);
        LiveInfoBean info = new LiveInfoBean();
        info.setId(88);
        // "isShownCoupon" is passed as the string "false", not as a boolean.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BroadcastNewActivity.class)
                .putExtra("bean", info).putExtra("isShownCoupon", "false");
        BroadcastNewActivity screen = Robolectric.buildActivity(BroadcastNewActivity.class, intent).setup().get();

        LiveSteps.click(screen.findViewById(R.id.ly_adds));
        AddsSettingView adds = screen.pusherManager.addsSettingView;
        assertEquals(View.VISIBLE, adds.getVisibility());
        LiveSteps.click(adds.template_rv.getChildAt(0));
        AddsTemplateBase template = adds.currentTemplate;
        // The slot's add label starts another activity; only that a start happened is checked.
        LiveSteps.click(template.slot.addLabel);
        assertNotNull(shadowOf(screen).getNextStartedActivity());
        LiveSteps.click(template.contentText);
        template.commentPopup.input.setText("今日特价");
        LiveSteps.click(template.commentPopup.sendButton);
        LiveSteps.click(adds.adds_confirm_btn);
        assertEquals(View.GONE, adds.getVisibility());
        assertNotNull(adds.waterBitmap);
        // assertSame requires the publisher to hold the very bitmap built by the panel, not an
        // equal copy.
        assertSame(adds.waterBitmap, screen.pusherManager.watermark);

        LiveSteps.click(screen.findViewById(R.id.try_start_btn));
        assertTrue(LiveSteps.await(() -> screen.broadcastView.broadcast_rl.getVisibility() == View.VISIBLE));
    }
}
