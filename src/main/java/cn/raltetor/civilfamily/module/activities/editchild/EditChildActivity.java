/*
 * Edits an existing person's record, pre-filled from a bean passed in the launching intent. The
 * screen keeps its current choices (sex, institution ID, menu ID, nursing type, relation) in
 * fields. Sex is picked in a dialog, the institution and relation come back from other activities
 * through onActivityResult, and the menu and nursing lists are fetched through the presenter. Each
 * fetch returns in a *Success callback, which fills the shared item list and opens a picker that
 * writes the chosen entry back into the fields. Save checks the fields in a fixed order, then
 * sends one modify request and closes the screen when the server reports success.
 */
package cn.raltetor.civilfamily.module.activities.editchild;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.builder.OptionsPickerBuilder;
import cn.raltetor.civilfamily.dialog.SexSelectDialog;
import cn.raltetor.civilfamily.listener.OnItemSelectedListener;
import cn.raltetor.civilfamily.listener.OnOptionsSelectListener;
import cn.raltetor.civilfamily.module.activities.addchild.ClassBean;
import cn.raltetor.civilfamily.module.activities.addchild.NurseBean;
import cn.raltetor.civilfamily.module.activities.addchild.PensionMenuBean;
import cn.raltetor.civilfamily.module.activities.addchild.ProvinceBean;
import cn.raltetor.civilfamily.module.activities.childinfo.ChildListBean;
import cn.raltetor.civilfamily.module.activities.chooseparent.ChooseParentActivity;
import cn.raltetor.civilfamily.module.activities.schoolsearch.SchoolSearchActivity;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.utils.KeyBoardUtil;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.StringUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;
import cn.raltetor.civilfamily.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: EditChildActivity
 */
public class EditChildActivity extends MVPBaseActivity<EditChildContract.View, EditChildPresenter> implements EditChildContract.View{

    /**
     * Package-private so the view injector can assign them.
     */
    TextView mTitleTv;
    EditText mNameEt;
    TextView mSexTv;
    TextView mSchoolTv;
    TextView mClassTv;
    TextView mNurseTv;
    TextView mParentTv;
    ImageView iv_right;

    /**
     * 性别选择
     */
    private static final int SELECT_SEX = 1;
    /**
     * 班级选择
     */
    private static final int SELECT_CLASS = 2;
    /**
     * 护理选择
     */
    private static final int SELECT_NURSE = 3;

    /**
     * Request codes that let onActivityResult tell the institution search result from the relation
     * choice.
     */
    private static final int RESULT_SCHOOL = 100;
    private static final int RESULT_PARENT = 101;

    private OptionsPickerView<Object> pvOptions;
    private String mSchoolId;
    private String mMenuId;
    /**
     * Display items for whichever picker is open. The class and nursing pickers share it, so it is
     * cleared before each refill and its index i matches index i of mMenuBean or mNurseData.
     */
    private List<ProvinceBean> classItems1 = new ArrayList<>();
    private List<PensionMenuBean.DateBean> mMenuBean;
    private List<NurseBean.DateBean> mNurseData;

    /**
     * 护理Id
     */
    private int mNurseId = -1;

    /**
     * 当前儿女与父母关系
     */
    private int mStudentParentRelation = -1;
    /**
     * 1 means man, 2 means woman, -1 means nothing chosen yet.
     */
    private int mStudentSex = -1;


