package app.galnoto.adapter.base;

/**
 * The row-tap listener of {@link BaseRecyclerAdapter}; the same contract as app.effects.ui.ItemClickListener,
 * under the name its importers use.
 */
public interface ItemClickListener extends app.effects.ui.ItemClickListener {
}
