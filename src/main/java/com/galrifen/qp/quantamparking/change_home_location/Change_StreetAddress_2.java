/*
 * Lets the user pick a building for a changed home address, or start adding a new one, for a zip
 * code saved in preferences. onCreate reads the "size" extra and picks one of three layouts. The
 * two layouts with a list start the zipcode1 task, which fills the shared list that
 * CustomAd_Address1 draws as radio rows. Drawing rows saves the selected address and its id to the
 * "Address_2" preferences, and the select button hands those on to Change_street_address_3. The
 * add button runs addnewbuilding, which looks up city and state for the zip and then opens
 * Add_new_building_edit.
 */
package com.galrifen.qp.quantamparking.change_home_location;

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
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.qp.quantamparking.Json_file.JsonFile;
import com.galrifen.qp.quantamparking.MyApplication;
import com.galrifen.qp.quantamparking.R;
import com.galrifen.qp.quantamparking.get_set.Address_getset1;
import com.galrifen.qp.quantamparking.utility.ConnectivityReceiver;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Change_StreetAddress_2 extends AppCompatActivity implements
        ConnectivityReceiver.ConnectivityReceiverListener{
    Toolbar mtoolbar;
    ImageView back;
    TextView num_of_building,text_goback;
    Button select_building_btn,add_new_building;
    JsonFile js;
    boolean isConnected;
    String network;
    ListView listView;
    /**
     * zipcode1 holds the zip read from preferences and used in both request URLs; city_id,
     * address_id, address and zipcode are scratch values for each parsed building; result1 holds
     * the raw response of whichever task ran last.
     */
    String zipcode1,numOf_buildings,city_id,zipcode,address_id,address,result1,url1,userid,url_add_building;
    /**
     * Shared by the zipcode1 task, which appends to it, and the adapter, which draws it; both run
     * on the main thread in onPostExecute and getView.
     */
    ArrayList<Address_getset1> list;
    CustomAd_Address1 ad_address;
    /**
     * Add and add_id hold the currently selected building; the adapter overwrites them each time
     * it draws a row; sizematters keeps the raw "size" extra so it can be passed on to
     * Add_new_building_edit.
     */
    String Add,add_id,sizematters;
    /**
     * Progress dialog shared by both tasks; each onPreExecute replaces it, so only the most recent
     * one is dismissed by onPostExecute or onDestroy.
     */
    AlertDialog pd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "size" extra must be an integer string, or parseInt throws; it picks the layout
        // below, and a negative value matches no branch, so no content view is set.
        sizematters = getIntent().getStringExtra("size");
        int sizeRequired =Integer.parseInt(sizematters);
        // More than five buildings, for example a size of "8", uses the change_street_address_1
        // layout; 1 to 5, for example "3", uses five_building_layout_1; 0 uses nobuildinglayout_1,
        // which has no list and no select button.
        if (sizeRequired>5 ) {
            setContentView(R.layout.change_street_address_1);
            mtoolbar = findViewById(R.id.toolbar5);
            mtoolbar.setTitle("");
            TextView textView = findViewById(R.id.title5);
            textView.setText("Change Address");
            // Runs after setContentView, because showSnack looks up R.id.main3 in the layout just
            // set.
            checkConnection();
            back = findViewById(R.id.back5);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            num_of_building = findViewById(R.id.num_of_building_edited);
            text_goback = findViewById(R.id.text_go_back_edited);
            select_building_btn = findViewById(R.id.select_building_btn_edited);
            add_new_building = findViewById(R.id.add_new_building_edited);
            list = new ArrayList<>();
            // The zip and user id come from the "zipcode_edited" preferences under the keys "zip2"
            // and "userid"; either is null if it was never saved.
            SharedPreferences preferences = getSharedPreferences("zipcode_edited", MODE_PRIVATE);
            zipcode1 = preferences.getString("zip2", null);
            userid = preferences.getString("userid", null);
            text_goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Change_StreetAddress_2.this.finish();
                }
            });

            // Starts from the last saved selection, so the select button still has values if the
            // adapter never draws a row, as happens when the building list comes back empty.
            SharedPreferences pa = getSharedPreferences("Address_2", MODE_PRIVATE);
            Add = pa.getString("add", null);
            add_id = pa.getString("add_id", null);

            select_building_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Change_StreetAddress_2.this, Change_street_address_3.class);
                    // The next screen always gets "abc" as its size rather than a count.
                    i.putExtra("size", "abc");
                    i.putExtra("userid", userid);
                    i.putExtra("zipcode", zipcode1);
                    i.putExtra("add", Add);
                    i.putExtra("add_id", add_id);
                    startActivity(i);
                }
            });

            add_new_building.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The connection is checked again at click time, not taken from the check made
                    // in onCreate.
                    isConnected = ConnectivityReceiver.isConnected();
                    if (!isConnected) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Change_StreetAddress_2.this);
                        builder.setTitle("Parking app");
                        builder.setMessage("Sorry! Not connected to internet");
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                // Opens the system data usage screen by its explicit class name,
                                // so the user can turn mobile data on.
                                intent.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                                startActivity(intent);
                            }
                        }).create().show();
                    } else {
                        // The zip is URL-encoded before it is appended, so characters such as
                        // spaces or "&" can't break the query string.
                        url_add_building = "http://parkingapp.example/webservice/ajax_fatch_city_state.php?zipcode=" + Uri.encode(zipcode1);
                        new addnewbuilding().execute();
                    }
                }
            });
            listView = findViewById(R.id.list_single_edited);
            // The URL must be set before the task starts, because doInBackground reads url1 from
            // the field.
            url1 = "http://parkingapp.example/webservice/building.php?zipcode=" + Uri.encode(zipcode1);
            new zipcode1().execute();
            // The adapter is attached right after the task starts; it shows no rows until
            // onPostExecute fills the list and calls notifyDataSetChanged.
            ad_address = new CustomAd_Address1(Change_StreetAddress_2.this, list);
            listView.setAdapter(ad_address);

        } else if (sizeRequired<=5 && sizeRequired!=0) {
            setContentView(R.layout.five_building_layout_1);
            mtoolbar = findViewById(R.id.toolbar5);
            mtoolbar.setTitle("");
            TextView textView = findViewById(R.id.title5);
            textView.setText("Change Address");
            checkConnection();
            back = findViewById(R.id.back5);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            num_of_building = findViewById(R.id.num_of_building_edited);
            text_goback = findViewById(R.id.text_go_back_edited);
            select_building_btn = findViewById(R.id.select_building_btn_edited);
            add_new_building = findViewById(R.id.add_new_building_edited);
            list = new ArrayList<>();
            SharedPreferences preferences = getSharedPreferences("zipcode_edited", MODE_PRIVATE);
            zipcode1 = preferences.getString("zip2", null);
            userid = preferences.getString("userid", null);
            text_goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Change_StreetAddress_2.this.finish();
                }
            });

            SharedPreferences pa = getSharedPreferences("Address_2", MODE_PRIVATE);
            Add = pa.getString("add", null);
            add_id = pa.getString("add_id", null);

            select_building_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Change_StreetAddress_2.this, Change_street_address_3.class);
                    i.putExtra("userid", userid);
                    i.putExtra("size", "abc");
                    i.putExtra("zipcode", zipcode1);
                    i.putExtra("add", Add);
                    i.putExtra("add_id", add_id);
                    startActivity(i);
                }
            });

            add_new_building.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isConnected = ConnectivityReceiver.isConnected();
                    if (!isConnected) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Change_StreetAddress_2.this);
                        builder.setTitle("Parking app");
                        builder.setMessage("Sorry! Not connected to internet");
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                                startActivity(intent);
                            }
                        }).create().show();
                    } else {
                        url_add_building = "http://parkingapp.example/webservice/ajax_fatch_city_state.php?zipcode=" + Uri.encode(zipcode1);
                        new addnewbuilding().execute();
                    }
                }
            });
            listView = findViewById(R.id.list_single_edited);
            url1 = "http://parkingapp.example/webservice/building.php?zipcode=" + Uri.encode(zipcode1);
            new zipcode1().execute();
            ad_address = new CustomAd_Address1(Change_StreetAddress_2.this, list);
            listView.setAdapter(ad_address);
        }
        else if (sizeRequired==0){
            // With no buildings there is no list, no adapter and no select button, so list and
            // select_building_btn stay null here and only adding a new building is possible.
            setContentView(R.layout.nobuildinglayout_1);
            mtoolbar = findViewById(R.id.toolbar5);
            mtoolbar.setTitle("");
            TextView textView = findViewById(R.id.title5);
            textView.setText("Change Address");
            checkConnection();
            back = findViewById(R.id.back5);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });


            num_of_building = findViewById(R.id.num_of_building_edited);
            text_goback = findViewById(R.id.text_go_back_edited);
            add_new_building = findViewById(R.id.add_new_building_edited);
            SharedPreferences preferences = getSharedPreferences("zipcode_edited", MODE_PRIVATE);
            zipcode1 = preferences.getString("zip2", null);
            userid = preferences.getString("userid", null);
            text_goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Change_StreetAddress_2.this.finish();
                }
            });
            add_new_building.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isConnected = ConnectivityReceiver.isConnected();
                    if (!isConnected) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Change_StreetAddress_2.this);
                        builder.setTitle("Parking app");
                        builder.setMessage("Sorry! Not connected to internet");
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                                startActivity(intent);
                            }
                        }).create().show();
                    } else {
                        url_add_building = "http://parkingapp.example/webservice/ajax_fatch_city_state.php?zipcode=" + Uri.encode(zipcode1);
                        new addnewbuilding().execute();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity for network changes only while it is in the foreground; onPause
        // removes it again.
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.getInstance().setConnectivityListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing, so it does not outlive the window of the
        // destroyed activity.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Called through ConnectivityReceiver when connectivity changes; only a loss of connection
        // produces visible feedback.
        showSnack(isConnected);
    }

    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);
    }
    /**
     * Does nothing when connected; when offline it shows a long white-text snackbar anchored on
     * R.id.main3, which every layout used here must contain.
     */
    private void showSnack(boolean isConnected) {
        if (!isConnected) {
            network = "Sorry! Not connected to internet";
            int color = Color.WHITE;
            Snackbar snackbar = Snackbar.make(findViewById(R.id.main3), network, Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(color);
            snackbar.show();
        }
    }
    /**
     * Draws each building as a single radio button in its own row and keeps the chosen row in
     * selectedposition; redrawing a row also stores the current choice in the activity fields and
     * in preferences.
     */
    public class CustomAd_Address1 extends BaseAdapter {
        public ArrayList<Address_getset1> list;
        Context context;
        LayoutInflater inflater;
        RadioGroup radioGroup;
        RadioButton radioButton;
        RadioGroup.LayoutParams rprms;
        /**
         * Index of the chosen row; it starts at 0, so the first building is chosen until the user
         * taps another.
         */
        int selectedposition = 0;
        public CustomAd_Address1(Context context, ArrayList<Address_getset1> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId carry no data; rows are read from the list field by position
            // in getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused, so each row
            // gets exactly one freshly added radio button.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v1 = inflater.inflate(R.layout.edit_single_address, parent, false);
            final Address_getset1 data = list.get(position);
            radioGroup = (RadioGroup) v1.findViewById(R.id.rg_building_name_selection1);
            radioButton = new RadioButton(context);
            radioButton.setText(data.getAddress());
            radioButton.setTextColor(context.getResources().getColor(R.color.white));
            rprms = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            radioGroup.addView(radioButton, rprms);
            int color = Color.parseColor("#ffffff");
            radioButton.setButtonTintList(ColorStateList.valueOf(color));

            radioButton.invalidate();
            // Only the row whose position equals selectedposition is checked; the tag lets the
            // click listener recover the row's position.
            radioButton.setChecked(position == selectedposition);
            radioButton.setTag(position);
            // Every drawn row copies the selected building, not its own, into Add and add_id; for
            // example, with selectedposition 2 each row stores entry 2 of the list.
            Add = list.get(selectedposition).getAddress();
            add_id = list.get(selectedposition).getAddress_id();
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping row 3 sets selectedposition to 3, and notifyDataSetChanged redraws
                    // every visible row, so row 3 becomes checked and the others clear.
                    selectedposition = (Integer) v.getTag();
                    ad_address.notifyDataSetChanged();
                }
            });
            SharedPreferences preferences = getSharedPreferences("Address_2", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("add", Add);
            editor.putString("add_id", add_id);
            // commit writes to preferences synchronously, once for each drawn row, so the saved
            // choice is current before the select button can be pressed.
            editor.commit();
            return v1;
        }
    }

    /*=======Zip code Api search================*/
    class zipcode1 extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            pd = new SpotsDialog(Change_StreetAddress_2.this,R.style.Custom);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            js = new JsonFile();
            // The raw response goes into the shared result1 field; onPostExecute treats null as a
            // timeout.
            result1 = js.getdata(url1);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pd.isShowing()) {
                pd.dismiss();
            }
            // Once the activity is finishing, the response is ignored and no views are touched.
            if (isFinishing()) return;
            if (result1 != null) {
                try {
                    JSONObject obj1 = new JSONObject(result1);
                    // Each element of the "building" array must have city_id, address_id, address
                    // and zipcode, or getString throws and the remaining elements are skipped.
                    JSONArray ja = obj1.getJSONArray("building");
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo1 = ja.getJSONObject(i);
                        city_id = jo1.getString("city_id");
                        address_id = jo1.getString("address_id");
                        address = jo1.getString("address");
                        zipcode = jo1.getString("zipcode");
                        Address_getset1 data = new Address_getset1();
                        data.setAddress(address);
                        data.setAddress_id(address_id);
                        data.setCity_id(city_id);
                        data.setZipcode(zipcode);
                        list.add(data);
                    }
                    /*  Number of Building find     */
                    numOf_buildings = list.size() + "";
                    // An empty result shows the word "No" rather than "0"; otherwise the list size
                    // is shown, for example "4".
                    if (numOf_buildings.equals("0")) {
                        num_of_building.setText("No");
                    } else {
                        num_of_building.setText(String.valueOf(list.size()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Change_StreetAddress_2.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
                // Runs even after a parse error, so buildings parsed before the failing element
                // are still shown.
                ad_address.notifyDataSetChanged();
            } else {
                Toast.makeText(Change_StreetAddress_2.this, "Request Timeout", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /*===========Add new Building layout================*/
    class addnewbuilding extends AsyncTask<Void, Void, Void> {
        /**
         * Fresh fields for each execution; message stays null if parsing fails before it is read.
         */
        String status, message, city, state;
        @Override
        protected void onPreExecute() {
            pd = new SpotsDialog(Change_StreetAddress_2.this, R.style.Custom);
            pd.show();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            js = new JsonFile();
            // Reuses the activity's js and result1 fields, the same ones the zipcode1 task writes.
            result1 = js.getdata(url_add_building);
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pd.isShowing()) {
                pd.dismiss();
            }
            if (isFinishing()) return;
            if (result1 != null) {
                try {
                    JSONObject object = new JSONObject(result1);
                    status = object.getString("status");
                    message = object.getString("message");
                    JSONArray ja = object.getJSONArray("data");
                    // city and state are overwritten on each pass, so only the last element of
                    // "data" is kept; an empty array leaves both null.
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject obj2 = ja.getJSONObject(i);
                        city = obj2.getString("city");
                        state = obj2.getString("state");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Change_StreetAddress_2.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
                // The check is on "message", not "status", and equals on a constant also handles a
                // null message; a failed parse therefore never opens the next screen.
                if ("success".equals(message)) {
                    Intent in = new Intent(Change_StreetAddress_2.this, Add_new_building_edit.class);
                    // Passes the original "size" extra on under the key "sizee", next to the city,
                    // state and zip that were looked up.
                    in.putExtra("sizee",sizematters);
                    in.putExtra("city", city);
                    in.putExtra("zipcode", zipcode1);
                    in.putExtra("state", state);
                    startActivity(in);
                }
            } else {
                // A null response, for example when the request timed out, only shows a toast and
                // stays on this screen.
                Toast.makeText(Change_StreetAddress_2.this, "Request Timeout", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
