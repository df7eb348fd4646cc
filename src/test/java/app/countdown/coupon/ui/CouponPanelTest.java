package app.countdown.coupon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.CommonCouponBean;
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

import app.galnoto.adapter.base.CouponAdapter;
import app.galnoto.adapter.base.CouponStatusAdapter;
import app.live.core.LiveSteps;
import app.live.newercoupon.NewerCouponView;
import app.util.PromotionConfigCache;
import backend.standin.BackendStandIn;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The room's editor binds a shop's coupon by its key (an empty key is not sent, an unknown one is refused); in the live,
 * the popup-coupon entry lists it, binds another by its key (an empty key is not sent), listed with the shop's terms,
 * and offers the first, which turns it offered (reopened, the same two are listed). The countdown and new-user coupon
 * entries each bind a coupon by its key, offer it and end it, with no error toast.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponPanelTest {

    @Test
    public void bindAndOfferCoupon() throws Exception {
        FXBroadcastView view = LiveSteps.goLive(PromotionConfigCache.tanchuangCouponKey);
        // Coupons the shop made in its coupon system, bound to no live yet.
        AppointSteps.seed("{\"livesoa_coupon\":[{\"id\":5001,\"liveId\":\"\",\"activityKey\":\"5001\",\"valid\":true,"
                + "\"limitStr\":\"满100减10\",\"coupons\":[{\"name\":\"满100减10\",\"availableCnt\":100}]},"
                + "{\"id\":5002,\"liveId\":\"\",\"activityKey\":\"KEY-1\",\"couponName\":\"店铺券\",\"couponDiscount\":\"20\","
                + "\"couponQuota\":\"199\",\"couponNum\":\"50\",\"discountType\":2}]}");
        AppointmentModifyActivity editor = openEditor();
        LiveSteps.click(editor.findViewById(R.id.coupon));
        Dialog add = shown(R.id.add_coupon);
        LiveSteps.click(add.findViewById(R.id.add_coupon));
        assertFalse(LiveSteps.called("livesoa_coupon_bindCoupon", "liveId", "88"));
        // A key the shop's coupon system does not know is refused: the field shows the service's message.
        EditText key = add.findViewById(R.id.edit_coupon_key);
        key.setText("9999");
        LiveSteps.click(add.findViewById(R.id.add_coupon));
        assertTrue(LiveSteps.await(() -> "优惠券不存在".contentEquals(key.getText())));
        key.setText("5001");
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
        // The coupon added by its key shows the terms the shop's coupon system keeps.
        View row = list.getChildAt(1);
        assertEquals("店铺券", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("20", ((TextView) row.findViewById(R.id.price_text)).getText().toString());
        assertEquals("满199可用", ((TextView) row.findViewById(R.id.description)).getText().toString());

        // The coupon bound in the editor is offered.
        LiveSteps.click(list.getChildAt(0).findViewById(R.id.provide_coupon));
        assertTrue(LiveSteps.await(() -> LiveSteps.called("livesoa_coupon_grant", "id", "5001")));
        // The offer turns that coupon to offered; reopened, the panel lists the same two coupons.
        BackendStandIn backend = BackendStandIn.shared();
        assertTrue(LiveSteps.await(() -> backend.records("livesoa_coupon").stream()
                .anyMatch(c -> c.get("id").getAsString().equals("5001") && c.has("status") && c.get("status").getAsInt() == 1)));
        LiveSteps.click(dialog.findViewById(R.id.close));
        LiveSteps.openMarketing(view, "弹窗优惠券");
        Dialog[] reopened = new Dialog[1];
        assertTrue(LiveSteps.await(() -> (reopened[0] = shown(R.id.current_coupon_num)) != null && reopened[0] != dialog));
        assertEquals("2", ((TextView) reopened[0].findViewById(R.id.current_coupon_num)).getText().toString());
    }

    @Test
    public void countdownAndNewerCoupons() throws Exception {
        FXBroadcastView view = LiveSteps.goLive(PromotionConfigCache.daojishiCouponKey, PromotionConfigCache.liveroomCouponKey);
        AppointSteps.seed("{\"livesoa_coupon_new_coupon\":[{\"id\":1,\"content\":\"新用户\"}],\"livesoa_coupon\":["
                + "{\"id\":5003,\"liveId\":\"\",\"activityKey\":\"KEY-2\",\"coupons\":[]},"
                + "{\"id\":5004,\"liveId\":\"\",\"activityKey\":\"KEY-3\",\"coupons\":[]}]}");

        LiveSteps.openMarketing(view, "倒计时券");
        CountDownCouponView countdown = view.overlayView;
        ((EditText) countdown.findViewById(R.id.edit_coupon_key)).setText("KEY-2");
        ((EditText) countdown.findViewById(R.id.edit_time)).setText("1.5");
        LiveSteps.click(countdown.findViewById(R.id.btn_finish_setting));
        assertEquals("请输入正确的倒计时时间", AppointSteps.toast());
        ((EditText) countdown.findViewById(R.id.edit_time)).setText("3");
        LiveSteps.click(countdown.findViewById(R.id.btn_finish_setting));
        assertTrue(LiveSteps.await(() -> "倒计时券".contentEquals(((TextView) countdown.findViewById(R.id.tv_title)).getText())));
        confirm(countdown.findViewById(R.id.btn_open));
        assertTrue(LiveSteps.await(countdown::isOpened));
        assertEquals(View.GONE, countdown.findViewById(R.id.img_delete).getVisibility());
        confirm(countdown.findViewById(R.id.btn_close_coupon));
        assertTrue(LiveSteps.await(countdown::isClosed));
        LiveSteps.click(countdown.findViewById(R.id.img_back));

        LiveSteps.openMarketing(view, "新人券");
        NewerCouponView newer = view.floatManager.couponView;
        assertTrue(LiveSteps.await(() -> newer.editView.configItems != null));
        newer.editView.editCouponKey.setText("KEY-3");
        LiveSteps.click(newer.editView.finishButton);
        assertTrue(LiveSteps.await(() -> newer.viewPager.getCurrentItem() == 1));
        confirm(newer.infoView.openButton);
        assertTrue(LiveSteps.await(newer::isCouponOpened));
        assertEquals(View.GONE, newer.deleteButton.getVisibility()); // an opened coupon is not deleted
        confirm(newer.infoView.closeButton);
        assertTrue(LiveSteps.await(newer::isCouponClosed));
        assertTrue(LiveSteps.called("livesoa_coupon_finishCoupon", "activityKey", "KEY-3"));
        assertTrue(LiveSteps.called("livesoa_coupon_offerCoupon", "activityKey", "KEY-2"));
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            assertNotEquals("未知错误", ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        }
    }

    /** In the shopping-bag mode (5) a valid coupon entry with no coupons in it reads as given out. */
    @Test
    public void bagModeEntryWithoutCoupons() {
        CommonCouponBean bean = new CommonCouponBean();
        bean.setValid(true);
        bean.setCoupons(new ArrayList<>());
        Context context = RuntimeEnvironment.getApplication();
        View row = new CouponStatusAdapter(Collections.singletonList(bean), context, 5, false, null)
                .getView(0, null, new FrameLayout(context));
        assertEquals("已发完", ((TextView) row.findViewById(R.id.provideCouponTextNew)).getText().toString());
    }

    /** A coupon box list made to hide the status keeps it hidden on an open box. */
    @Test
    public void boxListHidesStatus() {
        CommonCouponBean.Coupons coupon = new CommonCouponBean.Coupons();
        coupon.setName("满100减10");
        coupon.setAvailableCnt(5);
        CommonCouponBean bean = new CommonCouponBean();
        bean.setValid(true);
        bean.setCouponNewStatus(1);
        bean.setCoupons(Collections.singletonList(coupon));
        Context context = RuntimeEnvironment.getApplication();
        View row = new CouponAdapter(Collections.singletonList(bean), context, true, null)
                .getView(0, null, new FrameLayout(context));
        assertEquals(View.GONE, row.findViewById(R.id.provide_coupon).getVisibility());
    }

    /** Taps the button and confirms its dialog. */
    private static void confirm(android.view.View button) throws Exception {
        LiveSteps.click(button);
        LiveSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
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
