/*
 * Shows the school meal menu for one selected child against a week calendar, and lets the user
 * rate dishes, switch child, open messages and share the day's menu. Each onResume requests the
 * child list. gHeadListDefaultSuccess then resolves the current child through getHeadShowInfo,
 * stores its ID in the application-wide mStudentId, and requests both the calendar's marked dates
 * and the menu for mDateStr. Presenter callbacks update the views, and gMenuListSuccess builds the
 * dish rows through initMenuDetail. The fields mDateStr, mHeadBean and mHeadShowInfo are shared by
 * the click, rating and share handlers, so those handlers act on whichever child and date were
 * loaded last.
 */
package cn.raltetor.civilfamily.module.fragments.schoolmenu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.base.mvp.MVPBaseFragment;
import cn.raltetor.civilfamily.config.AppConfig;
import cn.raltetor.civilfamily.dialog.CustomBottomSheetDialog;
import cn.raltetor.civilfamily.dialog.MenuPopupChildWindow;
import cn.raltetor.civilfamily.dialog.MenuPopupWindow;
import cn.raltetor.civilfamily.dialog.SelectShareDialog;
import cn.raltetor.civilfamily.dialog.SingleDialog;
import cn.raltetor.civilfamily.listener.OnClickSampleDialogListen;
import cn.raltetor.civilfamily.listener.OnClickShareDialogListener;
import cn.raltetor.civilfamily.listener.OnMenuPopListener;
import cn.raltetor.civilfamily.listener.OnWeekCalendarListener;
import cn.raltetor.civilfamily.module.activities.addchild.AddChildActivity;
import cn.raltetor.civilfamily.module.activities.childinfo.ChildListBean;
import cn.raltetor.civilfamily.module.activities.editchild.EditChildActivity;
import cn.raltetor.civilfamily.module.activities.main.EventBusMessage;
import cn.raltetor.civilfamily.module.activities.messagecenter.MessageCenterActivity;
import cn.raltetor.civilfamily.module.activities.opinion.OpinionActivity;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.network.NetworkCallback;
import cn.raltetor.civilfamily.utils.DeviceUtil;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.TimeUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;
import cn.raltetor.civilfamily.view.WeekCalendar;

import com.bumptech.glide.Glide;
import com.mob.MobSDK;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the contract's view for SchoolMenuPresenter (reached as mPresenter), as the calendar's
 * date listener, and as the listener of the top-right popup menu.
 */
