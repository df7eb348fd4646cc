/*
 * Bottom sheet of lottery actions: start, edit, detail, delete and cancel. Each action is
 * forwarded to a listener. The constructor stores the title and listener and builds the sheet. The
 * class is its own click handler for the five action rows and routes each one by view id. Start
 * leaves the sheet open for the caller to close with dismissDialog, while edit, detail and delete
 * close it after notifying the listener, and cancel just closes it.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.module.login.helper.LoginHelper;

import app.util.DisplayUtils;

public class LotteryChooseDialog implements View.OnClickListener {
    public Context context;
    public Dialog dialog;
    public String title;
    public LinearLayout startLayout;
    public LinearLayout editLayout;
    public LinearLayout detailLayout;
    public LinearLayout deleteLayout;
    public LinearLayout cancelLayout;
    public LotteryActionListener listener;

    /**
     * 构造对话框
     * @param context 上下文
     */
    public LotteryChooseDialog(Context context, String title, LotteryActionListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
        buildDialog();
    }

    /**
     * 构建dialog
     */
    public LotteryChooseDialog buildDialog() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.lottery_choose, null);
        view.setMinimumWidth(DisplayUtils.getScreenWidth(this.context));
        RelativeLayout img_close = view.findViewById(R.id.img_close);

        startLayout = view.findViewById(R.id.start_ll);
        editLayout = view.findViewById(R.id.edit_ll);
        detailLayout = view.findViewById(R.id.detail_ll);
        deleteLayout = view.findViewById(R.id.delet_ll);
        cancelLayout = view.findViewById(R.id.cancel_ll);

        startLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        // For the app id 100017 reported by LoginHelper, the edit row is hidden, so edit() is
        // never called there.
        if (LoginHelper.getAppId() == 100017){
            editLayout.setVisibility(View.GONE);
        }
        TextView tv_title = view.findViewById(butterknife.R.id.title);
        tv_title.setText(title);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(this.context, R.style.TransDialogStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width is forced to the screen width; the height follows the content, and the
        // sheet sits at the bottom-left.
        lp.width = DisplayUtils.getScreenWidth(this.context);
        window.setAttributes(lp);
        return this;

    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public void showDialog() {
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.start_ll) {
            // Unlike the other actions, start does not close the sheet.
            listener.start();
        } else if (view.getId() == R.id.edit_ll) {
            // The listener runs before the sheet closes, so it still sees an open dialog.
            listener.edit();
            dialog.dismiss();
        } else if (view.getId() == R.id.detail_ll) {
            listener.onDetail();
            dialog.dismiss();
        } else if (view.getId() == R.id.delet_ll) {
            listener.onDelete();
            dialog.dismiss();
        } else if (view.getId() == R.id.cancel_ll) {
            dialog.dismiss();
        }
    }

    public interface LotteryActionListener {
        public void start();

        public void edit();

        public void onDelete();

        public void onDetail();
    }

}
