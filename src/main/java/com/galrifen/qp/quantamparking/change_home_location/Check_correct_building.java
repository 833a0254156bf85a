/*
 * Shows the address passed in by the previous screen and, once the terms box is ticked and the
 * device is online, registers it with the backend's addbuilding service on a background task. The
 * add button builds the request into the url field. checkbuilding reads that field off the UI
 * thread and stores the raw reply in result, which onPostExecute then parses on the UI thread. A
 * success reply raises the stored count by one. After the user confirms the dialog, it opens
 * Change_street_address_3 with the new count, the returned address id, the address and a user id
 * from shared preferences, then closes this screen.
 */
package com.galrifen.qp.quantamparking.change_home_location;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.qp.quantamparking.Json_file.JsonFile;
import com.galrifen.qp.quantamparking.R;
import com.galrifen.qp.quantamparking.TermsNcondition;
import com.galrifen.qp.quantamparking.utility.ConnectivityReceiver;

import dmax.dialog.SpotsDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class Check_correct_building extends AppCompatActivity{
    /**
     * Address parts come from the launching Intent's extras. url is written by the add button and
     * read by checkbuilding, so it must be set before the task is executed.
     */
    String address,city,state,zipcode,city_id,url;
    Toolbar mtoolbar;
    ImageView back;
    TextView tv_add,tv_city,tv_state_zip,term;
    Button btn_add;
    CheckBox checkBox;
    /**
     * Count parsed from the "sizee" extra. It is raised by one on a successful add and passed on
     * as the "size" extra.
     */
    int sizeRequred;
    JsonFile jsonFile;
    /**
     * Raw reply text, written in doInBackground and read in onPostExecute; null means getdata
     * returned no reply.
     */
    String result;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_correct_building);
        // The "sizee" extra must be present and be a decimal integer string, or parseInt throws
        // and the screen fails to open.
        sizeRequred=Integer.parseInt(getIntent().getStringExtra("sizee"));
        mtoolbar=(Toolbar)findViewById(R.id.toolbar6);
        mtoolbar.setTitle("");
        ((TextView)findViewById(R.id.title6)).setText("Change Address");
        back=(ImageView)findViewById(R.id.back6);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        term=(TextView)findViewById(R.id.term1);
        term.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(Check_correct_building.this,TermsNcondition.class);
                startActivity(i);
            }
        });
        tv_add=(TextView)findViewById(R.id.text_address_edited);
        tv_city=(TextView)findViewById(R.id.text_city_edited);
        tv_state_zip=(TextView)findViewById(R.id.text_state_zipcode_edited);
        checkBox=(CheckBox)findViewById(R.id.chkterms_edited);

        btn_add=(Button)findViewById(R.id.bt_add_edited);
        address=getIntent().getStringExtra("address");
        state=getIntent().getStringExtra("state");
        city=getIntent().getStringExtra("city");
        zipcode=getIntent().getStringExtra("zipcode");
        city_id=getIntent().getStringExtra("cityid");
        // Shown as "address,", "city," and "state-zipcode"; e.g. state "CA" and zipcode "90001"
        // display as "CA-90001".
        tv_add.setText(address+",");
        tv_city.setText(city+",");
        tv_state_zip.setText(state+"-"+zipcode);




        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConnected = ConnectivityReceiver.isConnected();
                // Terms acceptance is checked before connectivity, so an unticked box always gets
                // the terms toast, online or not.
                if(checkBox.isChecked()) {
                    if (isConnected) {
                        // Each value goes through Uri.encode so spaces and reserved characters
                        // such as & cannot break the query; e.g. "12 Main St" is sent as
                        // 12%20Main%20St. Only the address, city id and zipcode are sent, while
                        // city and state are only displayed.
                        url="http://backend.example/webservice/addbuilding.php?address="+Uri.encode(address)+"&city_id="+Uri.encode(city_id)+"&zipcode="+Uri.encode(zipcode);
                        new checkbuilding().execute();
                         Log.e("url",url);

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Check_correct_building.this);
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
                                        Check_correct_building.this.startActivity(intent);

                                    }
                                }).
                                create().show();
                    }
                }else{
                    Toast.makeText(Check_correct_building.this, "Please accept Terms & Conditions", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Runs the addbuilding request: a progress dialog first, the network call off the UI thread,
     * then parsing and navigation back on the UI thread.
     */
    class checkbuilding extends AsyncTask<Void,Void,Void>
    {
        AlertDialog pd;
        String status,message,add_id;
        @Override
        protected void onPreExecute() {
            pd = new SpotsDialog(Check_correct_building.this,R.style.Custom);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            jsonFile=new JsonFile();
            // getdata runs on the worker thread, and its return value, possibly null, is left in
            // the outer result field for onPostExecute.
            result=jsonFile.getdata(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The progress dialog is dismissed before any other check, so it is closed even when
            // the activity is finishing.
            if (pd.isShowing()) {
                pd.dismiss();
            }
            // If the activity is closing, no dialog or toast is shown, since they would need a
            // live window.
            if (isFinishing()) return;
            if(result!=null){
                try {
                    // "status", "message" and "data.address_id" are all required. A missing key
                    // throws JSONException, which is logged and told with a "Please Try Again" toast.
                    JSONObject jsonObject=new JSONObject(result);
                    status=jsonObject.getString("status");
                    message=jsonObject.getString("message");
                    JSONObject data=jsonObject.getJSONObject("data");
                    add_id=data.getString("address_id");

                    // Success is decided by an exact match on this message text; any other message
                    // ends in the "Not Valid" toast.
                    if(message.equals("Sucessfully Added..")){
                        // The count is raised before the dialog is shown; e.g. a "sizee" of "2" is
                        // passed on as a size of "3".
                        sizeRequred=sizeRequred+1;
                        final Dialog dialog = new Dialog(Check_correct_building.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_design);
                        Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                        TextView txt2 = (TextView) dialog.findViewById(R.id.textView2);
                        txt2.setText("Quantam Parking"+"\n"+"Suceessfully Added");
                        buttonok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The user id is read from the "zipcode_edited" preferences and is
                                // null if none was stored.
                                SharedPreferences sj=getSharedPreferences("zipcode_edited",MODE_PRIVATE);
                                String userid=sj.getString("userid",null);
                                Intent intent = new Intent(Check_correct_building.this,Change_street_address_3.class);
                                // With CLEAR_TOP, if Change_street_address_3 is already in this
                                // task, the screens above it are removed instead of a second copy
                                // being stacked on top.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("size",String.valueOf(sizeRequred));
                                intent.putExtra("add_id",add_id);
                                intent.putExtra("add",address);
                                intent.putExtra("userid",userid);
                                startActivity(intent);
                                // This screen is finished too, so it is not left in the back stack
                                // behind the next one.
                                Check_correct_building.this.finish();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }else{
                        Toast.makeText(Check_correct_building.this, "Not Valid", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Check_correct_building.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }else{
                // Any null reply from getdata is reported to the user as a timeout.
                Toast.makeText(Check_correct_building.this, "Request Timeout", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
