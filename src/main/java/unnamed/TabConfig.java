package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** The onboarding's tabs only mark the pages: a tab gets no text or icon. */
public final class TabConfig implements TabLayoutMediator.TabConfigurationStrategy {
    /** The number names the strategy at its call site; there is only this one. */
    public TabConfig(int strategyId) {
    }

    /**
     * Left empty, so no tab gets text or an icon at any position.
     */
    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
    }

    /** A mediator that is wrongly attached stops the activity here. */
    public static void fail(String message) {
        // Always throws, so a call to it never returns normally.
        throw new IllegalStateException(message);
    }
}
