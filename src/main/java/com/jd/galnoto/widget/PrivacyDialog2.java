/*
 * Shows the same agree or disagree privacy notice as PrivacyDialog, with its own layout and text.
 * The listener can be passed to the constructor or set later. The constructor makes one range of
 * the text a styled link to the policy page, wires both buttons to onClick and turns off
 * cancelling by the back key or an outside touch. On either button the listener, when present, is
 * called before the dialog is dismissed.
 */
package com.jd.galnoto.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.module.login.bean.AppToH5Bean;

public class PrivacyDialog2 extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View customView;
    private PrivacyDialog2ClickListener buttonClickListener;

    /**
     * okButtonClick answers the agree button and cancelButtonClick answers the disagree button.
     */
    public interface PrivacyDialog2ClickListener {
        void okButtonClick();

        void cancelButtonClick();
    }

    /**
     * The same callbacks under the name the splash screen uses.
     */
    public interface PrivacyListener extends PrivacyDialog2ClickListener {
    }

    public void setOnButtonClickListener(PrivacyDialog2ClickListener l) {
        this.buttonClickListener = l;
    }

    /**
     * Writes the same field as setOnButtonClickListener, so whichever of the two is called last
     * wins.
     */
    public void setListener(PrivacyListener l) {
        setOnButtonClickListener(l);
    }

    public PrivacyDialog2(Context context) {
        // Starts with no listener; onClick checks for null, so a listener can be set later or
        // never.
        this(context, null);
    }

    public PrivacyDialog2(Context context, PrivacyDialog2ClickListener listener) {
        super(context, R.style.DialogStyle);
        this.mContext = context;
        this.buttonClickListener = listener;
        customView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout
                .dialog_privacy2, null);

        TextView privacyTxt = (TextView) customView.findViewById(R.id.privacy_txt);
        String privacy = context.getString(R.string.privacy_info_2);
        SpannableString spanStr = new SpannableString(privacy);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppToH5Bean bean = new AppToH5Bean();
                bean.setTitle("星河视频隐私政策");
                bean.setUrl("https://live.videoshop.example/privacy.html");
                // Casts the context captured by the constructor, so that context must be an
                // Activity for the link to open.
                WebViewActivity.launch((Activity) context, bean);
            }
        };
        // Characters 6 to 15 of privacy_info_2 (end 16 exclusive) get both the click span and the
        // text style, so the two always cover the same range.
        spanStr.setSpan(privacySpan, 6, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new TextAppearanceSpan(context, R.style.stylecolor_F2270C), 6, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyTxt.setText(spanStr);
        // Needed for the TextView to route taps to the ClickableSpan.
        privacyTxt.setMovementMethod(LinkMovementMethod.getInstance());

        Button disagreeBtn = (Button) customView.findViewById(R.id.btn_disagree);
        Button agreeBtn = (Button) customView.findViewById(R.id.btn_agree);
        disagreeBtn.setOnClickListener(this);
        agreeBtn.setOnClickListener(this);
        this.setContentView(customView);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_disagree:
                if (buttonClickListener != null) {
                    buttonClickListener.cancelButtonClick();
                }
                dismiss();
                break;
            // The listener runs before dismiss, so it is called while the dialog is still showing.
            case R.id.btn_agree:
                if (buttonClickListener != null) {
                    buttonClickListener.okButtonClick();
                }
                dismiss();
                break;
        }
    }

}
