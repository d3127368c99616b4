/*
 * Feedback screen for one dish: it reads the dish and menu context from intent extras, loads the
 * tag list through the presenter, and lets the user pick tags and type up to 200 characters.
 * onCreate asks for the tags. gGetTagSuccess fills mTagList and mBeanList and installs the
 * adapter, and the select listener keeps the chosen positions. On commit, those positions are
 * mapped back to tag ids through mBeanList and sent with the text. A successful reply sets the
 * static IS_REFRESH flag to 1 and offers a jump to the comments view.
 */
package cn.raltetor.civilfamily.module.activities.opinion;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.adapter.TagAdapter;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.dialog.CommonOpinionDialog;
import cn.raltetor.civilfamily.dialog.SingleOpinionDialog;
import cn.raltetor.civilfamily.listener.OnClickCommonDialogListener;
import cn.raltetor.civilfamily.module.activities.articledetail.ArticleDetailActivity;
import cn.raltetor.civilfamily.module.fragments.schoolmenu.CommentBean;
import cn.raltetor.civilfamily.module.fragments.schoolmenu.PCommmentInfo;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;
import cn.raltetor.civilfamily.view.FlowLayout;
import cn.raltetor.civilfamily.view.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * @description: 意见反馈
 */
public class OpinionActivity extends MVPBaseActivity<OpinionContract.View, OpinionPresenter> implements OpinionContract.View {


    TextView mTitleTv;

    // 评论提交成功后置为 1
    public static int IS_REFRESH = 0;

    /**
     * These extras are copied unchanged into the submitted comment; a missing extra stays null.
     */
    private String mDishesId;
    private String mCaterTypeId;
    private String mMenuGroupId;
    private String mDateStr;
    private String mSupplierId;
    private String packageId;
    private String dishesName;
    private String caterTypeName;

    TagFlowLayout mFlowLayout;

    EditText mEditText;

    TextView mTextView;

    /**
     * Tag names are kept in the same order as mBeanList, so adapter position i is the same tag as
     * mBeanList index i.
     */
    private List<String> mTagList = new ArrayList<>();
    /**
     * Stays null until the user first changes a selection; while null, no tag ids are sent.
     */
    private Set<Integer> mSelectPosSet;

    /**
     * Assigned only when the tag response has data, so it can be null if the list came back empty.
     */
    private List<TagBean.DataBean> mBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans rather than resizes, so the focused text field stays visible above the
        // keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_opinion);
        // Must run after setContentView so the ids resolve, and before any field such as mTitleTv
        // is used.
        ButterKnife.inject(this);
        mTitleTv.setText(getString(R.string.suggestions));

        Intent intent = getIntent();
        mDishesId = intent.getStringExtra("dishesId");
        mCaterTypeId = intent.getStringExtra("caterTypeId");
        mMenuGroupId = intent.getStringExtra("menuGroupId");
        mDateStr = intent.getStringExtra("dateStr");
        mSupplierId = intent.getStringExtra("supplierId");
        packageId = intent.getStringExtra("packageId");
        dishesName = intent.getStringExtra("dishesName");
        caterTypeName = intent.getStringExtra("caterTypeName");


        // The answer arrives in gGetTagSuccess, or in onFailure with type FAILURE_GGETTAG.
        mPresenter.gGetTag(bindObs(getRequestService().gGetAllTag()));

