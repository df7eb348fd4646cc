/*
 * A loading dialog that cannot be cancelled, whose frame animation starts in show and stops in
 * dismiss. dismiss closes the dialog only when the context is an Activity that is not finishing;
 * otherwise it returns without doing anything.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.livecommon.barlibrary.R;

public class LoadingDialog extends Dialog{

    private Context context;
    private ImageView animView;
    private AnimationDrawable animation;
    private TextView infoView;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialog);
        this.context = context;
        setContentView(R.layout.dialog_loading_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        animView = (ImageView)findViewById(R.id.anim_iv);
        infoView = (TextView)findViewById(R.id.info_tv);
        // The layout's image must hold an AnimationDrawable, or this cast throws
        // ClassCastException.
        animation = (AnimationDrawable) animView.getDrawable();
    }

    public void setInfo(String info){
        // Null or empty text is ignored, so the previous label stays.
        if(TextUtils.isEmpty(info)){
            return;
        }
        infoView.setText(info);
    }

    @Override
    public void dismiss(){
        if(context instanceof Activity){
            if(((Activity) context).isFinishing()){
                return;
            }
            super.dismiss();
            animation.stop();
        }
    }

    @Override
    public void onBackPressed() {
        // Since the dialog is not cancelable, a back press is handled here by calling the
        // overridden dismiss, including its Activity check.
        if(isShowing()){
            dismiss();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void show() {
        super.show();
        animation.start();
    }

    public void setTipsInfo(String info) {
        setInfo(info);
    }
}
