/*
 * Builds a configurable Android dialog from one inflated layout. The fluent setters only store the
 * title, content, tip, button labels, input settings and cancel behaviour in fields. build() reads
 * those fields once: it inflates the view, applies each value that is non-empty, wires the button
 * clicks to the InputListener and creates the Dialog. So the setters must be called before
 * build(). show(), dismiss2(), setTip(), setCommitButtonText() and setTitleAndContent() use views
 * or the dialog that build() creates, so build() must have run before any of them.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.galnoto.R;

public class CommonDialog {
    private TextView titleView;
    private TextView contentView;
    private EditText inputView;
    private Button cancelButton;
    private Button commitButton;
    private Button commitSecondButton;

    private InputListener callback;
    private Dialog dialog;
    private String cancelText;
    private String commitText;

    private Context context;
    private String title;
    private String content;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    /**
     * Read only by the two-button commit click. While it is false, which is the default, the
     * dialog stays open after onConfirm and the caller has to close it, for example through
     * dismiss2().
     */
    private boolean dismissOnCommit;
    /**
     * When true, build() shows only commitSecondButton, whose click always dismisses the dialog,
     * and hides both commit and cancel.
     */
    private boolean singleButton;
    /**
     * Only setInput() sets this. Without it the EditText keeps its layout visibility, but both
     * confirm clicks still read its text.
     */
    private boolean inputMode;

    private String inputHint;
    private String inputText;

    private String footerText;

    private TextView tipView;
    private String tip;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public void dismiss2(){
        dialog.dismiss();
    }


    /**
     * Changes the live button directly, so build() must already have run. A null or empty string
     * leaves the label as it is. The value is not stored in commitText, so a later build() shows
     * commitText again.
     */
    public void setCommitButtonText(String s){
       if(!TextUtils.isEmpty(s)) {
           commitButton.setText(s);
       }
    }

    /**
     * Updates both the fields and the already-built views. An empty title or content keeps the
     * previous text and visibility; it never hides a view that is already visible.
     */
    public void setTitleAndContent(String title, String content){
        this.title = title;
        this.content = content;

        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call inflates a new view and creates a new Dialog, replacing every view reference and
     * the dialog field. The layout's default visibility applies to any part whose value is empty.
     */
    public CommonDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        contentView = (TextView) view.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }

        tipView = (TextView) view.findViewById(R.id.tv_tip);

        if (!TextUtils.isEmpty(tip)) {
            tipView.setText(tip);
            tipView.setVisibility(View.VISIBLE);
        }

        inputView = (EditText) view.findViewById(R.id.et_input);

        if(inputMode){
            if(!TextUtils.isEmpty(inputHint)) {
                inputView.setHint(inputHint);
            }

            if(!TextUtils.isEmpty(inputText)) {
                inputView.setText(inputText);
            }

            inputView.setVisibility(View.VISIBLE);
        }


        // The cancel click notifies the callback first and then always dismisses, whatever
        // dismissOnCommit holds.
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.cancel();
                }
                dialog.dismiss();
            }
        });

        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        commitButton = (Button) view.findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The current EditText text is passed even when input mode is off. In that
                    // case it is usually whatever the layout preset.
                    callback.onConfirm(inputView.getText().toString());
                }
                if(dismissOnCommit) {
                    dialog.dismiss();
                }
            }
        });
        if (!TextUtils.isEmpty(commitText)) {
            commitButton.setText(commitText);
        }


        commitSecondButton = (Button) view.findViewById(R.id.btn_commit2);
        commitSecondButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm(inputView.getText().toString());
                }
                dialog.dismiss();
            }
        });


        // Exactly one button arrangement is made visible, so the layout's defaults never decide
        // which buttons appear.
        if (singleButton) {
            commitSecondButton.setVisibility(View.VISIBLE);
            commitButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else {
            commitSecondButton.setVisibility(View.GONE);
            commitButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        }


        // The dialog is created after the click handlers are set. That works because the handlers
        // read the dialog field only when clicked, which can only happen once the dialog exists
        // and is shown.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;
    }


    public CommonDialog setCallback(InputListener callback) {
        this.callback = callback;
        return this;
    }

    public CommonDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CommonDialog setCancelBehavior(boolean cancelable, boolean canceledOnTouchOutside) {
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public CommonDialog setCommitText(String commitText) {
        this.commitText = commitText;
        return this;
    }

    public CommonDialog setInput(String inputHint, String inputText){
        this.inputMode = true;
        this.inputHint = inputHint;
        this.inputText = inputText;
        return this;
    }

    public CommonDialog useSingleButton() {
        this.singleButton = true;
        return this;
    }

    public CommonDialog setTitleContentTip(String title, String content, String tip) {
        this.title = title;
        this.content = content;
        this.tip = tip;
        return this;
    }

    /**
     * Sets the tip on the built view only; the tip field is not updated. Needs build() first. An
     * empty tip leaves the current tip untouched.
     */
    public void setTip(String tip){
        if (!TextUtils.isEmpty(tip)) {
            tipView.setText(tip);
            tipView.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        dialog.show();
    }

    public interface InputListener {
        void onConfirm(String userInput);

        void cancel();
    }
}
