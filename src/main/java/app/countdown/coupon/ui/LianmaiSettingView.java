/*
 * Shows a settings panel with one on/off switch, mapping checked to mode 1 and unchecked to 0. On
 * save it passes the mode to a SettingListener, and both the cancel text and the mask call
 * onCancel. The panel only reports choices. Taking it off screen is left to removeSelf, which
 * removes it from the FrameLayout given at construction.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.jd.galnoto.R;

/**
 * 连麦设置界面
 */
public class LianmaiSettingView extends LinearLayout {
    public Switch lianmaiSwitch;
    public Context context;
    public TextView cancelText;
    public Button saveButton;
    public long liveId;
    public View maskView;
    //开关打开为1，关闭为0
    public int selectedMode = 0;
    public FrameLayout parentLayout;
    public OnClickListener clickListener;
    /**
     * Receives the cancel and save events. Whatever implements SettingListener decides what they
     * do.
     */
    public SettingListener allProductsView;


    /**
     * 构造函数
     *
     * @param context
     */
    public LianmaiSettingView(Context context,
                              long liveId, FrameLayout view, int selectedMode,
                              OnClickListener onBackClick, SettingListener parentView) {
        super(context);
        this.context = context;
        this.liveId = liveId;
        this.parentLayout = view;
        this.selectedMode = selectedMode;
        this.clickListener = onBackClick;
        this.allProductsView = parentView;

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.lianmai_moresetting_view, this);

        lianmaiSwitch = (Switch) findViewById(R.id.lianmai_btu);
        maskView = findViewById(R.id.mask_view_setting);
        cancelText = (TextView) findViewById(R.id.cancel_setting);
        saveButton = (Button) findViewById(R.id.save_button);
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                allProductsView.onCancel();
            }
        });

        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                allProductsView.onCancel();
            }
        });

        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the switch state as it stands. The panel stays attached until removeSelf
                // is called.
                allProductsView.onSave(selectedMode);
            }
        });
        // Set before the listener is attached, so the starting value fires no change callback.
        lianmaiSwitch.setChecked(selectedMode == 1);
        lianmaiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedMode = 1;
                } else {
                    selectedMode = 0;
                }
            }
        });


    }

    public void removeSelf() {
        // Removes the panel from the FrameLayout passed in, not necessarily its current parent.
        parentLayout.removeView(this);
    }

    public interface SettingListener {
        void onCancel();

        void onSave(int mode);
    }

}
