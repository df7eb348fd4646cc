/*
 * Robolectric tests for choosing goods for an existing appointment. openEditor signs in, builds
 * AppointmentModifyActivity on room 4711 and taps its goods row. start builds whatever screen was
 * just launched for a result. answer waits for that picker to finish and returns its result code
 * and intent to the screen that started it. With app 102 the chain runs from the editor to the
 * bag, then through the batch and one-by-one pickers and back, and the saved room must carry all
 * three skus. With app 1 the editor opens AddProductActivity instead. Each test resets and seeds
 * the shared backend first.
 */
package com.jd.galnoto.module.addgoods.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.module.addgoods.faxian.AddProductActivity;
import com.jd.galnoto.ui.AppointmentModifyActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.live.core.LiveSteps;
import backend.standin.BackendStandIn;

/**
 * Goods for an appointment (app 102 uses the shopping bag): skus added in a batch and one by one
 * come back to the editor and are saved with the room.
 */
@RunWith(RobolectricTestRunner.class)
public class AddGoodsActivityNewTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void pickedGoodsAreSavedWithTheAppointment() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.reset();
        // Three products with skus 11, 22 and 33. The batch screen adds the first two and the
        // one-by-one screen the third. Sku 9999 is not seeded, so it gets refused.
        AppointSteps.seed("{\"livesoa_room\":[{\"id\":4711,\"title\":\"早场\"}],\"livesoa_product\":[{\"liveId\":\"\",\"skuId\":\"11\"},"
                + "{\"liveId\":\"\",\"skuId\":\"22\"},{\"liveId\":\"\",\"skuId\":\"33\"}]}");
        AppointmentModifyActivity editor = openEditor(102);
        AddGoodsActivityNew bag = start(editor, AddGoodsActivityNew.class);

        bag.findViewById(R.id.add_together_btn).performClick();
        AddGoodsTogetherActivity together = start(bag, AddGoodsTogetherActivity.class);
        ((EditText) together.findViewById(R.id.edit_together)).setText("11,22");
        together.findViewById(R.id.btn_commit).performClick();
        answer(together, bag);
        // Polled rather than checked once, since the rows may only appear after further
        // main-looper work.
        assertTrue(AppointSteps.await(() -> bag.adapter.getData().size() == 2));

        Thread.sleep(1100); // past the fast-click window
        bag.findViewById(R.id.add_onebyone_btn).performClick();
        AddGoodsOneByOneActivity oneByOne = start(bag, AddGoodsOneByOneActivity.class);
        type(oneByOne, "9999");
        // 9999, of which the back office keeps no goods, is refused on its row; 确定 takes a finger's tap on a 1080x1920 phone
        LiveSteps.tapOnScreen(oneByOne.findViewById(R.id.btn_commit));
        assertTrue(AppointSteps.await(() -> oneByOne.lstAddGoods.getChildAt(0).findViewById(R.id.error_text).isShown()));
        TextView refusal = oneByOne.lstAddGoods.getChildAt(0).findViewById(R.id.error_text);
        // isShown alone would pass for a view laid out at zero size, so width and height are
        // checked as well.
        assertTrue(refusal.getWidth() > 0 && refusal.getHeight() > 0);
        assertEquals("SKUID识别失败或已下架", refusal.getText().toString());
        // The same first row is reused: typing 33 into it replaces the refused sku.
        type(oneByOne, "33");
        LiveSteps.tapOnScreen(oneByOne.findViewById(R.id.btn_commit));
        answer(oneByOne, bag);
        assertTrue(AppointSteps.await(() -> bag.adapter.getData().size() == 3));

        // Going back from the bag returns its result to the editor, whose goods row then shows the
        // count of 3.
        bag.onBackPressed();
        answer(bag, editor);
        assertEquals("3", ((TextView) editor.findViewById(R.id.tv_goods)).getText().toString());
        Thread.sleep(1100);
        // Saving finishes the editor. The backend then holds the room's skuIds as the three skus
        // joined by commas, in the order they were added (11,22,33).
        editor.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppointSteps.await(editor::isFinishing));
        assertEquals("11,22,33", backend.records("livesoa_room").get(0).get("skuIds").getAsString());
    }

    /** Other apps choose from the products of their cart, which shows how many are picked. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void chosenProductComesBackToTheEditor() throws Exception {
        BackendStandIn.shared().reset();
        AppointSteps.seed("{\"livesoa_room\":[{\"id\":4711,\"title\":\"早场\"}],"
                + "\"livesoa_product\":[{\"id\":501,\"name\":\"茶杯\"},{\"id\":502,\"name\":\"茶壶\"}]}");
        AppointmentModifyActivity editor = openEditor(1);
        AddProductActivity cart = start(editor, AddProductActivity.class);
        // Products arrive from the backend after the screen starts, so the list is polled until
        // both seeded ones are present.
        assertTrue(AppointSteps.await(() -> cart.products != null && cart.products.size() == 2));
        RecyclerView list = cart.findViewById(R.id.recycleview);
        // The RecyclerView is measured and laid out by hand at 1080x1920, so its rows exist and
        // have positions for the touch below.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(1);
        // A point 5 px inside the second row's top-left corner lands the press on that row. A down
        // and an up 50 ms apart make a tap, not a long press.
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // One picked row makes the counter read 1.
        assertEquals("1", cart.products_selected_tv.getText().toString());
        assertTrue(AppointSteps.await(() -> cart.products_selected_tv.isShown() && cart.products_selected_tv.getWidth() > 0));
        cart.findViewById(R.id.add_btn).performClick();
        answer(cart, editor);
        assertEquals("1", ((TextView) editor.findViewById(R.id.tv_goods)).getText().toString());
    }

    /** The editor opened on room 4711 the way its detail screen opens it, then its goods row tapped. */
    private static AppointmentModifyActivity openEditor(int appId) {
        AppointSteps.signIn(appId);
        LiveBean live = new LiveBean();
        live.setId(4711);
        live.setTitle("早场");
        live.setImgurl("http://img.example/l.jpg");
        live.setImgurlRight("http://img.example/r.jpg");
        live.setImgurlThrid("http://img.example/t.jpg");
        // The begin time is one hour ahead, written as epoch milliseconds in a string.
        live.setBeginTime(String.valueOf(System.currentTimeMillis() + 3600_000L));
        AppointmentModifyActivity editor = Robolectric.buildActivity(AppointmentModifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointmentModifyActivity.class)
                        .putExtra("appointment", live).putExtra("appointmentModify", 1)).setup().get();
        editor.findViewById(R.id.ly_goods).performClick();
        return editor;
    }

    /** Types the sku into the first row of the one-by-one screen, as a finger on its box does. */
    private static void type(AddGoodsOneByOneActivity oneByOne, String skuId) {
        EditText sku = oneByOne.lstAddGoods.getChildAt(0).findViewById(R.id.item_sku);
        // Focus comes before the text, in the order a tap followed by typing would produce.
        sku.requestFocus();
        sku.setText(skuId);
    }

    private static <T extends Activity> T start(Activity from, Class<T> screen) {
        ShadowLooper.idleMainLooper();
        // Peeks instead of taking the started intent, so it stays queued. answer later takes it
        // with getNextStartedActivityForResult to route the picker's result.
        Intent next = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Waits for the picker to finish, then hands its result to the screen that started it. */
    private static void answer(Activity picker, Activity caller) throws Exception {
        assertTrue(AppointSteps.await(picker::isFinishing));
        // Pairs the intent the caller started for a result with the picker's result code and data,
        // which is how the caller's onActivityResult receives them.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Idled so that the caller's result handling on the main thread has run before the test
        // asserts on it.
        ShadowLooper.idleMainLooper();
    }
}
