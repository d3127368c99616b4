/*
 * Tests MealUnitActivity opened with intentType 0 and a supplierId: a known supplier renders one
 * entry with its details and two licences, where only the licence that has a picture opens
 * ShowSingleImageDialog, and an unknown id shows the empty state instead of the list.
 */
package cn.raltetor.civilfamily.module.activities.mealunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.dialog.ShowSingleImageDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Who supplied a meal: the supplier of the bottom sheet's supplierId with its licences. */
public class MealUnitActivityTest extends AppTest {

    @Test
    public void theSupplierShowsItsAddressAndLicencesAndALicencePictureOpens() {
        signIn("13800000001");
        Activity activity = open("sup-1");
        ViewGroup list = activity.findViewById(R.id.ll);
        // The supplier entry is built after the server answers, so the test waits for exactly one
        // child.
        waitFor(() -> list.getChildCount() == 1);
        List<String> texts = visibleTexts();
        // Labels and values are checked as visible texts; the address appears as company_address +
        // address with no separator.
        assertTrue(texts.containsAll(List.of(string(R.string.catering_unit), "阳光中央厨房",
                string(R.string.company_address) + "杭州市西湖区文一路88号", "食品经营许可证", "JY13301060012345",
                string(R.string.permit_number), "营业执照", string(R.string.credit_code))));
        // Each supplier entry has its own nested ll holding one view per licence.
        ViewGroup licences = list.getChildAt(0).findViewById(R.id.ll);
        assertEquals(2, licences.getChildCount());
        // Only the first licence has a picture.
        assertEquals(View.GONE, licences.getChildAt(1).findViewById(R.id.lic_img_tv).getVisibility());
        licences.getChildAt(1).findViewById(R.id.show_img_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof ShowSingleImageDialog));
        licences.getChildAt(0).findViewById(R.id.show_img_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picture = ShadowDialog.getLatestDialog();
        assertTrue(picture instanceof ShowSingleImageDialog && picture.isShowing());
        // close_iv dismisses the picture dialog.
        picture.findViewById(R.id.close_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!picture.isShowing());
    }

    @Test
    public void anUnknownSupplierShowsTheEmptyState() {
        signIn("13800000001");
        Activity activity = open("sup-unknown");
        // An unknown supplierId makes nodata_ll visible and hides the list.
        waitFor(() -> activity.findViewById(R.id.nodata_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll).getVisibility());
    }

    private Activity open(String supplierId) {
        // Builds the intent with intentType 0 and the given supplierId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MealUnitActivity.class)
                .putExtra("intentType", 0).putExtra("supplierId", supplierId);
        return Robolectric.buildActivity(MealUnitActivity.class, intent).setup().get();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
