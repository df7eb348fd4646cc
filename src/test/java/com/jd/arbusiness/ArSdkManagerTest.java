package com.jd.arbusiness;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.module.rtcsdk.BroadcastNewActivity;
import com.jd.livecommon.utils.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.appoint.presenter.BeautyController;
import app.zalrevex.VirtualLiveFragmentTest;
import backend.standin.BackendStandIn;

/** In a live, the beauty board lists the AR resources the service offers, downloads the one tapped and applies it. */
@RunWith(RobolectricTestRunner.class)
public class ArSdkManagerTest {

    @Test
    public void boardDownloadsAndAppliesAModel() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.reset();
        // The same URL is seeded as the model's content and later passed to get3DModelLocalPath,
        // which ties the local file to this model.
        String model = backend.baseUrl() + "/_files/73";
        VirtualLiveFragmentTest.post(backend.baseUrl() + "/_upload/73", "hat".getBytes(StandardCharsets.UTF_8));
        VirtualLiveFragmentTest.post(backend.baseUrl() + "/_control/seed", ("{\"livesoa_room\":[{\"id\":90,\"status\":0,\"screen\":0}],"
                + "\"device_support\":[{\"faceNum\":1,\"propSt\":1,\"gestureSt\":0}],"
                + "\"models\":[{\"modelID\":3,\"type\":0,\"name\":\"hat\",\"content\":\"" + model + "\"}]}").getBytes(StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.LIVE_PERMISSIONS);
        LiveInfoBean info = new LiveInfoBean();
        info.setId(90);
        info.setScreen(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BroadcastNewActivity.class)
                .putExtra("bean", info).putExtra("isShownCoupon", "false");
        BroadcastNewActivity broadcast = Robolectric.buildActivity(BroadcastNewActivity.class, intent).setup().get();
        BeautyController beauty = broadcast.broadcastView.beautyController;
        // Polls up to 100 times at 50 ms, about five seconds in all. Each pass idles the main
        // looper so results posted there can land; both fields stay null until their fetches
        // return.
        for (int i = 0; i < 100 && (beauty.mModels3D == null || beauty.mDeviceSupportInfo == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Exactly one model is expected because only modelID 3 was seeded.
        assertEquals(1, beauty.mModels3D.size());

        Thread.sleep(1100);
        broadcast.findViewById(R.id.living_beauty_new_ll).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView stickers = beauty.getBeautyBoard().stickerFragment.getView().findViewById(R.id.recyclerView);
        // A RecyclerView creates no view holders until it is measured and laid out. A 1080 by 300
        // area leaves room for item 0, so findViewHolderForAdapterPosition(0) finds a holder.
        stickers.measure(0, 0);
        stickers.layout(0, 0, 1080, 300);
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Applying the tapped model means downloading it first, so this waits on the same polling
        // pattern for mIs3DModelOpen.
        for (int i = 0; i < 100 && !beauty.mIs3DModelOpen; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(beauty.mIs3DModelOpen);
        String local = beauty.mArSdkManager.get3DModelLocalPath(model);
        // The local file must hold exactly the bytes uploaded as "hat", which shows the download
        // wrote the served content.
        assertArrayEquals("hat".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(local).toPath()));
        assertEquals(local, beauty.mModels3D.get(0).localPath);
    }
}
