/*
 * Callback the list adapters use to report the adapter position of a tapped row.
 */
package app.effects.ui;

public interface ItemClickListener {
    void onItemClick(int position);
}
