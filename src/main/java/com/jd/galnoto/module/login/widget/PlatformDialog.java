/*
 * Shows a non-cancelable dialog that lists platform names under the signed-in user's avatar and
 * nickname, and reports the tapped name to a callback supplied by the caller. The constructor only
 * stores the context, names and callback. builder() inflates the layout, wires the list adapter,
 * fills the user header and creates the Dialog. It must therefore run before setCancelable,
 * setCanceledOnTouchOutside or show, all of which use the dialog field. The inner adapter reads
 * the same list and callback fields and dismisses the dialog after a tap.
 */
package com.jd.galnoto.module.login.widget;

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
import com.jd.galnoto.module.login.helper.LoginHelper;

import app.image.blur.ImageLoadHelper;
import app.util.DisplayUtils;

import java.util.List;

public class PlatformDialog {
    public Context context;
    public Dialog dialog;
    public ListView listview;
    public List<String> list;
    public PlatformChooseCallback callback;
    public ImageView imvAuthor;
    public TextView tvAuthorName;


    public PlatformDialog(Context context, List<String> list, PlatformChooseCallback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
    }


    /**
     * User info is read from LoginHelper twice, once for the avatar URL and once for the nickname,
     * and the default avatar drawable is passed in both drawable slots of the image load.
     */
    public PlatformDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_platform, null);
        listview = view.findViewById(R.id.listview);
        listview.setAdapter(new PlatformAdapter());

        imvAuthor = view.findViewById(R.id.imv_author);
        tvAuthorName = view.findViewById(R.id.tv_author_name);
        ImageLoadHelper.loadWithTransformRadius(context, LoginHelper.getUserInfo().getImgUrl(), imvAuthor, R.drawable.user_avatar_default, R.drawable.user_avatar_default, true, -1);
        tvAuthorName.setText(LoginHelper.getUserInfo().getNickName());
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // Both cancel paths start off so the user has to pick an entry; the public setters can
        // change this after builder().
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Width is the screen width less 86dp converted to pixels, and height wraps the content;
        // for example, if 86dp converts to 258px on a 1080px-wide screen, the content is 822px
        // wide.
        dialog.setContentView(view, new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 86.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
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

    public interface PlatformChooseCallback {
        void onItemClick(int postion, String platform);
    }

    public class PlatformAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row is reused only when its tag holds a ViewHolder; otherwise a new row
            // is inflated and a new holder is filled.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_platform_dialog, null);
                holder.platformTitle = convertView.findViewById(R.id.platform_name);
            }
            holder.platformTitle.setText(list.get(position));
            // A fresh listener is set on every bind, so the captured position matches the row's
            // current text; the callback may be null, and the dialog is dismissed either way.
            holder.platformTitle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onItemClick(position, list.get(position));
                    }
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
