/*
 * Confirmation dialog for stopping a link. Cancel dismisses the dialog, while stop only calls the
 * listener and leaves closing to the caller through close.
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

public class StopLinkDialog extends Dialog {

    public interface StopLinkListener{
        void onStop();
    }
    private StopLinkListener listener;

    Context context;
    private Button cancelButton;
    private Button stopButton;

    public StopLinkDialog(Context context, StopLinkListener listener) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        View showView = LayoutInflater.from(context).inflate(R.layout.stop_lianmai_dialog, null);
        cancelButton = showView.findViewById(R.id.cancel_btn);
        stopButton = showView.findViewById(R.id.stop_link);
        // The content must be set before setDim, and the buttons are wired to the inflated view.
        setContentView(showView);
        this.setDim();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here. The listener or caller is expected to call close.
                listener.onStop();
            }
        });
    }

    private void setDim() {
        Window window = this.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Dims whatever lies behind the dialog to half strength.
        windowParams.dimAmount = 0.5f;
        window.setAttributes(windowParams);
    }

    /**
     * close and open are plain aliases for dismiss and show.
     */
    public void close() {
        dismiss();
    }

    public void open() {
        show();
    }

}
