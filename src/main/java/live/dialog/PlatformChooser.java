/*
 * Turns the platforms into a list of app names for PlatformDialog. A tap maps the dialog position
 * back into the same list, stores that platform as selected and then notifies the listener. The
 * names are built in list order, so dialog positions and list indexes line up.
 */
package live.dialog;

import android.app.Activity;

import com.jd.galnoto.module.login.bean.AppInfoBean;
import com.jd.galnoto.module.login.helper.PlatformHelper;
import com.jd.galnoto.module.login.widget.PlatformDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of the account's platforms: the choice becomes the selected platform
 * (PlatformHelper) and is then handed to the listener.
 */
public class PlatformChooser {

    public interface PlatformSelectListener {
        void onSelect(AppInfoBean bean);
    }

    private final Activity activity;
    private final PlatformSelectListener listener;
    private final List<AppInfoBean> platforms;
    private final boolean cancelable;

    public PlatformChooser(Activity activity, PlatformSelectListener listener, List<AppInfoBean> platforms, boolean cancelable) {
        this.activity = activity;
        this.listener = listener;
        // A null list becomes empty, so show() returns early instead of failing on it.
        this.platforms = platforms == null ? new ArrayList<AppInfoBean>() : platforms;
        this.cancelable = cancelable;
    }

    public void show() {
        // No dialog is built when there is nothing to choose or no live activity to show it on.
        if (platforms.isEmpty() || activity == null || activity.isFinishing()) {
            return;
        }
        List<String> names = new ArrayList<>(platforms.size());
        for (AppInfoBean platform : platforms) {
            names.add(platform.getAppName());
        }
        new PlatformDialog(activity, names, new PlatformDialog.PlatformChooseCallback() {
            @Override
            public void onItemClick(int position, String name) {
                // The position indexes names, which follow platforms one to one. For example, with
                // names [A, B], tapping B gives position 1 and platforms.get(1).
                AppInfoBean chosen = platforms.get(position);
                // Stored before the listener runs, so the listener already sees the new choice
                // through PlatformHelper.
                PlatformHelper.setSelected(chosen);
                if (listener != null) {
                    listener.onSelect(chosen);
                }
            }
        }).builder().setCancelable(cancelable).setCanceledOnTouchOutside(cancelable).show();
    }
}
