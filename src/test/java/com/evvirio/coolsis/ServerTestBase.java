package com.evvirio.coolsis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;

import com.evvirio.coolsis.ui.LoginActivity;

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
            super.addTab(spec);
            View indicator = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
            ((ViewGroup) indicator.getParent()).removeView(indicator);
            getTabWidget().addView(indicator);
        }
    }

    protected static SchoolServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SchoolServer.start(0, new File("target/test-keystore.p12"), "changeit");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void forgetLogin() {
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "login.properties").delete();
    }

    protected String url() {
        return "localhost:" + server.getPort();
    }

    /** Runs the main looper until the condition holds (background requests post their results there). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Fills the login form as a person would and presses Login; returns the screen that opens next. */
    protected Intent login(LoginActivity activity, String user, String password, int mode) {
        ((EditText) activity.findViewById(R.id.tb_login_username)).setText(user);
        ((EditText) activity.findViewById(R.id.tb_login_password)).setText(password);
        ((EditText) activity.findViewById(R.id.tb_login_schoolurl)).setText(url());
        activity.findViewById(mode == 1 ? R.id.btn_login_parent_radiobutton : R.id.btn_login_student_radiobutton).performClick();
        activity.login(null);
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
}
