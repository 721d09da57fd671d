/*
 * Drives the pager from the tab strip: selecting a tab scrolls to its page with animation, while
 * leaving or reselecting a tab changes nothing.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** Shows the page of the tab that is tapped. */
public final class PagerTabSelectedListener implements TabLayout.OnTabSelectedListener {
    private final ViewPager2 pager;

    public PagerTabSelectedListener(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab and page positions match because the tabs are built one per page.
        pager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
