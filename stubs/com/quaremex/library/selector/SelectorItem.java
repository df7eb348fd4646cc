// Stand-in for the maker's address selector widget (com.quaremex.library.selector): an item of one stage.
package com.quaremex.library.selector;

public interface SelectorItem {
    long getId();

    String getName();
}
