/*
 * Handles the onboarding buttons by a number fixed at construction: Next advances the pager one
 * page and does nothing on the last page, and any other number finishes the activity.
 */
package unnamed;

import android.view.View;

import fr.tallanix.android.flashalert.ui.onboarding.OnboardingActivity;

/** Skip (0) and Done (2) end the onboarding; Next (1) shows the next page. */
public final class OnboardingClickListener implements View.OnClickListener {
    private static final int NEXT = 1;

    private final OnboardingActivity activity;
    private final int button;
    private OnboardingAdapter adapter;

    public OnboardingClickListener(OnboardingActivity activity, int button) {
        this.activity = activity;
        this.button = button;
    }

    /**
     * Only Next reads the adapter, for the page count, so Next is built with this constructor.
     */
    public OnboardingClickListener(OnboardingAdapter adapter, OnboardingActivity activity) {
        this(activity, NEXT);
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (button == NEXT) {
            int next = activity.binding.pager.getCurrentItem() + 1;
            if (next < adapter.getItemCount()) {
                activity.binding.pager.setCurrentItem(next);
            }
        } else {
            activity.finish();
        }
    }
}
