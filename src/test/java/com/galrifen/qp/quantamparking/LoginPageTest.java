/*
 * Exercises the login screen and the screens it leads to against the test web service. A good
 * login lands on MainActivity with the user's building spaces. Each empty or wrong field raises
 * its own alert, and the forgot-password flow answers each email differently. A stopped service
 * shows ServiceRequest's Request Timeout toast, and losing the network shows both a snackbar and
 * the offline alert. Every test starts from a fresh launch, so none relies on another's state.
 */
package com.galrifen.qp.quantamparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrifen.qp.quantamparking.change_home_location.Change_StreetAddress_1;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginPageTest extends AppTestBase {

    @Test
    public void loginOpensTheSpacesOfTheUsersBuilding() {
        MainActivity main = login("bob@example.com", "bob123");
        RecyclerView spaces = main.findViewById(R.id.recycleview_searchparkingspace);
        assertEquals(1, spaces.getAdapter().getItemCount());
        // getChildAt is enough here because settle has laid out the list and its single row is on
        // screen.
        View row = spaces.getChildAt(0);
        assertEquals("Alice Smith posted his available parking space", rowText(row, R.id.title_search));
        assertEquals("12 River Road", rowText(row, R.id.Address_search));
        assertEquals("2027-01-15, 9:00AM-5:00PM", rowText(row, R.id.time_date_search));
        assertEquals("Take", rowText(row, R.id.TakeButton));
        assertEquals("1 active available parking space in your building", text(main, R.id.active_post));
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsAnAlert() {
        LoginPage login = launch(LoginPage.class, new Intent());
        click(login, R.id.login_button);
        // The fields are checked email first, so with both empty only the email alert appears.
        assertEquals("Email Alert\nPlease Enter Email ID", dialogText());
        type(login, R.id.login_email, "bob@example.com");
        click(login, R.id.login_button);
        assertEquals("Password Alert\nPlease Enter Password", dialogText());
        type(login, R.id.login_password, "nope");
        click(login, R.id.login_button);
        assertEquals("Login Alert\nInvalid email or password", dialogText());
        // None of the three attempts started another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordAnswersEachEmail() {
        LoginPage login = launch(LoginPage.class, new Intent());
        click(login, R.id.forgot_password);
        Forgot_Password forgot = next(login, Forgot_Password.class);
        click(forgot, R.id.resend_button);
        assertEquals("Email Alert\nPlease Enter Email ID", dialogText());
        type(forgot, R.id.email_id, "nobody@example.com");
        click(forgot, R.id.resend_button);
        assertEquals("Email Alert\nEmail ID is not valid", dialogText());
        type(forgot, R.id.email_id, "alice@example.com");
        click(forgot, R.id.resend_button);
        // The success dialog has an empty title part, hence the leading newline before the string
        // resource.
        assertEquals("\n" + forgot.getString(R.string.emailverification), dialogText());
        dialogOk();
        // OK on the success dialog finishes Forgot_Password.
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void noAnswerIsReportedAsRequestTimeout() {
        // With the service stopped before the request, no answer comes back, so ServiceRequest
        // gets null and shows its timeout toast.
        web.stop();
        LoginPage login = launch(LoginPage.class, new Intent());
        type(login, R.id.login_email, "bob@example.com");
        type(login, R.id.login_password, "bob123");
        click(login, R.id.login_button);
        assertEquals("Request Timeout", toast());
    }

    @Test
    public void losingTheNetworkIsShown() {
        Change_StreetAddress_1 screen = launch(Change_StreetAddress_1.class, new Intent());
        // Before the change, no snackbar text exists anywhere in the window.
        assertNull(shown(screen.getWindow().getDecorView(), R.id.snackbar_text));
        goOffline();
        // goOffline only alters what ConnectivityManager reports. The broadcast is what makes
        // ConnectivityReceiver check again and tell the foreground listener.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals("Sorry! Not connected to internet", shown(screen.getWindow().getDecorView(), R.id.snackbar_text));

        // With the network still gone, the login attempt ends in the offline alert, whose message
        // is the one Dialogs.notConnected sets.
        LoginPage login = launch(LoginPage.class, new Intent());
        type(login, R.id.login_email, "bob@example.com");
        type(login, R.id.login_password, "bob123");
        click(login, R.id.login_button);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sorry! Not connected to internet", shadowOf(alert).getMessage().toString());
    }
}
