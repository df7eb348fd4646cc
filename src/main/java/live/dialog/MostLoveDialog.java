package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jd.galnoto.R;

/**
 * Confirm dialog with a cancel button and a confirm button, each forwarding its tap to a listener.
 * The constructor sets the content, binds the two buttons, registers this class as their click
 * handler, dims the background to half and turns off outside-tap cancel. Neither button closes the
 * dialog, so the listener must dismiss it.
 */
public class MostLoveDialog extends Dialog implements View.OnClickListener {
    public Button sureButton;
    public Button cancelButton;
    public TextView titie;

    public Boolean isAutoCancel = true;
    public MostLoveListener listener;

    public MostLoveDialog(Context context, boolean isCancelTouchOutside, MostLoveListener listener) {
        super(context, R.style.DialogStyle);
        this.isAutoCancel = isCancelTouchOutside;
        this.listener = listener;
        setContentView(LayoutInflater.from(context).inflate(R.layout.most_love_dialog, null));
        bindViews();
        bindListeners();
        // setCanceledOnTouchOutside(false) runs after everything else, so outside taps never
        // cancel this dialog whatever value is passed in.
        setupWindow();
        setCanceledOnTouchOutside(false);
    }

    private void bindViews() {
        cancelButton = findViewById(R.id.cancel_btu);
        sureButton = findViewById(R.id.make_sure);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(MostLoveDialog.this);
        sureButton.setOnClickListener(MostLoveDialog.this);
    }

    private void setupWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Half dimming darkens the content behind the dialog to 50%.
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Only the two bound buttons reach here; any other id falls through without action.
        switch (v.getId()) {
            case R.id.cancel_btu:
                listener.cancel();
                break;
            case R.id.make_sure:
                listener.makeSure();
                break;
        }
    }


    @Override
    public void show() {
        super.show();

    }

    public interface MostLoveListener {
        public void cancel();

        public void makeSure();
    }
}
