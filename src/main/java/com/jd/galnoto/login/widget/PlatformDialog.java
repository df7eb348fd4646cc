/*
 * Shows a non-cancelable list dialog of string entries, headed by the logged-in user's avatar and
 * nickname, and reports which entry was tapped. The caller passes the entries and a callback to
 * the constructor, calls builder() to inflate the layout and create the Dialog, may adjust cancel
 * behaviour through the chained setters, then calls show(). The inner adapter reads the same list
 * the constructor received; a tap hands the position and text to the callback and then dismisses
 * the shared dialog.
 */
package com.jd.galnoto.login.widget;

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
import com.jd.galnoto.login.helper.LoginHelper;
import app.util.DisplayUtils;
import com.jd.galnoto.login.utils.ImageloadUtils;

import java.util.List;

public class PlatformDialog {
    private Context context;
    private ListView listview;
    private ImageView imvAuthor;
    private TextView tvAuthorName;
    /**
     * Null until builder() runs, so setCancelable, setCanceledOnTouchOutside and show all require
     * builder() to have been called first.
     */
    private Dialog dialog;
    /**
     * Held by reference, not copied; the adapter reads it again in every getCount and getView
     * call.
     */
    private List<String> list;
    private PlatformChooseCallback callback;

    public PlatformDialog(Context context, List<String> list, PlatformChooseCallback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    /**
     * Receives the zero-based row position and that row's string, just before the dialog dismisses
     * itself.
     */
    public interface PlatformChooseCallback {
        public void onItemClick(int position, String item);
    }

    public PlatformDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_platform, null);
        // 获取自定义Dialog布局中的控件
        listview = (ListView) view.findViewById(R.id.listview);
        listview.setAdapter(new PlatformAdapter());
        imvAuthor = (ImageView) view.findViewById(R.id.imv_author);
        tvAuthorName = (TextView) view.findViewById(R.id.tv_author_name);
        // LoginHelper.getUserInfo() is dereferenced directly here and for the nickname, so
        // builder() expects user info to be available.
        ImageloadUtils.loadCircleDefaultImage(context, LoginHelper.getUserInfo().getImgUrl(), imvAuthor, R.drawable.user_avatar_default,
                R.drawable.user_avatar_default, true, -1);
        tvAuthorName.setText(LoginHelper.getUserInfo().getNickName());
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // Starts with back and outside taps both disabled; the chained setters can loosen this
        // after builder().
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The width is the screen width minus 86 dp, and the height wraps the content. For
        // example, if getScreenW returns 1080 and dip2px returns 258, the dialog is 822 wide.
        dialog.setContentView(view, new ViewGroup.LayoutParams(DisplayUtils.getScreenW(context) - DisplayUtils.dip2px(context, 86.0F), ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public PlatformDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public PlatformDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public class PlatformAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A recycled row is reused only when its tag is a ViewHolder; in every other case a
            // fresh row is inflated.
            ViewHolder holder = null;
            if (convertView != null) {
                Object tag = convertView.getTag();
                if (tag instanceof ViewHolder) {
                    holder = (ViewHolder) tag;
                }
            }

            if (null == holder) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_platform_dialog, null);
                holder.platformTitle = (TextView) convertView.findViewById(R.id.platform_name);
            }
            holder.platformTitle.setText(list.get(position));
            // position is final, so the listener reports the row it was bound for; each bind
            // installs a new listener over the old one.
            holder.platformTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onItemClick(position, list.get(position));
                    }
                    // Dismisses whether or not a callback was supplied.
                    dialog.dismiss();
                }
            });

            return convertView;
        }

        public class ViewHolder {
            public TextView platformTitle;
        }
    }
}
