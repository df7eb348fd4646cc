/*
 * Shows alert dialogs, toasts and a two-item bottom sheet. Every dialog method funnels into
 * showDialog, which checks canShow, then sets the message, an optional title and the buttons, and
 * shows the dialog at once. The dialog-returning methods give back the shown Dialog, or null when
 * nothing was shown, so callers that keep it must check for null.
 */
package app.live.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.jd.galnoto.widget.ActionSheetDialog;

import app.ui.ActionSheet;

/**
 * The screens' plain dialogs: a message, an error, and confirm dialogs with a positive and a
 * negative button (default texts 确定 / 取消). Nothing is shown for a finishing activity.
 */
public class DialogUtil {
    private static final String OK = "确定";
    private static final String CANCEL = "取消";

    private static boolean canShow(Context context) {
        // Refuses a null context and a finishing Activity; any non-Activity context passes.
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    public static void showToast(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static Dialog showMessage(Context context, String msg) {
        // An empty title means no title bar. A null negative text leaves a single OK button with a
        // null listener, so tapping it only closes the dialog.
        return showDialog(context, "", msg, OK, null, null, null);
    }

    public static Dialog showErrorDialog(Context context, String msg) {
        return showDialog(context, "提示", msg, OK, null, null, null);
    }

    /**
     * Confirm dialog. The last argument is the negative button's listener, or, given as text, the
     * positive button's text.
     */
    public static Dialog showConfirmDialog(Context context, String title, String msg,
                                           DialogInterface.OnClickListener positive, Object last) {
        // A CharSequence becomes the positive button's text, and the negative button then gets no
        // listener. Null or any other value is cast to the negative listener, so a non-listener
        // object throws ClassCastException.
        if (last instanceof CharSequence) {
            return showDialog(context, title, msg, last.toString(), positive, CANCEL, null);
        }
        return showDialog(context, title, msg, OK, positive, CANCEL, (DialogInterface.OnClickListener) last);
    }

    public static Dialog showConfirm(Context context, String title, String msg,
                                     DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        return showDialog(context, title, msg, OK, positive, CANCEL, negative);
    }

    public static Dialog showConfirmDialog(Context context, String title, String msg, String positiveText,
                                           DialogInterface.OnClickListener positive, String negativeText,
                                           DialogInterface.OnClickListener negative) {
        return showDialog(context, title, msg, positiveText, positive, negativeText, negative);
    }

    public static Dialog showDialog(Context context, String title, String msg, String positiveText,
                                    DialogInterface.OnClickListener positive, String negativeText,
                                    DialogInterface.OnClickListener negative) {
        if (!canShow(context)) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the dialog untitled.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setPositiveButton(positiveText, positive);
        // Only null drops the negative button; an empty string still adds one.
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negative);
        }
        // show() both creates and displays the dialog, so the caller receives one already on
        // screen.
        return builder.show();
    }

    /**
     * Bottom sheet with the two picture sources, 拍照 then 从相册选择; each row hands its 1-based
     * position to its own listener.
     */
    public static void showChoiceDialog(Activity activity, final ActionSheetDialog.ItemClickListener first,
                                        final ActionSheetDialog.ItemClickListener second) {
        // Both listeners are used only on tap, so a null one fails when its row is chosen, not
        // here.
        if (!canShow(activity)) {
            return;
        }
        new ActionSheet(activity).build()
                .addItem("拍照", ActionSheet.SheetItemColor.GREY, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onClick2(int postion) {
                        first.onClick(postion);
                    }
                })
                .addItem("从相册选择", ActionSheet.SheetItemColor.GREY, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onClick2(int postion) {
                        second.onClick(postion);
                    }
                })
                .show();
    }
}
