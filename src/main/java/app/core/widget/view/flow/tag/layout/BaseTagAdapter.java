package app.core.widget.view.flow.tag.layout;

import android.view.View;

import com.jd.lib.un.basewidget.widget.flow.TagFlowLayout;

import java.util.List;

/**
 * Items of a TagFlowLayout and the view that shows each of them.
 */
public abstract class BaseTagAdapter<T> {
    private final List<T> data;

    public BaseTagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(TagFlowLayout parent, int position, T t);
}
