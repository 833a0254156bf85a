/*
 * Drives the notification list's adapter directly for each combination of user_type, req_status
 * and post_type, binding one row at a time and checking the title, the date line and both buttons.
 * The rows are built on the fragment that a logged-in MainActivity shows, because Notification_ad
 * is an inner class and needs that instance, and the list view serves only as the parent for
 * inflation. The last two cases use codes outside the other states, and the adapter renders them
 * as a fresh post with a single Take or Give button.
 */
package com.galrifen.qp.quantamparking.Fragments;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrifen.qp.quantamparking.AppTestBase;
import com.galrifen.qp.quantamparking.MainActivity;
import com.galrifen.qp.quantamparking.R;
import com.galrifen.qp.quantamparking.get_set.Notification_getset;

import java.util.ArrayList;

import org.junit.Test;

public class NotificationTextsTest extends AppTestBase {

    @Test
    public void eachRequestStateShowsItsTextAndButtons() {
        // Logging in only makes MainActivity host the fragment, since every row below is fed to
        // the adapter by hand.
        MainActivity main = login("alice@example.com", "alice123");
        click(main, R.id.tab_notification);
        // findFragmentById on main_layout returns whichever fragment is shown, so the tab click
        // above must happen first or this cast fails.
        Notification fragment = (Notification) main.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        RecyclerView parent = main.findViewById(R.id.recycleview_notification);
        // user_type, req_status, post_type, then the title, the upper button and the lower one (null: hidden)
        String[][] cases = {
                {"1", "0", "0", "Ann has requested to use your space", "Accept", "Reject"},
                {"1", "0", "1", "Ann has offered you their space", "Accept", "Reject"},
                {"1", "1", "0", "Ann has requested to use your space", "Accepted", null},
                {"1", "1", "1", "Ann has offered you their space", "Accepted", null},
                {"1", "2", "0", "Congratulations! Your Space is given to Ann, Thanks for using SpotShare", "", ""},
                {"1", "2", "1", "Congratulations! You can use Ann's space, Thanks for using SpotShare", "", ""},
                {"1", "3", "0", "Ann has requested to use your space", "", "Rejected"},
                {"1", "3", "1", "Ann has offered you their space", "", "Rejected"},
                {"0", "1", "0", "Otto has accepted your request to use the space", "Confirm", "Decline"},
                {"0", "1", "1", "Otto has accepted the request to use your space", "Confirm", "Decline"},
                {"0", "2", "0", "Congratulations! You can use Otto's space, Thanks for using SpotShare", "", ""},
                {"0", "2", "1", "Congratulations! Your Space is given to Otto, Thanks for using SpotShare", "", ""},
                {"0", "4", "0", "Oops! Your request to use Otto's space is rejected", "", ""},
                {"0", "4", "1", "Oops! Your request to offer space to Otto is rejected", "", ""},
                {"999", "9999", "0", "Otto posted his available space", "Take", ""},
                {"999", "9999", "1", "Otto is looking for parking space", "Give", ""},
        };
        // A new adapter and holder for each case keeps one binding from carrying text or
        // visibility into the next.
        for (String[] c : cases) {
            Notification_getset item = new Notification_getset();
            item.setUser_type(c[0]);
            item.setReq_status(c[1]);
            item.setPost_type(c[2]);
            item.setUser_first_name("Ann");
            item.setOwner_first_name("Otto");
            // The date and times are the same in every case, so the date line must read the same
            // whatever the state. The times come back upper-cased, 9:00am becoming 9:00AM.
            item.setPost_date("2027-01-15");
            item.setPost_timefrom("9:00am");
            item.setPost_timetill("5:00pm");
            ArrayList<Notification_getset> list = new ArrayList<>();
            list.add(item);
            Notification.Notification_ad ad = fragment.new Notification_ad(main, list);
            Notification.Notification_ad.MyViewHolder holder = ad.onCreateViewHolder(parent, 0);
            ad.onBindViewHolder(holder, 0);
            // The state triple is the assertion message, so a failure names the case that broke.
            String state = c[0] + "/" + c[1] + "/" + c[2];
            assertEquals(state, c[3], holder.title_notification.getText().toString());
            assertEquals(state, "2027-01-15, 9:00AM-5:00PM", holder.date_time_notification.getText().toString());
            assertEquals(state, c[4], holder.button_up.getText().toString());
            // A null lower label means the button is hidden. An empty string means it stays
            // visible but blank.
            assertEquals(state, c[5] == null ? View.GONE : View.VISIBLE, holder.button_down.getVisibility());
            if (c[5] != null) {
                assertEquals(state, c[5], holder.button_down.getText().toString());
            }
        }
    }
}
