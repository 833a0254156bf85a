/*
 * Shows one fragment at a time in main_layout. Each tab click builds a fresh fragment and replaces
 * the current one. The address tab instead starts Change_StreetAddress_1 with the logged-in user's
 * id read from "user_data". The badge view is kept in a static field so other code can hide it
 * through remove() without a reference to this activity.
 */
package com.galrifen.qp.quantamparking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.galrifen.qp.quantamparking.Fragments.Manage_posting;
import com.galrifen.qp.quantamparking.Fragments.My_Profile;
import com.galrifen.qp.quantamparking.Fragments.Notification;
import com.galrifen.qp.quantamparking.Fragments.Search_parking_Space;
import com.galrifen.qp.quantamparking.change_home_location.Change_StreetAddress_1;

/**
 * Hosts the four fragments in main_layout, opening on Search_parking_Space; its buttons swap them
 * and lead to the change of address. The badge beside Notification stays until remove().
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Points at the badge of the most recently created MainActivity; null until the first
     * onCreate.
     */
    static TextView badge;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        badge = (TextView) findViewById(R.id.badge);
        // Only on a fresh start; after recreation the fragment manager restores the fragment that
        // was shown.
        if (savedInstanceState == null) {
            show(new Search_parking_Space());
        }
        findViewById(R.id.tab_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new Search_parking_Space());
            }
        });
        findViewById(R.id.tab_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new Manage_posting());
            }
        });
        findViewById(R.id.tab_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new Notification());
            }
        });
        findViewById(R.id.tab_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new My_Profile());
            }
        });
        findViewById(R.id.tab_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Change_StreetAddress_1.class);
                // null when "user_data" has no userid, which LoginPage stores on a successful
                // login.
                intent.putExtra("user_id", getSharedPreferences("user_data", Context.MODE_PRIVATE).getString("userid", null));
                startActivity(intent);
            }
        });
    }

    void show(Fragment fragment) {
        // No back stack entry is added, so Back leaves the activity rather than returning to the
        // previous tab, and every switch discards the old fragment's state.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_layout, fragment).commit();
    }

    /** Hides the badge once the notifications have been read. */
    public static void remove() {
        // Guards calls made before any MainActivity has set the field.
        if (badge != null) {
            badge.setVisibility(View.GONE);
        }
    }
}
