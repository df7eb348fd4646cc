/*
 * A click listener that stores a callback and a row position fixed at construction, and reports
 * that position along with the clicked view on every click.
 */
package app.live.click;

import android.view.View;

/**
 * 点击事件监听器转发器
 * 将普通的item点击事件转发成点击了哪个view的对应位置上的item
 */
public final class ClickForwarder implements View.OnClickListener {
    public final ClickCallback listener;
    public final int position;

    public interface ClickCallback {
        void onItemClick(int position, View v);
    }

    public ClickForwarder(ClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The callback is not null-checked, so a forwarder built with a null callback fails on its
        // first click.
        listener.onItemClick(position, v);
    }
}
