/*
 * Wraps a ViewPager banner that advances one page every 3000 ms through a Handler holding this
 * view only weakly. Dragging cancels the pending tick, and returning to idle schedules a new one.
 * mIsTouch also makes a tick that fires while the pager is held do nothing. setData fills the
 * adapter, jumps to page 0 and sets a negative page margin so neighbouring pages overlap. After
 * onDestroyHandler the handler is null, and startBanner and endBanner no longer do anything.
 */
package cn.raltetor.civilfamily.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.adapter.MenuBannerVPAdapter;
import cn.raltetor.civilfamily.listener.OnBannerListener;
import cn.raltetor.civilfamily.module.fragments.health.BannersBean;
import cn.raltetor.civilfamily.utils.DPUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 横向偏移的viewPager
 * */

public class MenuBannerView extends RelativeLayout{

    private ViewPager mViewPager;
    private MenuBannerVPAdapter mBannerVPAdapter;
    private OnBannerListener mOnBannerListener;
    /**
     * True from the start of a drag until the scroll state returns to idle; read by the handler
     * before it advances.
     */
    private boolean mIsTouch;
    private ThisHandler mHandler = new ThisHandler(this);

    public MenuBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVP(context);
    }

    private void initVP(Context context){
        LayoutInflater.from(context).inflate(R.layout.banner_menuactivity,this);
        mViewPager = findViewById(R.id.vp);
        mBannerVPAdapter = new MenuBannerVPAdapter();
        mViewPager.setAdapter(mBannerVPAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (null != mOnBannerListener){
                    // Selections are reported with 0 as the first argument and null as the third;
                    // the adapter is given the same listener in setOnBannerListener.
                    mOnBannerListener.onBannerListener(0, position,null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // SCROLL_STATE_SETTLING has no case, so after a drag the timer stays stopped until
                // the pager settles to idle.
                switch (state){
                    case ViewPager.SCROLL_STATE_IDLE://0
                        mIsTouch = false;
                        startBanner();
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING://1
                        mIsTouch = true;
                        endBanner();
                        break;
                }
            }
        });

        // The countdown starts at construction, before any data is set.
        startBanner();
    }

    public void setOnBannerListener(OnBannerListener onBannerListener){
        mOnBannerListener = onBannerListener;
        mBannerVPAdapter.setListener(mOnBannerListener);
    }

    public void setData(List<BannersBean.DataBean> list){
        mBannerVPAdapter.setList(list);
        mViewPager.setCurrentItem(0,false);
        // The list must be non-null. Using its size keeps every page alive; an empty list gives 0,
        // which ViewPager replaces with its minimum of 1.
        mViewPager.setOffscreenPageLimit(list.size());
        // A margin of minus 18 dp, converted to pixels, pulls adjacent pages 18 dp into view on
        // each side.
        mViewPager.setPageMargin(-DPUtil.dp2px(getContext(), 18));
    }

    /**
     *
     * @param dpValue dp
     * @return px
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public List<BannersBean.DataBean> getData(){
        return mBannerVPAdapter.getList();
    }

    public void startBanner(){
        if (mHandler != null) {
            // Clearing first keeps at most one tick queued, so repeated calls restart the 3000 ms
            // wait instead of speeding up the rotation.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    public void endBanner(){
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void onDestroyHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a detached view
     * from being collected.
     */
    private static class ThisHandler extends Handler {
        private WeakReference<MenuBannerView> menuBannerViewWeakReference;

        public ThisHandler(MenuBannerView menuBannerView) {
            super();
            menuBannerViewWeakReference = new WeakReference<>(menuBannerView);
        }

        @Override
        public void handleMessage(Message msg) {
            MenuBannerView menuBannerView = menuBannerViewWeakReference.get();
            if (menuBannerView != null) {
                if (menuBannerView.mIsTouch){
                    return;
                }
                // Moves forward by one page with animation; what happens past the last page
                // depends on the adapter's count.
                menuBannerView.mViewPager.setCurrentItem(menuBannerView.mViewPager.getCurrentItem() + 1);
                // Rescheduling here chains the ticks; the chain stops when a tick finds mIsTouch
                // set or the view has been collected.
                menuBannerView.startBanner();
            }
        }
    }
}
