/*
 * A fragment that lets a logged-in user see the parking spaces posted in their building, ask to
 * take one, and post their own request for a space at a chosen date and time. When it is created
 * online, it starts search_parking_space_data, which fetches the available spots into the list
 * shown through Search_parkingspace_adapter. The search icon opens a dialog whose pickers fill the
 * date and time fields, and the post button builds the fragment's url field and runs
 * search_parking_space. The two fragment tasks share the file and result fields, and the message
 * dialogs reuse the dialog field. After a post or a take request succeeds, the fragment replaces
 * itself with a new instance, so the list loads again from the server.
 */
package com.galrifen.qp.quantamparking.Fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.galrifen.qp.quantamparking.Json_file.JsonFile;
import com.galrifen.qp.quantamparking.R;
import com.galrifen.qp.quantamparking.SessionManager;
import com.galrifen.qp.quantamparking.get_set.Search_parkingSpace_getset;
import com.galrifen.qp.quantamparking.utility.ConnectivityReceiver;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search_parking_Space extends Fragment {
    View view;
    View child;
    int recyclerview_positon;
    TextView select_time,select_date,select_till,activepost,nolayoutxt;
    Button select_for_request, cancel;
    ImageView imageView,Noimage;
    ArrayList<Search_parkingSpace_getset>list;
    /**
     * format holds the AM/PM suffix from the most recent time-picker callback, and both pickers
     * overwrite it; the other strings are the user details read from preferences in onCreateView.
     */
    String user_id,name,format,address_id,address,unit_num;
    RecyclerView recyclerView;
    SessionManager session;
    Search_parkingspace_adapter ad;
    /**
     * url is the post request and must be set before search_parking_space runs; url_data is the
     * list query; s keeps the chosen date as day/month/year for the request; result holds the raw
     * response of whichever fragment task finished its fetch last.
     */
    String url,url_data,s,result;
    TextView text_spot;
    JsonFile file;
    /**
     * firsttime comes from the "first" key of the "targetclass" preferences and defaults to true,
     * so the tap-target tour runs until that key has been written false.
     */
    boolean firsttime;
    SharedPreferences preff;
    SharedPreferences.Editor editor;
    /**
     * These seed the date and time pickers and are reset to the current date or time each time a
     * picker is opened.
     */
    public int dday;
    public int dhour;
    public int dmin;
    public int dmonth;
    public int dyear;
    /**
     * dialog is reused for every message box and for the overlay, and dialog1 is the search
     * dialog; onStop dismisses whichever of them is showing.
     */
    Dialog dialog,dialog1;
    /**
     * pd is the progress dialog of the list load; onDestroyView dismisses it if the load is still
     * running when the view goes away.
     */
    AlertDialog pd;
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Nothing is inflated unless the user is logged in and online, so in those cases the view
        // field is returned as it is, which is null on a fresh instance.
        session=new SessionManager(getActivity());
        if(session.isLoggedIn()==true){
            if (ConnectivityReceiver.isConnected()) {
                view = inflater.inflate(R.layout.search_parking_space, container, false);
                preff = getActivity().getSharedPreferences("targetclass", Context.MODE_PRIVATE);
                editor = preff.edit();
                firsttime = preff.getBoolean("first", true);
                imageView = (ImageView) view.findViewById(R.id.searchclick);
                activepost=(TextView)view.findViewById(R.id.active_post);
                nolayoutxt=(TextView)view.findViewById(R.id.nolayouttext);
                Noimage=(ImageView)view.findViewById(R.id.nolayout);
                // Missing preference keys give null here, and a null string is concatenated into
                // the request URLs as the text "null".
                SharedPreferences preferences = getActivity().getSharedPreferences("user_data", Context.MODE_PRIVATE);
                user_id = preferences.getString("userid", null);
                name = preferences.getString("firstname", null);
                address_id = preferences.getString("address_id", null);
                unit_num = preferences.getString("unit_no", null);
                address = preferences.getString("address", null);
                // The tour is shown once: the flag is set false and committed synchronously right
                // away, so the next creation skips the tour even if this one is never finished.
                if (firsttime) {
                    Taptargetview();
                    editor.putBoolean("first", false);
                    editor.commit();
                }

                // Each click builds a fresh search dialog and rebinds the select_* fields to its
                // views, so all handlers below act on the dialog currently open.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1=new Dialog(getActivity());
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.setContentView(R.layout.search_park_dialogbox);
                        select_time = (TextView) dialog1.findViewById(R.id.select_time);
                        select_date = (TextView) dialog1.findViewById(R.id.select_date);
                        select_till = (TextView) dialog1.findViewById(R.id.select_till);
                        select_for_request = (Button) dialog1.findViewById(R.id.post_for_request);
                        cancel = (Button) dialog1.findViewById(R.id.cancel);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog1.dismiss();
                            }
                        });


                        // The date picker opens on today. Its minimum date is one second before
                        // now, so today can be picked but earlier days cannot.
                        select_date.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Calendar c = Calendar.getInstance();
                                dday = c.get(Calendar.DAY_OF_MONTH);
                                dmonth = c.get(Calendar.MONTH);
                                dyear = c.get(Calendar.YEAR);

                                DatePickerDialog dpdialod = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                                        // monthOfYear is zero-based, hence the +1. For monthOfYear
                                        // 2, day 5, the field shows "3/5/" plus the year, and s
                                        // becomes "5/3/" plus the year, which is the form sent in
                                        // the request.
                                        select_date.setText(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                                        s = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                    }
                                }, dyear, dmonth, dday);
                                dpdialod.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                                dpdialod.show();

                            }
                        });


                        // Picking a start time also fills the end field with a time one hour
                        // later, and the user can still change it through the end picker.
                        select_time.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Calendar c = Calendar.getInstance();
                                dhour = c.get(Calendar.HOUR_OF_DAY);
                                dmin = c.get(Calendar.MINUTE);
                                TimePickerDialog tpdialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                        // The picker reports 24-hour values, which are turned into
                                        // 12-hour text: 0 becomes 12 AM, 12 stays 12 PM, 13–23
                                        // lose 12 and become PM, and 1–11 are AM. For example,
                                        // 15:07 becomes hour 3 with "PM".
                                        if (hourOfDay == 0) {

                                            hourOfDay += 12;

                                            format = "AM";
                                        } else if (hourOfDay == 12) {

                                            format = "PM";

                                        } else if (hourOfDay > 12) {

                                            hourOfDay -= 12;

                                            format = "PM";

                                        } else {

                                            format = "AM";

                                        }
                                        // Adding one hour changes the suffix only when the start
                                        // hour is 11: 11:30AM gives 12:30PM and 11:30PM gives
                                        // 12:30AM, while 3:07PM gives 4:07PM.
                                        String tillFormat = hourOfDay != 11 ? format : format.equals("AM") ? "PM" : "AM";
                                        // Minutes below 10 get a leading zero so 9:05 does not
                                        // show as 9:5; hours are never padded.
                                        if(minute<10){
                                            select_time.setText(hourOfDay + ":0" + minute + format);



                                            // hourOfDay % 12 + 1 wraps 12 to 1, so a 12:15PM start
                                            // gives a 1:15PM end with the same suffix.
                                            select_till.setText(hourOfDay % 12 + 1 + ":0" + minute + tillFormat);}

                                        else {
                                            select_time.setText(hourOfDay + ":" + minute + format);
                                            select_till.setText(hourOfDay % 12 + 1 + ":" + minute + tillFormat);
                                        }
                                    }
                                }, dhour, dmin, false);
                                tpdialog.show();
                            }
                        });

                        // The end picker also opens on the current clock time, not on the chosen
                        // start, and it writes its own 12-hour value over the automatic one.
                        select_till.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Calendar c = Calendar.getInstance();
                                dhour = c.get(Calendar.HOUR_OF_DAY);
                                dmin = c.get(Calendar.MINUTE);
                                TimePickerDialog tpdialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                        // Same 24-hour to 12-hour conversion as the start picker,
                                        // but with no one-hour shift and no change of suffix.
                                        if (hourOfDay == 0) {

                                            hourOfDay += 12;

                                            format = "AM";
                                        } else if (hourOfDay == 12) {

                                            format = "PM";

                                        } else if (hourOfDay > 12) {

                                            hourOfDay -= 12;

                                            format = "PM";

                                        } else {

                                            format = "AM";

                                        }
                                        // Minutes are zero-padded the same way as in the start
                                        // picker.
                                        if(minute<10){
                                            select_till.setText(hourOfDay + ":0" + minute + format);}

                                        else {
                                            select_till.setText(hourOfDay + ":" + minute + format);
                                        }
                                    }
                                }, dhour, dmin, false);
                                tpdialog.show();
                            }
                        });

                        // The fields are checked in order date, start time, end time, and a red
                        // declined dialog names only the first one that is empty. The request is
                        // sent only when all three hold text.
                        select_for_request.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The check reads the displayed text, which in this code only a
                                // picker callback fills.
                                if (select_date.getText().toString().equals("")) {
                                    dialog=new Dialog(getActivity());
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.dialog_design);
                                    TextView dialogdata=(TextView)dialog.findViewById(R.id.textView2);
                                    dialogdata.setText("Please select date");
                                    Button buttonok = (Button) dialog.findViewById(R.id.buttonok);

                                    ImageView imageView = (ImageView) dialog.findViewById(R.id.mark);
                                    imageView.setImageResource(R.drawable.declined_icon);
                                    buttonok.setBackgroundResource(R.color.red);
                                    buttonok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                } else if (select_time.getText().toString().equals("")) {
                                    dialog=new Dialog(getActivity());
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.dialog_design);
                                    TextView dialogdata=(TextView)dialog.findViewById(R.id.textView2);
                                    dialogdata.setText("Please select time");
                                    Button buttonok = (Button) dialog.findViewById(R.id.buttonok);

                                    ImageView imageView = (ImageView) dialog.findViewById(R.id.mark);
                                    imageView.setImageResource(R.drawable.declined_icon);
                                    buttonok.setBackgroundResource(R.color.red);
                                    buttonok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                } else if (select_till.getText().toString().equals("")) {
                                    dialog=new Dialog(getActivity());
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.dialog_design);
                                    TextView dialogdata=(TextView)dialog.findViewById(R.id.textView2);
                                    dialogdata.setText("Please select time");
                                    Button buttonok = (Button) dialog.findViewById(R.id.buttonok);

                                    ImageView imageView = (ImageView) dialog.findViewById(R.id.mark);
                                    imageView.setImageResource(R.drawable.declined_icon);
                                    buttonok.setBackgroundResource(R.color.red);
                                    buttonok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                } else {

                                    // The request carries the date in s (day/month/year), the two
                                    // times exactly as shown (for example "3:07PM"), the fixed
                                    // take type, and the address id and unit number from
                                    // preferences.
                                    url = "http://parking-service.example/webservice/post_space.php?main_user=" + user_id + "&date=" + s + "&timefrom=" + select_time.getText().toString() + "&timetill=" + select_till.getText().toString() + "&post_type=take&address_id=" + address_id + "&unit_no=" + unit_num;

                                    // Only spaces are escaped; every other character of the values
                                    // goes into the URL unchanged.
                                    url=url.replaceAll(" ","%20");
                                    Log.e("url_search", url);
                                    // The task reads the url field in the background, so it has to
                                    // be assigned above before execute is called.
                                    new search_parking_space().execute();
                                    dialog1.dismiss();


                                }


                            }
                        });
                        dialog1.show();
                    }
                });


                // The list starts empty. The load task fills it and then tells the adapter.
                text_spot = (TextView) view.findViewById(R.id.text_spot);
                recyclerView = (RecyclerView) view.findViewById(R.id.recycleview_searchparkingspace);
                list = new ArrayList<>();
                url_data = "http://parking-service.example/webservice/available_spot.php?main_user=" + user_id + "&post_type=00";
                // execute returns at once, and onPostExecute runs later on the main thread, after
                // this method has returned, so ad is assigned before the task calls
                // notifyDataSetChanged on it.
                new search_parking_space_data().execute();

                Log.e("url_sea", url_data);

                // The adapter gets the same list instance that the load task appends to, so it
                // sees the rows without being handed a copy.
                ad = new Search_parkingspace_adapter(getActivity(), list);
                recyclerView.setAdapter(ad);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The listener always returns false, so it never takes a touch away from the rows
                // and their buttons still get clicks.
                recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                    GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener());

                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        if (child != null && gestureDetector.onTouchEvent(e)) {
                            recyclerview_positon = recyclerView.getChildAdapterPosition(child);

                        }
                        return false;
                    }

                    @Override
                    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                    }
                });
            } else {
                // Offline, only a toast is shown: no layout is inflated and no data is requested.
                Toast.makeText(getActivity(), "Oops!not connected to internet", Toast.LENGTH_SHORT).show();
            }
        }
        return view;
    }


    private void showOverLay() {
        // A full-screen translucent dialog that closes on any tap on its layout. It is kept in the
        // shared dialog field, so onStop also closes it.
        dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.overlay_view);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.overlayLayout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onStop() {
        // Both dialogs are closed when the fragment stops, so neither stays attached to the window
        // after the fragment leaves the screen.
        super.onStop();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if(dialog1!=null&&dialog1.isShowing()){
            dialog1.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // The progress dialog belongs to the load task, which may still be running when the view
        // is destroyed; its onPostExecute also checks isShowing before dismissing.
        super.onDestroyView();
        if (pd != null && pd.isShowing())
            pd.dismiss();
    }

    /**
     * first time tap target view
     */
    private void Taptargetview() {
        // The target is looked up in the inflated view, so this must run after inflation, as
        // onCreateView does. The colors are given as resource ids, and the overlay can be
        // cancelled by tapping outside.
        TapTargetView.showFor(getActivity(),
                TapTarget.forView(view.findViewById(R.id.searchclick), "Click on this button to search space", "Search space for you own")
                        .outerCircleColor(R.color.blue)
                        .outerCircleAlpha(0.75f)
                        .targetCircleColor(R.color.lightgray)
                        .titleTextSize(25)
                        .titleTextColor(R.color.white)
                        .descriptionTextSize(20)
                        .descriptionTextColor(R.color.red)
                        .textColor(R.color.white)
                        .textTypeface(Typeface.SANS_SERIF)
                        .dimColor(R.color.black)
                        .drawShadow(true)
                        .cancelable(true)
                        .tintTarget(true)
                        .transparentTarget(true)
                        .targetRadius(60),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        // Tapping the highlighted target only closes the tour; the click does not
                        // reach the search icon, so the dialog does not open.
                        view.dismiss(true);
                    }
                });
    }

    /**
     * Binds one posted space per row and sends a take request when that row's button says Take.
     */
    public class Search_parkingspace_adapter extends RecyclerView.Adapter<Search_parkingspace_adapter.search_parkingspaceViewHolder> {
        Context context;
        LayoutInflater inflater;
        ArrayList<Search_parkingSpace_getset>list;
        JsonFile file;
        /**
         * These fields hide the fragment's result and url, so take requests use the adapter's own
         * copies and do not overwrite the fragment's load or post data.
         */
        String result,url;

        public Search_parkingspace_adapter(Context context, ArrayList<Search_parkingSpace_getset> list) {
            this.context = context;
            // The list reference passed in is kept, so rows added to it later appear once the
            // adapter is notified.
            this.list = list;
        }

        @Override
        public Search_parkingspace_adapter.search_parkingspaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflater is fetched from the context each time a holder is created.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.search_parkig_space_design, parent, false);
            search_parkingspaceViewHolder RV = new search_parkingspaceViewHolder(view);
            return RV;
        }

        @Override
        public void onBindViewHolder(final search_parkingspaceViewHolder holder, final int position) {
            holder.title.setText(list.get(position).getFirst_name() + " " + list.get(position).getLast_name() + " posted his available parking space");
            holder.address.setText(list.get(position).getAddress());
            // Times are shown upper-cased, so "3:07pm" from the server is shown as "3:07PM".
            holder.timeanddate.setText(list.get(position).getDate() + ", " + list.get(position).getTimefrom().toUpperCase() + "-" + list.get(position).getTimetill().toUpperCase());

            // user_id holds the logged-in user, set on each row by the load task, so equality with
            // owner_id marks the user's own post. The else-if is the exact negation, so it runs
            // whenever the first branch does not.
            if (list.get(position).getUser_id().equals(list.get(position).getOwner_id())) {
                holder.button.setBackgroundResource(R.drawable.requested_btn);
                holder.button.setText("Your Own Post");
                holder.button.setClickable(false);
            } else if (!list.get(position).getUser_id().equals(list.get(position).getOwner_id())) {
                holder.button.setBackgroundResource(R.drawable.give_btn);
                holder.button.setText("Take");
                holder.button.setClickable(true);
                // request_sent "1" shows Requested. "0", or any other value, leaves the Take state
                // set just above.
                if (list.get(position).getRequest_sent().equals("0")) {
                    holder.button.setBackgroundResource(R.drawable.give_btn);
                    holder.button.setText("Take");
                    holder.button.setClickable(true);
                } else if (list.get(position).getRequest_sent().equals("1")) {
                    holder.button.setBackgroundResource(R.drawable.requested_btn);
                    holder.button.setText("Requested");
                    holder.button.setClickable(false);
                }
            }


            // The label decides what a click does: only Take sends a request, and the other two
            // labels only write a log line.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.button.getText().equals("Requested")) {
                        Log.e("request", "requested");

                    } else if (holder.button.getText().equals("Your Own Post")) {
                        Log.e("request", "requested");
                    } else if (holder.button.getText().equals("Take")) {

                        // The URL is built from this row's ids and put in the adapter's url field,
                        // which the new task copies when it is created.
                        url = "http://parking-service.example/webservice/available_spot_action.php?main_user=" + list.get(position).getUser_id() + "&post_id=" + list.get(position).getPost_id() + "&owner_id=" + list.get(position).getOwner_id();

                        new button_click().execute();


                    }

                }
            });


        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class button_click extends AsyncTask<Void, Void, Void> {
            String status,message;
            /**
             * Copying the URL when the task is constructed means a later click that overwrites the
             * adapter field cannot change the URL of a task already made.
             */
            String url = Search_parkingspace_adapter.this.url;

            @Override
            protected Void doInBackground(Void... params) {

                // The fetch runs off the main thread and stores the response in the adapter's
                // result field, which all take requests share.
                file = new JsonFile();
                result = file.getdata(url);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // If the fragment has left its activity, the response is dropped, since the
                // dialogs and toasts below need a context.
                if (getActivity() == null) return;
                if (result != null) {

                    try {

                        // If parsing fails, message stays null, "success".equals(null) is false,
                        // and the user sees the retry toast.
                        JSONObject object = new JSONObject(result);
                        status = object.getString("status");
                        message=object.getString("message");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success is judged only by the message being "success"; status is read but
                    // not used in this decision.
                    if("success".equals(message)){
                        dialog=new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_design);
                        Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                        TextView textView=(TextView)dialog.findViewById(R.id.textView2);
                        textView.setText("Success! Your request is processing.");



                        buttonok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // OK swaps in a new instance of this fragment in the main layout,
                                // which loads the list again so the row now shows Requested.
                                Fragment fragment = new Search_parking_Space();
                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                ft.replace(R.id.main_layout, fragment);
                                ft.commit();

                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    } else {
                        Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A null result from the fetch is reported as a timeout.
                    Toast.makeText(getActivity(), "Request Timeout", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Looks up the row's views once, so binding only sets text and button state.
         */
        public class search_parkingspaceViewHolder extends RecyclerView.ViewHolder {
            TextView title, address, timeanddate;
            Button button;

            public search_parkingspaceViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title_search);
                address = (TextView) itemView.findViewById(R.id.Address_search);
                timeanddate = (TextView) itemView.findViewById(R.id.time_date_search);
                button = (Button) itemView.findViewById(R.id.TakeButton);

            }
        }
    }


    /**
     * Loads the available spots into the shared list, shows how many there are, and shows an
     * invite option when there are none.
     */
    class search_parking_space_data extends AsyncTask<Void, Void, Void> {
        String status, message;
        String post_id, owner_id, first_name, last_name, address, date, timefrom, timetill, post_type, request_sent;


        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the fetch, so the progress dialog is visible while
            // the request is in flight.
            pd = new SpotsDialog(getActivity(), R.style.Custom);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            file = new JsonFile();
            // Writes the fragment's shared result field, which search_parking_space also uses.
            result = file.getdata(url_data);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The progress dialog is closed before the detach check, so it does not stay open when
            // the fragment has left its activity.
            if (pd.isShowing())
                pd.dismiss();
            if (getActivity() == null) return;
            if (result != null) {

                try {
                    // getString and getJSONArray throw if a key is missing. That ends the loop
                    // early, but rows already added stay in the list and are still shown, because
                    // the notify call comes after the catch.
                    JSONObject object = new JSONObject(result);


                    status = object.getString("status");

                    message = object.getString("message");

                    JSONArray ja = object.getJSONArray("data");

                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject object1 = ja.getJSONObject(i);
                        post_id = object1.getString("post_id");
                        owner_id = object1.getString("owner_id");

                        first_name = object1.getString("first_name");
                        last_name = object1.getString("last_name");
                        address = object1.getString("address");
                        date = object1.getString("date");
                        timefrom = object1.getString("timefrom");
                        timetill = object1.getString("timetill");
                        post_type = object1.getString("post_type");
                        request_sent = object1.getString("request_sent");

                        Search_parkingSpace_getset data = new Search_parkingSpace_getset();

                        // Each row stores the logged-in user's id so the adapter can compare it
                        // with owner_id when binding.
                        data.setUser_id(user_id);
                        data.setPost_id(post_id);
                        data.setOwner_id(owner_id);
                        data.setFirst_name(first_name);
                        data.setLast_name(last_name);
                        data.setAddress(address);
                        data.setDate(date);
                        data.setTimefrom(timefrom);
                        data.setTimetill(timetill);
                        data.setPost_type(post_type);
                        data.setRequest_sent(request_sent);


                        list.add(data);
                    }

                    // An empty array shows the invite text and a tappable image. One or more rows
                    // shows the count in front of the message, for example 3 rows gives "3 active
                    // available parking space in your building".
                    if (ja.length() == 0) {
                        activepost.setText("No active available parking space in your building");
                        nolayoutxt.setText(getActivity().getResources().getString(R.string.invitetxt));
                        Noimage.setVisibility(View.VISIBLE);
                        Noimage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The image opens the system share chooser with a plain-text
                                // message.
                                Intent share=new Intent(Intent.ACTION_SEND);
                                share.putExtra(Intent.EXTRA_TEXT,"Quantam Parking App");
                                share.setType("text/plain");
                                startActivity(share);
                            }
                        });
                    } else if(ja.length()==1){
                        activepost.setText(String.valueOf(ja.length())+ " active available parking space in your building");
                    }
                    else {activepost.setText(String.valueOf(ja.length())+ " active available parking space in your building");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                }
                // The adapter is told about the change even after a parse error, so any rows
                // parsed before the error are displayed.
                ad.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "Request Timeout", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the post request built by the dialog's post button. Unlike the list load, it shows no
     * progress dialog.
     */
    class search_parking_space extends AsyncTask<Void, Void, Void> {

        String status,message;

        @Override
        protected Void doInBackground(Void... params) {

            file = new JsonFile();
            // Reads the fragment's url field as it is when the background step runs, and stores
            // the response in the shared result field.
            result = file.getdata(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If the fragment has left its activity, nothing is shown.
            if (getActivity() == null) return;
            if (result == null) {
                Toast.makeText(getActivity(), "Request Timeout", Toast.LENGTH_SHORT).show();
                return;
            }
            try {

                JSONObject object = new JSONObject(result);
                // A missing "message" key throws and ends in the retry toast; any value other than
                // "success" gives the same toast.
                message=object.getString("message");
                if(message.equals("success")){
                    dialog=new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.successfully_posted);
                    Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                    buttonok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // OK replaces this fragment with a new instance, so the list is
                            // fetched again.
                            Fragment fragment = new Search_parking_Space();
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            ft.replace(R.id.main_layout, fragment);
                            ft.commit();

                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                } else {
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }


    }

}
