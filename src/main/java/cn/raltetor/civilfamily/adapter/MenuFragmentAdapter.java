/*
 * Switches between the three main tabs of MainActivity inside R.id.framelayout, using one
 * framework FragmentTransaction per call. hide first queues hiding of the two tabs that were not
 * chosen. The chosen fragment is then created and added on first use, shown, and the transaction
 * is committed. The fragments are kept in fields, so each one is built once and later switches
 * only change visibility, which keeps their state.
 */
package cn.raltetor.civilfamily.adapter;

import android.app.FragmentTransaction;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;
import cn.raltetor.civilfamily.module.fragments.health.HealthFragment;
import cn.raltetor.civilfamily.module.fragments.mine.MineFragment;
import cn.raltetor.civilfamily.module.fragments.schoolmenu.SchoolMenuFragment;

public class MenuFragmentAdapter {
    private SchoolMenuFragment mSchoolMenuFragment;
    private HealthFragment mHealthFragment;
    private MineFragment mMineFragment;

    public void showFragment(int index, MainActivity mainActivity) {
        FragmentTransaction fTM = mainActivity.getFragmentManager().beginTransaction();
        // Hiding is queued before the add and show in the same transaction, so the whole switch is
        // applied in one commit; fragments not yet created are skipped.
        hide(fTM, index);
        // An index outside 0 to 2 matches no case, so the transaction is never committed and
        // nothing changes.
        switch (index) {
            case 0:
                if (mSchoolMenuFragment == null) {
                    mSchoolMenuFragment = new SchoolMenuFragment();
                    fTM.add(R.id.framelayout, mSchoolMenuFragment);
                }
                fTM.show(mSchoolMenuFragment).commit();
                break;
            case 1:
                if (mHealthFragment == null) {
                    mHealthFragment = new HealthFragment();
                    fTM.add(R.id.framelayout, mHealthFragment);
                }
                fTM.show(mHealthFragment).commit();
                break;
            case 2:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    fTM.add(R.id.framelayout, mMineFragment);
                }
                fTM.show(mMineFragment).commit();
                break;
        }
    }

    private void hide(FragmentTransaction fTM, int index) {
        switch (index) {
            case 0:
                if (mMineFragment != null)
                    fTM.hide(mMineFragment);
                if (mHealthFragment != null)
                    fTM.hide(mHealthFragment);
                break;
            case 1:
                if (mSchoolMenuFragment != null)
                    fTM.hide(mSchoolMenuFragment);
                if (mMineFragment != null)
                    fTM.hide(mMineFragment);
                break;
            case 2:
                if (mSchoolMenuFragment != null)
                    fTM.hide(mSchoolMenuFragment);
                if (mHealthFragment != null)
                    fTM.hide(mHealthFragment);
                break;
        }
    }
}
