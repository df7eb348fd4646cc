/*
 * Drives a live room's goods panel end to end under Robolectric: each test starts a live with
 * LiveSteps.goLive, seeds goods records under livesoa_product with AppointSteps.seed, taps the
 * cart button to open the panel that explainPanel.getExplainList returns, and then waits with
 * LiveSteps.await for views to appear, close or change. Requests the app sent are checked by
 * function id and one field through LiveSteps.called. In every test the goods are seeded before
 * the cart tap, and each later step works on views that an earlier step opened.
 */
package shopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.module.live.faxian.FXBroadcastView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.countdown.coupon.ui.AllProductsView;
import app.live.core.LiveSteps;
import app.util.GoodsPanelController;

/**
 * In a live, the goods panel adds goods (batch and one by one), puts one on top, pushes one and explains one; on platform
 * 330 the jingxi goods panel opens and adds goods from the cart, and opens in a landscape room too. On a 1080x1920 phone
 * the panels' controls take a finger's tap where they show.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopperManagerTest {

    /**
     * The qualifiers give 360x640dp at xxhdpi, three pixels per dp, so a 1080x1920 screen, which
     * the finger taps of tapOnScreen below depend on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void addTopPushExplain() throws Exception {
        FXBroadcastView view = LiveSteps.goLive();
        // Three goods are seeded; only 1001 carries a name and price, which the row checks below
        // read, while 1002 and 1003 only need to exist for the adds.
        AppointSteps.seed("{\"livesoa_product\":[{\"liveId\":\"\",\"skuId\":\"1001\",\"product_name\":\"茶杯\",\"goodsPrice\":\"12\"},{\"liveId\":\"\",\"skuId\":\"1002\"},"
                + "{\"liveId\":\"\",\"skuId\":\"1003\"}]}");
        LiveSteps.click(view.getActivity().findViewById(R.id.live_shopcar));
        GoodsPanelController panel = view.explainPanel.getExplainList();
        assertTrue(LiveSteps.await(panel::isShowing));
        // On this default platform the list is the coupon ui AllProductsView, with the two add
        // buttons and productList.
        AllProductsView list = panel.productListView;

        assertEquals("批量添加", list.addTogetherButton.getText().toString());
        assertEquals("逐个添加", list.addOneByOneButton.getText().toString());
        LiveSteps.click(list.addTogetherButton);
        // The first batch mixes a seeded sku with an unseeded one, so the refusal is shown before
        // a good batch is sent.
        panel.sortSkuView.skuInput.setText("1001,9999");
        LiveSteps.click(panel.sortSkuView.commitButton);
        // 9999, of which the back office keeps no goods, is listed as refused (SKUID识别失败或已下架) and nothing is added.
        assertTrue(LiveSteps.await(() -> panel.sortSkuView != null && panel.sortSkuView.skuAdapter != null
                && "9999".equals(panel.sortSkuView.skuAdapter.getItem(0))));
        panel.sortSkuView.skuInput.setText("1001,1002");
        LiveSteps.click(panel.sortSkuView.commitButton);
        // sortSkuView becomes null once the batch page closes; the two rows are 1001 and 1002.
        assertTrue(LiveSteps.await(() -> panel.sortSkuView == null && list.adapter.getCount() == 2));
        // goods added by sku show the name and price the back office keeps of it
        assertEquals("茶杯", ((TextView) list.productList.getChildAt(0).findViewById(R.id.product_title_tv)).getText().toString());
        // The seeded goodsPrice of 12 shows as 12.00 in the integer-price view.
        assertEquals("12.00", ((TextView) list.productList.getChildAt(0).findViewById(R.id.product_price_integer_tv)).getText().toString());

        LiveSteps.click(list.addOneByOneButton);
        // The one-by-one page, topSkuView, is filled through the item_sku field of its first row.
        View row = panel.topSkuView.listView.getChildAt(0).findViewById(R.id.item_sku);
        row.requestFocus();
        ((TextView) row).setText("1003");
        LiveSteps.tapOnScreen(panel.topSkuView.commitButton); // 确定 takes a finger's tap where it shows on a 1080x1920 phone
        // With 1003 added the list holds three rows and the live's goods_num counter reads 3.
        assertTrue(LiveSteps.await(() -> panel.topSkuView == null && list.adapter.getCount() == 3
                && "3".contentEquals(view.goods_num.getText())));

        // Rows keep the order they were added in (1001, 1002, 1003), so row 1 is 1002 and the top
        // call is checked against skuId 1002.
        action(panel, 1, "置顶");
        assertTrue(LiveSteps.await(() -> LiveSteps.called("livesoa_product_top", "skuId", "1002")));
        // Push sends its goods under skuIds, not skuId, here the single sku 1003 of row 2.
        action(panel, 2, "推送");
        assertTrue(LiveSteps.await(() -> LiveSteps.called("livesoa_product_push", "skuIds", "1003")));
        action(panel, 0, "讲解");
        // Moves the main looper's clock on six seconds, so that work posted with a delay runs
        // before the explain message is looked for.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(LiveSteps.await(() -> LiveSteps.called("livesoa_product_explain_msg", "skuId", "1001")));
        // The static getExplainIng reports the sku being explained, 1001 of row 0.
        assertEquals("1001", FXBroadcastView.getExplainIng());
    }

    @Test
    public void jingxiPanelAddsGoods() throws Exception {
        FXBroadcastView view = LiveSteps.goLive(330, new LiveInfoBean());
        AppointSteps.seed("{\"livesoa_product\":[{\"liveId\":\"88\",\"skuId\":\"2001\",\"product_id\":\"2001\","
                + "\"name\":\"茶杯\",\"product_name\":\"茶杯\",\"imageUrl\":\"\",\"status\":1}]}");
        LiveSteps.click(view.getActivity().findViewById(R.id.live_shopcar));
        GoodsPanelController panel = view.explainPanel.getExplainList();
        // On platform 330 the panel's list is the tip AllProductsView, named in full because its
        // simple name clashes with the imported coupon one; productList2 holds its rows.
        assertTrue(LiveSteps.await(() -> panel.productListView instanceof app.live.core.module.goods.tip.AllProductsView
                && ((app.live.core.module.goods.tip.AllProductsView) panel.productListView).productList2.getChildCount() == 1));

        LiveSteps.click(((app.live.core.module.goods.tip.AllProductsView) panel.productListView).addGoodsBtn);
        // addGoodsBtn opens the add page skuDetailView, and its RecyclerView must show the one
        // seeded good.
        assertTrue(LiveSteps.await(() -> panel.skuDetailView != null
                && ((RecyclerView) panel.skuDetailView.findViewById(R.id.recycleview)).getChildCount() == 1));
        LiveSteps.click(panel.skuDetailView.findViewById(R.id.select_all_iv));
        LiveSteps.click(panel.skuDetailView.findViewById(R.id.add_btn));
        // Select all and then add must send livesoa_product_add for 2001 and close the add page.
        assertTrue(LiveSteps.await(() -> LiveSteps.called("livesoa_product_add", "skuIds", "2001") && panel.skuDetailView == null));
    }

    @Test
    public void jingxiPanelOpensInLandscapeRoom() throws Exception {
        LiveInfoBean room = new LiveInfoBean();
        // Screen 1 is the only room setting in which this test differs from jingxiPanelAddsGoods;
        // the flow up to the open list is the same.
        room.setScreen(1);
        FXBroadcastView view = LiveSteps.goLive(330, room);
        AppointSteps.seed("{\"livesoa_product\":[{\"liveId\":\"88\",\"skuId\":\"2001\",\"product_id\":\"2001\","
                + "\"name\":\"茶杯\",\"product_name\":\"茶杯\",\"imageUrl\":\"\",\"status\":1}]}");
        LiveSteps.click(view.getActivity().findViewById(R.id.live_shopcar));
        GoodsPanelController panel = view.explainPanel.getExplainList();
        assertTrue(LiveSteps.await(() -> panel.productListView instanceof app.live.core.module.goods.tip.AllProductsView
                && ((app.live.core.module.goods.tip.AllProductsView) panel.productListView).productList2.getChildCount() == 1));
        app.live.core.module.goods.tip.AllProductsView list = (app.live.core.module.goods.tip.AllProductsView) panel.productListView;
        // goodsNumTv counts the one seeded good.
        assertEquals("1", list.goodsNumTv.getText().toString());

        // A long press on a row asks whether dragging is on (only in portrait's edit mode): the panel stays.
        View row = list.productList2.getChildAt(0);
        // The centre of the first row in productList2's own coordinates, for example a row 100
        // high at top 0 gives y 50; the events go to the list, which passes them on to that row.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.productList2.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two seconds pass with the finger down, well past the platform's long-press timeout, so
        // the press counts as a long press.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The up event's time, t + 2000, matches the two seconds the clock was moved on.
        list.productList2.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the long press and the release posted before the panel is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(panel.isShowing());
    }

    /** A finger on the panel's 返回 while a goods card is open closes the card and puts nothing on top. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void backUnderGoodsCardPutsNothingOnTop() throws Exception {
        FXBroadcastView view = LiveSteps.goLive();
        AppointSteps.seed("{\"livesoa_product\":[{\"liveId\":\"88\",\"skuId\":\"1001\",\"product_id\":\"1001\","
                + "\"name\":\"茶杯\",\"product_name\":\"茶杯\",\"imageUrl\":\"\"}]}");
        LiveSteps.click(view.getActivity().findViewById(R.id.live_shopcar));
        GoodsPanelController panel = view.explainPanel.getExplainList();
        // The default-platform list, holding the one seeded row.
        assertTrue(LiveSteps.await(() -> panel.isShowing() && panel.productListView.adapter.getCount() == 1));
        LiveSteps.clickItem(panel.productListView.productList, 0);
        assertTrue(LiveSteps.await(() -> panel.explainCardView != null));
        // The tap lands where the list's back icon shows on screen while the card is still open.
        LiveSteps.tapOnScreen(panel.productListView.findViewById(R.id.header_back_iv));
        assertTrue(LiveSteps.await(() -> panel.explainCardView == null));
        assertFalse(LiveSteps.await(() -> LiveSteps.called("livesoa_product_top", "skuId", "1001"))); // a sent top would arrive within the wait
    }

    /** On the 330 add page a picked row's mark differs from an unpicked one's, and 全选 takes a finger's tap. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void jingxiAddPagePicksOnScreen() throws Exception {
        FXBroadcastView view = LiveSteps.goLive(330, new LiveInfoBean());
        StringBuilder goods = new StringBuilder();
        // Joins three records with commas and no comma before the first, giving 2001, 2002 and
        // 2003 in one array.
        for (String id : new String[] {"2001", "2002", "2003"}) {
            goods.append(goods.length() == 0 ? "" : ",").append("{\"liveId\":\"88\",\"skuId\":\"").append(id)
                    .append("\",\"product_id\":\"").append(id).append("\",\"name\":\"茶杯\",\"product_name\":\"茶杯\",\"imageUrl\":\"\",\"status\":1}");
        }
        AppointSteps.seed("{\"livesoa_product\":[" + goods + "]}");
        LiveSteps.click(view.getActivity().findViewById(R.id.live_shopcar));
        GoodsPanelController panel = view.explainPanel.getExplainList();
        assertTrue(LiveSteps.await(() -> panel.productListView instanceof app.live.core.module.goods.tip.AllProductsView
                && ((app.live.core.module.goods.tip.AllProductsView) panel.productListView).productList2.getChildCount() > 0));
        LiveSteps.click(((app.live.core.module.goods.tip.AllProductsView) panel.productListView).addGoodsBtn);
        assertTrue(LiveSteps.await(() -> panel.skuDetailView != null
                && ((RecyclerView) panel.skuDetailView.findViewById(R.id.recycleview)).getChildCount() > 0));
        RecyclerView rows = panel.skuDetailView.findViewById(R.id.recycleview);
        // The goods already in the live come picked; a tap on the first row unpicks it.
        Drawable picked = rows.getChildAt(0).findViewById(R.id.selected_iv).getBackground();
        LiveSteps.tapOnScreen(rows.getChildAt(0));
        // The row is found again by adapter position, since the tap can rebind the list and give
        // position 0 another view; its unpicked mark select_iv must show.
        assertTrue(LiveSteps.await(() -> rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_iv).isShown()));
        Drawable unpicked = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_iv).getBackground();
        // Drawables from the same resource share a ConstantState, so differing states mean the
        // picked and unpicked marks are different images.
        assertNotEquals(picked.getConstantState(), unpicked.getConstantState());
        LiveSteps.tapOnScreen(panel.skuDetailView.findViewById(R.id.select_all_iv));
        // After 全选 all three goods count as picked, including the one just unpicked.
        assertTrue(LiveSteps.await(() -> "3".contentEquals(((TextView) panel.skuDetailView.findViewById(R.id.products_selected_tv)).getText())));
    }

    /** Taps the row of the panel's list, then the action of its card. */
    private static void action(GoodsPanelController panel, int row, String label) throws Exception {
        // Opens the card of the given row, whose gridView holds one cell per action.
        LiveSteps.clickItem(panel.productListView.productList, row);
        assertTrue(LiveSteps.await(() -> panel.explainCardView != null));
        GridView cells = panel.explainCardView.gridView;
        for (int i = 0; i < cells.getChildCount(); i++) {
            View cell = cells.getChildAt(i);
            // Cells are matched by the text of node_tv; contentEquals compares the label with the
            // CharSequence that getText returns.
            if (label.contentEquals(((TextView) cell.findViewById(R.id.node_tv)).getText())) {
                LiveSteps.click(cell.findViewById(R.id.control_ll));
                return;
            }
        }
        // A label that no cell shows fails the test here, so the caller does not go on without
        // having tapped anything.
        throw new AssertionError("no action " + label);
    }
}
