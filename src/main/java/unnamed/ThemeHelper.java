package unnamed;

import android.app.Activity;

import fr.tallanix.android.flashalert.R;

public final class ThemeHelper {
    /** Sets the app's Material Components theme; call it before any view is inflated. */
    public static void apply(Activity activity) {
        // Views already inflated keep the theme they were created with.
        activity.setTheme(R.style.AppTheme);
    }
}
