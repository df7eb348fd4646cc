package com.jd.galrelix.livesdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A publisher set up for one app starts publishing without naming an app: it publishes to the app it was set up for. */
@RunWith(RobolectricTestRunner.class)
public class LivePublisherSdkTest {

    @Test
    public void startWithoutAppIdKeepsTheConfiguredApp() {
        LivePublisherSdk sdk = new LivePublisherSdk(RuntimeEnvironment.getApplication());
        LivePublisherConfigure configure = new LivePublisherConfigure.Builder().app("live.vr").pin("anchor").build();
        sdk.init(null, null, configure);

        sdk.startPublish("anchor", "anchor", "rtmp://127.0.0.1/live/88", null, true, false, null);

        assertEquals("live.vr", configure.getApp());
    }

    /** The performance test set up to skip the face image starts and stops. */
    @Test
    public void performanceTestWithoutFaceImage() {
        new PerformanceTest(RuntimeEnvironment.getApplication(), "1.0", true, 1, null).release();
    }
}
