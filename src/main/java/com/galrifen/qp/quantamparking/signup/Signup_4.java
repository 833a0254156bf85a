/*
 * Post-signup screen: it tells the user a verification link was sent and leads them to the login
 * page. The "refrer" extra picks one of two layouts. For facebook or google, only a login button
 * is shown. Any other value shows the email address with a resend button that calls a verification
 * web service through chech_emailid. Both layouts start LoginPage the same way, passing the email.
 * As in Signup_3, url and result are shared fields that the click handler and the AsyncTask hand
 * to each other. A connectivity listener registered in onResume and cleared in onPause reports
 * loss of connection in a Snackbar.
 */
package com.galrifen.qp.quantamparking.signup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.qp.quantamparking.Json_file.JsonFile;
import com.galrifen.qp.quantamparking.LoginPage;
import com.galrifen.qp.quantamparking.MyApplication;
import com.galrifen.qp.quantamparking.R;
import com.galrifen.qp.quantamparking.utility.ConnectivityReceiver;

import dmax.dialog.SpotsDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class Signup_4 extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener{

    boolean isConnected;
    String network;
    ImageView img_logo;
    TextView txt_signup, TextA, TextB, txtC, Textemail;
    Dialog dialog;
    EditText email1;

    Button loginpage, changeemail, resend;
    ImageButton back_btn;
    /**
     * Read from the extra keys that Signup_3 writes when signup succeeds.
     */
    String email,pass,fname,lname,Add_id,unit_num;


    /**
     * The resend click sets url before starting the task. The task's background step fills result,
     * which its onPostExecute then reads.
     */
    JsonFile file;
    String url;
    String result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "refrer" extra is read on every launch. Only "facebook" and "google" get the
        // redesigned layout. Anything else, such as "app", gets the verification layout with the
        // resend button.
        if(getIntent().getStringExtra("refrer").equals("facebook") || getIntent().getStringExtra("refrer").equals("google")) {
            setContentView(R.layout.signup_4_redesign);
            // Called after setContentView in both branches, because showSnack finds its anchor
            // view R.id.activity_main4 in the inflated layout.
            checkConnection();
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // Of these values, this branch uses only email, which it forwards to LoginPage.
            email = getIntent().getStringExtra("Email");
            pass = getIntent().getStringExtra("pass");
            fname = getIntent().getStringExtra("fname");
            lname = getIntent().getStringExtra("lname");
            unit_num = getIntent().getStringExtra("unit_num");
            Add_id = getIntent().getStringExtra("Add_id");

            loginpage = (Button) findViewById(R.id.login_page);

            loginpage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Signup_4.this, LoginPage.class);
                    intent.putExtra("Email", email);
                    // With CLEAR_TOP, an existing LoginPage in the task is brought forward, and
                    // the signup screens above it are removed from the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
            });

        }else {
            setContentView(R.layout.signup_4);
            checkConnection();
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            txt_signup = (TextView) findViewById(R.id.text_signup4);
            TextA = (TextView) findViewById(R.id.TextA);
            TextB = (TextView) findViewById(R.id.TextB);
            resend = (Button) findViewById(R.id.resend_btn);
            txtC = (TextView) findViewById(R.id.TextC);
            Textemail = (TextView) findViewById(R.id.Textemail);

            email = getIntent().getStringExtra("Email");
            pass = getIntent().getStringExtra("pass");
            fname = getIntent().getStringExtra("fname");
            lname = getIntent().getStringExtra("lname");
            unit_num = getIntent().getStringExtra("unit_num");
            Add_id = getIntent().getStringExtra("Add_id");

            // The texts are set in code around the address shown in Textemail, which reads as
            // "sent a verification link on <email>. Please verify…".
            txtC.setText("Please verify by clicking on that link.");
            Textemail.setText(email);
            TextB.setText("We've sent a verification link on");

            img_logo = (ImageView) findViewById(R.id.image_logo4);

            loginpage = (Button) findViewById(R.id.login_page);

            resend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a stale value from an earlier callback cannot let
                    // a request start while offline.
                    isConnected = ConnectivityReceiver.isConnected();

                    if (isConnected == false) {
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(Signup_4.this);
                        builder.setTitle("Northgate lots");
                        builder.setMessage("Sorry! Not connected to internet");

                        builder.setNegativeButton(
                                "Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        builder.setPositiveButton(
                                "Settings",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_MAIN);
                                        intent.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                                        startActivity(intent);
                                    }
                                });

                        final AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {

                        url = "http://northgate-lots.example/webservice/varification_email.php?email=" + Uri.encode(email);
                        // Each click starts a new task, because an AsyncTask instance can run only
                        // once. Its reply is handled in chech_emailid.onPostExecute.
                        new chech_emailid().execute();

                    }
                }
            });

            loginpage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Signup_4.this, LoginPage.class);
                    intent.putExtra("Email", email);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
            });
        }

    }
    @Override
    protected void onResume() {
        super.onResume();

        // register connection status listener
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the listener stops connectivity callbacks from reaching this screen while it is
        // not in the foreground.
        MyApplication.getInstance().setConnectivityListener(null);
    }
    /**
     * Callback will be triggered when there is change in
     * network connection
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showSnack(isConnected);
    }

    // Method to manually check connection status
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);
    }

    // Showing the status in Snackbar
    private void showSnack(boolean isConnected) {
        int color;
        // The Snackbar text is recolored white by finding its TextView through the design
        // library's snackbar_text id.
        if (isConnected==false) {
            network = "Sorry! Not connected to internet";
            color = Color.WHITE;
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.activity_main4),network, Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(color);
            snackbar.show();
        }
    }

    class add_user_email extends AsyncTask<Void, Void, Void>
    {
        AlertDialog pd;
        String status,message;
        @Override
        protected void onPreExecute() {
            pd = new SpotsDialog(Signup_4.this, R.style.Custom1);
            pd.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            file = new JsonFile();
            result = file.getdata(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(pd.isShowing()){
                pd.dismiss();
            }
            try {
                JSONObject object = new JSONObject(result);
                status = object.getString("status");
                message = object.getString("message");

                if(status.equals("0"))
                {
                    final Dialog dialog = new Dialog(Signup_4.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_design);
                    final Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                    TextView txt = (TextView) dialog.findViewById(R.id.textView2);
                    txt.setText("Northgate Lots\n\n"+message);
                    buttonok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
                else if (status.equals("1")){
                    Textemail.setText(email1.getText().toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }
    /**
     * Sends the resend-verification request stored in url and shows one of four dialogs chosen by
     * the exact text of the server's message.
     */
    class chech_emailid extends AsyncTask<Void, Void, Void>
    {
        AlertDialog pd;
        String status,message;
        @Override
        protected void onPreExecute() {
            // The same spinner as in Signup_3, but with the Custom2 style.
            pd = new SpotsDialog(Signup_4.this, R.style.Custom2);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            file = new JsonFile();
            result = file.getdata(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(pd.isShowing()){
                pd.dismiss();
            }
            // The spinner is always dismissed. Results that arrive after the activity starts
            // finishing are dropped, so no dialog opens on a closing window.
            if (isFinishing()) return;

            if (result != null) {
                try {
                    // A reply without "status" or "message" throws JSONException and shows "Please
                    // Try Again". The branch below tests only message, while status is stored but
                    // not consulted.
                    JSONObject object = new JSONObject(result);
                    status = object.getString("status");
                    message = object.getString("message");

                    // The comparisons are exact and case-sensitive, so the server text must match
                    // character for character, including "sucess" and the trailing "..". A message
                    // matching none of the four cases shows nothing.
                    if (message.equals("sucess")) {
                        final Dialog dialog = new Dialog(Signup_4.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_design);
                        final Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                        TextView txt = (TextView) dialog.findViewById(R.id.textView2);
                        txt.setText("Northgate Lots\nSuccessfully sent");
                        buttonok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    } else if (message.equals("Email address is not exist")) {
                        final Dialog dialog = new Dialog(Signup_4.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_design);
                        final Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                        ImageView img = (ImageView) dialog.findViewById(R.id.mark);
                        img.setImageResource(R.drawable.declined_icon);
                        buttonok.setBackgroundResource(R.color.red);
                        TextView txt = (TextView) dialog.findViewById(R.id.textView2);
                        txt.setText("Northgate Lots\n" + message);
                        buttonok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    } else if (message.equals("Email address is already Verified..")) {
                        final Dialog dialog = new Dialog(Signup_4.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_design);
                        final Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                        TextView txt = (TextView) dialog.findViewById(R.id.textView2);
                        txt.setText("Northgate Lots\n\n" + message);
                        buttonok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    } else if (message.equals("Email address is required")) {
                        final Dialog dialog = new Dialog(Signup_4.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_design);
                        final Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
                        ImageView img = (ImageView) dialog.findViewById(R.id.mark);
                        img.setImageResource(R.drawable.declined_icon);
                        buttonok.setBackgroundResource(R.color.red);
                        TextView txt = (TextView) dialog.findViewById(R.id.textView2);
                        txt.setText("Northgate Lots\n" + message);
                        buttonok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Signup_4.this,"Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }else{
                // A null result from JsonFile.getdata is reported as a timeout.
                Toast.makeText(Signup_4.this,"Request Timeout", Toast.LENGTH_SHORT).show();
            }

        }
    }


}