    /**
     * The record being edited. Its ID is sent back unchanged on save.
     */
    private ChildListBean.DataBean mDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editchild);
        // Must run after setContentView and before any bound field is touched, or those fields are
        // still null.
        ButterKnife.inject(this);
        mTitleTv.setText(getString(R.string.info_edit));

        InputFilter inputFilter = new InputFilter() {
            // Matches any one character that is not an ASCII letter, digit, underscore or a
            // character in the CJK range U+4E00 to U+9FA5.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                // Returning "" drops the whole inserted chunk if any character in it is
                // disallowed. Pasting "Ann!" inserts nothing, while returning null keeps the input
                // as typed.
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };

        // The character filter runs first, then the length filter caps the name at 10 characters.
        mNameEt.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(10)});

        mDataBean = getIntent().getParcelableExtra("intent_childbean");

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNameEt.setText("");
            }
        });


        // For a cancelled record, the institution and menu IDs are cleared and "-" is shown in
        // their places. The class text is also emptied, so the save checks ask for a fresh choice.
        if (true==mDataBean.getCancellation()) {
            mDataBean.setRelationMenuUUID(null);
            mDataBean.setRelationMenu("-");
            mDataBean.setPensionInstitutionsUUID(null);
            mDataBean.setPensionInstitutions("-");
            mDataBean.setGradeName("");
        }

        mNameEt.setText(mDataBean.getStudentName());
        // Any stored value other than 1 is shown as woman.
        mSexTv.setText(getString(mDataBean.getStudentSex() == 1 ? R.string.man : R.string.woman));
        mStudentSex = mDataBean.getStudentSex();
        mSchoolTv.setText(mDataBean.getPensionInstitutions());
        mSchoolId = mDataBean.getPensionInstitutionsUUID();
        mClassTv.setText(mDataBean.getRelationMenu());
        mNurseTv.setText(mDataBean.getNursingTypeStr());
        mMenuId = mDataBean.getRelationMenuUUID();
        // A stored relation of 0 is treated as 1. Relations are 1-based, so the label index is
        // relation minus one: relation 2 shows roles[1].
        mStudentParentRelation = mDataBean.getTheElderlyDependentsRelation()==0?1:mDataBean.getTheElderlyDependentsRelation();
        mNurseId = mDataBean.getNursingType();
        String[] roles = getResources().getStringArray(R.array.roles);
        mParentTv.setText(roles[mStudentParentRelation-1]);
    }

    public void onViewClicked(View view) {
        // The injector routes every bound click here, and the case is picked by view ID.
        switch (view.getId()) {
            case R.id.toolbar_left_iv:
                finish();
                break;
            case R.id.sex_ll:
                SexSelectDialog sexSelectDialog = new SexSelectDialog(this);
                List<String> list = new ArrayList<>();
                list.add(getString(R.string.man));
                list.add(getString(R.string.woman));
                // The dialog's preselected index is the sex code minus one, so 1 selects "man" at
                // position 0.
                sexSelectDialog.setData(list, mStudentSex - 1);
                sexSelectDialog.setTitle(getString(R.string.choose_sex));
                sexSelectDialog.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // Turns the list position back into the stored code: position 0 becomes 1
                        // and position 1 becomes 2.
                        mStudentSex = position == 0 ? 1 : 2;
                        mSexTv.setText(getString(position == 0 ? R.string.man : R.string.woman));
                    }
                });
                sexSelectDialog.show();
                break;
            case R.id.school_ll:
                Intent intent = new Intent(this, SchoolSearchActivity.class);
                startActivityForResult(intent, RESULT_SCHOOL);
                break;
            case R.id.class_ll:
                // The menu list is requested per institution, so an institution must be chosen
                // first.
                if (StringUtil.isEmptyWithString(mSchoolId)) {
                    ToastCommon.toast(this, getString(R.string.choose_school));
                    return;
                }
                // The reply arrives in gMunuSuccess, which builds and opens the class picker.
                mPresenter.gMunu(bindObs(getRequestService().gPensionMenu(mSchoolId)));
                break;
            case R.id.nurse_ll:
                mPresenter.pNurse(bindObs(getRequestService().gNurse()));
                break;
            case R.id.parent_ll:
                Intent chooseParentIntent = new Intent(this, ChooseParentActivity.class);
                chooseParentIntent.putExtra("type", 1);
                startActivityForResult(chooseParentIntent, RESULT_PARENT);
                break;
            case R.id.save_bt:
                // Checks run in this order, and only the first failing one shows its toast before
                // the handler returns.
                if (StringUtil.isEmptyWithString(mNameEt.getText().toString().trim())) {
                    ToastCommon.toast(this, getString(R.string.input_name));
                    return;
                }
                if (mStudentSex == -1) {
                    ToastCommon.toast(this, getString(R.string.please_choose_sex));
                    return;
                }
                if (StringUtil.isEmptyWithString(mSchoolId)) {
                    ToastCommon.toast(this, getString(R.string.please_choose_school));
                    return;
                }
                if (StringUtil.isEmptyWithString(mMenuId)) {
                    ToastCommon.toast(this, getString(R.string.please_choose_class));
                    return;
                }
                if (mNurseId == -1) {
                    ToastCommon.toast(this, getString(R.string.please_choose_nurse));
                    return;
                }
                if (mStudentParentRelation == -1) {
                    ToastCommon.toast(this, getString(R.string.please_choose_parent));
                    return;
                }

                // The institution and menu names are read from the TextViews and sent together
                // with their IDs. The ID from the original record keeps the edit on the same
                // person.
                PEditChildInfo pEditChildInfo = new PEditChildInfo();
                pEditChildInfo.setTheElderlyID(mDataBean.getStudentID());
                pEditChildInfo.setTheElderlyName(mNameEt.getText().toString().trim());
                pEditChildInfo.setTheElderlySex(mStudentSex);
                pEditChildInfo.setTheElderlyDependentsRelation(mStudentParentRelation);
                pEditChildInfo.setPensionInstitutions(mSchoolTv.getText().toString().trim());
                pEditChildInfo.setPensionInstitutionsUUID(mSchoolId);
                pEditChildInfo.setRelationMenuUUID(mMenuId);
                pEditChildInfo.setRelationMenu(mClassTv.getText().toString().trim());
                pEditChildInfo.setNursingType(mNurseId);
                mPresenter.pEditChild(bindObs(getRequestService().pModifyChild(pEditChildInfo)));
                break;
            case R.id.base_ll:
                KeyBoardUtil.hideKey(mNameEt, this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_SCHOOL:
                // A cancelled or empty result leaves the current choice untouched.
                if (RESULT_OK == resultCode && data != null) {
                    String schoolName = data.getStringExtra("intent_schoolname");
                    mSchoolTv.setText(schoolName);
                    mSchoolId = data.getStringExtra("intent_schoolid");
                    // A new institution invalidates the old menu choice, so the menu ID is cleared
                    // and the class row shows the prompt again.
                    mClassTv.setText(getString(R.string.please_choose));
                    mMenuId = null;
                }
                break;
            case RESULT_PARENT:
                if (RESULT_OK == resultCode && data != null) {
                    // Defaults to 1 when the extra is absent. The label uses the same 1-based
                    // index into roles as in onCreate.
                    mStudentParentRelation = data.getIntExtra("parentType", 1);
                    String[] roles = getResources().getStringArray(R.array.roles);
                    mParentTv.setText(roles[mStudentParentRelation-1]);
                }
                break;
        }
    }
    private void clearSelect() {
        // Called at the start of each fetch callback so the items from an earlier picker do not
        // build up.
        classItems1.clear();
    }

    /**
     * 条件选择器初始化
     *  @param type 弹窗标识type
     *
     */
    private void initOptionPicker(final int type) {
        KeyBoardUtil.hideKey(mNameEt, this);
        String title = null;
        // Each type other than class and nursing leaves the title null.
        switch (type) {
            case SELECT_CLASS:
                title = getString(R.string.choose_class);
                break;
            case SELECT_NURSE:
                title = getString(R.string.choice_nurse);
                break;
        }

        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String content = "";
                // options1 is the position in classItems1, which lines up with the fetched list,
                // so the matching entry's name is shown and its ID is stored. Both lists are read
                // at selection time, not at build time.
                switch (type) {
                    case SELECT_CLASS:
                        content = mMenuBean.get(options1).getRelationMenu();
                        mClassTv.setText(content);
                        mMenuId = mMenuBean.get(options1).getRelationMenuUUID();
                        break;
                    case SELECT_NURSE:
                        content = mNurseData.get(options1).getNursingName();
                        mNurseTv.setText(content);
                        mNurseId = mNurseData.get(options1).getNursingType();
                        break;
                }
            }
        })
                .setDecorView(findViewById(R.id.activity_rootview))
                .setTitleText(title)
                .setContentTextSize(20)
                .setDividerColor(Color.GRAY)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.GRAY)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setBackgroundId(0x80000000)
                .build();
        // Every case shows the same shared classItems1 list, filled by the callback before this
        // call.
        switch (type) {
            case SELECT_SEX:
                pvOptions.setPicker(classItems1);
                break;
            case SELECT_CLASS:
                pvOptions.setPicker(classItems1, null, null);
                break;
            case SELECT_NURSE:
                pvOptions.setPicker(classItems1);
                break;
        }
        pvOptions.show();
    }

    @Override
    public void gClassSuccess(ClassBean classBean) {
        clearSelect();
        // The status code from the response body decides between opening the picker and showing
        // the error alert.
        if (classBean.getCode() == HttpResponseCode.STATUS_OK) {
            initOptionPicker(SELECT_CLASS);
        } else {
            StatusCodeUtil.alertStatusCode(null, this, "none", classBean.getCode());
        }
    }

    @Override
    public void pEditChildSuccess(EditChildBean editChildBean) {
        // Only a success status closes the screen. Any other code goes to the shared status alert,
        // and the edits stay on screen.
        if (editChildBean.getCode() == HttpResponseCode.STATUS_OK) {
            ToastCommon.toastSuccess(this,getString(R.string.successfully_modified));
            finish();
        } else {
            StatusCodeUtil.alertStatusCode(null, this, "pModifyChild", editChildBean.getCode());
        }
    }

    @Override
    public void gMunuSuccess(PensionMenuBean pensionMenuBean) {
        clearSelect();
        if (pensionMenuBean.getCode() == HttpResponseCode.STATUS_OK) {
            // A null or empty menu list shows a toast and no picker. Otherwise each entry becomes
            // one picker item at the same index.
            if (pensionMenuBean.getData() != null && pensionMenuBean.getData().size() > 0) {
                mMenuBean = pensionMenuBean.getData();
                for (int i = 0; i < mMenuBean.size(); i++) {
                    classItems1.add(new ProvinceBean(i, mMenuBean.get(i).getRelationMenu(), getString(R.string.desc), getString(R.string.other_data)));
                }
                initOptionPicker(SELECT_CLASS);
            } else {
                ToastCommon.toast(this, "关联菜单数据为空");
            }
        } else {
            StatusCodeUtil.alertStatusCode(null, this, "none", pensionMenuBean.getCode());
        }
    }

    @Override
    public void pNurseSuccess(NurseBean nurseBean) {
        clearSelect();
        if (nurseBean.getCode() == HttpResponseCode.STATUS_OK) {
            // With null data the item list stays empty after the clear, and the picker still
            // opens.
            if (nurseBean.getData() != null) {
                mNurseData = nurseBean.getData();
                for (int i = 0; i < mNurseData.size(); i++) {
                    classItems1.add(new ProvinceBean(i, mNurseData.get(i).getNursingName(), getString(R.string.desc), getString(R.string.other_data)));
                }
            }
            initOptionPicker(SELECT_NURSE);
        } else {
            StatusCodeUtil.alertStatusCode(null, this, "none", nurseBean.getCode());
        }
    }

    @Override
    public void onFailure(int type, String failureMsg) {
        // The failure type is ignored, and every request failure shows the same kind of toast.
        ToastCommon.toast(this, failureMsg);
    }

}
