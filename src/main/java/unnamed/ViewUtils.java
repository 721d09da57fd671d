package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {
    /** The first view with this id below one of the root's children, or null when there is none. */
    public static View findChildViewById(View rootView, int id) {
        // A leaf view has no children to search, so the result is null.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
            // Only the children's subtrees are searched, so a root with this id is never returned.
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
