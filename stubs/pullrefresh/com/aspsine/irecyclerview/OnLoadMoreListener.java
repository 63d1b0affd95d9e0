// Stand-in for the pull-to-refresh list com.aspsine.irecyclerview, which is not served: only the
// members this app uses.
package com.aspsine.irecyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
