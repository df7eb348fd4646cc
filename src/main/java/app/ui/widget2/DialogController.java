/*
 * Builds an AlertDialog in three stages: fields set before initBuilder, then the builder, then the
 * live dialog created by the first show. Each setter writes to the most advanced stage that
 * exists, so a value set before initBuilder is only applied when initBuilder copies it over. The
 * controller registers itself as the listener for every button and for keys; onClick does nothing,
 * and onKey swallows the Back key unless backKeyEnabled is true. show and dismiss catch and log
 * their own errors instead of throwing them.
 */
package app.ui.widget2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import app.util.AppConfig;

/**
 * Dialog 控制器
 */
public class DialogController implements DialogInterface.OnClickListener,
        DialogInterface.OnKeyListener {

    public static final String TAG = "DialogController";
    public AlertDialog.Builder builder;
    public AlertDialog dialog;
    public CharSequence title;
    public CharSequence message;
    /**
     * Defaults to false, so the Back key is consumed and cannot close the dialog unless this is
     * turned on.
     */
    public boolean backKeyEnabled = false; // true 时可按返回键关闭dialog
    public CharSequence positiveText;
    public CharSequence neutralText;
    public CharSequence negativeText;
    public View customView;
    public DialogInterface.OnCancelListener cancelListener;
    /**
     * Read only in show, when the dialog is first built; changing it afterwards has no effect on a
     * dialog that already exists.
     */
    public boolean canceledOnTouchOutside = true;

    /**
     * The create() result is not kept, so dialog stays null until show() builds and shows one from
     * the builder. Since no text fields are set, only the list, the key listener and Back-key
     * closing apply.
     */
    public static DialogController createSingleChoice(Context context,
                                                      String[] items, int checkedItem,
                                                      DialogInterface.OnClickListener listener) {
        DialogController controller = new DialogController();
        controller.setBackKeyEnabled(true);
        controller.initBuilder(context);
        controller.builder.setSingleChoiceItems(items, checkedItem, listener)
                .create();

        return controller;
    }

    public void dismiss() {
        try {
            // The reference is cleared only when the dialog is showing; after that, show builds a
            // new dialog from the builder. If the dialog is already hidden, it is kept and show
            // redisplays it.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            if (AppConfig.ERROR_LOG)
                AppConfig.error(TAG, e.getMessage());
        }
    }

    /**
     * Returns null before the first show and after dismiss, because no dialog exists then.
     */
    public Button getButton(int buttonType) {
        if (dialog != null) {
            return dialog.getButton(buttonType);
        } else {
            return null;
        }
    }

    public DialogInterface.OnCancelListener getCancelListener() {
        return cancelListener;
    }

    /**
     * Must run before show, which otherwise throws and logs. Anything set later through the
     * setters goes to the builder, not to the fields.
     */
    public void initBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        applyContent();
        applyButtons();
    }

    public void applyButtons() {
        // TextUtils.isEmpty treats null and "" alike, so buttons that were never given text are
        // left out.
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, this);
        }

        if (!TextUtils.isEmpty(neutralText)) {
            builder.setNeutralButton(neutralText, this);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, this);
        }
    }

    public void applyContent() {
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        if (customView != null) {
            builder.setView(customView);
        }

        // Always registered, so the Back-key rule in onKey holds even with no buttons or content.
        builder.setOnKeyListener(this);

        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
    }

    public boolean isBackKeyEnabled() {
        return backKeyEnabled;
    }

    public void setBackKeyEnabled(boolean backKeyEnabled) {
        this.backKeyEnabled = backKeyEnabled;
    }

    /**
     * Only stores the flag; it is applied the next time show builds a dialog from the builder.
     */
    public void setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setMessage(CharSequence message) {
        if (dialog != null) {
            dialog.setMessage(message);

        } else if (builder != null) {
            builder.setMessage(message);

        } else {
            this.message = message;
        }
    }

    public void setNegativeText(CharSequence text) {
        if (dialog != null) {
            if (TextUtils.isEmpty(text)) {
                // On a live dialog, empty text hides the button instead of removing it.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(
                        View.GONE);
            } else {
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, text, this);
            }
        } else if (builder != null) {
            // At the builder stage, even null or empty text is passed on, unlike applyButtons,
            // which skips empty values.
            builder.setNegativeButton(text, this);
        } else {
            negativeText = text;
        }
    }

    public void setNeutralText(CharSequence text) {
        if (dialog != null) {
            if (TextUtils.isEmpty(text)) {
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(
                        View.GONE);
            } else {
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, text, this);
            }
        } else if (builder != null) {
            builder.setNeutralButton(text, this);
        } else {
            neutralText = text;
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setPositiveText(CharSequence text) {
        if (dialog != null) {
            if (TextUtils.isEmpty(text)) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(
                        View.GONE);
            } else {
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, text, this);
                // Unlike the neutral and negative setters, this also updates the existing button
                // view directly, so a button hidden by an earlier empty text becomes visible
                // again.
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (button != null) {
                    button.setText(text);
                    button.setVisibility(View.VISIBLE);
                }
            }
        } else if (builder != null) {
            builder.setPositiveButton(text, this);
        } else {
            positiveText = text;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true, meaning the key is consumed, only for Back while backKeyEnabled is false;
        // every other key returns false and gets normal handling.
        return !isBackKeyEnabled() && KeyEvent.KEYCODE_BACK == keyCode;

    }

    public void setTitle(CharSequence title) {
        if (dialog != null) {
            dialog.setTitle(title);

        } else if (builder != null) {
            builder.setTitle(title);

        } else {
            this.title = title;
        }
    }

    public void setCustomView(View customView) {
        if (dialog != null) {
            dialog.setView(customView);

        } else if (builder != null) {
            builder.setView(customView);

        } else {
            this.customView = customView;
        }
    }

    public void show() {
        try {
            if (dialog != null) {
                dialog.show();

            } else if (builder != null) {
                try {
                    // builder.show() creates and displays the dialog, and the outside-touch flag
                    // can only be applied once that instance exists.
                    dialog = builder.show();
                    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                } catch (Throwable e) {
                    if (AppConfig.ERROR_LOG)
                        AppConfig.error(TAG, e.getMessage());
                }
            } else {
                // Caught by the outer catch below, so calling show too early only logs and never
                // throws to the caller.
                throw new RuntimeException(
                        "builder is null, need init this controller");
            }
        } catch (Throwable e) {
            if (AppConfig.ERROR_LOG)
                AppConfig.error(TAG, e.getMessage());
        }
    }
}
