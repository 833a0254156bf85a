/*
 * Builds the notifications screen for the user whose id is stored under "userid" in the
 * "user_data" preferences. When the device is connected, onCreateView starts two background tasks:
 * clear_notification calls MainActivity.remove() on the main thread after a "success" reply, and
 * notification parses the reply's "data" array into Notification_getset rows. Those rows go into a
 * list that the Notification_ad adapter holds by reference. The adapter derives each row's text
 * and button labels from its user_type, req_status and post_type codes, and its click handlers
 * pick an action by reading those labels back. Each action task sends one request and, on a
 * "success" reply, shows a dialog whose OK button swaps in a fresh Notification fragment, so the
 * list reloads.
 */
package com.galrifen.qp.quantamparking.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.qp.quantamparking.Json_file.JsonFile;
import com.galrifen.qp.quantamparking.MainActivity;
import com.galrifen.qp.quantamparking.R;
import com.galrifen.qp.quantamparking.get_set.Notification_getset;
import com.galrifen.qp.quantamparking.utility.ConnectivityReceiver;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that owns the fetched rows, the progress dialog and the result dialog, and hosts the
 * adapter and background tasks as inner classes so they can reach its fields and getActivity().
 */
public class Notification extends Fragment {
    /**
     * Stays null when the device is offline, so onCreateView then returns null and the fragment
     * shows no layout.
     */
    View notificationview;
    TextView nodata;
    ImageView smiley;

    RecyclerView recyclerView;
    /**
     * The same ArrayList instance is handed to the adapter, so rows appended by the fetch task
     * appear after notifyDataSetChanged without passing the list again.
     */
    ArrayList<Notification_getset> list;
    Notification_ad ad;

    /**
     * Holds a placeholder Dialog from onCreateView until an action task replaces it with its
     * result dialog; onStop dismisses whichever one is current.
     */
    Dialog dialog;
    /**
     * Progress dialog shown only while the notification fetch runs; both that task and
     * onDestroyView dismiss it.
     */
    AlertDialog pd;
    JsonFile file;
    /**
     * url is the fetch request and num_notification the clear request; result receives the raw
     * reply text from whichever fragment-level task last read one.
     */
    String userid, url, result, num_notification;
    String data;

    /**
     * rvpos and child are written only by the touch listener below; rvpos changes only when the
     * gesture detector reports the event as handled.
     */
    int rvpos;
    View child;

    /**
     * Framework code re-creates fragments through a public no-argument constructor, so one must
     * exist even though it does nothing.
     */
    public Notification() {
    }

    /**
     * Inflates the layout, starts the clear and fetch requests, and attaches the adapter and a
     * touch listener. It does all of this only when ConnectivityReceiver reports a connection.
     * Otherwise it shows a toast and returns null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created before the connectivity check so that dialog is never null when onStop tests it,
        // whether or not the layout was inflated.
        dialog = new Dialog(getActivity());
        if (ConnectivityReceiver.isConnected()) {
            notificationview = inflater.inflate(R.layout.notification, container, false);

            nodata = (TextView) notificationview.findViewById(R.id.nodata);
            smiley = (ImageView) notificationview.findViewById(R.id.smiley);

            // A missing "userid" entry yields null, and string concatenation then puts the literal
            // text null into both request URLs below.
            SharedPreferences sp = getActivity().getSharedPreferences("user_data", Context.MODE_PRIVATE);
            userid = sp.getString("userid", null);

            // Must be assigned before the task starts because clear_notification reads this field
            // in doInBackground.
            num_notification = "http://spaces-app.example/webservice/clear_notification.php?main_user=" + userid;
            // Started before the fetch; under AsyncTask's default serial executor, its background
            // work finishes before the fetch task's background work begins.
            new clear_notification().execute();

            recyclerView = (RecyclerView) notificationview.findViewById(R.id.recycleview_notification);


            // Created before the adapter so both share this one instance; an empty list makes
            // getItemCount return 0 until the fetch fills it.
            list = new ArrayList<>();

            url = "http://spaces-app.example/webservice/notification.php?main_user=" + userid;
            Log.e("urlnot", url);
            // The task's onPostExecute runs later on the main thread, after this method has
            // returned, so ad and recyclerView are set up by the time it calls
            // notifyDataSetChanged.
            new notification().execute();

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            ad = new Notification_ad(getActivity(), list);
            recyclerView.setAdapter(ad);

            // Observes touches on the list without consuming them; it records the row under the
            // finger but never claims the event.
            recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                // Every callback of this listener returns false or does nothing, so whether
                // gs.onTouchEvent reports an event as handled depends on GestureDetector's own
                // logic.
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
                    // findChildViewUnder returns null when the touch falls between or outside
                    // rows, which the next check guards against before asking for a position.
                    child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && gs.onTouchEvent(e)) {
                        rvpos = recyclerView.getChildAdapterPosition(child);
                    }

                    // Returning false leaves every event to the row views, so the Accept, Reject
                    // and other button click listeners still receive taps.
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });
        }
        else
        {
            Toast.makeText(getActivity(), "Oops!not connected to internet", Toast.LENGTH_SHORT).show();
        }
        // Returns null when offline because the layout was never inflated.
        return notificationview;
    }







    /**
     * Dismisses whichever dialog is current when the fragment stops, so a result dialog does not
     * stay on screen after the fragment is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (dialog !=null && dialog.isShowing() ){
            dialog.dismiss();
        }
    }

    /**
     * Dismisses the fetch progress dialog if the view is torn down while the request is still
     * running; pd is null if no fetch was ever started.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * Fetches the current user's notifications, converts each JSON entry into a
     * Notification_getset appended to list, and refreshes the adapter.
     */
    class notification extends AsyncTask<Void, Void, Void> {
        /**
         * Scratch fields overwritten for every array entry and copied into a new
         * Notification_getset each time, so no row shares values with another.
         */
        String message, status;
        String user_type, request_id, request_sent, post_id, post_date, post_timefrom, post_timetill, post_type,
                post_status, req_status, user_first_name, user_house_no, owner_id, owner_first_name, owner_house_no;


