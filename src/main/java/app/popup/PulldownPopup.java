/*
 * Wraps a single caller view in a full-width, wrap-height popup shown below an anchor view, with a
 * fade animation style. Taps on the root outside the content area dismiss it, and toggle
 * alternates between showing and dismissing. On Android 7.0 the height is set to the space between
 * the anchor and the bottom of the screen before showing.
 */
package app.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jd.lib.un.basewidget.R;

import app.device.DeviceInfo;

public class PulldownPopup extends PopupWindow {
    public View rootView;
    public LinearLayout contentLayout;
    public Context context;

    public PulldownPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.jd_pulldown_popupwindow, null);
        contentLayout = rootView.findViewById(R.id.content_layout);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popwin_anim_alpha_style);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        // Setting even a null listener marks the content layout clickable, so taps inside it are
        // consumed and do not reach the dismissing click listener on rootView.
        contentLayout.setOnClickListener(null);
    }

    /**
     * Replaces any earlier content, so the popup only ever shows the last view given.
     */
    public void setContent(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    /**
     * Dismisses when already showing, otherwise shows below the anchor, so the same tap handler
     * both opens and closes it.
     */
    public void toggle(View anchor, int xoff, int yoff) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Android 7.0: size the popup to fill the space below the anchor
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rectangle = new Rect();
            anchor.getGlobalVisibleRect(rectangle);
            // Height is the screen height minus the anchor's bottom edge in screen coordinates;
            // for example, 1920 − 400 gives 1520 pixels. This replaces the WRAP_CONTENT height
            // from initView for every later show of this instance.
            int height = DeviceInfo.getHeightPixels() - rectangle.bottom;
            setHeight(height);
        }

        super.showAsDropDown(anchor, xoff, yoff);
    }
}
