package com.galrifen.qp.quantamparking.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.galrifen.qp.quantamparking.AppTestBase;
import com.galrifen.qp.quantamparking.LoginPage;
import com.galrifen.qp.quantamparking.MainActivity;
import com.galrifen.qp.quantamparking.R;
import com.galrifen.qp.quantamparking.TermsNcondition;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignupTest extends AppTestBase {

    @Test
    public void theFirstStepOpensTheLayoutForTheZipcodesBuildings() {
        LoginPage login = launch(LoginPage.class, new Intent());
        click(login, R.id.sign_up);
        Signup_1 first = next(login, Signup_1.class);
        click(first, R.id.next);
        assertEquals("Sign Up\nFirst name is required", dialogText());
        fill(first, "carol@example.com");
        click(first, R.id.next);
        assertEquals("Sign Up\nZipcode is required", dialogText());

        Signup_2 none = secondStep(first, "92040");
        assertEquals("No", text(none, R.id.num_of_building));
        assertNull(none.findViewById(R.id.list_single));
        Signup_2 few = secondStep(first, "82501");
        assertEquals("2", text(few, R.id.num_of_building));
        assertEquals(2, ((ListView) few.findViewById(R.id.list_single)).getCount());
        Signup_2 many = secondStep(first, "62701");
        assertEquals("6", text(many, R.id.num_of_building));
        assertEquals(6, ((ListView) many.findViewById(R.id.list_single)).getCount());
    }

    @Test
    public void aChosenBuildingSignsUpAUserWhoCanThenLogIn() {
        Signup_1 first = firstStep("carol+p@example.com");
        type(first, R.id.password, "c&rol#1");
        Signup_2 second = secondStep(first, "82501");
        click(((RadioGroup) ((ListView) second.findViewById(R.id.list_single)).getChildAt(1)).getChildAt(0));
        click(second, R.id.select_building_btn);
        Signup_3 third = next(second, Signup_3.class);
        assertEquals("30 Hill Street", text(third, R.id.selected_building));
        click(third, R.id.terms_condition);
        TermsNcondition terms = next(third, TermsNcondition.class);
        assertTrue(terms.onSupportNavigateUp());
        assertTrue(terms.isFinishing());

        type(third, R.id.unit_number, "5C");
        click(third, R.id.confirm);
        assertEquals("Please accept Terms & Conditions", toast());
        click(third, R.id.selected_terms_condition);
        click(third, R.id.confirm);
        Signup_4 fourth = next(third, Signup_4.class);
        assertEquals("carol+p@example.com", text(fourth, R.id.Textemail));
        click(fourth, R.id.resend_btn);
        assertEquals("Northgate Lots\nSuccessfully sent", dialogText());
        click(fourth, R.id.login_page);
        LoginPage login = next(fourth, LoginPage.class);
        assertEquals("carol+p@example.com", text(login, R.id.login_email));
        type(login, R.id.login_password, "c&rol#1");
        click(login, R.id.login_button);
        MainActivity main = next(login, MainActivity.class);
        assertEquals("No active available parking space in your building", text(main, R.id.active_post));
    }

    @Test
    public void anEmailAlreadyUsedShowsTheServersMessage() {
        Signup_2 second = secondStep(firstStep("alice@example.com"), "82501");
        click(second, R.id.select_building_btn);
        Signup_3 third = next(second, Signup_3.class);
        assertEquals("12 River Road", text(third, R.id.selected_building));
        type(third, R.id.unit_number, "1");
        click(third, R.id.selected_terms_condition);
        click(third, R.id.confirm);
        assertEquals("Northgate Lots\nEmail address already exists", dialogText());
    }

    @Test
    public void aNewBuildingIsAddedOnTheWay() {
        Signup_2 second = secondStep(firstStep("dan@example.com"), "92040");
        click(second, R.id.add_new_building);
        AddNewBuilding_1 add = next(second, AddNewBuilding_1.class);
        assertEquals("Lakeside", text(add, R.id.city_name));
        String[][] empties = {{"state_name", "State"}, {"city_name", "City"}, {"street_name", "Streetname"}, {"street_num", "Streetnumber"}};
        for (String[] empty : empties) {
            type(add, R.id.state_name, "CA");
            type(add, R.id.city_name, "Lakeside");
            type(add, R.id.street_name, "Lake Drive");
            type(add, R.id.street_num, "5");
            type(add, add.getResources().getIdentifier(empty[0], "id", add.getPackageName()), "");
            click(add, R.id.searchbtn);
            assertEquals("Quantam Parking \n " + empty[1] + " is required", dialogText());
        }
        type(add, R.id.street_num, "5");
        click(add, R.id.searchbtn);
        Signup_checkcorrectBuilding check = next(add, Signup_checkcorrectBuilding.class);
        assertEquals("5 Lake Drive,", text(check, R.id.text_address_edited));
        assertEquals("CA-92040", text(check, R.id.text_state_zipcode_edited));
        click(check, R.id.bt_add_edited);
        assertEquals("Please accept Terms & Conditions", toast());
        click(check, R.id.chkterms_edited);
        click(check, R.id.bt_add_edited);
        assertEquals("Quantam Parking\nSuceessfully Added", dialogText());
        dialogOk();
        Signup_3 third = next(check, Signup_3.class);
        assertEquals("5 Lake Drive", text(third, R.id.selected_building));
        assertEquals("1", third.getIntent().getStringExtra("size"));
        type(third, R.id.unit_number, "2");
        click(third, R.id.selected_terms_condition);
        click(third, R.id.confirm);
        Signup_4 fourth = next(third, Signup_4.class);
        click(fourth, R.id.resend_btn);
        assertEquals("Northgate Lots\nSuccessfully sent", dialogText());
    }

    @Test
    public void anAlreadyRegisteredBuildingShowsTheServersMessage() {
        Signup_2 second = secondStep(firstStep("erin@example.com"), "82501");
        click(second, R.id.add_new_building);
        AddNewBuilding_1 add = next(second, AddNewBuilding_1.class);
        type(add, R.id.street_name, "River Road");
        type(add, R.id.street_num, "12");
        click(add, R.id.searchbtn);
        assertEquals("Address Alert\nthis building is already registered", dialogText());
    }

    static Signup_1 firstStep(String email) {
        Signup_1 first = Robolectric.buildActivity(Signup_1.class).setup().get();
        fill(first, email);
        return first;
    }

    static void fill(Signup_1 first, String email) {
        type(first, R.id.first_name, "Carol");
        type(first, R.id.last_name, "White");
        type(first, R.id.email, email);
        type(first, R.id.password, "carol1");
        type(first, R.id.contact_number, "5550001111");
    }

    static Signup_2 secondStep(Signup_1 first, String zipcode) {
        type(first, R.id.zipcode, zipcode);
        click(first, R.id.next);
        return next(first, Signup_2.class);
    }
}
