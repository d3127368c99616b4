/*
 * Profile editing screen. It fills the avatar, phone, nickname and sex from a MySelfBean.DataBean
 * passed in the intent, and lets the user change the nickname and pick a sex. On save it sends a
 * PModifyInfo through the presenter. An OK result copies the nickname and sex into MyApplication
 * and closes the screen; any other code goes to StatusCodeUtil, and a request failure shows a
 * toast.
 */
package cn.raltetor.civilfamily.module.activities.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.dialog.SexSelectDialog;
import cn.raltetor.civilfamily.listener.OnItemSelectedListener;
import cn.raltetor.civilfamily.module.fragments.mine.MySelfBean;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.utils.KeyBoardUtil;
import cn.raltetor.civilfamily.utils.NetWorkUtil;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MineActivity extends MVPBaseActivity<MineContract.View, MinePresenter> implements MineContract.View{

    @InjectView(R.id.title_tv)
    TextView mTitleTv;
    @InjectView(R.id.iv)
    ImageView mIv;
    @InjectView(R.id.phone_tv)
    TextView mPhoneTv;
    @InjectView(R.id.et)
    EditText mEt;
    @InjectView(R.id.delete_iv)
    ImageView mDeleteIv;
    @InjectView(R.id.sex_tv)
    TextView mSexTv;

    /**
     * The head image from the bean. When empty, the avatar is chosen from the sex.
     */
    private String mHeadImage;
    /**
     * The working sex value (1 man, 2 woman). It starts from the bean and changes only through the
     * sex dialog.
     */
    private int mSex;
    /**
     * Kept so that pModifyParentSuccess reads the values that were sent rather than the current
     * widgets; it is replaced on each save.
     */
    PModifyInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);

        // Must follow setContentView, because injection looks the views up in that layout.
        ButterKnife.inject(this);

        mTitleTv.setText(getString(R.string.mine));

        // The launching intent must carry this extra under "DataBean"; the next line dereferences
        // it.
        MySelfBean.DataBean dataBean = getIntent().getParcelableExtra("DataBean");
        mHeadImage = dataBean.getHeadImage();

        // With no head image the sex picks the icon: 1 father, 2 mother, anything else the family
        // icon. Otherwise Glide loads the image.
        if (TextUtils.isEmpty(mHeadImage)){
            switch (dataBean.getSex()) {
                case 1:
                    mIv.setImageResource(R.mipmap.ic_father);
                    break;
                case 2:
                    mIv.setImageResource(R.mipmap.ic_mather);
                    break;
                default:
                    mIv.setImageResource(R.mipmap.family);
                    break;
            }
        } else {
            Glide.with(this).load(mHeadImage).into(mIv);
        }
        mPhoneTv.setText(dataBean.getPhoneNumber());

        // 禁止输入表情和空格
        InputFilter filter = new InputFilter() {
            // Matches any character that is not an ASCII letter, a digit, an underscore or in the
            // range U+4E00 to U+9FA5.
            Pattern pattern=Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // One disallowed character rejects the whole inserted chunk: pasting "ab c"
                // inserts nothing, because of the space. Returning null keeps the input unchanged.
                Matcher matcher=pattern.matcher(charSequence);
                if(matcher.find()){
                    return "";
                }else{
                    return null;
                }
            }
        };

        mEt.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(10)});
        mSex = dataBean.getSex();
        mEt.setText(dataBean.getNickName());

        // Only 1 and 2 get a label; any other value leaves the sex text empty.
        switch (dataBean.getSex()) {
            case 1:
                mSexTv.setText(getString(R.string.man));
                break;
            case 2:
                mSexTv.setText(getString(R.string.woman));
                break;
            default:
                mSexTv.setText("");
                break;
        }

        // Added after the initial setText, so that call does not run it, and the delete icon keeps
        // its layout visibility until the first edit. Whitespace-only text counts as empty.
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(mEt.getText().toString().trim())){
                    mDeleteIv.setVisibility(View.GONE);
                } else {
                    mDeleteIv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.toolbar_left_iv, R.id.sex_ll, R.id.ll, R.id.save_bt, R.id.delete_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_iv:
                finish();
                break;
            case R.id.sex_ll:
                final SexSelectDialog sexSelectDialog = new SexSelectDialog(this);
                List<String> dataSex = new ArrayList<>();
                dataSex.add(getString(R.string.man));
                dataSex.add(getString(R.string.woman));
                // Maps the stored sex to a list index: sex 1 selects index 0 (man), sex 2 index 1
                // (woman).
                sexSelectDialog.setData(dataSex, mSex - 1);
                sexSelectDialog.setTitle(getString(R.string.choose_sex));
                sexSelectDialog.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // 选项 0 对应性别 1（男），选项 1 对应性别 2（女）
                        mSex = position == 0 ? 1 : 2;
                        mSexTv.setText(getString(position == 0 ? R.string.man : R.string.woman));
                        // The avatar follows the new sex only if there is no head image or
                        // NetWorkUtil.alertImageUri returns false for it; otherwise the loaded
                        // image stays.
                        if (TextUtils.isEmpty(mHeadImage) || !NetWorkUtil.alertImageUri(mHeadImage))
                            mIv.setImageResource(position == 0 ? R.mipmap.ic_father : R.mipmap.ic_mather);
                    }
                });
                sexSelectDialog.show();
                break;
            case R.id.ll:
                // A tap on the ll area only hides the keyboard for the nickname field.
                KeyBoardUtil.hideKey(mEt, MineActivity.this);
                break;
            case R.id.save_bt:
                // A blank or whitespace-only nickname shows a toast and sends nothing; a valid one
                // is sent trimmed.
                if (TextUtils.isEmpty(mEt.getText().toString().trim())){
                    ToastCommon.toast(this,getString(R.string.enter_nickname));
                } else {
                    info = new PModifyInfo();
                    info.setSex(mSex);
                    info.setNickName(mEt.getText().toString().trim());
                    // The observable is built here, and the presenter subscribes to it through
                    // executeHttp.
                    mPresenter.pModifyParent(bindObs(getRequestService().pModifyParent(info)));
                }
                break;
            case R.id.delete_iv:
                mEt.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void pModifyParentSuccess(ModifyBean bean) {
        // Only STATUS_OK updates the app-wide name and sex and closes the screen.
        if (bean.getCode() == HttpResponseCode.STATUS_OK) {
            ToastCommon.toastSuccess(this,getString(R.string.modify_information_successfully));
            MyApplication.getApplication().playerName = info.getNickName();
            MyApplication.getApplication().playerSex = info.getSex();
            finish();
        } else {
            // Any other code goes to StatusCodeUtil, tagged "pModifyParent", and the screen stays
            // open.
            StatusCodeUtil.alertStatusCode(null, this, "pModifyParent", bean.getCode());
        }
    }

    @Override
    public void onFailure(int type, String failureMsg) {
        // type is ignored; MineContract defines only one failure code.
        ToastCommon.toast(this,failureMsg);
    }
}
