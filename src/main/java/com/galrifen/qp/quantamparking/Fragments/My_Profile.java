/*
 * Shows the signed-in user's saved profile from the "user_data" preferences and sends a gatekeeper
 * email, plus the edited name and phone, to the doorman web service. onCreateView fills the fields
 * and sets up the save listener. The listener validates the input, writes the request into the url
 * field and starts save_data. The task fetches the response into result off the main thread, then
 * reports the outcome with a toast. The progress dialog field pd is shown by the task and
 * dismissed either when the task finishes or in onDestroyView, whichever comes first.
 */
package com.galrifen.qp.quantamparking.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galrifen.qp.quantamparking.Json_file.JsonFile;
import com.galrifen.qp.quantamparking.R;
import com.galrifen.qp.quantamparking.utility.UsPhoneNumberFormatter;

import dmax.dialog.SpotsDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Profile extends Fragment {
    EditText fname,lname, txtemail,pAdd,mob,gatekeeperemail;
    /**
     * url is written by the save listener before the task starts, and result is written by the
     * task's background step and read in onPostExecute; both are shared fields.
     */
    String name,lastname,email,address_id,address,url,result,mobile,state,city,zipcode,unit_no,userid;
    Button save;
    JsonFile file;
    AlertDialog pd;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view= inflater.inflate(R.layout.my_profile,container,false);

        // Every key defaults to null when absent, and userid, address_id and email are later sent
        // as request parameters.
        SharedPreferences pref = getActivity().getSharedPreferences("user_data", Context.MODE_PRIVATE);
        userid = pref.getString("userid",null);
        name=pref.getString("firstname",null);
        lastname=pref.getString("lastname",null);
        address_id=pref.getString("address_id",null);
        unit_no=pref.getString("unit_no",null);
        address=pref.getString("address",null);
        email=pref.getString("emailaddress",null);
        city= pref.getString("city",null);
        state= pref.getString("state",null);
        zipcode= pref.getString("zipcode",null);
        mobile=pref.getString("mobile",null);




        fname=(EditText)view.findViewById(R.id.fname);
        lname=(EditText)view.findViewById(R.id.lname);
        mob=(EditText)view.findViewById(R.id.mob);
        txtemail=(EditText)view.findViewById(R.id.email);
        pAdd=(EditText)view.findViewById(R.id.add);
        gatekeeperemail=(EditText)view.findViewById(R.id.gatekeeperemailid);
        save=(Button)view.findViewById(R.id.save);


        fname.setText(name);
        lname.setText(lastname);
        // The stored address parts are joined into one read-only line, e.g. "12 Main St,
        // Springfield, IL - 62701".
        pAdd.setText(address+", "+city+", "+state+" - "+zipcode);
        // The formatter is attached before the stored number is set, so setText passes the saved
        // mobile through the formatter too.
        mob.addTextChangedListener(new UsPhoneNumberFormatter(mob));
        if (mobile.equals("")){
            mob.setText("");
        }else {
            mob.setText(mobile);
        }
        txtemail.setText(email);
        // Email is shown but not editable, yet it is still sent as user_email with every save.
        txtemail.setEnabled(false);
        pAdd.setEnabled(false);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure, so one tap marks at
                // most one field; the gatekeeper email is checked before the names.
                if (gatekeeperemail.getText().toString().isEmpty()){
                    gatekeeperemail.setError("Not Valid");
                }
                else if (!isValidEmail(gatekeeperemail.getText().toString())){
                    gatekeeperemail.setError("Enter Valid Email Address");
                }
                else if (fname.getText().toString().isEmpty()){
                    fname.setError("Not Valid");
                }else if (lname.getText().toString().isEmpty()){
                    lname.setError("Not Valid");
                }else if (mob.getText().toString().isEmpty()){
                    // With no mobile entered, the phone parameter is left out of the query
                    // entirely rather than sent empty.
                    url="http://lotline.example/webservice/doorman.php?main_user="+Uri.encode(userid)+"&building_id="+Uri.encode(address_id)+"&user_email="+Uri.encode(email)+"&email="+Uri.encode(gatekeeperemail.getText().toString())+"&first_name="+Uri.encode(fname.getText().toString())+"&last_name="+Uri.encode(lname.getText().toString());
                    url=  url.replaceAll(" ", "%20");
                    // url is assigned before execute, because the task reads it only once it runs.
                    new save_data().execute();
                    Log.e("url_profile",url);
                }
              else{
                    url="http://lotline.example/webservice/doorman.php?main_user="+Uri.encode(userid)+"&building_id="+Uri.encode(address_id)+"&user_email="+Uri.encode(email)+"&email="+Uri.encode(gatekeeperemail.getText().toString())+"&first_name="+Uri.encode(fname.getText().toString())+"&phone="+Uri.encode(mob.getText().toString())+"&last_name="+Uri.encode(lname.getText().toString());
                  url=  url.replaceAll(" ", "%20");
                    new save_data().execute();
                    Log.e("url_profile",url);
                }

            }
        });
        return view;
    }
    /**
     * A null target returns false instead of reaching the matcher; otherwise the whole string must
     * match Android's EMAIL_ADDRESS pattern.
     */
    public static final boolean isValidEmail(String target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The task may still be running when the view goes away, so its dialog is dismissed here
        // rather than left on screen.
        if (pd != null && pd.isShowing()){
            pd.dismiss();
        }
    }
    class save_data extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the fragment-level pd so onDestroyView can reach it too.
            pd = new SpotsDialog(getActivity(), R.style.Custom);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            file=new JsonFile();
            result=file.getdata(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pd.isShowing()){
                pd.dismiss();
            }
            // If the fragment has been detached, getActivity() is null and no toast can be shown,
            // so nothing more is done.
            if (getActivity() == null) return;
            // A null result is reported as a timeout without any parsing.
            if (result == null){
                Toast.makeText(getActivity(),"Request Timeout",Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject jo=new JSONObject(result);
                // Only the message "success" gives feedback, and any other value shows nothing. A
                // missing "message" key or unparsable text throws JSONException and shows "Please
                // Try Again".
                if (jo.getString("message").equals("success")){
                    Toast.makeText(getActivity(),"successfully saved",Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(),"Please Try Again",Toast.LENGTH_SHORT).show();
            }
        }
    }

}
