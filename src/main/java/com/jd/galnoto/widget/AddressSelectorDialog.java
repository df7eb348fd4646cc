/*
 * Bottom-sheet dialog that hosts a JDSelector's view, pinned to the screen bottom at full width
 * and two-thirds of the screen height. init must be called before showing. It inflates the layout,
 * attaches the selector view if one is given, and wires two buttons: close, and "don't show",
 * which calls the callback before dismissing.
 */
package com.jd.galnoto.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quaremex.library.selector.ui.JDSelector;
import com.jd.galnoto.R;

public class AddressSelectorDialog extends Dialog {

    public AddressSelectorDialog(Context context) {
        super(context, R.style.CustomerDialogTheme);
    }

    public AddressSelectorDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    public AddressSelectorDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void init(Activity activity, JDSelector jdSelector, DonotShowCallback callback) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.address_dialog_selector, null, false);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.donnotshow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first, then the dialog closes.
                callback.donnotShow();
                dismiss();
            }
        });
        // A null selector leaves the container empty.
        if (jdSelector != null) {
            FrameLayout flDialogSelector = view.findViewById(R.id.fl_selector);
            // A view that already has a parent cannot be added again, so a selector's view can sit
            // in only one dialog at a time.
            flDialogSelector.addView(jdSelector.getContextView());
        }

        setContentView(view);

        Window window = this.getWindow();
        WindowManager.LayoutParams wmLayoutParams = window.getAttributes();
        wmLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        //获取屏幕高度
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        //设置对话框高度是屏幕高度的2/3
        wmLayoutParams.height = dm.heightPixels * 2 / 3;
        // The height is two-thirds of the display height in integer pixels, so a 1920 px screen
        // gives 1280 px.
        window.setAttributes(wmLayoutParams);

        //设置对话框底部显示
        window.setGravity(Gravity.BOTTOM);
    }

    public interface DonotShowCallback {
        void donnotShow();
    }

}
