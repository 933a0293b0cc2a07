/*
 * Robolectric tests that drive the app the way a user does: launch the package's launch activity,
 * tap a make, then build FindDTCsActivity from the intent that the tap produced. Helpers read the
 * five code letters, press a button a given number of times, and tap find while pumping the main
 * looper until the wait dialog closes. Connectivity is simulated to check the banner against the
 * store link.
 */
package com.fenletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.oht.obd.codes.dtcs.fix.free.vehicle.MainActivity;
import com.oht.obd.codes.dtcs.fix.free.vehicle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FindDTCsActivityTest {
    /**
     * Text expected when no table has the code. The definition says "No Information." with a
     * capital I, while the cause says "No information.".
     */
    private static final String NO_INFORMATION = "DTC Definition: \n -No Information.\n\nPossible Cause: \n -No information.";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app as Android's launcher does. */
    private MainActivity launch() throws Exception {
        // Resolves the launcher from the package manager, so the cast below fails if MainActivity
        // stops being the launch activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume, so the make list exists
        // when this returns.
        return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Chooses the make on the launcher and starts the screen that it opens. */
    private FindDTCsActivity open(String make) throws Exception {
        MainActivity main = launch();
        // MainActivity passes the ListView itself to setContentView, so it is the content frame's
        // first child.
        ListView makes = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // Finds the row by its text; a make not in the array gives -1.
        int position = Arrays.asList(main.getResources().getStringArray(R.array.makes)).indexOf(make);
        // Robolectric records the intent that onItemClick starts instead of launching it, so
        // getNextStartedActivity picks it up and the screen is built by hand.
        makes.performItemClick(null, position, position);
        return Robolectric.buildActivity(FindDTCsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String code(FindDTCsActivity screen) {
        // The code is the five fields joined: "P", "0", "3", "0", "0" gives "P0300".
        int[] ids = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5};
        StringBuilder code = new StringBuilder();
        for (int id : ids) {
            code.append(((TextView) screen.findViewById(id)).getText());
        }
        return code.toString();
    }

    private static void click(FindDTCsActivity screen, int id, int times) {
        for (int i = 0; i < times; i++) {
            screen.findViewById(id).performClick();
        }
    }

    /** Taps find, waits for the wait dialog to close, and gives the text shown. */
    private static String find(FindDTCsActivity screen) throws InterruptedException {
        click(screen, R.id.imgFindDTCs, 1);
        // The latest dialog is taken as the wait dialog and must already be showing when the click
        // returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Polls up to 100 times at 50 ms, about 5 seconds. Each pass idles the main looper so
        // posted work can run and close the dialog.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!dialog.isShowing());
        return ((TextView) screen.findViewById(R.id.txtDefiAndPos)).getText().toString();
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; a connected Wi-Fi NetworkInfo reads as online.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void startListsTheMakesAndOpensTheChosenOne() throws Exception {
        ListView makes = (ListView) ((ViewGroup) launch().findViewById(android.R.id.content)).getChildAt(0);
        // getChildCount counts only laid-out rows, while getCount below counts all 65 adapter
        // entries.
        for (int i = 0; i < makes.getChildCount(); i++) {
            System.out.println(((TextView) makes.getChildAt(i)).getText());
        }
        assertEquals("ABARTH", ((TextView) makes.getChildAt(0)).getText().toString());
        assertEquals(65, makes.getCount());

        FindDTCsActivity screen = open("FORD");
        assertEquals("FORD", screen.getIntent().getStringExtra("strMakes"));
        // The screen is expected to title its action bar with the chosen make.
        assertEquals("FORD", screen.getActionBar().getTitle());
    }

    @Test
    public void arrowsStepEachPlaceAndWrapAtBothEnds() throws Exception {
        FindDTCsActivity screen = open("FORD");
        assertEquals("P0000", code(screen));
        int[] ups = {R.id.btnUp1, R.id.btnUp2, R.id.btnUp3, R.id.btnUp4, R.id.btnUp5};
        int[] downs = {R.id.btnDown1, R.id.btnDown2, R.id.btnDown3, R.id.btnDown4, R.id.btnDown5};
        String[] lasts = {"I0000", "P9000", "P0F00", "P00F0", "P000F"};
        String[] seconds = {"B0000", "P1000", "P0100", "P0010", "P0001"};
        for (int i = 0; i < 5; i++) {
            click(screen, downs[i], 1);
            assertEquals(lasts[i], code(screen));
            click(screen, ups[i], 1);
            assertEquals("P0000", code(screen));
            click(screen, ups[i], 1);
            assertEquals(seconds[i], code(screen));
            click(screen, downs[i], 1);
            assertEquals("P0000", code(screen));
        }
    }

    @Test
    public void findShowsTheDefinitionAndCausesBehindAWaitDialog() throws Exception {
        FindDTCsActivity screen = open("FORD");
        click(screen, R.id.btnUp3, 3);
        assertEquals("P0300", code(screen));
        long start = System.nanoTime();
        assertEquals("DTC Definition: \n -Random/Multiple Cylinder Misfire Detected\n\nPossible Cause: \n -Worn spark plugs or ignition coils"
                + "\n -Vacuum leak\n -Low fuel pressure\n -Faulty fuel injectors", find(screen));
        // Requires at least half a second, in nanoseconds, from the tap to the closed dialog.
        assertTrue(System.nanoTime() - start >= 500_000_000L);
    }

    @Test
    public void lookupPrefersTheMakesTableThenGenericElseNoInformation() throws Exception {
        FindDTCsActivity ford = open("FORD");
        // P1000 on FORD must find a definition. P1001 then has no entry and must give
        // NO_INFORMATION.
        click(ford, R.id.btnUp2, 1);
        assertTrue(find(ford).startsWith("DTC Definition: \n -OBD-II Monitor Testing Not Complete\n\n"));
        click(ford, R.id.btnUp5, 1);
        assertEquals(NO_INFORMATION, find(ford));

        FindDTCsActivity honda = open("HONDA");
        click(honda, R.id.btnUp2, 1);
        // HONDA gives a different definition for P1000 than FORD, so the table used depends on the
        // make.
        assertTrue(find(honda).startsWith("DTC Definition: \n -Manufacturer Controlled Fuel and Air Metering\n\n"));
        assertEquals("FORD", ford.makeTable);
        // KIA maps to HYUNDAI, LAND ROVER to FORD, and a make with no mapping, TESLA, to GENERIC.
        assertEquals("HYUNDAI", honda.normalizeMake("KIA"));
        assertEquals("FORD", honda.normalizeMake("LAND ROVER"));
        assertEquals("GENERIC", honda.normalizeMake("TESLA"));
        // Every make listed has its table.
        for (String make : app.getResources().getStringArray(R.array.makes)) {
            // query throws on a missing table, so opening and closing the cursor is the whole
            // check.
            MainActivity.database.query(honda.normalizeMake(make), null, null, null, null, null, null).close();
        }
    }

    @Test
    public void aChassisCodeIsLookedUpWithoutItsLetter() throws Exception {
        FindDTCsActivity screen = open("TOYOTA");
        click(screen, R.id.btnDown1, 1);
        // The first place goes down to I, the fourth up three times and the fifth up five times,
        // giving I0035.
        click(screen, R.id.btnUp4, 3);
        click(screen, R.id.btnUp5, 5);
        assertEquals("I0035", code(screen));
        assertTrue(find(screen).startsWith("DTC Definition: \n -Left Front Wheel Speed Sensor Circuit\n\n"));
    }

    @Test
    public void shareSendsTheShareTextThroughAChooser() throws Exception {
        FindDTCsActivity screen = open("FORD");
        // The menu item's handler is expected to wrap the share intent in a chooser, carried in
        // EXTRA_INTENT.
        shadowOf(screen).clickMenuItem(R.id.action_share_app);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("OBD2 Trouble Codes Fix Free"));
    }

    @Test
    public void homeArrowClosesTheScreenWithTheSlide() throws Exception {
        FindDTCsActivity screen = open("FORD");
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
        // Closing must also queue the pull_in_left enter and push_out_right exit animations.
        assertEquals(R.anim.pull_in_left, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.push_out_right, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void offlineTheProTextOpensTheStore() throws Exception {
        // Connectivity is set before the screen is built.
        setOnline(false);
        FindDTCsActivity screen = open("FORD");
        assertEquals(View.GONE, screen.findViewById(R.id.lnAdView).getVisibility());
        screen.findViewById(R.id.txtAdsPro).performClick();
        // Offline, the ad area is hidden and tapping the pro text opens a market: URI.
        assertEquals("market", shadowOf(screen).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void theStoreFallsBackToTheWebPageThenToAToast() throws Exception {
        setOnline(false);
        FindDTCsActivity screen = open("FORD");
        // With activity checking on, an intent that no activity resolves throws. Neither the
        // market link nor the web page resolves yet, so the toast is the last fallback.
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.txtAdsPro).performClick();
        assertEquals("Could not open Play Store, please install the Play Store.", ShadowToast.getTextOfLatestToast());

        Uri page = Uri.parse("https://play.google.com/store/apps/details?id=obd2.enhancecode.diagnosticscode.possiblecause.giudecode.codes.dtc.troublecode.oht.obd2codesfixpro");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registering a browser for the web page lets the second tap succeed there instead of
        // toasting.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
        screen.findViewById(R.id.txtAdsPro).performClick();
        assertEquals(page, shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void onlineTheBannerIsAskedToLoadAnAdRequest() throws Exception {
        setOnline(true);
        FindDTCsActivity screen = open("FORD");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lnAdView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.txtAdsPro).getVisibility());
        // Online, the banner is shown, the pro text is hidden, and adView must have been given a
        // request.
        assertNotNull(screen.adView.request);
    }
}
