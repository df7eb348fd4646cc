/*
 * Shows a bottom sheet listing coupons so the user can pick one, then passes the pick to a
 * listener. The constructor stores the list, the preselected coupon and the listener, then calls
 * buildDialog, which puts a CouponAdapter over that list and sizes the window. showDialog must be
 * called afterwards to display it. The confirm button reads the adapter's current selection,
 * reports it and closes the sheet, while the close area only closes it.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.NewerCouponConfigItem;

import java.util.List;

import app.galnoto.adapter.CouponAdapter;
import app.util.DisplayUtils;
import app.live.common.util.ClickUtils;

public class CouponDialog2 {
    public final List<NewerCouponConfigItem> couponList;
    public final NewerCouponConfigItem selectedCoupon;
    public Context context;
    public Dialog dialog;
    public CouponAdapter adapter;
    public CouponSelectListener listener;

    /**
     * 构造对话框
     * @param context 上下文
     */
    public CouponDialog2(Context context, List<NewerCouponConfigItem> couponList, NewerCouponConfigItem couponSelected, CouponSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.couponList = couponList;
        this.selectedCoupon = couponSelected;
        // buildDialog runs after the final fields are assigned, so the adapter receives the list
        // and the preselected coupon rather than nulls.
        buildDialog();
    }

    /**
     * 构建dialog
     */
    public CouponDialog2 buildDialog() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.platform_choose, null);
        // The sheet's content is at least as wide as the screen, matching the window width set
        // below.
        view.setMinimumWidth(DisplayUtils.getScreenWidth(this.context));
        ListView lv_platform = view.findViewById(R.id.platform_lv);
        Button btn_begin = view.findViewById(R.id.begin_btn);
        RelativeLayout img_close = view.findViewById(R.id.img_close);

        TextView tv_title = view.findViewById(butterknife.R.id.title);
        tv_title.setText("选择发放对象");

        // The adapter owns the selection state from here on; confirm reads it through
        // getSelectedCoupon instead of through selectedCoupon.
        adapter = new CouponAdapter(couponList, context,selectedCoupon);
        lv_platform.setAdapter(adapter);

        btn_begin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickUtils judges too fast are dropped, so a double tap cannot notify
                // the listener twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The listener is called without a null check, so one must be supplied; the sheet
                // is closed only after the listener returns.
                listener.onCouponSelected(adapter.getSelectedCoupon());
                dialog.dismiss();
            }
        });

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
        // The window is anchored bottom-left with zero offsets, spans the full screen width and
        // takes half the screen height. For example, a 1920 px tall screen gives 960 px, and the
        // int cast truncates any half pixel.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.height = (int) (DisplayUtils.getScreenHeight(this.context) * 0.5);
        lp.width = DisplayUtils.getScreenWidth(this.context);
        window.setAttributes(lp);
        return this;

    }

    public void showDialog() {
        dialog.show();
    }

    public interface CouponSelectListener {
        void onCouponSelected(NewerCouponConfigItem couponConfigItem);
    }

}
