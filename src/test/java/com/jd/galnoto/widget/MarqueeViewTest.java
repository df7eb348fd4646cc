package com.jd.galnoto.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.jd.galnoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/** The marquee tells of a loop's end, and stops, only when it is set to loop once. */
@RunWith(RobolectricTestRunner.class)
public class MarqueeViewTest {

    @Test
    public void loopEndsOnlyWhenLoopOnce() {
        assertEquals(0, loopEndsAfterFirstPass(null));
        assertEquals(1, loopEndsAfterFirstPass(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mqv_c_loopOnce, "true").build()));
    }

    /** Draws the frame in which the text has just scrolled off the left edge; counts the loop ends told. */
    private static int loopEndsAfterFirstPass(AttributeSet attrs) {
        MarqueeView view = new MarqueeView(RuntimeEnvironment.getApplication(), attrs);
        int[] ends = {0};
        view.setOnMargueeListener(() -> ends[0]++);
        view.setText("marquee");
        view.offsetX = -10000;
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (p, m, a) -> "lockCanvas".equals(m.getName())
                        ? new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) : null);
        view.new ScrollThread(holder).drawFrame();
        shadowOf(Looper.getMainLooper()).idle();
        return ends[0];
    }
}
