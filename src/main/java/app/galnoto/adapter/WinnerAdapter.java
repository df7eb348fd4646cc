/*
 * Lists lottery winners. Each row shows a nickname, a pin, a redemption code, and a line with real
 * name, phone and address. The copy icon builds a multi-line text from the entry and hands it to
 * WinnerCopyListener. A null entry renders a blank row with no copy action.
 */
package app.galnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PingouWinnerBean;

import java.util.List;

public class WinnerAdapter extends BaseAdapter {
	private Context mContext;
	private List<PingouWinnerBean.UsersBean> winners;
	/**
	 * Called without a null check on every copy tap, so it must be non-null whenever a row with
	 * data is shown.
	 */
	private WinnerCopyListener listener;

	public WinnerAdapter(Context context, List<PingouWinnerBean.UsersBean> winners,
						 WinnerCopyListener listener) {
		this.mContext = context;
		this.winners = winners;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		if (winners ==null) {
			return 0;
		}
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
		WinnerViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new WinnerViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.pingou_winner_item, null);
			mViewHolder.nameView = (TextView) convertView.findViewById(R.id.id_name);
			mViewHolder.pinView = (TextView) convertView.findViewById(R.id.pin_tv);
			mViewHolder.codeView = (TextView) convertView.findViewById(R.id.code_tv);
			mViewHolder.addressView = (TextView) convertView.findViewById(R.id.address);
			mViewHolder.copyIcon = (ImageView) convertView.findViewById(R.id.copy);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (WinnerViewHolder) convertView.getTag();
		}
		// A null entry clears the reused view so it shows no text and copies nothing.
		if (winners.get(position)==null) {
			mViewHolder.nameView.setText("");
			mViewHolder.pinView.setText("");
			mViewHolder.codeView.setText("");
			mViewHolder.addressView.setText("");
			mViewHolder.copyIcon.setOnClickListener(null);
			return convertView;
		}
		// The string concatenation shows a null nickname as the text "null" rather than failing.
		mViewHolder.nameView.setText(winners.get(position).getNickName()+"");
		mViewHolder.pinView.setText("pin:"+ winners.get(position).getAwardPin());
		mViewHolder.codeView.setText("兑换码:"+ winners.get(position).getAwardCode());

		// Joined with single spaces: a real name "A", phone "1" and address "X" show as "A 1 X".
		mViewHolder.addressView.setText(winners.get(position).getRealName() + " " +
				winners.get(position).getPhone() + " " + winners.get(position).getAddress());
		mViewHolder.copyIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The entry is re-read from the list at tap time. The copied text holds the
				// nickname on one line, phone and address on the next, then the code, and leaves
				// out the real name.
				String info =  "昵称: " + winners.get(position).getNickName() + "\n"
						+ winners.get(position).getPhone() + " "
						+ winners.get(position).getAddress() + "\n" +
						"兑换码: " + winners.get(position).getAwardCode();
				listener.onCopy(info);
			}
		});
		return convertView;
	}

	class WinnerViewHolder {
		private TextView nameView;
		private TextView pinView;
		private TextView codeView;
		private TextView addressView;
		private ImageView copyIcon;
	}

	public interface WinnerCopyListener {
		void onCopy(String info);
	}
}
