/*
 * Shows the user's collected articles in a paged list with pull-to-refresh and load-more. onCreate
 * wires the list, adapter, empty view and refresh layout, then getData asks the presenter for a
 * page that starts after the cursor mIdoffset. The presenter answers through gCollectListSuccess
 * or onFailure. mIdoffset is the shared paging state: null means the next response is a first page
 * that replaces the list, and after each non-empty page it holds the last item's id. A tap opens
 * the article detail screen, and a long press offers deletion, which removes the row only after
 * the server reports success.
 */
package cn.raltetor.civilfamily.module.activities.collect;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.BaseBean;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.dialog.CollectDialog;
import cn.raltetor.civilfamily.listener.OnItemClickCollectRVListener;
import cn.raltetor.civilfamily.listener.OnItemSelectedListener;
import cn.raltetor.civilfamily.module.activities.articledetail.ArticleDetailActivity;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.network.NetworkCallback;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;
import cn.raltetor.civilfamily.view.CateringRecycleView;
import cn.raltetor.civilfamily.view.TFSmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class CollectActivity extends MVPBaseActivity<CollectContract.View, CollectPresenter> implements CollectContract.View, OnItemClickCollectRVListener<CollectBean.DataBean, String>, OnRefreshLoadMoreListener {
    TextView mTitleTv;
    CateringRecycleView mCrv;
    LinearLayout mEmptyLl;
    TFSmartRefreshLayout mSrl;

    private CollectAdapter mCollectAdapter;
    /**
     * Paging cursor: null or empty requests the first page, otherwise it is the id of the last
     * loaded item. onRefresh resets it and gCollectListSuccess advances it.
     */
    private String mIdoffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // Must follow setContentView, because the view lookups search the layout just inflated.
        ButterKnife.inject(this);
        mTitleTv.setText(R.string.my_collect);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCrv.setLayoutManager(linearLayoutManager);
        mCollectAdapter = new CollectAdapter(this);
        mCrv.setAdapter(mCollectAdapter);
        mCrv.setEmptyView(mEmptyLl);
        mSrl.setOnRefreshLoadMoreListener(this);
        // The first load runs with mIdoffset still null, so it is treated as a refresh.
        getData();
    }

    private void getData() {
        mPresenter.gCollectList(bindObs(getRequestService().gCollectList(mIdoffset)));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_iv:
                finish();
                break;
            case R.id.add_bt:
                MyApplication.getApplication().setMainPage(1);
                Intent intent = new Intent(CollectActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK discards the existing task, so MainActivity
                // starts as the only activity; this activity then finishes as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.try_bt:
                // Retry reuses the refresh path; onRefresh never reads its argument, so passing
                // null is fine.
                onRefresh(null);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, CollectBean.DataBean data) {
        final Intent intent = new Intent(CollectActivity.this, ArticleDetailActivity.class);
        intent.putExtra("intent_type", 1);
        intent.putExtra("articleID", data.getArticleId());
        intent.putExtra("articleImageTitleURL", data.getPhotoUrl());
        intent.putExtra("articleTitle", data.getTitle());
        intent.putExtra("articleContentKeyWords", data.getContent());
        intent.putExtra("articleChannelName", data.getArticleChannelName());
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, final int position, final String articleId) {
        CollectDialog collectDialog = new CollectDialog(this);
        collectDialog.setOnClickSampleDialogListen(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                ExecuteHttpManger.executeHttp(CollectActivity.this, bindObs(getRequestService().gDeleteCollect(articleId, 0)), new NetworkCallback<BaseBean>(CollectActivity.this, "删除中") {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // A null response is dropped silently; the row is removed only when the
                        // code equals STATUS_OK, and any other code shows the server's alert.
                        if (baseBean != null) {
                            if (baseBean.getCode() == HttpResponseCode.STATUS_OK) {
                                mCollectAdapter.removeItem(position);
                            } else {
                                CollectActivity.this.onFailure(CollectContract.FAILURE_GDELETECOLLECT, baseBean.getAlert());
                            }
                        }
                    }

                    @Override
                    public void onError(String e) {
                        CollectActivity.this.onFailure(CollectContract.FAILURE_GDELETECOLLECT, e);
                    }
                });
            }
        });
        collectDialog.show();
    }

    @Override
    public void gCollectListSuccess(CollectBean collectBean) {
        // A non-OK code is handed to StatusCodeUtil together with mSrl, so no list update happens
        // on that path.
        if (collectBean.getCode() == HttpResponseCode.STATUS_OK) {
            if (collectBean.getData() != null) {
                // Order matters: onSuccess and setData both read mIdoffset before it is advanced,
                // so both see the cursor of the request just answered. An empty cursor makes them
                // treat the page as a refresh.
                onSuccess(mSrl, collectBean.getData());
                mCollectAdapter.setData(collectBean.getData(), mIdoffset);
                if (collectBean.getData().size() > 0) {
                    // For example, a page whose last item has id "42" sets the cursor to "42" for
                    // the next load-more. An empty page leaves the cursor unchanged, and onSuccess
                    // has already marked it as having no more data.
                    mIdoffset = collectBean.getData().get(collectBean.getData().size() - 1).getId();
                }
            }
        } else {
            StatusCodeUtil.alertStatusCode(mSrl, this, "none", collectBean.getCode());
        }
    }

    @Override
    public void onFailure(int type, String failureMsg) {
        // Used for both list and delete failures: it stops any running refresh or load-more
        // animation, then shows the message.
        onRefreshAndLoadMoreFailure(mSrl);
        ToastCommon.toast(this, failureMsg);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the cursor makes the next response replace the whole list and re-enable
        // load-more.
        mIdoffset = null;
        getData();
    }

    /**
     * Ends the refresh layout's pending animation. With an empty cursor it finishes both refresh
     * and load-more and clears the no-more-data flag. With a cursor of "42" and 0 new items it
     * marks no more data, and with some items it just finishes load-more.
     */
    public void onSuccess(RefreshLayout refreshLayout, List data) {
        if (refreshLayout != null) {
            if (TextUtils.isEmpty(mIdoffset)) {
                refreshLayout.finishRefresh(true);
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore(true);
            } else {
                if (data.size() > 0) {
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }
}
