/*
 * Drives the HTTP models against the shared BackendStandIn server and checks three things: an
 * appointment made through AppointModifyModel comes back with its title and cover,
 * GalnotoModel.getList then lists exactly that one room, and after the backend expires the session
 * the same list call answers through failInfo. Each callback writes its result into an
 * AtomicReference. The await helper polls that reference while running the Robolectric main
 * looper, because the answers come from a background thread.
 */
package com.jd.galnoto.http.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jd.galnoto.http.bean.LiveBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.standin.BackendStandIn;

/** Appointments made through the models reach the backend stand-in and are listed back; refusals reach failInfo. */
@RunWith(RobolectricTestRunner.class)
public class GalnotoModelTest {
    /**
     * setUp resets the shared instance before each test, so rooms from earlier tests cannot upset
     * the list size of one checked below.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.shared();
        backend.reset();
    }

    @Test
    public void appointmentIsListedBackAndExpiredSessionFails() throws Exception {
        // Holds either the LiveBean or the failure message, so a refusal also ends the wait; the
        // cast that follows then fails instead of the test hanging.
        final AtomicReference<Object> created = new AtomicReference<>();
        new AppointModifyModel(null).appoint("", "My live", "", "content", "", "2026-12-20 20:00", 1, 0, 0,
                "http://cover", "", "", "", "0", "", 1, "", "", new AppointModifyModel.InfoHint() {
                    @Override
                    public void successInfo(LiveBean liveBean) {
                        created.set(liveBean);
                    }

                    @Override
                    public void failInfo(String msg) {
                        created.set(msg);
                    }
                }, null, null, null, null, null);
        await(created);
        LiveBean live = (LiveBean) created.get();
        assertEquals("My live", live.getTitle());
        assertEquals("http://cover", live.getImgurl());

        final AtomicReference<Object> listed = new AtomicReference<>();
        GalnotoModel.InfoHint hint = new GalnotoModel.InfoHint() {
            @Override
            public void successInfo(List<LiveBean> list) {
                listed.set(list);
            }

            @Override
            public void failInfo(String msg) {
                listed.set(msg);
            }
        };
        new GalnotoModel(null).getList(0, 1, hint);
        await(listed);
        List<?> list = (List<?>) listed.get();
        assertEquals(1, list.size());
        assertEquals(live.getId(), ((LiveBean) list.get(0)).getId());

        backend.expireSession(true);
        // Cleared so that await waits for the new answer instead of returning at once with the
        // earlier list.
        listed.set(null);
        new GalnotoModel(null).getList(0, 1, hint);
        await(listed);
        // A refusal is stored as a String message and a success as a List, so the class alone
        // tells the two apart.
        assertEquals(String.class, listed.get().getClass());
    }

    private static void await(AtomicReference<Object> ref) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about 5 seconds in all. Each round runs the callbacks queued
        // on the main looper, so an answer posted there can land in ref.
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertNotNull("no answer from the backend stand-in", ref.get());
    }
}
