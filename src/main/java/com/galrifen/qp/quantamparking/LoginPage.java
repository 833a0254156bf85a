/*
 * Builds the login form, checks it and sends a GET to login.php through a ServiceRequest. Its
 * onAnswer either shows the service's message or copies the user's record into "user_data", marks
 * the session as logged in and replaces this screen with MainActivity. Forgot_Password and
 * Signup_1 open on top and leave the login screen in place beneath them.
 */
package com.galrifen.qp.quantamparking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galrifen.qp.quantamparking.signup.Signup_1;
import com.galrifen.qp.quantamparking.utility.ConnectivityReceiver;
import com.galrifen.qp.quantamparking.utility.Dialogs;
import com.galrifen.qp.quantamparking.utility.ServiceRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start of the app: logs a user in through login.php, keeps the answer in "user_data" for the
 * fragments, and opens MainActivity. It also leads to Forgot_Password and to sign-up.
 */
public class LoginPage extends AppCompatActivity {
    /**
     * Every key is copied from the answer's "data" object into "user_data"; getString throws
     * JSONException if any one is missing, so the service must send all eleven.
     */
    static final String[] USER_KEYS = {"userid", "firstname", "lastname", "emailaddress", "mobile",
            "address_id", "address", "unit_no", "city", "state", "zipcode"};
    EditText email, password;
    Button login;
    TextView forgot, signup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_page);
        email = (EditText) findViewById(R.id.login_email);
        password = (EditText) findViewById(R.id.login_password);
        login = (Button) findViewById(R.id.login_button);
        forgot = (TextView) findViewById(R.id.forgot_password);
        signup = (TextView) findViewById(R.id.sign_up);
        // Prefills the email when the opener passes one as the "Email" extra.
        if (getIntent().getStringExtra("Email") != null) {
            email.setText(getIntent().getStringExtra("Email"));
        }
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginPage.this, Forgot_Password.class));
            }
        });
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginPage.this, Signup_1.class));
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: blank email after trimming,
                // empty password (not trimmed, so spaces pass), no connection, and only then the
                // request.
                if (email.getText().toString().trim().isEmpty()) {
                    Dialogs.show(LoginPage.this, "Email Alert\nPlease Enter Email ID", true, null);
                } else if (password.getText().toString().isEmpty()) {
                    Dialogs.show(LoginPage.this, "Password Alert\nPlease Enter Password", true, null);
                } else if (!ConnectivityReceiver.isConnected()) {
                    Dialogs.notConnected(LoginPage.this, "Quantam parking");
                } else {
                    login(email.getText().toString().trim(), password.getText().toString());
                }
            }
        });
    }

    void login(String email, String password) {
        String url = "http://parking-service.example/webservice/login.php?email=" + Uri.encode(email) + "&password=" + Uri.encode(password);
        new ServiceRequest(this, url, R.style.Custom) {
            @Override
            protected void onAnswer(JSONObject object) throws JSONException {
                // The status arrives as a string and only "1" counts as success; anything else
                // shows the service's message and stores nothing.
                if (!object.getString("status").equals("1")) {
                    Dialogs.show(LoginPage.this, "Login Alert\n" + object.getString("message"), true, null);
                    return;
                }
                JSONObject data = object.getJSONObject("data");
                SharedPreferences.Editor editor = getSharedPreferences("user_data", Context.MODE_PRIVATE).edit();
                for (String key : USER_KEYS) {
                    editor.putString(key, data.getString(key));
                }
                // commit() finishes the write before returning, so the values are in place before
                // MainActivity's fragments read "user_data".
                editor.commit();
                new SessionManager(LoginPage.this).setLogin(true);
                startActivity(new Intent(LoginPage.this, MainActivity.class));
                // Finishing removes the login screen, so Back from MainActivity does not return to
                // it.
                finish();
            }
        }.execute();
    }
}
