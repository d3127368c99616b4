/*
 * Stand-in for androidx.fragment.app.FragmentManager (AAR only), over the platform
 * android.app.FragmentManager.
 */
package androidx.fragment.app;

public class FragmentManager {

    private final android.app.FragmentManager mManager;

    public FragmentManager(android.app.FragmentManager manager) {
        mManager = manager;
    }

    android.app.FragmentManager platform() {
        return mManager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mManager.beginTransaction());
    }

    /**
     * Returns a platform Fragment, where androidx returns its own Fragment class.
     */
    public android.app.Fragment findFragmentByTag(String tag) {
        return mManager.findFragmentByTag(tag);
    }

    public boolean executePendingTransactions() {
        return mManager.executePendingTransactions();
    }
}
