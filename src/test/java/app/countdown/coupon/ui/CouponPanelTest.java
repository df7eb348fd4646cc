package app.countdown.coupon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.module.live.faxian.FXBroadcastView;
import com.jd.galnoto.ui.AppointmentModifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.live.core.LiveSteps;
import app.util.PromotionConfigCache;

/**
 * The room's editor binds a shop's coupon by its key (an empty key is not sent); in the live, the popup-coupon entry
 * lists it, binds another by its key (an empty key is not sent) and offers the first.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponPanelTest {

    @Test
    public void bindAndOfferCoupon() throws Exception {
        FXBroadcastView view = LiveSteps.goLive(PromotionConfigCache.tanchuangCouponKey);
        // A coupon the shop made in its coupon system, bound to no live yet.
        AppointSteps.seed("{\"livesoa_coupon\":[{\"id\":5001,\"liveId\":\"\",\"activityKey\":\"5001\",\"valid\":true,"
                + "\"limitStr\":\"满100减10\",\"coupons\":[{\"name\":\"满100减10\",\"availableCnt\":100}]}]}");
        AppointmentModifyActivity editor = openEditor();
        LiveSteps.click(editor.findViewById(R.id.coupon));
        Dialog add = shown(R.id.add_coupon);
        LiveSteps.click(add.findViewById(R.id.add_coupon));
        assertFalse(LiveSteps.called("livesoa_coupon_bindCoupon", "liveId", "88"));
        ((EditText) add.findViewById(R.id.edit_coupon_key)).setText("5001");
        LiveSteps.click(add.findViewById(R.id.add_coupon));
        assertTrue(LiveSteps.await(() -> ((ListView) add.findViewById(R.id.list_view)).getAdapter().getCount() == 1));
        LiveSteps.click(add.findViewById(R.id.close));
        assertEquals("1", ((TextView) editor.findViewById(R.id.coupon_num)).getText().toString());

        LiveSteps.openMarketing(view, "弹窗优惠券");
        assertTrue(LiveSteps.await(() -> view.couponDialog != null && view.couponDialog.isShowing(true)));
        Dialog dialog = shown(R.id.current_coupon_num);
        TextView count = dialog.findViewById(R.id.current_coupon_num);
        assertEquals("1", count.getText().toString());

        LiveSteps.click(dialog.findViewById(R.id.add_coupon));
        assertFalse(LiveSteps.called("livesoa_coupon_add", "liveId", "88"));

        ((EditText) dialog.findViewById(R.id.edit_coupon_key)).setText("KEY-1");
        LiveSteps.click(dialog.findViewById(R.id.add_coupon));
        ListView list = dialog.findViewById(R.id.list_view);
        assertTrue(LiveSteps.await(() -> "2".contentEquals(count.getText()) && list.getAdapter().getCount() == 2));

        // The coupon bound in the editor is offered.
        LiveSteps.click(list.getChildAt(0).findViewById(R.id.provide_coupon));
        assertTrue(LiveSteps.await(() -> LiveSteps.called("livesoa_coupon_grant", "id", "5001")));
    }

    /** The appointment editor on room 88, opened the way its detail screen opens it. */
    private static AppointmentModifyActivity openEditor() {
        LiveBean room = new LiveBean();
        room.setId(88);
        room.setTitle("早场");
        room.setBeginTime(String.valueOf(System.currentTimeMillis() + 3600_000L));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentModifyActivity.class)
                .putExtra("appointment", room).putExtra("appointmentModify", 1);
        return Robolectric.buildActivity(AppointmentModifyActivity.class, intent).setup().get();
    }

    /** The showing dialog that holds the view. */
    private static Dialog shown(int id) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            found = d.isShowing() && d.findViewById(id) != null ? d : found;
        }
        return found;
    }
}
