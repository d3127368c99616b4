package cn.raltetor.civilfamily.adapter;

import android.view.View;

import java.util.List;

import cn.raltetor.civilfamily.view.FlowLayout;

/**
 * Supplies the tags of a TagFlowLayout: one view per item of the list.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Creates the view of the tag at position.
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Whether the tag at position starts out selected; none by default.
     */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
