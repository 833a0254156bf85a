/*
 * Tests the My_Profile tab. It fills from the logged-in user and saves changed fields and the
 * gatekeeper email back to the web service. It flags a missing or malformed value with an error on
 * its field and then saves nothing. It also formats the mobile field as a US number while typing.
 */
package com.galrifen.qp.quantamparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;

public class MyProfileTest extends AppTestBase {

    @Test
    public void theProfileShowsTheUserAndSavesTheGatekeeper() {
        MainActivity main = login("alice@example.com", "alice123");
        click(main, R.id.tab_profile);
        assertEquals("Alice", text(main, R.id.fname));
        assertEquals("Smith", text(main, R.id.lname));
        assertEquals("alice@example.com", text(main, R.id.email));
        assertEquals("12 River Road, Riverton, WY - 82501", text(main, R.id.add));
        // The stored number comes back already in the (555) 123-4567 form.
        assertEquals("(555) 123-4567", text(main, R.id.mob));
        type(main, R.id.lname, "Brown");
        type(main, R.id.gatekeeperemailid, "gate@example.com");
        click(main, R.id.save);
        assertEquals("successfully saved", toast());
        assertEquals("gate@example.com", web.user("alice@example.com").get("gatekeeper"));
        assertEquals("Brown", web.user("alice@example.com").get("lastname"));
        // The unchanged mobile number is sent back as shown, with its brackets and dash.
        assertEquals("(555) 123-4567", web.user("alice@example.com").get("mobile"));
    }

    @Test
    public void aMissingOrMalformedValueMarksItsField() {
        MainActivity main = login("alice@example.com", "alice123");
        click(main, R.id.tab_profile);
        // Alice has no gatekeeper yet, so saving at once flags that empty field as Not Valid.
        click(main, R.id.save);
        assertEquals("Not Valid", ((EditText) main.findViewById(R.id.gatekeeperemailid)).getError().toString());
        type(main, R.id.gatekeeperemailid, "gate@");
        click(main, R.id.save);
        assertEquals("Enter Valid Email Address", ((EditText) main.findViewById(R.id.gatekeeperemailid)).getError().toString());
        type(main, R.id.gatekeeperemailid, "gate@example.com");
        type(main, R.id.fname, "");
        click(main, R.id.save);
        assertEquals("Not Valid", ((EditText) main.findViewById(R.id.fname)).getError().toString());
        // None of the refused saves reached the service.
        assertNull(web.user("alice@example.com").get("gatekeeper"));
    }

    @Test
    public void typedDigitsShowAsAUsPhoneNumber() {
        MainActivity main = login("bob@example.com", "bob123");
        click(main, R.id.tab_profile);
        EditText mobile = main.findViewById(R.id.mob);
        // Bob has no number, so the field starts empty.
        assertEquals("", mobile.getText().toString());
        for (char digit : "1234".toCharArray()) {
            // append goes through the TextWatcher once per digit, as typing would.
            mobile.append(String.valueOf(digit));
        }
        assertEquals("(123) 4", mobile.getText().toString());
        for (char digit : "5678901".toCharArray()) {
            mobile.append(String.valueOf(digit));
        }
        // Eleven digits reach the field in all, so the last one is dropped at the ten-digit limit.
        assertEquals("(123) 456-7890", mobile.getText().toString());
    }
}
