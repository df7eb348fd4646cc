/*
 * Shows a bottom sheet that lists dealers in a RecyclerView, lets each row toggle a chosen flag,
 * and hands back the picks as "name-channelId" strings through DearlerPickerListener. The
 * constructor stores the caller's list and comma-separated channel ids, then runs buildView.
 * buildView pre-marks matching dealers, wires the row, confirm and cancel clicks, and creates the
 * Dialog, so show only has to display it. The chosen flag on each DearlerBean and the
 * selectedNames list are kept in step by the row click handler, and the confirm handler reads
 * selectedNames to build its result.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.DearlerBean;
import com.jd.galnoto.ui.adapter.base.DearlerAdapter;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class DearlerPickerDialog {
    public Context                 context;
    public DearlerPickerListener   listener;
    public Dialog                  dialog;
    /**
     * The caller's list itself is stored, so the chosen flags set here land on the caller's beans.
     */
    public List<DearlerBean> dearlers;
    public String channelIds;
    public DearlerAdapter adapter;
    /**
     * Names of the currently chosen dealers; confirm matches dealers against this list by name,
     * not by position.
     */
    public List<String> selectedNames = new ArrayList<>();
    public List<String> selectedLabels = new ArrayList<>();

    public DearlerPickerDialog(String channelIdstr, List<DearlerBean> list, Context context, DearlerPickerListener listener) {
        this.channelIds = channelIdstr;
        this.dearlers = list;
        this.context = context;
        this.listener = listener;
        buildView();
    }

    public DearlerPickerDialog buildView() {
        View                view           = LayoutInflater.from(context).inflate(R.layout.dialog_push_other, null);
        view.setMinimumWidth(DisplayUtils.getScreenWidth(context));
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        Button              button         = view.findViewById(R.id.begin_btn);
        TextView            cancelLabel    = view.findViewById(R.id.cancel_label);
        // Pre-selection: for "3,7", every dealer whose channel id is "3" or "7" is marked chosen
        // and its name recorded; the inner break records each dealer at most once even if its id
        // is listed twice.
        if(channelIds!=null&&!TextUtils.isEmpty(channelIds)){
            String[] ids=channelIds.split(",");
            if(ids.length>0){
                for(int i=0;i<dearlers.size();i++){
                    for(int j=0;j<ids.length;j++){
                        if(dearlers.get(i).getChannelId().equals(ids[j])){
                            dearlers.get(i).setChosed(true);
                            selectedNames.add(dearlers.get(i).getDearlerName());
                            break;
                        }
                    }
                }
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DearlerAdapter(dearlers);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A chosen row is unmarked and its name dropped, while an unchosen one is marked
                // and its name appended, so the flag and the name list stay in agreement.
                DearlerBean bean=dearlers.get(position);
                if(bean!=null) {
                    if (bean.isChosed()) {
                        bean.setChosed(false);
                        if (selectedNames != null ) {
                            if (selectedNames.contains(bean.getDearlerName())) {
                                selectedNames.remove(bean.getDearlerName());
                            }
                        }
                    } else {
                        bean.setChosed(true);
                        selectedNames.add(bean.getDearlerName());
                    }
                }
                // Redraws all rows so the toggled flag becomes visible.
                DearlerPickerDialog.this.adapter.notifyDataSetChanged();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null ) {
                    // Rebuilt on each confirm; output follows the order of the dealers list, not
                    // click order, so dealer "A" on channel "7" yields "A-7".
                    selectedLabels = new ArrayList<>();
                    for (int i = 0; i < dearlers.size(); i++) {
                        for (int j = 0; j < selectedNames.size(); j++) {
                            if (dearlers.get(i).getDearlerName().equals(selectedNames.get(j))) {
                                selectedLabels.add(dearlers.get(i).getDearlerName() + "-" + dearlers.get(i).getChannelId());
                            }
                        }
                    }
                    listener.onConfirm(selectedLabels);
                }
                // Dismisses even when no listener is set.
                dialog.dismiss();
            }
        });

        cancelLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling the listener, so nothing is reported on cancel.
                dialog.dismiss();
            }
        });


        dialog = new Dialog(context, R.style.TransDialogStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchored bottom-left with zero offsets, full screen width and 95% of screen height,
        // which gives 1900 px on a 2000 px tall screen.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.height = (int)(DisplayUtils.getScreenHeight(context)*0.95);
        wl.width = DisplayUtils.getScreenWidth(context);
        window.setAttributes(wl);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface DearlerPickerListener {
        /**
         * 确定
         */
        void onConfirm(List<String> labels);
    }
}
