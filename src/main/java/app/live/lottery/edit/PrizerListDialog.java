/*
 * Shows a list of winners in a fixed-size dialog, with a count line and a back image that closes
 * it. build() inflates the layout, fills the list through the inner adapter and creates the
 * Dialog. setCancelable, setCanceledOnTouchOutside and show all use that Dialog, so they throw a
 * NullPointerException unless build() ran first. The setters return this, so calls chain, as in
 * build().setCancelable(true).show().
 */
package app.live.lottery.edit;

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
import com.jd.galnoto.http.bean.WinnerBean;

import app.util.DisplayUtils;

import java.util.List;

public class PrizerListDialog {

    public Context context;
    public Dialog dialog;
    public ListView listView;
    public List<WinnerBean> winners;
    public TextView countText;
    public ImageView backImage;

    public PrizerListDialog(Context context, List<WinnerBean> winners)
    {
        this.context=context;
        this.winners=winners;
    }

    /**
     * The dialog built here is not cancelable, even by touching outside; the setters called
     * afterwards can change that.
     */
    public PrizerListDialog build()
    {
        LayoutInflater inflater=LayoutInflater.from(context);
        View view=inflater.inflate(R.layout.dialog_prizerlist,null);
        listView=(ListView)view.findViewById(R.id.listview);
        countText=(TextView)view.findViewById(R.id.prizernum);
        backImage=(ImageView)view.findViewById(R.id.back_img);
        PrizerAdapter adapter=new PrizerAdapter();
        listView.setAdapter(adapter);
        // The count is taken from the list size at build time; with three winners it reads 共3人.
        countText.setText("共"+winners.size()+"人");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog field is read when the click happens, and the assignment below sets
                // it before the dialog can be shown and clicked.
                dialog.dismiss();
            }
        });
        // On a screen 1920 pixels tall the content is 640 pixels high; integer division drops any
        // remainder.
        dialog=new Dialog(context,R.style.ActionSheetDialogStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // screen width minus 86dp, a third of the screen height
        dialog.setContentView(view, new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(context)-DisplayUtils.dpToPx(context,86.0F)
                , DisplayUtils.getScreenHeight(context)/3));
        return this;
    }


    public PrizerListDialog setCancelable(boolean isCancelable){
        this.dialog.setCancelable(isCancelable);
        return this;
    }

    public PrizerListDialog setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside){
        this.dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        return this;
    }


    public void show()
    {
        dialog.show();
    }



    public class PrizerAdapter extends BaseAdapter
    {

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
            // Ids are row positions, so an item's id changes if the list order changes.
            return position;
        }

        /**
         * A recycled row is reused only when its tag is a ViewHolder; any other row, including one
         * with no tag, is replaced by a newly inflated row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            if(convertView!=null)
            {
                Object tag=convertView.getTag();
                if(tag instanceof ViewHolder)
                {
                    holder=(ViewHolder)tag;
                }
            }
            if(holder==null)
            {
                holder=new ViewHolder();
                convertView= LayoutInflater.from(context).inflate(R.layout.item_prizerlist_dialog,null);
                holder.nameView=(TextView)convertView.findViewById(R.id.prizer_name);

            }
            // Each row shows only the winner's lottery user pin, read from the winners list at
            // this position.
            holder.nameView.setText(winners.get(position).getLotteryUserPin());
            return convertView;

        }

        public class ViewHolder
        {
            public TextView nameView;
        }

    }
}