        @Override
        protected void onPreExecute() {
            // Created here rather than in the constructor because onPreExecute runs on the main
            // thread, where a dialog can be shown.
            pd = new SpotsDialog(getActivity(), R.style.Custom);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A null return from getdata is handled in onPostExecute as a request timeout.
            file = new JsonFile();
            result = file.getdata(url);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Dismissed before the detach check so the spinner goes away even when the fragment is
            // no longer attached.
            if (pd.isShowing()) {
                pd.dismiss();
            }
            // Once the fragment is detached there is no Activity for toasts or views, so the reply
            // is dropped.
            if (getActivity() == null) return;

            if(result!=null) {
                try {
                    JSONObject mainobj = new JSONObject(result);

                    // status and message are never compared, but getString throws JSONException
                    // when a key is absent, which sends the whole reply to the catch block and its
                    // retry toast.
                    status = mainobj.getString("status");
                    message = mainobj.getString("message");

                    // getJSONArray throws if "data" is missing or not an array, taking the same
                    // retry path.
                    JSONArray ja = mainobj.getJSONArray("data");
                    // An empty array adds no rows and shows the smiley and the "No recent
                    // notifications" text instead; only this branch changes those views.
                    if(ja.length()!=0) {
                        for (int i = 0; i < ja.length(); i++) {
                            // create a JSONObject for fetching single user data
                            JSONObject jobj = ja.getJSONObject(i);


                            // Every key read here is required: if any entry lacks one, getString
                            // throws mid-loop, the rows already appended stay in list, and the
                            // retry toast is shown.
                            user_type = jobj.getString("user_type");
                            request_id = jobj.getString("request_id");
                            post_id = jobj.getString("post_id");
                            post_date = jobj.getString("post_date");
                            post_timefrom = jobj.getString("post_timefrom");
                            post_timetill = jobj.getString("post_timetill");
                            post_type = jobj.getString("post_type");
                            post_status = jobj.getString("post_status");
                            req_status = jobj.getString("req_status");
                            request_sent = jobj.getString("request_sent");

                            // Each entry must hold nested "user" and "owner" objects; the adapter
                            // shows the user's name and house number or the owner's, depending on
                            // the row's codes.
                            JSONObject jobj2 = jobj.getJSONObject("user");

                            user_first_name = jobj2.getString("user_first_name");
                            user_house_no = jobj2.getString("user_house_no");

                            JSONObject jobj3 = jobj.getJSONObject("owner");

                            owner_id = jobj3.getString("owner_id");
                            owner_first_name = jobj3.getString("owner_first_name");
                            owner_house_no = jobj3.getString("owner_house_no");

                            Notification_getset nt = new Notification_getset();

                            // Stores the signed-in user's id on every row, because the click
                            // handlers send it as main_user in the action URLs.
                            nt.setUserid(userid);
                            nt.setUser_type(user_type);
                            nt.setRequest_id(request_id);
                            nt.setPost_id(post_id);
                            nt.setPost_date(post_date);
                            nt.setPost_timefrom(post_timefrom);
                            nt.setPost_timetill(post_timetill);
                            nt.setPost_type(post_type);
                            nt.setPost_status(post_status);
                            nt.setReq_status(req_status);
                            nt.setRequest_sent(request_sent);

                            nt.setUser_first_name(user_first_name);
                            nt.setUser_house_no(user_house_no);

                            nt.setOwner_id(owner_id);
                            nt.setOwner_first_name(owner_first_name);
                            nt.setOwner_house_no(owner_house_no);

                            // Rows are appended in array order, and earlier contents are kept, so
                            // the list only grows within this fragment instance.
                            list.add(nt);
                        }
                    }
                    else {
                            smiley.setVisibility(View.VISIBLE);
                            nodata.setEnabled(true);
                            nodata.setText("No recent notifications");
                        }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                }

                // Runs after both a full parse and a parse that failed partway, so rows added
                // before an exception are still displayed.
                ad.notifyDataSetChanged();
            }
            else
            {
                // A null reply from getdata lands here, and the list is left as it was.
                Toast.makeText(getActivity(), "Request Timeout", Toast.LENGTH_SHORT).show();
            }
        }
    }




