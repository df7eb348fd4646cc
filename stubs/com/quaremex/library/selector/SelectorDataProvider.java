// Stand-in for the maker's address selector widget (com.quaremex.library.selector): loads the items of a stage from
// the item picked in the stage before (null for the first stage).
package com.quaremex.library.selector;

public interface SelectorDataProvider {
    void provide(int stage, AddressBean previousStageSelectedItem, SelectorDataReceiver receiver);
}
