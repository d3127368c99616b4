/*
 * Stand-in for androidx.fragment.app.Fragment (androidx fragment is served only as an AAR):
 * the platform android.app.Fragment does the work.
 */
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
