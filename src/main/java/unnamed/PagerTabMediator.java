package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** Keeps a TabLayout's tabs equal to a ViewPager2's pages; the activity attaches it by hand. */
public final class PagerTabMediator {
    private final TabLayout tabs;
    private final ViewPager2 pager;
    private final TabConfig tabConfig;
    /**
     * This field is set and read by the activity; this class never reads it.
     */
    public boolean attached;
    /**
     * Must be set before populateTabs runs, because it reads the item count.
     */
    public RecyclerView.Adapter<?> adapter;

    public PagerTabMediator(TabLayout tabs, ViewPager2 pager, TabConfig tabConfig) {
        this.tabs = tabs;
        this.pager = pager;
        this.tabConfig = tabConfig;
    }

    /** Builds one tab per page and selects the pager's page. */
    public void populateTabs() {
        // Tabs are rebuilt from scratch, so the tab count always equals the adapter's count.
        tabs.removeAllTabs();
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabs.newTab();
            tabConfig.onConfigureTab(tab, i);
            // Added unselected; the selection is made once, below.
            tabs.addTab(tab, false);
        }
        // With no pages, no tab is selected.
        if (count > 0) {
            // Clamped to the last tab: a pager on item 4 with three pages selects tab 2.
            int current = Math.min(pager.getCurrentItem(), count - 1);
            if (current != tabs.getSelectedTabPosition()) {
                tabs.selectTab(tabs.getTabAt(current));
            }
        }
    }
}
