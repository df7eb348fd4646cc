/*
 * Wraps a RecyclerView in a FrameLayout and lays out its items in one horizontal row, left to
 * right. The inner list is built in the constructor. Its width and height are copied from the
 * outer view's own layout params whenever params are set or the view is attached to a window.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalListView extends FrameLayout {
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;

    public HorizontalListView(@NonNull Context context) {
        this(context, null);
    }


    public HorizontalListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupRecycler();
    }

    private void setupRecycler() {
        recyclerView = new RecyclerView(getContext());
        // Fixed size tells RecyclerView that changes to the adapter's contents do not change the
        // list's own size, so it can skip re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        addView(recyclerView);
    }

    private void syncLayoutParams() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        ViewGroup.LayoutParams recyclerParams = recyclerView.getLayoutParams();

        // If the outer view has no params yet, for instance before it is added to a parent, there
        // is nothing to copy, so the inner list keeps the params it already has.
        if (layoutParams == null) {
            return;
        }

        if (recyclerParams == null) {
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height));
        } else if (layoutParams.width != recyclerParams.width || layoutParams.height != recyclerParams.height) {
            recyclerParams.width = layoutParams.width;
            recyclerParams.height = layoutParams.height;
            recyclerView.setLayoutParams(recyclerParams);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        syncLayoutParams();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        syncLayoutParams();
    }
}
