/*
 * Screen where the user picks one of twelve role options or an other option, and the choice
 * becomes a number from 1 to 13. The caller's type extra decides what happens next. With 0, the
 * number is saved under is_new and MainActivity opens; with 1, the number goes back to the caller
 * as the parentType result. The jump option, made visible for type 0, opens MainActivity without
 * saving a choice.
 */
package cn.raltetor.civilfamily.module.activities.chooseparent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;
import cn.raltetor.civilfamily.utils.SPUtil;

/**
 * “选择状态”的界面
 */
public class ChooseParentActivity extends MVPBaseActivity<ChooseParentContract.View, ChooseParentPresenter>
implements ChooseParentContract.View{


    TextView mTitleTv;
    ImageView mToolbarLeftIv;
    TextView mJumpIv;
    private int mType; // 0是最初登陆，1是我的界面修改父母身份


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.inject, which looks up the views in this
        // layout. inject must in turn come before mTitleTv is used, or that field is still null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooseparent);
        ButterKnife.inject(this);
        mTitleTv.setText(getString(R.string.title_choose_parental_status));
        Intent intent=getIntent();
        // Falls back to -1 when the caller sent no type. With -1 the role taps do nothing, because
        // onItemClick handles only 0 and 1.
        mType=intent.getIntExtra("type",-1);

        // Only type 0 changes the toolbar; for any other value the back arrow stays and jump keeps
        // its layout visibility.
        if(mType==0){
            mJumpIv.setVisibility(View.VISIBLE);
            mToolbarLeftIv.setVisibility(View.GONE);
        }

    }


    /**
     * Called for every bound view. role_iv1 to role_iv12 map to choices 2 to 13, one above their
     * index, and other_iv maps to 1.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_iv:
                finish();
                break;
            case R.id.jump_iv:
                // 跳
                Intent intent = new Intent(ChooseParentActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.role_iv1:
                onItemClick(2);
                break;
            case R.id.role_iv2:
                onItemClick(3);
                break;
            case R.id.role_iv3:
                onItemClick(4);
                break;
            case R.id.role_iv4:
                onItemClick(5);
                break;
            case R.id.role_iv5:
                onItemClick(6);
                break;
            case R.id.role_iv6:
                onItemClick(7);
                break;
            case R.id.role_iv7:
                onItemClick(8);
                break;
            case R.id.role_iv8:
                onItemClick(9);
                break;
            case R.id.role_iv9:
                onItemClick(10);
                break;
            case R.id.role_iv10:
                onItemClick(11);
                break;
            case R.id.role_iv11:
                onItemClick(12);
                break;
            case R.id.role_iv12:
                onItemClick(13);
                break;

            case R.id.other_iv:
                onItemClick(1);
                break;

        }
    }

    /**
     * Example: role_iv3 gives type 4. With mType 1 the caller receives RESULT_OK and parentType 4;
     * with mType 0 the value 4 is stored under is_new and then MainActivity opens.
     */
    private void onItemClick(int type){
        switch (mType){
            case 0:
                // 保存，存本地的“状态”
                SPUtil.putInt(this, "is_new", type);
                Intent mainIntent = new Intent(ChooseParentActivity.this, MainActivity.class);
                startActivity(mainIntent);
                finish();
                break;
            case 1:
                Intent in=new Intent();
                in.putExtra("parentType",type);
                setResult(RESULT_OK,in);
                finish();
                break;
        }
    }

}
