// Stand-in for the maker's network framework (com.jd.framework.network): its request statistics part (an analytics
// service; nothing is reported).
package com.jd.framework.network.sentry;

public final class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }
}
