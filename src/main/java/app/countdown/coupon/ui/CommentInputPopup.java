/*
 * Shows a bottom popup with a text box, a send button and a broadcast toggle; the popup is built
 * on the first show() and reused after that. hide() saves the current text as a draft and show()
 * puts it back, so unsent text survives closing. The send button passes the trimmed text to a
 * CommentCallback, choosing the broadcast or comment method by the toggle's selected state.
 * setByteLimit and setTextLimit switch the box into a limited mode with an input filter and a
 * hidden toggle; they read views made by createPopup, so show() must run before either.
 */
package app.countdown.coupon.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jd.galnoto.R;
import com.jd.galnoto.module.login.helper.LoginHelper;

import app.util.DisplayUtils;
import app.util.StringUtils;

import java.io.UnsupportedEncodingException;

/**
 * 评论输入框
 */
public class CommentInputPopup extends LinearLayout {
    public final String logTag = CommentInputPopup.class.getSimpleName();
    /**
     * Delay in milliseconds that SensitiveWordView waits after showing the popup before it toggles
     * the soft keyboard.
     */
    public static long showDelayMs = 100;
    public boolean broadcastEnabled = true;
    /**
     * Text saved by hide() and written back by show(); setTextInfo can preset it before a show.
     */
    public String draftText = "";
    /**
     * When set, an empty box can still submit an empty string, and clearing the text leaves the
     * send button's look unchanged.
     */
    public boolean limited;
    /**
     * Counted in GB18030 bytes after setByteLimit and in chars after setTextLimit.
     */
    public int maxLength;
    /**
     * Read when the popup is built and on toggle clicks, so enableBroadcastHint must be called
     * before the first show() for the initial hint to apply.
     */
    public boolean broadcastHint = false;

    public Context context;
    public PopupWindow popup;
    public EditText input;
    public Button sendButton;
    public ImageView broadcastToggle;
    public CommentCallback callback;

    public CommentInputPopup(Context context, boolean broadcastEnabled, CommentCallback callback) {
        super(context);
        this.context = context;
        this.broadcastEnabled = broadcastEnabled;
        this.callback = callback;
    }