public class SchoolMenuFragment extends MVPBaseFragment<SchoolMenuContract.View,SchoolMenuPresenter>  implements SchoolMenuContract.View,OnWeekCalendarListener, OnMenuPopListener{
    /**
     * Indexed by getStudentSex() in gHeadListDefaultSuccess: a value of 0, 1 or 2 picks one of
     * these mipmap names, and any other value indexes outside the array.
     */
    String[] headimg = {"ic_no","ic_boy","ic_girl"};
    /**
     * Indexed by caterTypeSort minus one in initMenuDetail, so sorts 1 to 7 map to the seven
     * icons; for example, sort 3 picks ic_d_3.
     */
    String[] imageLunch = {"ic_d_1","ic_d_2","ic_d_3","ic_d_4","ic_d_5","ic_d_6","ic_d_7"};
    //顶部view
    View mStatusView;
    //vToolbar
    Toolbar mToolbar;
    //绘制日历
    WeekCalendar mWc;
    //餐单布局
    LinearLayout mMenuLl;
    //暂无信息布局
    LinearLayout mNodataLl;
    //暂无信息图标
    ImageView mEmptyIv;
    //暂无信息文本
    TextView mNodataTv;
    //添加按钮
    Button mAddBt;
    //餐单数据布局
    LinearLayout mLl;
    //被指定孩子头像
    ImageView mNameIv;
    //被指定孩子名字
    TextView mNameTv;
    //title文本
    TextView mTitleTv;
    //展开图标
    ImageView mExpandIv;
    //被指定孩子提示信息布局
    LinearLayout mPromptLl;
    //被指定孩子提示文本
    TextView mPromptTv;
    //孩子名字布局
    LinearLayout mNameLl;
    /**
     * mDateStr is the day whose menu is shown, rated and shared. The start and end strings bound
     * the range of dates marked on the calendar and are filled once, on the first load.
     */
    private String mDateStr,mStartDateStr,mEndDateStr;//点击的日期，起始和结束的时间
    private HeadBean mHeadBean;//孩子的信息
    private List<MenuBean.DateBean> mDateBean;//餐单的信息
    private ChildListBean.DataBean mHeadShowInfo;//正在查看孩子信息的头像下的信息
    /**
     * Set from sticky events of type 0 and handed to the popup menu so it can show the unread
     * marker.
     */
    private int mUnreadCount;//未读消息数量
    LinearLayout ll_no_menu;
    Button btn_check;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Inflated with no parent, so the root layout params from the XML are not applied; the
        // container is used only for its context.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_schoolmenu,null);
        // Binds the view fields. This must come before the EventBus registration, because
        // registering a sticky subscriber delivers the last message at once, and that handler
        // writes to mExpandIv.
        ButterKnife.inject(this,view);
        //注册订阅者
        EventBus.getDefault().register(this);
        // Gives the spacer view the device's status bar height at full width.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getStatusBarHeight(getActivity()));
        mStatusView.setLayoutParams(linearParams);
        mTitleTv.setText(getString(R.string.school_menu));
        // Date taps arrive in onItemClickListener.
        mWc.setOnWeekCalendarListener(this);
        return view;
    }

    /**
     * Dispatches the three views wired in the injector: add_bt opens the add-child screen,
     * share_iv opens the popup menu and name_ll opens the child picker. Any other id is ignored.
     */
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.add_bt:
                Intent intent = new Intent(getActivity(), AddChildActivity.class);
                startActivity(intent);
                break;
            case R.id.share_iv:
                showPopupWindow();
                break;
            case R.id.name_ll:
                initOptionPicker();
                break;
        }
    }
    //展开浮窗
    private void showPopupWindow(){
        MenuPopupWindow menuPopupWindow = new MenuPopupWindow(getActivity());
        menuPopupWindow.setMsgIv(mUnreadCount);
        View contentView = menuPopupWindow.getContentView();
        // The content is measured before it is shown so that getMeasuredWidth below has a value.
        // Without this step the measured width would still be zero and the offset would come out
        // wrong.
        contentView.measure(makeDropDownMeasureSpec(menuPopupWindow.getWidth()),
                makeDropDownMeasureSpec(menuPopupWindow.getHeight()));
        // For example, a 48 px icon and a 200 px popup give xOff = -152, which shifts the popup
        // left so the two right edges line up.
        int xOff = mExpandIv.getWidth()-menuPopupWindow.getContentView().getMeasuredWidth();// 浮窗右边与mExpandIv右边对齐
        int yOff = 0;
        menuPopupWindow.setOnMenuPopListener(this);
        menuPopupWindow.showAsDropDown(mExpandIv, xOff, yOff, Gravity.START);
    }
    //WRAP_CONTENT时不限制测量尺寸，否则按给定尺寸精确测量
    private static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        // WRAP_CONTENT (-2) becomes UNSPECIFIED, so the content picks its own size. A concrete
        // size such as 300 becomes an EXACTLY spec of 300.
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    //日期的选择
    @Override
    public void onItemClickListener(String str) {
        // The date is stored before the child check, so a tap made with no child selected still
        // changes the date that later loads use.
        mDateStr = str;
        // Without a selected student ID nothing is requested; the user only sees a toast.
        if (TextUtils.isEmpty(MyApplication.getApplication().mStudentId)){
            ToastCommon.toast(getActivity(),getString(R.string.please_choose_child));
            return;
        }
        // Asks the presenter for the student record of the child resolved by getHeadShowInfo, then
        // loads the menu for the tapped date.
        mPresenter.getStudentId(bindObs(getRequestService().getStudentId(getHeadShowInfo().getStudentID())));
        getMenuList(mDateStr, MyApplication.getApplication().mStudentId);
    }
    @Override
    public void onScrollPagerListener(int i, String startTime, String endTime) {
    }
    @Override
    public void gHeadListDefaultSuccess(HeadBean headBean) {
        // Handles the child list fetched on every onResume; non-OK codes are passed to
        // StatusCodeUtil instead.
        if (headBean.getCode() == HttpResponseCode.STATUS_OK){
            mHeadBean = headBean;
            mHeadShowInfo = getHeadShowInfo();
            Log.d("main_school","mStudentId = "+MyApplication.getApplication().mStudentId+"===="+mHeadShowInfo.getStudentID());
            int imgid = getContext().getResources().getIdentifier(headimg[mHeadShowInfo.getStudentSex()], "mipmap", getContext().getPackageName());
            mNameIv.setImageResource(imgid);
            // Shows three dashes when the name is empty or null.
            mNameTv.setText(TextUtils.isEmpty(mHeadShowInfo.getStudentName())?"---":mHeadShowInfo.getStudentName());
            // Stops here when the resolved child is already the selected one, so returning to the
            // screen without a change makes no further requests and keeps the current dates and
            // menu. It passes when no ID was selected yet, or when getHeadShowInfo fell back to
            // the default child. For example, with "B" selected and a list that now holds only a
            // default "A", "A" is taken and its data is loaded.
            if (!TextUtils.isEmpty(MyApplication.getApplication().mStudentId)&&MyApplication.getApplication().mStudentId.equals(mHeadShowInfo.getStudentID())){
                return;
            }
            // This is the application-wide selection; getHeadShowInfo and every later request read
            // it.
            MyApplication.getApplication().mStudentId=mHeadShowInfo.getStudentID();
            // Status 0 hides the prompt and status 2 shows the HTML prompt text. Status 1 and any
            // other value leave the prompt as it was.
            switch (mHeadShowInfo.getStatus()){
                case 0:
                    mPromptLl.setVisibility(View.GONE);
                    break;
                case 1:
                    //暂无等级1的提示
                    break;
                case 2:
                    mPromptLl.setVisibility(View.VISIBLE);
                    mPromptTv.setText(Html.fromHtml(getString(R.string.menu_prompt)));
                    break;
            }
            // This is empty only when the resolved child has an empty or null ID. That happens
            // with the blank bean getHeadShowInfo returns when there is no match and no default;
            // in that case the no-child panel with its add button is shown.
            if (!TextUtils.isEmpty(MyApplication.getApplication().mStudentId)){
                // Both panels stay hidden until gMenuListSuccess decides which one to show.
                mMenuLl.setVisibility(View.GONE);
                mNodataLl.setVisibility(View.GONE);
                // The marked-date range runs from the Sunday of the first entry of initWeekList to
                // the Saturday of its third entry. It is computed only while either bound is still
                // empty.
                if (TextUtils.isEmpty(mStartDateStr)||TextUtils.isEmpty(mEndDateStr)){
                    List<Week> list = TimeUtil.initWeekList();
                    mStartDateStr = list.get(0).getSundayDate();
                    mEndDateStr = list.get(2).getSaturdayDate();
                }
                Log.d("ddd","gHeadListDefaultSuccess");
                mPresenter.gDateList(bindObs(getRequestService().gListDate(mStartDateStr,mEndDateStr, MyApplication.getApplication().mStudentId)));
                // On the first load the date falls back to today, taken from TimeUtil.convertTime
                // of the current time.
                if (TextUtils.isEmpty(mDateStr)){
                    mDateStr = TimeUtil.convertTime(System.currentTimeMillis());
                }
                getMenuList(mDateStr, MyApplication.getApplication().mStudentId);
            }else {
                mMenuLl.setVisibility(View.GONE);
                mNodataLl.setVisibility(View.VISIBLE);
                mEmptyIv.setImageResource(R.mipmap.ic_no_child);
                mNodataTv.setText(getString(R.string.unrelated_child));
                mAddBt.setVisibility(View.VISIBLE);
            }
        }else {
            StatusCodeUtil.alertStatusCode(null,getActivity(),"none",headBean.getCode());
        }
    }
    @Override
    public void gDateListSuccess(DateBean dateBean) {
        if (dateBean.getCode() == HttpResponseCode.STATUS_OK){
            // The returned dates are handed to the calendar as the points it marks.
            mWc.setPointList(dateBean.getData());
        }else {
            StatusCodeUtil.alertStatusCode(null,getActivity(),"gListDate",dateBean.getCode());
        }
    }
    @Override
    public void gMenuListSuccess(MenuBean menuBean) {
        if (menuBean.getCode() == HttpResponseCode.STATUS_OK){
            mDateBean = menuBean.getData();
            // A cancelled child takes priority over the menu data: the menu and no-data panels are
            // hidden and ll_no_menu is shown, whatever the list holds. The check button's listener
            // is replaced on each response.
            if(mHeadShowInfo!=null&&mHeadShowInfo.getCancellation()){
                mNodataLl.setVisibility(View.GONE);
                mNodataLl.setVisibility(View.GONE);
                mMenuLl.setVisibility(View.GONE);
                ll_no_menu.setVisibility(View.VISIBLE);
                btn_check.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        // Reads mHeadShowInfo when the button is clicked, so it passes the child
                        // shown at that moment to the edit screen.
                        ChildListBean.DataBean headShowInfo = mHeadShowInfo;
                        Intent intent = new Intent(getContext(), EditChildActivity.class);
                        intent.putExtra("intent_childbean",headShowInfo);
                        startActivity(intent);
                    }
                });
            }else{
                ll_no_menu.setVisibility(View.GONE);
                // A null or empty list shows the no-meal panel. The add button is hidden because a
                // child already exists.
                if (menuBean.getData() == null || menuBean.getData().size() == 0){
                    mMenuLl.setVisibility(View.GONE);
                    mNodataLl.setVisibility(View.VISIBLE);
                    mEmptyIv.setImageResource(R.mipmap.ic_no_meal);
                    mNodataTv.setText(getString(R.string.no_meal_info));
                    mAddBt.setVisibility(View.GONE);
                }else {
                    mNodataLl.setVisibility(View.GONE);
                    mMenuLl.setVisibility(View.VISIBLE);
                    initMenuDetail();
                }

            }
        }else {
            // On an error code the old rows are cleared and the now-empty menu panel stays visible
            // instead of the no-data panel.
            mLl.removeAllViews();
            mNodataLl.setVisibility(View.GONE);
            mMenuLl.setVisibility(View.VISIBLE);
            StatusCodeUtil.alertStatusCode(null,getActivity(),"gMenuDate",menuBean.getCode());
        }
    }
    @Override
    public void getSchoolSuccess(SchoolBeen schoolBeen){
        // Copies the cancellation flag onto the child that getHeadShowInfo resolves;
        // gMenuListSuccess later reads the flag through mHeadShowInfo. Non-OK codes and null data
        // are ignored without any message.
        if(schoolBeen.getCode() == HttpResponseCode.STATUS_OK){
            if (getHeadShowInfo() != null) {
                if (schoolBeen.getData() != null) {
                    getHeadShowInfo().setCancellation(schoolBeen.getData().getCancellation());
                }
            }

        }
    }
    @Override
    public void pCommentSuccess(CommentBean commentBean) {
        if (commentBean.getCode() == HttpResponseCode.STATUS_OK){
            ToastCommon.toastSuccess(getActivity(),getString(R.string.successfully_submitte));
            // After a successful rating the same date's menu is reloaded so the rating icons show
            // the new state.
            getMenuList(mDateStr, MyApplication.getApplication().mStudentId);
        }else {
            StatusCodeUtil.alertStatusCode(null,getActivity(),"pComment",commentBean.getCode());
        }
    }
    @Override
    public void onFailure(int code, String msg) {
        // Failures only show the message in a toast; the views keep their previous state.
        ToastCommon.toast(getActivity(),msg);
    }
    //每个餐单数据
    private void initMenuDetail(){
        // Rebuilds the list from scratch on each call: old rows are dropped, then one title view
        // is added per meal type in mDateBean, with that type's dishes inside it.
        mLl.removeAllViews();
        for (int i=0;i<mDateBean.size();i++){
            MenuBean.DateBean packageBean = mDateBean.get(i);
            View titleView = View.inflate(getActivity(),R.layout.item_home_menu,null);
            TextView titleTv = titleView.findViewById(R.id.title_tv);
            TextView nutritionTv = titleView.findViewById(R.id.nutrition_tv);//营养成分tv
            LinearLayout ll = titleView.findViewById(R.id.ll);//menu
            // caterTypeSort arrives as a numeric string; a value that is not a number makes
            // parseInt throw.
            int typeSort = Integer.parseInt(packageBean.getCaterTypeSort());
            titleTv.setText(packageBean.getCaterTypeName()+"");
            // The sort must be 1 to 7; a sort of 0 or 8 would index outside imageLunch.
            int imgid = getContext().getResources().getIdentifier(imageLunch[typeSort-1], "mipmap", getContext().getPackageName());
            Drawable left = getResources().getDrawable(imgid);
            // setCompoundDrawables draws only within bounds already set on the drawable, so the
            // bounds are taken from its minimum size first.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            titleTv.setCompoundDrawables(left, null, null, null);
            ll.removeAllViews();
            nutritionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mode 0 opens the nutrition sheet for the whole meal type with no dish; a
                    // dish row click below uses mode 1 with that dish.
                    CustomBottomSheetDialog customBottomSheetDialog = new CustomBottomSheetDialog(getActivity(), packageBean, null, 0);
                    customBottomSheetDialog.show();
                }
            });
            // A meal type with a null dish list gets its title row only.
            if(packageBean.getDishesList()!=null){
                for (int j=0;j<packageBean.getDishesList().size();j++){
                    final MenuBean.DishesListBean dishesListBean = packageBean.getDishesList().get(j);
                    View menuView = View.inflate(getActivity(),R.layout.item_menu_item,null);
                    ImageView iv = menuView.findViewById(R.id.iv);//图片
                    TextView tv = menuView.findViewById(R.id.tv);//名称
                    ImageView goodHighIv = menuView.findViewById(R.id.good_high_iv);//好评高亮
                    ImageView goodDefaultIv = menuView.findViewById(R.id.good_default_iv);//好评默认
                    ImageView badHighIv = menuView.findViewById(R.id.bad_high_iv);//差评高亮
                    ImageView badDefaultIv = menuView.findViewById(R.id.bad_default_iv);//差评默认
                    LinearLayout itemLl = menuView.findViewById(R.id.item_ll);//item_ll
                    itemLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CustomBottomSheetDialog customBottomSheetDialog = new CustomBottomSheetDialog(getActivity(), packageBean, dishesListBean, 1);
                            customBottomSheetDialog.show();
                        }
                    });
                    // Reads mHeadShowInfo, so a menu must not be built before a child has been
                    // resolved. For status 0, praisedStats 0 shows both highlighted icons, which
                    // carry the click listeners, and any other value shows the plain pair. Status
                    // 2 hides all four icons, and other statuses keep the layout's own visibility.
                    switch (mHeadShowInfo.getStatus()){
                        case 0:
                            if (dishesListBean.getPraisedStats() == 0){
                                goodHighIv.setVisibility(View.VISIBLE);
                                goodDefaultIv.setVisibility(View.GONE);
                                badHighIv.setVisibility(View.VISIBLE);
                                badDefaultIv.setVisibility(View.GONE);
                            }else {
                                goodHighIv.setVisibility(View.GONE);
                                goodDefaultIv.setVisibility(View.VISIBLE);
                                badHighIv.setVisibility(View.GONE);
                                badDefaultIv.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 2:
                            goodHighIv.setVisibility(View.GONE);
                            goodDefaultIv.setVisibility(View.GONE);
                            badHighIv.setVisibility(View.GONE);
                            badDefaultIv.setVisibility(View.GONE);
                            break;
                    }
                    tv.setText(dishesListBean.getDishesName());
                    // The placeholder name is built by appending the sort, so sort 2 gives
                    // ic_d_def2. The same image is used both while loading and on error.
                    int defImg = getContext().getResources().getIdentifier("ic_d_def"+typeSort, "mipmap", getContext().getPackageName());
                    Glide.with(getActivity()).load(dishesListBean.getDishesImage()).placeholder(defImg).error(defImg).into(iv);
                    // Only the highlighted icons get listeners, so the plain icons do nothing when
                    // tapped.
                    goodHighIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Asks the server, through gIsCheck for mDateStr, whether rating is
                            // allowed. A true result posts a rating of 10 for this dish, a false
                            // result shows the prompt dialog, and a null result does nothing.
                            ExecuteHttpManger.executeHttp(getActivity(), bindObs(getRequestService().gIsCheck(mDateStr)), new NetworkCallback<IsCheckBean>(getActivity()) {
                                @Override
                                public void onNext(IsCheckBean isCheckBean) {
                                    if (isCheckBean != null){
                                        if (isCheckBean.isData()){
                                            PCommmentInfo pCommmentInfo = new PCommmentInfo();
                                            pCommmentInfo.setDishUUID(dishesListBean.getDishesId());
                                            pCommmentInfo.setDishType(packageBean.getCaterTypeId());
                                            pCommmentInfo.setMenuGroupId(packageBean.getMenuGroupId());
                                            pCommmentInfo.setServeFoodTimeStr(mDateStr);
                                            pCommmentInfo.setStudentId(MyApplication.getApplication().mStudentId);
                                            pCommmentInfo.setChannelType("ANDROID");
                                            pCommmentInfo.setSupplierId(packageBean.getSupplierId());
                                            pCommmentInfo.setPackageId(dishesListBean.getPackageId());
                                            pCommmentInfo.setDishesName(dishesListBean.getDishesName());
                                            pCommmentInfo.setCaterTypeName(packageBean.getCaterTypeName());
                                            // The value 10 is the positive rating. The negative
                                            // icon does not post here; it opens OpinionActivity
                                            // instead.
                                            pCommmentInfo.setAppraise(10);
                                            mPresenter.pComment(bindObs(getRequestService().pComment(pCommmentInfo)));
                                        }else {

                                            SingleDialog singleDialog = new SingleDialog(getActivity(), getString(R.string.prompt),getString(R.string.sub_comment));
                                            singleDialog.show();
                                        }
                                    }
                                }
                                @Override
                                public void onError(String e) {

                                }
                            });
                        }
                    });
                    badHighIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Runs the same check as the positive icon. When allowed, it opens
                            // OpinionActivity with the dish, meal type, menu group, date, supplier
                            // and package as extras; the menu reloads on return through IS_REFRESH
                            // in onResume.
                            ExecuteHttpManger.executeHttp(getActivity(), bindObs(getRequestService().gIsCheck(mDateStr)), new NetworkCallback<IsCheckBean>(getActivity()) {
                                @Override
                                public void onNext(IsCheckBean isCheckBean) {
                                    if (isCheckBean != null){
                                        if (isCheckBean.isData()){
                                            Intent intent = new Intent(getActivity(), OpinionActivity.class);
                                            intent.putExtra("dishesId",dishesListBean.getDishesId());
                                            intent.putExtra("caterTypeId",packageBean.getCaterTypeId());
                                            intent.putExtra("menuGroupId",packageBean.getMenuGroupId());
                                            intent.putExtra("dateStr",mDateStr);
                                            intent.putExtra("supplierId",packageBean.getSupplierId());
                                            intent.putExtra("packageId",dishesListBean.getPackageId());
                                            intent.putExtra("dishesName",dishesListBean.getDishesName());
                                            intent.putExtra("caterTypeName",packageBean.getCaterTypeName());
                                            startActivity(intent);
                                        }else {
                                            SingleDialog singleDialog = new SingleDialog(getActivity(), getString(R.string.prompt),getString(R.string.sub_comment));
                                            singleDialog.show();
                                        }
                                    }
                                }
                                @Override
                                public void onError(String e) {

                                }
                            });
                        }
                    });
                    ll.addView(menuView);
                }
            }
            mLl.addView(titleView);
        }
    }
    /**
     * 获取当前显示的孩子信息
     * @return
     */
    private ChildListBean.DataBean getHeadShowInfo(){
        // The first pass returns the child whose ID equals mStudentId, or the first default child
        // when no ID is selected. For example, with "B" selected and a list of A (default) and B,
        // it returns B.
        if (mHeadBean != null && mHeadBean.getData() != null){
            for (int i=0;i<mHeadBean.getData().size();i++){
                ChildListBean.DataBean dataBean = mHeadBean.getData().get(i);
                if (TextUtils.isEmpty(MyApplication.getApplication().mStudentId)){
                    if (dataBean.getIsDefault() == 1){
                        return dataBean;
                    }
                }else {
                    if (MyApplication.getApplication().mStudentId.equals(dataBean.getStudentID())){
                        return dataBean;
                    }
                }
            }
            // The second pass runs when the selected ID matched nothing. With "C" selected in the
            // same list, it returns A, the first default child.
            for (int i=0;i<mHeadBean.getData().size();i++){
                ChildListBean.DataBean dataBean = mHeadBean.getData().get(i);
                if (dataBean.getIsDefault() == 1){
                    return dataBean;
                }
            }
        }
        // Never returns null: a blank bean comes back when the list is missing or holds neither a
        // match nor a default.
        return new ChildListBean.DataBean();
    }
    private void initOptionPicker(){
        // The picker opens only when at least one child is loaded; otherwise a toast is shown.
        if (mHeadBean != null && mHeadBean.getData() != null && mHeadBean.getData().size() != 0){
            MenuPopupChildWindow menuPopupChildWindow = new MenuPopupChildWindow(getActivity(),mHeadBean.getData());
            View contentView = menuPopupChildWindow.getContentView();
            contentView.measure(makeDropDownMeasureSpec(menuPopupChildWindow.getWidth()),
                    makeDropDownMeasureSpec(menuPopupChildWindow.getHeight()));
            // Uses the same right-edge alignment as showPopupWindow, this time against the name
            // row.
            int xOff = mNameLl.getWidth()-menuPopupChildWindow.getContentView().getMeasuredWidth();// 浮窗右边与mNameLl右边对齐
            int yOff = 0;
            menuPopupChildWindow.setOnMenuPopListener(new OnClickSampleDialogListen() {
                @Override
                public void onClickSampleDialog(ChildListBean.DataBean dataBean) {
                    // Unlike gHeadListDefaultSuccess, this path always reloads, even when the same
                    // child is picked again. The icon here is chosen from sex directly: 1 gives
                    // the boy icon and any other value the girl icon.
                    mHeadShowInfo = dataBean;
                    mNameTv.setText(mHeadShowInfo.getStudentName());
                    if(mHeadShowInfo.getStudentSex()!=1){
                        mNameIv.setImageResource(R.mipmap.ic_girl);
                    }else{
                        mNameIv.setImageResource(R.mipmap.ic_boy);
                    }
                    switch (mHeadShowInfo.getStatus()){
                        case 0:
                            mPromptLl.setVisibility(View.GONE);
                            break;
                        case 1:
                            //暂无等级1的提示
                            break;
                        case 2:
                            mPromptLl.setVisibility(View.VISIBLE);
                            mPromptTv.setText(Html.fromHtml(getString(R.string.menu_prompt)));
                            break;
                    }
                    // The global ID is written before the requests below, because they read it.
                    MyApplication.getApplication().mStudentId = mHeadShowInfo.getStudentID();
                    if (TextUtils.isEmpty(mStartDateStr)||TextUtils.isEmpty(mEndDateStr)){
                        List<Week> list = TimeUtil.initWeekList();
                        mStartDateStr = list.get(0).getSundayDate();
                        mEndDateStr = list.get(2).getSaturdayDate();
                    }
                    mPresenter.gDateList(bindObs(getRequestService().gListDate(mStartDateStr,mEndDateStr, MyApplication.getApplication().mStudentId)));
                    getMenuList(mDateStr, MyApplication.getApplication().mStudentId);
                }
            });
            menuPopupChildWindow.showAsDropDown(mNameLl, xOff, yOff, Gravity.START);
        }else {
            ToastCommon.toast(getActivity(),getString(R.string.no_child));
        }
    }

    /**
     * This is the single entry point for menu loads and is used by the date tap, child change,
     * rating and resume paths.
     */
    private void getMenuList(String date,String studentId){
        mPresenter.gMenuList(getRequestService().gMenuDate(date,studentId));
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refetches the child list on every resume, so changes made on the add or edit screens
        // appear on return.
        mPresenter.gHeadListDefault(bindObs(getRequestService().gHeadList()));
        // IS_REFRESH is a static flag. A value of 1 triggers one menu reload and is reset to 0 so
        // that the next resume does not reload again.
        if (OpinionActivity.IS_REFRESH == 1){
            OpinionActivity.IS_REFRESH = 0;
            getMenuList(mDateStr, MyApplication.getApplication().mStudentId);
        }
    }

    //检测微信
    private boolean isValidClient(String packageName) {
        try {
            // getPackageInfo throws when the package is not installed. Any Throwable counts as
            // missing and shows a toast, so callers only need the boolean.
            MobSDK.getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return true;
        } catch (Throwable t) {
            ToastCommon.toast(getActivity(),getString(R.string.unfind_wechat));
            return false;
        }
    }
    private boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Scans all installed packages for an exact name match. A null list is treated as not
        // installed, and the toast is shown here on failure.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        ToastCommon.toast(getActivity(),getString(R.string.unfind_qq));
        return false;
    }

    @Override
    public void onMenuPopListener(int position) {
        // Position 0 opens the message center and position 1 starts sharing; any other position is
        // ignored.
        switch (position){
            case 0:
                Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
                startActivity(intent);
                break;
            case 1:
                // Sharing is refused while no children are loaded or while the no-data panel is
                // visible.
                if (mHeadBean == null || mHeadBean.getData() == null || mHeadBean.getData().size() == 0){
                    ToastCommon.toast(getActivity(),getString(R.string.no_child));
                }else {
                    if (mNodataLl.getVisibility() == View.VISIBLE){
                        ToastCommon.toast(getActivity(),getString(R.string.unable_to_share));
                    }else {
                        SelectShareDialog shareDialog = new SelectShareDialog(getActivity());
                        shareDialog.setOnClickListenerWithCancelAndConfirm(new OnClickShareDialogListener() {

                                                                               @Override
                                                                               public void onConfirmListener(int type) {
                                                                                   // The shared link is built from AppConfig.BASE_IP
                                                                                   // with the current date and student ID as query
                                                                                   // parameters, and every target shares it as a web
                                                                                   // page.
                                                                                   String shareUrl = AppConfig.BASE_IP + "/pr/menuShare.html"
                                                                                           + "?supplyDate="+mDateStr+"&studentId="
                                                                                           + MyApplication.getApplication().mStudentId;
                                                                                   // Types 0 and 1 both check the same package through
                                                                                   // isValidClient, and type 2 goes through
                                                                                   // isQQClientAvailable. Type 3 shares without any
                                                                                   // install check and puts the link inside the text.
                                                                                   switch (type){
                                                                                       case 0://微信好友
                                                                                           if(isValidClient("com.tencent.mm")){
                                                                                               Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                                                                                               Platform.ShareParams shareWeChat = new Platform.ShareParams();
                                                                                               shareWeChat.setText(mDateStr);
                                                                                               shareWeChat.setTitle(getString(R.string.information_my_child));
                                                                                               shareWeChat.setUrl(shareUrl);
                                                                                               // This cast requires R.drawable.ic_menu_share to
                                                                                               // resolve to a bitmap drawable; any other drawable
                                                                                               // type would fail the cast.
                                                                                               BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_menu_share);
                                                                                               shareWeChat.setImageData(bitmapDrawable.getBitmap());
                                                                                               shareWeChat.setShareType(Platform.SHARE_WEBPAGE);
                                                                                               weChat.share(shareWeChat);
                                                                                           }
                                                                                           break;
                                                                                       case 1://微信朋友圈
                                                                                           if(isValidClient("com.tencent.mm")) {
                                                                                               Platform chatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                                                                                               Platform.ShareParams sharePYQ = new Platform.ShareParams();
                                                                                               sharePYQ.setTitle(getString(R.string.my_child) + mDateStr + getString(R.string.menu_info));
                                                                                               sharePYQ.setUrl(shareUrl);
                                                                                               BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_menu_share);
                                                                                               sharePYQ.setImageData(bitmapDrawable.getBitmap());
                                                                                               sharePYQ.setShareType(Platform.SHARE_WEBPAGE);
                                                                                               chatMoments.share(sharePYQ);
                                                                                           }
                                                                                           break;
                                                                                       case 2://QQ
                                                                                           if (isQQClientAvailable(getActivity())){
                                                                                               Platform qq = ShareSDK.getPlatform(QQ.NAME);
                                                                                               Platform.ShareParams shareqq = new Platform.ShareParams();
                                                                                               shareqq.setTitle(getString(R.string.information_my_child));
                                                                                               shareqq.setText(mDateStr);
                                                                                               shareqq.setTitleUrl(shareUrl);
                                                                                               BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_menu_share);
                                                                                               shareqq.setImageData(bitmapDrawable.getBitmap());
                                                                                               shareqq.setShareType(Platform.SHARE_WEBPAGE);
                                                                                               qq.share(shareqq);
                                                                                           }
                                                                                           break;
                                                                                       case 3://新浪微博
                                                                                           Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                                                                                           Platform.ShareParams shareSina = new Platform.ShareParams();
                                                                                           shareSina.setText(getString(R.string.sinaweibo_msg)+shareUrl);
                                                                                           BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_menu_share);
                                                                                           shareSina.setImageData(bitmapDrawable.getBitmap());
                                                                                           shareSina.setShareType(Platform.SHARE_WEBPAGE);
                                                                                           sina.share(shareSina);
                                                                                           break;
                                                                                   }


                                                                               }
                                                                           });
                        shareDialog.show();
                    }
                }
                break;
        }
    }
    /**
     * Because the subscription is sticky, it receives the last posted message as soon as it
     * registers, and delivery happens on the main thread. Type 0 carries the unread count; other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EventBusMessage event){
        if (event != null){
            if (event.getType() == 0){
                mUnreadCount = event.getMessage();
                // A count above zero switches the icon to the variant with a point.
                mExpandIv.setImageResource(mUnreadCount > 0 ? R.mipmap.ic_menu_share_point : R.mipmap.ic_menu_share);
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRegistered guard keeps a repeated teardown from unregistering twice. The reset
        // call that follows nulls every bound view field.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ButterKnife.reset(this);
    }
}
