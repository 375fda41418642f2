/*
 * Covers the remember-me box on the login screen, which keeps the last login in login.properties
 * under the app's files directory. If the box is ticked, a successful login writes the file with
 * the password encrypted. The next login screen then refills username, password and school URL
 * from it and looks up the school's name and logo. Signing in with the box unticked removes the
 * file. A file written by hand with an empty loginMode shows that such a saved login signs in as a
 * parent.
 */
package com.evvirio.coolsis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.ServerTestBase;
import com.evvirio.coolsis.engine.Util;

import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class RememberMeTest extends ServerTestBase {

    @Test
    public void rememberedLoginRefillsTheFormAndShowsTheSchoolUntilUnchecked() throws Exception {
        LoginActivity first = startLogin();
        // The box starts unticked, so this click ticks it; the same click on the next screen
        // unticks it.
        click(first, R.id.btn_login_rememberme_checkboxbutton);
        login(first, "sam_rivera", "demo-pass", 2);
        File saved = new File(first.getFilesDir(), "login.properties");
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(saved)) {
            props.load(in);
        }
        assertNotEquals("demo-pass", props.getProperty("password"));
        // The stored value differs from the typed password but decrypts back to it, so the file
        // holds only the encrypted form.
        assertEquals("demo-pass", Util.decrypt(props.getProperty("password")));

        LoginActivity next = startLogin();
        assertEquals("sam_rivera", text(next, R.id.tb_login_username));
        assertEquals("demo-pass", text(next, R.id.tb_login_password));
        assertEquals(url(), text(next, R.id.tb_login_schoolurl));
        assertEquals("Demo Middle School", text(next, R.id.login_text_schoolname));
        // The logo comes by its own download, so the test waits for a bitmap instead of checking
        // at once.
        await(() -> ((ImageView) next.findViewById(R.id.login_img_schoollogo)).getDrawable() instanceof BitmapDrawable);

        // the refilled form signs in as it stands (student mode restored); unchecked, the file goes
        click(next, R.id.btn_login_rememberme_checkboxbutton);
        // login is the button handler; null takes the place of the clicked View.
        next.login(null);
        await(() -> shadowOf(next).peekNextStartedActivity() != null);
        assertEquals(DesktopActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertFalse(saved.exists());
    }

    @Test
    public void aSavedLoginWithoutAModeSignsInAsParent() throws Exception {
        Properties props = new Properties();
        props.setProperty("username", "demo_user");
        props.setProperty("password", Util.encrypt("PASSWORD_PLACEHOLDER"));
        props.setProperty("schoolUrl", url());
        props.setProperty("loginMode", "");
        // This first login screen is started only to get the files directory. The file must exist
        // before the second screen starts, because that screen is the one that reads it.
        File file = new File(startLogin().getFilesDir(), "login.properties");
        try (FileOutputStream out = new FileOutputStream(file)) {
            props.store(out, null);
        }
        LoginActivity login = startLogin();
        login.login(null);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The picker follows because this parent account has two children.
        assertEquals(StudentPickerActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
