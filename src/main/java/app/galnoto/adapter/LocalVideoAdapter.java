/*
 * Lists local videos in a RecyclerView, with a thumbnail, a name and a formatted creation time on
 * each row. In select mode each row's flag icon shows whether its bean is in selectedItems, which
 * toggleSelection, selectOnly and clearSelection change. The selection is emptied whenever the
 * mode switches or the items are replaced. A tap on a row's upload area goes either to the video
 * listener or to the base class's position listener, depending on mode and vender id.
 */
package app.galnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.shortvideo.http.bean.LocalVideoBean;

import app.image.blur.ImageLoadHelper;
import app.galnoto.adapter.base.BaseRecyclerAdapter;
import app.galnoto.adapter.base.BaseViewHolder2;
import app.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频列表适配器
 */
public class LocalVideoAdapter extends BaseRecyclerAdapter<LocalVideoBean> {

    public interface OnVideoClickListener {
        void onItemClick(LocalVideoBean videoBean);
    }

    /**
     * Membership is tested with contains and remove, so it follows the bean's equals.
     * getSelectedItems hands out this same list object, not a copy.
     */
    private List<LocalVideoBean> selectedItems = new ArrayList<>();


    private boolean selectMode = false;
    private OnVideoClickListener videoClickListener;

    public LocalVideoAdapter(Context context, List<LocalVideoBean> items) {
        super(context, items);
    }

    @Override
    public BaseViewHolder2<LocalVideoBean> createViewHolder(ViewGroup parent) {
        // Inflated against the parent with attachToRoot false, so the row takes its layout params
        // from the RecyclerView but is not added to it here.
        return new LocalVideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_video, parent, false));
    }

    public class LocalVideoViewHolder extends BaseViewHolder2<LocalVideoBean> {

        private ImageView thumbnail;
        private ImageView playIcon;
        private ImageView flagIcon;
        private TextView titleView;
        private TextView dateView;
        private ImageView uploadIcon;
        private LinearLayout uploadLayout;

        public LocalVideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.imv_video);
            playIcon = (ImageView) itemView.findViewById(R.id.imv_play);
            flagIcon = (ImageView) itemView.findViewById(R.id.imv_flag);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            uploadIcon = (ImageView) itemView.findViewById(R.id.imv_upload);
            uploadLayout = (LinearLayout) itemView.findViewById(R.id.ly_upload);
        }

        @Override
        public void bindData(LocalVideoBean item) {
            ImageLoadHelper.loadCenterCrop(context, thumbnail, item.getPath());
            titleView.setText(item.getName());
            dateView.setText(MediaUtils.formatTime(item.getCreateTime()));
            // Outside select mode the flag is hidden entirely. Its selected state is then left as
            // it was, and it is set again the next time select mode binds the row.
            if (selectMode) {
                flagIcon.setVisibility(ImageView.VISIBLE);
                if (selectedItems.contains(item)) {
                    flagIcon.setSelected(true);
                } else {
                    flagIcon.setSelected(false);
                }
            } else {
                flagIcon.setVisibility(ImageView.GONE);
            }

            // With a negative vender id the upload icon is hidden. With a vender id of 0 the icon
            // shows, yet a tap still goes to the position listener, because the click test needs a
            // value greater than 0.
            if (LoginHelper.getVenderId() < 0) {
                uploadIcon.setVisibility(View.GONE);
            } else {
                uploadIcon.setVisibility(View.VISIBLE);
            }

            uploadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click reaches videoClickListener only outside select mode and with a
                    // positive vender id. Everything else falls back to the position listener,
                    // where indexOf gives -1 if the bean has left the list.
                    if (!selectMode && LoginHelper.getVenderId() > 0) {
                        if (videoClickListener != null) {
                            videoClickListener.onItemClick(item);
                        }
                    } else if (itemClickListener != null) {
                        itemClickListener.onItemClick(items.indexOf(item));
                    }
                }
            });
        }
    }

    // 切换选择模式，同时清空已选项
    public void setSelectMode(boolean mode) {
        // The old selection is cleared before the mode changes, so switching in either direction
        // starts from nothing selected. Every row is then redrawn to show or hide its flag.
        selectedItems.clear();
        selectMode = mode;
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Leaves exactly one bean selected. No notify is issued, so the caller must trigger a redraw
     * for the flags to update.
     */
    public void selectOnly(LocalVideoBean item) {
        selectedItems.clear();
        selectedItems.add(item);
    }

    /**
     * The position must be a valid index into items. Toggling the same position twice leaves it
     * unselected, and only that row is redrawn.
     */
    public void toggleSelection(int position) {
        LocalVideoBean item = items.get(position);
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        notifyItemChanged(position);
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public List<LocalVideoBean> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Sets the video listener, which is separate from the base class's itemClickListener used for
     * position clicks.
     */
    public void setItemClickListener(OnVideoClickListener listener) {
        this.videoClickListener = listener;
    }

    @Override
    public void setItems(List<LocalVideoBean> items) {
        // The selection is emptied before the base class swaps the list, so no bean from the old
        // list stays selected.
        selectedItems.clear();
        super.setItems(items);
    }
}
