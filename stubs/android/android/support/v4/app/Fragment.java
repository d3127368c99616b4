/*
 * Empty stand-in: Glide 3.7.0's with(...) overloads name this class, so it must exist at compile
 * time. Nothing in the app uses it.
 */
package android.support.v4.app;

public class Fragment {
}
