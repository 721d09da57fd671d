package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** Moves the tab indicator with the pager's scroll and selects the tab of the page shown. */
public final class TabPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    private final TabLayout tabs;

    public TabPageChangeCallback(TabLayout tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passing false leaves the selected tab as it is; only the indicator follows the scroll.
        tabs.setScrollPosition(position, positionOffset, false);
    }

    @Override
    public void onPageSelected(int position) {
        // Skips a tab that is already selected, and a page that has no tab yet, for instance
        // before populateTabs has run.
        if (position != tabs.getSelectedTabPosition() && position < tabs.getTabCount()) {
            tabs.selectTab(tabs.getTabAt(position));
        }
    }
}