    /**
     * Sends the clear request and, only when the reply's "message" is exactly "success", posts
     * MainActivity.remove() to the main thread. It has no onPostExecute, so nothing else in the UI
     * changes.
     */
    class clear_notification extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... voids) {
            file = new JsonFile();
            result = file.getdata(num_notification);
            // A failed read ends the task silently with no toast, unlike the fetch task.
            if (result == null) {
                return null;
            }

            try {
                JSONObject mainobj = new JSONObject(result);
                // Any other message, or a missing "message" key, which throws into the catch
                // below, leaves the badge unchanged; "status" is not read.
                if(mainobj.getString("message").equals("success")){
                    // update the badge in MainActivity on the main thread
                    Handler refresh = new Handler(Looper.getMainLooper());
                    // doInBackground runs on a worker thread, so the call is handed to a Handler
                    // on the main Looper rather than made directly.
                    refresh.post(new Runnable() {
                        @Override
                        public void run() {

                            MainActivity.remove();

                        }

                    });

                    Log.e("message", mainobj.getString("message"));
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON is only logged.
                e.printStackTrace();
            }

            return null;
        }
    }



    /**
     * Adapter that renders each Notification_getset as a row with a title, an address and a date
     * range plus up to two action buttons, and runs one request task per button action.
     */
    public class Notification_ad extends RecyclerView.Adapter<Notification_ad.MyViewHolder>{

        private Context context;
        /**
         * The fragment's own list instance, so rows appended by the fetch task are visible here
         * after notifyDataSetChanged.
         */
        ArrayList<Notification_getset> list;
        LayoutInflater inflater;
        JsonFile file;
        /**
         * Names captured in the click handlers just before a task starts; the matching task's
         * onPostExecute reads them into its dialog text. result and file are shared by all six
         * action tasks.
         */
        String result, accept, confirm, decline, reject, give, take;
        /**
         * Set by a click handler immediately before the task is constructed. Each task copies it
         * in a field initializer, so the URL must be assigned before the constructor call, and a
         * later click cannot change a task already created.
         */
        String url;

        public Notification_ad(Context context, ArrayList<Notification_getset> list) {
            this.context=context;
            this.list=list;
        }

        /**
         * Caches the row's text views and buttons so onBindViewHolder does not repeat findViewById
         * on every bind.
         */
        class MyViewHolder extends RecyclerView.ViewHolder{

            TextView title_notification, address_notification, date_time_notification;
            Button button_down, button_up;
            LinearLayout layout;

            public MyViewHolder(View itemView) {
                super(itemView);

                title_notification = (TextView) itemView.findViewById(R.id.title_notification);
                address_notification = (TextView) itemView.findViewById(R.id.Address_notification);
                date_time_notification = (TextView) itemView.findViewById(R.id.time_date_notification);
                button_down = (Button) itemView.findViewById(R.id.btn_Down);
                button_up = (Button) itemView.findViewById(R.id.btn_Up);

            }
        }
        @Override
        public Notification_ad.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflater is fetched on each call from the context passed to the adapter, and the
            // row is inflated against parent without attaching it, as RecyclerView requires.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.notification1,parent,false);

            MyViewHolder holder = new MyViewHolder(v);

            return holder;
        }

        /**
         * Clears the row, then runs a series of independent checks on user_type, req_status and
         * post_type to set its text and button labels. A combination that matches no check stays
         * blank: user_type "0" with req_status "0", for example, shows empty text and two blank
         * white buttons.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // An "Accepted" row hides button_down, and a recycled holder keeps that state, so
            // visibility is restored here before any branch runs.
            holder.button_down.setVisibility(View.VISIBLE);
            // a recycled row keeps no text or button of the item it showed before
            holder.title_notification.setText("");
            holder.address_notification.setText("");
            holder.date_time_notification.setText("");
            holder.button_up.setBackgroundResource(R.color.white);
            holder.button_up.setText("");
            holder.button_down.setBackgroundResource(R.color.white);
            holder.button_down.setText("");
            // Codes user_type "1" and req_status "0" give the pending state with the Accept and
            // Reject labels, which the click handlers below act on; post_type "0" or "1" only
            // changes the title wording.
            if (list.get(position).getUser_type().equals("1") && list.get(position).getReq_status().equals("0")){
                if (list.get(position).getPost_type().equals("0")) {
                    holder.title_notification.setText(list.get(position).getUser_first_name() + " has requested to use your space");
                    holder.address_notification.setText(list.get(position).getUser_house_no());
                    // The date line has the form "date, FROM-TILL", with both times upper-cased;
                    // for example, a date of 2 June with times 9am and 5pm becomes "2 June,
                    // 9AM-5PM".
                    holder.date_time_notification.setText(list.get(position).getPost_date() + ", " + list.get(position).getPost_timefrom().toUpperCase() +
                            "-" + list.get(position).getPost_timetill().toUpperCase());

                    holder.button_up.setBackgroundResource(R.drawable.edit_btn);
                    holder.button_up.setText("Accept");
                    holder.button_down.setBackgroundResource(R.drawable.delete_btn);
                    holder.button_down.setText("Reject");
                } else if (list.get(position).getPost_type().equals("1")) {
                    holder.title_notification.setText(list.get(position).getUser_first_name() + " has offered you their space");
                    holder.address_notification.setText(list.get(position).getUser_house_no());
                    holder.date_time_notification.setText(list.get(position).getPost_date() + ", " + list.get(position).getPost_timefrom().toUpperCase() +
                            "-" + list.get(position).getPost_timetill().toUpperCase());

                    holder.button_up.setBackgroundResource(R.drawable.edit_btn);
                    holder.button_up.setText("Accept");
                    holder.button_down.setBackgroundResource(R.drawable.delete_btn);
                    holder.button_down.setText("Reject");
                }
            }

            // requests the current user has already accepted

            if (list.get(position).getUser_type().equals("1") && list.get(position).getReq_status().equals("1")){
                // These rows reuse the pending layout but label the up button "Accepted", which
                // matches none of the click branches, so tapping it sends nothing.
                if (list.get(position).getPost_type().equals("0")) {
                    holder.title_notification.setText(list.get(position).getUser_first_name() + " has requested to use your space");
                    holder.address_notification.setText(list.get(position).getUser_house_no());
                    holder.date_time_notification.setText(list.get(position).getPost_date() + ", " + list.get(position).getPost_timefrom().toUpperCase() +
                            "-" + list.get(position).getPost_timetill().toUpperCase());

                    holder.button_up.setBackgroundResource(R.drawable.edit_btn);
                    holder.button_up.setText("Accepted");
                    // Hidden rather than blanked; the reset at the top of the method makes it
                    // visible again when the holder is reused.
                    holder.button_down.setVisibility(View.GONE);
                }else if (list.get(position).getPost_type().equals("1")) {
                    holder.title_notification.setText(list.get(position).getUser_first_name() + " has offered you their space");
                    holder.address_notification.setText(list.get(position).getUser_house_no());
                    holder.date_time_notification.setText(list.get(position).getPost_date() + ", " + list.get(position).getPost_timefrom().toUpperCase() +
                            "-" + list.get(position).getPost_timetill().toUpperCase());

                    holder.button_up.setBackgroundResource(R.drawable.edit_btn);
                    holder.button_up.setText("Accepted");
                    holder.button_down.setVisibility(View.GONE);
                }
            }

            // A req_status of "2" marks a completed exchange; both buttons are blanked, so neither
            // click handler finds a label to act on.
            if (list.get(position).getUser_type().equals("1") && list.get(position).getReq_status().equals("2")){
                if (list.get(position).getPost_type().equals("0")) {
                    // For user_type "1", the name comes from the nested "user" object, while the
                    // user_type "0" branches further down use the "owner" object.
                    holder.title_notification.setText("Congratulations! Your Space is given to "+list.get(position).getUser_first_name() + ", Thanks for using SpotShare");
                    holder.address_notification.setText(list.get(position).getUser_house_no());
                    holder.date_time_notification.setText(list.get(position).getPost_date() + ", " + list.get(position).getPost_timefrom().toUpperCase() +
                            "-" + list.get(position).getPost_timetill().toUpperCase());

                    holder.button_up.setBackgroundResource(R.color.white);
                    holder.button_up.setText("");
                    holder.button_down.setBackgroundResource(R.color.white);
                    holder.button_down.setText("");
                }else if (list.get(position).getPost_type().equals("1")) {
                    holder.title_notification.setText("Congratulations! You can use "+list.get(position).getUser_first_name() + "'s space" + ", Thanks for using SpotShare");
                    holder.address_notification.setText(list.get(position).getUser_house_no());
                    holder.date_time_notification.setText(list.get(position).getPost_date() + ", " + list.get(position).getPost_timefrom().toUpperCase() +
                            "-" + list.get(position).getPost_timetill().toUpperCase());

                    holder.button_up.setBackgroundResource(R.color.white);
                    holder.button_up.setText("");
                    holder.button_down.setBackgroundResource(R.color.white);
                    holder.button_down.setText("");
                }

            }

            // The "Rejected" label on button_down is not one the down handler acts on ("Reject" or
            // "Decline"), so tapping it only overwrites the reject name field.
            if (list.get(position).getUser_type().equals("1") && list.get(position).getReq_status().equals("3")){
                if (list.get(position).getPost_type().equals("0")) {
                    holder.title_notification.setText(list.get(position).getUser_first_name() + " has requested to use your space");
                    holder.address_notification.setText(list.get(position).getUser_house_no());
                    holder.date_time_notification.setText(list.get(position).getPost_date() + ", " + list.get(position).getPost_timefrom().toUpperCase() +
                            "-" + list.get(position).getPost_timetill().toUpperCase());

                    holder.button_up.setBackgroundResource(R.color.white);
                    holder.button_up.setText("");
                    holder.button_down.setBackgroundResource(R.drawable.delete_btn);
                    holder.button_down.setText("Rejected");
                }else if (list.get(position).getPost_type().equals("1")) {
                    holder.title_notification.setText(list.get(position).getUser_first_name() + " has offered you their space");
                    holder.address_notification.setText(list.get(position).getUser_house_no());
                    holder.date_time_notification.setText(list.get(position).getPost_date() + ", " + list.get(position).getPost_timefrom().toUpperCase() +
                            "-" + list.get(position).getPost_timetill().toUpperCase());

                    holder.button_up.setBackgroundResource(R.color.white);
                    holder.button_up.setText("");
                    holder.button_down.setBackgroundResource(R.drawable.delete_btn);
                    holder.button_down.setText("Rejected");
                }
            }



            // the other party accepted; the current user can confirm or decline
            if (list.get(position).getUser_type().equals("0") && list.get(position).getReq_status().equals("1")){
                // Codes user_type "0" and req_status "1" give the Confirm and Decline labels; both
                // the title and the address come from the nested owner object.
                if (list.get(position).getPost_type().equals("0")) {
                    holder.title_notification.setText(list.get(position).getOwner_first_name() + " has accepted your request to use the space");
                    holder.address_notification.setText(list.get(position).getOwner_house_no());
                    holder.date_time_notification.setText(list.get(position).getPost_date() + ", " + list.get(position).getPost_timefrom().toUpperCase() +
                            "-" + list.get(position).getPost_timetill().toUpperCase());

                    holder.button_up.setBackgroundResource(R.drawable.edit_btn);
                    holder.button_up.setText("Confirm");
                    holder.button_down.setBackgroundResource(R.drawable.delete_btn);
                    holder.button_down.setText("Decline");
                }else if (list.get(position).getPost_type().equals("1")) {
                    holder.title_notification.setText(list.get(position).getOwner_first_name() + " has accepted the request to use your space");
                    holder.address_notification.setText(list.get(position).getOwner_house_no());
                    holder.date_time_notification.setText(list.get(position).getPost_date() + ", " + list.get(position).getPost_timefrom().toUpperCase() +
                            "-" + list.get(position).getPost_timetill().toUpperCase());

                    holder.button_up.setBackgroundResource(R.drawable.edit_btn);
                    holder.button_up.setText("Confirm");
                    holder.button_down.setBackgroundResource(R.drawable.delete_btn);
                    holder.button_down.setText("Decline");
                }
            }

            // Completed rows for user_type "0" show a congratulation with the owner's name and
            // leave both buttons blank and inert.
            if (list.get(position).getUser_type().equals("0") && list.get(position).getReq_status().equals("2")){
                if (list.get(position).getPost_type().equals("0")) {
                    holder.title_notification.setText("Congratulations! You can use "+list.get(position).getOwner_first_name() + "'s space" + ", Thanks for using SpotShare");
                    holder.address_notification.setText(list.get(position).getOwner_house_no());
                    holder.date_time_notification.setText(list.get(position).getPost_date() + ", " + list.get(position).getPost_timefrom().toUpperCase() +
                            "-" + list.get(position).getPost_timetill().toUpperCase());

                    holder.button_up.setBackgroundResource(R.color.white);
                    holder.button_up.setText("");
                    holder.button_down.setBackgroundResource(R.color.white);
                    holder.button_down.setText("");
                }else if (list.get(position).getPost_type().equals("1")) {
                    holder.title_notification.setText("Congratulations! Your Space is given to "+list.get(position).getOwner_first_name() + ", Thanks for using SpotShare");
                    holder.address_notification.setText(list.get(position).getOwner_house_no());
                    holder.date_time_notification.setText(list.get(position).getPost_date() + ", " + list.get(position).getPost_timefrom().toUpperCase() +
                            "-" + list.get(position).getPost_timetill().toUpperCase());

                    holder.button_up.setBackgroundResource(R.color.white);
                    holder.button_up.setText("");
                    holder.button_down.setBackgroundResource(R.color.white);
                    holder.button_down.setText("");
                }

            }

            // A req_status of "4" under user_type "0" shows a rejection message with no actionable
            // buttons.
            if (list.get(position).getUser_type().equals("0") && list.get(position).getReq_status().equals("4")){
                if (list.get(position).getPost_type().equals("0")) {
                    holder.title_notification.setText("Oops! Your request to use "+list.get(position).getOwner_first_name()+ "'s space is rejected");
                    holder.address_notification.setText(list.get(position).getOwner_house_no());
                    holder.date_time_notification.setText(list.get(position).getPost_date() + ", " + list.get(position).getPost_timefrom().toUpperCase() +
                            "-" + list.get(position).getPost_timetill().toUpperCase());

                    holder.button_up.setBackgroundResource(R.color.white);
                    holder.button_up.setText("");
                    holder.button_down.setBackgroundResource(R.color.white);
                    holder.button_down.setText("");
                }else if (list.get(position).getPost_type().equals("1")) {
                    holder.title_notification.setText("Oops! Your request to offer space to "+list.get(position).getOwner_first_name() + " is rejected");
                    holder.address_notification.setText(list.get(position).getOwner_house_no());
                    holder.date_time_notification.setText(list.get(position).getPost_date() + ", " + list.get(position).getPost_timefrom().toUpperCase() +
                            "-" + list.get(position).getPost_timetill().toUpperCase());

                    holder.button_up.setBackgroundResource(R.color.white);
                    holder.button_up.setText("");
                    holder.button_down.setBackgroundResource(R.color.white);
                    holder.button_down.setText("");
                }
            }

            // posts by other users offering or looking for a space

            if (list.get(position).getUser_type().equals("999") && list.get(position).getReq_status().equals("9999")){
                // The paired codes "999" and "9999" mark posts by other users. post_type "0" gives
                // a Take button and post_type "1" a Give button, and both send the same spot
                // action request.
                if (list.get(position).getPost_type().equals("0")) {
                    holder.title_notification.setText(list.get(position).getOwner_first_name() + " posted his available space");
                    holder.address_notification.setText(list.get(position).getOwner_house_no());
                    holder.date_time_notification.setText(list.get(position).getPost_date() + ", " + list.get(position).getPost_timefrom().toUpperCase() +
                            "-" + list.get(position).getPost_timetill().toUpperCase());

                    // Only the label text decides the click action; this row uses the give_btn
                    // drawable while its label reads "Take".
                    holder.button_up.setBackgroundResource(R.drawable.give_btn);
                    holder.button_up.setText("Take");
                    holder.button_down.setBackgroundResource(R.color.white);
                    holder.button_down.setText("");
                }else if (list.get(position).getPost_type().equals("1")) {
                    holder.title_notification.setText(list.get(position).getOwner_first_name() + " is looking for parking space");
                    holder.address_notification.setText(list.get(position).getOwner_house_no());
                    holder.date_time_notification.setText(list.get(position).getPost_date() + ", " + list.get(position).getPost_timefrom().toUpperCase() +
                            "-" + list.get(position).getPost_timetill().toUpperCase());

                    holder.button_up.setBackgroundResource(R.drawable.edit_btn);
                    holder.button_up.setText("Give");
                    holder.button_down.setBackgroundResource(R.color.white);
                    holder.button_down.setText("");
                }
            }

            // Dispatches on the button's current label, so the labels set above are the contract
            // between binding and actions, and a label that matches no branch does nothing.
            // position is captured at bind time.
            holder.button_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm sends action=2 for this row's request_id, with the signed-in user as
                    // main_user, and names the owner in the result dialog.
                    if (holder.button_up.getText().toString().equals("Confirm")){
                        confirm = list.get(position).getOwner_first_name();
                        url = "http://spaces-app.example/webservice/notification_action.php?main_user=" + list.get(position).getUserid() +
                                "&request_id=" + list.get(position).getRequest_id() + "&action=2";
                        // A new task is created on each tap; its field initializer copies the url
                        // just assigned.
                        new confirm().execute();
                    }

                    else if (holder.button_up.getText().toString().equals("Accept")){
                        // Accept sends action=1 and names the requesting user, taken from the
                        // nested user object.
                        accept = list.get(position).getUser_first_name();
                        url = "http://spaces-app.example/webservice/notification_action.php?main_user=" + list.get(position).getUserid() +
                                "&request_id=" + list.get(position).getRequest_id() + "&action=1";
                        new accept().execute();
                    }

                    else if (holder.button_up.getText().toString().equals("Take")) {
                        // Take sends the row's post_id and owner_id to the spot action request
                        // instead of a request_id.
                        take = list.get(position).getOwner_first_name();
                        url = "http://spaces-app.example/webservice/available_spot_action.php?main_user=" + list.get(position).getUserid() +
                                "&post_id=" + list.get(position).getPost_id() + "&owner_id=" + list.get(position).getOwner_id();
                        new take().execute();
                    }

                    else if (holder.button_up.getText().toString().equals("Give")) {
                        // Give builds exactly the same URL as Take; only the task class and its
                        // dialog wording differ.
                        give = list.get(position).getOwner_first_name();
                        url = "http://spaces-app.example/webservice/available_spot_action.php?main_user=" + list.get(position).getUserid() +
                                "&post_id=" + list.get(position).getPost_id() + "&owner_id=" + list.get(position).getOwner_id();
                        new give().execute();
                    }
                }
            });

            // Down-button taps dispatch on the label: "Reject" sends action=4 and "Decline" sends
            // action=3, and any other label sends nothing.
            holder.button_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Assigned on every down-button tap, before the label check, so it holds the
                    // requesting user's name even when the label is "Decline" or blank.
                    reject = list.get(position).getUser_first_name();
                    if(holder.button_down.getText().toString().equals("Reject")){
                        url = "http://spaces-app.example/webservice/notification_action.php?main_user=" + list.get(position).getUserid() +
                                "&request_id=" + list.get(position).getRequest_id() + "&action=4";
                        new reject().execute();
                    }

                    else if(holder.button_down.getText().toString().equals("Decline")){
                        // Decline names the owner, because this label appears only on user_type
                        // "0" rows, where the owner accepted the current user's request.
                        decline = list.get(position).getOwner_first_name();
                        url = "http://spaces-app.example/webservice/notification_action.php?main_user=" + list.get(position).getUserid() +
                                "&request_id=" + list.get(position).getRequest_id() + "&action=3";
                        new decline().execute();
                    }
                }
            });
        }

        /**
         * Reports the current size of the shared list; it is 0 until the fetch task appends rows.
         */
        @Override
        public int getItemCount() {
            Log.e("lsize",list.size()+"");
            return list.size();
        }

        /**
         * Sends the Confirm request. On a "success" message it shows the confirmation dialog; any
         * other message shows nothing, and a reply that is not JSON is only logged.
         */
        class confirm extends AsyncTask<Void,Void,Void>{
            AlertDialog pd;
            String message,status;
            /**
             * Copied once at construction from the adapter's url, so this task keeps the URL built
             * for the tap that created it.
             */
            String url = Notification_ad.this.url;

            @Override
            protected Void doInBackground(Void... voids) {

                // Writes the adapter's shared result field, which onPostExecute reads back on the
                // main thread.
                file = new JsonFile();
                result = file.getdata(url);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Skips all UI work when the fragment has been detached while the request was
                // running.
                if (getActivity() == null) return;

                if (result != null) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        if(jobj!=null){
                            status = jobj.getString("status");
                            message = jobj.getString("message");
                            if (message.equals("success")){
                                // Assigned to the fragment's dialog field so that onStop can
                                // dismiss this result dialog.
                                dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_design);
                                Button buttonok=(Button)dialog.findViewById(R.id.buttonok);
                                TextView txt2=(TextView)dialog.findViewById(R.id.textView2);
                                // The name comes from the adapter's confirm field, which the click
                                // handler set just before starting this task.
                                txt2.setText("Confirmed! We've notified "+confirm+ " that you've confirmed the request.");

                                buttonok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        // Replacing the fragment in R.id.main_layout with a new
                                        // Notification reruns onCreateView, which clears the badge
                                        // and fetches the list again, so the row shows its new
                                        // state.
                                        Fragment fragment= new Notification();
                                        FragmentTransaction ft= getFragmentManager().beginTransaction();
                                        ft.replace(R.id.main_layout,fragment);
                                        ft.commit();
                                        dialog.dismiss();
                                    }
                                });

                                dialog.show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null reply from getdata means the request failed, and only a toast is
                    // shown.
                    Toast.makeText(getActivity(), "Request Timeout", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Sends the Accept request; it follows the same reply handling and reload-on-OK flow as
         * confirm, with its own dialog text.
         */
        class accept extends AsyncTask<Void,Void,Void>{
            AlertDialog pd;
            String message,status;
            /**
             * Copied at construction, so the Accept URL built by the click handler must already be
             * in place when this task is created.
             */
            String url = Notification_ad.this.url;

            @Override
            protected Void doInBackground(Void... voids) {
                file = new JsonFile();
                result = file.getdata(url);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (getActivity() == null) return;

                if (result != null) {
                    try {
                        JSONObject jobj = new JSONObject(result);

                            status = jobj.getString("status");
                            message = jobj.getString("message");
                            if (message.equals("success")){
                                dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_design);
                                Button buttonok=(Button)dialog.findViewById(R.id.buttonok);
                                TextView txt2=(TextView)dialog.findViewById(R.id.textView2);
                                // accept holds the requesting user's first name, captured at click
                                // time.
                                txt2.setText("Success! We've notified "+accept+ " that you've accepted the request.");

                                buttonok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        // Pressing OK reloads the whole screen through a fresh
                                        // fragment, instead of editing the row in place.
                                        Fragment fragment= new Notification();
                                        FragmentTransaction ft= getFragmentManager().beginTransaction();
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
                } else {
                    Toast.makeText(getActivity(), "Request Timeout", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Sends the Reject request (action=4) and, on a "success" message, shows the rejection
         * dialog with the same reload-on-OK step.
         */
        class reject extends AsyncTask<Void,Void,Void>{
            AlertDialog pd;
            String message,status;
            /**
             * Copied at construction, like the other action tasks.
             */
            String url = Notification_ad.this.url;

            @Override
            protected Void doInBackground(Void... voids) {

                file = new JsonFile();
                result = file.getdata(url);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (getActivity() == null) return;

                if (result != null) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        if(jobj!=null){
                            status = jobj.getString("status");
                            message = jobj.getString("message");
                            if (message.equals("success")){
                                dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_design);
                                Button buttonok=(Button)dialog.findViewById(R.id.buttonok);
                                TextView txt2=(TextView)dialog.findViewById(R.id.textView2);
                                // reject was set at the start of the down-button click, from the
                                // row's user object.
                                txt2.setText("Rejected! We've notified "+reject+ " that you've rejected the request.");

                                buttonok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        // The replacement fragment fetches the list again, so the
                                        // row reappears with its updated status codes.
                                        Fragment fragment= new Notification();
                                        FragmentTransaction ft= getFragmentManager().beginTransaction();
                                        ft.replace(R.id.main_layout,fragment);
                                        ft.commit();
                                        dialog.dismiss();
                                    }
                                });

                                dialog.show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "Request Timeout", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Sends the Decline request (action=3); apart from its dialog text, it handles the reply
         * exactly as confirm does.
         */
        class decline extends AsyncTask<Void,Void,Void>{
            AlertDialog pd;
            String message,status;
            /**
             * Copied at construction from the adapter's url, which the Decline branch had just
             * set.
             */
            String url = Notification_ad.this.url;

            @Override
            protected Void doInBackground(Void... voids) {

                file = new JsonFile();
                result = file.getdata(url);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (getActivity() == null) return;

                if (result != null) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        if(jobj!=null){
                            status = jobj.getString("status");
                            message = jobj.getString("message");
                            if (message.equals("success")){
                                dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_design);
                                Button buttonok=(Button)dialog.findViewById(R.id.buttonok);
                                TextView txt2=(TextView)dialog.findViewById(R.id.textView2);
                                // decline holds the owner's first name, captured from the row
                                // before the task started.
                                txt2.setText("Declined! We've notified "+decline+ " that you've declined the request.");

                                buttonok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        // OK reloads the screen through a new Notification
                                        // fragment.
                                        Fragment fragment= new Notification();
                                        FragmentTransaction ft= getFragmentManager().beginTransaction();
                                        ft.replace(R.id.main_layout,fragment);
                                        ft.commit();
                                        dialog.dismiss();
                                    }
                                });

                                dialog.show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "Request Timeout", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Sends the Take request for an available space and, on a "success" message, shows a
         * dialog naming the post's owner.
         */
        class take extends AsyncTask<Void,Void,Void>{
            AlertDialog pd;
            String message,status;
            /**
             * Copied at construction from the spot action URL built by the Take branch.
             */
            String url = Notification_ad.this.url;

            @Override
            protected Void doInBackground(Void... voids) {

                file = new JsonFile();
                result = file.getdata(url);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (getActivity() == null) return;

                if (result != null) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        if(jobj!=null){
                            status = jobj.getString("status");
                            message = jobj.getString("message");
                            if (message.equals("success")){
                                dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_design);
                                Button buttonok=(Button)dialog.findViewById(R.id.buttonok);
                                TextView txt2=(TextView)dialog.findViewById(R.id.textView2);
                                // take holds the owner's first name from the tapped row.
                                txt2.setText("Succeess! We've notified "+take+ " that you've requested to take the space.");

                                buttonok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        // Replacing the fragment reloads the list after the
                                        // request succeeds.
                                        Fragment fragment= new Notification();
                                        FragmentTransaction ft= getFragmentManager().beginTransaction();
                                        ft.replace(R.id.main_layout,fragment);
                                        ft.commit();
                                        dialog.dismiss();
                                    }
                                });

                                dialog.show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "Request Timeout", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Sends the Give request, whose URL is the same one Take builds; only the dialog text
         * differs.
         */
        class give extends AsyncTask<Void,Void,Void>{
            AlertDialog pd;
            String message,status;
            /**
             * Copied at construction from the url set by the Give branch of the click handler.
             */
            String url = Notification_ad.this.url;

            @Override
            protected Void doInBackground(Void... voids) {

                file = new JsonFile();
                result = file.getdata(url);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (getActivity() == null) return;

                if (result != null) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        if(jobj!=null){
                            status = jobj.getString("status");
                            message = jobj.getString("message");
                            if (message.equals("success")){
                                dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_design);
                                Button buttonok=(Button)dialog.findViewById(R.id.buttonok);
                                TextView txt2=(TextView)dialog.findViewById(R.id.textView2);
                                // give holds the first name of the owner of the post.
                                txt2.setText("Offered! We've notified "+give+ " that you're willing to offer the space.");

                                buttonok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        // OK replaces the fragment with a fresh Notification,
                                        // which runs the clear and fetch requests again.
                                        Fragment fragment= new Notification();
                                        FragmentTransaction ft= getFragmentManager().beginTransaction();
                                        ft.replace(R.id.main_layout,fragment);
                                        ft.commit();
                                        dialog.dismiss();
                                    }
                                });

                                dialog.show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "Request Timeout", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
