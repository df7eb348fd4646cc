// Stand-in for the maker's EventBus fork (com.weltetia.eventbus): the thread a subscriber method runs on.
package com.weltetia.eventbus;

public enum ThreadMode {
    POSTING, MAIN
}
