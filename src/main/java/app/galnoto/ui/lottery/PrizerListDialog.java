/*
 * Shows the names of a list of winners in a Dialog with a count and a close button. The
 * constructor only stores the context and the list. build inflates the content, attaches a private
 * BaseAdapter over the stored list and creates the dialog, which the remaining setters and show
 * then act on.
 */
package app.galnoto.ui.lottery;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PingouWinnerBean;

import app.util.DisplayUtils;

import java.util.List;

/**
 * Wraps a winner-list Dialog. build() creates the dialog, so it must run before setCancelable,
 * setCanceledOnTouchOutside or show. Otherwise dialog is still null.
 */
public class PrizerListDialog {

    private Dialog dialog;
    private List<PingouWinnerBean.UsersBean> winners;
    private Context context;

    private ListView listView;
    private ImageView closeButton;
    private TextView numText;

    public PrizerListDialog(Context context,List<PingouWinnerBean.UsersBean> winners){
        this.context = context;
        this.winners = winners;
    }

    public PrizerListDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_prizerlist, null);
        listView = (ListView) view.findViewById(R.id.listview);
        PrizerAdapter adapter = new PrizerAdapter();
        listView.setAdapter(adapter);
        numText = (TextView)view.findViewById(R.id.prizernum);
        // winners must be non-null here and in the adapter. The count shown is the list size at
        // build time and is not refreshed later.
        numText.setText("共"+winners.size()+"人");
        closeButton = (ImageView)view.findViewById(R.id.back_img);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // With both flags false, neither the back key nor an outside tap closes the dialog, unless
        // callers re-enable them through setCancelable or setCanceledOnTouchOutside after build.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Height is a third of the screen height by integer division, so 1920 gives 640. Width is
        // the screen width less the 86 dp margin as converted by DisplayUtils.dpToPx.
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                DisplayUtils.getScreenWidth(context)-DisplayUtils.dpToPx(context,86.0F), DisplayUtils.getScreenHeight(context)/3));
        return this;
    }

    public PrizerListDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public PrizerListDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private class PrizerAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return winners.size();
        }

        @Override
        public Object getItem(int position) {
            return winners.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they shift whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A recycled row is reused only if its tag is a ViewHolder; otherwise a fresh row is
            // inflated and its name view looked up.
            if (convertView != null) {
                Object tag = convertView.getTag();
                if (tag instanceof ViewHolder) {
                    holder = (ViewHolder)tag;
                }
            }

            if(holder == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_prizerlist_dialog, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.prizer_name);
            }
            // Appending an empty string turns the nickname into a String before it is set.
            holder.nameText.setText(winners.get(position).getNickName()+"");
            return convertView;
        }

        private class ViewHolder {
            private TextView nameText;

        }
    }

}
