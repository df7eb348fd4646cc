/*
 * Modal dialog showing an icon, a title and a message for a connection state, with an optional
 * spinning icon. The constructor inflates the layout, binds the three views through init, fills
 * them and starts the rotation when asked. updateContent swaps all three values in place, and
 * stopAndDismiss halts any rotation before closing.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.galnoto.R;

/**
 * 连接状态显示
 */

public class LinkLoadingDialog extends Dialog {
    public final View contentView;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public Context context;
    public int width;
    public int height;
    public boolean needAnim;

    /**
     * Shows an icon, title and message for a link state. When needAnim is true the icon starts
     * rotating as soon as the dialog is built.
     */
    public LinkLoadingDialog(@androidx.annotation.NonNull Context context, int imageId, String msgTitle, String msgContent, boolean needAnim) {
        super(context, R.style.DialogStyle);
        this.context = context;
        // The layout is inflated through the application context with no parent, and it is
        // attached later by setContentView.
        this.contentView = LayoutInflater.from(this.context.getApplicationContext()).inflate(R.layout.link_msg_view, null);
        this.needAnim = needAnim;
        init();
        // The image is set as the view's background, so callers pass a drawable resource id.
        iconView.setBackgroundResource(imageId);
        titleView.setText(msgTitle);
        messageView.setText(msgContent);
        // The rotation is loaded with a linear interpolator so the spin keeps a constant speed. It
        // is only started when needAnim is true.
        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.anim_circle_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        if (needAnim) {
            iconView.startAnimation(rotate);
        }
        setContentView(contentView);
    }

    private void init() {
        iconView = contentView.findViewById(R.id.icon_iv);
        titleView =  contentView.findViewById(R.id.link_title);
        messageView =  contentView.findViewById(R.id.link_msg);
    }

    public void updateContent(int imageId, String msgTitle, String msgContent) {
        // Any running rotation is cleared and not restarted, so updated content always shows a
        // still icon.
        iconView.clearAnimation();
        iconView.setBackgroundResource(imageId);
        titleView.setText(msgTitle);
        messageView.setText(msgContent);
    }

    /**
     * 停止动画
     */
    public void stopAndDismiss() {
        // The null check lets this run even if the view binding produced no icon.
        if (iconView != null) {
            iconView.clearAnimation();
        }
        this.dismiss();
    }
}
