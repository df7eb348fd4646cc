// Stand-in for the maker's address selector widget (com.quaremex.library.selector): takes the items of the stage
// asked for (null and error = true when loading failed).
package com.quaremex.library.selector;

import java.util.List;

public interface SelectorDataReceiver {
    void send(List<AddressBean> items, boolean error);
}
