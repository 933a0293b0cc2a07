package unnamed;

import android.app.ActionBar;
import android.app.Activity;

/**
 * The base of the app's screens: gives the window's action bar.
 */
public class BaseActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
