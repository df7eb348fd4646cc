/*
 * Fills a ListView with winners, each row showing a nickname, an address and a copy icon. getView
 * reuses recycled rows through a holder kept in the view tag. It rebinds the texts and the icon's
 * click listener for the current position. A tap on the icon passes the row's text to the listener
 * given in the constructor.
 */
package app.galnoto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.WinnerBean;

import java.util.List;

public class WinnerAdapter2 extends BaseAdapter {
    public Context context;
    public List<WinnerBean> winners;
    public OnWinnerClickListener winnerClickListener;

    public WinnerAdapter2(Context context, List<WinnerBean> winners, OnWinnerClickListener winnerClickListener) {
        this.context = context;
        this.winners = winners;
        this.winnerClickListener = winnerClickListener;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list.
        if (winners == null)
            return 0;
        return winners.size();
    }

    @Override
    public Object getItem(int position) {
        return winners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WinnerHolder holder;
        // Only a fresh view is inflated and searched; a recycled view supplies its holder from the
        // tag set here.
        if (convertView == null) {
            holder = new WinnerHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.winner_item, null);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.id_name);
            holder.addressText = (TextView) convertView.findViewById(R.id.address);
            holder.copyImage = (ImageView) convertView.findViewById(R.id.copy);

            convertView.setTag(holder);
        } else {
            holder = (WinnerHolder) convertView.getTag();
        }

        // String concatenation turns a null nickname into the text "null" rather than failing.
        holder.nicknameText.setText("" + winners.get(position).getNickName());
        // A null or empty address clears the field so a recycled row does not keep the previous
        // winner's address.
        if(TextUtils.isEmpty(winners.get(position).getAddress())){
            holder.addressText.setText("");
        }else{
            holder.addressText.setText(winners.get(position).getAddress());
        }
        // The listener is replaced on every bind so its captured position matches the row now
        // shown.
        holder.copyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the nickname alone, or the nickname and address joined by
                // one space, for example "Ann" and "Road 1" give "Ann Road 1".
                if(TextUtils.isEmpty(winners.get(position).getAddress())) {
                    winnerClickListener.onWinnerClick("" + winners.get(position).getNickName());
                }else{
                    winnerClickListener.onWinnerClick( winners.get(position).getNickName() + " " + winners.get(position).getAddress());
                }
            }
        });

        return convertView;
    }

    public interface OnWinnerClickListener {
        void onWinnerClick(String s);
    }

    public class WinnerHolder {
        public TextView nicknameText;
        public TextView addressText;
        public ImageView copyImage;

    }
}
