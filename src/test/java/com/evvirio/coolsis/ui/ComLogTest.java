/*
 * Robolectric tests of the communication log screen. Each test logs in, opens the comlog tab and
 * waits for rows or the empty message. It then checks the row contents, the icon chosen for each
 * contact type, notes that expand when a row is tapped, and paging through "more" rows. The tablet
 * tests cover the empty state and a reload after the activity is re-created, where the server data
 * is changed so that only a fresh fetch can pass.
 */
package com.evvirio.coolsis.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.ServerTestBase;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

public class ComLogTest extends ServerTestBase {

    private ComLogActivity open() {
        ComLogActivity a = openTab(login(startLogin(), "jordan_rivera", "demo-pass", 1), R.id.btn_mainmenu_commlog, "comlog", ComLogActivity.class).get();
        TableLayout t = a.findViewById(R.id.com_log_tableview);
        View message = a.findViewById(R.id.lbl_com_log_empty_message);
        // Loading ends with rows or with the empty message, so the wait accepts either.
        await(() -> t.getChildCount() > 0 || message.getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void rowsExpandAndPage() {
        ComLogActivity a = open();
        TableLayout t = a.findViewById(R.id.com_log_tableview);
        // 3 entries plus the "more" row.
        assertEquals(4, t.getChildCount());
        View row = t.getChildAt(0);
        assertEquals(R.drawable.eml, shadowOf(((ImageView) row.findViewById(R.id.com_log_image)).getDrawable()).getCreatedFromResId());
        assertEquals("EML", text(row, R.id.com_log_logo));
        assertEquals("Parent", text(row, R.id.com_log_lbl_person));
        assertEquals("James Wright", text(row, R.id.com_log_lbl_staff));
        TextView description = row.findViewById(R.id.com_log_explanation);
        assertEquals("Sent the progress report.", description.getText().toString());
        // A collapsed row shows one line; a tap lifts the limit to Integer.MAX_VALUE and a second
        // tap restores 1.
        assertEquals(1, description.getMaxLines());
        row.performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        row.performClick();
        assertEquals(1, description.getMaxLines());

        more(t);
        more(t);
        // After two pages the table holds 7 children.
        assertEquals(7, t.getChildCount());
        assertEquals(R.drawable.phc, shadowOf(((ImageView) t.getChildAt(1).findViewById(R.id.com_log_image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void reloadAfterRecreationFetchesTheLogAgain() throws Exception {
        ActivityController<ComLogActivity> c = openTab(login(startLogin(), "jordan_rivera", "demo-pass", 1),
                R.id.btn_mainmenu_commlog, "comlog", ComLogActivity.class);
        // Waits for every pending request, so the re-creation happens after the first load has
        // completed.
        awaitRequests();
        c.recreate();
        awaitRequests();
        // Cleared after re-creation, so only a new request made by loadData can bring up the empty
        // message; reused data would leave it hidden.
        rows("DiscCommunicationLog").clear();
        c.get().loadData();
        awaitRequests();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.lbl_com_log_empty_message).getVisibility());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletSaysWhenThereIsNoLog() throws Exception {
        rows("DiscCommunicationLog").clear();
        ComLogActivity a = open();
        assertEquals("There are no communication log data.", text(a, R.id.lbl_com_log_empty_message));
        // The empty state adds no rows at all, not even a "more" row.
        assertEquals(0, ((TableLayout) a.findViewById(R.id.com_log_tableview)).getChildCount());
    }
}
