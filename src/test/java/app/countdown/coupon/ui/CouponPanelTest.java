package app.countdown.coupon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.module.live.faxian.FXBroadcastView;
import com.jd.galnoto.module.rtcsdk.BroadcastNewActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.live.core.LiveSteps;
import app.util.PromotionConfigCache;
import backend.standin.BackendStandIn;

/** In a live, the popup-coupon entry binds a coupon by its key (an empty key is not sent) and offers it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BroadcastNewActivityTest.NoEngineProfiles.class)
public class CouponPanelTest {

    @Test
    public void bindAndOfferCoupon() throws Exception {
        FXBroadcastView view = LiveSteps.goLive(PromotionConfigCache.tanchuangCouponKey);
        LiveSteps.openMarketing(view, "弹窗优惠券");
        assertTrue(LiveSteps.await(() -> view.couponDialog != null && view.couponDialog.isShowing(true)));
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown.findViewById(R.id.current_coupon_num) != null ? shown : dialog;
        }
        TextView count = dialog.findViewById(R.id.current_coupon_num);
        assertEquals("0", count.getText().toString());

        LiveSteps.click(dialog.findViewById(R.id.add_coupon));
        assertFalse(LiveSteps.called("livesoa_coupon_add", "liveId", "88"));

        ((EditText) dialog.findViewById(R.id.edit_coupon_key)).setText("KEY-1");
        LiveSteps.click(dialog.findViewById(R.id.add_coupon));
        ListView list = dialog.findViewById(R.id.list_view);
        assertTrue(LiveSteps.await(() -> "1".contentEquals(count.getText()) && list.getAdapter().getCount() == 1));
        String id = BackendStandIn.shared().records("livesoa_coupon").get(0).get("id").getAsString();

        LiveSteps.click(list.getChildAt(0).findViewById(R.id.provide_coupon));
        assertTrue(LiveSteps.await(() -> LiveSteps.called("livesoa_coupon_grant", "id", id)));
    }
}
