package com.galrifen.qp.quantamparking.signup;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galrifen.qp.quantamparking.Json_file.JsonFile;
import com.galrifen.qp.quantamparking.R;
import com.galrifen.qp.quantamparking.utility.ConnectivityReceiver;
import com.galrifen.qp.quantamparking.utility.Dialogs;

import dmax.dialog.SpotsDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of sign-up: the user's details and zipcode. It asks building.php how many buildings
 * the zipcode has, keeps the details in "zipcode" for the next steps and opens Signup_2.
 */
public class Signup_1 extends AppCompatActivity {
    EditText[] fields;
    static final String[] NAMES = {"First name", "Last name", "Email", "Password", "Contact number", "Zipcode"};
    Button next;
    String url, result;
    JsonFile js;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_1);
        fields = new EditText[]{(EditText) findViewById(R.id.first_name), (EditText) findViewById(R.id.last_name),
                (EditText) findViewById(R.id.email), (EditText) findViewById(R.id.password),
                (EditText) findViewById(R.id.contact_number), (EditText) findViewById(R.id.zipcode)};
        next = (Button) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < fields.length; i++) {
                    if (fields[i].getText().toString().trim().isEmpty()) {
                        Dialogs.show(Signup_1.this, "Sign Up\n" + NAMES[i] + " is required", true, null);
                        return;
                    }
                }
                if (!ConnectivityReceiver.isConnected()) {
                    Dialogs.notConnected(Signup_1.this, "Spot Finder");
                    return;
                }
                url = "http://api.example/webservice/building.php?zipcode=" + Uri.encode(value(5));
                new zipcode().execute();
            }
        });
    }

    String value(int field) {
        return fields[field].getText().toString().trim();
    }

    class zipcode extends AsyncTask<Void, Void, Void> {
        AlertDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new SpotsDialog(Signup_1.this, R.style.Custom1);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            js = new JsonFile();
            result = js.getdata(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pd.isShowing()) {
                pd.dismiss();
            }
            if (result == null) {
                Toast.makeText(Signup_1.this, "Request Timeout", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                int buildings = new JSONObject(result).getJSONArray("building").length();
                SharedPreferences.Editor editor = getSharedPreferences("zipcode", MODE_PRIVATE).edit();
                editor.putString("firstname", value(0));
                editor.putString("lastname", value(1));
                editor.putString("email", value(2));
                editor.putString("password", value(3));
                editor.putString("contactnum", value(4));
                editor.putString("zip", value(5));
                editor.commit();
                Intent intent = new Intent(Signup_1.this, Signup_2.class);
                intent.putExtra("size", String.valueOf(buildings));
                intent.putExtra("refrer", "app");
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
