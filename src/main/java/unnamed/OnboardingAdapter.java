/*
 * Supplies the onboarding pager with one Page per row of PAGES, each reading its position from its
 * arguments to pick its title and text. The last page requests the phone-state and SMS permissions
 * through the activity when it first resumes; the result returns through handlePermissionsResult,
 * where only that page acts, replacing its text with a granted or denied message.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import fr.tallanix.android.flashalert.R;

/** The onboarding pages: each shows a title and a line of text; the last one asks for the permissions. */
public final class OnboardingAdapter extends FragmentStateAdapter {
    /**
     * Each row holds a title and a text string id, in that order; the row count sets the number of
     * pages, so a row added at the end also becomes the page that asks for permissions.
     */
    private static final int[][] PAGES = {
            {R.string.onboarding_title_welcome, R.string.onboarding_text_welcome},
            {R.string.onboarding_title_widgets, R.string.onboarding_text_widgets},
            {R.string.onboarding_title_permissions, R.string.onboarding_text_permissions},
    };

    public OnboardingAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The position goes into the arguments rather than a field because the arguments survive
        // when the fragment manager recreates the page.
        Page page = new Page();
        Bundle arguments = new Bundle();
        arguments.putInt(Page.POSITION, position);
        page.setArguments(arguments);
        return page;
    }

    @Override
    public int getItemCount() {
        return PAGES.length;
    }

    public static final class Page extends BaseFragment {
        static final String POSITION = "position";
        static final int PERMISSIONS_REQUEST = 1;
        /** What the call and SMS alerts need to know of calls and messages. */
        static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS};

        private boolean asked;

        private boolean isLast() {
            return requireArguments().getInt(POSITION) == PAGES.length - 1;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.onboarding_page, container, false);
            int[] page = PAGES[requireArguments().getInt(POSITION)];
            ((TextView) view.findViewById(R.id.title)).setText(page[0]);
            ((TextView) view.findViewById(R.id.text)).setText(page[1]);
            return view;
        }

        /** The last page asks once, through the activity, when it is first shown. */
        @Override
        public void onResume() {
            super.onResume();
            if (isLast() && !asked) {
                asked = true;
                ActivityCompat.requestPermissions(requireActivity(), PERMISSIONS, PERMISSIONS_REQUEST);
            }
        }

        @Override
        public void handlePermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Every held fragment gets each result, so other request codes, other pages and a page
            // whose view is gone are skipped.
            if (requestCode != PERMISSIONS_REQUEST || !isLast() || getView() == null) {
                return;
            }
            // Both results must be present and granted: {GRANTED, DENIED} ends false, and an empty
            // array, as for a cancelled request, fails the length check.
            boolean granted = grantResults.length == PERMISSIONS.length;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            ((TextView) getView().findViewById(R.id.text)).setText(
                    granted ? R.string.onboarding_permissions_granted : R.string.onboarding_permissions_denied);
        }
    }
}
