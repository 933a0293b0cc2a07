/*
 * Lets the user dial a five-character trouble code with arrow buttons, then looks up its
 * definition and possible causes in a local database and shows them. onCreate reads the vehicle
 * make from the launching intent, binds the views, loads an ad when online and maps the make to a
 * table name through normalizeMake. Each arrow click moves one index field with wrap-around and
 * writes the matching symbol into its text view. The find image reads those five views back, shows
 * a short wait dialog and queries the make's table first, then the GENERIC table. The index
 * fields, the code views and makeTable are the state that ties these steps together.
 */
package com.fenletia;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.oht.obd.codes.dtcs.fix.free.vehicle.MainActivity;
import com.oht.obd.codes.dtcs.fix.free.vehicle.R;

import unnamed.AdRequest;
import unnamed.BaseActivity;
import unnamed.TextHelper;

public class FindDTCsActivity extends BaseActivity implements View.OnClickListener{
    public ActionBar actionBar;
    /**
     * make is the raw extra from the launching intent; makeTable is its mapped table name, set by
     * resolveMake and read by every lookup.
     */
    public String make, makeTable;
    public TextHelper dataHelper;
    
    public AdRequest adRequest;
    public AdView adView;
    /**
     * Holds the last lookup as {definition, causes}; either entry is the literal "null" when
     * nothing was found.
     */
    public String[] lookupResult;
    
    /**
     * Each index points into its symbol array and stays in range through the wrap-around in
     * onClick: letterIndex 0 to 4, digitIndex 0 to 9, and the three hex indices 0 to 15. All start
     * at 0, so the first code shown is P0000.
     */
    public int letterIndex = 0;
    public int digitIndex = 0;
    public int hexIndex1 = 0;
    public int hexIndex2 = 0;
    public int hexIndex3 = 0;
    /**
     * The first slot cycles through these five letters, the second through decimal digits and the
     * last three through hexadecimal digits.
     */
    public String[] letters = { "P", "B", "C", "U", "I" };
    public String[] digits = { "0","1","2","3","4","5","6","7","8","9" };
    public String[] hexDigits = {"0","1","2","3","4","5","6","7","8","9","A","B","C","D","E","F"};

    public ImageView up1Button;
    public ImageView up2Button;
    public ImageView up3Button;
    public ImageView up4Button;
    public ImageView up5Button;
    public ImageView down1Button;
    public ImageView down2Button;
    public ImageView down3Button;
    public ImageView down4Button;
    public ImageView down5Button;
    public ImageView findImage;
    public TextView definitionView;
    public TextView firstCodeView;
    public TextView secondCodeView;
    public TextView thirdCodeView;
    public TextView fourthCodeView;
    public TextView fifthCodeView;
    public TextView proTextView;
    public LinearLayout adLayout;
    public ProgressDialog progressDialog;

    // --- Helper Methods ---
    public static void openStoreFrom(FindDTCsActivity activity) {
        activity.openPlayStore();
    }

    /**
     * Reads the field at call time, so the waiting thread dismisses whichever dialog is current
     * when it wakes.
     */
    public static ProgressDialog getProgressDialog(FindDTCsActivity activity) {
        return activity.progressDialog;
    }

