/*
 * Stand-in for com.google.android.material.tabs.TabLayout (material is served only as an AAR):
 * a HorizontalScrollView holding a horizontal strip of tab views. A tab view is a clickable
 * LinearLayout showing the tab's text in a TextView, or its custom view instead when one is set;
 * the selected tab's view is in the selected state. Clicking a tab selects it and tells the
 * listeners (onTabUnselected for the old tab, then onTabSelected, or onTabReselected for the same
 * tab). setupWithViewPager makes one tab per page, titled with the adapter's page title, rebuilds
 * the tabs when the adapter's data changes, and keeps the selected tab and the current page in
 * step both ways.
 */
package com.google.android.material.tabs;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private final LinearLayout mView;
        private final TextView mTextView;
        private final CharSequence mText;
        private final int mPosition;
        private View mCustomView;

        Tab(LinearLayout view, TextView textView, CharSequence text, int position) {
            mView = view;
            mTextView = textView;
            mText = text;
            mPosition = position;
        }

        public CharSequence getText() {
            return mText;
        }

        /** Shows the view in place of the text; null brings the text back. */
        public Tab setCustomView(View view) {
            if (mCustomView != null) {
                mView.removeView(mCustomView);
            }
            mCustomView = view;
            if (view != null) {
                mView.addView(view);
            }
            mTextView.setVisibility(view == null ? View.VISIBLE : View.GONE);
            return this;
        }
    }

    private final LinearLayout mStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private Tab mSelected;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;

    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        mStrip = new LinearLayout(context);
        addView(mStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position < mTabs.size() && mTabs.get(position) != mSelected) {
                    selectTab(mTabs.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mPagerAdapter = viewPager.getAdapter();
        if (mPagerAdapter != null) {
            mPagerAdapter.registerDataSetObserver(mAdapterObserver);
        }
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        mStrip.removeAllViews();
        mTabs.clear();
        mSelected = null;
        int count = mPagerAdapter == null ? 0 : mPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            mTabs.add(newTabView(mPagerAdapter.getPageTitle(i), i));
        }
        if (count > 0 && mViewPager.getCurrentItem() < count) {
            selectTab(mTabs.get(mViewPager.getCurrentItem()));
        }
    }

    private Tab newTabView(CharSequence text, int position) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        LinearLayout view = new LinearLayout(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        TextView textView = new TextView(getContext());
        textView.setText(text);
        view.addView(textView);
        final Tab tab = new Tab(view, textView, text, position);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab);
            }
        });
        mStrip.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return tab;
    }

    private void selectTab(Tab tab) {
        List<OnTabSelectedListener> listeners = new ArrayList<>(mListeners);
        if (tab == mSelected) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab old = mSelected;
        if (old != null) {
            old.mView.setSelected(false);
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabUnselected(old);
            }
        }
        mSelected = tab;
        tab.mView.setSelected(true);
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab);
        }
        if (mViewPager != null && mViewPager.getCurrentItem() != tab.mPosition) {
            mViewPager.setCurrentItem(tab.mPosition);
        }
    }
}
