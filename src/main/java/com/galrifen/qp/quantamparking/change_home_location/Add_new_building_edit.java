/*
 * Lets the user enter a street number and name, with city and state prefilled from the launching
 * intent, and checks the address with the building-check web service. Tapping search first checks
 * connectivity. When offline it offers to cancel or to open the data-usage settings screen; when
 * online it builds the url field and starts check_address. The task fetches the reply into result
 * in the background, then parses status, message and the data array on the main thread. Status "1"
 * opens Check_correct_building with the found address and the forwarded "sizee" extra. Status "0"
 * shows a declined dialog with the message, and any other status shows a plain dialog.
 */
package com.galrifen.qp.quantamparking.change_home_location;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.qp.quantamparking.Json_file.JsonFile;
import com.galrifen.qp.quantamparking.R;
import com.galrifen.qp.quantamparking.utility.ConnectivityReceiver;

import dmax.dialog.SpotsDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Add_new_building_edit extends AppCompatActivity {
    Toolbar mtoolbar;
    TextView title;
    ImageView back;
    Button search_btn;
    EditText state,city,streetname,streetnum;
    JsonFile js;
    /**
     * url is set by the search listener before the task starts, and result is filled by the task's
     * background step and read by its onPostExecute.
     */
    String url,result;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_building_edit);
        mtoolbar = (Toolbar) findViewById(R.id.toolbar2);
        mtoolbar.setTitle("");
        title = (TextView) findViewById(R.id.title2);
        title.setText("Change Address");
        back = (ImageView) findViewById(R.id.back2);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        state = (EditText) findViewById(R.id.state_name_edited);
        city = (EditText) findViewById(R.id.city_name_edited);
        streetname = (EditText) findViewById(R.id.street_name_edited);
        streetnum = (EditText) findViewById(R.id.street_num_edited);
        search_btn = (Button) findViewById(R.id.searchbtn_edited);

        // The launching intent must carry an extras bundle; its city and state values prefill the
        // editable fields.
        String city_get = getIntent().getExtras().getString("city");
        String state_get = getIntent().getExtras().getString("state");
        String zipcode_get = getIntent().getExtras().getString("zipcode");
        state.setText(state_get);
        city.setText(city_get);


        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // Connectivity is checked on each tap, so a connection regained after the screen
                // opened is picked up.
                boolean isConnected = ConnectivityReceiver.isConnected();
                if (!isConnected) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Add_new_building_edit.this);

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
                            // Targets the system settings app's data-usage screen by explicit
                            // class name.
                            i.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                            startActivity(i);

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // Street number and name are not checked for emptiness; each of the four
                    // values is encoded separately before it joins the query.
                    url = "http://lotline.example/webservice/ajax_checkbuilding.php?city=" + Uri.encode(city.getText().toString()) + "&state=" + Uri.encode(state.getText().toString()) + "&street_no=" + Uri.encode(streetnum.getText().toString()) + "&street_name=" + Uri.encode(streetname.getText().toString());
                    url = url.replaceAll(" ", "%20");
                    Log.e("urll", url);
                    new check_address().execute();
                }
            }
        });
    }
        class check_address extends AsyncTask<Void, Void, Void> {
            /**
             * city and state here hide the activity's EditText fields of the same names, so the
             * assignments below set these strings and never touch the views.
             */
            String status, address, city, state, message, city_id, zipcode;
            /**
             * Each task instance owns its own progress dialog, which is shown in onPreExecute and
             * dismissed in onPostExecute.
             */
            AlertDialog pd;

            @Override
            protected void onPreExecute() {
                pd = new SpotsDialog(Add_new_building_edit.this, R.style.Custom);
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
                // Once the activity is finishing, no new screen or dialog is opened from a late
                // reply.
                if (isFinishing()) return;
                JSONObject joo = null;
                if (result != null) {
                    try {
                        joo = new JSONObject(result);
                        // status, message and data are all required; a missing key throws
                        // JSONException, which shows "Please Try Again" and skips the branches
                        // below.
                        status = joo.getString("status");
                        message= joo.getString("message");
                        JSONArray ja = joo.getJSONArray("data");
                        // Each pass overwrites the same fields, so only the last entry survives.
                        // For example, with two entries, the second entry's address and city are
                        // forwarded. With an empty array the fields stay null and are passed on as
                        // null extras.
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject object = ja.getJSONObject(i);
                            address = object.getString("address");
                            city = object.getString("city");
                            state = object.getString("state");
                            zipcode = object.getString("zipcode");
                            city_id = object.getString("city_id");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(Add_new_building_edit.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // status is compared as text, so "1" matches but a numeric 1 in the JSON would
                    // not.
                    if (status.equals("1")) {
                        Intent intent = new Intent(Add_new_building_edit.this, Check_correct_building.class);
                        // The "sizee" extra is forwarded unchanged from this activity's own
                        // intent.
                        intent.putExtra("sizee",getIntent().getStringExtra("sizee"));
                        intent.putExtra("address", address);
                        intent.putExtra("city", city);
                        intent.putExtra("state", state);
                        intent.putExtra("zipcode", zipcode);
                        intent.putExtra("cityid", city_id);
                        startActivity(intent);
                    } else if (status.equals("0")) {
                        final Dialog dialog = new Dialog(Add_new_building_edit.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_design);
                        final Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                        final ImageView mark = (ImageView) dialog.findViewById(R.id.mark);
                        mark.setImageResource(R.drawable.declined_icon);
                        buttonok.setBackgroundResource(R.color.red);
                        final TextView txt2 = (TextView) dialog.findViewById(R.id.textView2);
                        // Only the first character of the message is upper-cased, e.g. "building
                        // not found" becomes "Building not found".
                        txt2.setText("Lotline" + "\n" + message.substring(0, 1).toUpperCase() + message.substring(1));


                        buttonok.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // Any status other than "1" or "0" gets the default dialog look, without
                        // the declined icon or red button, and shows the message unchanged after a
                        // blank line.
                        final Dialog dialog = new Dialog(Add_new_building_edit.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_design);
                        final Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                        final TextView txt2 = (TextView) dialog.findViewById(R.id.textView2);
                        txt2.setText("Lotline" + "\n" + "\n" + message);

                        buttonok.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    // A null result means no reply was received, so only a timeout toast appears
                    // and the user stays on this screen.
                    Toast.makeText(Add_new_building_edit.this, "Request Timeout", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
