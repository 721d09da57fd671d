/*
 * Attaches an InsetsListener to a view through ViewCompat, so that view gets padded.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewInsets {
    public static void setListener(View view, InsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
