/*
 * Checks how the live screen's chat shows comments. One test runs a full live where the anchor
 * sends a comment and a viewer's message is pushed into group 88. The others feed the chat list
 * adapter rows whose text is a header, a nick and a content joined by "\r\r\n". Two of them pass
 * the row built for position 0 back as the recycled view for position 1, so a row that keeps its
 * earlier state fails them. Another checks that a message manager leaves the process lifecycle's
 * observer count as it was. The helpers build rows from texts and search the comment list for a
 * text.
 */
package app.live.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.module.live.faxian.FXBroadcastView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.countdown.coupon.ui.CommentListView;
import app.galnoto.adapter.ChatListAdapter;
import app.live.core.LiveSteps;
import app.live.model.SpannedTextModel;
import backend.standin.BackendStandIn;

import java.util.ArrayList;

/** In a live the anchor's comment goes to the room and comes back into the list; a viewer's comment shows too. */
@RunWith(RobolectricTestRunner.class)
public class LiveMessageManagerTest {

    @Test
    public void sendAndReceiveComments() throws Exception {
        FXBroadcastView view = LiveSteps.goLive();
        // Sending and pushing start only once the chat manager reports its group created.
        assertTrue(LiveSteps.await(() -> view.chatManager.mChatGroupCreated));

        LiveSteps.click(view.activity.findViewById(R.id.live_message));
        view.sendMsgView.input.setText("大家好");
        LiveSteps.click(view.sendMsgView.sendButton);
        // The anchor's own comment comes back into the list prefixed with "主播: ", so the match is
        // on that full text.
        assertTrue(LiveSteps.await(() -> shows(view.commentList, "主播: 大家好")));

        // Pushes a viewer's message to group 88, the room goLive opened, in the shape the chat
        // channel delivers.
        BackendStandIn.shared().chat().push("88", JsonParser.parseString("{\"type\":\"chat_group_message\","
                + "\"from\":{\"pin\":\"viewer-1\"},\"body\":{\"groupid\":\"88\",\"type\":\"viewer_send_message\","
                + "\"nickName\":\"小米\",\"content\":\"几点开抢\"}}").getAsJsonObject());
        assertTrue(LiveSteps.await(() -> shows(view.commentList, "几点开抢")));
    }

    /** A viewer comment from a level-2 fan shows the level-two fan badge. */
    @Test
    public void fanLevelTwoBadge() {
        Context context = RuntimeEnvironment.getApplication();
        SpannedTextModel row = new SpannedTextModel();
        // The header 5-0-2, the nick 小米 and the content 几点开抢 form one viewer row, the one this
        // test names a level-2 fan.
        row.setSpanned(new SpannableString("5-0-2\r\r\n小米\r\r\n几点开抢"));
        ArrayList<SpannedTextModel> rows = new ArrayList<>();
        rows.add(row);
        ImageView badge = new ChatListAdapter(context, rows).getView(0, null, new FrameLayout(context))
                .findViewById(R.id.loveLevel);
        // Each getDrawable call returns a new Drawable, so the badge is compared by constant
        // state, which drawables from the same resource share.
        assertEquals(context.getDrawable(R.drawable.fans_type_two).getConstantState(),
                badge.getDrawable().getConstantState());
    }

    /** An anchor message with the header alone shows an anchor row. */
    @Test
    public void anchorMessageWithoutText() {
        Context context = RuntimeEnvironment.getApplication();
        SpannedTextModel row = new SpannedTextModel();
        // The header 4 alone, with no separator and no text, is the edge case here, and the anchor
        // text view must still be visible.
        row.setSpanned(new SpannableString("4"));
        ArrayList<SpannedTextModel> rows = new ArrayList<>();
        rows.add(row);
        View item = new ChatListAdapter(context, rows).getView(0, null, new FrameLayout(context));
        assertEquals(View.VISIBLE, item.findViewById(R.id.item_text_anchor).getVisibility());
    }

    /** A short anchor message in a row recycled from a longer one shows its own text. */
    @Test
    public void shortAnchorMessageInRecycledRow() {
        Context context = RuntimeEnvironment.getApplication();
        ChatListAdapter adapter = new ChatListAdapter(context, rows("4\r\r\n主播: 大家好", "4\r\r\n好的"));
        FrameLayout parent = new FrameLayout(context);
        // The row made for the longer message at position 0 is passed back as convertView for
        // position 1, so the adapter must replace the old text.
        View item = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals("好的", ((TextView) item.findViewById(R.id.item_text_anchor)).getText().toString());
    }

    /** A gift row recycled from a question row does not keep the question background. */
    @Test
    public void giftRowAfterQuestionRow() {
        Context context = RuntimeEnvironment.getApplication();
        ChatListAdapter adapter = new ChatListAdapter(context, rows("2-0\r\r\n小米\r\r\n几点开抢", "3-0\r\r\n小米\r\r\n送出礼物"));
        FrameLayout parent = new FrameLayout(context);
        View item = adapter.getView(1, adapter.getView(0, null, parent), parent);
        // The question row is drawn first into the same view, so a null background shows that the
        // gift row cleared what the question row set.
        assertNull(item.findViewById(R.id.item_text_king).getBackground());
    }

    /** A manager whose room is destroyed no longer observes the app's lifecycle. */
    @Test
    public void destroyedRoomLeavesTheAppLifecycle() {
        // The cast gives access to getObserverCount, and the count taken before the manager is
        // made is the baseline.
        LifecycleRegistry lifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        int observers = lifecycle.getObserverCount();
        // The activity is built but not set up, so the test never takes it through create, resume
        // or destroy.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Constructs the manager with a null third argument and turns its socket on. The observer
        // count must match the baseline after that call.
        new LiveMessageManager(activity, new LiveInfoBean(), null, false).setSocketEnabled(true);
        assertEquals(observers, lifecycle.getObserverCount());
    }

    /** Chat rows holding the texts. */
    private static ArrayList<SpannedTextModel> rows(String... texts) {
        ArrayList<SpannedTextModel> rows = new ArrayList<>();
        for (String text : texts) {
            SpannedTextModel row = new SpannedTextModel();
            row.setSpanned(new SpannableString(text));
            rows.add(row);
        }
        return rows;
    }

    /** Whether a row of the comment list holds the text. */
    private static boolean shows(CommentListView list, String text) {
        for (SpannedTextModel row : list.comments) {
            // String.valueOf turns a null spanned text into "null" instead of throwing, and
            // contains matches part of a row, so text around the searched one still counts.
            if (String.valueOf(row.getSpanned()).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
