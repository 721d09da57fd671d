package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Pads its view by the system bars, so that no content lies under them. */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    /** The number and the activity name the listener at its call site; the padding needs only the insets. */
    public InsetsListener(int listenerId, Activity activity) {
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        // Only the system bars count; cutout and keyboard insets are not added to the padding.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Overwrites any padding the layout gave the view, on every inset pass.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Returned unconsumed, so child views still receive the same insets.
        return insets;
    }
}
