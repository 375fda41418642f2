/*
 * Signs in against the test server and checks which logins send this install's messaging token for
 * the user. A parent's main menu and a first tablet login send it, a student login does not, and a
 * new token sends it again. server.deviceFor gives the token the server holds for a user, or null.
 */
package com.evvirio.coolsis.engine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.evvirio.coolsis.ServerTestBase;
import com.evvirio.coolsis.fcm.MyFirebaseMessagingService;
import com.evvirio.coolsis.ui.DesktopActivity;
import com.evvirio.coolsis.ui.TabbedSectionActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class PushRegistrationTest extends ServerTestBase {

    private static String token() {
        // getResult reads the token task's result directly, without waiting for the task.
        return FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
    }

    @Test
    public void parentMainMenuSendsTheInstallToken() {
        loginAndOpen(DesktopActivity.class, "jordan_rivera", "demo-pass", 1);
        await(() -> token().equals(server.deviceFor("jordan_rivera")));
    }

    @Test
    public void studentLoginSendsNothing() {
        loginAndOpen(DesktopActivity.class, "sam_rivera", "demo-pass", 2);
        // Waits half a second through await, so the looper keeps running, before checking that
        // nothing arrived.
        long until = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > until);
        assertNull(server.deviceFor("sam_rivera"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void firstTabletParentLoginRegistersAndIsMarked() {
        loginAndOpen(TabbedSectionActivity.class, "jordan_rivera", "demo-pass", 1);
        await(() -> token().equals(server.deviceFor("jordan_rivera")));
        // After registering, the first-login flag is cleared.
        assertFalse(Util.isFirstTimeLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void newTokenRegistersAgain() {
        login(startLogin(), "jordan_rivera", "demo-pass", 1);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("new");
        await(() -> token().equals(server.deviceFor("jordan_rivera")));
    }
}
