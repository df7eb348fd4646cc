/*
 * Gives the same round thumbnails and status overlays as the RecyclerView resource adapter, for a
 * GridView-style AdapterView. getView reuses convertView with a holder kept in its tag. It loads
 * the logo with Glide through the owning fragment's context, crops it to a circle and sets the
 * overlays from the item's status. Selection marks only the icon, not the whole cell, and
 * setSelectedPosition redraws the entire grid when the index changes. It sets no click listeners
 * of its own.
 */
package app.effects.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.greenscreen.ResourceFragment;

import com.jd.liveapp.R;

import com.jd.livecommon.util.LiveLog;

import java.util.List;

public class ResourceGridAdapter extends BaseAdapter {
    private List<ResourceItem> items;
    private int selectedPosition = -1; // 选中的位置

    /**
     * Supplies the context for image loading; the constructor's context is used only for inflating
     * cells.
     */
    private ResourceFragment effectManager;
    private Context context;

    public ResourceGridAdapter(List<ResourceItem> items, ResourceFragment effectManager, Context context) {
        this.items = items;
        this.effectManager = effectManager;
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        // The same index again skips the redraw.
        if (this.selectedPosition == selectedPosition) {
            return;
        }
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void loadImage(final Context context, String url, final ImageView imageView, int placeId) {
        // Skips loading when any input is null or the URL is empty; the view then keeps whatever
        // image it already had.
        if (context != null && url != null && url.length() >= 1 && imageView != null) {
            com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(new com.bumptech.glide.request.RequestOptions().placeholder(placeId))
                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {

                        @Override
                        protected void setResource(Bitmap resource) {
                            try {
                                Drawable drawable = createCircleDrawable(context, resource);
                                imageView.setImageDrawable(drawable);
                            } catch (Exception e) {
                                LiveLog.logException(e);
                            }
                        }
                    });
        }
    }

    /**
     * Centers the bitmap on a transparent square whose side is the longer edge, then crops it to a
     * circle. An 80x120 logo becomes a 120x120 square with the image at (20, 0). A null bitmap
     * returns null.
     */
    private Drawable createCircleDrawable(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int size = Math.max(height, width);
        int paddingBetweenImg = 0;//图与图之间空隙
        size += paddingBetweenImg;

        Bitmap outputBitmap = Bitmap.createBitmap(size,
                size,
                Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        // The offsets use integer division, so an odd difference rounds down; e.g. height 81 and
        // width 120 give a y offset of 19.
        canvas.drawBitmap(bitmap, (size - width) / 2, (size - height) / 2, null);

        Paint paint = new Paint();
        paint.setStyle(Style.STROKE);// 设置空心
        paint.setStrokeWidth(paddingBetweenImg);
        paint.setColor(Color.WHITE);
        // Draws a white outline of width paddingBetweenImg; the width is used for both center
        // coordinates because the canvas is square.
        canvas.drawCircle(canvas.getWidth() / 2,
                canvas.getWidth() / 2,
                size / 2,
                paint);


        androidx.core.graphics.drawable.RoundedBitmapDrawable roundDrawable = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(context.getResources(), outputBitmap);
        roundDrawable.setGravity(Gravity.CENTER);
        // The circular crop uses the shorter side, which here is the full square.
        roundDrawable.setCircular(true);
        return roundDrawable;
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ResourceGridViewHolder resourceGridViewHolder;

        // On first use, inflate the cell and cache its three child views in the tag; recycled
        // cells read them back through getTag.
        if (convertView == null) {
            resourceGridViewHolder = new ResourceGridViewHolder();
            final LayoutInflater inflater = LayoutInflater.from(context);

            //子项的布局
            convertView = inflater.inflate(R.layout.resource_item_layout, null);
            resourceGridViewHolder.icon = (ImageView) convertView.findViewById(R.id.item_view);
            resourceGridViewHolder.progressBar = convertView.findViewById(R.id.item_progressbar);
            resourceGridViewHolder.downloadIcon = (ImageView) convertView.findViewById(R.id.item_download);
            convertView.setTag(resourceGridViewHolder);
        } else {
            resourceGridViewHolder = (ResourceGridViewHolder) convertView.getTag();
        }

        // The icon's selected flag is set on every call, so recycled cells lose an old highlight.
        // Any exception is printed and the cell is returned partly bound.
        try {
            //判断是否选中
            resourceGridViewHolder.icon.setSelected(position == selectedPosition);

            ResourceItem item = items.get(position);
            // The fragment's getContext is null when it is not attached, and loadImage then does
            // nothing.
            loadImage(effectManager.getContext(),
                    item.getLogo(),
                    resourceGridViewHolder.icon,
                    R.mipmap.ic_res_placeholder);
            // Same status mapping as the RecyclerView adapter: 1 shows progress, 4 shows the
            // status icon, 3 shows the icon view with resource 0, and anything else hides both.
            int status = item.getStatus();

            if (status == 1) {
                //正在下载
                resourceGridViewHolder.downloadIcon.setVisibility(View.GONE);
                resourceGridViewHolder.progressBar.setVisibility(View.VISIBLE);
            } else if (status == 4) {
                resourceGridViewHolder.downloadIcon.setVisibility(View.VISIBLE);
                resourceGridViewHolder.downloadIcon.setImageResource(R.mipmap.ic_downing);
                resourceGridViewHolder.progressBar.setVisibility(View.GONE);
            } else if (status == 3) {
                resourceGridViewHolder.downloadIcon.setVisibility(View.VISIBLE);
                resourceGridViewHolder.downloadIcon.setImageResource(0);
                resourceGridViewHolder.progressBar.setVisibility(View.GONE);
            } else {
                resourceGridViewHolder.downloadIcon.setVisibility(View.GONE);
                resourceGridViewHolder.progressBar.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }


    class ResourceGridViewHolder {
        private ImageView icon;
        private View progressBar;
        private ImageView downloadIcon;
    }


}
