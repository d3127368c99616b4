/*
 * Shows a banner carousel with page dots and a list of article rows, loading both from the network
 * on background threads. onResume calls onRefreshArticle, which either redraws from the static
 * cached banner and article data or starts a one-shot thread. Each thread waits briefly, sends its
 * request, and posts a Message carrying an error flag and the parsed bean to the shared static
 * MyHandler. The handler reaches the fragment through a weak reference, fills the static caches
 * and builds the views. onDestroyView clears the bindings, caches and handler, so the recreated
 * view fetches again. Taps on banners and rows open ArticleDetailActivity with differing
 * intent_type extras.
 */
package cn.raltetor.civilfamily.module.fragments.health;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.listener.OnBannerListener;
import cn.raltetor.civilfamily.module.activities.articledetail.ArticleDetailActivity;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.network.NetworkCallback;
import cn.raltetor.civilfamily.network.RequestInterface;
import cn.raltetor.civilfamily.network.RetroftServiceManager;
import cn.raltetor.civilfamily.utils.DPUtil;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.view.MenuBannerView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 今天
 */
public class TodayFragment extends Fragment implements OnBannerListener {
    /**
     * Bound by TodayFragment$$ViewInjector in onCreateView and set to null by ButterKnife.reset in
     * onDestroyView. The handler tests mIndicatorsLl and mLl for null to tell whether the view
     * still exists.
     */
    MenuBannerView mMenuBannerView;
    LinearLayout mIndicatorsLl;
    LinearLayout mLl;
    LinearLayout mEmptyLl;
    LinearLayout mUnnetworklL;

    /**
     * Dot images in banner order; initIndicators fills this list and setIndicatorsPosition
     * recolours it.
     */
    private List<ImageView> mIndicators = new ArrayList<>();

    /**
     * Replaced by onRefreshArticle once it has been started. Both thread classes are static nested
     * classes, so they hold no reference to this fragment.
     */
    private BannerThread bannerThread = new BannerThread();
    /**
     * Static, so fetched banners outlive a single view. MyHandler writes this on success and
     * onDestroyView clears it. A null value makes onRefreshArticle fetch again.
     */
    private static List<BannersBean.DataBean> bannerData;

    private ArticleThread articleThread = new ArticleThread();
    /**
     * The cached article page follows the same rule: null, or a null list, triggers a new fetch.
     */
    private static ArticleListBean.DataBean articleData;

    /**
     * Set by newInstance and read by the threads when they first create the handler, so the
     * handler targets the most recently created instance.
     */
    private static TodayFragment fragment;
    /**
     * Created lazily by getHandler and dropped in onDestroyView, so the next fetch wraps whichever
     * fragment is then current.
     */
    private static MyHandler myHandler;

    /**
     * Message.what codes that separate banner results from article results in MyHandler.
     */
    private static final int today_banner = 1;
    private static final int today_article = 2;

    /**
     * Records the new instance in the static fragment field as well as returning it.
     */
    public static final TodayFragment newInstance() {
        fragment = new TodayFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_toady, null);
        // Binding must come first, because initBanner and the listener registration both use
        // mMenuBannerView.
        ButterKnife.inject(this, view);
        initBanner();
        mMenuBannerView.setOnBannerListener(this);

