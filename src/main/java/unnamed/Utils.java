/*
 * Thin static helpers: a debug-level log line and null-safe string comparison through StringUtils.
 */
package unnamed;

import android.util.Log;

public final class Utils {
    public static void log(final String tag, final String message) {
        Log.d(tag, message);
    }

    public static boolean sameString(final String a, final String b) {
        return StringUtils.areEqual(a, b);
    }
}
