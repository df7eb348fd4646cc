package com.jd.galnoto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jd.galnoto.R;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.module.AppointmentActivity;
import com.jd.galnoto.module.live.faxian.FXAppointmentActivity;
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
import java.util.concurrent.TimeUnit;

import app.live.list.AppointListFragment;
import app.tools.common.util.SpUtils;
import backend.standin.BackendStandIn;
import live.dialog.AddressSearchDialog;

/**
 * The appointment editor, opened on an appointment the way its detail screen opens it: an empty
 * title is stopped by the editor's own check; a new title is saved through the http layer. On platform 32 a room's place
 * comes back on its detail and its edit, and stays through an unchanged edit. A room made in it reads its
 * screen choice on its detail, its live and its edit; made from home, it publishes and 我的直播 shows its address. Its
 * place search lists the kept places that hold the word typed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentModifyActivityTest {

    @After
    public void tearDown() {
        HomeSteps.forget();
        SpUtils.getInstance().remove("SAVEROOMADDRESSINFO"); // the place a p32 save leaves for the next new editor
        SpUtils.getInstance().remove("MODULERESULTS");
    }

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

    /** On platform 32: a room made with 浙江 杭州 and a searched place shows both on its detail and its edit; an unchanged edit keeps the place; the next new editor shows it. */
    @Test
    public void aMadeRoomsPlaceComesBackAndSurvivesAnUnchangedEdit() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        AppointmentModifyActivity editor = hangzhouEditor();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AddressSearchDialog search = searchInHangzhou(editor, "西湖");
        ((View) withText(search.getWindow().getDecorView(), "西湖银泰").getParent()).performClick(); // its row
        save(editor, "早场", "竖屏");

        // The detail, opened with the room as the backend lists it, then its 编辑, saved unchanged.
        LiveBean room = new Gson().fromJson(backend.records("livesoa_room").get(0), LiveBean.class);
        FXAppointmentActivity detail = Robolectric.buildActivity(FXAppointmentActivity.class,
                new Intent().putExtra("appointment", room)).setup().get();
        assertTrue(AppointSteps.await(() -> "浙江杭州".equals(detail.address_tv.getText().toString())));
        assertEquals("西湖银泰", detail.address_detail_tv.getText().toString());
        Thread.sleep(1100);
        detail.btnCommit.performClick();
        AppointmentModifyActivity edit = Robolectric.buildActivity(AppointmentModifyActivity.class, HomeSteps.started(detail)).setup().get();
        TextView region = edit.findViewById(R.id.tv_address);
        assertTrue(AppointSteps.await(() -> "浙江杭州".equals(region.getText().toString())));
        assertEquals("西湖银泰", ((TextView) edit.findViewById(R.id.tv_address_detail)).getText().toString());
        Thread.sleep(1100);
        edit.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppointSteps.await(edit::isFinishing));
        JsonObject kept = new Gson().fromJson(URLDecoder.decode(
                backend.records("livesoa_room").get(0).get("addressLbs").getAsString(), "UTF-8"), JsonObject.class);
        assertEquals("西湖银泰", kept.get("title").getAsString());

        // The next new editor starts from the last saved place.
        AppointmentModifyActivity next = Robolectric.buildActivity(AppointmentModifyActivity.class).setup().get();
        assertEquals(View.VISIBLE, next.findViewById(R.id.address_detail_ll).getVisibility());
        assertEquals("西湖银泰", ((TextView) next.findViewById(R.id.tv_address_detail)).getText().toString());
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

    /** A platform whose module list leaves out both cover rows: a phone that starts with + is refused, one that starts with 1 saves the room without covers. */
    @Test
    public void aRoomWithoutCoverRowsIsSavedOnceThePhoneStartsWith1() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.reset();
        AppointSteps.signIn(1);
        SpUtils.getInstance().putList("MODULERESULTS", Arrays.asList("title", "beginTime", "phone"));
        AppointmentModifyActivity editor = Robolectric.buildActivity(AppointmentModifyActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.title_et)).setText("早场");
        editor.findViewById(R.id.starttime_prl).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper(); // butterknife takes one click a frame
        EditText phone = editor.findViewById(R.id.edit_phone);
        phone.setText("+8613800000");
        Thread.sleep(1100);
        editor.findViewById(R.id.btn_commit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请填写正确手机号", phone.getHint().toString());
        assertFalse(editor.isFinishing());

        phone.setText("13800000000");
        Thread.sleep(1100);
        editor.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppointSteps.await(editor::isFinishing));
        assertEquals(1, backend.records("livesoa_room").size());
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

    /** A room made with the choice that reads 横屏 reads 横屏 on its detail, goes live in landscape and edits with 横屏 ticked; 竖屏 (the default) likewise. */
    @Test
    public void aRoomIsMadeAsItsScreenChoiceReads() throws Exception {
        makeRoomWith("横屏", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        makeRoomWith("竖屏", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private static void makeRoomWith(String screen, int orientation) throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.reset();
        AppointSteps.signIn(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        save(Robolectric.buildActivity(AppointmentModifyActivity.class).setup().get(), "早场", screen);

        // The detail, opened with the room as the backend lists it; its live, then its edit.
        LiveBean room = new Gson().fromJson(backend.records("livesoa_room").get(0), LiveBean.class);
        AppointmentActivity detail = Robolectric.buildActivity(AppointmentActivity.class,
                new Intent().putExtra("appointment", room)).setup().get();
        assertEquals(screen, ((TextView) detail.findViewById(R.id.screen_type)).getText().toString());
        assertEquals(orientation, Robolectric.buildActivity(BroadcastNewActivity.class, goLive(detail)).create().get().getRequestedOrientation());
        Thread.sleep(1100);
        detail.findViewById(R.id.btn_commit).performClick();
        AppointmentModifyActivity edit = Robolectric.buildActivity(AppointmentModifyActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertTrue(((RadioButton) withText(edit.findViewById(R.id.galnoto_model_rg), screen)).isChecked());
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
        save(Robolectric.buildActivity(AppointmentModifyActivity.class, HomeSteps.started(main)).setup().get(), "新品首发", "竖屏");

        // Back home, its detail (opened with the room the list holds) starts the live after the device check.
        AppointListFragment appointments = (AppointListFragment) main.middleFragment.mAppointedFragment;
        home.pause().resume();
        assertTrue(AppointSteps.await(() -> appointments.adapter.getData().size() == 1));
        AppointmentActivity detail = Robolectric.buildActivity(AppointmentActivity.class, new Intent(main, AppointmentActivity.class)
                .putExtra("appointment", appointments.adapter.getData().get(0))).setup().get();
        BroadcastNewActivity live = Robolectric.buildActivity(BroadcastNewActivity.class, goLive(detail)).setup().get();
        Thread.sleep(1100);
        live.findViewById(R.id.try_start_btn).performClick();
        assertTrue(AppointSteps.await(() -> live.broadcastView.publishSuccess)); // as the engine reports the publish

        // The back office ends the room (status 3): 我的直播 lists it with the address the editor sent (none located: its own).
        backend.records("livesoa_room").get(0).addProperty("status", 3);
        main.findViewById(R.id.bottom_right_ll).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(1100);
        main.userCenterFragment.getView().findViewById(R.id.ly_live).performClick();
        MyLiveActivity lives = Robolectric.buildActivity(MyLiveActivity.class, HomeSteps.started(main)).setup().get();
        assertTrue(AppointSteps.await(() -> lives.findViewById(R.id.tv_address) != null));
        assertEquals("我在火星", ((TextView) lives.findViewById(R.id.tv_address)).getText().toString());
    }

    /** Its place search, in the city picked for the address (杭州): a word lists only the kept place that holds it, a word none holds no data, clearing the word empties the list. */
    @Test
    public void thePlaceSearchListsThePlacesThatHoldTheWord() throws Exception {
        AppointmentModifyActivity editor = hangzhouEditor();
        View detail = editor.findViewById(R.id.address_detail_ll); // 详细地址 shows before a region is picked
        assertEquals(View.VISIBLE, detail.getVisibility());
        detail.performClick();
        assertTrue(AppointSteps.await(() -> "请先选择地区".equals(AppointSteps.toast())));
        AddressSearchDialog search = searchInHangzhou(editor, "西湖");
        assertEquals(1, search.adapter.getData().size());
        assertEquals("西湖银泰", search.adapter.getData().get(0).getTitle());
        ((EditText) search.findViewById(R.id.et_keyword)).setText("上海");
        assertTrue(AppointSteps.await(() -> search.findViewById(R.id.address_nodata).getVisibility() == View.VISIBLE));
        ((EditText) search.findViewById(R.id.et_keyword)).setText("延安路"); // 西湖银泰's address
        assertTrue(AppointSteps.await(() -> !search.adapter.getData().isEmpty()));
        ((EditText) search.findViewById(R.id.et_keyword)).setText("");
        assertTrue(search.adapter.getData().isEmpty());
    }

    /** A new editor on platform 32 (the platform whose editor keeps an address), as home's add opens it, with the regions
     * 浙江 and 杭州 kept (livesoa_lbs_list reads family livesoa) and two places in 杭州. */
    private static AppointmentModifyActivity hangzhouEditor() throws Exception {
        BackendStandIn.shared().reset();
        AppointSteps.signIn(32);
        AppointSteps.seed("{\"livesoa\":[{\"id\":33,\"name\":\"浙江\"},{\"id\":3301,\"name\":\"杭州\"}],\"livesoa_lbs\":["
                + "{\"title\":\"西湖银泰\",\"address\":\"延安路98号\",\"city\":\"杭州\"},{\"title\":\"滨江宝龙城\",\"address\":\"滨盛路3867号\",\"city\":\"杭州\"}]}");
        return Robolectric.buildActivity(AppointmentModifyActivity.class).setup().get();
    }

    /** Picks the province 浙江, then the city 杭州, opens the place search and types word; the search once it lists a place. */
    private static AddressSearchDialog searchInHangzhou(AppointmentModifyActivity editor, String word) throws Exception {
        editor.findViewById(R.id.address_ll).performClick();
        ListView regions = (ListView) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.fl_selector)).getChildAt(0)).getChildAt(1);
        for (String region : Arrays.asList("浙江", "杭州")) {
            assertTrue(AppointSteps.await(() -> shadowOf(regions).findIndexOfItemContainingText(region) >= 0));
            shadowOf(regions).clickFirstItemContainingText(region);
        }
        editor.findViewById(R.id.address_detail_ll).performClick();
        AddressSearchDialog search = (AddressSearchDialog) ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_keyword)).setText(word);
        assertTrue(AppointSteps.await(() -> !search.adapter.getData().isEmpty()));
        return search;
    }

    /** Fills the editor (title, start time, both covers, the screen choice that reads screen) and saves it. */
    private static void save(AppointmentModifyActivity editor, String title, String screen) throws Exception {
        ((EditText) editor.findViewById(R.id.title_et)).setText(title);
        editor.findViewById(R.id.starttime_prl).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper(); // butterknife takes one click a frame
        editor.findViewById(R.id.img_right).performClick();
        AppointSteps.answerPhotoScreens(editor);
        editor.findViewById(R.id.img_left).performClick();
        AppointSteps.answerPhotoScreens(editor);
        withText(editor.findViewById(R.id.galnoto_model_rg), screen).performClick();
        Thread.sleep(1100);
        editor.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppointSteps.await(editor::isFinishing));
    }

    /** Starts the detail's live past the device check (a device not checked yet: the dialog shows); the live's intent. */
    private static Intent goLive(AppointmentActivity detail) throws Exception {
        SpUtils.getInstance().remove("rtcPerformance");
        Thread.sleep(1100);
        detail.findViewById(R.id.begin_btn).performClick();
        AppointSteps.passDeviceCheck();
        return HomeSteps.started(detail);
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
