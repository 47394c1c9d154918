/*
 * Drives HomeActivity under Robolectric against a lookup server that runs in a separate JVM,
 * started once for the whole class. Each trace sets the proxy properties, types a number and
 * presses Trace. It then runs background work inline and drains the main looper, so the outcome is
 * either a started DetailsActivity, whose rows are returned, or a toast. The rating tests seed the
 * RateThisApp preferences file directly.
 */
package zensara.rtovahaninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.ads.NativeExpressAdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

// Traces go to the lookup site's stand-in, stubs/LookupSite.java, through the JVM's proxy settings.
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static Process site;
    private static String sitePort;
    /**
     * This uses the same file name and private mode (0) as RateThisApp, so values written here are
     * the ones the app reads.
     */
    private final SharedPreferences rating = RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", 0);

    @BeforeClass
    public static void startSite() throws IOException {
        // Port argument 0 lets the server pick a free port, and the script path is relative, so
        // the tests must run from the project root.
        site = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/LookupSite.java", "0").start();
        String line = new BufferedReader(new InputStreamReader(site.getInputStream())).readLine();
        // readLine blocks until the server prints its port, so it is already listening before any
        // test runs; the port is the last word of that line.
        sitePort = line.substring(line.lastIndexOf(' ') + 1);
    }

    @AfterClass
    public static void stopSite() {
        site.destroy();
    }

    private static HomeActivity typed(String number) {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // MH12AB1234 splits into MH, 12 and AB1234, so the number needs at least four characters.
        home.edittext1.setText(number.substring(0, 2));
        home.edittext2.setText(number.substring(2, 4));
        home.edittext3.setText(number.substring(4));
        home.trace.performClick();
        return home;
    }

    private static String trace(String proxyPort, String number) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", proxyPort);
        // AsyncTask work now runs on the calling thread instead of a pool, so it finishes before
        // the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HomeActivity home = typed(number);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        // If no activity was started, the outcome was shown as a toast; otherwise the intent is
        // replayed into a real DetailsActivity and its rows are returned.
        return started == null ? ShadowToast.getTextOfLatestToast() : DetailsActivityTest.lines(DetailsActivityTest.details(started));
    }

    @Test
    public void startsWithTheLookupFormAndCountsTheLaunch() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals("Trace", home.trace.getText().toString());
        assertTrue(home.findViewById(R.id.adViewLearn) instanceof NativeExpressAdView);
        assertEquals(1, rating.getInt("launch_times", 0));
    }

    @Test
    public void knownNumberListsTheFieldsThatTheSiteFinds() {
        String text = trace(sitePort, "MH12AB1234");
        assertEquals(7, text.split("\n").length);
        assertTrue(text.contains("Owner Name Rahul Patil\n") && text.contains("Maker / Model Maruti Suzuki Swift VXI\n"));
    }

    @Test
    public void unknownNumberFindsNothingAndSiteOutOfReachIsAFailure() throws IOException {
        assertEquals("No Vehicle Registration Found\n", trace(sitePort, "MH12ZZ9999"));
        // Binding port 0 and then closing the socket yields a port with nothing listening, so the
        // proxy connection is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        assertEquals("Lookup Failed, Please Try Again", trace(String.valueOf(closed.getLocalPort()), "MH12AB1234"));
    }

    @Test
    public void numberOfTheWrongLengthIsNotTraced() {
        typed("MH12AB123");
        assertEquals("Please Enter Correct Number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogOnlyOnceDaysAndLaunchesAreReachedAndNotAfterNoThanks() {
        long threeDaysAgo = System.currentTimeMillis() - 3 * 86400000L;
        rating.edit().putLong("install_date", threeDaysAgo + 60000).putInt("launch_times", 9).apply();
        assertNull(dialogAtStart());
        // Three full days have now passed, but with 3 stored launches the first start shows no
        // dialog and the next one does, since each start adds a launch.
        rating.edit().putLong("install_date", threeDaysAgo).putInt("launch_times", 3).apply();
        assertNull(dialogAtStart());
        AlertDialog dialog = dialogAtStart();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialogAtStart());
    }

    private AlertDialog dialogAtStart() {
        // The remembered dialog is cleared first, so a null result means this start showed none.
        ShadowAlertDialog.reset();
        Robolectric.setupActivity(HomeActivity.class);
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
