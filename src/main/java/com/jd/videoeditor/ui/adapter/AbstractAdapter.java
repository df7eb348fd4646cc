/*
 * Base RecyclerView adapter that shows CommonRes entries as title-and-icon tiles with one selected
 * row. Binding passes each entry's name and icon to the holder. The holder marks itself selected
 * when its position equals mPosition and sends taps to onItemClick. That moves the selection,
 * rebinding the old and new rows, before calling the external listener. Subclasses supply only the
 * holder.
 */
package com.jd.videoeditor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.videoeditor.ui.R;
import com.jd.videoeditor.ui.adapter.manager.CommonRes;
import com.jd.videoeditor.ui.util.EditorImageLoader;
import com.jd.videoeditor.ui.util.OnItemClickListener;

import java.util.List;

/**
 * 适配器
 *
 */
public abstract class AbstractAdapter<T, VH extends AbstractAdapter.Holder> extends RecyclerView.Adapter<VH> {

    protected List<CommonRes<T>> list;
    private OnItemClickListener mListener;
    /**
     * -1 means no selection yet and matches no bound position.
     */
    private int mPosition = -1;

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // All subclasses share this layout. Inflating against the parent without attaching gives
        // the view the parent's kind of layout params, which subclasses may then adjust.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_bar, parent, false);
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        String name = list.get(position).getName();
        String icon = list.get(position).getIcon();
        holder.setItem(position, name, icon);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setList(List<CommonRes<T>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }

    public void setSelectedPosition(int position) {
        int last = mPosition;
        mPosition = position;
        // Both rows are rebound so that setItem, which reads mPosition, moves the selected state
        // from the old row to the new one.
        notifyItemChanged(last);
        notifyItemChanged(position);
    }

    protected void onItemClick(View v, int position) {
        setSelectedPosition(position);

        if (mListener != null) {
            mListener.onItemClick(v, position);
        }
    }

    protected abstract VH createViewHolder(View v);

    /**
     * Inner rather than static so that it can read mPosition and call onItemClick.
     */
    class Holder extends RecyclerView.ViewHolder {
        protected TextView title;
        protected ImageView icon;

        Holder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            icon = (ImageView) itemView.findViewById(R.id.item);

        }

        /**
         * arg[0] is the title and arg[1] the icon source. The click listener is replaced on each
         * bind so that it carries the current position.
         */
        protected void setItem(final int position, String... arg) {
            itemView.setSelected(position == mPosition);
            title.setText(arg[0]);
            EditorImageLoader.displayImage(arg[1], icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(itemView, position);
                }
            });
        }

        // 0: 隐藏标题, 1: 隐藏图标
        public void hideElement(int resType) {
            // Other values, such as StringAdapter's -1 default, hide nothing.
            if (resType == 0) {
                title.setVisibility(View.GONE);
            } else if (resType == 1) {
                icon.setVisibility(View.GONE);
            }
        }
    }
}
