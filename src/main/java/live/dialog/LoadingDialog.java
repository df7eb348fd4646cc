/*
 * Non-cancelable modal that plays a frame animation with an optional message while work is in
 * progress. The animation starts in show and stops in dismiss. dismiss closes the dialog only when
 * it was created with an Activity that is not finishing; otherwise both dismiss and the back key
 * leave it open.
 */
package live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.liveapp.R;

/**
 * 将加载动画放在Dialog中
 */
public class LoadingDialog extends Dialog {
    public Context context;
    public ImageView animView;
    public TextView infoView;
    public AnimationDrawable animationDrawable;

    public LoadingDialog(@androidx.annotation.NonNull Context context) {
        super(context, R.style.LoadingDialog);
        this.context = context;
        // The views exist only after setContentView, so the lookups and the drawable cast must
        // come after it. The image in the layout must be an AnimationDrawable or the cast fails.
        setContentView(R.layout.dialog_loading_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        animView = (ImageView) findViewById(R.id.anim_iv);
        infoView = (TextView) findViewById(R.id.info_tv);
        animationDrawable = (AnimationDrawable) animView.getDrawable();
    }

    /**
     * 改变提示的内容，可不改
     */
    public void setMessage(String str) {
        // A null or empty string leaves the current text untouched instead of blanking it.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        infoView.setText(str);
    }

    @Override
    public void dismiss() {
        //只在activity未销毁时关闭
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            super.dismiss();
            animationDrawable.stop();
        }
    }

    @Override
    public void onBackPressed() {
        // Even though the dialog is non-cancelable, back while showing goes through the overridden
        // dismiss and its Activity check.
        if (this.isShowing()) {
            dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void show() {
        // The animation starts after the window is shown, so the drawable is attached when it
        // begins.
        super.show();
        animationDrawable.start();
    }
}
