package unnamed;

import android.app.Activity;

import androidx.appcompat.app.ActionBar;

/**
 * The base of the app's screens: gives the window's action bar through the bundled ActionBar.
 */
public class BaseActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
