package live.dialog;

import android.app.Activity;
import android.content.Context;

import com.jd.galnoto.widget.AddressDetailDialog;

/**
 * The place search dialog (com.jd.galnoto.widget.AddressDetailDialog) under the names the address
 * model calls it by.
 */
public class AddressSearchDialog extends AddressDetailDialog {

    public interface AddressChosenListener extends AddressChosenCallback {
    }

    public AddressSearchDialog(Context context) {
        super(context);
    }

    public void showAddressDialog(Activity activity, AddressChosenListener listener) {
        init(activity, listener);
    }

    public void setCity(String city) {
        setCurrentCity(city);
    }
}
