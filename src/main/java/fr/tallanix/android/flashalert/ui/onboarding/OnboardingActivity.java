/*
 * Builds the onboarding screen by inflating its layout, checking each required child view in a
 * fixed order and, once all exist, storing them in a binding and setting the root as the content
 * view. It then links the pager to the tab strip by hand, in this order: reject a second attach,
 * require the pager's adapter, mark the mediator attached, hook the page, tab and adapter
 * listeners, then fill the tabs. Page-change and button listeners are wired last. A missing view
 * stops setup with an exception naming it. Permission results are passed on to every registered
 * fragment.
 */
package fr.tallanix.android.flashalert.ui.onboarding;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import fr.tallanix.android.flashalert.R;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.InsetsListener;
import unnamed.MediatorAdapterObserver;
import unnamed.OnboardingAdapter;
import unnamed.OnboardingBinding;
import unnamed.OnboardingClickListener;
import unnamed.OnboardingPageCallback;
import unnamed.PagerTabMediator;
import unnamed.PagerTabSelectedListener;
import unnamed.TabConfig;
import unnamed.TabPageChangeCallback;
import unnamed.ThemeHelper;
import unnamed.ViewInsets;
import unnamed.ViewUtils;

/**
 * Activité d'onboarding qui guide l'utilisateur à travers les fonctionnalités de l'application.
 */
public final class OnboardingActivity extends BaseActivity {

    public static final int INITIAL_PAGE = 0;

    /**
     * Assigned only once every required view is found in onCreate; it stays null if that method
     * throws.
     */
    public OnboardingBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the theme is in place before any view is built.
        ThemeHelper.apply(this);
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root is attached later by setContentView.
        View view = getLayoutInflater().inflate(R.layout.activity_onboarding, null, false);
        // Identifiant de la dernière vue recherchée, utilisé dans le message d'erreur si elle manque
        int missingId = R.id.buttons;
        // Each step sets missingId before its lookup, so a failed lookup leaves the name of the
        // absent view. For example, if buttons and button_done exist but button_next does not,
        // missingId is button_next and the exception below names it. The buttons view is only
        // checked for presence, not kept.
        if (ViewUtils.findChildViewById(view, R.id.buttons) != null) {
            missingId = R.id.button_done;
            MaterialButton buttonDone = (MaterialButton) ViewUtils.findChildViewById(view, R.id.button_done);
            if (buttonDone != null) {
                missingId = R.id.button_next;
                MaterialButton nextButton = (MaterialButton) ViewUtils.findChildViewById(view, R.id.button_next);
                if (nextButton != null) {
                    missingId = R.id.button_skip;
                    MaterialButton skipButton = (MaterialButton) ViewUtils.findChildViewById(view, R.id.button_skip);
                    if (skipButton != null) {
                        // The layout root must be a ConstraintLayout, or this cast throws.
                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                        missingId = R.id.tabs;
                        TabLayout tabLayout = (TabLayout) ViewUtils.findChildViewById(view, R.id.tabs);
                        if (tabLayout != null) {
                            missingId = R.id.pager;
                            ViewPager2 viewPager = (ViewPager2) ViewUtils.findChildViewById(view, R.id.pager);
                            if (viewPager != null) {
                                binding = new OnboardingBinding(rootLayout, buttonDone, nextButton, skipButton, tabLayout, viewPager);
                                setContentView(rootLayout);
                                InsetsListener insetsListener = new InsetsListener(5, this);
                                ViewInsets.setListener(binding.root, insetsListener);
                                OnboardingAdapter pagerAdapter = new OnboardingAdapter(this);
                                binding.pager.setAdapter(pagerAdapter);
                                TabLayout tabs = binding.tabs;
                                ViewPager2 pager = binding.pager;
                                TabConfig tabConfig = new TabConfig(7);
                                PagerTabMediator tabLayoutMediator = new PagerTabMediator(tabs, pager, tabConfig);
                                // A mediator that is already attached is rejected before any
                                // listener is added.
                                if (tabLayoutMediator.attached) {
                                    TabConfig.fail("TabLayoutMediator is already attached");
                                    return;
                                }
                                // The adapter must already be set, which is why setAdapter runs
                                // above.
                                tabLayoutMediator.adapter = pager.getAdapter();
                                if (tabLayoutMediator.adapter == null) {
                                    TabConfig.fail("TabLayoutMediator attached before ViewPager2 has an adapter");
                                    return;
                                }
                                tabLayoutMediator.attached = true;
                                // Links both ways: page changes move the tab indicator and tab
                                // selection moves the pager. The observer lets the mediator react
                                // to adapter data changes.
                                pager.registerOnPageChangeCallback(new TabPageChangeCallback(tabs));
                                tabs.addOnTabSelectedListener(new PagerTabSelectedListener(pager));
                                tabLayoutMediator.adapter.registerAdapterDataObserver(new MediatorAdapterObserver(2, tabLayoutMediator));
                                // Tabs are built and the indicator is placed on the current page
                                // only after all links exist.
                                tabLayoutMediator.populateTabs();
                                tabs.setScrollPosition(pager.getCurrentItem(), 0.0F, true, true);
                                binding.pager.registerOnPageChangeCallback(new OnboardingPageCallback(pagerAdapter, this));
                                binding.skipButton.setOnClickListener(new OnboardingClickListener(this, 0));
                                binding.nextButton.setOnClickListener(new OnboardingClickListener(pagerAdapter, this));
                                binding.buttonDone.setOnClickListener(new OnboardingClickListener(this, 2));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name of the last view looked up.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Base handling runs first, then each fragment in the registry gets the same arrays.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Distribuer le résultat aux fragments
        for (BaseFragment fragment : (List<BaseFragment>) getHolder().fragmentRegistry.getFragments()) {
            fragment.handlePermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
