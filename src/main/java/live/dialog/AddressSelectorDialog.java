package live.dialog;

import android.app.Activity;
import android.content.Context;

import com.quaremex.library.selector.ui.JDSelector;

/**
 * The region selector dialog (com.jd.galnoto.widget.AddressSelectorDialog) under the names the
 * address model calls it by.
 */
public class AddressSelectorDialog extends com.jd.galnoto.widget.AddressSelectorDialog {

    public interface DontShowAgainListener extends DonotShowCallback {
    }

    public AddressSelectorDialog(Context context) {
        super(context);
    }

    public void showWithSelector(Activity activity, JDSelector jdSelector, DontShowAgainListener listener) {
        init(activity, jdSelector, listener);
    }
}
