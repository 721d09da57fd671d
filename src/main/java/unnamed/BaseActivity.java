package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * The app's activity. Its fragment registry lists the fragments that it holds now, so that a result
 * that the activity receives can be handed to them.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Created once with the activity.
     */
    public final FragmentRegistry fragmentRegistry = new FragmentRegistry();

    public BaseActivity getHolder() {
        return this;
    }

    public final class FragmentRegistry {
        public List<? extends Fragment> getFragments() {
            // The list is read live on each call, never cached, so only fragments held at that
            // moment are included.
            return getSupportFragmentManager().getFragments();
        }
    }
}
