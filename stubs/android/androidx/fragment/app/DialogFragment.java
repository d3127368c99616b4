/*
 * Stand-in for androidx.fragment.app.DialogFragment (AAR only): the platform
 * android.app.DialogFragment does the work; show takes the stand-in FragmentManager.
 */
package androidx.fragment.app;

public class DialogFragment extends android.app.DialogFragment {

    public void show(FragmentManager manager, String tag) {
        super.show(manager.platform(), tag);
    }
}