        // Cleared on every creation, so a value of 1 reflects only a submit made from this screen.
        IS_REFRESH = 0;
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Positions in this set index mTagList, and through it mBeanList.
                mSelectPosSet = selectPosSet;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only text longer than 200 characters after trimming is cut. For 205 characters
                // it is set to the first 200, which fires this watcher again; that second pass
                // finds 200 and does not cut.
                if (!TextUtils.isEmpty(s.toString().trim()) && s.toString().trim().length() > 200) {
                    mEditText.setText(s.toString().trim().substring(0, 200));
                    mEditText.setSelection(mEditText.getText().toString().trim().length());
                    ToastCommon.nativityToast(OpinionActivity.this, getString(R.string.words_too_long));
                }
                // Shows the characters left, 200 minus the trimmed length: with 150 typed it shows
                // 50 followed by the wordss_ string.
                mTextView.setText(200 - mEditText.getText().toString().trim().length() + getString(R.string.wordss_));
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Leaving is confirmed through a dialog, and the screen finishes only on confirm.
            case R.id.toolbar_left_iv:
                CommonOpinionDialog commonOpinionDialog = new CommonOpinionDialog(this, getString(R.string.your_feedback));
                commonOpinionDialog.setOnClickListenerWithCancelAndConfirm(new OnClickCommonDialogListener() {

                    @Override
                    public void onConfirmListener() {
                        finish();
                    }
                });
                commonOpinionDialog.show();
                break;
            // The request combines the intent values, the application's student id, a fixed
            // appraise of 0 and channel ANDROID. An empty comment is not blocked here.
            case R.id.commit_tv:
                PCommmentInfo pCommentInfo = new PCommmentInfo();
                pCommentInfo.setDishUUID(mDishesId);
                pCommentInfo.setDishType(mCaterTypeId);
                pCommentInfo.setMenuGroupId(mMenuGroupId);
                pCommentInfo.setServeFoodTimeStr(mDateStr);
                pCommentInfo.setStudentId(MyApplication.getApplication().mStudentId);
                pCommentInfo.setSupplierId(mSupplierId);
                pCommentInfo.setPackageId(packageId);
                pCommentInfo.setDishesName(dishesName);
                pCommentInfo.setAppraise(0);
                pCommentInfo.setChannelType("ANDROID");
                pCommentInfo.setComment(mEditText.getText().toString().trim());
                pCommentInfo.setCaterTypeName(caterTypeName);
                // Each selected position is looked up in mBeanList for its id; positions {0, 2}
                // send the ids of the first and third tags, in the set's iteration order.
                if (mSelectPosSet != null) {
                    List<Integer> selectTagIds = new ArrayList<>();
                    Iterator<Integer> it = mSelectPosSet.iterator();
                    while (it.hasNext()) {
                        selectTagIds.add(mBeanList.get(it.next()).getId());
                    }
                    pCommentInfo.setTagIds(selectTagIds);
                }
                mPresenter.pComment(bindObs(getRequestService().pComment(pCommentInfo)));
                break;
        }
    }

    @Override
    public void gGetTagSuccess(TagBean tagBean) {
        // If the response has no data, the adapter gets an empty list, while mBeanList keeps
        // whatever it held before.
        mTagList.clear();
        if (tagBean.getData() != null && tagBean.getData().size() != 0) {
            mBeanList = tagBean.getData();
            for (int i = 0; i < tagBean.getData().size(); i++) {
                mTagList.add(tagBean.getData().get(i).getName());
            }
        }
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Each tag is inflated from item_flow_tv without attaching it to the layout. setSelected
        // preselects only a tag whose name is exactly Android.
        mFlowLayout.setAdapter(new TagAdapter<String>(mTagList) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_flow_tv,
                        mFlowLayout, false);
                tv.setText(tag);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String tag) {
                return tag.equals("Android");
            }
        });
    }

    @Override
    public void pCommentSuccess(CommentBean commentBean) {
        // Only STATUS_OK counts as success; any other code is handed to StatusCodeUtil under the
        // pComment key.
        if (commentBean.getCode() == HttpResponseCode.STATUS_OK) {

            // Set to 1 so other screens reading this flag know a comment was added.
            IS_REFRESH = 1;
            SingleOpinionDialog opinionDialog = new SingleOpinionDialog(OpinionActivity.this);
            opinionDialog.setOnClickListenerWithCancelAndConfirm(new OnClickCommonDialogListener() {
                @Override
                public void onConfirmListener() {
                    // Confirm opens ArticleDetailActivity with intent_type 4 and commentType 2,
                    // and this screen is not finished.
                    Intent intent = new Intent(OpinionActivity.this, ArticleDetailActivity.class);
                    intent.putExtra("intent_type", 4);
                    intent.putExtra("commentType", 2);
                    OpinionActivity.this.startActivity(intent);
                }
            });
            opinionDialog.show();
        } else {
            StatusCodeUtil.alertStatusCode(null, this, "pComment", commentBean.getCode());
        }
    }

    @Override
    public void onFailure(int type, String failureMsg) {
        // Both failure types show the same toast of the message; the type is not used.
        ToastCommon.toast(this, failureMsg);
    }
}
