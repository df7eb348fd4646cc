/*
 * Builds the whole pause screen in the constructor: it inflates the layout, sets the fixed title
 * text and wires each button straight to the listener. A caller therefore only constructs it and
 * calls show.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jd.galnoto.R;

/**
 * Shown while the live is paused: continue resumes the live, exit (offered only when exitEnabled)
 * leaves it. The dialog cannot be dismissed by back or outside touches; the listener closes it.
 */
public class LivePauseDialog extends Dialog {

    public interface PauseListener {
        void continueLive();

        void exitLive();
    }

    public final boolean portrait;
    public final PauseListener listener;

    public LivePauseDialog(Context context, boolean portrait, boolean exitEnabled, PauseListener listener) {
        super(context, R.style.DialogStyle);
        this.portrait = portrait;
        this.listener = listener;
        // The content view has to be set before the findViewById calls below, because they look
        // inside this layout.
        setContentView(LayoutInflater.from(context).inflate(R.layout.live_pause_dialog, null));
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView title = (TextView) findViewById(R.id.pause_title);
        title.setText("直播已暂停");
        Button continueButton = (Button) findViewById(R.id.continue_cast);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is used without a null check, so it must be non-null. The click
                // itself does not dismiss the dialog.
                LivePauseDialog.this.listener.continueLive();
            }
        });
        Button exitButton = (Button) findViewById(R.id.exit_cast);
        // GONE rather than INVISIBLE, so a hidden exit button also takes no space in the layout.
        exitButton.setVisibility(exitEnabled ? View.VISIBLE : View.GONE);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is left open here too, as with continue.
                LivePauseDialog.this.listener.exitLive();
            }
        });
    }
}
