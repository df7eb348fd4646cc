/*
 * A one-button notice dialog: initViews inflates its layout, dims the background to half strength
 * and makes the confirm button dismiss it, with no callback to the caller. showDialog and
 * dismissDialog only wrap show and dismiss.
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

public class BeStoppedDialog extends Dialog {

    public Button confirmButton;
    public Context context;

    public BeStoppedDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.be_stoped_dialog, null);
        confirmButton = view.findViewById(R.id.make_sure);
        setContentView(view);
        applyDimming();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is the button's only effect; the caller learns of it only by listening
                // to the dialog itself.
                dismiss();
            }
        });
    }

    private void applyDimming() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    public void showDialog(){
        show();
    }

    public void dismissDialog(){
        dismiss();
    }
}
