/*
 * Builds the two kinds of alert the screens raise. show inflates dialog_design into a title-less
 * Dialog, fills in its text, swaps in the declined icon and a red OK button when asked, and
 * returns the dialog already showing. notConnected builds a platform AlertDialog whose Settings
 * button starts a system settings screen through the given context. Neither method keeps state, so
 * each call creates and shows a new dialog.
 */
package com.galrifen.qp.quantamparking.utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrifen.qp.quantamparking.R;

/**
 * The two alerts that the screens show: a message in dialog_design, and the offline alert with
 * its way to the settings.
 */
public class Dialogs {

    /** Shows text in dialog_design, with the declined mark when declined; ok, if any, runs on OK. */
    public static Dialog show(Context context, String text, boolean declined, final Runnable ok) {
        // requestWindowFeature has to come before setContentView, because the platform refuses
        // window features once content is set.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_design);
        Button buttonok = (Button) dialog.findViewById(R.id.buttonok);
        // When declined is false, the layout's own mark and button background stay as they are.
        if (declined) {
            ((ImageView) dialog.findViewById(R.id.mark)).setImageResource(R.drawable.declined_icon);
            buttonok.setBackgroundResource(R.color.red);
        }
        ((TextView) dialog.findViewById(R.id.textView2)).setText(text);
        buttonok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before ok runs, so whatever ok does, such as finishing
                // the screen, happens with this dialog already gone.
                dialog.dismiss();
                if (ok != null) {
                    ok.run();
                }
            }
        });
        dialog.show();
        // The dialog is returned while showing, so a caller can keep it and dismiss it later.
        return dialog;
    }

    public static void notConnected(final Context context, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage("Sorry! Not connected to internet")
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the alert and starts nothing.
                        dialog.cancel();
                    }
                })
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        // The settings activity is named by package and class, so the intent is
                        // explicit and opens that one screen without a chooser.
                        intent.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                        context.startActivity(intent);
                    }
                })
                .create().show();
    }
}
