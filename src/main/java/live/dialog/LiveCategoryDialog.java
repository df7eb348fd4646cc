/*
 * Bottom sheet presenting video labels in a grid; tapping one reports its position and name to a
 * listener and closes the sheet. The constructor stores the labels and listener, then buildDialog
 * inflates the grid, attaches the inner CategoryAdapter over the same list and configures the
 * window. Because CategoryAdapter is an inner class, it uses the outer context to inflate its
 * cells.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.VideoLabelItemBean;

import java.util.List;

import app.util.DisplayUtils;

public class LiveCategoryDialog {
    public Context context;
    public Dialog dialog;
    public GridView gridView;
    public List<VideoLabelItemBean> videoLabels;
    public CategorySelectListener listener;

    /**
     * 构造对话框
     *
     * @param context 上下文
     */
    public LiveCategoryDialog(Context context, List<VideoLabelItemBean> videoLabels, CategorySelectListener listener) {
        this.context = context;
        this.videoLabels = videoLabels;
        this.listener = listener;
        // The labels and listener must be set before this call, because the adapter and the click
        // handler capture them.
        buildDialog();
    }

    /**
     * 构建dialog
     */
    public LiveCategoryDialog buildDialog() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_live_category, null);
        view.setMinimumWidth(DisplayUtils.getScreenWidth(this.context));
        gridView = view.findViewById(R.id.gridview);
        // The adapter shares the same list instance, so positions reported by the grid index into
        // videoLabels directly.
        gridView.setAdapter(new CategoryAdapter(videoLabels));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null listener is allowed; the sheet still closes on tap.
                if (listener != null) {
                    // The position comes from the grid and the name is read from the same list
                    // index. For example, tapping the third cell sends 2 along with that label's
                    // cname.
                    listener.onCategorySelected(position,videoLabels.get(position).getCname());
                }
                dialog.dismiss();
            }
        });

        dialog = new Dialog(this.context, R.style.TransDialogStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Only the gravity and zero offsets are set here. Width comes from the content view's
        // minimum width, which is the screen width, and height follows the content.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);

        return this;

    }

    public void showDialog() {
        dialog.show();
    }

    public interface CategorySelectListener {
        void onCategorySelected(int position, String categoryTitle);
    }

    public class CategoryAdapter extends BaseAdapter {
        public List<VideoLabelItemBean> labels;

        public CategoryAdapter(List<VideoLabelItemBean> labels) {
            this.labels = labels;
        }

        @Override
        public int getCount() {
            // A null list yields zero cells instead of a crash.
            return labels == null ? 0 : labels.size();
        }

        @Override
        public Object getItem(int position) {
            return labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This uses the view-holder pattern. A new cell is inflated and tagged with its holder
            // only when the grid offers no recycled view, and recycled views reuse their stored
            // holder so the lookup is skipped.
            CategoryViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_text_gray, parent, false);
                holder = new CategoryViewHolder();
                holder.nameView = convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (CategoryViewHolder) convertView.getTag();
            }

            holder.nameView.setText(labels.get(position).getCname());
            return convertView;
        }

        public class CategoryViewHolder {
            public TextView nameView;

        }
    }
}
