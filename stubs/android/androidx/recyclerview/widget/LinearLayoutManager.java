/*
 * Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AAR only). The stand-in
 * RecyclerView always stacks its rows vertically, which is the orientation the app sets.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        if (orientation != VERTICAL) {
            throw new UnsupportedOperationException("The stand-in lays out vertically only");
        }
    }
}
