/*
 * Presents a half-screen bottom dialog that lists platform tenants, with one of them preselected.
 * When the confirm button is pressed, it hands the adapter's current selection to the listener.
 * The constructor builds everything through initView, setTitle may be called afterwards, and show
 * displays the result.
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
import com.jd.galnoto.http.bean.BmallTenentBaseBean;

import app.live.common.util.ClickUtils;
import app.galnoto.adapter.PlatformListAdapter;
import app.util.DisplayUtils;

import java.util.List;

public class PlatformChooseDialog {
    private Dialog dialog;
    private PlatformSelectListener listener;
    private String title;
    Context context;
    private PlatformListAdapter platformAdapter;
    /**
     * Passed to the adapter only as the starting choice. The adapter then keeps track of any later
     * selection.
     */
    private final BmallTenentBaseBean selectedPlatform;
    private final List<BmallTenentBaseBean> platforms;
    private TextView titleView;
    public interface PlatformSelectListener {
        void onSelect(BmallTenentBaseBean platform);
    }
    public PlatformChooseDialog(Context context,List<BmallTenentBaseBean> platforms, BmallTenentBaseBean selectedPlatform, PlatformSelectListener listener) {
       this.context = context;
       this.listener = listener;
       this.platforms = platforms;
       this.selectedPlatform = selectedPlatform;
       initView();
    }

    public PlatformChooseDialog initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.platform_choose, null);
        // The minimum width makes the content span the screen even before the window params below
        // are applied.
        rootView.setMinimumWidth(DisplayUtils.getScreenWidth(context));
        ListView platformListView = rootView.findViewById(R.id.platform_lv);
        Button btn = rootView.findViewById(R.id.begin_btn);
        RelativeLayout close = rootView.findViewById(R.id.img_close);
        // The title id comes from the butterknife R class. setTitle writes into this view.
        titleView = rootView.findViewById(butterknife.R.id.title);
        platformAdapter = new PlatformListAdapter(platforms,context,selectedPlatform);
        platformListView.setAdapter(platformAdapter);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils considers too fast are dropped, so one confirm produces at
                // most one onSelect call.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // listener must be non-null here. The selection is delivered before the dialog
                // closes.
                listener.onSelect(platformAdapter.getSelectedTenant());
                dialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this way dismisses the dialog without notifying the listener.
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.TransDialogStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM|Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Half the screen height, truncated to an int. For example, a 1921-pixel screen gives 960.
        lp.height = (int)(DisplayUtils.getScreenHeight(context) * 0.5);
        lp.width = DisplayUtils.getScreenWidth(context);
        window.setAttributes(lp);
        return this;
    }

    /**
     * A null or empty title keeps whatever text the layout supplies.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void show() {
        dialog.show();
    }
}
