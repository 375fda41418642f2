/*
 * Checks how the app copes with losing its server session: an explicit logout, a server restart
 * that forgets every session, and a run of HTTP 500 replies that must not stop later requests.
 * Requests go through CoolsisService and report back through a DataServiceObserver. The observer
 * gets a Response on success, and a CoolsisException together with the response on failure. server
 * is the running test server; these tests stop and restart it and edit its records.
 */
package com.evvirio.coolsis.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.ServerTestBase;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.DataServiceObserver;
import com.evvirio.coolsis.engine.Range;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.exception.CoolsisException;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;

public class SessionTest extends ServerTestBase {

    @Test
    public void logoutShowsLoginAndLaterRequestsNeedALogin() {
        DesktopActivity desk = loginAndOpen(DesktopActivity.class, "jordan_rivera", "demo-pass", 1).get();
        ArrayList<View> found = new ArrayList<>();
        // The Logout control is found by its visible text, and the first match is clicked.
        desk.getWindow().getDecorView().findViewsWithText(found, "Logout", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // the login screen opens on the LogoutUser reply
        assertEquals(LoginActivity.class.getName(), shadowOf(desk).getNextStartedActivity().getComponent().getClassName());

        // A one-element array lets the anonymous observer hand its result out, because it can only
        // capture effectively final locals.
        Response[] failed = new Response[1];
        CoolsisService.getInstance().getCurrentStudent(new DataServiceObserver() {
            public void handleResponse(Response response) {
            }

            public void handleError(CoolsisException exception, Response response) {
                failed[0] = response;
            }
        }, false);
        // -7 is what the server returns for a call with no live session. LogoutUser removed this
        // session, so the app's cookie no longer matches one.
        assertEquals(Integer.valueOf(-7), failed[0].getCoolsisResponse().getStatus());
    }

    @Test
    public void anExpiredSessionAlertsAndLeadsBackToLogin() throws Exception {
        StudentPickerActivity picker = loginAndOpen(StudentPickerActivity.class, "demo_user", "PASSWORD_PLACEHOLDER", 1).get();
        // the server restarts and forgets its sessions
        int port = server.getPort();
        // The new server on the same port starts with an empty session table, so the app's address
        // still works but its cookie is unknown.
        server.stop();
        server = SchoolServer.start(port, new File("target/test-keystore.p12"), "changeit");

        ((TableLayout) picker.findViewById(R.id.studentlist_tableview)).getChildAt(0).performClick();
        // The tap sends a request that now comes back with status -7, and the alert appears only
        // after that reply.
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Login expired. Please login again", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button posted, so the start of the login screen
        // gets recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverFailuresLeaveLaterRequestsWorking() throws Exception {
        loginAndOpen(DesktopActivity.class, "jordan_rivera", "demo-pass", 1);
        List<Object> answers = new ArrayList<>();
        DataServiceObserver observer = new DataServiceObserver() {
            public void handleResponse(Response response) {
                answers.add(response);
            }

            public void handleError(CoolsisException exception, Response response) {
                answers.add(exception);
            }
        };
        // a broken record makes the server answer HTTP 500, more times than the client has connections per host
        rows("Tardies").add(null);
        for (int i = 1; i <= 3; i++) {
            CoolsisService.getInstance().getTardies(observer, new Range(0, 10), true);
            // This copies i because the lambda passed to await can only capture an effectively
            // final local.
            int n = i;
            // Waiting for exactly i answers ties each failure to its own call.
            await(() -> answers.size() == n);
            assertEquals(CoolsisException.class, answers.get(i - 1).getClass());
        }
        // remove(null) takes out the null record, so the next fetch succeeds with status 0.
        rows("Tardies").remove(null);
        CoolsisService.getInstance().getTardies(observer, new Range(0, 10), true);
        await(() -> answers.size() == 4);
        assertEquals(Integer.valueOf(0), ((Response) answers.get(3)).getCoolsisResponse().getStatus());
    }
}
