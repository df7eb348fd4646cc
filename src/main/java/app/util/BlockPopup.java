/*
 * Shows a modal popup for one chat entry, fills its text views from the entry's title, and dims
 * the activity window while the popup is open. The confirm button passes the model's content
 * string to the caller's listener and dismisses the popup. Dismissing by any route triggers the
 * dismiss listener, which restores the window alpha to full. The popup is always placed at a fixed
 * horizontal offset, with a vertical position derived from yPos and the measured heights.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.live.model.SpannedTextModel;
import app.galnoto.adapter.ChatListAdapter;

import com.jd.galnoto.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BlockPopup {

    /**
     * Receives the model's content string when the confirm button is tapped.
     */
    public interface BlockClickListener {

        void onBlockClick(String pin);

    }

    public static void showBlockPopup(final int xPos, final int yPos, final SpannedTextModel model, final View view, final Activity activity, final BlockClickListener listener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_block_new, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentView.findViewById(R.id.king).setVisibility(View.VISIBLE);
        final TextView mBlockTextView = (TextView) contentView.findViewById(R.id.item_text_king);
        final TextView mTitleTextView = (TextView) contentView.findViewById(R.id.nickname_iv);
        final TextView mConfirmBtn = (TextView) contentView.findViewById(R.id.confirm_btn);
        if (mBlockTextView!=null){
            mBlockTextView.setTextColor(Color.WHITE);
        }
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBlockClick(model.getContent());
                popupWindow.dismiss();
            }
        });
        // The title is split on the \r\r\n separator, so "a\r\r\nb\r\r\nc" gives [a, b, c]; a
        // title without the separator stays as one segment.
        List<String> temps = new ArrayList<>();
        if (model.getTitle().contains("\r\r\n")) {
            temps.addAll(Arrays.asList(model.getTitle().split("\r\r\n")));
        } else {
            temps.add(model.getTitle());
        }
        // Only titles with at least three segments fill the text views. The second segment goes to
        // both views, and the third, with its newlines replaced, is joined to it for the
        // highlighted text. Shorter titles keep the text the layout was inflated with.
        if (temps.size() > 2) {
                    mBlockTextView.setText(temps.get(1));
                    mBlockTextView.setTextColor(Color.parseColor("#ff000000"));
                    ((ChatListAdapter) null).highlightWithColor(temps.get(1) + " " + StringUtils.replaceNewlines(temps.get(2)), temps.get(1), "#ec2f46", mBlockTextView, 0);
                    mTitleTextView.setText(temps.get(1));
        }
        // Both views are measured unconstrained so their heights are known before showing. Neither
        // has been laid out yet, so without this their measured heights would still be zero.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popHeight = contentView.getMeasuredHeight();
        int viewHeight = view.getMeasuredHeight();
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int x = (int) activity.getResources().getDimension(com.jd.liveapp.R.dimen.dp_10);
        if (!popupWindow.isShowing()) {
            // The top is yPos - popHeight + viewHeight, which puts the popup's bottom viewHeight
            // below yPos. For example, yPos 800, popHeight 300 and viewHeight 100 give a top of
            // 600.
            popupWindow.showAtLocation(activity.getWindow().getDecorView(),
                    Gravity.NO_GRAVITY, x, yPos - popHeight + viewHeight
            );
            // Dimming and its restore are both set up only inside this branch, so the window is
            // only dimmed when a popup is actually shown.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.4f;
            activity.getWindow().setAttributes(lp);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    activity.getWindow().setAttributes(lp);
                }
            });
        }
    }



}
