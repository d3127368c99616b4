/*
 * Runs the article search screen, where every input ends in the same search call. Keyword edits,
 * the keyboard search key, the four time-range tabs, the custom date pickers and load-more
 * scrolling all set shared query fields and then call searchArticle. searchArticle sends the
 * keyword, start and end time, page number and page size through the presenter. The contract
 * callbacks handle the reply: gSearchArticleSuccess replaces the list on page 1 and appends later
 * pages, while both error paths step mPageNum back so a failed load-more is asked for again.
 * ButterKnife.inject must run before any view field is used, and setTag(-1) at the end of onCreate
 * issues the first search.
 */
package cn.raltetor.civilfamily.module.activities.articlesearch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.builder.TimePickerBuilder;
import cn.raltetor.civilfamily.listener.OnItemClickRVListener;
import cn.raltetor.civilfamily.listener.OnTimeSelectListener;
import cn.raltetor.civilfamily.module.activities.articledetail.ArticleDetailActivity;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.utils.KeyBoardUtil;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.StringUtil;
import cn.raltetor.civilfamily.utils.TimeUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;
import cn.raltetor.civilfamily.view.CateringRecycleView;
import cn.raltetor.civilfamily.view.TFSmartRefreshLayout;
import cn.raltetor.civilfamily.view.TimePickerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索文章
 */
