/*
 * Opens the settings tab as a parent and checks the quiet-time fields, which share one 24-hour
 * TimePicker. Touching a field shows the picker set to that field's time, later picker changes go
 * only into that field, and touching the main container hides the picker again. The test first
 * waits until the device token has reached the server, because registration runs in the
 * background.
 */
package com.evvirio.coolsis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TimePicker;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.ServerTestBase;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;

public class SettingsTest extends ServerTestBase {

    private static void touch(SettingsActivity a, int id) {
        // Only a down event is sent, so the view's touch handling runs without completing a click.
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void quietTimeFieldsTakeThePickedTimeAndTheSpinnerStopsOnRegistration() {
        SettingsActivity settings = openTab(login(startLogin(), "jordan_rivera", "demo-pass", 1), R.id.btn_mainmenu_settings, "settings",
                SettingsActivity.class).get();
        // The FirebaseInstanceId stub keeps one token per install in preferences, so this is the
        // same token the app registered.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        await(() -> token.equals(server.deviceFor("jordan_rivera")));
        awaitLoaded();

        assertEquals(View.VISIBLE, settings.findViewById(R.id.txtNotificationsNote).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.view_notifications).getVisibility());
        // the quiet-time panel sits in the notification controls, which give way to the note
        assertEquals(View.GONE, settings.findViewById(R.id.view_quiet_time_settings).getVisibility());
        TimePicker picker = settings.findViewById(R.id.timePicker);
        assertTrue(picker.is24HourView());

        picker.setHour(5); // no field active yet: the change is dropped
        assertEquals("22:00", text(settings, R.id.ebFromQuietTime));

        touch(settings, R.id.ebFromQuietTime);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // The picker opens at the field's time of 22:00.
        assertEquals(22, picker.getHour());
        picker.setHour(6);
        picker.setMinute(30);
        assertEquals("06:30", text(settings, R.id.ebFromQuietTime));

        touch(settings, R.id.ebToQuietTime);
        // Touching the other field moves the picker to that field's hour, 8, and leaves the first
        // field as it was set.
        assertEquals(8, picker.getHour());
        picker.setHour(7);
        assertEquals("07:00", text(settings, R.id.ebToQuietTime));
        assertEquals("06:30", text(settings, R.id.ebFromQuietTime));

        touch(settings, R.id.settings_main_container);
        assertEquals(View.GONE, picker.getVisibility());
    }
}
