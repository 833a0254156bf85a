/*
 * Shows the signed-in user's own parking postings, fetched from a web service, and lets each one
 * be edited or deleted. onCreateView reads the stored profile, builds the listing request and
 * starts manage_posting, which parses the JSON reply into ManagePosting_getset rows in the list
 * that Manage_posting_adapter displays. The adapter's edit and delete buttons write a request into
 * the adapter's own url field and run editpostdata or delete_post. On a matching success message,
 * those tasks show a dialog whose button puts a fresh Manage_posting into R.id.main_layout, which
 * fetches the list again. The fragment-level dialog and pd fields are shared by all these steps
 * and are closed in onStop and onDestroyView.
 */
package com.galrifen.qp.quantamparking.Fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galrifen.qp.quantamparking.Json_file.JsonFile;
import com.galrifen.qp.quantamparking.R;
import com.galrifen.qp.quantamparking.get_set.ManagePosting_getset;
import com.galrifen.qp.quantamparking.utility.ConnectivityReceiver;

import dmax.dialog.SpotsDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Manage_posting extends Fragment {
    View view;
    /**
     * sdate holds the stored post date rewritten as dd/MM/yyyy when the edit dialog opens, and
     * sdate1 holds the date picked in that dialog; the edit request sends one or the other. url
     * and result are used only by the listing task, because the adapter declares its own fields
     * with the same names.
     */
    String url,sdate,sdate1,result,user_id,address_id,unit_num,address;
    JsonFile file;
    TextView nodata;
    ImageView smiley;
    ArrayList<ManagePosting_getset> list;
    RecyclerView recyclerView;
    Manage_posting_adapter ad;
    /**
     * Adapter position of the last row under a touch that the gesture detector reported as
     * handled; it is written only by the item touch listener below.
     */
    int rvpos;
    View child;
    /**
     * Seed values for the date and time pickers, reset to the current date and time each time a
     * picker opens.
     */
    public int dyear, dmonth, dday, dhour, dmin;
    /**
     * One field reused in turn for the edit dialog, the validation error dialogs and the result
     * dialogs, so each assignment replaces the previous reference and only the latest one can be
     * dismissed through it.
     */
    Dialog dialog;
    /**
     * Loading spinner shown by the listing task; it is dismissed when the reply arrives or when
     * the view is destroyed.
     */
    AlertDialog pd;
    /**
     * format is the AM or PM suffix computed in the time picker callbacks and shared between the
     * from and till pickers.
     */
    String network, format,name,address1;
    boolean isConnected;
    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The list is built only when ConnectivityReceiver reports a connection. Otherwise only a
        // toast appears, and the view field, which this path never assigns, is returned.
        if(ConnectivityReceiver.isConnected()){
        view = inflater.inflate(R.layout.manage_posting_recyclerview, container, false);
        nodata = (TextView) view.findViewById(R.id.nodata);
        smiley = (ImageView) view.findViewById(R.id.smiley);
        // getString returns null for a missing key, so an absent userid becomes the text "null"
        // when concatenated into the request below.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user_data", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("userid", null);
        name = sharedPreferences.getString("firstname", null);
        address_id = sharedPreferences.getString("address_id", null);
        unit_num = sharedPreferences.getString("unit_no", null);
        address = sharedPreferences.getString("address",null);

        // address1 comes from a separate preferences file and is not read anywhere in the code
        // shown here.
        SharedPreferences sharedPreferences1 = getActivity().getSharedPreferences("address", Context.MODE_PRIVATE);
        address1 = sharedPreferences1.getString("address1",null);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycleview_manageposting);

        list = new ArrayList<ManagePosting_getset>();
        // The listing query is keyed only by the stored user id.
        url = "http://spaces-api.example/webservice/own_post.php?main_user=" + user_id;
        // The task starts before the adapter is attached, but onPostExecute runs later on the main
        // thread, after this method has returned, so ad and the layout manager are already set
        // when rows arrive.
        new manage_posting().execute();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // The adapter keeps this same list instance, so rows the task appends become visible once
        // it calls notifyDataSetChanged.
        ad = new Manage_posting_adapter(getActivity(), list);
        recyclerView.setAdapter(ad);
        // Records which row a touch lands on without consuming any event.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Every callback of this listener returns false, and the detector's onTouchEvent
            // result depends on these return values.
            GestureDetector gs = new GestureDetector(getActivity(), new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {

                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    return false;
                }
            });


            @Override

            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // findChildViewUnder returns null when the touch falls between rows or below the
                // last one, and rvpos is then left unchanged.
                child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (child != null && gs.onTouchEvent(e)) {
                    rvpos = recyclerView.getChildAdapterPosition(child);

                }

                // Returning false leaves every event with the row views, so the Edit and Delete
                // buttons still receive their clicks.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });


    }else {

            Toast.makeText(getActivity(), "Oops!not connected to internet", Toast.LENGTH_SHORT).show();
        }


        return view;
    }


    /**
     * Loads the user's postings. It shows a spinner, fetches on a background thread, then fills
     * the shared list on the main thread.
     */
    class manage_posting extends AsyncTask<Void, Void, Void> {
        /**
         * These fields only stage each JSON value before it is copied into a row object, and they
         * are overwritten on every array element.
         */
        String message, post_id, post_date, post_timefrom, post_timetill, post_type, request_status, response, actionedit,actiondelete;

        @Override
        protected void onPreExecute() {
            // The spinner is stored in the fragment's pd field so that onDestroyView can close it
            // if the view goes away while the request is running.
            pd = new SpotsDialog(getActivity(), R.style.Custom);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // JsonFile.getdata runs off the main thread here. Its reply goes into the fragment's
            // result field, and null is treated below as a timeout.
            file = new JsonFile();
            result = file.getdata(url);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The spinner is closed before the attachment check, so it does not stay on screen
            // when the fragment has already been detached.
            if (pd.isShowing())
                pd.dismiss();
            // When the fragment is detached before the reply arrives, getActivity is null, and the
            // method stops before any toast or view update.
            if (getActivity() == null) return;
            if (result != null) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString and getJSONArray throw JSONException when a key is missing. That
                    // aborts the loop, but rows already added stay in the list.
                    message = jsonObject.getString("message");
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // An empty data array shows the smiley and a no-postings message instead of
                    // rows.
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            post_id = jsonObject1.getString("post_id");
                            post_date = jsonObject1.getString("post_date");
                            post_timefrom = jsonObject1.getString("post_timefrom");
                            post_timetill = jsonObject1.getString("post_timetill");
                            post_type = jsonObject1.getString("post_type");
                            request_status = jsonObject1.getString("request_status");
                            response = jsonObject1.getString("response");
                            actionedit = jsonObject1.getString("actionedit");
                            actiondelete = jsonObject1.getString("actiondelete");

                            ManagePosting_getset mng = new ManagePosting_getset();

                            // The user id and address come from the stored profile rather than
                            // from the reply, so every row shows the same address.
                            mng.setUser_id(user_id);
                            mng.setAddress(address);
                            mng.setPost_id(post_id);
                            mng.setPost_date(post_date);
                            mng.setPost_timefrom(post_timefrom);
                            mng.setPost_timetill(post_timetill);
                            mng.setPost_type(post_type);
                            mng.setRequest_status(request_status);
                            mng.setResponse(response);
                            mng.setActionedit(actionedit);
                            mng.setActiondelete(actiondelete);

                            list.add(mng);

                        }
                    } else {
                        smiley.setVisibility(View.VISIBLE);
                        nodata.setEnabled(true);
                        nodata.setText("No recent postings");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This runs even after a parse error, so a partly parsed list is still displayed.
                ad.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "Request Timeout", Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Binds each posting to a row with a title, address, date and time, and Edit and Delete
     * buttons that open the edit dialog or send a delete request.
     */
    public class Manage_posting_adapter extends RecyclerView.Adapter<Manage_posting_adapter.MyViewHolder> {
        private Context context;
        /**
         * This is the fragment's own list instance, so getItemCount reflects rows the listing task
         * has appended.
         */
        ArrayList<ManagePosting_getset> list;
        LayoutInflater inflater;
        JsonFile file;
        Intent in;
        /**
         * These fields hide the fragment's result and url. Button handlers write url here, and the
         * edit and delete tasks read and write result here.
         */
        String result,url;


        public Manage_posting_adapter(Context context, ArrayList<ManagePosting_getset> list) {
            this.context = context;
            this.list = list;


        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Each new row inflates manage_posting_design without attaching it, because
            // RecyclerView attaches it itself.
            inflater = (LayoutInflater) context.getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.manage_posting_design, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // A post_type of "0" is an offered space and "1" a requested space. Any other value
            // leaves the title as it was, which for a recycled holder is the text from its
            // previous row.
            if(list.get(position).getPost_type().equals("0")){

                holder.title_mng.setText("Space posted for:");
            }else if(list.get(position).getPost_type().equals("1")){
                holder.title_mng.setText("Space required for:");
            }

            // The unit number comes from the stored profile and is placed before the row's
            // address.
            holder.address_mng.setText(unit_num+", "+list.get(position).getAddress());
            holder.timeanddate_mng.setText(list.get(position).getPost_date()+", "+list.get(position).getPost_timefrom()+"-"+list.get(position).getPost_timetill());

            // An actionedit of "0" disables the button, and "1" applies the edit style and label;
            // any other value leaves the button untouched.
            if(list.get(position).getActionedit().equals("0")){
                holder.button_edit.setEnabled(false);

            }else if(list.get(position).getActionedit().equals("1")){
                holder.button_edit.setBackgroundResource(R.drawable.edit_btn);
                holder.button_edit.setText("Edit");



            }

            // actiondelete works the same way for the Delete button.
            if(list.get(position).getActiondelete().equals("0")){
                holder.button_delete.setEnabled(false);

            }else if(list.get(position).getActiondelete().equals("1")){
                holder.button_delete.setBackgroundResource(R.drawable.delete_btn);
                holder.button_delete.setText("Delete");

            }

            // The listener captures this bind's position and uses it to read the row's stored
            // values when the dialog opens and when it is submitted.
            holder.button_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit dialog is kept in the fragment's shared dialog field; Cancel and a
                    // successful submit dismiss it through that field.
                    dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.edit_post_activity);
                    final TextView date_ed = (TextView)dialog.findViewById(R.id.date_edit);
                    final TextView from_ed = (TextView)dialog.findViewById(R.id.time_edit);
                    final TextView till_ed = (TextView)dialog.findViewById(R.id.till_edit);
                    final Button post_ed = (Button)dialog.findViewById(R.id.post_edit);
                    Button cancel = (Button)dialog.findViewById(R.id.post_cancel);

                    // The fields start with the stored values. The date field therefore shows the
                    // raw yyyy-MM-dd text until a new date is picked, and the submit step relies
                    // on this.
                    date_ed.setText(list.get(position).getPost_date());
                    from_ed.setText(list.get(position).getPost_timefrom());
                    till_ed.setText(list.get(position).getPost_timetill());
                    // The stored yyyy-MM-dd date is rewritten as dd/MM/yyyy in sdate, which is the
                    // value sent when the date is left unchanged.
                    String mytime = list.get(position).getPost_date();
                    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = null;
                    try {
                        date = timeFormat.parse(mytime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat form = new SimpleDateFormat("dd/MM/yyyy");
                     sdate = form.format(date);

                    date_ed.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View view) {
                                                       // The picker opens on today's date, not on the
                                                       // posting's current date.
                                                       Calendar c = Calendar.getInstance();
                                                       dday = c.get(Calendar.DAY_OF_MONTH);
                                                       dmonth = c.get(Calendar.MONTH);
                                                       dyear = c.get(Calendar.YEAR);
                                                       DatePickerDialog dpdialod = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                                                           @Override
                                                           public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                                                               date_ed.setText(dayOfMonth + "/0" + (monthOfYear + 1) + "/" + year);
                                                               // This second setText replaces the first, so the
                                                               // field shows month/day/year while sdate1 keeps
                                                               // day/month/year, both unpadded. For example, month
                                                               // index 2 and day 5 give the field text 3/5/ and
                                                               // sdate1 5/3/, each followed by the year.
                                                               date_ed.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                                                                sdate1 = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;

                                                           }
                                                       }, dyear, dmonth, dday);
                                                       dpdialod.show();
                                                   }
                                               });

                    from_ed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Calendar c = Calendar.getInstance();
                            // The picker opens on the current time; the false argument requests
                            // 12-hour mode.
                            dhour = c.get(Calendar.HOUR_OF_DAY);
                            dmin = c.get(Calendar.MINUTE);
                            TimePickerDialog tpdialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hr, int min) {
                                    // Convert the 24-hour picker value to 12-hour with AM/PM
                                    if (hr == 0) {
                                        // Hour 0 is midnight, shown as 12 AM.
                                        hr += 12;
                                        format = "AM";
                                    } else if (hr == 12) {
                                        format = "PM";
                                    } else if (hr > 12) {
                                        // Hours 13 to 23 become 1 to 11 PM, and hour 12 stays 12
                                        // PM.
                                        hr -= 12;
                                        format = "PM";
                                    } else {
                                        format = "AM";
                                    }

                                    // Minutes below 10 get a leading zero, so 15:07 is shown as
                                    // 3:07PM.
                                    from_ed.setText(hr + ":" + (min < 10 ? "0" : "") + min + format);
                                    // Choosing a start time also fills the till field one hour
                                    // later. The hour becomes hr % 12 + 1, and the suffix flips
                                    // only when hr is 11. So 3:07PM gives 4:07PM, 11:30AM gives
                                    // 12:30PM, 11:30PM gives 12:30AM and 12:15PM gives 1:15PM.
                                    till_ed.setText(hr % 12 + 1 + ":" + (min < 10 ? "0" : "") + min
                                            + (hr != 11 ? format : format.equals("AM") ? "PM" : "AM"));
                                }

                            }, dhour, dmin, false);
                            tpdialog.show();
                        }
                    });
                    // The till picker sets only the till field, using the same 12-hour conversion
                    // but without the one-hour shift.
                    till_ed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Calendar c = Calendar.getInstance();
                            dhour = c.get(Calendar.HOUR_OF_DAY);
                            dmin = c.get(Calendar.MINUTE);
                            TimePickerDialog tpdialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hr, int min) {
                                    // Same 24-hour to 12-hour conversion as the from picker: 0
                                    // becomes 12 AM, 12 stays PM and 13 to 23 drop by 12 to become
                                    // PM.
                                    if (hr == 0) {
                                        hr += 12;
                                        format = "AM";
                                    } else if (hr == 12) {
                                        format = "PM";
                                    } else if (hr > 12) {
                                        hr -= 12;
                                        format = "PM";
                                    } else {
                                        format = "AM";
                                    }


                                    till_ed.setText(hr + ":" + (min < 10 ? "0" : "") + min + format);
                                }

                            }, dhour, dmin, false);
                            tpdialog.show();
                        }
                    });


                    post_ed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The fields are checked in order (date, then from, then till), and
                            // only the first empty one shows a red error dialog. The shared dialog
                            // field now points to that error dialog, so later dismiss calls
                            // through the field reach it rather than the edit dialog.
                            if(date_ed.getText().toString().equals("")){
                                dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_design);
                                TextView textView = (TextView) dialog.findViewById(R.id.textView2);
                                textView.setText("Please select date");
                                Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                                ImageView mark = (ImageView) dialog.findViewById(R.id.mark);
                                mark.setImageResource(R.drawable.declined_icon);
                                buttonok.setBackgroundResource(R.color.red);
                                buttonok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }else if(from_ed.getText().toString().equals("")){
                                dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_design);
                                TextView textView = (TextView) dialog.findViewById(R.id.textView2);
                                textView.setText("Please select time");
                                Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                                ImageView mark = (ImageView) dialog.findViewById(R.id.mark);
                                mark.setImageResource(R.drawable.declined_icon);
                                buttonok.setBackgroundResource(R.color.red);
                                buttonok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                            else if(till_ed.getText().toString().equals("")){
                                dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_design);
                                TextView textView = (TextView) dialog.findViewById(R.id.textView2);
                                textView.setText("Please select time");
                                Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                                ImageView mark = (ImageView) dialog.findViewById(R.id.mark);
                                mark.setImageResource(R.drawable.declined_icon);
                                buttonok.setBackgroundResource(R.color.red);
                                buttonok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                            else{
                              // If the date text still equals the stored value, no date was
                              // picked, so sdate (the stored date as dd/MM/yyyy) is sent;
                              // otherwise sdate1 from the picker is sent. Both times are sent
                              // exactly as displayed, such as 3:07PM.
                              if(date_ed.getText().toString().equals(list.get(position).getPost_date())){
                                  url = "http://spaces-api.example/webservice/own_post_edit.php?main_user=" + list.get(position).getUser_id() + "&post_id=" + list.get(position).getPost_id() + "&date=" + sdate + "&timefrom=" + from_ed.getText().toString() + "&timetill=" + till_ed.getText().toString();
                                  Log.e("date",date_ed.getText().toString());
                                  Log.e("url22", url);
                                  // The task runs asynchronously, so the dismiss below happens
                                  // before any reply arrives.
                                  new editpostdata().execute();

                              }else{
                                  url = "http://spaces-api.example/webservice/own_post_edit.php?main_user=" + list.get(position).getUser_id() + "&post_id=" + list.get(position).getPost_id() + "&date=" + sdate1 + "&timefrom=" + from_ed.getText().toString() + "&timetill=" + till_ed.getText().toString();

                                  Log.e("date",date_ed.getText().toString());
                                  Log.e("url22", url);
                                  new editpostdata().execute();
                              }

                               // This closes whatever the shared dialog field refers to at this
                               // point.
                               dialog.dismiss();
                            }
                        }
                    });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    dialog.show();
                    }
            });



            holder.button_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request is sent as soon as the button is tapped, with the row's
                    // user id and post id.
                    url = "http://spaces-api.example/webservice/own_post_delete.php?main_user=" + list.get(position).getUser_id() + "&post_id=" + list.get(position).getPost_id();
                    new delete_post().execute();


                }
            });

        }
        /**
         * Sends the edit request built by the edit dialog. It shows no spinner, and it reports
         * only a success reply or a missing reply.
         */
        class editpostdata extends AsyncTask<Void,Void,Void>{
            String status,message;
            AlertDialog pd;

            @Override
            protected Void doInBackground(Void... voids) {

                file = new JsonFile();
                // The reply goes into the adapter's result field; null means no reply and leads to
                // the timeout toast.
                result = file.getdata(url);

                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The task stops if the fragment has been detached while the request was in
                // flight.
                if (getActivity() == null) return;

                if(result != null){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        status = jsonObject.getString("status");
                        message = jsonObject.getString("message");
                        // Only a message exactly equal to "sucess" produces feedback. Any other
                        // message, or a JSON error, shows nothing.
                        if(message.equals("sucess")){
                            dialog = new Dialog(getActivity());
                            dialog.setContentView(R.layout.dialog_design);
                            Button buttonok = (Button)dialog.findViewById(R.id.buttonok);
                            TextView textView = (TextView)dialog.findViewById(R.id.textView2);
                            textView.setText("Successfully Edited");
                            buttonok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Confirming puts a new Manage_posting into R.id.main_layout,
                                    // and that instance fetches the updated list from the server.
                                    Fragment  fragment = new Manage_posting();
                                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                                    ft.replace(R.id.main_layout,fragment);
                                    ft.commit();
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();


                        }




                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else{
                    Toast.makeText(getActivity(), "Request Timeout", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Sends the delete request built by the Delete button and reports the outcome the same way
         * editpostdata does.
         */
        class delete_post extends AsyncTask<Void,Void,Void>{
            String status,message;
            AlertDialog pd;

            @Override
            protected Void doInBackground(Void... voids) {

                file = new JsonFile();
                result = file.getdata(url);



                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The task stops if the fragment has been detached while the request was in
                // flight.
                if (getActivity() == null) return;

                if(result != null) {
                    try {

                        JSONObject jsonObject = new JSONObject(result);
                        status = jsonObject.getString("status");
                        message = jsonObject.getString("message");


                        // The dialog appears only for this exact message text, so any other
                        // wording gives no feedback.
                        if(message.equals("Sucessfully deleted...")){
                            dialog = new Dialog(getActivity());
                            dialog.setContentView(R.layout.dialog_design);
                            Button buttonok = (Button)dialog.findViewById(R.id.buttonok);
                            TextView textView = (TextView)dialog.findViewById(R.id.textView2);
                            textView.setText("Successfully Deleted");
                            buttonok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Confirming puts a new Manage_posting into R.id.main_layout,
                                    // and that instance reloads the list without the deleted post.
                                    Fragment  fragment = new Manage_posting();
                                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                                    ft.replace(R.id.main_layout,fragment);
                                    ft.commit();
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();



                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(getActivity(), "Request Timeout", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the shared list, so it grows as the listing task appends rows.
            return list.size();
        }

        /**
         * Looks up a row's views once, when the holder is created, so binding does not repeat the
         * findViewById calls.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView title_mng, address_mng, timeanddate_mng;
            Button button_edit, button_delete;

            public MyViewHolder(View itemView) {
                super(itemView);
                title_mng = (TextView) itemView.findViewById(R.id.title_manage_posting);
                address_mng = (TextView) itemView.findViewById(R.id.Address_manage_posting);
                timeanddate_mng = (TextView) itemView.findViewById(R.id.time_date_manage_posting);
                button_edit = (Button) itemView.findViewById(R.id.Button_EDIT);
                button_delete = (Button) itemView.findViewById(R.id.Button_delete);
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the dialog the shared field currently refers to is closed; earlier dialogs replaced
        // in that field are not reached.
        if(dialog !=null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listing spinner may still be showing if the view is destroyed before the reply
        // arrives, so it is closed here.
        if (pd != null && pd.isShowing())
            pd.dismiss();
    }
}
