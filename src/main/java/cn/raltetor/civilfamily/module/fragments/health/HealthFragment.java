/*
 * Shows the health tab as a ViewPager of article channels under a tab strip. The first page is
 * always the today page, and one list page per channel is appended once the presenter reports the
 * channel list. getArticleSort adds the today page and asks the presenter for channels; the
 * presenter calls back gArticleSortSuccess or onFailure. onFailure re-requests up to three times
 * before showing the error. Tab names and pages live in fields that outlive the view, so a
 * recreated view is refilled from them.
 */
package cn.raltetor.civilfamily.module.fragments.health;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.MVPBaseFragment;
import cn.raltetor.civilfamily.module.activities.articlesearch.ArticleSearchActivity;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.utils.DeviceUtil;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;
import cn.raltetor.civilfamily.view.MyTabLayout;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HealthFragment extends MVPBaseFragment<HealthContract.View, HealthPresenter>
        implements HealthContract.View, ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {

    View mStatusView;
    Toolbar mToolbar;
    MyTabLayout mTabLayout;
    ViewPager mViewPager;

    /**
     * Parallel to fragments: the name at index i labels the page at index i, and both lists only
     * grow.
     */
    private List<String> mTabNames;
    private List<ArticleSortBean.DataBean.ListBean> mListBeans;
    private VPAndTLAdapter mVpAndTLAdapter;
    private List<Fragment> fragments;
    /**
     * Counts failed channel requests. It is only incremented here, so retries stop for good after
     * the third failure.
     */
    int reload = 0;

    /**
     * The lists are created with the fragment rather than the view, so loaded tabs survive
     * onDestroyView and onCreateView.
     */
    public HealthFragment(){
        mTabNames = new ArrayList<>();
        fragments = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root's own layout params are not applied from the
        // container.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_health, null);
        ButterKnife.inject(this, view);

        // 设置状态栏大小
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtil.getStatusBarHeight(getActivity()));
        // Sizes the spacer to the status bar height so the toolbar sits below it.
        mStatusView.setLayoutParams(params);

        mTabLayout.addOnTabSelectedListener(this);
        mViewPager.addOnPageChangeListener(this);

        // The pages are this fragment's children, so they go and come back with its view.
        FragmentManager manager = new FragmentManager(getChildFragmentManager());
        mVpAndTLAdapter = new VPAndTLAdapter(manager);
        // A recreated view gets the tabs already loaded.
        mVpAndTLAdapter.setData(mTabNames, fragments);
        mViewPager.setAdapter(mVpAndTLAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        return view;
    }

    @Override
    public void gArticleSortSuccess(ArticleSortBean articleSortBean) {
        // A non-OK code goes to StatusCodeUtil for an alert instead of touching the tabs.
        if (articleSortBean.getCode() == HttpResponseCode.STATUS_OK) {
            // A second answer (the request was made again while the first was pending) adds
            // nothing once the channels are there.
            if (mTabNames.size() == 1 && articleSortBean.getData() != null && articleSortBean.getData().getList() != null) {
                mListBeans = articleSortBean.getData().getList();
                for (int i = 0; i < mListBeans.size(); i++) {
                    ArticleSortBean.DataBean.ListBean bean = mListBeans.get(i);
                    mTabNames.add(bean.getArticleChannelName());
                    fragments.add(ArticleListFragment.newInstance(bean.getArticleChannelID()));
                }
                mVpAndTLAdapter.setData(mTabNames, fragments);
            }
        } else {
            StatusCodeUtil.alertStatusCode(null, getActivity(), "none",
                    articleSortBean.getCode());
        }
    }

    @Override
    public void onFailure(int type, String failureMsg) {
        // With reload at 0, 1 and 2 the request is retried. From the fourth failure on, the
        // message is toasted instead.
        if(reload >= 3) {
            ToastCommon.toast(getActivity(), failureMsg);
        }else{
            // getArticleSort only requests while at most the today tab is present, so a retry
            // after channels arrived does nothing.
            getArticleSort();
        }
        reload++;
        Log.d("health-fragment  文章呢", failureMsg +", size= "+ mTabNames.size()+", reload = "+reload);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 搜索
            case R.id.search_iv:
                Intent searchIntent = new Intent(getActivity(), ArticleSearchActivity.class);
                startActivity(searchIntent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("main_HealthFragment", "onResume");
        // Every resume re-requests until the channels have loaded, after which getArticleSort
        // skips the call.
        getArticleSort();
    }

    /**
     * Needs mVpAndTLAdapter and mPresenter to be set, so it must run after onCreateView. onResume
     * and the failure callback satisfy this.
     */
    public void getArticleSort(){
        if (mTabNames.size() == 0 || mTabNames.size() == 1) {
            // The today tab is added only once, before the first request, so it stays at index 0.
            if (mTabNames.size() == 0) {
                mTabNames.add(getActivity().getString(R.string.recommend_today));
                fragments.add(TodayFragment.newInstance());
                mVpAndTLAdapter.setData(mTabNames, fragments);
            }

            mPresenter.gArticleSort(bindObs(getRequestService().gArticleSort(1, 90)));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The selected tab is shown as a larger 19-size text view; onTabUnselected drops it so the
        // tab falls back to its default look.
        TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tab_tv, null);
        tv.setTextSize(19);
        tv.setText(tab.getText());
        tab.setCustomView(tv);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tab.setCustomView(null);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
