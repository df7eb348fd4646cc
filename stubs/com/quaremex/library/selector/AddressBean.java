// Stand-in for the maker's address selector widget (com.quaremex.library.selector): one area (province, city, ...)
// as the server lists it.
package com.quaremex.library.selector;

public class AddressBean implements SelectorItem {

    private long id;
    private String name;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
