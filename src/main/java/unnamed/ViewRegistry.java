package unnamed;

import android.view.View;

import java.util.WeakHashMap;

/** Tags kept per view; a view that is gone takes its entry with it. */
public final class ViewRegistry {
    public static final WeakHashMap<View, Object> tags = new WeakHashMap<>();
}
