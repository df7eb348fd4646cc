/*
 * Adapts PingouLotteryCreateDialog to a two-string confirm listener; each onCreate from the base
 * dialog becomes onConfirm(id, secret).
 */
package app.galnoto.ui.lottery;

import android.content.Context;

import com.jd.galnoto.widget.PingouLotteryCreateDialog;

/**
 * The prize id / secret input of the lottery list: PingouLotteryCreateDialog under the names
 * LotteryListView calls.
 */
public class LotteryInputDialog extends PingouLotteryCreateDialog {

    public interface OnConfirmListener {
        void onConfirm(String prizeId, String secret);
    }

    public LotteryInputDialog(Context context) {
        super(context);
    }

    public void setListener(final OnConfirmListener listener) {
        setOnClickListener(new PingouLotteryCreateListener() {
            @Override
            public void onCreate(String id, String secret) {
                // The listener is dereferenced only here, so a null listener fails at confirm time
                // rather than when it is set.
                listener.onConfirm(id, secret);
            }
        });
    }

    public void clearInputs() {
        clearText();
    }
}
