/*
 * Square-tile adapter for string resources on the shared bottom-bar layout; it can hide a tile's
 * title or icon and flags rows that need a download.
 */
package com.jd.videoeditor.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jd.videoeditor.ui.R;

public class StringAdapter extends AbstractAdapter<String,AbstractAdapter.Holder> {
    private int hideElement = -1;

    @Override
    protected Holder createViewHolder(View v) {
        // The cast relies on the margin-capable layout params the view gets from inflation against
        // its parent. Both sides become sticker_item_size, with equal margins on all four edges.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        params.height = (int) v.getResources().getDimension(R.dimen.sticker_item_size);
        params.width = (int) v.getResources().getDimension(R.dimen.sticker_item_size);
        int margin = (int) v.getResources().getDimension(R.dimen.adapter_item_margin);
        params.setMargins(margin, margin, margin, margin);

        ViewHolder viewHolder = new ViewHolder(v);
        // Applied only when a holder is created, so setHideElement must be called before any
        // holders exist.
        viewHolder.hideElement(hideElement);
        return viewHolder;
    }

    public StringAdapter setHideElement(int resType) {
        hideElement = resType;
        return this;
    }

    class ViewHolder extends Holder{
        private View tag;

        ViewHolder(View itemView) {
            super(itemView);

            tag = itemView.findViewById(R.id.download_tag);
        }

        @Override
        protected void setItem(int position, String... arg) {
            super.setItem(position, arg);
            // Row 0 never shows the tag; every other row shows it while its resource is empty.
            boolean download = position != 0 && TextUtils.isEmpty(list.get(position).getResource());
            tag.setVisibility(download ? View.VISIBLE : View.GONE);
        }
    }
}
