/*
 * Shows a fixed layout with one confirm button that just dismisses the dialog. The constructor
 * inflates the layout, sets it as content and dims the window behind it. close() and display()
 * only delegate to dismiss() and show().
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.jd.galnoto.R;

public class DegradeDialog extends Dialog {
    private Context context;
    private Button confirmButton;


    public DegradeDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.degrade_dialog, null);
        confirmButton = (Button) view.findViewById(R.id.make_sure);
        setContentView(view);
        // Runs after setContentView, once the dialog's window has its content.
        applyWindowStyle();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void applyWindowStyle() {
        Window window = getWindow();
        // 背景透明度
        WindowManager.LayoutParams params = window.getAttributes();
        // dimAmount goes from 0 (no dimming) to 1 (fully black), so 0.5 darkens the screen behind
        // the dialog by half.
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    public void close() {
        dismiss();
    }

    public void display() {
        show();
    }


}