    /**
     * show() calls this only while popup is null, so the views and the popup are made once per
     * instance.
     */
    private void createPopup() {
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.set_comments_view, null);
        // 点击空白处关闭
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        input = rootView.findViewById(R.id.chat_content);
        input.requestFocus();
        // 发送按钮
        sendButton = rootView.findViewById(R.id.post_button);
        // 是否是广播flag
        broadcastToggle = rootView.findViewById(R.id.broadcast_button);
        // 按钮点击事件
        sendButton.setOnClickListener(clickListener);
        // 是否公播开关
        broadcastToggle.setOnClickListener(clickListener);
        //弹窗初始化
        popup = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        //整个弹窗在键盘上面，点击键盘外可消失
        popup.setFocusable(true);
        // The background together with outside-touchable lets a touch outside the popup dismiss
        // it, and focusable lets the text box take keyboard input.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        if (broadcastHint) {
            input.setHint("发送弹幕消息");
        }

        if (LoginHelper.getAppId() == 583) {
            broadcastToggle.setVisibility(View.GONE);
        }
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Each call sets the whole mode, so this second call's resize mode is the one in effect
        // and the window resizes above the keyboard.
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text makes the button active. Clearing the text greys it only in unlimited
                // mode, because a limited box may submit empty text; the button is never disabled
                // here.
                if (s.length() > 0) {
                    sendButton.setSelected(true);
                    sendButton.setEnabled(true);
                    sendButton.setTextColor(Color.WHITE);
                } else if (!limited) {
                    sendButton.setSelected(false);
                    sendButton.setTextColor(0xffb6b6b6);
                }
            }
        });
    }

    /**
     * 隐藏聊天窗口
     */
    public void hide() {
        // Saving before dismissing keeps unsent text for the next show(); after a send the box was
        // already cleared, so the draft becomes empty.
        if (input != null) {
            draftText = input.getText().toString();
            DisplayUtils.hideSoftInput(context, input);
        }
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    public void enableBroadcastHint() {
        broadcastHint = true;
    }

    /**
     * Caps input at limit*2 GB18030 bytes, where ASCII letters take one byte and common Chinese
     * characters take two; with limit 10 that is 20 bytes, so 10 Chinese characters or 20 letters.
     * It replaces any earlier filter, including one set by setTextLimit.
     */
    public void setByteLimit(int limit, String hint) {
        limited = true;
        maxLength = limit * 2;
        broadcastToggle.setVisibility(GONE);
        input.setHint(hint);
        sendButton.setText(R.string.confirm);

        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {

                try {
                    // Adds the byte length of the whole current text to that of the inserted text.
                    // For current text "abc" (3 bytes) and two inserted Chinese characters (4
                    // bytes), the total of 7 stays within 20 and the insert is kept; a total above
                    // maxLength drops the inserted text.
                    int length = dest.toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length;
                    if (length > maxLength) {
                        return "";
                    } else {
                        // A deletion arrives as an empty source over a non-empty range. Returning
                        // the empty source removes the whole range, so deleting 3 selected chars
                        // removes all 3.
                        if (source.length() < 1 && dend - dstart >= 1) {

                            return source;
                        } else {
                            return source;
                        }
                    }
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                }
                // Reached only when the encoding is unavailable; returning empty rejects the
                // insert.
                return "";
            }
        };
        input.setFilters(new InputFilter[]{filter});

    }

    /**
     * 显示聊天窗口
     */
    public void show() {
        // Because the popup is built on demand here, input and sendButton are null until the first
        // show().
        if (popup == null) {
            createPopup();
        }
        input.requestFocus();
        // A saved draft is restored with the cursor at its end and the button made active;
        // otherwise the box is cleared and the button greyed.
        if (input != null && !TextUtils.isEmpty(draftText)) {
            input.setText(draftText);
            input.setSelection(draftText.length());
            sendButton.setSelected(true);
            sendButton.setTextColor(Color.WHITE);

        } else {
            input.setText(null);
            sendButton.setSelected(false);
            sendButton.setTextColor(0xffb6b6b6);
        }

        // 显示弹窗
        View parent = ((Activity) context).getWindow().findViewById(android.R.id.content);
        // Requires the context to be an Activity, whose content view is the anchor for placing the
        // popup at the bottom.
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setTextInfo(String text) {
        this.draftText = text;
    }

    /**
     * Caps input at limit characters by String length, so limit 5 accepts "hello" but rejects a
     * sixth character; the hint is the template_limit string filled with limit.
     */
    public void setTextLimit(int limit) {
        limited = true;
        maxLength = limit;
        broadcastToggle.setVisibility(GONE);
        input.setHint(context.getResources().getString(R.string.template_limit, limit));
        sendButton.setText(R.string.confirm);

        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                // As in the byte filter, the whole current length plus the inserted length is
                // compared: 4 current chars plus 2 inserted make 6, which is over a limit of 5, so
                // the insert is dropped.
                if (dest.toString().length() + source.toString().length() > maxLength) {
                    return "";
                } else {
                    if (source.length() < 1 && dend - dstart >= 1) {
                        return source;
                    } else {
                        return source;
                    }
                }
            }
        };
        input.setFilters(new InputFilter[]{filter});
    }

    /**
     * 输入框按钮点击事件
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both the toggle and the send button, so the clicked view's id
            // picks the action.
            switch (v.getId()) {
                // 是否公播
                case R.id.broadcast_button:
                    // The toggle's selected state is the broadcast flag read at send time; the
                    // hint follows it only when broadcastHint is set.
                    if (!broadcastToggle.isSelected()) {
                        broadcastToggle.setSelected(true);
                        if (broadcastHint) {
                            input.setHint("发送公告");
                        }
                    } else {
                        broadcastToggle.setSelected(false);
                        if (broadcastHint) {
                            input.setHint("发送弹幕消息");
                        }
                    }
                    break;
                // 发送按钮
                case R.id.post_button:
                    // 如果有文本
                    if (input.getText().toString().length() > 0) {
                        // The old Editable is captured first; setText installs a new buffer, so
                        // edit still holds the typed text when it is read below.
                        Editable edit = input.getText();
                        // 清空文本框
                        input.setText("");
                        // 将编辑框中的输入内容返回去
                        String msg = edit.toString().trim();
                        msg = StringUtils.replaceNewlines(msg);
                        // 不让输入空字符
                        if (msg != null && !msg.equals("")) {
                            if (callback != null) {
                                if (broadcastToggle.isSelected()) {
                                    callback.onBroadcastMsg(msg);
                                } else {
                                    callback.onCommentMsg(msg);
                                }
                            }
                            hide();
                        }
                    } else if (limited) {
                        //限定输入时，空内容也可提交
                        if (callback != null) {
                            if (broadcastToggle.isSelected()) {
                                callback.onBroadcastMsg("");
                            } else {
                                callback.onCommentMsg("");
                            }
                        }
                        hide();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the sent text; exactly one of the two methods is called per send, picked by the
     * broadcast toggle.
     */
    public interface CommentCallback {
        void onCommentMsg(String msg);

        void onBroadcastMsg(String msg);
    }
}
