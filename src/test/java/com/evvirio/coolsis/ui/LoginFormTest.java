/*
 * Verifies, with no server, that the login screen checks its form before sending any request and
 * shows an alert naming the first missing item. It also checks that the manifest's application
 * class is the one Robolectric started.
 */
package com.evvirio.coolsis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;


import com.evvirio.coolsis.CoolsisApplication;
import com.evvirio.coolsis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launcher starts from the manifest's application and checks the form before any request. */
@RunWith(RobolectricTestRunner.class)
public class LoginFormTest {

    private static String alertText() {
        // Reads the message of the most recent dialog, which is the validation alert just shown.
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void loginChecksTheFormFirst() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CoolsisApplication);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // With every field empty, the username is the first item reported.
        activity.login(null);
        assertEquals("Please enter your username", alertText());

        ((EditText) activity.findViewById(R.id.tb_login_username)).setText("demo_user");
        ((EditText) activity.findViewById(R.id.tb_login_password)).setText("secret");
        ((EditText) activity.findViewById(R.id.tb_login_schoolurl)).setText("localhost:1");
        // Username, password and school address are filled but no mode is chosen, so the next
        // check to fail is the login mode.
        activity.login(null);
        assertEquals("Please select a Login Mode", alertText());
    }
}
