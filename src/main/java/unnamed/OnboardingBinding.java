/*
 * Holds the onboarding screen's views for the activity, and OnboardingClickListener and
 * OnboardingPageCallback reach them through activity.binding to move the pager and switch the
 * buttons.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/** The onboarding layout's root and the five views that the activity drives. */
public final class OnboardingBinding {
    public final ConstraintLayout root;
    public final MaterialButton buttonDone;
    public final MaterialButton nextButton;
    public final MaterialButton skipButton;
    public final TabLayout tabs;
    public final ViewPager2 pager;

    /**
     * The constructor only stores the views; finding them in the inflated layout is left to the
     * caller.
     */
    public OnboardingBinding(ConstraintLayout root, MaterialButton buttonDone, MaterialButton nextButton,
                             MaterialButton skipButton, TabLayout tabs, ViewPager2 pager) {
        this.root = root;
        this.buttonDone = buttonDone;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
        this.tabs = tabs;
        this.pager = pager;
    }
}
