/*
 * Signs in through the real login screen with the user, password, school address and mode taken
 * from system properties, falling back to built-in defaults. When the login fails, the alert text
 * is printed. Otherwise the screen the login opened is built from its intent's class name, and
 * every visible, non-empty text in its view tree is printed.
 */
package com.evvirio.coolsis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvirio.coolsis.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host (Robolectric) against a running school server and prints what the screen after the
 * login shows. Not part of the test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartApp {

    @Test
    public void start() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.tb_login_username)).setText(System.getProperty("coolsis.user", "demo_user"));
        ((EditText) login.findViewById(R.id.tb_login_password)).setText(System.getProperty("coolsis.password", "PASSWORD_PLACEHOLDER"));
        ((EditText) login.findViewById(R.id.tb_login_schoolurl)).setText(System.getProperty("coolsis.url", "localhost:8443"));
        // Only coolsis.mode 2 selects the student login; any other value, or none, selects the
        // parent one.
        login.findViewById("2".equals(System.getProperty("coolsis.mode")) ? R.id.btn_login_student_radiobutton
                : R.id.btn_login_parent_radiobutton).performClick();
        login.login(null);
        ServerTestBase.await(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // A missing started screen means the wait ended on a dialog, which is read here as an
        // AlertDialog.
        if (next == null) {
            System.out.println("Alert: " + shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
            return;
        }
        // The class named in the intent is loaded and checked to be an Activity before Robolectric
        // builds it.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View v) {
        // An INVISIBLE or GONE view hides its whole subtree, so none of its children are printed.
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println("  " + ((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i));
    }
}