        return view;
    }

    /**
     * 自动设置banner
     *
     */
    private void initBanner() {
        //获取屏幕分辨率
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        //动态设置布局高度
        ViewGroup.LayoutParams layoutParams = mMenuBannerView.getLayoutParams();
        // Height is half of the screen width plus DPUtil.dp2px(24). For example, on a 1080-px-wide
        // screen where that call returns 72, the sum is 1152 and the height is 576.
        int widthPixels = wm.getDefaultDisplay().getWidth() + DPUtil.dp2px(getActivity(), 24);
        layoutParams.height = widthPixels / 2;//banner的宽高比是2:1
        mMenuBannerView.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMenuBannerView != null){
            // Lets the banner view stop its own handler before the bindings are reset.
            mMenuBannerView.onDestroyHandler();
        }
        // Once bindings and handler are cleared, a late result for this instance finds null views
        // and draws nothing, and the next onResume fetches fresh data.
        ButterKnife.reset(this);
        bannerData = null;
        articleData = null;
        myHandler = null;
    }

    /**
     * Banner监听
     *
     * @param type     0:轮播结果  其他：点击
     */
    @Override
    public void onBannerListener(int type, int position, BannersBean.DataBean dataBean) {
        // Type 0 comes from the carousel advancing, so only the dot moves and nothing is opened.
        if (type == 0) {
            setIndicatorsPosition(position);
            return;
        }

        //type=1	文章   type=2	专题
        if (dataBean.getType() == 1){
            // A banner article opens the detail screen by its refId under intent_type 5.
            Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
            intent.putExtra("intent_type", 5);
            intent.putExtra("articleID", dataBean.getRefId());
            startActivity(intent);
        }else if (dataBean.getType() == 2){
            // A topic passes its URL and title under intent_type 6; a banner of any other type
            // does nothing on tap.
            Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
            intent.putExtra("intent_type", 6);
            intent.putExtra("refUrl", dataBean.getRefUrl());
            intent.putExtra("title", dataBean.getTitle());
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("main_todayFragment", "onResume");
        // Runs on every resume, so coming back either redraws cached data or retries a fetch that
        // has not yet succeeded.
        onRefreshArticle();
    }

    /**
     * 刷新数据
     */
    private void onRefreshArticle() {
        //banner数据
        if (bannerData == null){
            // 线程只能启动一次，重新加载时换新线程
            if (bannerThread.getState() != Thread.State.NEW) {
                bannerThread = new BannerThread();
            }
            bannerThread.start();
        }else{
            //画分页指示器
            initIndicators(bannerData.size());
            // Cached banners are reapplied without a request; the dot call just before returns
            // early when dots already exist.
            mMenuBannerView.setData(bannerData);
        }

        //文章数据
        if (articleData == null ||  articleData.getList() == null){
            // The article thread follows the same one-start rule as the banner thread.
            if (articleThread.getState() != Thread.State.NEW) {
                articleThread = new ArticleThread();
            }
            articleThread.start();
        }else{
            // Rows are built only when the list is empty, so repeated resumes with cached data do
            // not duplicate them.
            if (mLl.getChildCount() == 0) {
                mLl.removeAllViews();
                for (int i = 0; i < articleData.getList().size(); i++) {
                    final ArticleListBean.DataBean.ListBean dataBean = articleData.getList().get(i);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_health, null);
                    ImageView iv = view.findViewById(R.id.iv);
                    TextView titleTv = view.findViewById(R.id.title_tv);
                    TextView contentTv = view.findViewById(R.id.content_tv);

                    // Glide shows the article placeholder while loading and the same image if
                    // loading fails.
                    Glide.with(getActivity()).load(dataBean.getArticleImageTitleURL())
                            .placeholder(R.mipmap.ic_glide_article)
                            .error(R.mipmap.ic_glide_article)
                            .into(iv);
                    titleTv.setText(dataBean.getArticleTitle());
                    contentTv.setText(dataBean.getArticleContentKeyWords());
                    // Each listener captures its own final dataBean, so a tap sends that row's
                    // fields under intent_type 1.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                            intent.putExtra("intent_type", 1);
                            intent.putExtra("articleID", dataBean.getArticleID());
                            intent.putExtra("articleImageTitleURL", dataBean.getArticleImageTitleURL());
                            intent.putExtra("articleTitle", dataBean.getArticleTitle());
                            intent.putExtra("articleContentKeyWords", dataBean.getArticleContentKeyWords());
                            intent.putExtra("articleChannelName", dataBean.getArticleChannelName());
                            startActivity(intent);
                        }
                    });

                    mLl.addView(view);
                }
            }
        }
    }

    /**
     * 初始化空数据布局
     *
     * @param type 1:显示空布局
     */
    private void showNull(int type) {
        // Any value other than 1 hides the empty layout, including the 0 error flag of a
        // successful fetch.
        mEmptyLl.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 画分页导航
     */
    private void initIndicators(int size) {
        // Once dots exist they are kept, so a later call with a different size does not redraw
        // them.
        if (mIndicators.size() > 0 && mIndicatorsLl != null && mIndicatorsLl.getChildCount() > 0) {
            return;
        }
        if (mIndicatorsLl != null) {
            mIndicatorsLl.removeAllViews();
        }
        mIndicators.clear();

        // Clearing happens before this check, so 0 or 1 banners leave no dots at all.
        if (size < 2) {
            return;    //  没数据不画，只有一个图也不画
        }

        for (int k = 0; k < size; k++) {
            ImageView imageView = new ImageView(getActivity());
            // The first dot gets ic_bowl_defaul, the image setIndicatorsPosition gives the current
            // page, so page 0 starts selected.
            imageView.setImageResource(k == 0 ? R.mipmap.ic_bowl_defaul : R.mipmap.ic_bowl_high);

            if (mIndicatorsLl != null) {
                mIndicatorsLl.addView(imageView);
            }
            // Params are read after addView, so they are the LinearLayout params the parent
            // attached. The left gap is 20 px and the bottom gap is 14 dp.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            lp.leftMargin = 20;
            lp.bottomMargin = DPUtil.dp2px(getActivity(), 14);

            mIndicators.add(imageView);
        }
    }

    /**
     * banner滚动过程中设置分页导航当前位置
     */
    private void setIndicatorsPosition(int position) {
        // Wraps the carousel position onto the dot count; for example, position 7 with 3 dots
        // selects dot 1.
        int newPosition = position % mIndicators.size();

        for (int i = 0; i < mIndicators.size(); i++) {
            mIndicators.get(i).setImageResource((i == newPosition) ? R.mipmap.ic_bowl_defaul : R.mipmap.ic_bowl_high);
        }
    }

    /**
     * 点击刷新
     */
    public void onViewClicked(View view) {
        // The injector wires only the retry button here; it reruns the refresh, which refetches
        // whatever is not cached.
        switch (view.getId()) {
            case R.id.try_bt:
                onRefreshArticle();
                break;
        }
    }

    /**
     * banner获得
     */
    private static class BannerThread extends Thread {
        /**
         * Results reach the UI only through the shared handler; this thread never touches views.
         */
        @Override
        public void run() {
            super.run();
            try {
                // Waits one second before the request. An interrupt only prints the stack trace,
                // and the request still runs.
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            ExecuteHttpManger.executeHttp(MyApplication.getApplication().getBaseContext(),
                    RetroftServiceManager.getService(RequestInterface.class)
                            .gBanners(),
                    new NetworkCallback<BannersBean>() {

                        @Override
                        public void onNext(BannersBean bannersBean) {
                            // On success the bean goes under "banner" with error 0; the banner
                            // branch of the handler reads only the bean.
                            Message msg = new Message();
                            Bundle bundle = new Bundle();

                            msg.what = today_banner;
                            bundle.putParcelable("banner", bannersBean);
                            bundle.putInt("error", 0);
                            msg.setData(bundle);
                            getHandler(fragment).sendMessage(msg);
                        }

                        @Override
                        public void onError(String e) {
                            Log.d("main_todayfragment", e + "xxxxxx");

                            // On failure only error 1 is posted, with no bean, so the handler
                            // finds a null bean and leaves the banner as it is.
                            Message msg = new Message();
                            Bundle bundle = new Bundle();

                            msg.what = today_banner;
                            bundle.putInt("error", 1);
                            msg.setData(bundle);
                            getHandler(fragment).sendMessage(msg);
                        }
                    }
            );
        }
    }

    /**
     * 文章获得
     */
    private static class ArticleThread extends Thread{
        @Override
        public void run() {
            super.run();
            try {
                // Half-second wait before the article request, with the same interrupt handling.
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The third argument is a random integer from 1 to 10: Math.random() in [0,1) times
            // 10, plus 1, truncated. For example, 0.37 gives 4.
            ExecuteHttpManger.executeHttp(MyApplication.getApplication().getBaseContext(),
                    RetroftServiceManager.getService(RequestInterface.class)
                            .gArticleList(1, 20,  (int)(Math.random()*10+1)),
                    new NetworkCallback<ArticleListBean>() {

                        @Override
                        public void onNext(ArticleListBean articleListBean) {
                            // The bean goes under "article"; the handler reads it only when error
                            // is 0.
                            Message msg = new Message();
                            Bundle bundle = new Bundle();

                            msg.what = today_article;
                            bundle.putParcelable("article", articleListBean);
                            bundle.putInt("error", 0);
                            msg.setData(bundle);
                            getHandler(fragment).sendMessage(msg);
                        }

                        @Override
                        public void onError(String e) {
                            Log.d("main_todayfragment", e + "xxxxxx");

                            // Error 1 makes the handler show the empty layout and skip parsing.
                            Message msg = new Message();
                            Bundle bundle = new Bundle();

                            msg.what = today_article;
                            bundle.putInt("error", 1);
                            msg.setData(bundle);
                            getHandler(fragment).sendMessage(msg);
                        }
                    }
            );
        }
    }

    /**
     * 采用静态Handler避免内存泄漏
     */
    private static MyHandler getHandler(TodayFragment fragment) {
        // The no-argument Handler constructor binds to the Looper of the thread that first calls
        // this. The instance is then reused until onDestroyView clears it.
        if (myHandler == null) {
            myHandler = new MyHandler(fragment);
        }
        return myHandler;
    }

    /**
     * Holds the fragment weakly, so a pending message does not keep it alive; every branch reaches
     * the fragment through weakReference.get().
     */
    private static class MyHandler extends Handler {
        WeakReference<TodayFragment> weakReference;

        MyHandler(TodayFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case today_banner://banner
                    BannersBean bannersBean = msg.getData().getParcelable("banner");
                    // Only a successful fetch stores a bean, so a failed banner request stops
                    // here.
                    if (bannersBean == null) {
                        break;
                    }

                    // A non-OK code leaves the cache unchanged and passes the code to
                    // StatusCodeUtil with the fragment's activity.
                    if (bannersBean.getCode() == HttpResponseCode.STATUS_OK) {
                        // Stored even if the view is gone, so the next resume can draw it without
                        // a new request.
                        bannerData = bannersBean.getData();

                        // A null mIndicatorsLl means the bindings were reset, so nothing is drawn.
                        if (bannerData != null && weakReference.get().mIndicatorsLl != null) {
                            //画分页指示器
                            weakReference.get().initIndicators(bannerData.size());
                            weakReference.get().mMenuBannerView.setData(bannerData);
                        }
                    } else {
                        StatusCodeUtil.alertStatusCode(null, weakReference.get().getActivity(), "none", bannersBean.getCode());
                    }

                    break;
                case today_article://文章
                    int error = msg.getData().getInt("error");
                    // If the list view is unbound the result is dropped, and the error flag is not
                    // shown either.
                    if (weakReference.get().mLl == null) {
                        break;
                    }
                    // Error 1 shows the empty layout; error 0 hides it before the list is rebuilt.
                    weakReference.get().showNull(error);
                    if (error == 0){ //网络还好
                        ArticleListBean articleListBean = msg.getData().getParcelable("article");

                        // A non-OK code keeps the old rows and the previous articleData.
                        if (articleListBean.getCode() == HttpResponseCode.STATUS_OK) {
                            articleData = articleListBean.getData();

                            // An empty result leaves the old rows on screen. The cache already
                            // holds it, though, so the next resume fetches again.
                            if(articleData == null || articleData.getList() == null)
                                return;

                            if (weakReference.get().mLl != null){
                                // Old rows are removed so that a fetch replaces the list rather
                                // than appending to it.
                                weakReference.get().mLl.removeAllViews();
                            }
                            for (int i=0; i < articleData.getList().size(); i++) {
                                final ArticleListBean.DataBean.ListBean dataBean = articleData.getList().get(i);
                                    // Rows are built as in onRefreshArticle, using the fragment's
                                    // activity as the inflater context.
                                    View view = LayoutInflater.from(weakReference.get().getActivity()).inflate(R.layout.item_health, null);
                                    ImageView iv = view.findViewById(R.id.iv);
                                    TextView titleTv = view.findViewById(R.id.title_tv);
                                    TextView contentTv = view.findViewById(R.id.content_tv);

                                    Glide.with(weakReference.get().getActivity()).load(dataBean.getArticleImageTitleURL())
                                            .placeholder(R.mipmap.ic_glide_article)
                                            .error(R.mipmap.ic_glide_article)
                                            .into(iv);
                                    titleTv.setText(dataBean.getArticleTitle());
                                    contentTv.setText(dataBean.getArticleContentKeyWords());
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The fragment is looked up at tap time, not when the
                                            // row was built.
                                            Intent intent = new Intent(weakReference.get().getActivity(), ArticleDetailActivity.class);
                                            intent.putExtra("intent_type", 1);
                                            intent.putExtra("articleID", dataBean.getArticleID());
                                            intent.putExtra("articleImageTitleURL", dataBean.getArticleImageTitleURL());
                                            intent.putExtra("articleTitle", dataBean.getArticleTitle());
                                            intent.putExtra("articleContentKeyWords", dataBean.getArticleContentKeyWords());
                                            intent.putExtra("articleChannelName", dataBean.getArticleChannelName());
                                            weakReference.get().startActivity(intent);
                                        }
                                    });

                                    weakReference.get().mLl.addView(view);
                            }
                        } else {
                            StatusCodeUtil.alertStatusCode(null, weakReference.get().getActivity(), "none", articleListBean.getCode());
                        }
                    }
                    break;
            }
        }

    }

}
