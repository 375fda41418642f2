package com.evvirio.coolsis.interfaces;

/**
 * No page index or offset is passed, so the listener must track how much it has already loaded.
 */
public interface OnLoadMoreListener {
    /**
     * Called when more items should be loaded
     */
    void onLoadMore();
}
