/*
 * Drives a RecyclerView of shop-window slots from a list of goods. In edit mode the list has
 * exactly three slots. A filled slot shows the item's image, name, a price with separately sized
 * parts and a delete icon. The empty slot whose position equals the goods count shows an add
 * prompt titled with its slot number, and empty slots after it show only a placeholder background.
 * Outside edit mode only the goods are shown. Delete, add and row clicks are reported by position
 * to the window listener given at construction and to the goods listener set through
 * setGoodsClickListener.
 */
package app.galnoto.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.ShopWindowGoods;

import app.image.blur.ImageLoadHelper;
import app.util.StringUtils;

import java.util.List;

public class ShopWindowAdapter extends RecyclerView.Adapter<ShopWindowAdapter.ShopWindowHolder> {

    public Context context;

    public List<ShopWindowGoods> goods;

    public OnWindowClickListener windowClickListener;

    /**
     * Defaults to true, so a new adapter reports three slots whatever the list size until
     * setEditMode(false) is called.
     */
    public boolean editMode = true;

    public ShopWindowAdapter(Context context, List<ShopWindowGoods> goods) {
        this.context = context;
        this.goods = goods;
    }

    public ShopWindowAdapter(Context context, List<ShopWindowGoods> goods, OnWindowClickListener windowClickListener) {
        this.context = context;
        this.windowClickListener = windowClickListener;
        this.goods = goods;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // In edit mode the count is fixed, so goods past index 2 are not shown, and positions
        // beyond the goods count are bound as empty slots.
        if (editMode) {
            return 3;

        } else {
            return goods == null ? 0 : goods.size();

        }
    }

    /**
     * Real number of goods, unlike getItemCount, which edit mode fixes at 3; onBindViewHolder
     * compares positions against this to tell filled slots from empty ones.
     */
    public int getGoodsCount() {
        return goods == null ? 0 : goods.size();

    }


    @NonNull
    @Override
    public ShopWindowHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Inflating with a null parent means layout_ attributes on the item root are not applied
        // by the inflater.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_window, null);
        return new ShopWindowHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShopWindowHolder holder, final int position) {
        // For example, with one good in edit mode, position 0 is filled and positions 1 and 2 get
        // a null item; a null entry inside the list is also treated as empty.
        ShopWindowGoods item = position < getGoodsCount() ? goods.get(position) : null;
        if (item == null) {
            holder.goodsLayout.setVisibility(View.GONE);
            holder.addLayout.setVisibility(View.VISIBLE);
            holder.deleteImage.setVisibility(View.GONE);
            holder.tagImage.setImageResource(R.drawable.goods_hot_tag);
            // Continuing the example, only position 1 (equal to the goods count) gets the add icon
            // and the title "橱窗2"; position 2 gets only the slide background.
            if (position <= getGoodsCount()) {
                holder.addImage.setVisibility(View.VISIBLE);
                holder.windowTitleText.setVisibility(View.VISIBLE);
                holder.windowTitleText.setText("橱窗" + (position + 1));
                holder.addLayout.setBackgroundResource(R.drawable.corner_bg_trans_white);
            } else {
                holder.addImage.setVisibility(View.GONE);
                holder.windowTitleText.setVisibility(View.GONE);
                holder.addLayout.setBackgroundResource(R.drawable.corner_bg_trans_white_slide);
            }

        } else {
            holder.goodsLayout.setVisibility(View.VISIBLE);
            holder.addLayout.setVisibility(View.GONE);
            if (editMode) {
                holder.deleteImage.setVisibility(View.VISIBLE);
            } else {
                holder.deleteImage.setVisibility(View.GONE);
            }
            ImageLoadHelper.loadRoundedDefault(context, item.getImageUrl(), holder.goodsImage);
            holder.nameText.setText(item.getSkuName());
            // If the formatted price is "12", the text becomes "¥12.00" with dotIndex 3; the sign
            // and ".00" get 11dp and "12" gets 17dp.
            String priceStr = "¥" + StringUtils.formatPrice(String.valueOf(item.getJdPrice()));
            // Padding guarantees a dot exists, so dotIndex is valid for the span ranges below.
            if (!priceStr.contains(".")) {
                priceStr += ".00";
            }
            final int dotIndex = priceStr.indexOf(".");

            final SpannableString spannableString = new SpannableString(priceStr);
            // The true flag makes the sizes dip values rather than pixels.
            spannableString.setSpan(new AbsoluteSizeSpan(11, true), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(17, true), 1, dotIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(11, true), dotIndex, priceStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            holder.priceText.setText(spannableString);
            holder.tagImage.setImageResource(R.drawable.goods_hot_tag_select);
        }

        // The tag is shown only on the first slot; INVISIBLE rather than GONE keeps its space in
        // other slots.
        if (position == 0) {
            holder.tagImage.setVisibility(View.VISIBLE);
        } else {
            holder.tagImage.setVisibility(View.INVISIBLE);
        }

        // Each listener captures the position from this bind; notifyDataSetChanged rebinds, so the
        // captured positions stay current after setEditMode.
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (windowClickListener != null) {
                    windowClickListener.onDeleteClick(position);
                }
            }
        });

        holder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add clicks are passed on only for the slot showing the add icon; later
                // placeholder slots have it GONE, so their taps do nothing.
                if (holder.addImage.getVisibility() == View.VISIBLE) {
                    if (windowClickListener != null) {
                        windowClickListener.onAddClick(position);
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row listener fires for any slot, including empty ones, so the receiver gets
                // positions that may be at or past the goods count.
                if (goodsClickListener != null) {
                    goodsClickListener.onGoodsClick(position);
                }
            }
        });

    }

    /**
     * Rebinds every row, since both the item count and the delete icon's visibility depend on the
     * mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setGoodsClickListener(OnGoodsClickListener goodsClickListener) {
        this.goodsClickListener = goodsClickListener;
    }

    public OnGoodsClickListener goodsClickListener;

    public interface OnWindowClickListener {
        void onAddClick(int position);

        void onDeleteClick(int position);
    }

    public interface OnGoodsClickListener {
        void onGoodsClick(int position);
    }

    /**
     * Looks up every child view once at creation so binding does not repeat the findViewById
     * calls.
     */
    public class ShopWindowHolder extends RecyclerView.ViewHolder {

        public ShopWindowHolder(View itemView) {
            super(itemView);
            goodsLayout = itemView.findViewById(R.id.ly_goods);
            tagImage = itemView.findViewById(R.id.imv_tag);
            deleteImage = itemView.findViewById(R.id.delete_iv);
            goodsImage = itemView.findViewById(R.id.imv_image);
            nameText = itemView.findViewById(R.id.tv_name);
            priceText = itemView.findViewById(R.id.tv_price);
            addLayout = itemView.findViewById(R.id.ly_add);
            addImage = itemView.findViewById(R.id.imv_add);
            windowTitleText = itemView.findViewById(R.id.tv_window_title);
        }

        public RelativeLayout goodsLayout;

        public ImageView tagImage;

        public ImageView deleteImage;

        public ImageView goodsImage;

        public TextView nameText;

        public TextView priceText;

        public RelativeLayout addLayout;

        public ImageView addImage;

        public TextView windowTitleText;

    }
}
