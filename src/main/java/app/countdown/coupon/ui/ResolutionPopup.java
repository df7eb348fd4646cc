/*
 * Builds a wrap-content popup with four resolution options. All four share the one click listener
 * the caller supplies, so that listener must tell them apart by the view it receives. Releasing a
 * touch above the option container's top closes the popup.
 */
package app.countdown.coupon.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.galnoto.R;

/**
 * 分辨率选择下拉框
 */
public class ResolutionPopup extends PopupWindow{
    private View contentView;


    private TextView lowButton;

    private TextView normalButton;

    private TextView highButton;

    private TextView veryHighButton;
    public ResolutionPopup(Context context, View.OnClickListener listener) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_live_resulotion, null);
        lowButton = (TextView) contentView.findViewById(R.id.resuloation_low);
        normalButton = (TextView) contentView.findViewById(R.id.resuloation_normal);
        highButton = (TextView) contentView.findViewById(R.id.resuloation_high);
        veryHighButton = (TextView) contentView.findViewById(R.id.resuloation_veryhigh);

        setOutsideTouchable(true);



        // One listener serves all four options, so the caller's handler must branch on the clicked
        // view.
        lowButton.setOnClickListener(listener);
        normalButton.setOnClickListener(listener);
        highButton.setOnClickListener(listener);
        veryHighButton.setOnClickListener(listener);


        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A release whose y lies above the container's top dismisses the popup, and
                // returning true consumes every touch on the content.
                int height = contentView.findViewById(R.id.pop_container_ll).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
        this.setContentView(contentView);
        this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        this.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);

        this.setAnimationStyle(com.jd.liveapp.R.style.ActionSheetDialogAnimation);
    }


}
