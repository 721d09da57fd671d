/*
 * Drives OnboardingActivity under Robolectric through its buttons, tabs and pager, checking that
 * the pager, the tab strip and the Next, Skip and Done buttons stay in step. Clicks and tab
 * selections are followed by idling the main looper so posted page and tab callbacks run. The last
 * test checks that the last page asks for both permissions and that a partly denied result reaches
 * it.
 */
package fr.tallanix.android.flashalert.ui.onboarding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.tallanix.android.flashalert.R;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {
    /**
     * setup() takes the activity through creation to a resumed, visible state, so the pager and
     * tabs are already bound.
     */
    private final OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
    private final ViewPager2 pager = activity.findViewById(R.id.pager);
    private final TabLayout tabs = activity.findViewById(R.id.tabs);

    private void click(int buttonId) {
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int visibility(int viewId) {
        return activity.findViewById(viewId).getVisibility();
    }

    @Test
    public void viewsBindWithOneTabPerPage() {
        assertTrue(activity.findViewById(R.id.button_done) instanceof MaterialButton);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(3, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void nextAndTabsMoveTogetherAndTheLastPageShowsDone() {
        click(R.id.button_next);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(View.VISIBLE, visibility(R.id.button_skip));
        assertEquals(View.GONE, visibility(R.id.button_done));

        // Selecting a tab moves the pager, the reverse of the Next click above.
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());

        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, visibility(R.id.button_done));
        assertEquals(View.GONE, visibility(R.id.button_next));
        assertEquals(View.GONE, visibility(R.id.button_skip));
    }

    @Test
    public void skipAndDoneEndTheOnboarding() {
        click(R.id.button_skip);
        assertTrue(activity.isFinishing());

        OnboardingActivity other = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // A second activity is needed because the first is finishing; it jumps to the last page
        // without animation before Done is clicked.
        other.binding.pager.setCurrentItem(2, false);
        other.findViewById(R.id.button_done).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void thePermissionResultReachesTheLastPage() {
        pager.setCurrentItem(2, false);
        // Idling lets the last page resume, which is when it requests the permissions.
        shadowOf(Looper.getMainLooper()).idle();
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS};
        assertArrayEquals(permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // The activity is handed the result directly, with the request code that was used and one
        // permission denied.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, permissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // FragmentStateAdapter tags each page's fragment f followed by its item id, which by
        // default is its position, so f2 is the last page.
        TextView text = activity.getSupportFragmentManager().findFragmentByTag("f2").requireView().findViewById(R.id.text);
        // The denied message shows the result reached that page, since one denial is enough to
        // fail.
        assertEquals(activity.getString(R.string.onboarding_permissions_denied), text.getText().toString());
    }
}
