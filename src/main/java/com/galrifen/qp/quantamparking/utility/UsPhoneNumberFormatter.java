/*
 * Rewrites the field's whole text after every edit. It strips everything but digits, cuts them to
 * ten and rebuilds the (123) 456-7890 shape in stages, so a partial entry such as 1234 reads (123)
 * 4.
 */
package com.galrifen.qp.quantamparking.utility;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows the digits typed into a phone field as a US number, (123) 456-7890, keeping at most ten
 * digits.
 */
public class UsPhoneNumberFormatter implements TextWatcher {
    private final EditText field;
    private boolean formatting;

    public UsPhoneNumberFormatter(EditText field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This guards against re-entry: s.replace below fires this watcher again, and the flag
        // makes that nested call return at once.
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("\\D", "");
        if (digits.length() > 10) {
            digits = digits.substring(0, 10);
        }
        StringBuilder formatted = new StringBuilder();
        // Each stage is added only once its digits exist, so 4 digits give (123) 4 and 7 digits
        // give (123) 456-7.
        if (digits.length() > 0) {
            formatted.append('(').append(digits, 0, Math.min(3, digits.length()));
        }
        if (digits.length() > 3) {
            formatted.append(") ").append(digits, 3, Math.min(6, digits.length()));
        }
        if (digits.length() > 6) {
            formatted.append('-').append(digits, 6, digits.length());
        }
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
        // The caret goes to the end because the rebuilt text can be longer or shorter than what
        // was typed.
        field.setSelection(field.getText().length());
    }
}
