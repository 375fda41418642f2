/*
 * Base for tests that drive the app against an in-process school server, started once per test
 * class. Before each test the saved login and FileProvider's root cache are cleared. rows() lets a
 * test edit the server's records, and putBackRows restores them afterwards. The helpers move a
 * test through the app as a user would: login fills the form and waits, openTab and tabScreen
 * build the activities a real TabHost would start, and await, awaitRequests and awaitLoaded run
 * the main looper and the AsyncTask queue until background work has posted its results.
 */
package com.evvirio.coolsis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.evvirio.coolsis.ui.DesktopActivity;
import com.evvirio.coolsis.ui.LoginActivity;
import com.evvirio.coolsis.ui.TabbedSectionActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/** Starts the replacement school server once per test class; the app reaches it as localhost:<port>. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = ServerTestBase.TabHostWithTabWidget.class)
public abstract class ServerTestBase {
    /** Robolectric's TabHost puts tab indicators on the host itself; the app finds them in the TabWidget, as on a device. */
    @Implements(TabHost.class)
    public static class TabHostWithTabWidget extends ShadowTabHost {
        @Implementation
        @Override
        protected void addTab(TabHost.TabSpec spec) {
            // The super call adds the indicator to the host. It has to be detached from that
            // parent before the TabWidget can take it, because a View may have only one parent.
            super.addTab(spec);
            View indicator = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
            ((ViewGroup) indicator.getParent()).removeView(indicator);
            getTabWidget().addView(indicator);
        }
    }

    protected static SchoolServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port the server listens on is read back through getPort in url(), so tests take the
        // address from there.
        server = SchoolServer.start(0, new File("target/test-keystore.p12"), "changeit");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void forgetLogin() {
        // Each test starts signed out, with no saved login file left by an earlier test.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "login.properties").delete();
    }

    /** FileProvider keeps its roots in a static cache, while every test gets new app folders. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The private static field is reached by reflection; clearing it makes FileProvider work
        // out its roots again for this test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Holds one restore action per data source, run in the order the sources were first taken.
     */
    private final Map<String, Runnable> putBack = new LinkedHashMap<>();

    /** The server's live rows of a data source, for a test that needs its own records; they go back as they were after the test. */
    @SuppressWarnings("unchecked")
    protected List<Map<String, Object>> rows(String dataSource) throws Exception {
        Field db = SchoolServer.class.getDeclaredField("db");
        db.setAccessible(true);
        // This is the server's own list, not a copy, so a test's edits change what the server
        // answers.
        List<Map<String, Object>> rows = ((Map<String, List<Map<String, Object>>>) db.get(server)).get(dataSource);
        // computeIfAbsent snapshots a data source only on its first rows() call in a test. A
        // second call made after edits therefore keeps the original rows as the ones to restore.
        putBack.computeIfAbsent(dataSource, k -> {
            List<Map<String, Object>> kept = new ArrayList<>();
            // Each row map is copied, so putting or removing fields in a row is undone as well.
            for (Map<String, Object> r : rows)
                kept.add(new LinkedHashMap<>(r));
            return () -> {
                // The restore refills the same list object the server holds, so the server's
                // reference stays valid.
                rows.clear();
                rows.addAll(kept);
            };
        });
        return rows;
    }

    /** Puts back the rows the test took through rows() as they were (a test may call it to have them back sooner). */
    @After
    public void putBackRows() {
        putBack.values().forEach(Runnable::run);
        // Clearing after the restore makes a second call do nothing, such as the @After run
        // following a test's own call.
        putBack.clear();
    }

    protected String url() {
        return "localhost:" + server.getPort();
    }

    /** Runs the main looper until the condition holds (background requests post their results there). */
    public static void await(BooleanSupplier done) {
        // Gives up after 15 seconds with an AssertionError.
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before each sleep and looper idle, so a condition that is
        // already true returns at once without running the looper.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idling runs the tasks posted to the main looper, which is where background requests
            // deliver their results.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Fills the login form as a person would and presses Login; returns the screen that opens next. */
    protected Intent login(LoginActivity activity, String user, String password, int mode) {
        ((EditText) activity.findViewById(R.id.tb_login_username)).setText(user);
        ((EditText) activity.findViewById(R.id.tb_login_password)).setText(password);
        ((EditText) activity.findViewById(R.id.tb_login_schoolurl)).setText(url());
        // Mode 1 selects the parent login; any other value selects the student one.
        activity.findViewById(mode == 1 ? R.id.btn_login_parent_radiobutton : R.id.btn_login_student_radiobutton).performClick();
        activity.login(null);
        // A dialog also ends the wait, so a login that ends in a dialog returns instead of timing
        // out; the returned intent is then null.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null
                || org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected LoginActivity startLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Signs in and starts the screen the login opened. */
    protected <T extends Activity> ActivityController<T> loginAndOpen(Class<T> next, String user, String password, int mode) {
        Intent intent = login(startLogin(), user, password, mode);
        return Robolectric.buildActivity(next, intent).setup();
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        v.performClick();
    }

    /** Opens a tab's screen from the screen the login opened: on a phone through the main menu button, on a tablet from the tabs. */
    protected static <T extends Activity> ActivityController<T> openTab(Intent next, int menuButton, String tag, Class<T> screen) {
        // On a phone the login opens DesktopActivity; any other screen is taken as the tablet's
        // tabbed screen.
        boolean phone = next.getComponent().getClassName().equals(DesktopActivity.class.getName());
        if (phone) {
            Activity desktop = Robolectric.buildActivity(DesktopActivity.class, next).setup().get();
            click(desktop, menuButton);
            // On a phone the menu button starts the tabbed screen, and its intent replaces next.
            next = shadowOf(desktop).getNextStartedActivity();
        }
        TabHost host = Robolectric.buildActivity(TabbedSectionActivity.class, next).setup().get().findViewById(R.id.tabHost);
        // Only the phone path checks which tab the menu button picked.
        if (phone)
            assertEquals(tag, host.getCurrentTabTag());
        return tabScreen(host, tag, screen);
    }

    /** Starts the screen a tab holds (Robolectric's TabHost starts none). */
    protected static <T extends Activity> ActivityController<T> tabScreen(TabHost host, String tag, Class<T> screen) {
        Intent content = shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent();
        // Fails when the tab holds a different screen than the one expected.
        assertEquals(screen.getName(), content.getComponent().getClassName());
        return Robolectric.buildActivity(screen, content).setup();
    }

    /** Lets every request sent so far, and the requests its reply sends, run to the end. */
    protected static void awaitRequests() {
        // Four rounds cover a request whose reply sends another request, up to four levels deep.
        for (int i = 0; i < 4; i++) {
            CountDownLatch done = new CountDownLatch(1);
            // The serial executor runs its tasks in order, so this latch counts down only after
            // every task queued before it has finished.
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            await(() -> done.getCount() == 0);
            // Idling then delivers those tasks' results on the main thread, and those results may
            // queue the next round's requests.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the screen's requests are answered and the tabs' spinner has stopped. */
    protected static void awaitLoaded() {
        awaitRequests();
        await(() -> TabbedSectionActivity.getInstance().getProgressBar().getVisibility() != View.VISIBLE);
    }

    /** Taps a table's trailing "more" row and waits until the next page is in. */
    protected static void more(TableLayout table) {
        // The last child of the table is the "more" row.
        table.getChildAt(table.getChildCount() - 1).performClick();
        awaitRequests();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits for the screen to start an activity and returns its intent (the one inside a chooser). */
    protected static Intent started(Activity a) {
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        // A chooser wraps the real intent in EXTRA_INTENT; any other intent is returned as it is.
        return Intent.ACTION_CHOOSER.equals(i.getAction()) ? i.getParcelableExtra(Intent.EXTRA_INTENT) : i;
    }

    /** Name and size of the file a viewer app is handed (through the app's FileProvider; 0 when nothing was written). */
    protected static String viewed(Activity a) {
        Intent view = started(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The query goes through the content resolver to the URI's provider. The cursor's first
        // row holds the name and the size, which are joined as "name size".
        try (Cursor c = a.getContentResolver().query(view.getData(), null, null, null, null)) {
            c.moveToFirst();
            return c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)) + " " + c.getLong(c.getColumnIndex(OpenableColumns.SIZE));
        }
    }
}
