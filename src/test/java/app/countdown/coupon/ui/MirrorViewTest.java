package app.countdown.coupon.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jd.galnoto.module.live.faxian.FXBroadcastView;
import com.jd.galrelix.livesdk.JDLivePublisherSdkApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.live.core.LiveSteps;

/** In a live on the front camera, the anchor opens the mirror panel from "more" and turns mirroring off and on: the publisher follows. */
@RunWith(RobolectricTestRunner.class)
public class MirrorViewTest {

    @Test
    public void mirrorOffAndOn() throws Exception {
        FXBroadcastView view = LiveSteps.goLive();
        JDLivePublisherSdkApi sdk = view.pusherManager.getPublisherApi();
        LiveSteps.click(view.living_reverse_ll);
        if (!sdk.isFrontCamera()) {
            LiveSteps.click(view.living_reverse_ll);
        }
        assertTrue(sdk.isFrontCamera() && sdk.isMirror());

        LiveSteps.openTool(view, "镜头镜像");
        MirrorView mirror = view.mirrorDialog;
        assertTrue(mirror.isShown() && mirror.isMirrored());
        LiveSteps.click(mirror.mirrorButton);
        assertFalse(sdk.isMirror());
        LiveSteps.click(mirror.mirrorButton);
        assertTrue(sdk.isMirror());
    }
}
