package app.countdown.coupon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.jd.galnoto.R;
import com.jd.galnoto.module.live.faxian.FXBroadcastView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.live.core.LiveSteps;
import backend.standin.BackendStandIn;

/** In a live the anchor blacklists a viewer from the viewer's comment, finds them listed and removes them; then adds a sensitive word. */
@RunWith(RobolectricTestRunner.class)
public class LiveManagerViewTest {

    @Test
    public void blacklistViewerAndAddSensitiveWord() throws Exception {
        FXBroadcastView view = LiveSteps.goLive();
        assertTrue(LiveSteps.await(() -> view.chatManager.mChatGroupCreated));
        BackendStandIn.shared().chat().push("88", JsonParser.parseString("{\"type\":\"chat_group_message\","
                + "\"from\":{\"pin\":\"viewer-7\"},\"body\":{\"groupid\":\"88\",\"type\":\"viewer_send_message\","
                + "\"nickName\":\"小米\",\"content\":\"加我微信\"}}").getAsJsonObject());
        assertTrue(LiveSteps.await(() -> view.commentList.comments.size() == 1));

        ListView rows = view.commentList.listView; // a row as its adapter draws it (the screen's layout leaves the list no height)
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        LiveSteps.click(shown(view.activity, R.id.confirm_btn));
        assertTrue(LiveSteps.await(() -> LiveSteps.called("livesoa_rc_bl_add", "blackp", "viewer-7")));
        LiveSteps.openTool(view, "黑名单");
        BlacklistView blacklist = view.anchorPanel.popupView.blacklistPresenter;
        assertTrue(LiveSteps.await(() -> blacklist.blacklist.size() == 1));
        assertEquals("viewer-7", blacklist.blacklist.get(0).getPin());
        // Removed again from the list's row: the list reloads without them.
        blacklist.recyclerView.measure(0, 0);
        blacklist.recyclerView.layout(0, 0, 1080, 400);
        LiveSteps.click(blacklist.recyclerView.getChildAt(0).findViewById(R.id.delete_iv));
        assertTrue(LiveSteps.await(() -> blacklist.blacklist.isEmpty()));
        LiveSteps.click(view.anchorPanel.popupView.maskView);
        assertTrue(LiveSteps.await(() -> !view.anchorPanel.isShowing()));

        LiveSteps.openTool(view, "屏蔽词");
        SensitiveWordView words = view.anchorPanel.popupView.presenter;
        assertTrue(LiveSteps.await(() -> words.loadingLayout.getVisibility() == View.GONE));
        LiveSteps.click(words.flowLayout.getChildAt(0).findViewById(R.id.flow_image));
        words.commentPopup.input.setText("微信");
        LiveSteps.click(words.commentPopup.sendButton);
        assertTrue(LiveSteps.await(() -> words.words.size() == 2));
        assertEquals("微信", words.words.get(1).getWord());
    }

    /** The view with the id in the latest window shown over the screen (a popup). */
    private static View shown(Context context, int id) {
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        View found = null;
        for (View root : windows.getViews()) {
            found = root.findViewById(id) != null ? root.findViewById(id) : found;
        }
        return found;
    }
}
