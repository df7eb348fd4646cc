/*
 * A confirmation dialog whose title, body text and confirm-button label are chosen by the int type
 * given to the constructor. The confirm button calls one of three callback methods, picked by that
 * same type. The constructor stores context, type and callback before calling initViews, because
 * initViews reads all three to fill the texts and wire the clicks. Neither button dismisses the
 * dialog, so the callback or a close() call has to do that.
 */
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

public class ApplyPromptDialog extends Dialog {

    public TextView titleView;
    public TextView contentView;
    public Button cancelButton;
    public Button otherButton;

    public int type = 0;//0:撤销直播权限 1: 撤回直播申请 2:修改直播申请信息
    public Context context;
    public ApplyPromptCallback callback;

    /**
     * Reports the user's choice. For type 0, 1 or 2, confirm calls the matching action method, and
     * any other type calls none of them. The cancel button always calls cancel().
     */
    public interface ApplyPromptCallback {
        void onRevokeAccess();

        void onWithdraw();

        void onModify();

        void cancel();
    }

    public ApplyPromptDialog(Context context, int type, ApplyPromptCallback callback) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.type = type;
        this.callback = callback;

        initViews();
    }

    public void display() {
        show();
    }

    public void close() {
        dismiss();
    }

    /**
     * Must run after type, context and callback are set. It is public, so calling it again
     * inflates a fresh layout and replaces the content view and both listeners.
     */
    public void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.apply_prompt_dialog, null);
        titleView = view.findViewById(R.id.title_info);
        contentView = view.findViewById(R.id.title_content);
        cancelButton = view.findViewById(R.id.cancel_btn);
        otherButton = view.findViewById(R.id.other_btn);

        // For a type outside 0 to 2, the layout's own texts are left as inflated, and the confirm
        // button then does nothing when tapped.
        switch (type) {
            case 0:
                titleView.setText("要撤销直播权限吗?");
                contentView.setText("撤销后直播权限将失效");
                otherButton.setText("撤销");
                break;
            case 1:
                titleView.setText("要撤回申请吗?");
                contentView.setText("撤回后申请将不会被审核");
                otherButton.setText("撤回");
                break;
            case 2:
                titleView.setText("要修改直播权限吗?");
                contentView.setText("修改后直播权限需要重新审核");
                otherButton.setText("修改");
                break;
            default:
                break;
        }

        setContentView(view);
        applyDimming();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies; the dialog stays open until the caller closes it.
                callback.cancel();
            }
        });

        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is read at click time, so changing the public field after construction
                // changes which callback fires but not the texts already set.
                if (type == 0) {
                    callback.onRevokeAccess();
                } else if (type == 1) {
                    callback.onWithdraw();
                } else if (type == 2) {
                    callback.onModify();
                }
            }
        });
    }

    /**
     * Dims what is behind the dialog to half strength, 0.5 on the window's 0 to 1 dim scale.
     */
    private void applyDimming() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }
}
