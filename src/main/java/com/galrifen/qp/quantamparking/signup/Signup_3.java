/*
 * Final signup step: it collects a unit number and acceptance of the terms, then registers the
 * user with a web service. onCreate copies the details passed in from the earlier screens into
 * fields. The confirm handler checks the checkbox and then connectivity, builds a GET URL into the
 * shared url field, and starts add_user_info. That task fetches the URL on a background thread
 * into result and, back on the UI thread, either moves on to Signup_4 or reports the server's
 * answer. A connectivity listener is registered in onResume and cleared in onPause, and it shows a
 * Snackbar only when the device goes offline.
 */
package com.galrifen.qp.quantamparking.signup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.qp.quantamparking.Json_file.JsonFile;
import com.galrifen.qp.quantamparking.MyApplication;
import com.galrifen.qp.quantamparking.R;
import com.galrifen.qp.quantamparking.TermsNcondition;
import com.galrifen.qp.quantamparking.utility.ConnectivityReceiver;

import dmax.dialog.SpotsDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class Signup_3 extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener{
    /**
     * Refreshed from ConnectivityReceiver on each confirm click, so the check reflects the state
     * at that moment rather than the last listener callback.
     */
    boolean isConnected;
    String network;
    ImageView img_logo;
    CheckBox select_terms;
    Button confirm_btn;

    TextView text_signup, txt_chosen_building,selected_building_name,txt_Terms_condition,txt_go_back;
    ImageButton back_btn;
    /**
     * Filled from intent extras in onCreate. password and pass both read the "password" extra, but
     * only pass is sent in the URL and forwarded to Signup_4. Address is only displayed, while
     * Add_id is sent as address_id.
     */
    String Address,Add_id,contactnum,password,fname,lname,email,pass,zipcode;
    EditText unit_num;



    //send mail
    private static final String SENDGRID_USERNAME = "SENDGRID_USERNAME_PLACEHOLDER";
    private static final String SENDGRID_PASSWORD = "SENDGRID_PASSWORD_PLACEHOLDER";
    private static final int ADD_ATTACHMENT = 1;


    /**
     * url is written by the confirm handler before the task is executed and read in
     * doInBackground. result is written in doInBackground and read in onPostExecute. AsyncTask
     * makes these writes visible across its steps, so nothing else guards them.
     */
    JsonFile file;
    String url;
    String result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_3);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs after setContentView because showSnack anchors the Snackbar on R.id.activity_main3
        // in this layout.
        checkConnection();

        text_signup = (TextView) findViewById(R.id.text_signup3);
        txt_chosen_building = (TextView) findViewById(R.id.text_chosen_building);
        selected_building_name = (TextView) findViewById(R.id.selected_building);
        txt_Terms_condition= (TextView) findViewById(R.id.terms_condition);
        txt_go_back= (TextView) findViewById(R.id.text_go_back);

        txt_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A "size" extra of "abc" means the caller expects a plain return, so the activity
                // just finishes. Otherwise Signup_2 is started with CLEAR_TOP, which removes this
                // screen if Signup_2 is still in the task. It carries size and refrer back so that
                // screen can rebuild.
                if(getIntent().getStringExtra("size").equals("abc")){
                    finish();
                }else{
                    Intent n = new Intent(Signup_3.this,Signup_2.class);
                    n.putExtra("size",getIntent().getStringExtra("size"));
                    n.putExtra("refrer",getIntent().getStringExtra("refrer"));
                    n.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(n);
                }
            }
        });
        txt_Terms_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent n = new Intent(Signup_3.this,TermsNcondition.class);
                startActivity(n);
            }
        });
        img_logo = (ImageView) findViewById(R.id.image_logo3);
        select_terms = (CheckBox) findViewById(R.id.selected_terms_condition);
        unit_num = (EditText) findViewById(R.id.unit_number);
        confirm_btn = (Button) findViewById(R.id.confirm);
        Address = getIntent().getStringExtra("add");
        Add_id = getIntent().getStringExtra("id");
        contactnum = getIntent().getStringExtra("contactnum");
        password = getIntent().getStringExtra("password");
        fname = getIntent().getStringExtra("firstname");
        lname = getIntent().getStringExtra("lastname");
        email = getIntent().getStringExtra("email");
        pass = getIntent().getStringExtra("password");
        zipcode = getIntent().getStringExtra("zipcode");
        selected_building_name.setText(Address);

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isConnected = ConnectivityReceiver.isConnected();
                // The order of checks matters: terms first, then connectivity, then the "refrer"
                // extra. A refrer other than google, app or facebook falls through every branch,
                // and the click does nothing.
                if(select_terms.isChecked()==false){ Toast.makeText(Signup_3.this,"Please accept Terms & Conditions", Toast.LENGTH_LONG).show();
                }else if (isConnected==false){


                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(Signup_3.this);
                    builder.setTitle("Northgate lots");
                    builder.setMessage("Sorry! Not connected to internet");

                    builder.setNegativeButton(
                            "Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    builder.setPositiveButton(
                            "Settings",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    // Opens the system data-usage settings screen by its explicit
                                    // class name so the user can turn on a connection.
                                    intent.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                                    startActivity(intent);
                                }
                            });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();



                }else if(getIntent().getStringExtra("refrer").equals("google")) {
                    // The refrer query code is 3 for google, 1 for app and 2 for facebook. Each
                    // value goes through Uri.encode, so for example a first name "Ann Lee" is sent
                    // as "Ann%20Lee" and an "&" inside a value cannot split the query.
                    url = "http://northgate-lots.example/webservice/signup.php?password=" + Uri.encode(pass) + "&user_firstname=" + Uri.encode(fname) + "&user_lastname=" + Uri.encode(lname) + "&user_emailaddress=" + Uri.encode(email) + "&unit_no=" + Uri.encode(unit_num.getText().toString()) + "&address_id=" + Uri.encode(Add_id) + "&refrer=" + "3";
                    url = url.replaceAll(" ", "%20");
                    // A fresh task is created on each click, because an AsyncTask instance can be
                    // executed only once.
                    new add_user_info().execute();
                }else if(getIntent().getStringExtra("refrer").equals("app")) {
                    url = "http://northgate-lots.example/webservice/signup.php?password=" + Uri.encode(pass) + "&user_firstname=" + Uri.encode(fname) + "&user_lastname=" + Uri.encode(lname) + "&user_emailaddress=" + Uri.encode(email) + "&unit_no=" + Uri.encode(unit_num.getText().toString()) + "&address_id=" + Uri.encode(Add_id) + "&refrer=" + "1";
                    url = url.replaceAll(" ", "%20");
                    new add_user_info().execute();
                }else if(getIntent().getStringExtra("refrer").equals("facebook")) {
                    url = "http://northgate-lots.example/webservice/signup.php?password=" + Uri.encode(pass) + "&user_firstname=" + Uri.encode(fname) + "&user_lastname=" + Uri.encode(lname) + "&user_emailaddress=" + Uri.encode(email) + "&unit_no=" + Uri.encode(unit_num.getText().toString()) + "&address_id=" + Uri.encode(Add_id) + "&refrer=" + "2";
                    url = url.replaceAll(" ", "%20");
                    new add_user_info().execute();
                }

            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();

        // register connection status listener
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.getInstance().setConnectivityListener(null);
    }
    /**
     * Callback will be triggered when there is change in
     * network connection
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showSnack(isConnected);
    }

    // Method to manually check connection status
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);
    }

    // Showing the status in Snackbar
    private void showSnack(boolean isConnected) {
        int color;
        if (isConnected==false) {
            network = "Sorry! Not connected to internet";
            color = Color.WHITE;
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.activity_main3),network, Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(color);
            snackbar.show();
        }
    }

    /**
     * Sends the signup request built in url. The spinner is shown before the request and dismissed
     * afterwards, and the JSON reply then picks the next screen or message.
     */
    class add_user_info extends AsyncTask<Void, Void, Void>
    {
        AlertDialog pd;
        String status,message;
        @Override
        protected void onPreExecute() {
            // Created and shown on the UI thread so the user sees progress while doInBackground
            // blocks on the network.
            pd = new SpotsDialog(Signup_3.this, R.style.Custom1);
            pd.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            file = new JsonFile();
            // A null result is treated in onPostExecute as "Request Timeout".
            result = file.getdata(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(pd.isShowing()){
                pd.dismiss();
            }
            // The spinner is dismissed first, but no dialog, toast or new activity is started once
            // the activity is finishing.
            if (isFinishing()) return;

            if(result!=null){
                try {
                    // Both "status" and "message" must be present. A missing key or malformed text
                    // throws JSONException, which is caught below and shown as "Please Try Again".
                    JSONObject object = new JSONObject(result);
                    status = object.getString("status");
                    message = object.getString("message");

                    // status "0" means the server refused the signup, and its message appears in a
                    // dialog with the declined icon and a red OK button. "1" means success. Any
                    // other value shows "address not valid".
                    if(status.equals("0"))
                    {
                        final Dialog dialog = new Dialog(Signup_3.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_design);
                        final Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                        ImageView img = (ImageView) dialog.findViewById(R.id.mark);
                        img.setImageResource(R.drawable.declined_icon);
                        buttonok.setBackgroundResource(R.color.red);
                        TextView txt = (TextView) dialog.findViewById(R.id.textView2);
                        txt.setText("Northgate Lots\n"+message);
                        buttonok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    }
                    else if (status.equals("1")){
                        // The extra keys ("Email", "pass", "fname" and so on) must match those
                        // Signup_4 reads. refrer is passed through because Signup_4 chooses its
                        // layout from it.
                        Intent i = new Intent(Signup_3.this,Signup_4.class);
                        i.putExtra("refrer",getIntent().getStringExtra("refrer"));
                        i.putExtra("Email",email);
                        i.putExtra("pass",pass);
                        i.putExtra("fname",fname);
                        i.putExtra("lname",lname);
                        i.putExtra("Add_id",Add_id);
                        i.putExtra("unit_num",unit_num.getText().toString());
                        startActivity(i);

                    }
                    else{
                        Toast.makeText(Signup_3.this,"address not valid", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Signup_3.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(Signup_3.this, "Request Timeout", Toast.LENGTH_SHORT).show();
            }



        }
    }

}
