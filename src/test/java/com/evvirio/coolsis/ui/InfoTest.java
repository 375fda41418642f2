/*
 * Checks the info tab on phone and tablet. It covers the school, parent, term and version labels
 * filled from the server, the help and rate buttons that start view intents, the parent lookup
 * when a student signs in after a different parent, loading that finishes with no parent on
 * record, and the reload action. Loading is asynchronous, so awaitText polls until the expected
 * label appears and then waits for the tab's progress indicator. The tablet test installs a
 * LocalActivityManager shadow whose static current field tells the host's reload which child
 * screen to refresh.
 */
package com.evvirio.coolsis.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.ServerTestBase;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.ui.tablet.InfoActivityT;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

public class InfoTest extends ServerTestBase {

    /** The tab host's child screen as the tablet's reload finds it (Robolectric's TabHost creates none). */
    @Implements(LocalActivityManager.class)
    public static class ShadowTabActivities {
        /**
         * Static so the test can set it from outside. It stays null until the tablet test assigns
         * it.
         */
        static Activity current;

        @Implementation
        protected Activity getCurrentActivity() {
            return current;
        }
    }

    private InfoActivity openInfo(String user, int mode) {
        return openTab(login(startLogin(), user, "demo-pass", mode), R.id.btn_mainmenu_info, "info", InfoActivity.class).get();
    }

    /** Waits for the label to show the text, then for the tab's spinner to stop. */
    private static void awaitText(Activity a, int id, String expected) {
        // Waiting on the label alone could leave other requests still pending, hence the second
        // wait on awaitLoaded.
        await(() -> expected.equals(text(a, id)));
        awaitLoaded();
    }

    private static String clickedLink(Activity a, View v) {
        v.performClick();
        // Returns the data URI of the intent the click started, which for these buttons is the
        // link they open.
        return shadowOf(a).getNextStartedActivity().getDataString();
    }

    @Test
    public void parentSeesSchoolOwnDetailsAndButtons() {
        InfoActivity info = openInfo("jordan_rivera", 1);
        awaitText(info, R.id.j_info_lbl_schoolname, "Demo Middle School");
        assertEquals("100 School Lane Springfield, IL 62701", text(info, R.id.j_info_lbl_address));
        // The logo arrives separately from the text, so it is polled on its own.
        await(() -> ((android.widget.ImageView) info.findViewById(R.id.info_img_schoollogo)).getDrawable() != null);
        assertEquals("Jordan Rivera", text(info, R.id.j_info_lbl_parentname));
        assertEquals("Father", text(info, R.id.j_info_lbl_relationship));
        assertEquals("Fall Semester 2026-2027", text(info, R.id.j_info_lbl_term));
        assertEquals("4.7.0.043", text(info, R.id.j_info_lbl_version));

        assertEquals("https://helpdesk.example/kb/a65/android-phone-app-user-guide.aspx",
                clickedLink(info, info.findViewById(R.id.info_btn_helpdesk)));
        ArrayList<View> rate = new ArrayList<>();
        // The rate button is looked up by its visible text.
        info.getWindow().getDecorView().findViewsWithText(rate, "Rate app", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("market://details?id=com.evvirio.coolsis", clickedLink(info, rate.get(0)));
    }

    @Test
    public void studentAfterAnotherParentFetchesTheirOwnDefaultParent() {
        // Signing in first as a different parent makes that parent current on the shared service.
        // The later student login must then fetch the student's own default parent instead of
        // reusing it.
        login(startLogin(), "demo_user", "PASSWORD_PLACEHOLDER", 1);
        assertEquals("Alex", CoolsisService.getInstance().getCurrentParent().firstName);
        InfoActivity info = openInfo("sam_rivera", 2);
        awaitText(info, R.id.j_info_lbl_parentname, "Jordan Rivera");
        assertEquals("Father", text(info, R.id.j_info_lbl_relationship));
        assertEquals("Demo Middle School", text(info, R.id.j_info_lbl_schoolname));
    }

    @Test
    public void studentWithoutAParentOnRecordStillFinishesLoading() throws Exception {
        // Drops student 226's parent links and the current-parent row for parent 2. The parent
        // label stays empty, yet the school name must still arrive, which proves loading ends.
        rows("StudentParents").removeIf(sp -> ((Number) sp.get("studentId")).intValue() == 226);
        rows("CurrentParent").removeIf(p -> ((Number) p.get("parentId")).intValue() == 2);
        InfoActivity info = openInfo("sam_rivera", 2);
        awaitText(info, R.id.j_info_lbl_schoolname, "Demo Middle School");
        assertEquals("", text(info, R.id.j_info_lbl_parentname));
    }

    @Test
    public void reloadSendsTheScreensRequestsAgain() {
        InfoActivity info = openInfo("jordan_rivera", 1);
        awaitLoaded();
        ((TextView) info.findViewById(R.id.j_info_lbl_schoolname)).setText("");
        ((TextView) info.findViewById(R.id.j_info_lbl_parentname)).setText("");
        ArrayList<View> reload = new ArrayList<>();
        // The reload control has no text, only a content description, so the search is by
        // description.
        info.getWindow().getDecorView().findViewsWithText(reload, "Reload", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        reload.get(0).performClick();
        awaitText(info, R.id.j_info_lbl_schoolname, "Demo Middle School");
        assertEquals("Jordan Rivera", text(info, R.id.j_info_lbl_parentname));
    }

    @Test
    @Config(qualifiers = "sw600dp", shadows = ShadowTabActivities.class)
    public void tabletInfoHostsSettingsAndReloadsAsTheCurrentTab() {
        // Builds the tab host directly from the login's intent on a tablet-sized configuration.
        TabbedSectionActivity tabs = Robolectric.buildActivity(TabbedSectionActivity.class,
                login(startLogin(), "jordan_rivera", "demo-pass", 1)).setup().get();
        click(tabs, R.id.info_btn);
        TabHost host = tabs.findViewById(R.id.tabHost);
        assertEquals("info", shadowOf(host).getCurrentTabSpec().getTag());
        InfoActivityT info = tabScreen(host, "info", InfoActivityT.class).get();
        awaitText(info, R.id.j_info_lbl_schoolname, "Demo Middle School");
        assertEquals(View.VISIBLE, info.findViewById(R.id.txtNotificationsNote).getVisibility());
        assertEquals(InfoActivityT.COOLSIS_WEBSITE, clickedLink(info, info.findViewById(R.id.coolsis_website)));
        assertEquals("https://helpdesk.school-portal.example/kb/a1085/android-tablet-app-user-guide.aspx",
                clickedLink(info, info.findViewById(R.id.info_btn_helpdesk)));

        // Points the shadowed current activity at this screen so the host's reload finds a screen
        // to refresh. The label is then blanked to show that the text comes back.
        ShadowTabActivities.current = info;
        ((TextView) info.findViewById(R.id.j_info_lbl_schoolname)).setText("");
        click(tabs, R.id.reload_button);
        awaitText(info, R.id.j_info_lbl_schoolname, "Demo Middle School");
    }
}
