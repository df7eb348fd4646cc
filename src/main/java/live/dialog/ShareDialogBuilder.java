package live.dialog;

import android.content.Context;

/**
 * Builds the share panel for sharing the app itself (from the account page): portrait, no live,
 * so the shared link is the sharer's own.
 */
public class ShareDialogBuilder {
    private final Context context;

    public ShareDialogBuilder(Context context) {
        this.context = context;
    }

    public ShareDialog build() {
        return new ShareDialog(context, true, "", "0", null);
    }
}
