/*
 * A camera mirror toggle panel with a portrait or landscape layout. Pressing the button flips the
 * mirrored flag, keeps the button's selected state equal to it, and reports it to MirrorListener.
 * A click on the blank area asks the listener to cancel. setMirror changes the flag and the button
 * without a callback, and shown is a plain flag kept through setShown.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.galnoto.R;

public class MirrorView extends LinearLayout {
    public Context context;

    //镜像
    public ImageView mirrorButton;
    /**
     * Starts true, matching the selected state initListeners gives the button.
     */
    public boolean mirrored = true;
    public boolean shown = false;
    public boolean portrait = true;

    public MirrorListener listener;

    public MirrorView(final Context context, boolean isPortrait, MirrorListener listener) {
        super(context);
        this.context = context;
        portrait = isPortrait;
        this.listener = listener;
        if (portrait) {
            LayoutInflater.from(context).inflate(R.layout.layout_camera_mirror, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_camera_mirror_lan, this);
        }
        initListeners();
    }

    private void initListeners() {
        findViewById(R.id.ly_blank).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });

        mirrorButton = (ImageView) findViewById(R.id.btn_open);
        mirrorButton.setSelected(true);
        mirrorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mirrored = !mirrored;
                mirrorButton.setSelected(mirrored);

                if (listener != null) {
                    listener.onMirrorChanged(mirrored);
                }
            }
        });
    }

    public boolean isMirrored() {
        return mirrored;
    }

    /**
     * Needs the constructor to have run, because mirrorButton is found in initListeners; the
     * listener is not told of this change.
     */
    public void setMirror(boolean mirrored) {
        this.mirrored = mirrored;
        mirrorButton.setSelected(mirrored);
    }

    /**
     * Replaces View's own check that this view and its ancestors are visible with the flag set
     * through setShown.
     */
    @Override
    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /**
     * Consumes every touch that reaches this view, so taps on areas without their own handler do
     * not pass to views behind.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public interface MirrorListener {
        void cancel();

        void onMirrorChanged(boolean mirrored);
    }
}
