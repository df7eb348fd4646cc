/*
 * Builds a bottom-anchored, full-width dialog that holds a vertical list and reports every
 * dismissal to the caller's listener. The constructor does all setup through initView, so show
 * only displays a dialog that is already prepared. The list adapter is created half a second after
 * construction on a posted callback, whether or not show has been called yet.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.galnoto.R;
import com.jd.galnoto.ui.adapter.LiveBlackListAdapter;

import java.util.ArrayList;
import java.util.List;

public class BlacklistDialog {
    public interface BlacklistDismissListener {
        void onDismissed();
    }

    private Dialog dialog;
    private BlacklistDismissListener listener;
    private LiveBlackListAdapter blackListAdapter;
    Context context;
    private RecyclerView recyclerView;
    private boolean isLandscape;
    /**
     * The adapter receives this list. loadData appends to it rather than replacing it, so each
     * call adds four more rows.
     */
    private List<Object> items = new ArrayList<>();

    public BlacklistDialog(Context context, boolean isLandscape, BlacklistDismissListener listener) {
        this.context = context;
        this.isLandscape = isLandscape;
        this.listener = listener;
        initView();
    }

    /**
     * The constructor ignores the returned reference; it exists only so the call can be chained.
     */
    private BlacklistDialog initView() {
        View rootView;
        if (isLandscape) {
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_blacklist_layout, null);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_blacklist_layout, null);
        }
        dialog = new Dialog(context, R.style.TransDialogStyle);
        // Both back-press and an outside tap cancel the dialog, and both paths end in the dismiss
        // listener registered below.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 取消自带遮罩
        window.setDimAmount(0);
        // Zero decor padding lets the MATCH_PARENT width below reach the screen edges instead of
        // stopping at the theme's inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        // Runs for every kind of dismissal: cancel, outside touch, or an explicit dismiss.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });

        recyclerView = rootView.findViewById(R.id.blacklist_rv);
        // The no-argument Handler binds to the looper of the constructing thread, so the
        // constructor must run on a thread that has a looper (normally the main thread). loadData
        // then runs 500 ms later on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 500);
        return this;
    }

    /**
     * Until this runs, recyclerView has neither an adapter nor a layout manager and stays empty.
     */
    public void loadData() {
        items.add(new Object());
        items.add(new Object());
        items.add(new Object());
        items.add(new Object());
        blackListAdapter = new LiveBlackListAdapter(items);
        blackListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recyclerView.setAdapter(blackListAdapter);
        // The RecyclerView lays out rows only once both the adapter and the layout manager are
        // set.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public void show() {
        dialog.show();
    }
}