    /**
     * Returns false instead of throwing when no installed activity can handle the intent, which
     * lets openPlayStore try a second address.
     */
    public final boolean tryStartActivity(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds the code from the five views' current text, looks it up against makeTable and writes
     * either the formatted result or a fixed no-information text into definitionView.
     */
    public void showDefinition() {
        String codeStr = firstCodeView.getText().toString()
                + secondCodeView.getText().toString()
                + thirdCodeView.getText().toString()
                + fourthCodeView.getText().toString()
                + fifthCodeView.getText().toString();

        try {
            if (codeStr.toCharArray()[0] == 'I') {
                String chassisCode = secondCodeView.getText().toString()
                        + thirdCodeView.getText().toString()
                        + fourthCodeView.getText().toString()
                        + fifthCodeView.getText().toString();
                lookupResult = lookupCode(makeTable, chassisCode);
                // lookupCode leaves its starting literal "null" in place when no row matched or
                // the query failed, and this test picks up that case.
                if (lookupResult[0] == "null") {
                    definitionView.setText("DTC Definition: " + "\n"
                            + " -" + "No Information." + "\n" + "\n" + "Possible Cause: " + "\n" + " -" + "No information.");
                } else {
                    definitionView.setText(lookupResult[0] + "\n" + "\n" + lookupResult[1]);
                }
            } else {
                lookupResult = lookupCode(makeTable, codeStr.toUpperCase());
                if (lookupResult[0] == "null") {
                    definitionView.setText("DTC Definition: " + "\n"
                            + " -" + "No Information." + "\n" + "\n" + "Possible Cause: " + "\n" + " -" + "No information.");
                } else {
                    definitionView.setText(lookupResult[0] + "\n" + "\n" + lookupResult[1]);
                }
            }
        } catch (NullPointerException e) {
            // lookupAndShow opens the wait dialog before calling this method, so a dialog is
            // present to dismiss on this path.
            progressDialog.dismiss();
            Toast.makeText(this, "Your code input wrong. Please try again!", Toast.LENGTH_SHORT).show();
            definitionView.setText("");
        }
    }

    // Looks the code up in the make's table first, then in the GENERIC table.
    public String[] lookupCode(String makeTable, String code) {
        // Both results start as the literal "null" and stay so if no row matches in either table
        // or any step throws, since the catch below swallows every exception.
        String definition = "null";
        String causes = "null";

        try {
            Cursor cursor = MainActivity.database.query(makeTable, new String[]{
                    "codes",
                    "definition",
                    "causes"
            }, "codes = ?", new String[]{code}, null, null, null);

            String rawDef = null;
            String rawCause = null;
            // If several rows share the code, the loop keeps the last one.
            while (cursor.moveToNext()) {
                rawDef = cursor.getString(1).toString();
                rawCause = cursor.getString(2).toString();
            }
            cursor.close();

            // The formatted definition is assigned only after causes, so a real definition in the
            // result always comes with its formatted causes.
            if (rawDef != null) {
                String formattedDef = TextHelper.format(TextHelper.prepareDefinition(rawDef));
                causes = TextHelper.format(TextHelper.prepareCauses(rawCause));
                definition = formattedDef;
            } else {
                // Runs only when the make's table had no matching row.
                cursor = MainActivity.database.query("GENERIC", new String[]{
                        "codes",
                        "definition",
                        "causes"
                }, "codes = ?", new String[]{code}, null, null, null);
                rawDef = null;
                rawCause = null;
                while (cursor.moveToNext()) {
                    rawDef = cursor.getString(1).toString();
                    rawCause = cursor.getString(2).toString();
                }
                cursor.close();
                if (rawDef != null) {
                    String formattedDef = TextHelper.format(TextHelper.prepareDefinition(rawDef));
                    causes = TextHelper.format(TextHelper.prepareCauses(rawCause));
                    definition = formattedDef;
                }
            }
        } catch (Exception e) {
            // ignore
        }

        return new String[]{definition, causes};
    }

    // Maps a vehicle make to the table that holds its codes.
    public final String normalizeMake( String makeName ){
        // Matching is exact and case-sensitive against the labels as spelled. Any name not listed
        // falls to GENERIC, and a null name throws NullPointerException, as a switch on a null
        // String does.
        switch( makeName ){
            case "MISUBISHI":
                return  "MISUBISHI";
            case "NISSAN":
            case "DACIA":
            case "INFINITI":
            case "RENAULT":
                return  "NISSAN";
            case "BMW":
            case "MINI":
            case "ROLLSROYCE":
                return  "BMW";
            case "KIA":
            case "HYUNDAI":
                return  "HYUNDAI";
            case "JAGUAR":
            case "FORD":
            case "MAZDA":
            case "LAND ROVER":
            case "LINCOLN":
            case "MERCURY":
                return  "FORD";
            case "VOLKSWAGEN":
            case "AUDI":
            case "SEAT":
            case "SKODA":
            case "BENTLEY":
            case "BUGATTI":
            case "PORSCHER":
            case "LAMBORGHINI":
                return  "VOLKSWAGEN";
            case "LANCIA":
            case "FERRARI":
            case "FIAT":
            case "ALFA ROMEO":
            case "MASERATI":
                return  "FIAT";
            case "TOYOTA":
            case "DAIHATSU":
            case "LEXUS":
            case "SCION":
                return  "TOYOTA";
            case "HONDA":
            case "ACURA":
                return  "HONDA";
            case "ISUZU":
                return  "ISUZU";
            case "CHRYSLER":
            case "PLYMOUTH":
            case "RAM":
            case "JEEP":
            case "EAGLE":
            case "IVECO":
            case "ABARTH":
            case "DODGLE":
            case "HUMMER":
                return  "CHRYSLER";
            case "SMART":
            case "MERCEDES":
            case "MAYBACH":
                return  "MERCEDES";
            case "GMC":
            case "OLDSMOBILE":
            case "STATURN":
            case "CHEVROLET":
            case "VAUXHALL":
            case "GEO":
            case "CADILLAC":
            case "PONTINAC":
            case "BUICK":
            case "CITROEN":
            case "OPEL":
            case "SAAB":
            case "DAEWOO":
            case "HOLDEN":
                return  "GMC";
            case "SUZUKI":
                return  "SUZUKI";
            case "SUBARU":
                return  "SUBARU";
            case "VOLVO":
                return  "VOLVO";
            default:
                return  "GENERIC";
        }
    }

    public void showWaitDialog() {
        // Shows a cancelable dialog with an indeterminate spinner, then closes it from a
        // background thread after about 500 ms.
        progressDialog = ProgressDialog.show(this, "", "Waiting...", true);
        progressDialog.setCancelable(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupted sleep is ignored and the dialog is dismissed at once.
                    Thread.sleep(500);
                } catch (Exception e) {
                }
                FindDTCsActivity.getProgressDialog(FindDTCsActivity.this).dismiss();
            }
        }).start();
    }

    /**
     * Must run after setContentView, since every lookup here reads the inflated layout. Each code
     * view is seeded from its index, so the text shown matches the index fields from the start.
     */
    public final void bindViews(){
        up1Button = findViewById(R.id.btnUp1);
        up2Button = findViewById(R.id.btnUp2);
        up3Button = findViewById(R.id.btnUp3);
        up4Button = findViewById(R.id.btnUp4);
        up5Button = findViewById(R.id.btnUp5);
        down1Button = findViewById(R.id.btnDown1);
        down2Button = findViewById(R.id.btnDown2);
        down3Button = findViewById(R.id.btnDown3);
        down4Button = findViewById(R.id.btnDown4);
        down5Button = findViewById(R.id.btnDown5);
        findImage = findViewById(R.id.imgFindDTCs);

        firstCodeView = findViewById(R.id.txt1);
        firstCodeView.setText(letters[letterIndex]);

        secondCodeView = findViewById(R.id.txt2);
        secondCodeView.setText(digits[digitIndex]);

        thirdCodeView = findViewById(R.id.txt3);
        thirdCodeView.setText(hexDigits[hexIndex1]);

        fourthCodeView = findViewById(R.id.txt4);
        fourthCodeView.setText(hexDigits[hexIndex2]);

        fifthCodeView = findViewById(R.id.txt5);
        fifthCodeView.setText(hexDigits[hexIndex3]);

        definitionView = findViewById(R.id.txtDefiAndPos);
        dataHelper = new TextHelper();

        proTextView = findViewById(R.id.txtAdsPro);
        adLayout = findViewById(R.id.lnAdView);
        // Both panels start hidden and exactly one is then shown: the ad panel when a connected
        // network exists, otherwise the text that opens the store.
        proTextView.setVisibility(View.GONE);
        adLayout.setVisibility(View.GONE);
        if(isNetworkAvailable(this)){
            adLayout.setVisibility(View.VISIBLE);
        }else{
            proTextView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Depends on bindViews having filled every view field. The ten arrows and the find image share
     * this activity's onClick, which tells them apart by view id.
     */
    public final void setListeners(){
        down1Button.setOnClickListener(this);
        down2Button.setOnClickListener(this);
        down3Button.setOnClickListener(this);
        down4Button.setOnClickListener(this);
        down5Button.setOnClickListener(this);

        up1Button.setOnClickListener(this);
        up2Button.setOnClickListener(this);
        up3Button.setOnClickListener(this);
        up4Button.setOnClickListener(this);
        up5Button.setOnClickListener(this);

        findImage.setOnClickListener(this);

        proTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStoreFrom(FindDTCsActivity.this);
            }
        });
    }

    public final void initAds(){
        // Loads an ad only when online; offline, adView and adRequest stay null.
        if(isNetworkAvailable(this)){
            adView = findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    public final void openPlayStore(){
        // Tries the store app's scheme first, then the web address, and shows a toast only when
        // neither can be opened.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=obd2.enhancecode.diagnosticscode.possiblecause.giudecode.codes.dtc.troublecode.oht.obd2codesfixpro"));

        if (!tryStartActivity(intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=obd2.enhancecode.diagnosticscode.possiblecause.giudecode.codes.dtc.troublecode.oht.obd2codesfixpro"));
            if (!tryStartActivity(intent)){
                Toast.makeText(FindDTCsActivity.this,"Could not open Play Store, please install the Play Store.",Toast.LENGTH_SHORT).show();
            }
        }
    }


    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isAvailable = false;
        // Counts as available only when an active network exists and reports itself connected; a
        // network that is still connecting gives false.
        if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected()) {
            isAvailable = true;
        }
        return isAvailable;
    }

    public final void readMakeExtra(){
        // Needs actionBar already set, which is why setupActionBar calls this method last. Missing
        // extras, or a missing strMakes entry, end in a NullPointerException.
        Bundle extras = getIntent().getExtras();
        make = extras.getString("strMakes");
        actionBar.setTitle(make.toString());
    }

    public final void setupActionBar(){
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        readMakeExtra();
    }

    public final void shareApp(){
        // Offers a plain-text share through the system chooser, so the user picks the target app.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "OBD2 Trouble Codes Fix Free \n" +
                            "Look up diagnostics trouble codes definition" +
                             " and possible causes.\n" +
                            "Free Link: https://play.google.com/store/apps/details?id=com.oht.obd.codes.dtcs.fix.free.vehicle";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "OBD2 Codes Fix Free Android.");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    public final void onFindClicked(){
        lookupAndShow();
    }

    public final void resolveMake(){
        // onCreate calls this after setupActionBar, so make has already been read from the intent.
        makeTable = normalizeMake(make);
    }

    public final void lookupAndShow() {
        // Opens the wait dialog before the lookup, so showDefinition's error path has a dialog to
        // dismiss.
        try {
            showWaitDialog();
            showDefinition();
        } catch (ActivityNotFoundException ignored) {
            showWaitDialog();
        }
    }

    @Override
    public void onClick(View view) {

        // Each check below is a separate if, and each arrow updates only its own index and view.
        // Up steps forward and wraps from the last symbol to the first; down steps back and wraps
        // to the last. Pressing down on P shows I, and pressing up on F shows 0.
        if (view.getId() == R.id.imgFindDTCs){
            onFindClicked();
        }

        if (view.getId() == R.id.btnUp1){
            if (letterIndex < letters.length - 1) {
                firstCodeView.setText(letters[++letterIndex]);
            }
            else {
                firstCodeView.setText(letters[letterIndex = 0]);
            }
        }

        if (view.getId() == R.id.btnDown1) {
            if (letterIndex > 0) {
                letterIndex--;
                firstCodeView.setText(letters[letterIndex]);
            } else {
                // Setting the index to the length and then subtracting one lands on the last
                // symbol, which is index 4 for the letters.
                letterIndex = letters.length;
                firstCodeView.setText(letters[letterIndex = letterIndex - 1]);
            }
        }

        if (view.getId() == R.id.btnUp2){
            if (digitIndex < digits.length - 1) {
                secondCodeView.setText(digits[++digitIndex]);
            } else {
                secondCodeView.setText(digits[digitIndex = 0]);
            }
        }

        if (view.getId() == R.id.btnDown2){
            if (digitIndex > 0) {
                digitIndex--;
                secondCodeView.setText(digits[digitIndex]);
            } else {
                digitIndex = digits.length;
                secondCodeView.setText(digits[digitIndex = digitIndex - 1]);
            }
        }


        if (view.getId() == R.id.btnUp3) {
            if (hexIndex1 < hexDigits.length - 1) {
                thirdCodeView.setText(hexDigits[++hexIndex1]);
            } else {
                thirdCodeView.setText(hexDigits[hexIndex1 = 0]);
            }
        }

        if (view.getId() == R.id.btnDown3){
            if (hexIndex1 > 0) {
                hexIndex1--;
                thirdCodeView.setText(hexDigits[hexIndex1]);
            } else {
                hexIndex1 = hexDigits.length;
                thirdCodeView.setText(hexDigits[hexIndex1 = hexIndex1 - 1]);
            }
        }

        if (view.getId() == R.id.btnUp4) {
            if (hexIndex2 < hexDigits.length - 1) {
                fourthCodeView.setText(hexDigits[++hexIndex2]);
            } else {
                fourthCodeView.setText(hexDigits[hexIndex2 = 0]);
            }
        }

        if (view.getId() == R.id.btnDown4){
            if (hexIndex2 > 0) {
                hexIndex2--;
                fourthCodeView.setText(hexDigits[hexIndex2]);
            } else {
                hexIndex2 = hexDigits.length;
                fourthCodeView.setText(hexDigits[hexIndex2 = hexIndex2 - 1]);
            }
        }

        if (view.getId() == R.id.btnUp5){
            if (hexIndex3 < hexDigits.length - 1) {
                fifthCodeView.setText(hexDigits[++hexIndex3]);
            } else {
                fifthCodeView.setText(hexDigits[hexIndex3 = 0]);
            }
        }

        if (view.getId() == R.id.btnDown5) {
            if (hexIndex3 > 0) {
                hexIndex3--;
                fifthCodeView.setText(hexDigits[hexIndex3]);
            } else {
                hexIndex3 = hexDigits.length;
                fifthCodeView.setText(hexDigits[hexIndex3 = hexIndex3 - 1]);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. The action bar and make come first, the views are bound before ads
        // and listeners use them, and makeTable is set last from the make already read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_dtcs);

        setupActionBar();
        bindViews();
        initAds();
        setListeners();
        resolveMake();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dtcs, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation closes the screen with a slide-out animation. The item still goes on to
        // the superclass handler afterward.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }

        // Sharing leaves this screen open and only launches the chooser.
        if (id == R.id.action_share_app) {
            shareApp();
        }
        return super.onOptionsItemSelected(item);
    }
}
