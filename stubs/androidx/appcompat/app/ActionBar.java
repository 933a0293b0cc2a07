package androidx.appcompat.app;

/**
 * Stand-in for the bundled appcompat ActionBar (not served as a jar here), under the bundled
 * copy's member names, over the framework action bar.
 */
public final class ActionBar {
    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the home arrow. */
    public void r(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** Makes the home button clickable. */
    public void t(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    public void v(String title) {
        bar.setTitle(title);
    }
}
