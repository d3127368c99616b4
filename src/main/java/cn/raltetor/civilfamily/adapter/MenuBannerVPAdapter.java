/*
 * Supplies the pages of a ViewPager banner from a list of banner entries. setList replaces the
 * list and calls notifyDataSetChanged, which records the current page count so that
 * getItemPosition can report that many pages as gone and make the pager rebuild them. Each page is
 * inflated fresh and its image is loaded with Glide. A click passes the raw pager position and the
 * wrapped entry to the listener set through setListener.
 */
package cn.raltetor.civilfamily.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.listener.OnBannerListener;
import cn.raltetor.civilfamily.module.fragments.health.BannersBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MenuBannerVPAdapter extends PagerAdapter {
    private List<BannersBean.DataBean> mList = new ArrayList<>();
    private OnBannerListener mOnBannerListener;
    private int mChildCount = 0;

    // More than one banner: effectively endless paging, positions wrap around the list
    @Override
    public int getCount() {
        // With an empty list one page is still reported, and instantiateItem inflates it with no
        // image and no click handler.
        return (mList.size() == 0 || mList.size() == 1) ? 1 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View vpItem = View.inflate(container.getContext(), R.layout.banner_item_menuactivity, null);
        if (mList.size() != 0) {
            // Maps the raw position into the list by modulo; for example, position 7 with 3
            // banners shows entry 1.
            final int newPosition = position % mList.size();
            ImageView vpItemiV = vpItem.findViewById(R.id.iv);
            Glide.with(container.getContext())
                    .load(mList.get(newPosition).getImgUrl3X())
                    .placeholder(R.mipmap.ic_health_top)
                    .error(R.mipmap.ic_health_top)
                    .into(vpItemiV);
            vpItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnBannerListener != null)
                        mOnBannerListener.onBannerListener(1, position, mList.get(newPosition));
                }
            });
        }
        container.addView(vpItem);
        return vpItem;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are the inflated views themselves, so comparing identities is enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setListener(OnBannerListener onBannerListener) {
        mOnBannerListener = onBannerListener;
    }

    public void setList(List<BannersBean.DataBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<BannersBean.DataBean> getList() {
        return mList;
    }

    @Override
    public void notifyDataSetChanged() {
        // The count is taken before super runs, so the getItemPosition calls that super triggers
        // see the new value.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    // Forces existing pages to be recreated after a data change
    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
