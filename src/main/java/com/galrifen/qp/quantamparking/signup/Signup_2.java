/*
 * Runs one signup step in which the user picks a building for the zipcode saved earlier, or starts
 * adding a new one. The "size" extra picks one of three layouts. The user's details are read from
 * the "zipcode" preferences. For a nonzero size, the zipcode task fetches the buildings and
 * appends them to list, which CustomAd_Address shows as radio rows. The adapter keeps the checked
 * row in Add/add_id and mirrors it to the "Address" preferences, and the select button reads them
 * to start Signup_3. The add-building button runs addnewbuilding, which looks up city and state
 * and opens AddNewBuilding_1. A connectivity listener shows a snackbar whenever the device goes
 * offline.
 */
package com.galrifen.qp.quantamparking.signup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.qp.quantamparking.Json_file.JsonFile;
import com.galrifen.qp.quantamparking.MyApplication;
import com.galrifen.qp.quantamparking.R;
import com.galrifen.qp.quantamparking.get_set.Address_getset;
import com.galrifen.qp.quantamparking.get_set.Search_parkingSpace_getset;
import com.galrifen.qp.quantamparking.utility.ConnectivityReceiver;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Signup_2 extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * num_of_building holds either a count or the literal "No"; the select button treats "No" as
     * "nothing to choose".
     */
    TextView txt_signup, text_goback, num_of_building,txt_num_of_building;
    ListView listView;
    String email, pass, contactnum, fname, lname, sizematters;
    TextView textA, textB;
    JsonFile js;
    /**
     * zipcode1 is the zipcode read from preferences and sent in both requests, while zipcode is
     * overwritten by each building parsed from the response, so after parsing it holds the last
     * building's zipcode.
     */
    String url1, zipcode, numOf_buildings, city_id, address_id, address, zipcode1;
    String status, city, message;
    String state;

    /**
     * add_id together with Add is the current building choice; the adapter refreshes both whenever
     * a row is bound.
     */
    String url_add_building, add_id;
    ArrayList<Search_parkingSpace_getset> ar;
    /**
     * Shared with CustomAd_Address by reference, so rows appended by the zipcode task show up
     * after notifyDataSetChanged without rebuilding the adapter.
     */
    ArrayList<Address_getset> list;
    CustomAd_Address ad_address;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Button select_building_btn, add_new_building;
    boolean isConnected;
    String network;
    String data, Add;
    String fbook, gugl;
    ImageButton back_btn;
    ImageView img_logo;
    /**
     * Raw response bodies, written in doInBackground and read in the matching onPostExecute;
     * result1 belongs to the zipcode task and result2 to addnewbuilding.
     */
    String result1,result2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //check size for layout

        sizematters=getIntent().getStringExtra("size");
        // The "size" extra must be a decimal integer string, or parseInt throws and the activity
        // fails to start.
        int size=Integer.parseInt(sizematters);
        // Picks the layout by size: 0 shows the no-building screen, 3 goes to fivebuildinglayout
        // and 6 goes to signup_2.
        if(size==0)
        {
            setContentView(R.layout.nobuildinglayout);

            // Must follow setContentView, because showSnack looks up the layout's root view to
            // attach the snackbar.
            checkConnection();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            num_of_building=(TextView)findViewById(R.id.num_of_building);
            txt_num_of_building=(TextView)findViewById(R.id.text_numofbuildings);
            add_new_building=(Button)findViewById(R.id.add_new_building);

            // Nothing is fetched on this screen, so the count is fixed at "No".
            num_of_building.setText("No");
            // This local shadows the preferences field; the values here were stored by an earlier
            // signup step under the "zipcode" file.
            SharedPreferences preferences = getSharedPreferences("zipcode", MODE_PRIVATE);
            zipcode1 = preferences.getString("zip", null);
            fname = preferences.getString("firstname", null);
            lname = preferences.getString("lastname", null);
            pass = preferences.getString("password", null);
            email = preferences.getString("email", null);
            contactnum = preferences.getString("contactnum", null);



            // With no buildings to choose, the only action offered is adding a new building for
            // the saved zipcode.
            add_new_building.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    isConnected = ConnectivityReceiver.isConnected();
                    // When offline, a dialog offers Cancel or a jump to the system data-usage
                    // settings instead of sending a request.
                    if (isConnected == false) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(Signup_2.this);
                        alert.setTitle("Spot Finder");
                        alert.setMessage("Sorry! Not connected to internet");
                        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();

                            }
                        })

                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(Intent.ACTION_MAIN);
                                        // Targets the settings component by explicit class name,
                                        // so it depends on the device's settings app exposing that
                                        // activity.
                                        intent.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                                        startActivity(intent);
                                    }
                                });
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                    } else {
                        // Uri.encode escapes the zipcode so characters such as spaces or '&'
                        // cannot break the query string.
                        url_add_building = "http://api.example/webservice/ajax_fatch_city_state.php?zipcode=" + Uri.encode(zipcode1);
                        new addnewbuilding().execute();
                    }

                }
            });
        }
        else if(size<=5 && size!=0){
            setContentView(R.layout.fivebuildinglayout);
            checkConnection();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            num_of_building = (TextView) findViewById(R.id.num_of_building);
            txt_num_of_building=(TextView)findViewById(R.id.text_numofbuildings);
            text_goback = (TextView) findViewById(R.id.text_go_back);
            select_building_btn = (Button) findViewById(R.id.select_building_btn);
            add_new_building=(Button)findViewById(R.id.add_new_building);

            listView = (ListView) findViewById(R.id.list_single);

            // Going back just finishes this activity, which returns to whatever screen started it.
            text_goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });


            SharedPreferences preferences = getSharedPreferences("zipcode", MODE_PRIVATE);
            zipcode1 = preferences.getString("zip", null);
            fname = preferences.getString("firstname", null);
            lname = preferences.getString("lastname", null);
            pass = preferences.getString("password", null);
            email = preferences.getString("email", null);
            contactnum = preferences.getString("contactnum", null);


            // Offline, no request is sent and the list stays empty, so num_of_building keeps its
            // layout text until the activity is recreated.
            if (ConnectivityReceiver.isConnected()) {
                url1 = "http://api.example/webservice/building.php?zipcode=" + Uri.encode(zipcode1);
                new zipcode().execute();
            } else {
                showSnack(ConnectivityReceiver.isConnected());
            }
            // The zipcode task was started above, but its onPostExecute runs on the main thread
            // only after onCreate returns, so list and ad_address are already set when it uses
            // them.
            ar = new ArrayList<Search_parkingSpace_getset>();
            list = new ArrayList<Address_getset>();
            ad_address = new CustomAd_Address(this, list);
            listView.setAdapter(ad_address);

            // Loads the choice saved by a previous adapter bind; it only matters until the new
            // rows bind and overwrite these values.
            SharedPreferences pa = getSharedPreferences("Address", MODE_PRIVATE);
            Add = pa.getString("add", null);
            add_id = pa.getString("add_id", null);


            select_building_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    isConnected = ConnectivityReceiver.isConnected();
                    if (isConnected == false) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(Signup_2.this);
                        alert.setTitle("Spot Finder");
                        alert.setMessage("Sorry! Not connected to internet");
                        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();

                            }
                        })

                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(Intent.ACTION_MAIN);
                                        intent.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                                        startActivity(intent);
                                    }
                                });
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                    } else {
                        // Both values are null only when no row has ever been bound, on this run
                        // or an earlier one.
                        if (Add == null && add_id == null) {
                            Toast.makeText(Signup_2.this, "Please select building", Toast.LENGTH_SHORT).show();
                        }
                        else if (num_of_building.getText().toString().equals("No")) {
                            Toast.makeText(Signup_2.this, "Please select building", Toast.LENGTH_SHORT).show();
                        } else {
                            // "size" is set to the fixed "abc", and zipcode comes from the last
                            // parsed building rather than from preferences.
                            Intent in = new Intent(Signup_2.this, Signup_3.class);
                            in.putExtra("size","abc");
                            in.putExtra("refrer", getIntent().getStringExtra("refrer"));
                            in.putExtra("zipcode", zipcode);
                            in.putExtra("firstname", fname);
                            in.putExtra("lastname", lname);
                            in.putExtra("email", email);
                            in.putExtra("password", pass);
                            in.putExtra("contactnum", contactnum);
                            in.putExtra("id", add_id);
                            in.putExtra("add", Add);
                            startActivity(in);
                        }
                    }
                }
            });

            // Same flow as on the no-building screen: check connectivity, then resolve city and
            // state for the saved zipcode.
            add_new_building.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    isConnected = ConnectivityReceiver.isConnected();
                    if (isConnected == false) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(Signup_2.this);
                        alert.setTitle("Spot Finder");
                        alert.setMessage("Sorry! Not connected to internet");
                        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();

                            }
                        })

                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(Intent.ACTION_MAIN);
                                        intent.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                                        startActivity(intent);
                                    }
                                });
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                    } else {
                        url_add_building = "http://api.example/webservice/ajax_fatch_city_state.php?zipcode=" + Uri.encode(zipcode1);
                        new addnewbuilding().execute();
                    }

                }
            });
        }


        else if (size > 5) {

            // More than five buildings use the signup_2 layout; the wiring below matches the 1–5
            // branch.
            setContentView(R.layout.signup_2);

            checkConnection();

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            num_of_building = (TextView) findViewById(R.id.num_of_building);
            txt_num_of_building=(TextView)findViewById(R.id.text_numofbuildings);
            text_goback = (TextView) findViewById(R.id.text_go_back);
            select_building_btn = (Button) findViewById(R.id.select_building_btn);
            add_new_building=(Button)findViewById(R.id.add_new_building);

            listView = (ListView) findViewById(R.id.list_single);

            text_goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });


            SharedPreferences preferences = getSharedPreferences("zipcode", MODE_PRIVATE);
            zipcode1 = preferences.getString("zip", null);
            fname = preferences.getString("firstname", null);
            lname = preferences.getString("lastname", null);
            pass = preferences.getString("password", null);
            email = preferences.getString("email", null);
            contactnum = preferences.getString("contactnum", null);


            // Same fetch as the smaller layout; its results fill the list created just below.
            if (ConnectivityReceiver.isConnected()) {
                url1 = "http://api.example/webservice/building.php?zipcode=" + Uri.encode(zipcode1);
                new zipcode().execute();
            } else {
                showSnack(ConnectivityReceiver.isConnected());
            }
            ar = new ArrayList<Search_parkingSpace_getset>();
            list = new ArrayList<Address_getset>();
            ad_address = new CustomAd_Address(this, list);
            listView.setAdapter(ad_address);

            SharedPreferences pa = getSharedPreferences("Address", MODE_PRIVATE);
            Add = pa.getString("add", null);
            add_id = pa.getString("add_id", null);


            // Same checks as the smaller layout: connectivity, then a selected building, then a
            // nonzero count before opening Signup_3.
            select_building_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    isConnected = ConnectivityReceiver.isConnected();
                    if (isConnected == false) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(Signup_2.this);
                        alert.setTitle("Spot Finder");
                        alert.setMessage("Sorry! Not connected to internet");
                        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();

                            }
                        })

                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(Intent.ACTION_MAIN);
                                        intent.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                                        startActivity(intent);
                                    }
                                });
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                    } else {
                        if (Add == null && add_id == null) {
                            Toast.makeText(Signup_2.this, "Please select building", Toast.LENGTH_SHORT).show();
                        }
                        else if (num_of_building.getText().toString().equals("No")) {
                            Toast.makeText(Signup_2.this, "Please select building", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent in = new Intent(Signup_2.this, Signup_3.class);
                            in.putExtra("size","abc");
                            in.putExtra("refrer", getIntent().getStringExtra("refrer"));
                            in.putExtra("zipcode", zipcode);
                            in.putExtra("firstname", fname);
                            in.putExtra("lastname", lname);
                            in.putExtra("email", email);
                            in.putExtra("password", pass);
                            in.putExtra("contactnum", contactnum);
                            in.putExtra("id", add_id);
                            in.putExtra("add", Add);
                            startActivity(in);
                        }
                    }
                }
            });

            // Opens the add-building flow after the same city/state lookup as the other branches.
            add_new_building.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    isConnected = ConnectivityReceiver.isConnected();
                    if (isConnected == false) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(Signup_2.this);
                        alert.setTitle("Spot Finder");
                        alert.setMessage("Sorry! Not connected to internet");
                        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();

                            }
                        })

                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(Intent.ACTION_MAIN);
                                        intent.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                                        startActivity(intent);
                                    }
                                });
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                    } else {
                        url_add_building = "http://api.example/webservice/ajax_fatch_city_state.php?zipcode=" + Uri.encode(zipcode1);
                        new addnewbuilding().execute();
                    }

                }
            });
        }
    }

    //listview for address
    public class CustomAd_Address extends BaseAdapter {
        /**
         * Renders each fetched building as a radio button and keeps track of which row is checked.
         */
        Context context;
        LayoutInflater inflater;
        public ArrayList<Address_getset> list;
        /**
         * Index of the checked row; starting at 0 means the first building is chosen by default as
         * soon as rows bind.
         */
        int selectedposition=0;
        /**
         * These three fields are overwritten on every getView call, so they only ever refer to the
         * row bound last.
         */
        RadioGroup radioGroup;
        RadioButton radioButton;
        RadioGroup.LayoutParams rprms;

        public CustomAd_Address(Context context, ArrayList<Address_getset> list) {

            this.context = context;
            this.list = list;

        }

        @Override
        public int getCount() {
            // The row count follows the shared list directly, so appending to it and calling
            // notifyDataSetChanged is enough to show new rows.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused. Each row has
            // its own RadioGroup holding one button, so only selectedposition plus a rebind keeps
            // a single row checked.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View v1 = inflater.inflate(R.layout.single_address_class, parent, false);
            Address_getset data = list.get(position);
            radioGroup = (RadioGroup) v1.findViewById(R.id.rg_building_name_selection);
            radioButton = new RadioButton(context);
            radioButton.setText(data.getAddress());
            radioButton.setTextColor(context.getResources().getColor(R.color.white));
            rprms = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            radioGroup.addView(radioButton, rprms);

            // On Lollipop and later the radio circle is tinted white to match the white text;
            // older versions only get a highlight color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int colorWhite = Color.parseColor("#ffffff");
                radioButton.setButtonTintList(ColorStateList.valueOf(colorWhite));
                radioButton.invalidate();
            } else {
                radioButton.setHighlightColor(Color.BLUE);
            }

            // Rebinding recomputes the checked state from selectedposition, which is what unchecks
            // the previously selected row.
            radioButton.setChecked(position == selectedposition);

            // The tag carries the row index into the click handler, which does not capture the
            // position.
            radioButton.setTag(position);

            // Every row bind copies the selected building into Add and add_id, not the row being
            // bound. For example, with row 2 selected, binding any row stores list.get(2); this
            // works because selectedposition always comes from an existing row.
            Add = list.get(selectedposition).getAddress();
            add_id = list.get(selectedposition).getAddress_id();

            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tapped row, and the refresh below rebinds all visible rows so
                    // only that one shows as checked.
                    selectedposition = (Integer) v.getTag();
                    // ad_address is the outer field holding this same adapter instance.
                    ad_address.notifyDataSetChanged();
                }
            });
            // Persists the choice on each bind with apply(), which writes asynchronously, so the
            // next onCreate starts from the last row the user chose.
            preferences = getSharedPreferences("Address", MODE_PRIVATE);
            editor = preferences.edit();
            editor.putString("add", Add);
            editor.putString("add_id", add_id);
            editor.apply();

            return v1;
        }
    }

    //  add new building class
    class addnewbuilding extends AsyncTask<Void, Void, Void> {

        /**
         * Progress dialog shown for the whole request and dismissed before the result is handled.
         */
        AlertDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new SpotsDialog(Signup_2.this, R.style.Custom1);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread; a null result from getdata is reported below as "Request
            // Timeout".
            js = new JsonFile();
            result2 = js.getdata(url_add_building);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            if (pd.isShowing()) {
                pd.dismiss();
            }
            // After the dialog is dismissed, this stops any further UI work or navigation once the
            // activity is finishing.
            if (isFinishing()) return;
            if (result2 != null) {
                try {
                    JSONObject jo = new JSONObject(result2);

                    // getString and getJSONArray throw when a key is missing, which ends in the
                    // "Please Try Again" toast and no navigation.
                    status = jo.getString("status");
                    message = jo.getString("message");
                    JSONArray ja = jo.getJSONArray("data");
                    // Each entry overwrites city and state, so with two entries the second entry's
                    // values are sent.
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject obj2 = ja.getJSONObject(i);
                        city = obj2.getString("city");
                        state = obj2.getString("state");
                    }

                    // Any message other than "success" closes the dialog without feedback or
                    // navigation.
                    if (message.equals("success")) {
                        Intent in = new Intent(Signup_2.this, AddNewBuilding_1.class);
                        in.putExtra("refrer", getIntent().getStringExtra("refrer"));
                        // The size is passed on under the key "sizee", and the zipcode sent is the
                        // one from preferences.
                        in.putExtra("sizee",sizematters);
                        in.putExtra("city", city);
                        in.putExtra("zipcode", zipcode1);
                        in.putExtra("state", state);
                        startActivity(in);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Signup_2.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(Signup_2.this, "Request Timeout", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // for address of zipcode
    class zipcode extends AsyncTask<Void, Void, Void> {

        /**
         * Progress dialog shown while the building list loads.
         */
        AlertDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new SpotsDialog(Signup_2.this, R.style.Custom1);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            js = new JsonFile();
            // Blocking network read on the background thread; the URL was built in onCreate before
            // execute().
            result1 = js.getdata(url1);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (pd.isShowing()) {
                pd.dismiss();
            }
            // Skips parsing and view updates if the activity is already finishing.
            if (isFinishing()) return;
            if (result1 != null) {
                try {
                    JSONObject jo = new JSONObject(result1);

                    // Every entry must have city_id, address_id, address and zipcode. A missing
                    // key throws partway through, and the entries added before it stay in the
                    // list.
                    JSONArray ja = jo.getJSONArray("building");


                    for (int i = 0; i < ja.length(); i++) {

                        JSONObject jo1 = ja.getJSONObject(i);

                        city_id = jo1.getString("city_id");
                        address_id = jo1.getString("address_id");
                        address = jo1.getString("address");
                        zipcode = jo1.getString("zipcode");

                        Address_getset data = new Address_getset();
                        data.setAddress(address);
                        data.setAddress_id(address_id);
                        data.setCity_id(city_id);
                        data.setZipcode(zipcode);
                        // Entries are appended, not replaced, so the list holds only this response
                        // as long as the task runs once per activity instance.
                        list.add(data);

                    }
                    // The count is turned into a string so zero can be shown as "No"; for example,
                    // three entries show "3".
                    numOf_buildings = list.size() + "";

                    if (numOf_buildings.equals("0")) {
                        num_of_building.setText("No");

                    } else {
                        num_of_building.setText(String.valueOf(list.size()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Signup_2.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
                // Runs even after a parse error, so any rows parsed before the failure are still
                // displayed.
                ad_address.notifyDataSetChanged();
            } else {
                Toast.makeText(Signup_2.this, "Request Timeout", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for network-change callbacks only while the activity is in the foreground.
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the listener so a paused activity no longer receives connectivity events.
        MyApplication.getInstance().setConnectivityListener(null);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Called from the connectivity receiver, and shows the offline snackbar when the network
        // drops.
        showSnack(isConnected);
    }

    /**
     * One-time check when the layout is set, so a device that is already offline shows the message
     * right away.
     */
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);
    }

    //    Showing the status in Snackbar
    private void showSnack(boolean isConnected) {
        // Being connected shows nothing, and no earlier offline snackbar is dismissed here; it
        // times out on its own.
        if (!isConnected) {
            network = "Sorry! Not connected to internet";
            int color = Color.WHITE;
            // Each of the three layouts must contain a view with id activity_main2, since this
            // runs in every branch of onCreate.
            Snackbar snackbar = Snackbar.make(findViewById(R.id.activity_main2), network, Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            // The support library's snackbar text view is recolored white so the message stays
            // readable on the snackbar background.
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(color);
            snackbar.show();
        }
    }
}
