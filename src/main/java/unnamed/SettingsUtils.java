package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SettingsUtils {
    /** The default preferences, the ones Widget.kt reads, so every widget shares the same flags. */
    public static SharedPreferences getPreferences(final Context context) {
        // This is the same store that the widget tests read through PreferenceManager.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** A changed flag is shown by the widgets, so all of them redraw. */
    public static void notifySettingsChanged(final Context context) {
        // Every placed widget of every provider redraws, whichever flag changed.
        WidgetRefresher.refresh(context);
    }
}
