package com.evvirio.coolsis.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.ServerTestBase;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import schoolserver.SchoolServer;

/** Opens a tab screen the way the app does: login, main menu button (phone), tabs, then the tab's activity. */
abstract class TabScreenTestBase extends ServerTestBase {

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T openTab(String user, String password, int mode, int menuButton, String tag) throws Exception {
        Intent next = login(startLogin(), user, password, mode);
        boolean phone = next.getComponent().getClassName().equals(DesktopActivity.class.getName());
        if (phone) {
            Activity desktop = Robolectric.buildActivity(DesktopActivity.class, next).setup().get();
            click(desktop, menuButton);
            next = shadowOf(desktop).getNextStartedActivity();
        }
        TabbedSectionActivity tabs = Robolectric.buildActivity(TabbedSectionActivity.class, next).setup().get();
        TabHost tabHost = tabs.findViewById(R.id.tabHost);
        if (phone)
            assertEquals(tag, tabHost.getCurrentTabTag());
        Intent screen = shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getContentAsIntent();
        Class<T> type = (Class<T>) Class.forName(screen.getComponent().getClassName());
        return Robolectric.buildActivity(type, screen).setup().get();
    }

    /** The server's live rows of a data source, for a test that needs its own records. */
    @SuppressWarnings("unchecked")
    protected static List<Map<String, Object>> rows(String dataSource) throws Exception {
        Field f = SchoolServer.class.getDeclaredField("db");
        f.setAccessible(true);
        return ((Map<String, List<Map<String, Object>>>) f.get(server)).get(dataSource);
    }

    /** Takes the data source's rows out of the server (no demo student lacks them) until close puts them back. */
    protected static AutoCloseable withoutRows(String dataSource) throws Exception {
        List<Map<String, Object>> rows = rows(dataSource), kept = new ArrayList<>(rows);
        rows.clear();
        return () -> rows.addAll(kept);
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a table's trailing "more" row and waits until the next page is in. */
    protected static void more(TableLayout table) {
        int last = table.getChildCount() - 1;
        View row = table.getChildAt(last);
        row.performClick();
        await(() -> table.getChildAt(last) != row);
    }
}
