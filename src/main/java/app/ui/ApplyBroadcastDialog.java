/*
 * Shows a modal dialog with a title, two optional message lines, a close view, and either one
 * button or a negative/positive pair. The constructors only store the text and callback. The views
 * are found and wired in initViews, which onCreate runs when Dialog first creates its content.
 * Each button dismisses the dialog and then calls the matching callback method, while the close
 * view dismisses without calling any callback. DialogCallback lets a caller implement
 * positiveCallback in place of onPositiveClick.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.livecommon.barlibrary.R;

public class ApplyBroadcastDialog extends Dialog {
    private String title;
    private String messageOne;
    private String messageTwo;
    private String positiveText;
    private String negativeText;
    private ApplyBroadcastCallback callback;

    private boolean signalMode = false;// 是否为单按钮模式
    private String signalText; // 单按钮模式下，按钮显示的内容

    /**
     * onPositiveClick receives the dialog itself; negativeCallback and signalCallback take no
     * arguments.
     */
    public interface ApplyBroadcastCallback{
        void onPositiveClick(ApplyBroadcastDialog dialog);  //确定
        void negativeCallback();
        void signalCallback();
    }

    /** The home screen's form of the callback: the positive button is positiveCallback. */
    public interface DialogCallback extends ApplyBroadcastCallback {
        void positiveCallback(ApplyBroadcastDialog dialog);

        /**
         * Forwards to positiveCallback, so initViews can always call onPositiveClick whichever
         * interface the caller implemented.
         */
        @Override
        default void onPositiveClick(ApplyBroadcastDialog dialog) {
            positiveCallback(dialog);
        }
    }

    /**
     * Two-button form: signalMode stays false and signalText stays null.
     */
    public ApplyBroadcastDialog(Context context, String title, String messageOne, String messageTwo, String negativeText, String positiveText, ApplyBroadcastCallback callback) {
        super(context, R.style.ActionSheetDialogStyle);
        this.title = title;
        this.messageOne = messageOne;
        this.messageTwo = messageTwo;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        this.callback = callback;
    }

    /**
     * Gives one button when signalMode is true. negativeText and positiveText are left null, so
     * passing false here shows the two buttons with null labels.
     */
    public ApplyBroadcastDialog(Context context, String title, String messageOne, String messageTwo, boolean signalMode, String signalText, ApplyBroadcastCallback callback) {
        super(context, R.style.ActionSheetDialogStyle);
        this.title = title;
        this.messageOne = messageOne;
        this.messageTwo = messageTwo;
        this.signalMode = signalMode;
        this.signalText = signalText;
        this.callback = callback;
    }

    private void initViews(){
        TextView titleView = (TextView)findViewById(R.id.title);
        TextView messageOneView = (TextView)findViewById(R.id.message_one);
        TextView messageTwoView = (TextView)findViewById(R.id.message_two);
        Button negativeButton = (Button)findViewById(R.id.negativeButton);
        Button positiveButton = (Button)findViewById(R.id.positiveButton);
        Button signalBtn = (Button)findViewById(R.id.signal_btn); // 单按钮模式按钮
        RelativeLayout doubleBtnLayout = (RelativeLayout)findViewById(R.id.double_btn); // 双按钮模式

        // The close view only dismisses, and none of the callback methods run.
        View closeImg = findViewById(R.id.applyCloseDialog);

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });

        // Only the buttons of the chosen mode get click listeners; the hidden ones have none.
        if (signalMode) { // 单按钮模式
            signalBtn.setVisibility(View.VISIBLE);
            doubleBtnLayout.setVisibility(View.GONE);
            signalBtn.setText(signalText);
            signalBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    callback.signalCallback();
                }
            });
        }else { // 双按钮模式
            signalBtn.setVisibility(View.GONE);
            doubleBtnLayout.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
            positiveButton.setText(positiveText);

            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    callback.negativeCallback();
                }
            });
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, and the callback still
                    // receives this instance.
                    dismiss();
                    callback.onPositiveClick(ApplyBroadcastDialog.this);
                }
            });
        }

        // title, messageOne and messageTwo must be non-null, because length() is called on each.
        // An empty string hides the matching view; for example, messageTwo of "" leaves a single
        // message line.
        if(title.length() == 0){
            titleView.setVisibility(View.GONE);
        }else{
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (messageOne.length() == 0) {
            messageOneView.setVisibility(View.GONE);
        }else {
            messageOneView.setVisibility(View.VISIBLE);
            messageOneView.setText(messageOne);
        }
        if (messageTwo.length() == 0) {
            messageTwoView.setVisibility(View.GONE);
        }else {
            messageTwoView.setVisibility(View.VISIBLE);
            messageTwoView.setText(messageTwo);
        }

    }

    /**
     * Both dismissDialog and cancelDialog end in dismiss, so no callback method runs through
     * either.
     */
    public void dismissDialog(){
        cancelDialog();
    }

    public void cancelDialog(){
        this.dismiss();
    }

    public void showDialog(){
        this.show();
    }

    /**
     * The layout has to be set before initViews, because findViewById finds nothing until it is.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_broadcast_dialog);
        initViews();
    }
}
