/*
 * Builds a retry dialog with the same controls and click handling as the error-message dialog, but
 * from its own layout, and without title or message in the constructor. Restart only notifies the
 * RetryListener; the ignore text and close icon dismiss. Title and message come from
 * setTitleAndMessage(); until it is called the text views show whatever the layout defines.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.galnoto.R;

public class ErrorRetryDialog extends Dialog implements android.view.View.OnClickListener {

	private View rootView;
	private TextView messageView;
	private TextView titleView;
	private TextView ignoreView;
	private ImageView cancelView;
	private RetryListener listener;

	private boolean ignorable;
	private Context context;


	public ErrorRetryDialog(@NonNull Context context, String restartBtnText, String ignoreText, Boolean showIgnoreAndCancelButton, Boolean closeOnButton) {
		super(context, R.style.DialogStyle);
		this.context = context;
		this.ignorable = closeOnButton;

		rootView = LayoutInflater.from(this.context.getApplicationContext()).inflate(R.layout.elive_error_msg_view, null);
		titleView = (TextView) rootView.findViewById(R.id.error_title);
		messageView = (TextView) rootView.findViewById(R.id.error_msg);
		Button restartBtn = (Button) rootView.findViewById(R.id.restart_btn);
		ignoreView = (TextView) rootView.findViewById(R.id.ignore_view);
		cancelView = (ImageView) rootView.findViewById(R.id.cancel_iv);


		restartBtn.setText(restartBtnText);

		ignoreView.setText(ignoreText);

		restartBtn.setOnClickListener(this);

		ignoreView.setOnClickListener(this);

		cancelView.setOnClickListener(this);

		if(showIgnoreAndCancelButton) {
			ignoreView.setVisibility(View.VISIBLE);
			cancelView.setVisibility(View.VISIBLE);
		} else {
			ignoreView.setVisibility(View.GONE);
			// The close icon keeps its space as INVISIBLE while the ignore text collapses as GONE.
			cancelView.setVisibility(View.INVISIBLE);
		}

		setContentView(rootView);
		setCanceledOnTouchOutside(false);
	}


	public void close() {
		this.dismiss();
	}

	public void setListener(RetryListener listener) {
		this.listener = listener;
	}


	public interface RetryListener{
		void restartBtnClick();
	}



	/**
	 * Can be called any time after construction to show or hide the ignore and close controls
	 * together.
	 */
	public void setCloseVisible(boolean closeVisible){
		if(closeVisible) {
			ignoreView.setVisibility(View.VISIBLE);
			cancelView.setVisibility(View.VISIBLE);
		} else {
			ignoreView.setVisibility(View.GONE);
			cancelView.setVisibility(View.INVISIBLE);
		}
	}

	public void setTitleAndMessage(String title, String message){
		titleView.setText(title);
		messageView.setText(message);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.restart_btn:
				// A missing listener makes the restart click do nothing, and the dialog stays open
				// either way.
				if(listener != null){
					listener.restartBtnClick();
				}
				break;
            // Both dismiss the dialog without notifying the listener.
            case R.id.ignore_view:
			case R.id.cancel_iv:
				close();
				break;
		}
	}
}
