/*
 * Shows downloadable effect resources as round thumbnails in a RecyclerView, each with a status
 * overlay. Binding loads the item's logo with Glide through the owning fragment's context, pads
 * the bitmap to a square and turns it into a circular drawable. It then shows the progress view or
 * the download icon according to the item's status. Selection is kept here and redrawn one row at
 * a time. A click only reports the position to the listener, so the host decides whether to call
 * setSelectedPosition.
 */
package app.effects.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.greenscreen.ResourceFragment;

import androidx.annotation.NonNull;

import com.jd.liveapp.R;

import com.jd.livecommon.util.LiveLog;

import java.util.List;

public class ResourceAdapter extends RecyclerView.Adapter<ResourceAdapter.ResourceViewHolder> {

    private List<ResourceItem> items;
    private ItemClickListener listener;
    private int selectedPosition = -1;
    /**
     * Used here only to supply the context for loading thumbnails.
     */
    private final ResourceFragment effectManager;

    public ResourceAdapter(List<ResourceItem> items, ResourceFragment effectManager) {
        this.items = items;
        this.effectManager = effectManager;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition == selectedPosition) {
            return;
        }
        // Keeps the old index so that both the newly selected row and the row losing the highlight
        // rebind; e.g. going from 1 to 4 refreshes rows 4 and 1.
        int selectIndex = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(this.selectedPosition);
        notifyItemChanged(selectIndex);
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
     * Draws the bitmap centered on a transparent square whose side is the longer edge, then wraps
     * it in a circular RoundedBitmapDrawable. For a 120x80 logo the square is 120x120 and the
     * image sits at (0, 20), so the circular crop keeps the full width. A null bitmap returns
     * null, which leaves the view with no image.
     */
    private Drawable createCircleDrawable(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int size = Math.max(height, width);
        int paddingBetweenImg = 0;
        size += paddingBetweenImg;

        Bitmap outputBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        // The offsets use integer division, so an odd difference rounds down; e.g. width 121 and
        // height 80 give a y offset of 20.
        canvas.drawBitmap(bitmap, (size - width) / 2, (size - height) / 2, null);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(paddingBetweenImg);
        paint.setColor(Color.WHITE);
        // Draws a white outline of width paddingBetweenImg centered on the square; both
        // coordinates use the width because the canvas is square.
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getWidth() / 2, size / 2, paint);

        androidx.core.graphics.drawable.RoundedBitmapDrawable roundDrawable = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(context.getResources(), outputBitmap);
        roundDrawable.setGravity(Gravity.CENTER);
        // setCircular crops to a circle whose diameter is the shorter side, which here is the
        // whole square.
        roundDrawable.setCircular(true);
        return roundDrawable;
    }

    @Override
    public void onBindViewHolder(@NonNull ResourceViewHolder holder, final int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Any exception while binding is logged, and the row keeps whatever was bound before the
        // failure.
        try {
            ResourceItem item = items.get(position);
            // The fragment's getContext is null when it is not attached, and loadImage then skips
            // the request.
            loadImage(effectManager.getContext(),
                    item.getLogo(),
                    holder.icon,
                    R.mipmap.ic_res_placeholder);
            holder.itemView.setSelected(position == selectedPosition);
            // A click only reports the position; the selection changes only through
            // setSelectedPosition.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            // Status chooses the overlay. 1 shows the progress view, 4 shows the download icon
            // with its status image, 3 shows the download icon view with image resource 0, and any
            // other value hides both. Every branch sets both views, so a recycled row carries
            // nothing over.
            int status = item.getStatus();
            if (status == 1) {
                holder.downloadIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
            } else if (status == 4) {
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.downloadIcon.setImageResource(R.mipmap.ic_downing);
                holder.progressBar.setVisibility(View.GONE);
            } else if (status == 3) {
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.downloadIcon.setImageResource(0);
                holder.progressBar.setVisibility(View.GONE);
            } else {
                holder.downloadIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            LiveLog.logException(ex);
        }
    }

    @Override @NonNull
    public ResourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.resource_item_layout, parent, false);
        return new ResourceViewHolder(view);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the thumbnail, the progress view and the download overlay, each looked up once when
     * the holder is created.
     */
    public static final class ResourceViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final View progressBar;
        private final ImageView downloadIcon;

        public ResourceViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_view);
            progressBar = itemView.findViewById(R.id.item_progressbar);
            downloadIcon = (ImageView) itemView.findViewById(R.id.item_download);
        }
    }
}
