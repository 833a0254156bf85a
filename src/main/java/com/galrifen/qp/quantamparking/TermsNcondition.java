/*
 * Static screen: it only inflates terms_n_condition and turns the action bar's up arrow into a way
 * to close it.
 */
package com.galrifen.qp.quantamparking;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the terms of use; the toolbar's back arrow closes it.
 */
public class TermsNcondition extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_n_condition);
        getSupportActionBar().setTitle("Terms & Conditions");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // Returning true reports the up navigation as handled.
        return true;
    }
}
