package cn.raltetor.civilfamily.module.activities.schoolsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.view.TFSmartRefreshLayout;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Finding an institution by name, page by page, and handing the choice back. */
public class SchoolSearchTest extends AppTest {

    @Test
    public void listLoadsNarrowsPagesAndReturnsTheChoice() {
        signIn("13800000001");
        SchoolSearchActivity search = Robolectric.buildActivity(SchoolSearchActivity.class).setup().get();
        ViewGroup list = search.findViewById(R.id.crv);
        waitFor(() -> list.getChildCount() == 20);
        // The user scrolls to the end of the list, then pulls up for the next page. The server fails
        // for a moment (it answers 500), so the next pull asks for that page again.
        TFSmartRefreshLayout srl = search.findViewById(R.id.srl);
        JsonElement institutions = server.db.remove("institutions");
        drag(srl, -5000);
        drag(srl, -300);
        waitFor(() -> search.getString(R.string.network_server_error, 500).equals(ShadowToast.getTextOfLatestToast()));
        server.db.add("institutions", institutions);
        drag(srl, -300);
        waitFor(() -> list.getChildCount() == 23);
        assertTrue(findRow(search, "怡和养护中心") != null);

        // The user types, then pulls up before the answer is there: the search's first page
        // replaces the rows, its second (empty) adds none.
        EditText field = search.findViewById(R.id.search_et);
        field.setText("颐养");
        drag(srl, -5000);
        drag(srl, -300);
        assertTrue(srl.isLoading());
        waitFor(() -> !srl.isLoading() && list.getChildCount() == 5);
        assertTrue(findRow(search, "松鹤颐养中心") != null && findRow(search, "阳光养老院") == null);
        search.findViewById(R.id.clean_iv).performClick();
        waitFor(() -> list.getChildCount() == 20);
        field.setText("颐养");
        waitFor(() -> list.getChildCount() == 5);

        findRow(search, "静安颐养中心").performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("静安颐养中心", shadowOf(search).getResultIntent().getStringExtra("intent_schoolname"));
        assertEquals("inst-20", shadowOf(search).getResultIntent().getStringExtra("intent_schoolid"));

        // Cancel returns nothing.
        SchoolSearchActivity cancelled = Robolectric.buildActivity(SchoolSearchActivity.class).setup().get();
        cancelled.findViewById(R.id.cancel_tv).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());
    }
}
