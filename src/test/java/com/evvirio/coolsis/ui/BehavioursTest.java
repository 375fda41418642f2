/*
 * Robolectric tests of the behaviour screen. They log in, open the behaviour tab and wait until
 * the score is shown together with either incident rows or the empty message. They check paging
 * and the text, points and colours of the rows. They also open an incident's detail and change its
 * row on the fixture server, so the detail's reload can show the new status. The tablet test runs
 * under sw600dp, where BehavioursFragmentT shows the details inline in each row and tapping a row
 * toggles short and long notes.
 */
package com.evvirio.coolsis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.ServerTestBase;
import com.evvirio.coolsis.model.DiscIncident;
import com.evvirio.coolsis.ui.tablet.BehavioursFragmentT;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Map;

public class BehavioursTest extends ServerTestBase {

    private BehavioursActivity open() {
        BehavioursActivity a = openTab(login(startLogin(), "jordan_rivera", "demo-pass", 1), R.id.btn_mainmenu_behavior, "behavior",
                BehavioursActivity.class).get();
        // Either outcome ends loading: rows when incidents exist, or the visible empty message
        // when none do.
        await(() -> text(a, R.id.behaviours_lbl_score).length() > 0
                && (((TableLayout) a.findViewById(R.id.behaviours_tableview)).getChildCount() > 0
                || a.findViewById(R.id.lbl_behaviours_empty_message).getVisibility() == View.VISIBLE));
        return a;
    }

    @Test
    public void incidentsPageAndOpenTheirDetailWhichReloads() throws Exception {
        BehavioursActivity a = open();
        assertEquals("Points: 1   Status: Good standing", text(a, R.id.behaviours_lbl_score));
        TableLayout t = a.findViewById(R.id.behaviours_tableview);
        // 3 incidents plus the "more" row.
        assertEquals(4, t.getChildCount());
        assertEquals("Disrupting class", text(t.getChildAt(0), R.id.behaviourrow_action));
        assertEquals("-2", text(t.getChildAt(0), R.id.behaviourrow_points));
        more(t);
        assertEquals(5, t.getChildCount());

        // The row's tag holds its DiscIncident, whose id is later used to find the matching server
        // row.
        DiscIncident helping = (DiscIncident) t.getChildAt(1).getTag();
        t.getChildAt(1).performClick();
        // Idling the main looper runs the queued work started by the click, so the detail view
        // exists before its labels are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Helping a classmate (3)", text(a, R.id.behaviour_detail_lbl_header));
        assertEquals("Maria Lopez", text(a, R.id.behaviour_lbl_reportedby));
        assertEquals("Closed", text(a, R.id.behaviour_lbl_status));
        assertEquals("3", text(a, R.id.behaviour_lbl_points));
        assertEquals("Merit award", text(a, R.id.behaviour_lbl_consequence));
        assertEquals("Stayed after class to help a new student.", text(a, R.id.behaviour_lbl_notes));
        assertEquals("Reward", text(a, R.id.behaviour_result_label));
        assertEquals(R.drawable.normal_row_background,
                shadowOf(a.findViewById(R.id.behaviour_detail_toppart).getBackground()).getCreatedFromResId());

        // the incident moves on at school; the detail's reload shows it and the gear stops
        Map<String, Object> row = null;
        // Both ids are turned into strings before comparing, so the match works whatever type the
        // map holds; the last match wins.
        for (Map<String, Object> r : rows("DiscIncidents"))
            if (String.valueOf(r.get("incidentId")).equals("" + helping.getIncidentId()))
                row = r;
        // The code "PND" is expected to read "Pending review" after the reload.
        row.put("status", "PND");
        ProgressBar gear = TabbedSectionActivity.getInstance().getProgressBar();
        click(a, R.id.reload_button);
        // The progress gear shows as soon as reload is tapped, before the request finishes;
        // awaitLoaded then waits for the new data.
        assertEquals(View.VISIBLE, gear.getVisibility());
        awaitLoaded();
        assertEquals("Pending review", text(a, R.id.behaviour_lbl_status));
    }

    @Test
    public void noIncidentsSaysSo() throws Exception {
        rows("DiscIncidents").clear();
        BehavioursActivity a = open();
        assertEquals("There are no behaviour incidents.", text(a, R.id.lbl_behaviours_empty_message));
        // With no incidents the point total is 0.
        assertEquals("Points: 0   Status: Good standing", text(a, R.id.behaviours_lbl_score));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletRowsShowTheIncidentAndToggleTheirNotes() {
        BehavioursActivity a = open();
        // The tablet layout uses its own fragment, found by the "behavioursFragment" tag.
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("behavioursFragment") instanceof BehavioursFragmentT);
        TableLayout t = a.findViewById(R.id.behaviours_tableview);
        View row = t.getChildAt(0);
        assertEquals(":   Closed", text(row, R.id.behaviour_lbl_status));
        assertEquals(":   Not rolled over", text(row, R.id.behaviour_lbl_rollover));
        assertEquals(":  Carol Hayes", text(row, R.id.behaviour_lbl_concludedby));
        assertEquals("Consequence : ", text(row, R.id.behaviour_result_label));
        assertEquals(Color.RED, ((TextView) row.findViewById(R.id.behaviourrow_action)).getCurrentTextColor());
        View notes = row.findViewById(R.id.behaviourrow_notes), notesLong = row.findViewById(R.id.behaviourrow_notes_long);
        // Each tap swaps the short notes for the long notes, and a second tap swaps them back.
        row.performClick();
        assertEquals(View.GONE, notes.getVisibility());
        assertEquals(View.VISIBLE, notesLong.getVisibility());
        row.performClick();
        assertEquals(View.VISIBLE, notes.getVisibility());
    }
}
