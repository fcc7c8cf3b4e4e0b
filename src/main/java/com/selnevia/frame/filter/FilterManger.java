package com.selnevia.frame.filter;

/**
 * 筛选器管理
 * Runs filters in order and stops at the first one that fails, so only that filter's toast shows.
 */
public class FilterManger {

    private static volatile FilterManger mFilterManger;

    private FilterManger() {
    }

    public static FilterManger instance() {
        if (mFilterManger == null) {
            synchronized (FilterManger.class) {
                if (mFilterManger == null) {
                    mFilterManger = new FilterManger();
                }
            }
        }
        return mFilterManger;
    }

    /**
     * @param filters 筛选器，按顺序执行
     * @return true when a filter failed, telling the caller to stop
     */
    public boolean filter(Filter... filters) {
        for (Filter filter : filters) {
            if (filter.filter()) {
                return true;
            }
        }
        return false;
    }
}
