/*
 * Robolectric tests of dialogs and panels during a live in room 88. Link-mic events reach the room
 * as chat group messages that linkMessage builds and pushes through BackendStandIn's chat.
 * coStreaming composes these into an accepted, connected link, which two tests then end in
 * different ways. Outgoing requests are checked with LiveSteps.called by endpoint name and
 * parameter, and UI state by polling with LiveSteps.await.
 */
package live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LianMaiBean;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.module.live.faxian.FXBroadcastView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.countdown.coupon.ui.LianMaiView2;
import app.live.core.LiveSteps;
import backend.standin.BackendStandIn;

/** In a live: a co-streaming invite from another anchor accepted then stopped or ended by pausing, 连麦 > 开始 and 搜索 (inert on a cleared id), the share panel, the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class InLiveDialogsTest {

    /** The chat server hands the room a link-mic message as the other anchor's side sends it. */
    private static void linkMessage(String type, long linkId) throws Exception {
        // The payload describes the inviting side: the link id, the peer's live 99 and its
        // anchor's details. The invite dialog shows these, and the test checks the nickname Peer.
        JsonObject data = new JsonObject();
        data.addProperty("id", linkId);
        data.addProperty("liveIdFrom", 99);
        data.addProperty("authorId", "peer");
        data.addProperty("nickname", "Peer");
        data.addProperty("authorImg", "");
        data.addProperty("title", "Room99");
        data.addProperty("beginTime", "1");
        JsonObject body = new JsonObject();
        // groupid and the push target are both 88, the room the test goes live in, so the message
        // lands in that room's chat group.
        body.addProperty("groupid", "88");
        body.addProperty("type", type);
        body.add("data", data);
        JsonObject message = new JsonObject();
        // The outer type marks a group chat message. The inner type, such as link_mic_receive or
        // link_mic_connected, selects the link event.
        message.addProperty("type", "chat_group_message");
        message.add("body", body);
        BackendStandIn.shared().chat().push("88", message);
    }

    /** Goes live and accepts another anchor's co-streaming invite: the link is up. */
    private static FXBroadcastView coStreaming() throws Exception {
        FXBroadcastView view = LiveSteps.goLive();
        // Waiting for the chat group first makes the room ready to receive the pushed invite.
        assertTrue(LiveSteps.await(() -> view.chatManager.mChatGroupCreated));
        linkMessage("link_mic_receive", 501);
        assertTrue(LiveSteps.await(() -> view.linkInviteDialog != null && view.linkInviteDialog.isDialogShowing()));
        assertEquals("Peer", view.linkInviteDialog.nickNameView.getText().toString());

        // Accepting only sends livesoa_linkmic_accept for id 501. The link counts as up only after
        // the link_mic_connected message, when the pusher leaves its no-link state and the invite
        // dialog closes.
        LiveSteps.click(view.linkInviteDialog.acceptButton);
        assertTrue(LiveSteps.await(() -> LiveSteps.called("livesoa_linkmic_accept", "id", "501")));
        linkMessage("link_mic_connected", 501);
        assertTrue(LiveSteps.await(() -> !view.pusherManager.isNoLink() && !view.linkInviteDialog.isDialogShowing()));
        assertEquals(View.VISIBLE, view.linkView.getVisibility());
        return view;
    }

    @Test
    public void coStreamingInviteAcceptedThenStopped() throws Exception {
        FXBroadcastView view = coStreaming();
        // Stopping goes through the end-link dialog's stop_link button. It must call
        // livesoa_linkmic_stop with both the link id and the live id, hide the link view and close
        // the dialog.
        LiveSteps.click(view.endLinkBtn);
        LiveSteps.click(view.linkEndDialog.findViewById(R.id.stop_link));
        assertTrue(LiveSteps.await(() -> LiveSteps.called("livesoa_linkmic_stop", "id", "501")
                && view.linkView.getVisibility() == View.GONE && !view.linkEndDialog.isShowing()));
        assertTrue(LiveSteps.called("livesoa_linkmic_stop", "liveId", "88"));
    }

    @Test
    public void pausingDuringCoStreamingEndsTheLink() throws Exception {
        FXBroadcastView view = coStreaming();
        // Back press opens the exit dialog. pause_cast then shows the exit confirmation and also
        // clears the link locally, in both the pusher's link view and the room's.
        view.activity.onBackPressed();
        LiveSteps.click(view.exitDialog.findViewById(R.id.pause_cast));
        assertTrue(view.exitConfirmDialog.isShowing());
        assertTrue(view.pusherManager.isNoLink());
        assertEquals(View.GONE, view.pusherManager.getLinkView().getVisibility());
        assertEquals(View.GONE, view.linkView.getVisibility());
    }

    @Test
    public void coStreamingPanelOpensOnTheLinkStatus() throws Exception {
        FXBroadcastView view = LiveSteps.goLive(32, new LiveInfoBean()); // the platform that offers co-streaming
        assertTrue(LiveSteps.await(() -> view.publishSuccess)); // the panel offers 连麦 once the engine publishes
        LiveSteps.openMarketing(view, "连麦");
        // Opening 连麦 attaches the controller's view and requests the link history for live 88.
        assertTrue(LiveSteps.await(() -> view.linkMicController.isViewAttached()));
        assertTrue(LiveSteps.called("livesoa_linkmic_history", "liveId", "88"));

        // 开始 with no link pending: the anchor types another live's id and 搜索 offers it with 邀请.
        AppointSteps.seed("{\"livesoa_room\":[{\"id\":99,\"status\":1,\"title\":\"Room99\"}]}");
        LiveSteps.click(view.activity.findViewById(R.id.start));
        // The 开始 panel is taken to be the last child added to the container.
        LianMaiView2 panel = (LianMaiView2) view.container.getChildAt(view.container.getChildCount() - 1);
        EditText input = panel.findViewById(R.id.input_liveId);
        // An id typed and cleared leaves 搜索 inert: a tap searches nothing and the live goes on.
        View search = panel.findViewById(R.id.search_liveId);
        // Setting 9 and then clearing it makes the field empty through a text change, rather than
        // having it start out empty.
        input.setText("9");
        input.setText("");
        // tap sends real down and up events, so the disabled button receives them as it would a
        // finger's touch.
        tap(search);
        assertFalse(search.isEnabled());
        // The controller's view still being attached shows that the tap neither searched nor
        // closed anything.
        assertTrue(view.linkMicController.isViewAttached());
        input.setText("99");
        LiveSteps.click(panel.findViewById(R.id.search_liveId));
        ListView found = panel.findViewById(R.id.list_view);
        // The search result arrives asynchronously. Exactly one item is expected, the seeded live
        // 99.
        assertTrue(LiveSteps.await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1));
        assertEquals(99, ((LianMaiBean) found.getAdapter().getItem(0)).getLiveId());
        assertTrue(input.isEnabled());
    }

    /** A finger's tap (down, up): a disabled view takes it and does nothing. */
    private static void tap(View v) throws Exception {
        // obtain takes down time, event time, action, x, y and meta state. This gives a down at 0
        // and an up at 50 ms, both at point (1,1).
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // The condition always holds and the result is ignored. The call is there only for
        // whatever processing await does before it returns.
        LiveSteps.await(() -> true);
    }

    @Test
    public void shareCopiesTheRoomLink() throws Exception {
        FXBroadcastView view = LiveSteps.goLive();
        LiveSteps.click(view.share_btn);
        // The share button opens the host panel. Tapping its link row copies the link and closes
        // the panel.
        assertTrue(view.hostPanel.isShowing());
        LiveSteps.click(view.hostPanel.linkLayout);
        assertFalse(view.hostPanel.isShowing());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must carry the room page for id 88 with a sharer parameter, whatever
        // sharer value follows.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("live.html?id=88&sharer="));
    }

    @Test
    public void shareToWeChatEndsWhenTheImageFailsToLoad() throws Exception {
        FXBroadcastView view = LiveSteps.goLive();
        LiveSteps.click(view.share_btn);
        boolean[] finished = {false};
        // The flag is set by the panel's finish listener. The test passes once the listener fires,
        // even though the image never loads.
        view.hostPanel.setFinishListener(() -> finished[0] = true);
        LiveSteps.click(view.hostPanel.weixinLayout); // the default avatar's host (.example) never answers
        assertTrue(LiveSteps.await(() -> finished[0]));
    }

    @Test
    public void exitDialogCancelKeepsTheLive() throws Exception {
        FXBroadcastView view = LiveSteps.goLive();
        view.activity.onBackPressed();
        assertTrue(view.exitDialog.isShowing());
        LiveSteps.click(view.exitDialog.findViewById(R.id.close));
        assertFalse(view.exitDialog.isShowing());
        // No livesoa_stream_update for live 88 means cancelling sent no change to the stream.
        assertFalse(LiveSteps.called("livesoa_stream_update", "liveId", "88"));
        assertFalse(view.activity.isFinishing()); // confirming stops the live: BroadcastNewActivityTest
    }
}
