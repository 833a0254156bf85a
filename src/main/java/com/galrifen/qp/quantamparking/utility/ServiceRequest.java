package com.galrifen.qp.quantamparking.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galrifen.qp.quantamparking.Json_file.JsonFile;

import dmax.dialog.SpotsDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request of a screen (an activity) to the web service, sent off the main thread behind a
 * SpotsDialog; no answer is reported as "Request Timeout", an unreadable one as "Please Try Again",
 * the answer goes to onAnswer, and nothing is done once the screen is finishing.
 */
public abstract class ServiceRequest extends AsyncTask<Void, Void, String> {
    final Context context;
    final String url;
    final int style;
    AlertDialog pd;

    public ServiceRequest(Context context, String url, int style) {
        this.context = context;
        this.url = url;
        this.style = style;
    }

    @Override
    protected void onPreExecute() {
        pd = new SpotsDialog(context, style);
        pd.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        return new JsonFile().getdata(url);
    }

    @Override
    protected void onPostExecute(String result) {
        if (pd.isShowing()) {
            pd.dismiss();
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (result == null) {
            Toast.makeText(context, "Request Timeout", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            onAnswer(new JSONObject(result));
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    protected abstract void onAnswer(JSONObject answer) throws JSONException;
}
