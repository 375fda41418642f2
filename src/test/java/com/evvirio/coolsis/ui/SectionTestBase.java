package com.evvirio.coolsis.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.evvirio.coolsis.R;
import com.evvirio.coolsis.ServerTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.lang.reflect.Field;
import java.util.Map;


/** Opens a section the way a person does: log in as Sam Rivera's parent, main menu button (phone), then the tab's screen. */
@Config(shadows = SectionTestBase.TabsWithIndicators.class)
abstract class SectionTestBase extends ServerTestBase {

    /** Robolectric's TabHost puts tab indicators on the host, not in the TabWidget where the phone tabs highlight them. */
    @Implements(TabHost.class)
    public static class TabsWithIndicators extends ShadowTabHost {
        @Implementation
        @Override
        protected void addTab(TabHost.TabSpec spec) {
            super.addTab(spec);
            View v = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
            ((ViewGroup) v.getParent()).removeView(v);
            getTabWidget().addView(v);
        }
    }

    /** FileProvider keeps its roots in a static cache, while every test gets new app folders. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    protected <T extends Activity> ActivityController<T> openTab(String tag, String menuButton, Class<T> screen) {
        Intent next = login(startLogin(), "jordan_rivera", "demo-pass", 1);
        if (next.getComponent().getClassName().equals(DesktopActivity.class.getName())) {
            Activity desktop = Robolectric.buildActivity(DesktopActivity.class, next).setup().get();
            desktop.getWindow().getDecorView().findViewWithTag(menuButton).performClick();
            next = shadowOf(desktop).getNextStartedActivity();
        }
        TabHost host = Robolectric.buildActivity(TabbedSectionActivity.class, next).setup().get().findViewById(R.id.tabHost);
        Intent content = shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent();
        assertEquals(screen.getName(), content.getComponent().getClassName());
        return Robolectric.buildActivity(screen, content).setup();
    }

    /** Waits until the screen's requests are answered (the shared spinner stops). */
    protected static void loaded() {
        await(() -> TabbedSectionActivity.getInstance().getProgressBar().getVisibility() != View.VISIBLE);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Waits for the screen to start an activity and returns its intent (the one inside a chooser). */
    protected static Intent started(Activity a) {
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        return Intent.ACTION_CHOOSER.equals(i.getAction()) ? i.getParcelableExtra(Intent.EXTRA_INTENT) : i;
    }

    /** Name and size of the file a viewer app is handed (through the app's FileProvider; 0 when nothing was written). */
    protected static String viewed(Activity a) {
        Intent view = started(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        try (Cursor c = a.getContentResolver().query(view.getData(), null, null, null, null)) {
            c.moveToFirst();
            return c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)) + " " + c.getLong(c.getColumnIndex(OpenableColumns.SIZE));
        }
    }
}
