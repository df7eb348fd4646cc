/*
 * Shows a bottom sheet listing platforms through YDDialogAdapter, with one platform preselected.
 * The constructor calls build(), so the dialog is ready for show() at once. The start button
 * passes the adapter's current selection to the listener and then dismisses, ignoring clicks that
 * ClickUtils reports as too fast. The close area dismisses without a callback. The window is
 * anchored at the bottom-left, spans the screen width and takes half its height.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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
import com.jd.galnoto.http.bean.YDBaseBean;
import app.galnoto.adapter.YDDialogAdapter;
import app.util.DisplayUtils;
import app.live.common.util.ClickUtils;

import java.util.List;

/**
 * 平台选择弹窗
 *
 */
public class PlatformChooseDialog2 {

    private Context context;
    private Dialog dialog;
    private TextView titleView;
    private PlatformSelectListener listener;
    private YDDialogAdapter adapter;
    /**
     * Handed to the adapter as is, together with selectedPlatform, to fill the list.
     */
    final List<YDBaseBean> PLATFORMS;
    final YDBaseBean selectedPlatform;
    private String subtitle;


    public PlatformChooseDialog2(Context context, List<YDBaseBean> platforms, YDBaseBean selectedPlatform, PlatformSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.PLATFORMS = platforms;
        this.selectedPlatform = selectedPlatform;
        build();
    }

    /**
     * Calling build() again inflates a new view and replaces the dialog field; the earlier dialog
     * is not dismissed here.
     */
    public PlatformChooseDialog2 build() {
        View view = LayoutInflater.from(context).inflate(R.layout.platform_choose, null);
        // Makes the content at least one screen wide, matching the window width set below.
        view.setMinimumWidth(DisplayUtils.getScreenWidth(context));
        ListView lv = (ListView) view.findViewById(R.id.platform_lv);
        Button btn = (Button) view.findViewById(R.id.begin_btn);
        RelativeLayout mRelImgClose = (RelativeLayout) view.findViewById(R.id.img_close);
        titleView = (TextView) view.findViewById(R.id.title);

        adapter = new YDDialogAdapter(PLATFORMS, context, selectedPlatform);
        lv.setAdapter(adapter);


        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A click that ClickUtils reports as too fast is dropped entirely: no callback and
                // no dismiss.
                if(ClickUtils.isFastClick()){
                    return;
                }
                // The listener is called without a null check, and before the dismiss, with
                // whatever item the adapter reports as selected.
                listener.onPlatformSelected(adapter.getSelectedItem());
                dialog.dismiss();
            }
        });
        mRelImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.TransDialogStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        // BOTTOM|LEFT with x and y set to 0 puts the window flush against the bottom-left corner.
        // On a 1920-pixel-high screen the height becomes 960.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.height = (int) ((DisplayUtils.getScreenHeight(context)) * 0.5);
        lp.width = DisplayUtils.getScreenWidth(context);
        dialogWindow.setAttributes(lp);
        return this;
    }


    /**
     * Needs the title view made by build(), which the constructor has already run. An empty title
     * keeps the layout's text.
     */
    public void setTitle(String title) {
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void show() {
        dialog.show();
    }

    /**
     * 确认按钮点击回调
     */
    public interface PlatformSelectListener {
        void onPlatformSelected(YDBaseBean selectedItem);
    }

}
