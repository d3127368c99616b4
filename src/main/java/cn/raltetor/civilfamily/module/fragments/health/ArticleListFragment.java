/*
 * Shows one channel's articles as a paged list with pull-to-refresh and load-more, and opens a
 * tapped article in ArticleDetailActivity. The first display and both gestures all go through
 * getData, which requests page mPageNum of size mPageSize for the channel ID taken from the
 * arguments. A good response goes through onSuccess, which closes the gesture according to the
 * page number, and then into the adapter. Any failure goes through onRefreshAndLoadMoreFailure,
 * which closes both gestures and steps the page back. mPageNum is the shared state: it must be set
 * before getData runs, and it is read again when the response arrives.
 */
package cn.raltetor.civilfamily.module.fragments.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.listener.OnItemClickArticleListRVListener;
import cn.raltetor.civilfamily.module.activities.articledetail.ArticleDetailActivity;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.network.NetworkCallback;
import cn.raltetor.civilfamily.network.RequestInterface;
import cn.raltetor.civilfamily.network.RetroftServiceManager;
import cn.raltetor.civilfamily.utils.NetWorkUtil;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.view.CateringRecycleView;
import cn.raltetor.civilfamily.view.TFSmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class ArticleListFragment extends Fragment implements OnItemClickArticleListRVListener<ArticleListByChannelBean.DataBean.ListBean>,OnRefreshLoadMoreListener {
    @InjectView(R.id.crv)
    CateringRecycleView mCrv;
    @InjectView(R.id.empty_ll)
    LinearLayout mEmptyLl;
    @InjectView(R.id.srl)
    TFSmartRefreshLayout mSrl;
    private ArticleListAdapter mArticleListAdapter;
    private String mArticleChannelID;
    /**
     * 1-based; a value of 1 makes the adapter replace its contents rather than append.
     */
    private int mPageNum=1;
    private int mPageSize=20;


    /**
     * The channel ID travels in the arguments bundle so it survives fragment recreation;
     * onCreateView reads it back.
     */
    public static final ArticleListFragment newInstance(String articleChannelID) {
        ArticleListFragment articleListFragment = new ArticleListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("articleChannelID", articleChannelID);
        articleListFragment.setArguments(bundle);
        return articleListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_articlelist, null);
        ButterKnife.inject(this, view);
        mArticleChannelID = getArguments().getString("articleChannelID");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCrv.setLayoutManager(linearLayoutManager);
        mCrv.setEmptyView(mEmptyLl);
        mArticleListAdapter = new ArticleListAdapter(this);
        mCrv.setAdapter(mArticleListAdapter);
        mSrl.setOnRefreshLoadMoreListener(this);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is loaded here, once the views and adapter exist, without going through
        // the refresh gesture.
        getData();
    }

    private void getData() {
        // Offline, the list is emptied and the page reset to 1 before the failure handler runs.
        // Its decrement is therefore skipped, and the next attempt starts from page 1.
        if (!NetWorkUtil.hasNetWork()) {
            mArticleListAdapter.clearData();
            mPageNum = 1;
            mCrv.checkIfEmpty();
            onRefreshAndLoadMoreFailure();
            return;
        }
        ExecuteHttpManger.executeHttp(getActivity(), RetroftServiceManager.getService(RequestInterface.class).gArticleListByChannel(
                mArticleChannelID, mPageNum, mPageSize
        ), new NetworkCallback<ArticleListByChannelBean>() {

            @Override
            public void onNext(ArticleListByChannelBean articleListByChannelBean) {

                // A null body, a code other than STATUS_OK, or missing data or list each count as
                // failure; alertStatusCode gets code 0 when the body itself is null.
                if (articleListByChannelBean == null
                        || articleListByChannelBean.getCode() != HttpResponseCode.STATUS_OK
                        || articleListByChannelBean.getData() == null
                        || articleListByChannelBean.getData().getList() == null) {

                    onRefreshAndLoadMoreFailure();
                    StatusCodeUtil.alertStatusCode(mSrl, getActivity(), "none",
                            articleListByChannelBean == null ? 0 : articleListByChannelBean.getCode());

                } else {
                    // onSuccess must see the same mPageNum the request used, because that value
                    // decides whether a refresh or a load-more is finished. setData then uses it
                    // to replace the list on page 1 or append on later pages.
                    onSuccess(articleListByChannelBean.getData().getList());
                    mArticleListAdapter.setData(articleListByChannelBean.getData().getList(), mPageNum);

                }
            }

            @Override
            public void onError(String e) {
                onRefreshAndLoadMoreFailure();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls mSrl and the other views; the mSrl null checks in onSuccess and
        // onRefreshAndLoadMoreFailure guard against responses that arrive afterwards.
        ButterKnife.reset(this);
    }

    @Override
    public void onItemClick(View view, int position, ArticleListByChannelBean.DataBean.ListBean listBean) {
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        intent.putExtra("intent_type", 1);
        intent.putExtra("articleID",listBean.getArticleID());
        intent.putExtra("articleImageTitleURL",listBean.getArticleImageTitleURL());
        intent.putExtra("articleTitle",listBean.getArticleTitle());
        intent.putExtra("articleContentKeyWords",listBean.getArticleContentKeyWords());
        intent.putExtra("articleChannelName",listBean.getArticleChannelName());
        startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number is raised before the request is made, and lowered again if it fails.
        mPageNum++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the response replace the list, and onSuccess then re-enables
        // load-more through setNoMoreData(false).
        mPageNum = 1;
        getData();
    }
    /**
     * 网络请求成功
     */
    public void onSuccess(List beanList) {
        // Example: page 1 finishes the refresh and re-enables load-more. Page 3 with 20 entries
        // finishes load-more normally, while page 3 with an empty list marks that no more data
        // remain.
        if (mSrl != null) {
            if(mPageNum == 1){
                mSrl.finishRefresh(true);
                mSrl.setNoMoreData(false);
            } else {
                if (beanList.size() > 0) {
                    mSrl.finishLoadMore(true);
                } else {
                    mSrl.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }

    /**
     * 网络请求失败
     */
    public void onRefreshAndLoadMoreFailure() {
        // Both are finished because the caller does not track which one was in progress. A failed
        // later page is asked for again by the next load-more.
        if (mPageNum > 1) {
            // Example: a failed request for page 3 leaves mPageNum at 2, so the next onLoadMore
            // raises it to 3 and requests that page again.
            mPageNum--;
        }
        if(mSrl != null){
            mSrl.finishRefresh(false);
            mSrl.finishLoadMore(false);
        }
    }

    /**
     * 点击刷新
     * @param view
     */
    @OnClick(R.id.try_bt)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.try_bt:
                // autoRefresh with no delay and a 200 ms animation triggers onRefresh, so a retry
                // follows the same page-1 path as a pull.
                mSrl.autoRefresh(0, 200, 1f);
                break;
        }
    }
}
