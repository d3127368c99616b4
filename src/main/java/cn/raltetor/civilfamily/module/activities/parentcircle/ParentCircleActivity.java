/*
 * Runs the parent-circle screen: it loads a list of children, lets the user pick one, and lists
 * the parents linked to that child. For a child marked groupManager it also lets the user invite a
 * parent by phone number and relation, or remove linked parents. Loading starts in onCreate;
 * gMyChildrensSuccess stores the list and selects the first named child through initViewByStudent,
 * which resets the invite form and requests that child's parent list for gParentListSuccess to
 * draw. Picker choices, the phone watcher and the invite and delete replies all read and write the
 * shared fields mStudent, mParentType and mPhoneStr. A successful delete reloads the same parent
 * list.
 */
package cn.raltetor.civilfamily.module.activities.parentcircle;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.builder.OptionsPickerBuilder;
import cn.raltetor.civilfamily.dialog.CommonDialog;
import cn.raltetor.civilfamily.dialog.SingleDialog;
import cn.raltetor.civilfamily.listener.OnClickCommonDialogListener;
import cn.raltetor.civilfamily.listener.OnOptionsSelectListener;
import cn.raltetor.civilfamily.module.activities.addchild.ProvinceBean;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.utils.KeyBoardUtil;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;
import cn.raltetor.civilfamily.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class ParentCircleActivity extends MVPBaseActivity<ParentCircleContract.View, ParentCirclePresenter>
        implements ParentCircleContract.View {

    /**
     * View fields are package-visible because ParentCircleActivity$$ViewInjector assigns them;
     * they stay null until ButterKnife.inject runs in onCreate.
     */
    TextView mTitleTv;
    NestedScrollView mNestedScrollView;
    TextView mChildNameTv;
    LinearLayout mMangeLl;
    TextView mParentNameTv;
    EditText mPhoneEt;
    LinearLayout mBtLl;
    Button mInviteDefaultBt;
    Button mInviteHighBt;
    TextView mCircleTitleTv;
    LinearLayout mLl;
    LinearLayout mNoDataTv;
    /**
     * Children as returned in the reply, including entries with a null studentName; picker
     * positions refer to the named subset, not to positions in this list.
     */
    private List<ChildrensBean.DataBean> mChildrens;
    /**
     * Picker positions of the last chosen child and relation, passed to setSelectOptions when the
     * matching picker is built again.
     */
    private int mCurrentStudent;
    private int mCurrentParent;
    /**
     * Id of the chosen relation (2 to 13, or 1, taken from the picked ProvinceBean), or 0 while
     * none is chosen; while it is 0 the send button stays hidden.
     */
    private long mParentType;
    private static final int SELECT_CHILD = 0;
    private static final int SELECT_PARENT = 1;
    /**
     * Shared picker item list. It is cleared and refilled each time a picker opens and read again
     * in the selection callback, so options1 there indexes the list as built for that same picker.
     */
    private List<ProvinceBean> classItems1 = new ArrayList<>();
    /**
     * The currently selected child; its studentID goes into the invitation, parent-list and delete
     * requests.
     */
    private ChildrensBean.DataBean mStudent;
    /**
     * Trimmed phone text kept by the watcher; reset to null when a group-manager child is
     * selected.
     */
    String mPhoneStr;
    /**
     * Latest parent list for mStudent; when it is null or empty the circle area is collapsed.
     */
    private List<ParentsBean.DataBean> mParentsBeanData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parentcircle);
        // Must follow setContentView, because the injector looks up the views in the layout set
        // there.
        ButterKnife.inject(this);
        mTitleTv.setText(getString(R.string.parental_circle));
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mPhoneStr = editable.toString().trim();
                // The send button replaces the default one only when text is typed and a relation
                // is chosen. For example, typing any digit while mParentType is 0 still leaves
                // mInviteDefaultBt showing.
                if (TextUtils.isEmpty(mPhoneStr) || mParentType == 0) {
                    mInviteDefaultBt.setVisibility(View.VISIBLE);
                    mInviteHighBt.setVisibility(View.GONE);
                } else {
                    mInviteDefaultBt.setVisibility(View.GONE);
                    mInviteHighBt.setVisibility(View.VISIBLE);
                }
            }
        });
        // Requests the child list; the reply is handled in gMyChildrensSuccess, which fills
        // mChildrens.
        mPresenter.gMyChildrens(bindObs(getRequestService().gMyChildrens(1)));
    }


    /**
     * One click handler for every id wired by the injector; ids not listed fall through to the
     * default branch.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_iv:
                finish();
                break;
            case R.id.choose_child_ll:
                initOptionPicker(SELECT_CHILD);
                break;
            case R.id.choose_parent_ll:
                initOptionPicker(SELECT_PARENT);
                break;
            case R.id.invite_high_bt:
                // The number must be exactly 11 characters after trimming; any other length only
                // shows a toast and sends nothing.
                if (mPhoneStr.length() != 11) {
                    ToastCommon.toast(this, R.string.the_phone_number_incorrect);
                    return;
                }
                KeyBoardUtil.hideKey(mPhoneEt, this);
                // Sends the chosen child's id, the typed number and mParentType; the reply is
                // handled in gInvitationSuccess.
                mPresenter.gInvitation(bindObs(getRequestService().gInvitation(mStudent.getStudentID(), mPhoneStr, mParentType)));
            default:
                break;
        }
    }


    /**
     * Builds and shows a picker of either the named children or the 13 relations, passing the last
     * choice to setSelectOptions. The chosen position comes back through onOptionsSelect, which
     * acts on it according to the captured type.
     */
    private void initOptionPicker(final int type) {
        // Closes the soft keyboard tied to mPhoneEt before the picker is shown.
        KeyBoardUtil.hideKey(mPhoneEt, this);
        String title = null;
        int mark = 0;
        switch (type) {
            case SELECT_CHILD:
                title = getString(R.string.choose_child);
                mark = mCurrentStudent;
                // With no children loaded, whether the reply has not arrived yet or it was empty,
                // no picker is shown.
                if (mChildrens == null || mChildrens.size() == 0) {
                    ToastCommon.toast(this, R.string.no_certified_children);
                    return;
                }
                classItems1.clear();
                // Only children with a name are added, and each ProvinceBean id keeps the child's
                // position in mChildrens. initViewByStudent applies the same filter, so a picker
                // position maps to the same child. For example, names [A, null, B] show A and B,
                // and choosing position 1 selects B.
                for (int i = 0; i < mChildrens.size(); i++) {
                    if (mChildrens.get(i).getStudentName() != null) {
                        ProvinceBean provinceBean = new ProvinceBean(i, mChildrens.get(i).getStudentName(), getString(R.string.desc), getString(R.string.other_data));
                        classItems1.add(provinceBean);
                    }
                }
                break;

            case SELECT_PARENT:
                title = getString(R.string.choice_relationship);
                mark = mCurrentParent;
                classItems1.clear();
                // R.array.roles must hold at least 13 entries. Relation ids 2 to 13 take roles[1]
                // to roles[12] in order, and id 1 (roles[0]) is added last so it sits at the
                // bottom. Picker position 0 therefore gives id 2, and position 12 gives id 1.
                String[] select = getResources().getStringArray(R.array.roles);
                ProvinceBean provinceBean2 = new ProvinceBean(2, select[1], getString(R.string.desc), getString(R.string.other_data));
                classItems1.add(provinceBean2);
                ProvinceBean provinceBean3 = new ProvinceBean(3, select[2], getString(R.string.desc), getString(R.string.other_data));
                classItems1.add(provinceBean3);
                ProvinceBean provinceBean4 = new ProvinceBean(4, select[3], getString(R.string.desc), getString(R.string.other_data));
                classItems1.add(provinceBean4);
                ProvinceBean provinceBean5 = new ProvinceBean(5, select[4], getString(R.string.desc), getString(R.string.other_data));
                classItems1.add(provinceBean5);
                ProvinceBean provinceBean6 = new ProvinceBean(6, select[5], getString(R.string.desc), getString(R.string.other_data));
                classItems1.add(provinceBean6);
                ProvinceBean provinceBean7 = new ProvinceBean(7, select[6], getString(R.string.desc), getString(R.string.other_data));
                classItems1.add(provinceBean7);
                ProvinceBean provinceBean8 = new ProvinceBean(8, select[7], getString(R.string.desc), getString(R.string.other_data));
                classItems1.add(provinceBean8);
                ProvinceBean provinceBean9 = new ProvinceBean(9, select[8], getString(R.string.desc), getString(R.string.other_data));
                classItems1.add(provinceBean9);
                ProvinceBean provinceBean10 = new ProvinceBean(10, select[9], getString(R.string.desc), getString(R.string.other_data));
                classItems1.add(provinceBean10);
                ProvinceBean provinceBean11 = new ProvinceBean(11, select[10], getString(R.string.desc), getString(R.string.other_data));
                classItems1.add(provinceBean11);
                ProvinceBean provinceBean12 = new ProvinceBean(12, select[11], getString(R.string.desc), getString(R.string.other_data));
                classItems1.add(provinceBean12);
                ProvinceBean provinceBean13 = new ProvinceBean(13, select[12], getString(R.string.desc), getString(R.string.other_data));
                classItems1.add(provinceBean13);
                ProvinceBean provinceBean1 = new ProvinceBean(1, select[0], getString(R.string.desc), getString(R.string.other_data));
                classItems1.add(provinceBean1);
                break;
        }

        // The listener captures type, so one builder serves both pickers and the callback branches
        // on it.
        OptionsPickerView<Object> pvOptions = new OptionsPickerBuilder(ParentCircleActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                switch (type) {
                    case SELECT_CHILD:
                        // The picker position is passed straight through; it indexes the named
                        // subset that initViewByStudent rebuilds.
                        initViewByStudent(options1);
                        break;
                    case SELECT_PARENT:
                        // mCurrentParent keeps the position for the next preselection, while
                        // mParentType keeps the relation id that is sent with invitations.
                        String name = classItems1.get(options1).getName();
                        mCurrentParent = options1;
                        mParentNameTv.setText(name);
                        mParentType = classItems1.get(options1).getId();
                        // mParentType has just been set to a nonzero id, so only the phone text
                        // decides which invite button shows, the same rule the watcher applies.
                        if (TextUtils.isEmpty(mPhoneStr)) {
                            mInviteDefaultBt.setVisibility(View.VISIBLE);
                            mInviteHighBt.setVisibility(View.GONE);
                        } else {
                            mInviteDefaultBt.setVisibility(View.GONE);
                            mInviteHighBt.setVisibility(View.VISIBLE);
                        }

                        break;
                }

            }
        })
                .setDecorView(findViewById(R.id.activity_rootview))
                .setTitleText(title)
                .setContentTextSize(20)
                .setDividerColor(Color.GRAY)
                .setSelectOptions(mark) //设置默认显示的选择项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.GRAY)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.color_green))
                .setTitleColor(getResources().getColor(R.color.color_text_default))
                .setTitleSize(14)
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setBackgroundId(0x80000000)
                .build();
        // setPicker receives the list filled above, which is also the list the callback reads
        // from.
        pvOptions.setPicker(classItems1);
        pvOptions.show();

    }


    @Override
    public void gMyChildrensSuccess(ChildrensBean childrensBean) {
        if (childrensBean.getCode() == HttpResponseCode.STATUS_OK) {
            if (childrensBean.getData() == null || childrensBean.getData().size() == 0) {
                mNestedScrollView.setVisibility(View.GONE);
                mNoDataTv.setVisibility(View.VISIBLE);
                return;
            }
            mNestedScrollView.setVisibility(View.VISIBLE);
            mNoDataTv.setVisibility(View.GONE);
            mChildrens = childrensBean.getData();
            // Selects the first named child, which also requests its parent list.
            initViewByStudent(0);

        } else {
            StatusCodeUtil.alertStatusCode(null, this, "gMyChildrens", childrensBean.getCode());
        }
    }

    @Override
    public void gParentListSuccess(ParentsBean parentsBean) {
        // Clearing first stops rows from earlier calls, after switching child or deleting a
        // parent, from piling up.
        mLl.removeAllViews();
        mCircleTitleTv.setVisibility(View.INVISIBLE);
        if (parentsBean.getCode() == HttpResponseCode.STATUS_OK) {
            mParentsBeanData = parentsBean.getData();
            if (mParentsBeanData == null || mParentsBeanData.size() == 0) {
                mCircleTitleTv.setVisibility(View.INVISIBLE);
                mLl.setVisibility(View.GONE);
                return;
            }
            mCircleTitleTv.setVisibility(View.VISIBLE);
            mLl.setVisibility(View.VISIBLE);
            View circleMange = View.inflate(this, R.layout.item_circle_mange, null);
            ImageView manageIv = circleMange.findViewById(R.id.mange_iv);
            TextView manageNameTv = circleMange.findViewById(R.id.mange_name_tv);
            TextView manageTv = circleMange.findViewById(R.id.mange_tv);
            final ParentsBean.DataBean dataBean = mParentsBeanData.get(0);
            manageTv.setText(dataBean.getParentPhoneNumber());
            initParentRelated(dataBean.getStudentParentRelation(), manageIv, manageNameTv);
            mLl.addView(circleMange);
            List<ParentsBean.DataBean> parentsTemp = new ArrayList<>();
            parentsTemp.addAll(mParentsBeanData);
            parentsTemp.remove(0);
            // The row count is the remaining list size divided by two, rounded up. For example, 4
            // parents leave 3 after the header, so 3/2 = 1, plus 1 for the remainder, gives 2
            // rows, and the second row holds one parent.
            int size = parentsTemp.size() / 2;
            int judge = parentsTemp.size() % 2;
            if (judge > 0) {
                size = size + 1;
            }
            for (int i = 0; i < size; i++) {
                View circle = View.inflate(this, R.layout.item_circle, null);
                ImageView firstIv = circle.findViewById(R.id.first_iv);
                TextView firstNameTv = circle.findViewById(R.id.first_name_tv);
                TextView firstTv = circle.findViewById(R.id.first_tv);
                ImageView firstDeleteIv = circle.findViewById(R.id.first_delete_iv);
                firstDeleteIv.setVisibility(View.GONE);
                CardView cv2 = circle.findViewById(R.id.cv2);
                ImageView secondIv = circle.findViewById(R.id.second_iv);
                TextView secondNameTv = circle.findViewById(R.id.second_name_tv);
                TextView secondTv = circle.findViewById(R.id.second_tv);
                ImageView secondDeleteIv = circle.findViewById(R.id.second_delete_iv);
                secondDeleteIv.setVisibility(View.GONE);
                final ParentsBean.DataBean dataBean1 = parentsTemp.get(i * 2);
                firstTv.setText(dataBean1.getParentPhoneNumber());
                initParentRelated(dataBean1.getStudentParentRelation(), firstIv, firstNameTv);
                // Declared final so the delete listener below can capture it.
                final ParentsBean.DataBean dataBean2;
                // The last row of an odd remainder has no second parent, so cv2 is made INVISIBLE,
                // which keeps its layout space, and dataBean2 stays null. For example, with 3
                // remaining, row 1 starts at index 2, which equals size - 1.
                if (parentsTemp.size() - 1 == i * 2) {
                    cv2.setVisibility(View.INVISIBLE);
                    dataBean2 = null;
                } else {
                    dataBean2 = parentsTemp.get(i * 2 + 1);
                    secondTv.setText(dataBean2.getParentPhoneNumber());
                    initParentRelated(dataBean2.getStudentParentRelation(), secondIv, secondNameTv);
                }
                // Delete icons are shown and wired only when the selected child is marked
                // groupManager. Each icon asks for confirmation in a CommonDialog, then calls
                // gRelieveRelation with that parent's id and the child's studentID.
                if (mStudent.isGroupManager()) {
                    firstDeleteIv.setVisibility(View.VISIBLE);
                    secondDeleteIv.setVisibility(View.VISIBLE);

                    firstDeleteIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonDialog commonDialog = new CommonDialog(ParentCircleActivity.this, "", getString(R.string.delete_parent_circle), "");
                            commonDialog.setOnClickListenerWithCancelAndConfirm(new OnClickCommonDialogListener() {
                                @Override
                                public void onConfirmListener() {

                                    // The reply is handled in gRelieveRelationSuccess, which
                                    // reloads this list.
                                    mPresenter.gRelieveRelation(bindObs(getRequestService().gRelieveRelation(dataBean1.getParentId(), mStudent.getStudentID())));
                                }
                            });
                            commonDialog.show();
                            commonDialog.setConfirmText(getString(R.string.delete));
                        }
                    });

                    secondDeleteIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonDialog commonDialog = new CommonDialog(ParentCircleActivity.this, "", getString(R.string.delete_parent_circle), "");
                            commonDialog.setOnClickListenerWithCancelAndConfirm(new OnClickCommonDialogListener() {
                                @Override
                                public void onConfirmListener() {

                                    mPresenter.gRelieveRelation(bindObs(getRequestService().gRelieveRelation(dataBean2.getParentId(), mStudent.getStudentID())));
                                }
                            });
                            commonDialog.show();
                            commonDialog.setConfirmText(getString(R.string.delete));
                        }
                    });
                } else {
                    firstDeleteIv.setVisibility(View.GONE);
                    secondDeleteIv.setVisibility(View.GONE);
                }
                mLl.addView(circle);
            }

        } else {
            StatusCodeUtil.alertStatusCode(null, this, "none", parentsBean.getCode());
        }
    }

    @Override
    public void gInvitationSuccess(InvitationBean invitationBean) {
        // On OK only a dialog is shown; the phone text and chosen relation stay as they were.
        if (invitationBean.getCode() == HttpResponseCode.STATUS_OK) {
            SingleDialog singleDialog = new SingleDialog(this, "", getString(R.string.invitation_success));

            singleDialog.show();
        } else {
            StatusCodeUtil.alertStatusCode(null, this, "gInvitation", invitationBean.getCode());
        }
    }

    @Override
    public void gRelieveRelationSuccess(RelieveRelationBean relieveRelationBean) {
        // On success, reloads the same child's parent list so that gParentListSuccess redraws the
        // circle without the removed parent.
        if (relieveRelationBean.getCode() == HttpResponseCode.STATUS_OK) {
            ToastCommon.toast(this, R.string.successfully_deleted);

            mPresenter.gParentList(bindObs(getRequestService().gParentList(mStudent.getStudentID())));
        } else {
            StatusCodeUtil.alertStatusCode(null, this, "gRelieveRelation", relieveRelationBean.getCode());
        }
    }

    @Override
    public void onFailure(int type, String failureMsg) {
        ToastCommon.toast(this, failureMsg);
    }

    /**
     * Makes the child at position options1 of the named subset current. It rebuilds that subset
     * from mChildrens, shows the name, sets the manager-only controls and requests the parent
     * list. options1 must lie within the subset.
     */
    private void initViewByStudent(int options1) {
        mCurrentStudent = options1;
        List<ChildrensBean.DataBean> childrensTemp = new ArrayList<>();
        for (int i = 0; i < mChildrens.size(); i++) {
            if (mChildrens.get(i).getStudentName() != null) {
                childrensTemp.add(mChildrens.get(i));
            }
        }
        mStudent = childrensTemp.get(options1);
        mChildNameTv.setText(mStudent.getStudentName());
        // For a group manager the invite form goes back to its empty state: the relation text
        // shows the prompt, the position and id return to 0, and the phone field is cleared.
        if (mStudent.isGroupManager()) {
            mMangeLl.setVisibility(View.VISIBLE);
            mInviteDefaultBt.setVisibility(View.VISIBLE);
            mInviteHighBt.setVisibility(View.GONE);
            mBtLl.setVisibility(View.VISIBLE);
            mParentNameTv.setText(getString(R.string.please_choose));
            mCurrentParent = 0;
            mParentType = 0;
            // setText fires the watcher, which sets mPhoneStr to an empty string and shows the
            // default button; the next line then sets mPhoneStr to null.
            mPhoneEt.setText("");
            mPhoneStr = null;

        } else {
            // For a non-manager both the invite form and its buttons are hidden, and the earlier
            // form values are left as they were.
            mMangeLl.setVisibility(View.GONE);
            mBtLl.setVisibility(View.GONE);
        }
        // The reply is handled in gParentListSuccess.
        mPresenter.gParentList(bindObs(getRequestService().gParentList(mStudent.getStudentID())));
    }

    /**
     * parentType is 1-based against R.array.roles, so type 3 shows roles[2]. Type 1 replaces that
     * text with R.string.other. Types 12 and 13 reuse the icons of 10 and 11, and any other value
     * leaves the image unchanged.
     */
    private void initParentRelated(int parentType, ImageView manageIv, TextView manageNameTv) {
        String[] roles = getResources().getStringArray(R.array.roles);
        // A parentType below 1 or beyond the array length throws ArrayIndexOutOfBoundsException
        // here, before the switch runs.
        manageNameTv.setText(roles[parentType - 1]);
        switch (parentType) {
            case 1:
                manageIv.setImageResource(R.mipmap.ic_choose_other);
                manageNameTv.setText(getString(R.string.other));
                break;
            case 2:
                manageIv.setImageResource(R.mipmap.ic_role2);
                break;
            case 3:
                manageIv.setImageResource(R.mipmap.ic_role3);
                break;
            case 4:
                manageIv.setImageResource(R.mipmap.ic_role4);
                break;
            case 5:
                manageIv.setImageResource(R.mipmap.ic_role5);
                break;
            case 6:
                manageIv.setImageResource(R.mipmap.ic_role6);
                break;
            case 7:
                manageIv.setImageResource(R.mipmap.ic_role7);
                break;
            case 8:
                manageIv.setImageResource(R.mipmap.ic_role8);
                break;
            case 9:
                manageIv.setImageResource(R.mipmap.ic_role9);
                break;
            case 10:
                manageIv.setImageResource(R.mipmap.ic_role10);
                break;
            case 11:
                manageIv.setImageResource(R.mipmap.ic_role11);
                break;
            case 12:
                manageIv.setImageResource(R.mipmap.ic_role10);
                break;
            case 13:
                manageIv.setImageResource(R.mipmap.ic_role11);
                break;

            default:
                break;
        }
    }
}
