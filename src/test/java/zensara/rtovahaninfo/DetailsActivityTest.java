/*
 * Robolectric tests of DetailsActivity. The details helper launches the activity fully with a
 * given intent, and lines joins the trimmed text of each row under details into newline-ended
 * lines, so a test can compare what is shown as one string. HomeActivityTest reuses both helpers.
 */
package zensara.rtovahaninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    static DetailsActivity details(Intent intent) {
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    static String lines(DetailsActivity activity) {
        StringBuilder text = new StringBuilder();
        // Every child of details must be a TextView, or the cast throws ClassCastException.
        for (int i = 0; i < activity.details.getChildCount(); i++) {
            text.append(((TextView) activity.details.getChildAt(i)).getText().toString().trim()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void listsEachEntryUnderItsTitleAndUpReturnsHome() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Owner Name", "Rahul Patil");
        map.put("Fuel Type", "Petrol");
        DetailsActivity activity = details(new Intent().putExtra("data", map));
        String text = lines(activity);
        // Two entries must give exactly two rows, so no header or extra row is added; split drops
        // the trailing empty string.
        assertEquals(2, text.split("\n").length);
        // contains is used because HashMap iteration order, and so row order, is not fixed.
        assertTrue(text.contains("Owner Name Rahul Patil\n") && text.contains("Fuel Type Petrol\n"));
        assertEquals("Vehicle Registration Details", activity.getSupportActionBar().getTitle());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Comparing getFlags with assertEquals requires CLEAR_TOP to be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }

    @Test
    public void emptyMapShowsNothingFound() {
        assertEquals("No Vehicle Registration Found\n", lines(details(new Intent().putExtra("data", new HashMap<String, String>()))));
    }
}
