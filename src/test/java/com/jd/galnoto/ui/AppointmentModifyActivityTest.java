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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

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
}
