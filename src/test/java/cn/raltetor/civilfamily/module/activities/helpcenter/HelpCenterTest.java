/*
 * Robolectric test that opens the help centre through the mine tab of the main screen, checks its
 * title and a question with its answer, and checks that the toolbar's back button finishes it.
 */
package cn.raltetor.civilfamily.module.activities.helpcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The help centre opens from the mine tab with its page; back closes it. */
public class HelpCenterTest extends AppTest {

    @Test
    public void opensFromTheMineTabAndBackCloses() {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_third_ll).performClick();
        // Drains the main looper so the tab switch finishes before its help entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.help_center_ll).performClick();
        // Built from the intent the main screen started, as a real navigation would.
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(help.getString(R.string.helpcenter_title), ((TextView) help.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(visibleTexts().contains(help.getString(R.string.helpcenter_q4)));
        assertTrue(visibleTexts().contains(help.getString(R.string.helpcenter_a4)));
        // The toolbar's left icon finishes the screen without starting another.
        help.findViewById(R.id.toolbar_left_iv).performClick();
        assertTrue(help.isFinishing());
    }
}
