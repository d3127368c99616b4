/*
 * Robolectric test that signs a parent in, opens the mine tab of MainActivity, follows its
 * personal-info row into MineActivity and edits the profile there. The nickname field's input
 * rules, the sex dialog and the avatar it drives are checked on screen. The save is then checked
 * twice: in the server's parents record, and back on the tab after the main activity is paused and
 * resumed. Looper idling and waitFor calls let queued main-thread work and network answers land
 * before each assertion.
 */
package cn.raltetor.civilfamily.module.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing the profile (MineActivity) from the mine tab. */
public class MineActivityTest extends AppTest {

    @Test
    public void editNicknameAndSexUpdatesTheMineTab() {
        signIn("13800000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.home_third_ll).performClick();
        // Clicking the tab only posts work to the main looper; idling runs it so the tab's views
        // are filled before the name is awaited.
        shadowOf(Looper.getMainLooper()).idle();
        TextView tabName = main.findViewById(R.id.name_tv);
        waitFor(() -> "王芳".equals(tabName.getText().toString()));
        main.findViewById(R.id.personal_info_ll).performClick();
        // MineActivity is built from the very intent MainActivity started, so it gets whatever
        // extras the row passed.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        EditText et = mine.findViewById(R.id.et);
        ImageView iv = mine.findViewById(R.id.iv);
        assertEquals("王芳", et.getText().toString());
        assertEquals(mine.getString(R.string.woman), ((TextView) mine.findViewById(R.id.sex_tv)).getText().toString());
        // getCreatedFromResId tells which mipmap the drawable was made from; a woman without a
        // photo shows ic_mather.
        assertEquals(R.mipmap.ic_mather, shadowOf(iv.getDrawable()).getCreatedFromResId());

        // Empty is refused; a chunk with a space or emoji is dropped whole; at most 10 characters.
        mine.findViewById(R.id.delete_iv).performClick();
        mine.findViewById(R.id.save_bt).performClick();
        assertEquals(mine.getString(R.string.enter_nickname), ShadowToast.getTextOfLatestToast());
        // Inserting into the Editable runs the field's input filters as typing would, so the chunk
        // with a space is rejected whole and the field stays empty.
        et.getText().insert(0, "小 明");
        assertEquals("", et.getText().toString());
        et.getText().insert(0, "王小明abcdefghijk");
        // Fourteen characters are offered and the first ten are kept: three Chinese characters
        // plus "abcdefg".
        assertEquals("王小明abcdefg", et.getText().toString());

        // Sex: the dialog's first row is man; without a photo the avatar follows.
        mine.findViewById(R.id.sex_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.ll)).getChildAt(0).performClick();
        assertEquals(mine.getString(R.string.man), ((TextView) mine.findViewById(R.id.sex_tv)).getText().toString());
        assertEquals(R.mipmap.ic_father, shadowOf(iv.getDrawable()).getCreatedFromResId());

        mine.findViewById(R.id.save_bt).performClick();
        // Saving waits for the server, and the activity finishes only after that answer, so the
        // toast and the record are read after this wait.
        waitFor(mine::isFinishing);
        assertEquals(mine.getString(R.string.modify_information_successfully), ShadowToast.getTextOfLatestToast());
        JsonObject parent = server.db.getAsJsonArray("parents").get(0).getAsJsonObject();
        assertEquals("王小明abcdefg", parent.get("nickName").getAsString());
        // Sex 1 in the stored record is the man row picked in the dialog.
        assertEquals(1, parent.get("sex").getAsInt());

        // Back on the tab: name and avatar follow.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("王小明abcdefg", tabName.getText().toString());
        assertEquals(R.mipmap.ic_father, shadowOf(((ImageView) main.findViewById(R.id.personal_info_ll).findViewById(R.id.iv)).getDrawable()).getCreatedFromResId());
    }
}
