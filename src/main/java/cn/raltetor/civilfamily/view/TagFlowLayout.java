package cn.raltetor.civilfamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

import cn.raltetor.civilfamily.adapter.TagAdapter;

/**
 * A FlowLayout whose children are tags made by a TagAdapter. Tapping a tag toggles its selection,
 * shown through the tag view's selected state, and reports the positions now selected.
 */
public class TagFlowLayout extends FlowLayout {

    // Selected positions in ascending order.
    private final Set<Integer> mSelectedPositions = new TreeSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * Replaces all tags with the adapter's views. The ones for which the adapter's setSelected
     * answers true start out selected; no selection is reported for them until a tag is tapped.
     */
    public void setAdapter(TagAdapter<?> adapter) {
        removeAllViews();
        mSelectedPositions.clear();
        addTags(adapter);
    }

    private <T> void addTags(TagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            T item = adapter.getItem(i);
            final View tagView = adapter.getView(this, i, item);
            final int position = i;
            boolean selected = adapter.setSelected(i, item);
            tagView.setSelected(selected);
            if (selected) {
                mSelectedPositions.add(i);
            }
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(tagView, position);
                }
            });
            addView(tagView);
        }
    }

    private void onTagTapped(View tagView, int position) {
        boolean selected = !tagView.isSelected();
        tagView.setSelected(selected);
        if (selected) {
            mSelectedPositions.add(position);
        } else {
            mSelectedPositions.remove(position);
        }
        // The click listener is told after the toggle; its return value does not change it.
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(tagView, position, this);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new TreeSet<>(mSelectedPositions));
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        /**
         * @param selectPosSet the adapter positions selected now, a copy in ascending order
         */
        void onSelected(Set<Integer> selectPosSet);
    }
}
