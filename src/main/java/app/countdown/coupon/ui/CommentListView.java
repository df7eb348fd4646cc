/*
 * Shows a scrolling chat list of SpannedTextModel rows and an answer label, both taken from one
 * inflated layout. The ChatListAdapter is built over the comments list. Each add drops the oldest
 * entry once 200 are held, notifies the adapter and scrolls to the newest row. Row taps go to the
 * listener set through setCommentClickListener, together with the row's position on screen.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.galnoto.R;

import app.galnoto.adapter.ChatListAdapter;
import app.live.model.SpannedTextModel;

import java.util.ArrayList;

public class CommentListView extends LinearLayout {

    public final ListView listView;
    public ChatListAdapter commentAdapter;
    public ArrayList<SpannedTextModel> comments;
    public OnCommentClickListener clickListener;
    public final Context context;
    /**
     * Overwritten by the constructor before initList runs. It is read only when the adapter is
     * built, so changing the field later does not reach that adapter.
     */
    public boolean showTimestamp = true;
    public TextView answerView;

    public CommentListView(Context context, boolean showTimestamp) {
        super(context);
        this.context = context;
        this.showTimestamp = showTimestamp;
        LayoutInflater.from(context).inflate(R.layout.comment_display_view, this);
        listView = findViewById(R.id.chat_list);
        answerView= findViewById(R.id.anchor_start_answer);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Must run after listView is looked up, because initList sets the adapter and click
        // handler on it.
        initList();
    }

    private void initList() {
        comments = new ArrayList<>();
        commentAdapter = new ChatListAdapter(context, comments, showTimestamp);
        listView.setAdapter(commentAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used directly as an index into comments, the same list
                // the adapter was built with.
                SpannedTextModel m = comments.get(position);
                // Taps are ignored when no listener is set or the row's content is empty, even
                // though the row itself is shown.
                if (clickListener != null && !TextUtils.isEmpty(m.getContent())) {
                    int[] location = new int[2];
                    // Fills location with the row's top-left corner in screen coordinates, which
                    // the listener receives as x and y.
                    view.getLocationOnScreen(location);

                    int x = location[0];
                    int y = location[1];

                    clickListener.onCommentClick(x, y, m, view);
                }
            }
        });
    }
    public void hideAnswer() {
        answerView.setVisibility(View.GONE);
    }

    public void showAnswer(String name) {
        answerView.setVisibility(VISIBLE);
        answerView.setText(name);
    }

    public void addComment(SpannedTextModel comment) {
        // When 200 entries are held, index 0 is removed before adding, so the size goes 200, 199,
        // 200 and never grows past 200.
        if (comments.size() >= 200) {     //最多显示200个评论
            comments.remove(0);
        }
        // The displayed text is rebuilt from the title, replacing any spanned value the caller set
        // on the model.
        comment.setSpanned(new SpannableString(comment.getTitle()));
        comments.add(comment);
        commentAdapter.notifyDataSetChanged();
        // Selecting the last index scrolls the list so the newest comment is visible.
        listView.setSelection(comments.size() - 1);
    }

    public void addTextComment(String comment) {
        if (comments.size() >= 200) {     //最多显示200个评论
            comments.remove(0);
        }
        // A plain-text comment gets a fresh model with only its spanned text set, so getContent is
        // left unset and the click check in initList can skip it.
        SpannedTextModel model = new SpannedTextModel();
        model.setSpanned(new SpannableString(comment));
        comments.add(model);
        commentAdapter.notifyDataSetChanged();
        listView.setSelection(comments.size() - 1);
    }

    public void setCommentClickListener(OnCommentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnCommentClickListener {

        void onCommentClick(int x, int y, SpannedTextModel model, View view);
    }

}
