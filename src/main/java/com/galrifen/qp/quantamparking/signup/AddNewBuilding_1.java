/*
 * Collects a state, city, street name and street number, prefilled with the city and state from
 * the launching Intent, and asks the backend's ajax_checkbuilding service whether the building
 * exists. The search button checks the fields in a fixed order and stops at the first empty one
 * with a red alert. With all fields filled and the device online, it builds the request into url
 * and starts check_address. That task fetches the reply off the UI thread, then either forwards
 * the address to Signup_checkcorrectBuilding or shows an alert. Connectivity loss is reported
 * through a snackbar while the screen is in the foreground.
 */
package com.galrifen.qp.quantamparking.signup;

import android.app.Activity;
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
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.qp.quantamparking.Json_file.JsonFile;
import com.galrifen.qp.quantamparking.MyApplication;
import com.galrifen.qp.quantamparking.R;
import com.galrifen.qp.quantamparking.utility.ConnectivityReceiver;

import dmax.dialog.SpotsDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewBuilding_1 extends Activity implements ConnectivityReceiver.ConnectivityReceiverListener{
    TextView txtsignup,txtsecond;
    ImageView logo;
    EditText state,city,streetname,streetnum;
    Button search_btn;
    String network;
    /**
     * url is set by the search button and read by check_address; result holds the raw reply, or
     * null when getdata returned none.
     */
    String url,result;
    JsonFile js;
    /**
     * Refreshed on every search tap from ConnectivityReceiver, independently of the snackbar
     * callbacks.
     */
    boolean isConnected;
    TextInputLayout state1,streetname1,streetnum1,city1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addnewbuilding1);
        txtsignup=(TextView)findViewById(R.id.textSignuppp);
        txtsecond=(TextView)findViewById(R.id.textofstreetnum);
        logo=(ImageView)findViewById(R.id.image_logo);

        // Shows the offline snackbar once at start-up when there is no connection; nothing is
        // shown when online.
        checkConnection();
        state=(EditText)findViewById(R.id.state_name);
        city=(EditText)findViewById(R.id.city_name);
        streetname=(EditText)findViewById(R.id.street_name);
        streetnum=(EditText)findViewById(R.id.street_num);

        search_btn=(Button)findViewById(R.id.searchbtn);

        // getExtras() must be non-null, so this screen has to be launched with extras or these
        // calls throw NullPointerException.
        final String city_get=getIntent().getExtras().getString("city");
        final String state_get=getIntent().getExtras().getString("state");
        state.setText(state_get);
        city.setText(city_get);
        getIntent().getExtras().getString("zipcode");



        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isConnected = ConnectivityReceiver.isConnected();

                // Fields are checked in the order state, city, street name, street number, and
                // only the first empty one is reported per tap. Only an exactly empty string
                // fails, so a field holding just spaces passes.
                if(state.getText().toString().equals("")){
                    final Dialog dialog = new Dialog(AddNewBuilding_1.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_design);
                    Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                    ImageView image = (ImageView) dialog.findViewById(R.id.mark);
                    // Each validation alert reuses the dialog_design layout, switched to the
                    // declined icon and a red button.
                    image.setImageResource(R.drawable.declined_icon);
                    buttonok.setBackgroundResource(R.color.red);
                    TextView txt2 = (TextView) dialog.findViewById(R.id.textView2);
                    txt2.setText("Quantam Parking"+" \n "+"State is required");
                    buttonok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else if(city.getText().toString().equals("")){
                    final Dialog dialog = new Dialog(AddNewBuilding_1.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_design);
                    Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                    ImageView image = (ImageView) dialog.findViewById(R.id.mark);
                    image.setImageResource(R.drawable.declined_icon);
                    buttonok.setBackgroundResource(R.color.red);
                    TextView txt2 = (TextView) dialog.findViewById(R.id.textView2);
                    txt2.setText("Quantam Parking"+" \n "+"City is required");
                    buttonok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                else if(streetname.getText().toString().equals("")){
                    final Dialog dialog = new Dialog(AddNewBuilding_1.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_design);
                    Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                    ImageView image = (ImageView) dialog.findViewById(R.id.mark);
                    image.setImageResource(R.drawable.declined_icon);
                    buttonok.setBackgroundResource(R.color.red);
                    TextView txt2 = (TextView) dialog.findViewById(R.id.textView2);
                    txt2.setText("Quantam Parking"+" \n "+"Streetname is required");
                    buttonok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else if(streetnum.getText().toString().equals("")){
                    final Dialog dialog = new Dialog(AddNewBuilding_1.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_design);
                    Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                    ImageView image = (ImageView) dialog.findViewById(R.id.mark);
                    image.setImageResource(R.drawable.declined_icon);
                    buttonok.setBackgroundResource(R.color.red);
                    TextView txt2 = (TextView) dialog.findViewById(R.id.textView2);
                    txt2.setText("Quantam Parking"+" \n "+"Streetnumber is required");
                    buttonok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else{
                    if(isConnected) {

                        // All four values are passed through Uri.encode, so e.g. a street name
                        // "Oak Ave" is sent as Oak%20Ave and an & in the input cannot start a new
                        // parameter.
                        url = "http://backend.example/webservice/ajax_checkbuilding.php?city=" + Uri.encode(city.getText().toString()) + "&state=" + Uri.encode(state.getText().toString()) + "&street_no=" + Uri.encode(streetnum.getText().toString()) + "&street_name=" + Uri.encode(streetname.getText().toString());
                        Log.e("urll",url);
                        new check_address().execute();

                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddNewBuilding_1.this);
                        builder.setTitle("Quantam parking");
                        builder.setMessage("Sorry! Not connected to internet");
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing, but close the dialog
                                dialog.cancel();
                            }
                        })
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Intent intent = new Intent(Intent.ACTION_MAIN);
                                        // Opens the system Settings data usage screen by its
                                        // explicit component name so the user can turn mobile data
                                        // on.
                                        intent.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                                        AddNewBuilding_1.this.startActivity(intent);


                                    }
                                }).
                                create().show();
                    }
                }


            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity for connectivity callbacks only while it is in the foreground;
        // onPause clears the listener so no snackbar is raised on a paused screen.
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.getInstance().setConnectivityListener(null);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showSnack(isConnected);
    }
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();

        showSnack(isConnected);
    }
    /**
     * Only the offline case shows anything, and returning online shows no message. The snackbar is
     * attached to the activity_main7 view, and its text is made white.
     */
    private void showSnack(boolean isConnected) {
        if (!isConnected) {
            network = "Sorry! Not connected to internet";
            int color = Color.WHITE;
            Snackbar snackbar = Snackbar.make(findViewById(R.id.activity_main7), network, Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(color);

            snackbar.show();


        }
    }
    /**
     * Its String fields city and state shadow the activity's EditText fields of the same name, so
     * inside this class those names mean the parsed reply values. A new instance is created per
     * search, so they start null each time.
     */
    class check_address extends AsyncTask<Void,Void,Void>{
        AlertDialog pd;
        String status,message,address,city,state,zipcode,city_id;
        @Override
        protected void onPreExecute() {
            pd = new SpotsDialog(AddNewBuilding_1.this,R.style.Custom1);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            js=new JsonFile();
            // Runs on the worker thread; the reply, or null, is left in the outer result field.
            result = js.getdata(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pd.isShowing()) {
                pd.dismiss();
            }
            // No dialog or activity start happens once the screen is closing.
            if (isFinishing()) return;
            if (result != null) {
                try {

                    JSONObject joo = new JSONObject(result);
                    status = joo.getString("status");
                    message = joo.getString("message");
                    JSONArray ja = joo.getJSONArray("data");
                    // Each element overwrites the previous values, so only the last building in
                    // data is kept. With an empty array these stay null and are forwarded as null.
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject item = ja.getJSONObject(i);
                        address = item.getString("address");
                        city = item.getString("city");
                        state = item.getString("state");
                        zipcode = item.getString("zipcode");
                        city_id = item.getString("city_id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Status "1" forwards the parsed address, and "0" shows the server's message. Any
                // other value, including null, shows a fixed invalid-street alert; e.g. status "0"
                // with message X shows "Address Alert" followed by X.
                if("1".equals(status)){
                    Intent i=new Intent(AddNewBuilding_1.this, Signup_checkcorrectBuilding.class);
                    // The "sizee" and "refrer" extras are passed on unchanged from the Intent that
                    // opened this screen. This activity is not finished, so pressing back returns
                    // here.
                    i.putExtra("sizee",getIntent().getStringExtra("sizee"));
                    i.putExtra("refrer",getIntent().getStringExtra("refrer"));
                    i.putExtra("address", address);
                    i.putExtra("city", city);
                    i.putExtra("state", state);
                    i.putExtra("zipcode", zipcode);
                    i.putExtra("cityid",city_id);
                    startActivity(i);
                }else if ("0".equals(status)){
                    final Dialog dialog = new Dialog(AddNewBuilding_1.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_design);
                    Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                    ImageView image = (ImageView) dialog.findViewById(R.id.mark);
                    image.setImageResource(R.drawable.declined_icon);
                    buttonok.setBackgroundResource(R.color.red);
                    TextView txt2 = (TextView) dialog.findViewById(R.id.textView2);
                    txt2.setText("Address Alert"+"\n"+message);
                    buttonok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }else{
                    final Dialog dialog = new Dialog(AddNewBuilding_1.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_design);
                    Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                    ImageView image = (ImageView) dialog.findViewById(R.id.mark);
                    image.setImageResource(R.drawable.declined_icon);
                    buttonok.setBackgroundResource(R.color.red);
                    TextView txt2 = (TextView) dialog.findViewById(R.id.textView2);
                    txt2.setText("Address Alert"+"\n"+"Street name or Street number is not valid");
                    buttonok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

            }else{
                // A null reply from getdata is shown only as a timeout toast, with no dialog.
                Toast.makeText(AddNewBuilding_1.this, "Request Timeout", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
