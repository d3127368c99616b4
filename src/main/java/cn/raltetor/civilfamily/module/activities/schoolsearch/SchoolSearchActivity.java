/*
 * Searches schools by name and returns the one the user picks. A text change, the search key or
 * retry resets mPageNum to 1 and calls getSchool, while load-more raises mPageNum.
 * SchoolSearchPresenter passes each answer, with the page it asked for, to gSelectSchoolSuccess,
 * which fills SchoolSearchAdapter, or else calls onFailure. Tapping a row sends its name and uuid
 * back as the activity result.
 */
package cn.raltetor.civilfamily.module.activities.schoolsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.listener.OnItemClickRVListener;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.StringUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;
import cn.raltetor.civilfamily.view.CateringRecycleView;
import cn.raltetor.civilfamily.view.TFSmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

/**
 * @Desc: 学校搜索
 */

public class SchoolSearchActivity extends MVPBaseActivity<SchoolSearchContract.View, SchoolSearchPresenter> implements SchoolSearchContract.View, OnItemClickRVListener<SchoolBean.DataBean.SchoolsBean>, OnLoadMoreListener {
    EditText mSearchEt;
    ImageView mCleanIv;
    TFSmartRefreshLayout mSrl;
    CateringRecycleView mCateringRecycleView;
    LinearLayout mNoTaskLl;
    TextView mTitleTv;

    private SchoolSearchAdapter mSchoolSearchAdapter;

    /**
     * Page state. mPageNum starts at 1 and is reset to 1 for every new query, load-more raises it
     * and a failed load-more lowers it again. The adapter clears its list only on page 1. Each
     * request asks for mPageSize rows.
     */
    private int mPageNum = 1;
    private int mPageSize = 20;
    /**
     * Keys of the result extras that onItemClick fills with the chosen school's name and uuid.
     */
    public static final String INTENT_SCHOOLNAME = "intent_schoolname";
    public static final String INTENT_SCHOOLID = "intent_schoolid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.inject(this);
        mTitleTv.setText(R.string.school_search);

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit restarts from page 1 with the trimmed text, so typing abc sends three
                // page 1 requests; the presenter counts each as a new search and drops the answers
                // of earlier ones.
                String trim = s.toString().trim();
                if (StringUtil.isEmptyWithString(trim)) {//无内容
                    mCleanIv.setVisibility(View.GONE);
                } else {
                    mCleanIv.setVisibility(View.VISIBLE);
                }
                mPageNum = 1;
                getSchool(trim);
            }
        });
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key also restarts from page 1, but it sends the text untrimmed,
                // unlike the text watcher, retry and load-more.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //执行搜索操作
                    mPageNum = 1;
                    getSchool(v.getText().toString());
                    return true;
                }

                return false;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCateringRecycleView.setLayoutManager(linearLayoutManager);
        //初始化adapter
        mSchoolSearchAdapter = new SchoolSearchAdapter(this);
        mCateringRecycleView.setAdapter(mSchoolSearchAdapter);
        mCateringRecycleView.setEmptyView(mNoTaskLl);
        // Pull-to-refresh is off; only load-more is used, and it calls onLoadMore on this
        // activity.
        mSrl.setEnableRefresh(false);
        mSrl.setOnLoadMoreListener(this);
        getSchool("");
    }

    /**
     * 根据条件搜索学校
     */
    private void getSchool(String txt) {
        // mPageNum goes into the request and also to the presenter, which hands it back with the
        // answer, so a late answer is applied to the page it asked for rather than to the current
        // counter.
        mPresenter.gSelectSchool(bindObs(getRequestService().gSchool(txt, mPageNum, mPageSize)), mPageNum);

    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_iv://取消
                finish();
                break;
            case R.id.clean_iv://清空
                // Clearing the text fires the text watcher, which hides clean_iv and starts a page
                // 1 search for empty text.
                mSearchEt.setText("");
                break;
            case R.id.cancel_tv://取消
                finish();
                break;
            case R.id.try_bt://重试
                mPageNum = 1;
                getSchool(mSearchEt.getText().toString().trim());
                break;
        }
    }

    @Override
    public void gSelectSchoolSuccess(SchoolBean schoolBean, int pageNum) {
        // Rows reach the adapter only on STATUS_OK with non-null data and schools, and only after
        // onRefreshAndLoadMoreSuccess has been called on mSrl.
        if (schoolBean != null && schoolBean.getCode() == HttpResponseCode.STATUS_OK) {//查询学校成功
            if (schoolBean.getData() != null && schoolBean.getData().getSchools() != null) {//不空
                List<SchoolBean.DataBean.SchoolsBean> schools = schoolBean.getData().getSchools();
                // pageNum is the page this answer was asked for, so page 1 replaces the rows and
                // later pages append to them.
                onRefreshAndLoadMoreSuccess(mSrl);
                mSchoolSearchAdapter.setData(schools, pageNum);
            }
        } else {
            //错误状态码
            StatusCodeUtil.alertStatusCode(mSrl, this, "none", schoolBean.getCode());
        }
    }

    @Override
    public void onFailure(int type, String failureMsg) {
        ToastCommon.toast(this, failureMsg);
        // A failed next page is asked for again by the next load-more.
        if (mPageNum > 1) {
            // Example: load-more raised mPageNum from 1 to 2 and the request failed; mPageNum
            // drops back to 1, so the next load-more requests page 2 again.
            mPageNum--;
        }
        onRefreshAndLoadMoreFailure(mSrl);
    }

    @Override
    public void onItemClick(View itemView, int position, SchoolBean.DataBean.SchoolsBean data) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_SCHOOLNAME, data.getGerocomiumName());
        intent.putExtra(INTENT_SCHOOLID, data.getUuid());
        // This is the only place that sets a result; leaving by toolbar_left_iv or cancel_tv
        // finishes without one.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Load-more keeps the current search, because the presenter reuses its search count above
        // page 1 and the adapter appends the rows, e.g. page 2 of 20 rows after page 1 gives 40.
        mPageNum++;
        getSchool(mSearchEt.getText().toString().trim());
    }
}
