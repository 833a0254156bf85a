/*
 * Checks MainActivity's tab buttons and what happens to requests that outlive a tab. Each tab
 * click must swap the fragment in main_layout. The notification tab also hides the badge, and the
 * address tab starts Change_StreetAddress_1 carrying the user's id. The second test holds back
 * AsyncTasks so it can leave and reopen tabs while requests are pending, then runs them after the
 * screens that started them are gone.
 */
package com.galrifen.qp.quantamparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.galrifen.qp.quantamparking.Fragments.Manage_posting;
import com.galrifen.qp.quantamparking.Fragments.My_Profile;
import com.galrifen.qp.quantamparking.Fragments.Notification;
import com.galrifen.qp.quantamparking.Fragments.Search_parking_Space;
import com.galrifen.qp.quantamparking.change_home_location.Change_StreetAddress_1;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTestBase {

    @Test
    public void theButtonsShowEachFragmentAndNotificationsClearTheBadge() {
        MainActivity main = login("bob@example.com", "bob123");
        assertTrue(shownFragment(main) instanceof Search_parking_Space);
        // Bob has notifications at login, so the badge starts visible, and only the notification
        // tab clears it below.
        assertEquals(View.VISIBLE, main.findViewById(R.id.badge).getVisibility());
        click(main, R.id.tab_manage);
        assertTrue(shownFragment(main) instanceof Manage_posting);
        click(main, R.id.tab_notification);
        assertTrue(shownFragment(main) instanceof Notification);
        assertEquals(View.GONE, main.findViewById(R.id.badge).getVisibility());
        click(main, R.id.tab_profile);
        assertTrue(shownFragment(main) instanceof My_Profile);
        click(main, R.id.tab_search);
        assertTrue(shownFragment(main) instanceof Search_parking_Space);
        click(main, R.id.tab_address);
        Intent change = shadowOf(main).getNextStartedActivity();
        assertEquals(Change_StreetAddress_1.class.getName(), change.getComponent().getClassName());
        // The extra must equal the userid that the web service holds for bob.
        assertEquals(web.user("bob@example.com").get("userid"), change.getStringExtra("user_id"));
    }

    @Test
    public void leavingAScreenWhileItsRequestRunsNeitherCrashesNorLeavesItsSpinner() {
        MainActivity main = login("bob@example.com", "bob123");
        View offer = NotificationTest.notification(main, 0);
        List<Runnable> running = new ArrayList<>();
        // From here on, each started AsyncTask is queued instead of run, so its spinner shows but
        // no answer arrives.
        ShadowPausedAsyncTask.overrideExecutor(running::add);
        click(offer.findViewById(R.id.btn_Up));
        click(main, R.id.tab_search);
        // Each tab switch starts a request whose spinner becomes the latest dialog, and switching
        // away must hide it.
        Dialog spinner = ShadowDialog.getLatestDialog();
        click(main, R.id.tab_notification);
        assertFalse(spinner.isShowing());
        spinner = ShadowDialog.getLatestDialog();
        click(main, R.id.tab_profile);
        assertFalse(spinner.isShowing());

        // The first queued task, from the upper-button click, runs against the live service. The
        // rest run after the service stops, so they get no answer.
        running.remove(0).run();
        web.stop();
        running.forEach(Runnable::run);
        settle();
        // None of the late answers opened a dialog on the screens that were left, so the last
        // spinner is still the latest dialog.
        assertEquals(spinner, ShadowDialog.getLatestDialog());
    }

    static Object shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }
}
