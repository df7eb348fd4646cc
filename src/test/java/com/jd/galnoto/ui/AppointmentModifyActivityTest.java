package com.jd.galnoto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jd.galnoto.R;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.module.AppointmentActivity;
import com.jd.galnoto.module.MyLiveActivity;
import com.jd.galnoto.module.other.HomeSteps;
import com.jd.galnoto.module.other.MainActivity;
import com.jd.galnoto.module.rtcsdk.BroadcastNewActivity;
import com.jd.livecommon.utils.PermissionUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.live.list.AppointListFragment;
import app.tools.common.util.SpUtils;
import backend.standin.BackendStandIn;

/**
 * The appointment editor, opened on an appointment the way its detail screen opens it: an empty
 * title is stopped by the editor's own check; a new title is saved through the http layer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentModifyActivityTest {

    @Test
    public void titleIsCheckedThenTheRoomIsSaved() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.reset();
        AppointSteps.seed("{\"livesoa_room\":[{\"id\":4711,\"title\":\"早场\"}]}");
        LiveBean live = new LiveBean();
        live.setId(4711);
        live.setTitle("早场");
        live.setImgurl("http://img.example/l.jpg");
        live.setImgurlRight("http://img.example/r.jpg");
        live.setImgurlThrid("http://img.example/t.jpg");
        live.setBeginTime(String.valueOf(System.currentTimeMillis() + 3600_000L));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentModifyActivity.class)
                .putExtra("appointment", live).putExtra("appointmentModify", 1);
        AppointmentModifyActivity editor = Robolectric.buildActivity(AppointmentModifyActivity.class, intent)
                .setup().get();
        EditText title = editor.findViewById(R.id.title_et);
        assertEquals("早场", title.getText().toString());

        Thread.sleep(1100); // past the fast-tap window an earlier test in this process may have opened
        title.setText("");
        editor.findViewById(R.id.btn_commit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("为直播取个亮眼的名字", title.getHint().toString());
        assertFalse(editor.isFinishing());

        Thread.sleep(1100);
        title.setText("晚场");
        editor.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppointSteps.await(editor::isFinishing));
        List<JsonObject> rooms = backend.records("livesoa_room");
        assertEquals(1, rooms.size());
        // The editor sends the title URL-encoded.
        assertEquals("晚场", URLDecoder.decode(rooms.get(0).get("title").getAsString(), "UTF-8"));
    }

    @Test
    public void goodsStayAfterACoverPick() throws Exception {
        BackendStandIn.shared().reset();
        LiveBean live = new LiveBean();
        live.setId(4712);
        live.setTitle("午场");
        live.setSkuids(Arrays.asList("11", "22"));
        live.setBeginTime(String.valueOf(System.currentTimeMillis() + 3600_000L));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentModifyActivity.class)
                .putExtra("appointment", live).putExtra("appointmentModify", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppointmentModifyActivity editor = Robolectric.buildActivity(AppointmentModifyActivity.class, intent).setup().get();
        editor.findViewById(R.id.img_left).performClick();
        // The gallery pick, its crop, then the third cover cropped from the uploaded left one.
        AppointSteps.answerPhotoScreens(editor);
        assertEquals("2", ((TextView) editor.findViewById(R.id.tv_goods)).getText().toString());
    }

    @Test
    public void aNewAppointmentHasNoDeleteAndListsTheCategories() throws Exception {
        BackendStandIn.shared().reset();
        AppointSteps.seed("{\"livesoa_video_labels\":[{\"cname\":\"美妆\",\"leafId\":7},{\"cname\":\"数码\",\"leafId\":8}]}");
        AppointmentModifyActivity editor = Robolectric.buildActivity(AppointmentModifyActivity.class).setup().get();
        assertEquals(View.GONE, editor.findViewById(R.id.btn_delete).getVisibility());
        assertTrue(AppointSteps.await(() -> {
            editor.findViewById(R.id.tv_category).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gridview) != null;
        }));
        ShadowLooper.idleMainLooper(); // butterknife takes one click a frame
        GridView categories = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        assertEquals(2, categories.getAdapter().getCount());
    }

    @After
    public void tearDown() {
        HomeSteps.forget();
    }

    /** From home: a room made here goes live and the engine publishes it; ended, 我的直播 shows the address sent. */
    @Test
    public void aMadeRoomPublishesAndListsItsAddress() throws Exception {
        BackendStandIn backend = HomeSteps.signedOut();
        AppointSteps.signIn(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.LIVE_PERMISSIONS); // camera, mic, photos
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        Thread.sleep(1100); // each tap past the app's fast-tap window
        main.middleFragment.getView().findViewById(R.id.appoint_add_ll).performClick();
        AppointmentModifyActivity editor = Robolectric.buildActivity(AppointmentModifyActivity.class, HomeSteps.started(main))
                .setup().get();
        ((EditText) editor.findViewById(R.id.title_et)).setText("新品首发");
        editor.findViewById(R.id.starttime_prl).performClick();
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        ShadowLooper.idleMainLooper(); // butterknife takes one click a frame
        editor.findViewById(R.id.img_right).performClick();
        AppointSteps.answerPhotoScreens(editor);
        editor.findViewById(R.id.img_left).performClick();
        AppointSteps.answerPhotoScreens(editor);
        Thread.sleep(1100);
        editor.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppointSteps.await(editor::isFinishing));

        // Back home, its detail (opened with the room the list holds) starts the live after the device check.
        AppointListFragment appointments = (AppointListFragment) main.middleFragment.mAppointedFragment;
        home.pause().resume();
        assertTrue(AppointSteps.await(() -> appointments.adapter.getData().size() == 1));
        AppointmentActivity detail = Robolectric.buildActivity(AppointmentActivity.class, new Intent(main, AppointmentActivity.class)
                .putExtra("appointment", appointments.adapter.getData().get(0))).setup().get();
        SpUtils.getInstance().remove("rtcPerformance"); // a device not checked yet
        Thread.sleep(1100);
        detail.findViewById(R.id.begin_btn).performClick();
        AppointSteps.passDeviceCheck();
        BroadcastNewActivity live = Robolectric.buildActivity(BroadcastNewActivity.class, HomeSteps.started(detail)).setup().get();
        Thread.sleep(1100);
        live.findViewById(R.id.try_start_btn).performClick();
        assertTrue(AppointSteps.await(() -> live.broadcastView.publishSuccess)); // as the engine reports the publish

        // The back office ends the room (status 3): 我的直播 lists it with the address the editor sent (none located: its own).
        backend.records("livesoa_room").get(0).addProperty("status", 3);
        main.findViewById(R.id.bottom_right_ll).performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Thread.sleep(1100);
        main.userCenterFragment.getView().findViewById(R.id.ly_live).performClick();
        MyLiveActivity lives = Robolectric.buildActivity(MyLiveActivity.class, HomeSteps.started(main)).setup().get();
        assertTrue(AppointSteps.await(() -> lives.findViewById(R.id.tv_address) != null));
        assertEquals("我在火星", ((TextView) lives.findViewById(R.id.tv_address)).getText().toString());
    }
}
