/*
 * Fragment that defers loadData until its view exists and it is visible to the user, whichever of
 * the two happens last, and by default loads only once.
 */
package com.rennovex.matchup.base;

import android.os.Bundle;

public abstract class LazyLoadFragment extends BaseFragment {

    protected boolean dataLoaded;

    protected boolean viewCreated;

    protected boolean userVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        lazyLoad();
    }

    public abstract void loadData();

    public boolean lazyLoad() {
        return tryLazyLoad(false);
    }

    public boolean tryLazyLoad(boolean force) {
        // Example: setUserVisibleHint(true) before onActivityCreated returns false, and the later
        // onActivityCreated then loads; force reloads, but still needs both flags.
        if (userVisible && viewCreated && (!dataLoaded || force)) {
            loadData();
            // Set only after loadData returns, so an exception leaves it false and the next call
            // tries again.
            dataLoaded = true;
            return true;
        }
        return false;
    }

}
