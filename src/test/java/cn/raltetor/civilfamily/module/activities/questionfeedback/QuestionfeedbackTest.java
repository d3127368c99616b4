/*
 * Drives the feedback screen against the test server. An empty submission only toasts, and text
 * with a space never enters the field. A valid text updates the counter and is sent once
 * confirmed. The test then reads the server's stored "feedback" records and closes the success
 * notice to see the screen finish.
 */
package cn.raltetor.civilfamily.module.activities.questionfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.dialog.SingleQuestionDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback (QuestionfeedbackActivity): typed, confirmed, received by the server. */
public class QuestionfeedbackTest extends AppTest {

    @Test
    public void feedbackIsSentAfterConfirming() {
        signIn("13800000001");
        QuestionfeedbackActivity activity = Robolectric.buildActivity(QuestionfeedbackActivity.class).setup().get();
        EditText text = activity.findViewById(R.id.editTextQuestion);

        // Empty text is refused before any dialog.
        activity.findViewById(R.id.toolbar_right_iv).performClick();
        assertEquals(activity.getString(R.string.please_enter_your_comments), ShadowToast.getTextOfLatestToast());
        // A null latest dialog shows the empty check ran before any confirmation dialog was built.
        assertEquals(null, ShadowDialog.getLatestDialog());

        text.getText().insert(0, "饭菜 很好");
        // The field drops the whole insertion because it contains a space, so its text stays
        // empty.
        assertEquals("", text.getText().toString());
        text.getText().insert(0, "饭菜很好吃");
        // The counter shows what is left: after the five characters inserted it reads 195.
        assertEquals("195" + activity.getString(R.string.wordss_), ((TextView) activity.findViewById(R.id.input_tv)).getText().toString());

        activity.findViewById(R.id.toolbar_right_iv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts().contains(activity.getString(R.string.commit_suggestions)));
        confirm.findViewById(R.id.confirm_tv).performClick();
        // The request finishes off the main thread, so the success text is polled for rather than
        // asserted at once.
        waitFor(() -> visibleTexts().contains(activity.getString(R.string.successfully_submitte)));
        JsonArray feedback = server.db.getAsJsonArray("feedback");
        assertEquals(1, feedback.size());
        JsonObject received = feedback.get(0).getAsJsonObject();
        assertEquals("饭菜很好吃", received.get("content").getAsString());
        assertEquals("ANDROID", received.get("channelType").getAsString());
        assertEquals("p-1001", received.get("parentID").getAsString());

        // Closing the notice closes the screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SingleQuestionDialog) {
                dialog.findViewById(R.id.confirm_tv).performClick();
            }
        }
        // Runs the work the click posted before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
