/*
 * onStart has to run on every launch: it adds one to the launch count and stamps the install time
 * only the first time. showRateDialogIfNeeded then checks both values against the static Config
 * set by init, so init must be called first. The dialog's buttons write back to the same file.
 * Rate now and No, thanks set a lasting opt-out, and Later resets both counters.
 */
package zensara.rtovahaninfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

// Asks for a rating once the app has been in use for the configured days and launches; kept in SharedPreferences.
public class RateThisApp {
    private static final String INSTALL_DATE = "install_date", LAUNCH_TIMES = "launch_times", OPT_OUT = "opt_out";
    private static Config config;

    public static class Config {
        final int days, launches;

        public Config(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
    }

    public static void onStart(Context context) {
        SharedPreferences prefs = prefs(context);
        // The count is read and then written back, and a missing key reads as 0, so the first call
        // stores 1.
        SharedPreferences.Editor editor = prefs.edit().putInt(LAUNCH_TIMES, prefs.getInt(LAUNCH_TIMES, 0) + 1);
        // Later launches keep the first stamp, so elapsed time counts from first use until Later
        // resets it.
        if (!prefs.contains(INSTALL_DATE)) editor.putLong(INSTALL_DATE, System.currentTimeMillis());
        editor.apply();
    }

    public static void showRateDialogIfNeeded(final Context context) {
        final SharedPreferences prefs = prefs(context);
        long now = System.currentTimeMillis();
        // The long literal widens days before multiplying, so 3 days gives 259,200,000 ms with no
        // int overflow. A missing install date reads as now, giving 0 elapsed, which holds the
        // dialog back whenever days is above zero.
        if (prefs.getBoolean(OPT_OUT, false) || prefs.getInt(LAUNCH_TIMES, 0) < config.launches
                || now - prefs.getLong(INSTALL_DATE, now) < config.days * 86400000L) return;
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("Enjoying the app? Please take a moment to rate it.")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    prefs.edit().putBoolean(OPT_OUT, true).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                })
                .setNeutralButton("Later", (dialog, which) -> prefs.edit()
                        .putLong(INSTALL_DATE, System.currentTimeMillis()).putInt(LAUNCH_TIMES, 0).apply())
                .setNegativeButton("No, thanks", (dialog, which) -> prefs.edit().putBoolean(OPT_OUT, true).apply())
                .show();
    }
}
