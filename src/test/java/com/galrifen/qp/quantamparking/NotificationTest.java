/*
 * Plays both sides of a space exchange between Bob and Alice through their notification tabs,
 * logging in again as each user to see what the other's action did. One test walks a take request
 * through acceptance and confirmation. Another rejects an offer, then declines an accepted
 * request. A third checks that the requester's own pending request shows no empty title. The
 * notification helper opens the tab and scrolls to one row.
 */
package com.galrifen.qp.quantamparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

public class NotificationTest extends AppTestBase {

    @Test
    public void anAcceptedAndConfirmedRequestGivesTheSpace() {
        // Bob's first row is Alice's available space, so its upper button sends a take request.
        View offer = notification(login("bob@example.com", "bob123"), 0);
        assertEquals("Alice posted his available space", rowText(offer, R.id.title_notification));
        click(offer.findViewById(R.id.btn_Up));
        assertEquals("Succeess! We've notified Alice that you've requested to take the space.", dialogText());

        // Logging in as Alice shows the request at the top of her list, with Bob's unit, 7B.
        View request = notification(login("alice@example.com", "alice123"), 0);
        assertEquals("Bob has requested to use your space", rowText(request, R.id.title_notification));
        assertEquals("7B", rowText(request, R.id.Address_notification));
        click(request.findViewById(R.id.btn_Up));
        assertEquals("Success! We've notified Bob that you've accepted the request.", dialogText());

        View accepted = notification(login("bob@example.com", "bob123"), 0);
        assertEquals("Alice has accepted your request to use the space", rowText(accepted, R.id.title_notification));
        // Once Alice accepts, Bob's row becomes a choice between Confirm and Decline.
        assertEquals("Confirm", rowText(accepted, R.id.btn_Up));
        click(accepted.findViewById(R.id.btn_Up));
        assertEquals("Confirmed! We've notified Alice that you've confirmed the request.", dialogText());
        dialogOk();
        // After confirming, each side sees its own congratulation, worded for the taker and for
        // the giver.
        assertEquals("Congratulations! You can use Alice's space, Thanks for using SpotShare",
                rowText(notification(login("bob@example.com", "bob123"), 0), R.id.title_notification));
        assertEquals("Congratulations! Your Space is given to Bob, Thanks for using SpotShare",
                rowText(notification(login("alice@example.com", "alice123"), 0), R.id.title_notification));
    }

    @Test
    public void anOfferCanBeRejectedAndAnAcceptedOneDeclined() {
        View looking = notification(login("alice@example.com", "alice123"), 0);
        assertEquals("Bob is looking for parking space", rowText(looking, R.id.title_notification));
        click(looking.findViewById(R.id.btn_Up));
        assertEquals("Offered! We've notified Bob that you're willing to offer the space.", dialogText());

        // Alice's offer sits at position 1 in Bob's list.
        View offered = notification(login("bob@example.com", "bob123"), 1);
        assertEquals("Alice has offered you their space", rowText(offered, R.id.title_notification));
        click(offered.findViewById(R.id.btn_Down));
        assertEquals("Rejected! We've notified Alice that you've rejected the request.", dialogText());
        assertEquals("Oops! Your request to offer space to Bob is rejected",
                rowText(notification(login("alice@example.com", "alice123"), 0), R.id.title_notification));

        // Two more upper-button taps, Bob's and then Alice's, bring Bob a row with Confirm and
        // Decline.
        click(notification(login("bob@example.com", "bob123"), 0).findViewById(R.id.btn_Up));
        click(notification(login("alice@example.com", "alice123"), 0).findViewById(R.id.btn_Up));
        View accepted = notification(login("bob@example.com", "bob123"), 0);
        assertEquals("Decline", rowText(accepted, R.id.btn_Down));
        click(accepted.findViewById(R.id.btn_Down));
        assertEquals("Declined! We've notified Alice that you've declined the request.", dialogText());
        // On Alice's side, the declined request shows Rejected on the lower button.
        assertEquals("Rejected", rowText(notification(login("alice@example.com", "alice123"), 0), R.id.btn_Down));
    }

    @Test
    public void theRequestersOwnPendingRequestLeavesNoBlankRow() {
        // Bob sends a request first, so his own list holds it while it is pending.
        click(notification(login("bob@example.com", "bob123"), 0).findViewById(R.id.btn_Up));
        MainActivity bob = login("bob@example.com", "bob123");
        click(bob, R.id.tab_notification);
        RecyclerView list = bob.findViewById(R.id.recycleview_notification);
        // Every row is scrolled into view and bound, so a blank title anywhere fails the test.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            assertNotEquals("", rowText(row(list, position), R.id.title_notification));
        }
    }

    /** Opens Notification from MainActivity, as the user does, and returns the row at that position. */
    static View notification(MainActivity main, int position) {
        // Clicking the tab first puts the notification list on screen before the row is looked up.
        click(main, R.id.tab_notification);
        return row((RecyclerView) main.findViewById(R.id.recycleview_notification), position);
    }
}
