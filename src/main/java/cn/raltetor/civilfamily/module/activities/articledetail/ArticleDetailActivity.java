/*
 * Single screen for articles and server pages, chosen by intent_type in onCreate. Article modes
 * keep the header and go through loadArticle, which hands the request to the presenter.
 * gGetByIdSuccess then fills the header and renders the HTML body. Page modes go through showPage,
 * which hides the header and loads a URL into the same WebView.
 */
package cn.raltetor.civilfamily.module.activities.articledetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.config.AppConfig;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.TimeUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;

/**
 * 文章详情与网页：intent_type 1（列表进入，带卡片数据）和 5（只有 articleID）按 articleID 加载文章；
 * 6 打开 refUrl；2 举报、3 协议（rule_type 1 服务协议，2 隐私政策）、4 我的评价（commentType）
 * 打开服务端 /pr/ 下的页面。
 */
public class ArticleDetailActivity extends MVPBaseActivity<ArticleDetailContract.View, ArticleDetailPresenter>
        implements ArticleDetailContract.View {

    TextView mTitleTv;
    LinearLayout mHeaderLl;
    TextView mArticleTitleTv;
    TextView mChannelTv;
    TextView mSourceTv;
    TextView mTimeTv;
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articledetail);
        mTitleTv = findViewById(R.id.title_tv);
        mHeaderLl = findViewById(R.id.header_ll);
        mArticleTitleTv = findViewById(R.id.article_title_tv);
        mChannelTv = findViewById(R.id.channel_tv);
        mSourceTv = findViewById(R.id.source_tv);
        mTimeTv = findViewById(R.id.time_tv);
        mWebView = findViewById(R.id.wv);
        findViewById(R.id.toolbar_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 页面内的链接留在本页打开
        mWebView.setWebViewClient(new WebViewClient());

        Intent intent = getIntent();
        // A missing intent_type reads as 0, which matches no case: nothing is loaded and the title
        // keeps the layout's text.
        switch (intent.getIntExtra("intent_type", 0)) {
            case 1:
                // 列表已带标题和栏目，加载完成前先显示
                mArticleTitleTv.setText(intent.getStringExtra("articleTitle"));
                mChannelTv.setText(intent.getStringExtra("articleChannelName"));
                loadArticle(intent.getStringExtra("articleID"));
                break;
            // Only the id is known, so the header stays empty until the reply arrives.
            case 5:
                loadArticle(intent.getStringExtra("articleID"));
                break;
            case 6:
                // Both the title and the URL come unchanged from the extras.
                showPage(intent.getStringExtra("title"), intent.getStringExtra("refUrl"));
                break;
            case 2:
                showPage(getString(R.string.detail_report), AppConfig.BASE_IP + "/pr/report.html");
                break;
            case 3:
                // rule_type 2 picks the privacy title; every other value, including the default 1,
                // picks the service agreement title. The number itself goes into type= as given,
                // so rule_type 2 gives rule.html?type=2.
                int ruleType = intent.getIntExtra("rule_type", 1);
                showPage(getString(ruleType == 2 ? R.string.detail_privacy_policy : R.string.detail_service_agreement),
                        AppConfig.BASE_IP + "/pr/rule.html?type=" + ruleType);
                break;
            case 4:
                // commentType defaults to 1, which gives /pr/comment.html?commentType=1 after
                // BASE_IP.
                showPage(getString(R.string.detail_my_comments),
                        AppConfig.BASE_IP + "/pr/comment.html?commentType=" + intent.getIntExtra("commentType", 1));
                break;
        }
    }

    private void loadArticle(String articleID) {
        mTitleTv.setText(getString(R.string.detail_article));
        // bindObs cuts the request off when the activity is destroyed; the presenter receives the
        // already-bound observable.
        mPresenter.gGetById(bindObs(getRequestService().gGetById(articleID)));
    }

    /**
     * 网页类型：不显示文章头部，只显示标题和网页
     */
    private void showPage(String title, String url) {
        mTitleTv.setText(title);
        mHeaderLl.setVisibility(View.GONE);
        mWebView.loadUrl(url);
    }

    @Override
    public void gGetByIdSuccess(ArticleBean articleBean) {
        // A non-OK code goes to StatusCodeUtil instead of touching the views.
        if (articleBean.getCode() == HttpResponseCode.STATUS_OK) {
            ArticleBean.DataBean data = articleBean.getData();
            // With an OK code but no data nothing changes, so the titles filled in for intent_type
            // 1 stay.
            if (data != null) {
                mArticleTitleTv.setText(data.getArticleTitle());
                mChannelTv.setText(data.getArticleChannelName());
                mSourceTv.setText(data.getArticleSource());
                // createdDateTime wins when it is non-zero, otherwise enabledTime is used. When
                // both are 0 the time text is emptied, so 0 is never formatted.
                long time = data.getCreatedDateTime() != 0 ? data.getCreatedDateTime() : data.getEnabledTime();
                mTimeTv.setText(time != 0 ? TimeUtil.convertTime(String.valueOf(time), "yyyy-MM-dd HH:mm") : "");
                String html = TextUtils.isEmpty(data.getArticleContent()) ? "" : data.getArticleContent();
                // With BASE_IP as the base URL, relative links and images in the article HTML
                // resolve against the server; an empty body loads a blank page.
                mWebView.loadDataWithBaseURL(AppConfig.BASE_IP, html, "text/html", "utf-8", null);
            }
        } else {
            StatusCodeUtil.alertStatusCode(null, this, "none", articleBean.getCode());
        }
    }

    @Override
    public void onFailure(int type, String msg) {
        // Only the message is shown; type is not used here.
        ToastCommon.toast(this, msg);
    }
}
