/*
 * Pages a list of article channels four at a time for a ViewPager. Each page inflates one layout
 * with four fixed tiles, filling tile i from item page*4+i. Only tiles with an item are filled and
 * made visible. A tile click reports both the page and the item's index in the whole list to the
 * OnPieceListener set through setListener. setList replaces the items and asks the pager to
 * refresh.
 */
package cn.raltetor.civilfamily.module.fragments.health;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.listener.OnPieceListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PieceVPAdapter extends PagerAdapter {
    private OnPieceListener mOnPieceListener;
    /**
     * Holds the adapter's own copy of the items; setList copies into it instead of keeping the
     * caller's list.
     */
    private List<ArticleSortBean.DataBean.ListBean> mList;

    public PieceVPAdapter (){
        mList = new ArrayList<>();
    }

    /**
     * Rounds up so a partial last page still gets a page. For example, 9 items give 2 full pages
     * plus 1, so 3 pages; 8 items give 2 pages; an empty list gives 0.
     */
    @Override
    public int getCount() {
        if (mList.size() > 0){
            if ((mList.size() % 4) > 0){
                return (mList.size() / 4) + 1;
            } else {
                return mList.size() / 4;
            }
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View vpItem = View.inflate(container.getContext(), R.layout.vp_item_health, null);
        ArticleSortBean.DataBean.ListBean bean;

        for (int i = 0; i < 4; i++){
            // Converts the slot to an index in the whole list. On page 2 with 10 items, slots 0
            // and 1 map to 8 and 9. Slots 2 and 3 map to 10 and 11, fail the size check, and are
            // left as the layout has them.
            final int pos = (position * 4) + i;

            if (mList.size() > pos){
                bean = mList.get(pos);
                switch (i){
                    case 0:
                        LinearLayout firstLl = vpItem.findViewById(R.id.first_ll);
                        ImageView firstIv = vpItem.findViewById(R.id.first_iv);
                        TextView firstTv = vpItem.findViewById(R.id.first_tv);

                        // The same image serves as placeholder while loading and as fallback on a
                        // load error.
                        Glide.with(container.getContext()).load(bean.getArticleChannelImageURL())
                                .placeholder(R.mipmap.ic_glide_unpiece).error(R.mipmap.ic_glide_unpiece).into(firstIv);
                        firstTv.setText(bean.getArticleChannelName());
                        firstLl.setVisibility(View.VISIBLE);

                        firstLl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mOnPieceListener != null){
                                    // position is the page and pos the absolute item index, both
                                    // captured as finals when the page was built.
                                    mOnPieceListener.onPieceListener(position, pos);
                                }
                            }
                        });

                        break;
                    case 1:
                        LinearLayout secondLl = vpItem.findViewById(R.id.second_ll);
                        ImageView secondIv = vpItem.findViewById(R.id.second_iv);
                        TextView secondTv = vpItem.findViewById(R.id.second_tv);

                        Glide.with(container.getContext()).load(bean.getArticleChannelImageURL())
                                .placeholder(R.mipmap.ic_glide_unpiece).error(R.mipmap.ic_glide_unpiece).into(secondIv);
                        secondTv.setText(bean.getArticleChannelName());
                        secondLl.setVisibility(View.VISIBLE);

                        secondLl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mOnPieceListener != null){
                                    mOnPieceListener.onPieceListener(position, pos);
                                }
                            }
                        });

                        break;
                    case 2:
                        LinearLayout thirdLl = vpItem.findViewById(R.id.third_ll);
                        ImageView thirdIv = vpItem.findViewById(R.id.third_iv);
                        TextView thirdTv = vpItem.findViewById(R.id.third_tv);

                        Glide.with(container.getContext()).load(bean.getArticleChannelImageURL())
                                .placeholder(R.mipmap.ic_glide_unpiece).error(R.mipmap.ic_glide_unpiece).into(thirdIv);
                        thirdTv.setText(bean.getArticleChannelName());
                        thirdLl.setVisibility(View.VISIBLE);

                        thirdLl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mOnPieceListener != null){
                                    mOnPieceListener.onPieceListener(position, pos);
                                }
                            }
                        });

                        break;
                    case 3:
                        LinearLayout fourthLl = vpItem.findViewById(R.id.fourth_ll);
                        ImageView fourthIv = vpItem.findViewById(R.id.fourth_iv);
                        TextView fourthTv = vpItem.findViewById(R.id.fourth_tv);

                        Glide.with(container.getContext()).load(bean.getArticleChannelImageURL())
                                .placeholder(R.mipmap.ic_glide_unpiece).error(R.mipmap.ic_glide_unpiece).into(fourthIv);
                        fourthTv.setText(bean.getArticleChannelName());
                        fourthLl.setVisibility(View.VISIBLE);

                        fourthLl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mOnPieceListener != null){
                                    mOnPieceListener.onPieceListener(position, pos);
                                }
                            }
                        });
                        break;
                }

            }

        }

        // The page must be added to the container here; destroyItem removes the same view when the
        // pager discards the page.
        container.addView(vpItem);
        return vpItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setListener(OnPieceListener onPieceListener){
        mOnPieceListener = onPieceListener;
    }

    public void setList(List<ArticleSortBean.DataBean.ListBean> list) {
        // Clearing first means a call with an empty list empties the pager, since getCount then
        // returns 0.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so changes made through it bypass notifyDataSetChanged.
     */
    public List<ArticleSortBean.DataBean.ListBean> getList() {
        return mList;
    }

}
