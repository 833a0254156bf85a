/*
 * Covers the Manage_posting tab for Alice's single post: editing its time and date through the
 * edit dialog and the pickers, deleting it, and inflating Edit_postActvity on its own. Each change
 * is acknowledged by a success dialog. The row is looked up again after OK, so the checks read
 * what the list now shows rather than the old view.
 */
package com.galrifen.qp.quantamparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ManagePostingTest extends AppTestBase {

    @Test
    public void editingAPostSavesTheNewTimeAndDate() {
        MainActivity main = login("alice@example.com", "alice123");
        click(main, R.id.tab_manage);
        View post = row((RecyclerView) main.findViewById(R.id.recycleview_manageposting), 0);
        assertEquals("Space posted for:", rowText(post, R.id.title_manage_posting));
        assertEquals("4A, 12 River Road", rowText(post, R.id.Address_manage_posting));

        click(post.findViewById(R.id.Button_EDIT));
        Dialog edit = ShadowDialog.getLatestDialog();
        // The date field starts at the post's saved date.
        assertEquals("2027-01-15", rowText(edit.getWindow().getDecorView(), R.id.date_edit));
        click(edit.findViewById(R.id.time_edit));
        // A start of 23:30 sets the till field one hour later, to 00:30, which reads 12:30AM in
        // twelve-hour form.
        pickTime(23, 30);
        assertEquals("12:30AM", rowText(edit.getWindow().getDecorView(), R.id.till_edit));
        click(edit.findViewById(R.id.time_edit));
        // Picking 10:05 replaces that start, so the saved range is 10:05AM-11:05AM, again one hour
        // wide.
        pickTime(10, 5);
        click(edit.findViewById(R.id.post_edit));
        assertEquals("Successfully Edited", dialogText());
        dialogOk();
        post = row((RecyclerView) main.findViewById(R.id.recycleview_manageposting), 0);
        assertEquals("2027-01-15, 10:05AM-11:05AM", rowText(post, R.id.time_date_manage_posting));

        click(post.findViewById(R.id.Button_EDIT));
        edit = ShadowDialog.getLatestDialog();
        click(edit.findViewById(R.id.date_edit));
        // The month counts from 0, so 2 is March and the row reads 2027-03-04, while the times
        // from the first edit stay.
        pickDate(2027, 2, 4);
        click(edit.findViewById(R.id.post_edit));
        dialogOk();
        post = row((RecyclerView) main.findViewById(R.id.recycleview_manageposting), 0);
        assertEquals("2027-03-04, 10:05AM-11:05AM", rowText(post, R.id.time_date_manage_posting));
    }

    @Test
    public void deletingTheOnlyPostLeavesNoPostings() {
        MainActivity main = login("alice@example.com", "alice123");
        click(main, R.id.tab_manage);
        click(row((RecyclerView) main.findViewById(R.id.recycleview_manageposting), 0).findViewById(R.id.Button_delete));
        assertEquals("Successfully Deleted", dialogText());
        dialogOk();
        // With the only post gone, the adapter is empty and the nodata text shows.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recycleview_manageposting)).getAdapter().getItemCount());
        assertEquals("No recent postings", text(main, R.id.nodata));
    }

    @Test
    public void theEditPostScreenShowsItsLayout() {
        Edit_postActvity screen = launch(Edit_postActvity.class, new Intent());
        assertNotNull(screen.findViewById(R.id.post_edit));
    }
}
