package live.hotquestion;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.jd.galnoto.R;

import app.countdown.coupon.ui.HotQuestionView;

/**
 * The viewers' hot questions of a live, in a dialog at the bottom of the broadcast screen. setup
 * builds the question list (HotQuestionView loads it for the live) once; show opens it.
 */
public class HotQuestionDialog extends Dialog {

    public HotQuestionView questionView;
    public int questionCount;

    public HotQuestionDialog(Context context) {
        super(context, R.style.DialogStyle);
        setCanceledOnTouchOutside(true);
    }

    public void setup(Context context, long liveId) {
        questionView = new HotQuestionView(context, liveId, new HotQuestionView.CountListener() {
            @Override
            public void onCountChanged(int count) {
                questionCount = count;
            }
        });
        setContentView(questionView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
