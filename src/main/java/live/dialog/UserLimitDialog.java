/*
 * Bottom sheet listing user participation limits, with a confirm button that reports the chosen
 * limit to a listener. The constructor builds the sheet at once with a PlatformAdapter whose data
 * starts unset. The list and selection arrive afterwards: call setSelectedLimit first, then
 * setLimits, which pushes the stored selection and the items into the adapter. Confirm reads the
 * adapter's selection, notifies the listener and closes the sheet.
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
import com.jd.galnoto.http.bean.PingouLimitListBean;

import java.util.List;

import app.galnoto.adapter.PlatformAdapter;
import app.util.DisplayUtils;
import app.live.common.util.ClickUtils;

public class UserLimitDialog {
    public Context context;
    public Dialog dialog;
    public PlatformAdapter adapter;
    public LimitSelectListener listener;
    public List<PingouLimitListBean.LimitsBean> limits;
    public PingouLimitListBean.LimitsBean selectedLimit;

    /**
     * 构造对话框
     *
     * @param context 上下文
     */
    public UserLimitDialog(Context context, LimitSelectListener listener) {
        this.context = context;
        this.listener = listener;
        buildDialog();
    }

    /**
     * 构建dialog
     */
    public UserLimitDialog buildDialog() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.platform_choose, null);
        view.setMinimumWidth(DisplayUtils.getScreenWidth(this.context));
        ListView lv_platform = view.findViewById(R.id.platform_lv);
        Button btn_begin = view.findViewById(R.id.begin_btn);
        RelativeLayout img_close = view.findViewById(R.id.img_close);

        TextView tv_title = view.findViewById(butterknife.R.id.title);
        tv_title.setText("用户参与限制");

        // limits is still unassigned when the constructor calls this, so the adapter starts
        // without data until setLimits supplies it.
        adapter = new PlatformAdapter(limits, context);
        lv_platform.setAdapter(adapter);

        btn_begin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickUtils judges too fast are dropped, so one selection is reported
                // only once.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The value sent is the adapter's current selection, not the selectedLimit field,
                // and the listener must be non-null.
                listener.onLimitSelected(adapter.getSelectedItem());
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
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The sheet spans the screen width and half its height. For example, a 2400 px tall screen
        // gives 1200 px.
        lp.height = (int) (DisplayUtils.getScreenHeight(this.context) * 0.5);
        lp.width = DisplayUtils.getScreenWidth(this.context);
        window.setAttributes(lp);
        return this;

    }

    public void setSelectedLimit(PingouLimitListBean.LimitsBean limitsBean) {
        // This only stores the value; it reaches the adapter on the next setLimits call.
        selectedLimit = limitsBean;
    }

    public void setLimits(List<PingouLimitListBean.LimitsBean> limits) {
        this.limits = limits;
        // The selection is pushed before the items, so the adapter already knows which entry to
        // mark when it receives the list.
        adapter.setSelectedItem(selectedLimit);
        adapter.setItems(limits);
    }

    public void showDialog() {
        dialog.show();
    }

    public interface LimitSelectListener {
        void onLimitSelected(PingouLimitListBean.LimitsBean limitsBean);
    }

}
