package com.galrifen.qp.quantamparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class LoginPageTest extends AppTestBase {

    @Test
    public void loginOpensTheSpacesOfTheUsersBuilding() {
        MainActivity main = login("bob@example.com", "bob123");
        RecyclerView spaces = main.findViewById(R.id.recycleview_searchparkingspace);
        assertEquals(1, spaces.getAdapter().getItemCount());
        View row = spaces.getChildAt(0);
        assertEquals("Alice Smith posted his available parking space", ((TextView) row.findViewById(R.id.title_search)).getText().toString());
        assertEquals("Take", ((TextView) row.findViewById(R.id.TakeButton)).getText().toString());
        assertEquals("1 active available parking space in your building", text(main, R.id.active_post));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginPage login = launch(LoginPage.class, new Intent());
        type(login, R.id.login_email, "bob@example.com");
        type(login, R.id.login_password, "nope");
        click(login, R.id.login_button);
        assertEquals("Login Alert\nInvalid email or password", dialogText());
    }
}
