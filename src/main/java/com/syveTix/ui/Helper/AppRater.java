/*
 * Counts launches in the "apprater" preferences and, after enough launches and days have passed,
 * shows a rating prompt through Utility.showMessageDialog in a CustomDialog. The counters are
 * skipped entirely once "dontshowagain" is true. The same editor goes to both button handlers,
 * AppRater$1 and AppRater$2, along with the dialog and context.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.syveTix.ui.StringIds;

public final class AppRater {
    static String packageName;

    public static void showRatePromptIfNeeded(final Context context) {
        boolean bLowRatingNow = false;
        packageName = context.getPackageName();
        final SharedPreferences preferences = context.getSharedPreferences("apprater", 0);
        if (!preferences.getBoolean("dontshowagain", false)) {
            final SharedPreferences.Editor editor = preferences.edit();
            // Every call that passes the dontshowagain check adds one to the stored launch count,
            // whether or not a prompt follows.
            final long launchCount = 1L + preferences.getLong("launch_count", 0L);
            editor.putLong("launch_count", launchCount);
            final long promptCount = preferences.getLong("prompt_count", 0L);
            Long date_firstLaunch = Long.valueOf(preferences.getLong("date_firstlaunch", 0L));
            if (date_firstLaunch.longValue() == 0L) {
                // The first launch time is stored only when none exists yet, so later calls
                // measure from that first run.
                editor.putLong("date_firstlaunch", date_firstLaunch = Long.valueOf(System.currentTimeMillis()));
            }
            // 86400000 ms is one day, so the prompt needs at least ten launches and eight full
            // days; for example, the tenth launch on day nine qualifies, but the tenth launch on
            // day three does not.
            if (launchCount >= 10L && System.currentTimeMillis() >= date_firstLaunch.longValue() + 86400000L * 8L) {
                // prompt_count is only read here; at eight or more, the second button shows the
                // "never" text instead of "later".
                if (promptCount >= 8L) {
                    bLowRatingNow = true;
                }
                final CustomDialog dialog = new CustomDialog(context);
                Utility.showMessageDialog(dialog, context.getString(StringIds.rateDialogTitle), context.getString(StringIds.rateDialogMessage), false, true, context.getString(StringIds.rateButton), bLowRatingNow ? context.getString(StringIds.rateNeverButton) : context.getString(StringIds.rateLaterButton), new AppRater$1(dialog, context, editor), new AppRater$2(dialog, bLowRatingNow, editor, context));
            }
            // Committing here keeps the launch count and first-launch time even when no dialog was
            // shown.
            editor.commit();
        }
    }
}
