/*
 * Takes an address found earlier from its intent extras and shows it. Once the terms box is ticked
 * and the device is online, it registers the address through addbuilding.php. Success is
 * recognised only by the exact message text. The Runnable handed to Dialogs.show then opens
 * Signup_3 with the new address id, the building count raised by one and the user's details read
 * back from the "zipcode" preferences Signup_1 wrote. Back only closes this screen.
 */
package com.galrifen.qp.quantamparking.signup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.qp.quantamparking.R;
import com.galrifen.qp.quantamparking.TermsNcondition;
import com.galrifen.qp.quantamparking.utility.ConnectivityReceiver;
import com.galrifen.qp.quantamparking.utility.Dialogs;
import com.galrifen.qp.quantamparking.utility.ServiceRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up's twin of Check_correct_building: confirms the address that AddNewBuilding_1 found,
 * registers it through addbuilding and goes on to Signup_3 with the new building.
 */
public class Signup_checkcorrectBuilding extends AppCompatActivity {
    /**
     * Filled once in onCreate from the extras and reused unchanged by addBuilding(); city_id comes
     * from the "cityid" extra and is sent, while city and state are only shown.
     */
    String address, city, state, zipcode, city_id;
    CheckBox checkBox;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_correct_building);
        ((Toolbar) findViewById(R.id.toolbar6)).setTitle("");
        ((TextView) findViewById(R.id.title6)).setText("Sign Up");
        findViewById(R.id.back6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.term1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Signup_checkcorrectBuilding.this, TermsNcondition.class));
            }
        });
        checkBox = (CheckBox) findViewById(R.id.chkterms_edited);
        address = getIntent().getStringExtra("address");
        city = getIntent().getStringExtra("city");
        state = getIntent().getStringExtra("state");
        zipcode = getIntent().getStringExtra("zipcode");
        city_id = getIntent().getStringExtra("cityid");
        ((TextView) findViewById(R.id.text_address_edited)).setText(address + ",");
        ((TextView) findViewById(R.id.text_city_edited)).setText(city + ",");
        ((TextView) findViewById(R.id.text_state_zipcode_edited)).setText(state + "-" + zipcode);

        findViewById(R.id.bt_add_edited).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Terms first, then connectivity; the request goes out only when both pass.
                if (!checkBox.isChecked()) {
                    Toast.makeText(Signup_checkcorrectBuilding.this, "Please accept Terms & Conditions", Toast.LENGTH_LONG).show();
                } else if (!ConnectivityReceiver.isConnected()) {
                    Dialogs.notConnected(Signup_checkcorrectBuilding.this, "Quantam parking");
                } else {
                    addBuilding();
                }
            }
        });
    }

    void addBuilding() {
        // Address, city id and zipcode are escaped with Uri.encode, so spaces and commas in the
        // street address do not break the query.
        String url = "http://backend.example/webservice/addbuilding.php?address=" + Uri.encode(address) + "&city_id=" + Uri.encode(city_id) + "&zipcode=" + Uri.encode(zipcode);
        new ServiceRequest(this, url, R.style.Custom1) {
            @Override
            protected void onAnswer(JSONObject answer) throws JSONException {
                // Read before the message is checked, so every answer reaching this handler must
                // carry data.address_id or getString throws JSONException; final lets the Runnable
                // below capture it.
                final String add_id = answer.getJSONObject("data").getString("address_id");
                // Success is this exact string, spelling included; any other message only shows
                // the "Not Valid" toast, and the flow does not move on.
                if (!answer.getString("message").equals("Sucessfully Added..")) {
                    Toast.makeText(Signup_checkcorrectBuilding.this, "Not Valid", Toast.LENGTH_LONG).show();
                    return;
                }
                Dialogs.show(Signup_checkcorrectBuilding.this, "Quantam Parking\nSuceessfully Added", false, new Runnable() {
                    @Override
                    public void run() {
                        // The "zipcode" preferences hold the details Signup_1 stored earlier in
                        // the flow; a key absent there is passed on as null.
                        SharedPreferences sp = getSharedPreferences("zipcode", MODE_PRIVATE);
                        Intent in = new Intent(Signup_checkcorrectBuilding.this, Signup_3.class);
                        // The count from "sizee" is raised by one for the building just added, so
                        // "4" becomes "5"; a missing or non-numeric value makes parseInt throw
                        // NumberFormatException.
                        in.putExtra("size", String.valueOf(Integer.parseInt(getIntent().getStringExtra("sizee")) + 1));
                        // Passed through unchanged from this screen's own extras.
                        in.putExtra("refrer", getIntent().getStringExtra("refrer"));
                        in.putExtra("id", add_id);
                        in.putExtra("add", address);
                        in.putExtra("zipcode", zipcode);
                        in.putExtra("firstname", sp.getString("firstname", null));
                        in.putExtra("lastname", sp.getString("lastname", null));
                        in.putExtra("email", sp.getString("email", null));
                        in.putExtra("password", sp.getString("password", null));
                        in.putExtra("contactnum", sp.getString("contactnum", null));
                        startActivity(in);
                    }
                });
            }
        }.execute();
    }
}
