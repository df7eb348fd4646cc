package app.appoint.presenter;

import static org.junit.Assert.assertTrue;

import com.jd.galnoto.module.live.faxian.FXBroadcastView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.live.core.LiveSteps;
import danmu.chat.DanmuClient;

/** In a live, the message socket has heard nothing for over a minute: the check builds a new one and keeps watching. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastHandlerTest {

    @Test
    public void silentSocketIsRebuiltAndWatched() throws Exception {
        FXBroadcastView view = LiveSteps.goLive();
        assertTrue(LiveSteps.await(() -> view.chatManager.socket != null));
        DanmuClient silent = view.chatManager.socket;
        view.chatManager.lastMessageTime = System.currentTimeMillis() - 61000L;

        view.messageHandler.handleMessage(view.messageHandler.obtainMessage(14));

        assertTrue(view.messageHandler.hasMessages(14));
        assertTrue(LiveSteps.await(() -> view.chatManager.socket != silent));
    }
}
