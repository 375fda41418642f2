/*
 * Checks when the rate prompt appears by opening the student picker again and again after one
 * parent login. Four openings show no dialog, the fifth shows one, and five more show a second.
 * The rate button starts the store page, while the refusal button stops every later prompt.
 */
package com.evvirio.coolsis.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.evvirio.coolsis.ServerTestBase;
import com.evvirio.coolsis.ui.StudentPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class AppRaterTest extends ServerTestBase {

    /** Opens the student picker the given number of times, as the parent's login and "change student" do. */
    private static void openPicker(Intent picker, int times) {
        // Each pass builds a new picker activity from the same intent and counts as one launch.
        for (int i = 0; i < times; i++)
            Robolectric.buildActivity(StudentPickerActivity.class, picker).setup();
    }

    private static void press(Dialog dialog, String word) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text contains the word; the dialog must have at least one
        // such view.
        found.get(0).performClick();
    }

    @Test
    public void everyFifthLaunchAsksAndRateOpensTheStore() {
        Intent picker = login(startLogin(), "demo_user", "PASSWORD_PLACEHOLDER", 1);
        openPicker(picker, 4);
        assertNull(ShadowDialog.getLatestDialog());
        openPicker(picker, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        press(dialog, "Rate COOLSIS");
        // The store intent is read from the application's list of started activities.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.evvirio.coolsis", store.getDataString());
        openPicker(picker, 5);
        // Ten openings in all give two shown dialogs.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noThanksStopsThePromptForGood() {
        Intent picker = login(startLogin(), "demo_user", "PASSWORD_PLACEHOLDER", 1);
        openPicker(picker, 5);
        press(ShadowDialog.getLatestDialog(), "No, Thanks");
        openPicker(picker, 5);
        // Ten openings are made, yet the dialog shown before the refusal stays the only one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
