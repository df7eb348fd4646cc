package app.galnoto.adapter.base;

/**
 * Long press on a row of {@link BaseRecyclerAdapter}; receives the position the row had when it was
 * last bound. True means the press was handled.
 */
public interface OnItemLongClickListener {
    boolean onItemLongClick(int position);
}
