/*
 * Collects a new child's name, sex, school, class menu, nursing type and parent relation, then
 * submits them through the presenter. Clicks arrive in onViewClicked from the injected listeners.
 * The school and the parent relation come back from other screens through onActivityResult. The
 * class menus and nursing options are fetched from the server, and their success callbacks fill
 * the shared classItems1 list and open a picker whose first-wheel index picks the entry and writes
 * its id back. A value of -1 or null in a selection field means nothing is chosen yet, and save
 * will not submit until every field is set. A successful add removes the stored "is_new" relation
 * and closes the screen.
 */
package cn.raltetor.civilfamily.module.activities.addchild;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.builder.OptionsPickerBuilder;
import cn.raltetor.civilfamily.dialog.SexSelectDialog;
import cn.raltetor.civilfamily.listener.OnItemSelectedListener;
import cn.raltetor.civilfamily.listener.OnOptionsSelectListener;
import cn.raltetor.civilfamily.module.activities.chooseparent.ChooseParentActivity;
import cn.raltetor.civilfamily.module.activities.schoolsearch.SchoolSearchActivity;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.utils.KeyBoardUtil;
import cn.raltetor.civilfamily.utils.SPUtil;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.StringUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;
import cn.raltetor.civilfamily.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddChildActivity extends MVPBaseActivity<AddChildContract.View, AddChildPresenter> implements AddChildContract.View {

    /**
     * Request codes for startActivityForResult. They must stay distinct so that onActivityResult
     * can tell the school result from the parent result.
     */
    private static final int RESULT_SCHOOL = 100;
    private static final int RESULT_PARENT = 101;
    /**
     * Modes for initOptionPicker. Only SELECT_CLASS and SELECT_NURSE set a title, items and a
     * select action; any other value builds and shows a picker with no title and no items.
     */
    private static final int SELECT_SEX = 1;
    private static final int SELECT_CLASS = 2;
    private static final int SELECT_NURSE = 3;

    /**
     * Assigned by AddChildActivity$$ViewInjector during ButterKnife.inject. They are
     * package-private so that the injector can write them, and they are null before inject and
     * after reset.
     */
    TextView mTitleTv;
    EditText mNameEt;
    TextView mSexTv;
    TextView mNurseTv;
    TextView mSchoolTv;
    TextView mClassTv;
    TextView mParentTv;

    /**
     * -1 until chosen; after that it is a 1-based index into R.array.roles, read as roles[relation
     * - 1], so a value of 1 shows the first role.
     */
    private int mStudentParentRelation = -1;
    /**
     * -1 until chosen, then 1 for man or 2 for woman. The sex dialog receives mStudentSex - 1,
     * which is 0 or 1 once a sex is set and -2 before that.
     */
    private int mStudentSex = -1;
    /**
     * Set from the school search result, and required before the class menus can be requested or
     * the child can be saved.
     */
    private String mSchoolId;
    /**
     * UUID of the chosen relation menu. It is set back to null whenever the school changes,
     * because menus are fetched per school.
     */
    private String mMenuId;
    /**
     * Nursing type of the chosen entry; -1 until a nurse option is picked.
     */
    private int mNurseId = -1;
    /**
     * The latest server lists. The picker's options1 index is looked up in these, so they must
     * keep the same order as the items built into classItems1.
     */
    private List<NurseBean.DateBean> mNurseData;
    private List<PensionMenuBean.DateBean> mBeanData;
    /*联级*/
    private OptionsPickerView<Object> pvOptions;
    /**
     * Items shared by the class picker and the nurse picker. Each success callback clears the list
     * before refilling it, so the two lists never mix.
     */
    private List<ProvinceBean> classItems1 = new ArrayList<>();  // 一级选项的各个数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addchild);
        // Must run before any bound field is used, because mTitleTv is still null until this call.
        ButterKnife.inject(this);
        mTitleTv.setText(getString(R.string.add_child));
        // Rejects a whole insertion if it holds any character other than ASCII letters, digits,
        // underscore or characters in U+4E00 to U+9FA5. Returning an empty string drops the typed
        // or pasted text, and returning null keeps it. Example: pasting "Tom1" is accepted, while
        // pasting "Tom 1" is dropped entirely because of the space.
        InputFilter inputFilter = new InputFilter() {
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    return "";
                } else {
                    return null;
                }
            }
        };
        // The character filter runs first, then LengthFilter caps the name at 10 characters.
        mNameEt.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(10)});

        // A stored "is_new" value other than -1 pre-fills the parent relation. That value must lie
        // between 1 and the number of roles, since it is used as roles[value - 1].
        int childParent = SPUtil.getInt(this, "is_new");
        if (childParent != -1) {
            mStudentParentRelation = SPUtil.getInt(this, "is_new");
            String[] roles = getResources().getStringArray(R.array.roles);
            mParentTv.setText(roles[mStudentParentRelation - 1]);
        }
    }

    /**
     * Handles every click bound in the injector by switching on the view id; any id not listed
     * falls to default and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_iv:
                finish();
                break;
            case R.id.base_ll:
                KeyBoardUtil.hideKey(mNameEt, this);
                break;
            case R.id.sex_ll:
                SexSelectDialog sexSelectDialog = new SexSelectDialog(AddChildActivity.this);
                List<String> list = new ArrayList<>();
                list.add(getString(R.string.man));
                list.add(getString(R.string.woman));
                // Pre-selects the current choice: index 0 for man, 1 for woman.
                sexSelectDialog.setData(list, mStudentSex - 1);
                sexSelectDialog.setTitle(getString(R.string.choose_sex));
                sexSelectDialog.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // Maps dialog position 0 to sex code 1, and any other position to 2.
                        mStudentSex = position == 0 ? 1 : 2;
                        mSexTv.setText(getString(position == 0 ? R.string.man : R.string.woman));
                    }
                });
                sexSelectDialog.show();
                break;
            case R.id.school_ll:
                Intent intent = new Intent(this, SchoolSearchActivity.class);
                // The chosen school comes back through onActivityResult under RESULT_SCHOOL.
                startActivityForResult(intent, RESULT_SCHOOL);
                break;
            case R.id.class_ll:
                // Class menus are loaded per school, so without a school id the user only sees a
                // prompt.
                if (StringUtil.isEmptyWithString(mSchoolId)) {
                    ToastCommon.toast(this, getString(R.string.choose_school));
                    return;
                }
                // The response arrives in gMunuSuccess, which builds the items and opens the class
                // picker.
                mPresenter.gMunu(bindObs(getRequestService().gPensionMenu(mSchoolId)));
                break;
            case R.id.nurse_ll:
                // Nursing options do not depend on the school, and pNurseSuccess opens their
                // picker.
                mPresenter.pNurse(bindObs(getRequestService().gNurse()));
                break;
            case R.id.parent_ll:
                Intent chooseParentIntent = new Intent(this, ChooseParentActivity.class);
                chooseParentIntent.putExtra("type", 1);
                // The relation comes back as the parentType extra under RESULT_PARENT.
                startActivityForResult(chooseParentIntent, RESULT_PARENT);
                break;
            case R.id.save_bt:
                // Checks run in form order: name, sex, school, class, nurse, parent. The first
                // missing field shows its toast and returns, so only one message appears per tap.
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
                // The school and class names are read back from their TextViews, so those labels
                // must still show the selected values. Choosing a new school resets the class
                // label and mMenuId together, and the class check above then catches it.
                AddPensionBean info = new AddPensionBean(mNameEt.getText().toString().trim(), mStudentSex, mSchoolId, mSchoolTv.getText().toString().trim(), mClassTv.getText().toString().trim(), mMenuId, mNurseId, mStudentParentRelation);
                mPresenter.pAddChild(bindObs(getRequestService().pAddChild(info)));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_SCHOOL:
                // Cancelled or empty results change nothing.
                if (RESULT_OK == resultCode && data != null) {
                    String schoolName = data.getStringExtra("intent_schoolname");
                    mSchoolTv.setText(schoolName);
                    mSchoolId = data.getStringExtra("intent_schoolid");
                    // A new school makes the old class invalid. The label returns to the prompt
                    // and mMenuId is cleared, so save asks for a class again.
                    mClassTv.setText(getString(R.string.please_choose));
                    mMenuId = null;
                }
                break;
            case RESULT_PARENT:
                if (RESULT_OK == resultCode && data != null) {
                    // Falls back to relation 1, the first role, when the extra is missing.
                    mStudentParentRelation = data.getIntExtra("parentType", 1);
                    String[] roles = getResources().getStringArray(R.array.roles);
                    mParentTv.setText(roles[mStudentParentRelation - 1]);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 清空联级选项数据
     */
    private void clearSelect() {
        classItems1.clear();
    }

    /**
     * 配置联级滚轮属性
     */
    private void initOptionPicker(final int type) {
        // Hides the keyboard of the name field before the picker is built and shown.
        KeyBoardUtil.hideKey(mNameEt, AddChildActivity.this);
        String title = null;
        switch (type) {
            case SELECT_CLASS:
                title = getString(R.string.choose_class);
                break;
            case SELECT_NURSE:
                title = getString(R.string.choice_nurse);
                break;
            default:
                break;
        }
        // A new picker is built on every call, and its select callback maps options1 back to the
        // list classItems1 was built from. Example: with menus [A, B], picking the second row
        // gives options1 = 1, so mClassTv shows B and mMenuId becomes B's relation menu UUID.
        pvOptions = new OptionsPickerBuilder(AddChildActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String option1 = null;
                switch (type) {
                    case SELECT_CLASS:
                        option1 = mBeanData.get(options1).getRelationMenu();
                        mClassTv.setText(option1);
                        mMenuId = mBeanData.get(options1).getRelationMenuUUID();
                        break;
                    case SELECT_NURSE:
                        option1 = mNurseData.get(options1).getNursingName();
                        mNurseTv.setText(option1);
                        mNurseId = mNurseData.get(options1).getNursingType();
                        break;
                    default:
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
                .setBackgroundId(0x80000000) //设置外部遮罩颜色
                .build();

        // Both modes feed the same classItems1. The class mode uses the three-level overload with
        // null second and third levels, and the nurse mode uses the one-list overload.
        switch (type) {
            case SELECT_CLASS:
                pvOptions.setPicker(classItems1, null, null);
                break;
            case SELECT_NURSE:
                pvOptions.setPicker(classItems1);
                break;
            default:
                break;
        }
        pvOptions.show();
    }

    @Override
    public void pAddChildSuccess(AddChildBean addChildBean) {
        if (addChildBean.getCode() == HttpResponseCode.STATUS_OK) {
            ToastCommon.toastSuccess(this, getString(R.string.add_success));
            SPUtil.remove(this, "is_new");
            finish();
        } else {
            StatusCodeUtil.alertStatusCode(null, this, "pAddChild", addChildBean.getCode());
        }
    }

    @Override
    public void gClassSuccess(ClassBean classBean) {
        clearSelect();
        if (classBean.getCode() == HttpResponseCode.STATUS_OK) {
            initOptionPicker(SELECT_CLASS);
        } else {
            StatusCodeUtil.alertStatusCode(null, this, "none", classBean.getCode());
        }
    }

    @Override
    public void gMunuSuccess(PensionMenuBean pensionMenuBean) {
        clearSelect();
        if (pensionMenuBean.getCode() == HttpResponseCode.STATUS_OK) {
            if (pensionMenuBean.getData() != null && pensionMenuBean.getData().size() > 0) {
                mBeanData = pensionMenuBean.getData();
                for (int i = 0; i < mBeanData.size(); i++) {
                    classItems1.add(new ProvinceBean(i, mBeanData.get(i).getRelationMenu(), getString(R.string.desc), getString(R.string.other_data)));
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
            if (null != nurseBean.getData()) {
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
    public void onFailure(int failureCode, String failureMsg) {
        ToastCommon.toast(this, failureMsg);
    }
}
