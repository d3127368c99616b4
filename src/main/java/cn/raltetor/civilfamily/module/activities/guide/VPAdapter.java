/*
 * Feeds a ViewPager from a fixed list of already built views. instantiateItem adds the view at a
 * position to the container and returns that view as the page key, and destroyItem removes the
 * same view.
 */
package cn.raltetor.civilfamily.module.activities.guide;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 引导页适配器：每页就是列表中已经 inflate 好的一个 View，页序即列表顺序。
 */
public class VPAdapter extends PagerAdapter {

    private final List<View> mViewList;

    public VPAdapter(List<View> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing here.
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // 每页的 key 就是它自己的 View。
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
