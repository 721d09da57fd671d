package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/** The app's fragment: its activity hands it the permission results that it receives. */
public class BaseFragment extends Fragment {
    /** Does nothing unless the fragment asked for permissions itself. */
    public void handlePermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }
}
