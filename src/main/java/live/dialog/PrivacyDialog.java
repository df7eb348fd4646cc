/*
 * Modal dialog that shows the privacy text with one tappable span and asks the user to agree or
 * disagree, reporting the choice through PrivacyDialogListener. The constructor builds the whole
 * view, and the span opens the policy page through YinsiActivity. Each button calls its listener
 * method and then dismisses. Back presses and outside taps are disabled, so the two buttons are
 * the only way to close it.
 */
package live.dialog;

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
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.other.YinsiActivity;

public class PrivacyDialog extends Dialog implements View.OnClickListener {

    public Context             context;
    public View                view;
    public PrivacyDialogListener listener;

    public PrivacyDialog(Context context,PrivacyDialogListener listener) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.listener = listener;
        view = LayoutInflater.from(context.getApplicationContext()).inflate(
                R.layout.dialog_privacy2, null);
        TextView content=view.findViewById(R.id.privacy_txt);
        String txt=context.getString(R.string.privacy_info_2);
        SpannableString spannable=new SpannableString(txt);
        // Characters 6 through 15 of the privacy_info_2 string (end index 16 exclusive) become
        // clickable; the string must be at least 16 characters long or setSpan throws.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //跳转协议地址
                AppToH5Bean bean = new AppToH5Bean();
                bean.setTitle("Acme创作工具隐私政策");
                bean.setUrl("https://privacy-page.example/#/policy");
                // The context must be an Activity, or this cast fails when the span is tapped.
                YinsiActivity.startYinsiPage((Activity) context,bean);
            }
        },6,16,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same range gets a text appearance so the clickable part stands out.
        spannable.setSpan(new TextAppearanceSpan(context, R.style.stylecolor_F2270C), 6,16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(spannable);
        // Without LinkMovementMethod the ClickableSpan would receive no taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        Button btn_disagree = (Button) view.findViewById(R.id.btn_disagree);
        Button btn_agree = (Button) view.findViewById(R.id.btn_agree);
        btn_disagree.setOnClickListener(this);
        btn_agree.setOnClickListener(this);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Replaces the listener given to the constructor.
     */
    public void setListener(PrivacyDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_agree:
                if (listener != null) {
                    // The listener runs before dismiss, while the dialog is still showing.
                    listener.okButtonClick();
                }
                dismiss();
                break;
            case R.id.btn_disagree:
                if (listener != null) {
                    // Passes this dialog to the listener, which gets it while it is still showing;
                    // it is dismissed right after the call either way.
                    listener.cancelButtonClick(this);
                }
                dismiss();
                break;
            default:
                break;
        }
    }
    public interface PrivacyDialogListener {
        /**
         * 取消
         *
         * @param dialog
         */
        void cancelButtonClick(PrivacyDialog dialog);

        /**
         * 确定
         */
        void okButtonClick();
    }
}
