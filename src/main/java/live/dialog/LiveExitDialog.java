/*
 * Shows an exit prompt with exit and pause buttons and a close icon. The listener is supplied at
 * construction and the click handlers are bound right after the content is set. Exit and pause
 * only call the listener and do not dismiss, so the listener decides whether the dialog closes;
 * the close icon dismisses without calling the listener.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.jd.galnoto.R;

public class LiveExitDialog extends Dialog {

    private Button closeButton;
    private Button pauseButton;
    private ImageView closeIcon;
    private ExitListener listener;

    public Boolean cancelable = true;

    public interface ExitListener{
        void exit();
        void pause();
    }

    /**
     * listener must not be null, because the exit and pause clicks call it without a check.
     */
    public LiveExitDialog(Context context, boolean cancelable, ExitListener listener) {
        super(context, R.style.DialogStyle);
        this.cancelable = cancelable;
        this.listener = listener;

        LayoutInflater inflater;
        inflater = LayoutInflater.from(context);

        // Must come before bindListeners(), since the dialog's findViewById searches the content
        // view set here.
        setContentView(inflater.inflate(R.layout.live_exit_dialog, null));


        bindListeners();
    }



    private void bindListeners() {
        closeButton = (Button) findViewById(R.id.close_cast);
        pauseButton = (Button) findViewById(R.id.pause_cast);
        closeIcon = (ImageView) findViewById(R.id.close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog remains showing unless exit() closes it.
                listener.exit();
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.pause();
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only; neither exit() nor pause() is called.
                close();
            }
        });
    }

    private void applyDim(){
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    public void close() {
        dismiss();
    }


    @Override
    public void show() {
        super.show();
    }
}
