/*
 * Asks for a zipcode, looks up the buildings for it on the web service and moves to
 * Change_StreetAddress_2, passing the number of buildings found. While in the foreground the
 * activity is registered with MyApplication as a connectivity listener, and it shows a snackbar
 * whenever the connection is lost. It also runs that check once on creation. The next button
 * rejects an empty zipcode with a dialog and offers the settings screen when offline; otherwise it
 * sets url1 and starts zipcodeab. The task stores the reply in result1, parses the "building"
 * array and saves the zipcode and user id to the "zipcode_edited" preferences before starting the
 * next screen.
 */
package com.galrifen.qp.quantamparking.change_home_location;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Change_StreetAddress_1 extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    Toolbar mtoolbar;
    ImageView back;
    String userid;
    EditText zipcode;
    Button button_next;
    /**
     * url1 is set by the next button before the task starts, and result1 is filled in the
     * background and read in onPostExecute. network holds the snackbar text.
     */
    String url1,result1,network;
    /**
     * Refreshed on every tap of the next button.
     */
    boolean isConnected;
    JsonFile js;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_street_address);
        mtoolbar = (Toolbar) findViewById(R.id.toolbar4);
        mtoolbar.setTitle("");
        TextView title;
        title = (TextView)findViewById(R.id.title4);
        title.setText("Change Address");
// Runs after setContentView because the snackbar needs the R.id.main2 view to attach to.
checkConnection();
        back = (ImageView) findViewById(R.id.back4);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zipcode=(EditText)findViewById(R.id.zipcode_edited);
        button_next=(Button)findViewById(R.id.next_button);
        // Taken from the "user_id" extra and saved to preferences only after a successful lookup.
        userid=getIntent().getStringExtra("user_id");
        button_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isConnected = ConnectivityReceiver.isConnected();
                // The empty check comes before the connectivity check, so an empty zipcode is
                // reported even when offline. Whitespace-only input passes this check.
                if (zipcode.getText().toString().equals("")){
                    final Dialog dialog = new Dialog(Change_StreetAddress_1.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_design);
                    final Button buttonok = (Button)dialog.findViewById(R.id.buttonok);
                    final TextView txt2=(TextView)dialog.findViewById(R.id.textView2);
                    final ImageView view=(ImageView)dialog.findViewById(R.id.mark);
                    view.setImageResource(R.drawable.declined_icon);
                    buttonok.setBackgroundResource(R.color.red);

                    txt2.setText("Lotline"+"\n"+"\n"+"Zipcode is required");

                    buttonok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                dialog.show();
                } else if (isConnected){
                    // The zipcode is the only query parameter and is encoded before it joins the
                    // URL.
                    url1="http://lotline.example/webservice/building.php?zipcode="+Uri.encode(zipcode.getText().toString());
                    new zipcodeab().execute();
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Change_StreetAddress_1.this);
                    builder.setTitle("Lotline");
                    builder.setMessage("Sorry! Not connected to internet");
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    }).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(Intent.ACTION_MAIN);
                            i.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                            startActivity(i);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Registering in onResume and clearing in onPause limits connectivity callbacks to the
        // time the activity is in the foreground.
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
        // Called by the receiver on every connectivity change; only a lost connection produces
        // visible output.
        showSnack(isConnected);
    }

    // Method to manually check connection status
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);
    }

    // Showing the status in Snackbar when there is no connection
    private void showSnack(boolean isConnected) {
        int color;
        // A restored connection shows nothing; only the disconnected state builds a snackbar.
        if (!(isConnected)) {
            network = "Sorry! Not connected to internet";
            color = Color.WHITE;

            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.main2), network, Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            // The support library's snackbar_text id is used to reach the message view so its
            // colour can be set to white.
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(color);
            snackbar.show();
        }
    }
    /**
     * This task shows no progress dialog, so nothing on screen changes while the request is
     * pending.
     */
    class zipcodeab extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            js=new JsonFile();
            result1=js.getdata(url1);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A reply arriving after the activity began finishing is ignored, so no next screen
            // opens.
            if (isFinishing()) return;
            JSONObject joo= null;
            JSONArray ja=null;
            if (result1 !=null){
                try {
                    joo = new JSONObject(result1);

                    // A missing "building" key throws JSONException, so nothing is saved and no
                    // navigation happens. An empty array still continues, with size "0".
                    ja=joo.getJSONArray("building");
                    Intent intent=new Intent(Change_StreetAddress_1.this,Change_StreetAddress_2.class);
                    // The count is passed as text, e.g. three buildings give the extra "3".
                    intent.putExtra("size", String.valueOf(ja.length()));

                    // commit writes synchronously, so the zipcode and user id are stored before
                    // the next screen starts and can read them.
                    SharedPreferences pref = getSharedPreferences("zipcode_edited", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    // This saves the field's text as it stands when the reply arrives, which is
                    // the same as the tap-time value unless it was edited while the request was
                    // pending.
                    editor.putString("zip2", zipcode.getText().toString());
                    editor.putString("userid", userid);

                    editor.commit();

                    startActivity(intent);



                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Change_StreetAddress_1.this,"Please Try Again",Toast.LENGTH_SHORT).show();
                }
            }else {
                // A null result1 means no reply was received, so only a timeout toast appears and
                // nothing is saved.
                Toast.makeText(Change_StreetAddress_1.this,"Request Timeout",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