public class ArticleSearchActivity extends MVPBaseActivity<ArticleSearchContract.View, ArticleSearchPresenter> implements ArticleSearchContract.View, OnLoadMoreListener, OnItemClickRVListener<ArticleSearchBean.DataBean.ListBean> {
    private static final String TAG = "ArticleSearchActivity";
    // Views are bound by ArticleSearchActivity$$ViewInjector
    EditText mSearchEt;
    ImageView mCleanIv;
    CateringRecycleView mCrv;
    LinearLayout mNodataLl;
    TFSmartRefreshLayout mSrl;
    TextView mOneMonthTv;
    TextView mThreeMonthTv;
    TextView mSixMonthTv;
    TextView mCustomizeTv;
    LinearLayout mCustomizeLl;
    TextView mStartTv;
    TextView mEndTv;
    TextView mResetTv;
    TextView mJumpTv;
    private ArticleSearchAdapter mArticleSearchAdapter;
    /**
     * Page size stays fixed. Only mPageNum moves: onLoadMore raises it, a failed later page lowers
     * it again, and a new query sets it back to 1.
     */
    private int mPageSize = 20;
    private int mPageNum = 1;
    /**
     * Trimmed when set by the text watcher but taken untrimmed from the keyboard search action;
     * searchArticle sends it as it stands.
     */
    private String mSearchContent;
    /**
     * Start and end of the time filter as strings. Both are null after onCreate, after reset_tv
     * and when the custom tab is chosen, until a tab or the picker sets them.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * Index of the selected time tab: 0 one month, 1 three months, 2 six months, 3 custom, -1
     * none. onViewClicked compares it to ignore a tap on the tab already selected.
     */
    private int mCurrentPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articlesearch);
        ButterKnife.inject(this);
        // Rejects a whole insertion, not single characters. If the typed or pasted text holds any
        // character outside ASCII letters, digits, underscore and the U+4E00 to U+9FA5 Chinese
        // range, the filter returns an empty string; otherwise null keeps the text. Pasting "ab c"
        // therefore inserts nothing, because of the space.
        InputFilter filter = new InputFilter() {
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (!matcher.find()) {
                    return null;
                }
                return "";
            }
        };

        // Filters run in array order, so the character check comes before the 10-character cap.
        mSearchEt.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(10)});
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, restarts from page 1 and searches at
                // once with the trimmed text; the clear icon shows only while that text is
                // non-empty.
                mSearchContent = s.toString().trim();
                if (StringUtil.isEmptyWithString(mSearchContent)) {
                    mCleanIv.setVisibility(View.GONE);
                } else {
                    mCleanIv.setVisibility(View.VISIBLE);
                }
                mPageNum = 1;
                searchArticle();
            }
        });

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed; returning false for other actions leaves them
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchContent = v.getText().toString();
                    mPageNum = 1;
                    searchArticle();
                    return true;
                }
                return false;
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCrv.setLayoutManager(linearLayoutManager);
        mArticleSearchAdapter = new ArticleSearchAdapter(this);
        mCrv.setAdapter(mArticleSearchAdapter);
        mCrv.setEmptyView(mNodataLl);
        // Pull-to-refresh is off and only load-more is wired, so onLoadMore is the one path that
        // requests later pages.
        mSrl.setEnableRefresh(false);
        mSrl.setOnLoadMoreListener(this);

        // No case in setTag matches -1, so this leaves every tab unselected and the time range
        // null, then clears the list and runs the first search.
        setTag(-1);
    }

    /**
     * Reads the query fields at the moment of the call, so callers set mPageNum, mSearchContent
     * and the time range before calling it.
     */
    private void searchArticle() {
        mPresenter.gSearchArticle(bindObs(getRequestService().gSearchArticle(mSearchContent, mStartTime, mEndTime, mPageNum, mPageSize)));
    }

    /**
     * Every click listener bound by the view injector lands here, and the view id chooses the
     * action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.clean_iv:
                // Setting empty text fires afterTextChanged, which hides this icon, resets to page
                // 1 and searches with an empty keyword.
                mSearchEt.setText("");
                break;
            case R.id.one_month_tv:
                // A tap on the tab that is already selected returns here, so it neither clears the
                // list nor repeats the search.
                if (mCurrentPage == 0) {
                    return;
                }
                setTag(0);
                break;
            case R.id.three_month_tv:
                if (mCurrentPage == 1) {
                    return;
                }
                setTag(1);
                break;
            case R.id.six_month_tv:
                if (mCurrentPage == 2) {
                    return;
                }
                setTag(2);
                break;
            case R.id.customize_tv:
                if (mCurrentPage == 3) {
                    return;
                }
                setTag(3);
                break;
            case R.id.start_tv:
                KeyBoardUtil.hideKey(mSearchEt, this);
                showTimeDialog(0);
                break;
            case R.id.end_tv:
                KeyBoardUtil.hideKey(mSearchEt, this);
                showTimeDialog(1);
                break;
            case R.id.reset_tv:
                KeyBoardUtil.hideKey(mSearchEt, this);
                // Clears the chosen dates, restores the default styling and empties the list, but
                // sends no new search; mCurrentPage is left unchanged.
                mStartTime = null;
                mEndTime = null;
                mStartTv.setText("");
                mEndTv.setText("");
                mResetTv.setBackgroundResource(R.mipmap.ic_reset_default);
                mResetTv.setTextColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_out));
                mJumpTv.setBackgroundResource(R.mipmap.ic_search_submit_default);
                mArticleSearchAdapter.clearData();
                break;
            case R.id.jump_tv:
                KeyBoardUtil.hideKey(mSearchEt, this);
                // Searches only when both dates are set and the start is not after the end,
                // compared as the values TimeUtil.stringToLong returns; with either date missing,
                // the tap does nothing.
                if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
                    if (TimeUtil.stringToLong(mStartTime) <= TimeUtil.stringToLong(mEndTime)) {
                        mPageNum = 1;
                        searchArticle();
                    } else {
                        ToastCommon.toast(this, this.getString(R.string.more_than_specified_date));
                    }
                }
                break;
            case R.id.try_bt:
                // Retries with the current mPageNum and the filters as they stand, without
                // resetting the page.
                searchArticle();
                break;
        }
    }

    /**
     * type 0 edits the start time and type 1 the end time; the picker opens on the value already
     * chosen for that side, if any.
     */
    private void showTimeDialog(final int type) {
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                switch (type) {
                    case 0:
                        mStartTime = TimeUtil.convertTime(date.getTime());
                        mStartTv.setText(mStartTime);
                        break;
                    case 1:
                        mEndTime = TimeUtil.convertTime(date.getTime());
                        mEndTv.setText(mEndTime);
                        break;
                }
                // The submit button is highlighted only once both ends are set, matching the check
                // jump_tv makes before searching.
                if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
                    mJumpTv.setBackgroundResource(R.mipmap.ic_search_submit_high);
                } else {
                    mJumpTv.setBackgroundResource(R.mipmap.ic_search_submit_default);
                }

                // Any pick, on either side, makes reset look active.
                mResetTv.setBackgroundResource(R.mipmap.ic_reset_high);
                mResetTv.setTextColor(getResources().getColor(R.color.color_black));
            }
        });
        builder.setSubmitText(this.getString(R.string.carry_out));
        builder.setSubmitColor(getResources().getColor(R.color.color_green));
        switch (type) {
            case 0:
                if (!TextUtils.isEmpty(mStartTime)) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(TimeUtil.stringToLong(mStartTime));
                    builder.setDate(instance);
                }
                builder.setTitleText(this.getString(R.string.choose_start_time));
                break;
            case 1:
                if (!TextUtils.isEmpty(mEndTime)) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(TimeUtil.stringToLong(mEndTime));
                    builder.setDate(instance);
                }
                builder.setTitleText(this.getString(R.string.choose_end_time));
                break;
        }
        // The cast requires the activity_rootview element of the layout to be a RelativeLayout.
        builder.setDecorView((RelativeLayout) findViewById(R.id.activity_rootview));
        builder.setTitleColor(getResources().getColor(R.color.color_text_default));
        builder.setTitleSize(14);
        builder.setCancelText(null);
        TimePickerView timePickerView = builder.build();
        timePickerView.show();
    }

    @Override
    public void gSearchArticleSuccess(ArticleSearchBean articleSearchBean) {
        // An OK response without data or list skips both the adapter and
        // onRefreshAndLoadMoreSuccess; with a list, mPageNum tells the adapter whether to replace
        // or append.
        if (articleSearchBean.getCode() == HttpResponseCode.STATUS_OK) {
            if (articleSearchBean.getData() != null && articleSearchBean.getData().getList() != null) {
                List<ArticleSearchBean.DataBean.ListBean> data = articleSearchBean.getData().getList();
                onRefreshAndLoadMoreSuccess(mSrl);
                mArticleSearchAdapter.setData(data, mPageNum);
            }
        } else {
            // Undoes the onLoadMore increment. For example, if page 3 fails, mPageNum goes back to
            // 2 and the next scroll requests 3 again; page 1 is never lowered.
            if (mPageNum > 1) {
                mPageNum--;
            }
            StatusCodeUtil.alertStatusCode(mSrl, this, "none", articleSearchBean.getCode());
        }
    }

    @Override
    public void onFailure(int type, String failureMsg) {
        // The failure type is ignored. Every failure shows its message, and a failed later page
        // is asked for again by the next load-more.
        if (mPageNum > 1) {
            mPageNum--;
        }
        ToastCommon.toast(this, failureMsg);
        onRefreshAndLoadMoreFailure(mSrl);
    }

    /**
     * The page is raised before the request is built, because searchArticle reads mPageNum when it
     * is called.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPageNum++;
        searchArticle();
    }

    @Override
    public void onItemClick(View view, int pos, ArticleSearchBean.DataBean.ListBean data) {
        KeyBoardUtil.hideKey(mSearchEt, this);
        Intent intent = new Intent(this, ArticleDetailActivity.class);
        // The detail screen receives the fixed intent_type 5 and the tapped item's articleID.
        intent.putExtra("intent_type", 5);
        intent.putExtra("articleID", data.getArticleID());
        startActivity(intent);
    }

    /**
     * Selects a time tab. It restyles all four tabs to normal, marks the chosen one and sets the
     * range as unpadded year-month-day strings. It then resets to page 1, clears the list and
     * searches. For tabs 0 to 2 the range ends today and starts on the first day of a month
     * counted back, wrapping into the previous year when needed.
     */
    private void setTag(int currentPage) {
        mCurrentPage = currentPage;
        mStartTime = null;
        mEndTime = null;
        mPageNum = 1;
        KeyBoardUtil.hideKey(mSearchEt, this);
        mOneMonthTv.setTextColor(getResources().getColor(R.color.color_green));
        mThreeMonthTv.setTextColor(getResources().getColor(R.color.color_green));
        mSixMonthTv.setTextColor(getResources().getColor(R.color.color_green));
        mCustomizeTv.setTextColor(getResources().getColor(R.color.color_green));
        mOneMonthTv.setBackgroundResource(R.drawable.normal_bg);
        mThreeMonthTv.setBackgroundResource(R.drawable.normal_bg);
        mSixMonthTv.setBackgroundResource(R.drawable.normal_bg);
        mCustomizeTv.setBackgroundResource(R.drawable.normal_bg);
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get months 1 to 12 for the strings.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        switch (currentPage) {
            case 0:
                mCustomizeLl.setVisibility(View.GONE);
                mOneMonthTv.setTextColor(getResources().getColor(R.color.color_green));
                mOneMonthTv.setBackgroundResource(R.drawable.checked_bg);
                // One month runs from the first of the current month to today; on day 7 of month 3
                // the range is Y-3-1 to Y-3-7.
                mStartTime = year + "-" + month + "-" + 1;
                mEndTime = year + "-" + month + "-" + day;
                break;
            case 1:
                mCustomizeLl.setVisibility(View.GONE);
                mThreeMonthTv.setTextColor(getResources().getColor(R.color.color_green));
                mThreeMonthTv.setBackgroundResource(R.drawable.checked_bg);
                int tempYear;
                int tempMonth;
                // Three months include the current one, so the start is two months back. Month 5
                // starts at month 3, while month 2 wraps to month 12 of the previous year (2 +
                // 10).
                if ((month - 2) > 0) {
                    tempYear = year;
                    tempMonth = month - 2;
                } else {
                    tempYear = year - 1;
                    tempMonth = month + 10;
                }
                mStartTime = tempYear + "-" + tempMonth + "-" + 1;
                mEndTime = year + "-" + month + "-" + day;
                break;
            case 2:
                mCustomizeLl.setVisibility(View.GONE);
                mSixMonthTv.setTextColor(getResources().getColor(R.color.color_green));
                mSixMonthTv.setBackgroundResource(R.drawable.checked_bg);
                int tempSixYear;
                int tempSixMonth;
                // Six months start five months back. Month 8 starts at month 3, and month 5 wraps
                // to month 12 of the previous year (5 + 7).
                if ((month - 5) > 0) {
                    tempSixYear = year;
                    tempSixMonth = month - 5;
                } else {
                    tempSixYear = year - 1;
                    tempSixMonth = month + 7;
                }
                mStartTime = tempSixYear + "-" + tempSixMonth + "-" + 1;
                mEndTime = year + "-" + month + "-" + day;
                break;
            case 3:
                // The custom tab keeps both times null from above, so the search below runs with
                // no time range until dates are picked and jump_tv is pressed.
                mCustomizeLl.setVisibility(View.VISIBLE);
                mCustomizeTv.setTextColor(getResources().getColor(R.color.color_green));
                mCustomizeTv.setBackgroundResource(R.drawable.checked_bg);
                mStartTv.setText("");
                mEndTv.setText("");
                mResetTv.setBackgroundResource(R.mipmap.ic_reset_default);
                mResetTv.setTextColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_out));
                mJumpTv.setBackgroundResource(R.mipmap.ic_search_submit_default);
                break;
        }

        mArticleSearchAdapter.clearData();
        searchArticle();

    }
}
