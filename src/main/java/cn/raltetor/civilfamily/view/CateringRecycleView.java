/*
 * Shows either this list or a separate empty-state view, and inside that empty view picks a "no
 * data" panel or a "no network" panel. The choice depends on the adapter's item count and on
 * NetWorkUtil.hasNetWork(). An observer on the current adapter re-runs the check after change,
 * insert and remove events. setAdapter and setEmptyView also re-run it, so the two can be called
 * in either order.
 */
package cn.raltetor.civilfamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.utils.NetWorkUtil;

public class CateringRecycleView extends RecyclerView {

    /**
     * checkIfEmpty expects this view to contain children with the ids nodata_ll and unnetwork_ll.
     */
    private View emptyView;
    public CateringRecycleView(Context context) {
        super(context);
    }

    public CateringRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CateringRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns without changes until both an empty view and an adapter are set. With items present,
     * the list is shown and the empty view hidden. With zero items, the list is hidden and exactly
     * one of the two panels is shown, chosen by the network state at the moment of the call.
     */
    public void checkIfEmpty () {
        if (emptyView != null && getAdapter() != null) {
            LinearLayout unDataLl = emptyView.findViewById(R.id.nodata_ll);
            LinearLayout unNetwordLl = emptyView.findViewById(R.id.unnetwork_ll);
            if (getAdapter().getItemCount() != 0) {
                emptyView.setVisibility(GONE);
                setVisibility(VISIBLE);
            } else if (getAdapter().getItemCount() == 0 && NetWorkUtil.hasNetWork()) {
                emptyView.setVisibility(VISIBLE);
                unNetwordLl.setVisibility(GONE);
                unDataLl.setVisibility(VISIBLE);
                setVisibility(GONE);
            } else if (getAdapter().getItemCount() == 0 && !NetWorkUtil.hasNetWork()) {
                emptyView.setVisibility(VISIBLE);
                unNetwordLl.setVisibility(VISIBLE);
                unDataLl.setVisibility(GONE);
                setVisibility(GONE);
            }
        }
    }

    /**
     * Only count-changing events trigger a recheck; moves and range updates leave the count, and
     * so the visibility, unchanged.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaching from the old adapter first keeps it from toggling this view's visibility after
        // it is replaced.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Also runs when the new adapter is null, in which case checkIfEmpty leaves every
        // visibility as it was.
        checkIfEmpty();
    }


    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }
}
