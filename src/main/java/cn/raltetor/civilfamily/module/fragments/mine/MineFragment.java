/*
 * Shows the user's profile header and a menu of entries, each launching another screen.
 * onCreateView binds the layout and registers for EventBus messages. onResume either asks
 * MinePresenter for the profile or, once mDataBean holds one, applies name and sex changes left in
 * MyApplication by other screens. The presenter answers through gMySelfSuccess, which fills the
 * header, or onFailure, which retries a limited number of times. onDestroyView undoes the
 * registration and binding.
 */
package cn.raltetor.civilfamily.module.fragments.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.base.mvp.MVPBaseFragment;
import cn.raltetor.civilfamily.module.activities.articledetail.ArticleDetailActivity;
import cn.raltetor.civilfamily.module.activities.childinfo.ChildInfoActivity;
import cn.raltetor.civilfamily.module.activities.collect.CollectActivity;
import cn.raltetor.civilfamily.module.activities.helpcenter.HelpCenterActivity;
import cn.raltetor.civilfamily.module.activities.main.EventBusMessage;
import cn.raltetor.civilfamily.module.activities.messagecenter.MessageCenterActivity;
import cn.raltetor.civilfamily.module.activities.mine.MineActivity;
import cn.raltetor.civilfamily.module.activities.parentcircle.ParentCircleActivity;
import cn.raltetor.civilfamily.module.activities.paymentlist.PaymentListActivity;
import cn.raltetor.civilfamily.module.activities.questionfeedback.QuestionfeedbackActivity;
import cn.raltetor.civilfamily.module.activities.setting.SettingActivity;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.utils.DeviceUtil;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class MineFragment extends MVPBaseFragment<MineContract.View, MinePresenter>
        implements MineContract.View {



    private static final String TAG = "MineFragment";

    // Views are bound by MineFragment$$ViewInjector
    View mStatusView;
    TextView mTitleTv;
    ImageView mIv;
    TextView mNameTv;
    TextView mPhoneTv;
    ImageView mMessagePointIv;

    /**
     * Last profile received; null until the first successful response, and entries needing profile
     * data refuse to open while it is null.
     */
    private MySelfBean.DataBean mDataBean;
    /**
     * Counts failed profile requests; onFailure retries while it is below 3.
     */
    int reload = 0;

    /**
     * Mipmap names indexed by the profile's sex value: 0 gives family, 1 ic_father, 2 ic_mather;
     * any other value throws when indexed.
     */
    String headimg[] ={"family","ic_father","ic_mather"};



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null root, so params for the layout's root are not taken from container;
        // container is dereferenced and must not be null.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_mine, null);
        ButterKnife.inject(this, view);
        // The subscriber is sticky, so registering here delivers the last posted EventBusMessage
        // at once and restores the message dot on a new view.
        EventBus.getDefault().register(this);
        // Sizes the spacer to the status bar height so the header starts below the system bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.getStatusBarHeight(getActivity()));
        mStatusView.setLayoutParams(params);
        mTitleTv.setText(getString(R.string.mine_on));
        return view;
    }

    @Override
    public void gMySelfSuccess(MySelfBean mySelfBean) {

        // A non-OK code goes to StatusCodeUtil instead of updating the header; an OK response with
        // null data changes nothing.
        if (mySelfBean.getCode() == HttpResponseCode.STATUS_OK) {

            if (mySelfBean.getData() != null) {
                mDataBean = mySelfBean.getData();
                if(TextUtils.isEmpty(mDataBean.getHeadImage())){
                    // Without a remote head image, the name from headimg is resolved to a resource
                    // id; e.g. sex 1 resolves ic_father.
                    int imgid=getContext().getResources().getIdentifier(headimg[mDataBean.getSex()],"mipmap",getContext().getPackageName());
                    mIv.setImageResource(imgid);
                }else{
                    Glide.with(this).load(mDataBean.getHeadImage()).into(mIv);
                }
                mNameTv.setText(mDataBean.getNickName());
                mPhoneTv.setText(mDataBean.getPhoneNumber());

            }
        } else {
            StatusCodeUtil.alertStatusCode(null, getActivity(),
                    "none", mySelfBean.getCode());
        }
    }

    @Override
    public void onFailure(int type, String failureMsg) {
        // The first three failures (reload 0, 1, 2) each send a new request; the fourth and any
        // later failure toast the message instead.
        if (reload >= 3) {
            ToastCommon.toast(getActivity(), failureMsg);
        } else {
            // Builds a fresh gMySelf request through bindObs and hands it to the presenter, which
            // calls back here or into gMySelfSuccess again.
            mPresenter.gMySelf(bindObs(getRequestService().gMySelf()));
        }
        reload++;
        Log.d("mine-fragment  文章呢",failureMsg+", mDataBean= "+mDataBean);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_info_ll:
                // The personal-info screen receives the cached profile as the DataBean extra, so
                // it needs a loaded profile.
                if (mDataBean == null) {
                    ToastCommon.toast(getActivity(), getString(R.string.no_info));
                } else {
                    Intent intent = new Intent(getActivity(), MineActivity.class);
                    intent.putExtra("DataBean", mDataBean);
                    startActivity(intent);
                }
                break;
            case R.id.child_info_ll:
                Intent intent = new Intent(getActivity(), ChildInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.payment_record_ll:
                intent = new Intent(getActivity(), PaymentListActivity.class);
                startActivity(intent);
                break;
            case R.id.report_ll:
                intent = new Intent(getActivity(), ArticleDetailActivity.class);
                // Report and comment both open ArticleDetailActivity; intent_type 2 or 4 selects
                // that screen's mode, and comment also passes commentType 1.
                intent.putExtra("intent_type", 2);
                startActivity(intent);
                break;
            case R.id.collection_ll:
                intent = new Intent(getActivity(), CollectActivity.class);
                startActivity(intent);
                break;
            case R.id.comment_ll:
                intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("intent_type", 4);
                intent.putExtra("commentType", 1);
                startActivity(intent);
                break;
            case R.id.help_center_ll:
                intent = new Intent(getActivity(), HelpCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.message_ll:
                intent = new Intent(getActivity(), MessageCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_tv:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_iv:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.circle_ll:
                //判断是不是有关联
                if(mDataBean == null || TextUtils.isEmpty(mDataBean.getParentID())){
                    ToastCommon.toast(getActivity(),R.string.no_information);
                    return;
                }else{
                    intent = new Intent(getActivity(), ParentCircleActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.report_opinion:
                Intent intentOp = new Intent(getActivity(), QuestionfeedbackActivity.class);
                startActivity(intentOp);

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("main_MineFragment","onResume");
        // With no cached profile, each resume sends a request; the reply arrives later through
        // gMySelfSuccess.
        if(mDataBean == null){
            mPresenter.gMySelf(bindObs(getRequestService().gMySelf()));
        }else{
            // playerSex of -1 and playerName of null mean nothing is pending; a pending value
            // updates the cached profile and header, then is cleared so it applies once.
            if(MyApplication.getApplication().playerSex != -1) {
                mDataBean.setSex(MyApplication.getApplication().playerSex);
                MyApplication.getApplication().playerSex = -1;
                if(TextUtils.isEmpty(mDataBean.getHeadImage())){
                    int imgid=getContext().getResources().getIdentifier(headimg[mDataBean.getSex()],"mipmap",getContext().getPackageName());
                    mIv.setImageResource(imgid);
                }else{
                    Glide.with(this).load(mDataBean.getHeadImage()).into(mIv);
                }
            }
            if(MyApplication.getApplication().playerName != null){
                mDataBean.setNickName(MyApplication.getApplication().playerName);
                mNameTv.setText(mDataBean.getNickName());
                MyApplication.getApplication().playerName = null;
            }
        }
    }


    /**
     * 接收主界面的消息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusMessage eventBusMessage) {
        // Only type 0 messages affect this screen: a positive count shows the unread dot, while
        // zero or less hides it but keeps its space.
        if (eventBusMessage != null && eventBusMessage.getType() == 0) {
            mMessagePointIv.setVisibility(eventBusMessage.getMessage() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens in onCreateView, so unregistering here keeps one registration per
        // view and stops events reaching unbound views.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        ButterKnife.reset(this);
    }


}
