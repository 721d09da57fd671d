/*
 * Switches the onboarding buttons each time the pager settles on a page, reading the page count
 * from the adapter and the buttons from the activity's binding.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import fr.tallanix.android.flashalert.ui.onboarding.OnboardingActivity;

/** On the last page Done stands in place of Next and Skip; on the others the reverse. */
public final class OnboardingPageCallback extends ViewPager2.OnPageChangeCallback {
    private final OnboardingAdapter adapter;
    private final OnboardingActivity activity;

    public OnboardingPageCallback(OnboardingAdapter adapter, OnboardingActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // With three pages only position 2 counts as last; with an empty adapter no position
        // matches.
        boolean last = position == adapter.getItemCount() - 1;
        activity.binding.buttonDone.setVisibility(last ? View.VISIBLE : View.GONE);
        activity.binding.nextButton.setVisibility(last ? View.GONE : View.VISIBLE);
        activity.binding.skipButton.setVisibility(last ? View.GONE : View.VISIBLE);
    }
}
