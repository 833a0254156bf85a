/*
 * Final change-of-address screen, built on the signup_3 layout, showing the building passed as
 * "add". Confirm, once the terms box, the unit number and connectivity pass, sends change_address
 * with the user, the address id and the unit. On status "1" it overwrites the address fields of
 * "user_data" and, from the Runnable handed to Dialogs.show, returns to MainActivity; any other
 * status shows the service's message. Go Back either closes the screen or reopens
 * Change_StreetAddress_2, depending on the "size" extra.
 */
package com.galrifen.qp.quantamparking.change_home_location;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.qp.quantamparking.MainActivity;
import com.galrifen.qp.quantamparking.R;
import com.galrifen.qp.quantamparking.TermsNcondition;
import com.galrifen.qp.quantamparking.utility.ConnectivityReceiver;
import com.galrifen.qp.quantamparking.utility.Dialogs;
import com.galrifen.qp.quantamparking.utility.ServiceRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last step of the change of address, the twin of Signup_3: the chosen building and a unit number
 * are sent to change_address, and "user_data" takes the new address.
 */
public class Change_street_address_3 extends AppCompatActivity {
    /**
     * Only the address half of LoginPage's keys is replaced, so name, email, mobile and userid
     * stay as login stored them; every key must be in the answer's data, or getString throws.
     */
    static final String[] ADDRESS_KEYS = {"address_id", "address", "unit_no", "city", "state", "zipcode"};
    CheckBox select_terms;
    EditText unit_num;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_3);
        ((TextView) findViewById(R.id.text_signup3)).setText("Change Address");
        ((TextView) findViewById(R.id.selected_building)).setText(getIntent().getStringExtra("add"));
        select_terms = (CheckBox) findViewById(R.id.selected_terms_condition);
        unit_num = (EditText) findViewById(R.id.unit_number);
        findViewById(R.id.text_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When "size" is the literal "abc" the screen just closes; otherwise
                // Change_StreetAddress_2 starts again with the same "size", and
                // FLAG_ACTIVITY_CLEAR_TOP closes every activity above an existing instance of it.
                if (getIntent().getStringExtra("size").equals("abc")) {
                    finish();
                } else {
                    Intent n = new Intent(Change_street_address_3.this, Change_StreetAddress_2.class);
                    n.putExtra("size", getIntent().getStringExtra("size"));
                    n.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(n);
                }
            }
        });
        findViewById(R.id.terms_condition).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Change_street_address_3.this, TermsNcondition.class));
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks stop at the first failure: terms unchecked, then a blank unit number
                // after trimming, then no connection.
                if (!select_terms.isChecked()) {
                    Toast.makeText(Change_street_address_3.this, "Please accept Terms & Conditions", Toast.LENGTH_LONG).show();
                } else if (unit_num.getText().toString().trim().isEmpty()) {
                    Dialogs.show(Change_street_address_3.this, "Change Address\nUnit number is required", true, null);
                } else if (!ConnectivityReceiver.isConnected()) {
                    Dialogs.notConnected(Change_street_address_3.this, "Lotline");
                } else {
                    changeAddress();
                }
            }
        });
    }

    void changeAddress() {
        // The ids come from the "userid" and "add_id" extras set by the opener; each value is
        // percent-escaped, so a unit such as 4B #2 arrives as 4B%20%232.
        String url = "http://lotline.example/webservice/change_address.php?main_user=" + Uri.encode(getIntent().getStringExtra("userid"))
                + "&address_id=" + Uri.encode(getIntent().getStringExtra("add_id"))
                + "&unit_no=" + Uri.encode(unit_num.getText().toString().trim());
        new ServiceRequest(this, url, R.style.Custom1) {
            @Override
            protected void onAnswer(JSONObject answer) throws JSONException {
                if (!answer.getString("status").equals("1")) {
                    Dialogs.show(Change_street_address_3.this, "Change Address\n" + answer.getString("message"), true, null);
                    return;
                }
                JSONObject data = answer.getJSONObject("data");
                SharedPreferences.Editor editor = getSharedPreferences("user_data", MODE_PRIVATE).edit();
                for (String key : ADDRESS_KEYS) {
                    editor.putString(key, data.getString(key));
                }
                // commit() completes the write before the dialog appears, so MainActivity reads
                // the new address.
                editor.commit();
                Dialogs.show(Change_street_address_3.this, "Change Address\nYour address has been changed", false, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Change_street_address_3.this, MainActivity.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task comes
                        // forward and the change-of-address screens above it close; under the
                        // standard launch mode it is also recreated, so its onCreate shows
                        // Search_parking_Space again.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            }
        }.execute();
    }
}
