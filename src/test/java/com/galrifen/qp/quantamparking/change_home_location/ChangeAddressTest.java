package com.galrifen.qp.quantamparking.change_home_location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.galrifen.qp.quantamparking.AppTestBase;
import com.galrifen.qp.quantamparking.MainActivity;
import com.galrifen.qp.quantamparking.R;

import org.junit.Test;

public class ChangeAddressTest extends AppTestBase {

    @Test
    public void movingToAKnownBuildingShowsInTheProfile() {
        Change_StreetAddress_1 first = firstStep(login("bob@example.com", "bob123"));
        click(first, R.id.next_button);
        assertEquals("Lotline\n\nZipcode is required", dialogText());
        type(first, R.id.zipcode_edited, "62701");
        click(first, R.id.next_button);
        Change_StreetAddress_2 second = next(first, Change_StreetAddress_2.class);
        assertEquals("6", text(second, R.id.num_of_building_edited));
        click(((RadioGroup) ((ListView) second.findViewById(R.id.list_single_edited)).getChildAt(1)).getChildAt(0));
        click(second, R.id.select_building_btn_edited);
        Change_street_address_3 third = next(second, Change_street_address_3.class);
        assertEquals("102 Main Street", text(third, R.id.selected_building));
        click(third, R.id.confirm);
        assertEquals("Please accept Terms & Conditions", toast());
        click(third, R.id.selected_terms_condition);
        click(third, R.id.confirm);
        assertEquals("Change Address\nUnit number is required", dialogText());
        assertProfileAfterMove(third, "102 Main Street, Springfield, IL - 62701");
    }

    @Test
    public void movingToANewBuildingRegistersItFirst() {
        Change_StreetAddress_1 first = firstStep(login("bob@example.com", "bob123"));
        type(first, R.id.zipcode_edited, "92040");
        click(first, R.id.next_button);
        Change_StreetAddress_2 second = next(first, Change_StreetAddress_2.class);
        assertEquals("No", text(second, R.id.num_of_building_edited));
        click(second, R.id.add_new_building_edited);
        Add_new_building_edit add = next(second, Add_new_building_edit.class);
        assertEquals("CA", text(add, R.id.state_name_edited));
        type(add, R.id.street_name_edited, "Lake Drive");
        type(add, R.id.street_num_edited, "5");
        click(add, R.id.searchbtn_edited);
        Check_correct_building check = next(add, Check_correct_building.class);
        assertEquals("Lakeside,", text(check, R.id.text_city_edited));
        click(check, R.id.chkterms_edited);
        click(check, R.id.bt_add_edited);
        assertEquals("Quantam Parking\nSuceessfully Added", dialogText());
        dialogOk();
        Change_street_address_3 third = next(check, Change_street_address_3.class);
        assertEquals("5 Lake Drive", text(third, R.id.selected_building));
        click(third, R.id.text_go_back);
        Intent back = shadowOf(third).getNextStartedActivity();
        assertEquals(Change_StreetAddress_2.class.getName(), back.getComponent().getClassName());
        assertEquals("1", back.getStringExtra("size"));
        click(third, R.id.selected_terms_condition);
        assertProfileAfterMove(third, "5 Lake Drive, Lakeside, CA - 92040");
    }

    static Change_StreetAddress_1 firstStep(MainActivity main) {
        click(main, R.id.tab_address);
        return next(main, Change_StreetAddress_1.class);
    }

    static void assertProfileAfterMove(Change_street_address_3 third, String address) {
        type(third, R.id.unit_number, "2B");
        click(third, R.id.confirm);
        assertEquals("Change Address\nYour address has been changed", dialogText());
        dialogOk();
        MainActivity main = next(third, MainActivity.class);
        click(main, R.id.tab_profile);
        assertEquals(address, text(main, R.id.add));
    }
}
