package com.jd.galnoto.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.module.live.faxian.FXBroadcastView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.countdown.coupon.ui.ShopWindowView;
import app.live.core.LiveSteps;
import app.util.PromotionConfigCache;

/** In a live, the shop window (橱窗) takes one of the live's goods and is saved; opened again it lists it and saves it once. */
@RunWith(RobolectricTestRunner.class)
public class ShopWindowGroupViewTest {

    @Test
    public void fillAndSaveWindow() throws Exception {
        FXBroadcastView view = LiveSteps.goLive(PromotionConfigCache.productWindowKey);
        AppointSteps.seed("{\"livesoa_product\":[{\"liveId\":\"88\",\"skuId\":\"1001\",\"product_id\":\"1001\","
                + "\"product_name\":\"茶杯\",\"goodsPrice\":\"12\",\"skuName\":\"茶杯\",\"jdPrice\":12}]}");

        LiveSteps.openMarketing(view, "橱窗");
        ShopWindowView slots = view.shopWindow.goodsListView;
        assertTrue(LiveSteps.await(() -> slots.goodsRecyclerView.getChildCount() > 0));
        tap(slots.goodsRecyclerView.getChildAt(0), R.id.imv_add); // a finger on the first slot's add icon opens the picker
        ListView goods = view.shopWindow.skuSelectView.findViewById(R.id.product_lv);
        assertTrue(LiveSteps.await(() -> goods.getChildCount() == 1));
        LiveSteps.clickItem(goods, 0);
        LiveSteps.click(view.shopWindow.skuSelectView.findViewById(R.id.add_together_btn));
        assertEquals("1001", slots.getSkuIds());
        LiveSteps.click(slots.commitButton);
        assertTrue(LiveSteps.await(() -> LiveSteps.called("livesoa_showcase_save", "skuIds", "1001")
                && view.shopRecycler.getVisibility() == View.VISIBLE && view.shopRecycler.getChildCount() == 1));
        // the window's item shows the name and price the back office keeps of its sku
        assertEquals("茶杯", ((TextView) view.shopRecycler.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("¥12.00", ((TextView) view.shopRecycler.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());

        LiveSteps.openMarketing(view, "橱窗");
        assertTrue(LiveSteps.await(() -> slots.selectedGoods.size() == 1 && slots.commitButton.isEnabled()));
        Object shown = view.shopRecycler.getAdapter();
        LiveSteps.click(slots.commitButton);
        assertTrue(LiveSteps.await(() -> view.shopRecycler.getAdapter() != shown));
        assertEquals(1, view.shopRecycler.getAdapter().getItemCount());
    }

    /** A finger's tap (down, up) on the row at the middle of its view of that id. */
    private static void tap(View row, int id) throws Exception {
        View target = row.findViewById(id);
        Rect r = new Rect(0, 0, target.getWidth(), target.getHeight());
        ((ViewGroup) row).offsetDescendantRectToMyCoords(target, r);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        LiveSteps.await(() -> true);
    }
}
