/*
 * Collects six sign-up fields, requires each to be non-blank, then sends the zipcode to
 * building.php. The answer's "building" array is only counted. After all six trimmed values are
 * written to the "zipcode" preferences that later steps read back, that count goes to Signup_2 as
 * the "size" extra, with "refrer" set to "app".
 */
package com.galrifen.qp.quantamparking.signup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.galrifen.qp.quantamparking.R;
import com.galrifen.qp.quantamparking.utility.ConnectivityReceiver;
import com.galrifen.qp.quantamparking.utility.Dialogs;
import com.galrifen.qp.quantamparking.utility.ServiceRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of sign-up: the user's details and zipcode. It asks building.php how many buildings
 * the zipcode has, keeps the details in "zipcode" for the next steps and opens Signup_2.
 */
public class Signup_1 extends AppCompatActivity {
    /**
     * NAMES, KEYS and fields are parallel: index i names the i-th field in messages and stores it
     * under KEYS[i], so index 5 is always the zipcode that value(5) sends.
     */
    static final String[] NAMES = {"First name", "Last name", "Email", "Password", "Contact number", "Zipcode"};
    static final String[] KEYS = {"firstname", "lastname", "email", "password", "contactnum", "zip"};
    EditText[] fields;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_1);
        fields = new EditText[]{(EditText) findViewById(R.id.first_name), (EditText) findViewById(R.id.last_name),
                (EditText) findViewById(R.id.email), (EditText) findViewById(R.id.password),
                (EditText) findViewById(R.id.contact_number), (EditText) findViewById(R.id.zipcode)};
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first blank field wins: with only last name and email empty, the dialog
                // names Last name and no request goes out.
                for (int i = 0; i < fields.length; i++) {
                    if (value(i).isEmpty()) {
                        Dialogs.show(Signup_1.this, "Sign Up\n" + NAMES[i] + " is required", true, null);
                        return;
                    }
                }
                if (!ConnectivityReceiver.isConnected()) {
                    Dialogs.notConnected(Signup_1.this, "Spot Finder");
                } else {
                    findBuildings();
                }
            }
        });
    }

    /**
     * Trimmed, so a field holding only spaces counts as blank.
     */
    String value(int field) {
        return fields[field].getText().toString().trim();
    }

    void findBuildings() {
        new ServiceRequest(this, "http://api.example/webservice/building.php?zipcode=" + Uri.encode(value(5)), R.style.Custom1) {
            @Override
            protected void onAnswer(JSONObject answer) throws JSONException {
                // Only the array's length is used; three buildings become the extra "3", and an
                // answer without the array throws JSONException.
                int buildings = answer.getJSONArray("building").length();
                SharedPreferences.Editor editor = getSharedPreferences("zipcode", MODE_PRIVATE).edit();
                // Written before Signup_2 starts, with commit() finishing first, so the next steps
                // can read every value.
                for (int i = 0; i < KEYS.length; i++) {
                    editor.putString(KEYS[i], value(i));
                }
                editor.commit();
                Intent intent = new Intent(Signup_1.this, Signup_2.class);
                intent.putExtra("size", String.valueOf(buildings));
                intent.putExtra("refrer", "app");
                startActivity(intent);
            }
        }.execute();
    }
}
