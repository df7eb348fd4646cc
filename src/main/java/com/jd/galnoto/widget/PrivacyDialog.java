/*
 * Shows a privacy notice that the user must answer with agree or disagree, and reports the choice
 * through PrivacyDialogClickListener. The constructor turns one range of the notice text into a
 * styled link that opens the policy page in WebViewActivity. It also wires both buttons to this
 * class's onClick and blocks back and outside touches, so only the buttons can close the dialog.
 * Each button first calls the listener, if one is set, and then dismisses.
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

public class PrivacyDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View customView;
    private PrivacyDialogClickListener buttonClickListener;

    public interface PrivacyDialogClickListener {
        void okButtonClick();

        void cancelButtonClick();
    }

    public void setOnButtonClickListener(PrivacyDialogClickListener myDialogButtonClickListener) {
        this.buttonClickListener = myDialogButtonClickListener;
    }

    public PrivacyDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.mContext = context;
        // The view is inflated with the application context, while the style span and the link
        // below use the constructor's context.
        customView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout
                .dialog_privacy1, null);

        TextView privacyTxt = (TextView) customView.findViewById(R.id.privacy_txt);
        String privacy = context.getString(R.string.privacy_info);
        SpannableString spanStr = new SpannableString(privacy);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppToH5Bean bean = new AppToH5Bean();
                bean.setTitle("星河视频隐私政策");
                bean.setUrl("https://live.videoshop.example/privacy.html");
                // The constructor's context must be an Activity, or this cast throws
                // ClassCastException when the link is tapped.
                WebViewActivity.launch((Activity) context, bean);
            }
        };
        // Characters 61 to 70 of privacy_info (end index 71 is exclusive) become the link, so the
        // string must be at least 71 characters long or setSpan throws.
        spanStr.setSpan(privacySpan, 61, 71, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new TextAppearanceSpan(context, R.style.stylecolor_F2270C), 61, 71, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyTxt.setText(spanStr);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        privacyTxt.setMovementMethod(LinkMovementMethod.getInstance());

        Button cancel = (Button) customView.findViewById(R.id.btn_disagree);
        Button ok = (Button) customView.findViewById(R.id.btn_agree);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        this.setContentView(customView);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // A click from any other view id falls through with no callback and no dismissal.
        switch (v.getId()) {
            case R.id.btn_disagree:
                if (buttonClickListener != null) {
                    buttonClickListener.cancelButtonClick();
                }
                dismiss();
                break;
            case R.id.btn_agree:
                if (buttonClickListener != null) {
                    buttonClickListener.okButtonClick();
                }
                dismiss();
                break;
        }
    }

}
