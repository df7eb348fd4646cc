/*
 * Shows a verification screen with an image, two text views and a button, and reports button taps
 * through VerifyCallback. onCreateView inflates the layout, binds the views, loads the image from
 * an https URL, applies any button or hint text set earlier, and then runs layoutViews to size
 * everything. The text setters store their value and also update the view if it exists, so they
 * work before or after the view is created. A tap goes through the static handleButtonClick to
 * notifyCallback, which does nothing when no callback is set.
 */
package app.verify.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.annotation.MaybeNull;
import base.annotation.NeverNull;

import com.weltetia.app.mall.bundle.jdrhsdk.R;

import app.sdk.shared.common.core.verify.util.UiHelper;

public class VerifyHandleFragment extends AdaptiveFragment {
	/**
	 * The click listener calls this entry point, and it only forwards to notifyCallback.
	 */
	public static void handleButtonClick(final VerifyHandleFragment verifyHandleFragment) {
		verifyHandleFragment.notifyCallback();
	}

	public interface VerifyCallback {
		void onConfirm();
	}
    /**
     * setCallback assigns this field. While it is null, taps are ignored.
     */
    public VerifyCallback callback = null;

	public ImageView mainIcon;
	public TextView dangerousText;
	public TextView pleaseTextView;
	public Button verifyButton;

	public LinearLayout mainTextButtonLayout;
    /**
     * These fields hold text set before onCreateView so it can be applied when the views are
     * created.
     */
    public String buttonText;
    public String hintText;

    private void notifyCallback() {
        if (callback != null) {
            callback.onConfirm();
        }
    }

	@Override
	public void layoutViews(Activity activity) {
		// All values are in dp. The icon is 100 by 100 with a 24 top margin, and the text block is
		// pushed down by 148.
		this.applyLayoutSize(activity, mainIcon, 100, 100);
		this.applyMargins(activity, mainIcon, 0, 24, 0, 0);

		this.applyMargins(activity, mainTextButtonLayout, 0, 148, 0, 0);

		UiHelper.adaptTextView(dangerousText);
		this.applyTextViewSize(activity, dangerousText, 18);

        UiHelper.adaptTextView(pleaseTextView);
        this.applyTextViewSize(activity, pleaseTextView, 14);

        //验证按钮
        UiHelper.adaptButton(verifyButton);
        this.applyButtonTextSize(activity, verifyButton, 16);
        // The button is 343 by 48 dp with a 48 dp top margin. The margin only takes effect if its
        // params are exactly LinearLayout or RelativeLayout params.
        this.applyLayoutSize(activity, verifyButton, 343, 48);
        this.applyMargins(activity, verifyButton, 0, 48, 0, 0);
    }

	public void setCallback(VerifyCallback callback){
	    this.callback = callback;
	}

	@MaybeNull
	@Override
	public View onCreateView(@NeverNull LayoutInflater inflater, @MaybeNull ViewGroup container, @MaybeNull Bundle savedInstanceState) {
		// Inflating with a null root means the root element's layout_ attributes are not turned
		// into layout params here.
		View view = inflater.inflate(R.layout.jdrhsdk_fragment_verify_handle, null);
		// 图标
        mainIcon = view.findViewById(R.id.jdrhsdk_fragment_verfify_main_icon);

		// 文字和按钮
		mainTextButtonLayout = view.findViewById(R.id.jdrhsdk_fragment_verify_main_text_button);
		dangerousText = view.findViewById(R.id.jdrhsdk_fragment_dangerous_text);
		UiHelper.loadImage("https://img.example/mobilecal/jfs/t1/8911/7/22125/3750/63e468efFb9264b81/641bf73afa94757f.webp",mainIcon);
        // 验证按钮
        verifyButton = (Button)view.findViewById(R.id.jdrhsdk_fragment_verify_button);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyHandleFragment.handleButtonClick(VerifyHandleFragment.this);
            }
        });
        // Applies text stored by setButtonText before the button existed.
        if(buttonText!=null){
            verifyButton.setText(buttonText);
        }
        pleaseTextView = (TextView) view.findViewById(R.id.jdrhsdk_fragement_please_text);
        if(hintText!=null){
            pleaseTextView.setText(hintText);
        }
		// Runs only after every view field is bound, because layoutViews reads all of them.
		layoutViews(getActivity());
        return view;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        // verifyButton is null until onCreateView runs, so until then the text is only stored.
        if(verifyButton!=null){
            verifyButton.setText(buttonText);
        }
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        if(pleaseTextView!=null){
            pleaseTextView.setText(hintText);
        }
    }
}
