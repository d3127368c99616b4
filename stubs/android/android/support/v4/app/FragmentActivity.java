/*
 * Stand-in: Glide 3.7.0's with(...) overloads name this class, so it must exist, and Glide's
 * bytecode treats it as an Activity. Nothing in the app uses it.
 */
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
