/*
 * Builds an error dialog from the error_msg_view layout and fills the title, message,
 * action-button label and cancel label in the constructor, so it can be shown at once. A tap on
 * the action button goes to an optional ErrorMsgCallback and leaves the dialog open, while the
 * cancel text and the close icon both dismiss it. Whether those two cancel controls show is set at
 * construction and can be changed with setIsCancelable.
 */
package com.jd.galnoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.galnoto.R;

public class ErrorMsgDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private ErrorMsgCallback buttonClickListener;
    /**
     * 是否为竖屏显示
     */
    private boolean misPortrait;
    private View msgDialogView;
    private TextView titleView, errorMsgView,ignoreView;
    private ImageView cancelIv;

    public void setButtonClickListener(ErrorMsgCallback buttonClickListener){
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * isCancelAble and isPortrait are unboxed when read, so both must be non-null.
     */
    public ErrorMsgDialog(@android.support.annotation.NonNull Context context, String title, String message,
                          String buttonMsg, String cancelMsg, Boolean isCancelAble, Boolean isPortrait) {
        super(context, R.style.DialogStyle);
        mContext = context;
        misPortrait = isPortrait;
        msgDialogView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.error_msg_view,null);
        titleView = (TextView) msgDialogView.findViewById(R.id.error_title);
        errorMsgView = (TextView) msgDialogView.findViewById(R.id.error_msg);
        Button restartBtn = (Button) msgDialogView.findViewById(R.id.restart_btn);
        ignoreView = (TextView)msgDialogView.findViewById(R.id.ignore_view);
        cancelIv = (ImageView)msgDialogView.findViewById(R.id.cancel_iv);
        titleView.setText(title);
        errorMsgView.setText(message);
        restartBtn.setText(buttonMsg);
        ignoreView.setText(cancelMsg);
        restartBtn.setOnClickListener(this);
        ignoreView.setOnClickListener(this);
        cancelIv.setOnClickListener(this);
        // When the dialog is not cancelable, the cancel text is GONE and frees its space, while
        // the close icon is INVISIBLE and keeps its place in the layout.
        if(isCancelAble){
            ignoreView.setVisibility(View.VISIBLE);
            cancelIv.setVisibility(View.VISIBLE);
        }else{
            ignoreView.setVisibility(View.GONE);
            cancelIv.setVisibility(View.INVISIBLE);
        }
        setContentView(msgDialogView);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Can be called while the dialog is showing; the views are held in fields, so the text updates
     * in place.
     */
    public void setTitleContent(String title , String message) {
        titleView.setText(title);
        errorMsgView.setText(message);
    }

    public void setIsCancelable(boolean isCancelAble) {
        if(isCancelAble){
            ignoreView.setVisibility(View.VISIBLE);
            cancelIv.setVisibility(View.VISIBLE);
        }else{
            ignoreView.setVisibility(View.GONE);
            cancelIv.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_iv :
                dismissDialog();
                break;
            case R.id.restart_btn :
                // With no listener set the tap is ignored. In both cases the dialog is not
                // dismissed here.
                if (buttonClickListener != null) {
                    buttonClickListener.restartBtnClick();
                }
                break;
            case R.id.ignore_view :
                dismissDialog();
                break;
        }


    }

    public void dismissDialog(){
        dismiss();
    }

    public interface ErrorMsgCallback{
        public void restartBtnClick();
    }
}
