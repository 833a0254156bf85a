package com.galrifen.qp.quantamparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galrifen.qp.quantamparking.Json_file.JsonFile;
import com.getkeepsafe.taptargetview.TapTargetView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SearchParkingSpaceTest extends AppTestBase {

    @Test
    public void takingASpaceMarksItRequested() {
        MainActivity main = login("bob@example.com", "bob123");
        RecyclerView spaces = main.findViewById(R.id.recycleview_searchparkingspace);
        click(spaces.getChildAt(0).findViewById(R.id.TakeButton));
        assertEquals("Success! Your request is processing.", dialogText());
        dialogOk();
        spaces = main.findViewById(R.id.recycleview_searchparkingspace);
        assertEquals("Requested", rowText(spaces.getChildAt(0), R.id.TakeButton));
    }

    @Test
    public void theOwnersOwnPostCannotBeTaken() {
        MainActivity main = login("alice@example.com", "alice123");
        RecyclerView spaces = main.findViewById(R.id.recycleview_searchparkingspace);
        assertEquals("Your Own Post", rowText(spaces.getChildAt(0), R.id.TakeButton));
    }

    @Test
    public void searchPostsARequestOnceDateAndTimeAreChosen() {
        MainActivity main = login("bob@example.com", "bob123");
        click(main, R.id.searchclick);
        Dialog search = ShadowDialog.getLatestDialog();
        click(search.findViewById(R.id.post_for_request));
        assertEquals("Please select date", dialogText());
        click(search.findViewById(R.id.select_date));
        pickDate(2027, 1, 3);
        click(search.findViewById(R.id.post_for_request));
        assertEquals("Please select time", dialogText());
        click(search.findViewById(R.id.select_time));
        pickTime(14, 5);
        assertEquals("3:05PM", rowText(search.getWindow().getDecorView(), R.id.select_till));
        click(search.findViewById(R.id.post_for_request));
        assertFalse(search.isShowing());
        Dialog posted = ShadowDialog.getLatestDialog();
        assertNotNull(posted.findViewById(R.id.buttonok));
        assertTrue(posted.isShowing());
        click(posted.findViewById(R.id.buttonok));

        click(main, R.id.tab_manage);
        RecyclerView posts = main.findViewById(R.id.recycleview_manageposting);
        View last = row(posts, posts.getAdapter().getItemCount() - 1);
        assertEquals("Space required for:", rowText(last, R.id.title_manage_posting));
        assertEquals("2027-02-03, 2:05PM-3:05PM", rowText(last, R.id.time_date_manage_posting));
    }

    @Test
    public void theTillTimeIsOneHourAfterTheFromTime() {
        click(login("bob@example.com", "bob123"), R.id.searchclick);
        Dialog search = ShadowDialog.getLatestDialog();
        click(search.findViewById(R.id.select_time));
        pickTime(12, 40);
        assertEquals("1:40PM", rowText(search.getWindow().getDecorView(), R.id.select_till));
        click(search.findViewById(R.id.select_time));
        pickTime(11, 20);
        assertEquals("12:20PM", rowText(search.getWindow().getDecorView(), R.id.select_till));
    }

    @Test
    public void anEmptyBuildingInvitesTheNeighbours() throws Exception {
        String service = "http://parking-service.example/webservice/";
        String bob = new JSONObject(new JsonFile().getdata(service + "login.php?email=bob@example.com&password=bob123"))
                .getJSONObject("data").getString("userid");
        String hillStreet = new JSONObject(new JsonFile().getdata(service + "building.php?zipcode=82501"))
                .getJSONArray("building").getJSONObject(1).getString("address_id");
        new JsonFile().getdata(service + "change_address.php?main_user=" + bob + "&address_id=" + hillStreet + "&unit_no=1");

        MainActivity main = login("bob@example.com", "bob123");
        assertEquals("No active available parking space in your building", text(main, R.id.active_post));
        assertEquals(main.getString(R.string.invitetxt), text(main, R.id.nolayouttext));
        click(main, R.id.nolayout);
        assertEquals(Intent.ACTION_SEND, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void theHintShowsOnTheFirstVisitOnly() {
        assertTrue(hintShown(login("bob@example.com", "bob123")));
        assertFalse(hintShown(login("bob@example.com", "bob123")));
    }

    static boolean hintShown(MainActivity main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) {
                return true;
            }
        }
        return false;
    }
}
