/*
 * Adds the album item padding above the first row and below the last row of the album list, so
 * only the two ends of the list get extra space and the rows in between get no offset from here.
 */
package com.jd.lib.mediamaker.picker.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.jd.lib.mediamaker.R;

/**@Description 系统相册列表间距
 */
public class AlbumSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.top = view.getResources().getDimensionPixelSize(R.dimen.mm_picker_album_item_padding);
        }
        // With a single album, position 0 is both first and last and gets padding on top and
        // bottom; without an adapter no bottom padding is added.
        if (parent.getAdapter() != null
                && position == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = view.getResources().getDimensionPixelSize(R.dimen.mm_picker_album_item_padding);
        }
    }
}
