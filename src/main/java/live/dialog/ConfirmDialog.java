/*
 * Builds an OK/cancel confirmation dialog in its constructor. It fills the texts, scales the text
 * size to the screen, and hides or wires the buttons according to the okShown and cancelShown
 * flags. show() then sizes the window from the screen dimensions before displaying it. Screen
 * width and height are fetched once through DisplayUtils and cached in fields that scale() and
 * show() share. Button clicks reach onClick, which notifies the ButtonClickListener and dismisses
 * only when closeOnButton is false.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jd.galnoto.R;
import app.util.DisplayUtils;

public class ConfirmDialog extends Dialog implements View.OnClickListener {


	private ButtonClickListener listener;

	private Context context;

	/**
	 * When true, a button click leaves the dialog open. When false, onClick dismisses after
	 * notifying the listener.
	 */
	private final boolean closeOnButton;
	private View contentView;
	/**
	 * Zero means the value has not been fetched yet. If DisplayUtils returns 0, the value is
	 * fetched again on every call.
	 */
	private int cachedWidth;
	private int cachedHeight;

	private boolean landscape;


	public ConfirmDialog(Context context, String title, String content, String okText, String cancelText, Boolean okShown, Boolean cancelShown, Boolean closeOnButton, boolean landscape) {
		super(context, R.style.DialogStyle);
		this.context = context;
		this.closeOnButton = closeOnButton;

		// Must be assigned before the scale() calls below, because scale() picks its formula from
		// landscape.
		this.landscape = landscape;

		contentView = LayoutInflater.from(this.context.getApplicationContext()).inflate(R.layout.custom_view, null);
		Button okBtn = (Button) contentView.findViewById(R.id.okBtn);
		Button cancelBtn = (Button) contentView.findViewById(R.id.cancelBtn);
		TextView contentTxt = (TextView) contentView.findViewById(R.id.customViewTxtInfo);
		TextView occupy_text = (TextView) contentView.findViewById(R.id.occupy_text);
		TextView occupy_text_left = (TextView) contentView.findViewById(R.id.occupy_text_left);
		TextView occupy_text_right = (TextView) contentView.findViewById(R.id.occupy_text_right);


		cancelBtn.setText(cancelText);

		okBtn.setText(okText);

		contentTxt.setText(content);
		cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(context, 30));
		okBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(context, 30));
		contentTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(context, 30));

		// The cancel button starts out not focusable, so the OK button receives the initial focus.
		// The cancel button becomes focusable only when the OK button's focus listener first runs,
		// and that listener is attached only if okShown.
		okBtn.setFocusable(true);
		cancelBtn.setFocusable(false);

		if(okShown) {
			okBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {


					if (hasFocus) {
						v.setBackgroundResource(R.drawable.linkbtnbgedim);
					} else {
						v.setBackgroundResource(R.drawable.linkbtnbg);
					}

					cancelBtn.setFocusable(true);

				}
			});
		}
		if(cancelShown) {
			cancelBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						v.setBackgroundResource(R.drawable.linkbtnbgedim);
					} else {
						v.setBackgroundResource(R.drawable.linkbtnbg);
					}

				}
			});
		}




		if(okShown) {
			okBtn.setOnClickListener(this);
		} else {
			okBtn.setVisibility(View.GONE);
		}

		if(cancelShown) {
			cancelBtn.setOnClickListener(this);
		} else {
			// With cancel hidden, the middle spacer is removed and the left and right spacers are
			// shown, which changes the layout around the lone OK button.
			occupy_text.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.GONE);
			occupy_text_left.setVisibility(View.VISIBLE);
			occupy_text_right.setVisibility(View.VISIBLE);
		}

		setContentView(contentView);
	}

    /**
     * Scales a size against a reference screen: the longer side divided by 1334 in landscape mode,
     * the shorter side divided by 754 otherwise. For example, with size 30 on a 1920x1080 screen,
     * landscape gives 30*1920/1334 = 43.18, truncated to 43, and portrait gives 30*1080/754 =
     * 42.97, truncated to 42.
     */
    private int scale(Context context, int size){
        float scaleWidth = 0f;

        if(landscape){

			int screenHeight = this.screenHeight();
			int screenWidth = screenWidth();

			if(screenHeight > screenWidth) {
				scaleWidth = (float) (size * screenHeight()  / 1334f);
			} else {
				scaleWidth = (float) (size * screenWidth  / 1334f);
			}

		} else{
			int screenWidth = screenWidth();
			int screenHeight = screenHeight();

			if(screenWidth > screenHeight) {
				scaleWidth = (float) (size * screenHeight() / 754f);
			} else {
				scaleWidth = (float) (size * screenWidth / 754f);
			}

		}

        return (int) scaleWidth;
    }


	private int screenHeight(){
		if(cachedHeight == 0){
			cachedHeight = DisplayUtils.getScreenHeight(context);
		}
		return cachedHeight;
	}

	private int screenWidth(){
		if(cachedWidth == 0){
			cachedWidth = DisplayUtils.getScreenWidth(context);
		}
		return cachedWidth;
	}

	public void close() {
		dismiss();
	}

	public void enableCancel(boolean enabled) {
		setCancelable(enabled);
	}

	public interface ButtonClickListener {
		void okButtonClick();

		void cancelButtonClick();
	}

	public void setButtonListener(ButtonClickListener mListener) {
		this.listener = mListener;
	}

	@Override
	public void onClick(View v) {
		// Only the OK and cancel ids get listeners, so the default branch is never reached by
		// views in this layout.
		switch (v.getId()) {
			case R.id.okBtn:
				if (listener != null) {
					listener.okButtonClick();
				}
				if(!closeOnButton){
					dismiss();
				}
				break;
			case R.id.cancelBtn:
				if (listener != null) {
					listener.cancelButtonClick();
				}
				if(!closeOnButton){
					dismiss();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void show() {
		Window window = getWindow();

		// Runs on every show(), so any earlier setCanceledOnTouchOutside(true) is overridden.
		setCanceledOnTouchOutside(false);

		int action_width;
		int action_height;

		// Landscape mode uses 85% of the shorter side for width and a quarter of the longer side
		// for height. On 1920x1080 that is 918 by 480. Otherwise it uses 53% of the longer side
		// and 44% of the shorter side: 1017 by 475, both truncated.
		if(landscape){
			int screenHeight = screenHeight();
			int screenWidth = screenWidth();
			if (screenHeight > screenWidth) {
				action_width = (int) (screenWidth() * 0.85);
				action_height = screenHeight() / 4;
			} else {
				action_width = (int) (screenHeight() * 0.85);
				action_height = screenWidth() / 4;
			}
		} else{
			if(screenWidth() > screenHeight()){
				action_width = (int) (screenWidth() * 0.53);
				action_height = (int) (screenHeight() * 0.44);
			}
			else{
				action_width = (int) (screenHeight() * 0.53);
				action_height = (int) (screenWidth() * 0.44);
			}
		}

		if (window != null) {
			// The layout is applied before super.show(), so the dialog first appears at the
			// computed size.
			window.setLayout(action_width, action_height);
		}

		super.show();
	}
}
