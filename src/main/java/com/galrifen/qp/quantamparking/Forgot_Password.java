/*
 * Asks the web service to reset the password for an entered email and reports the outcome in
 * dialogs. A Reset click rejects a blank email with a dialog and a missing connection with a
 * toast, then builds a GET url into the url field and starts reset_pasd. The task shows a spinner,
 * fetches the reply off the UI thread into the result field through JsonFile, and back on the UI
 * thread turns the JSON "message" into a success dialog, an invalid-email dialog or a retry
 * prompt. url and result are activity fields shared by the click handler and the task, so url is
 * set before execute and result is read only in onPostExecute.
 */
package com.galrifen.qp.quantamparking;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.qp.quantamparking.Json_file.JsonFile;
import com.galrifen.qp.quantamparking.utility.ConnectivityReceiver;

import dmax.dialog.SpotsDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class Forgot_Password extends AppCompatActivity {
    EditText emailid;
    TextView signuptext;
    String url,result,network;
    Button reset;
    JsonFile file;
    boolean isConnected;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the email-verification sign-up layout; the next lines relabel its button as Reset
        // and hide the sign-up text so it fits this screen.
        setContentView(R.layout.signup_emailverify);
        emailid=(EditText)findViewById(R.id.email_id);
        signuptext=(TextView)findViewById(R.id.textSignuppp);
        reset=(Button)findViewById(R.id.resend_button);
        reset.setText("Reset");
        signuptext.setVisibility(View.GONE);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means an entry of only spaces counts as empty and gets the alert
                // instead of a request.
                if (emailid.getText().toString().trim().isEmpty()){
                    final Dialog dialog = new Dialog(Forgot_Password.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_design);
                    Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                    ImageView image=(ImageView)dialog.findViewById(R.id.mark);
                    image.setImageResource(R.drawable.declined_icon);
                    buttonok.setBackgroundResource(R.color.red);
                    TextView txt2=(TextView)dialog.findViewById(R.id.textView2);
                    txt2.setText("Email Alert\nPlease Enter Email ID");
                    buttonok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else {
                    // The connectivity check runs before any url is built, so nothing is sent
                    // while offline.
                    if (!ConnectivityReceiver.isConnected()){
                        Toast.makeText(Forgot_Password.this,"Sorry! There is no internet connection ", Toast.LENGTH_SHORT).show();
                    }else {
                        url="http://parking-service.example/webservice/forget_password.php?email="+Uri.encode(emailid.getText().toString().trim());
                        Log.e("url",url);
                        new reset_pasd().execute();
                    }
                }
            }
        });
    }
    /**
     * Background request for one reset; each click runs a new instance, which reads url and writes
     * result on the enclosing activity.
     */
    class reset_pasd extends AsyncTask<Void,Void,Void> {
        AlertDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is created on the UI thread before the request and is dismissed in every
            // branch of onPostExecute.
            pd=new SpotsDialog(Forgot_Password.this, R.style.Custom2);
            pd.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // A new JsonFile is made on each run, and its reply string, which may be null, is left
            // in result for onPostExecute.
            file = new JsonFile();
            result = file.getdata(url);
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dialogs need a live activity window, so nothing is shown once the activity is
            // finishing.
            if (isFinishing()) return;
            if (result!=null){
                try {
                    JSONObject obj=new JSONObject(result);
                    if (obj!=null){
                        // getString throws JSONException when the reply has no "message" key,
                        // which sends control to the catch block below.
                        if (obj.getString("message").equals("success")){
                            if (pd.isShowing()){
                                pd.dismiss();
                            }
                            final Dialog dialog = new Dialog(Forgot_Password.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_design);
                            Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                            ImageView image=(ImageView)dialog.findViewById(R.id.mark);
                            TextView txt2=(TextView)dialog.findViewById(R.id.textView2);
                            txt2.setText("\n"+getString(R.string.emailverification));
                            buttonok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Closing the screen only after OK lets the user read the
                                    // success text before going back.
                                    finish();
                                }
                            });
                            dialog.show();
                        }else if (obj.getString("message").equals("This Email is not vaild")){
                            if (pd.isShowing()){
                                pd.dismiss();
                            }
                            final Dialog dialog = new Dialog(Forgot_Password.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_design);
                            Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                            ImageView image=(ImageView)dialog.findViewById(R.id.mark);
                            image.setImageResource(R.drawable.declined_icon);
                            buttonok.setBackgroundResource(R.color.red);
                            TextView txt2=(TextView)dialog.findViewById(R.id.textView2);
                            txt2.setText("Email Alert\nEmail ID is not valid");
                            buttonok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }else {
                            if (pd.isShowing()){
                                pd.dismiss();
                            }
                            final Dialog dialog = new Dialog(Forgot_Password.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_design);
                            Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                            ImageView image=(ImageView)dialog.findViewById(R.id.mark);
                            image.setImageResource(R.drawable.declined_icon);
                            buttonok.setBackgroundResource(R.color.red);
                            TextView txt2=(TextView)dialog.findViewById(R.id.textView2);
                            txt2.setText("Please try again");
                            buttonok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed or incomplete reply closes the spinner and asks the user to try
                    // again.
                    if (pd.isShowing()){
                        pd.dismiss();
                    }
                    e.printStackTrace();
                    Toast.makeText(Forgot_Password.this,"Please Try Again",Toast.LENGTH_SHORT).show();
                }

            }else {
                if (pd.isShowing()){
                    pd.dismiss();
                }
                Toast.makeText(Forgot_Password.this,"Please Try Again",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
