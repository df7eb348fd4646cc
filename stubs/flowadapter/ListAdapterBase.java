// Stand-in for the adapter of the FlowLayout widget (source-only): one view per item, from the item's layout.
package flowadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ListAdapterBase<T> {

    private final Context context;
    private final List<T> items;
    private Runnable observer;

    public ListAdapterBase(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract int getLayoutId(int position);

    public abstract void bindView(T item, View view);

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public View getView(int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(position), parent, false);
        bindView(getItem(position), view);
        return view;
    }

    public void setObserver(Runnable observer) {
        this.observer = observer;
    }

    /** Rebuilds the views of the layout this adapter is set on. */
    public void notifyDataChanged() {
        if (observer != null) observer.run();
    }
}
