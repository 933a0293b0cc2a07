/*
 * Builds or opens the codes database and keeps it in the static database field. It then shows a
 * bare ListView of the make names from resources as the whole screen. Tapping a row starts the
 * next screen with that row's text.
 */
package com.oht.obd.codes.dtcs.fix.free.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenletia.FindDTCsActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The launcher: opens the codes database and lists the vehicle makes. A chosen make opens
 * FindDTCsActivity with the extra "strMakes".
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Static, so other code such as the tests can query the open database without holding this
     * activity. It is assigned again on each onCreate.
     */
    public static SQLiteDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Version 1 with an empty onUpgrade. The inner onCreate runs only when codes.db does not
        // exist yet, and getReadableDatabase triggers it on this thread before the list is built.
        database = new SQLiteOpenHelper(this, "codes.db", null, 1) {
            // The codes ship as an SQL script in assets, run once when the database is created.
            @Override
            public void onCreate(SQLiteDatabase db) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("codes.sql")))) {
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        // Each line runs as one statement, so every statement in codes.sql must
                        // fit on a single line. Lines starting with -- are SQL comments and are
                        // skipped.
                        if (!line.startsWith("--")) {
                            db.execSQL(line);
                        }
                    }
                } catch (IOException e) {
                    // onCreate cannot throw a checked exception, so a missing or unreadable script
                    // surfaces as an IllegalStateException while the database is being built.
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getReadableDatabase();

        ListView makesView = new ListView(this);
        makesView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.makes)));
        makesView.setOnItemClickListener(this);
        setContentView(makesView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, FindDTCsActivity.class);
        // The adapter holds Strings, so the cast holds for every row.
        intent.putExtra("strMakes", (String) parent.getItemAtPosition(position));
        startActivity(intent);
    }
}
