/*
 * Points the manual driver at the test server through the coolsis.host property, runs it, and
 * checks the Crashlytics-tagged log lines it writes. The parent login call must end with data=-8,
 * and the tardies fetch must list the expected period and course.
 */
package com.evvirio.coolsis;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Runs the manual driver against the replacement server; with -Drobolectric.logging=stdout its log shows. */
public class TestDriverTest extends ServerTestBase {

    @Test
    public void driverLogsInAndLogsTheStudentsTardies() {
        System.setProperty("coolsis.host", url());
        new com.evvirio.coolsis.Test().test();
        String login = null, tardies = null;
        // When several lines match, the last one read is kept.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
            if (item.msg.contains("Call=LoginParent"))
                login = item.msg;
            if (item.msg.contains("Fetch=Tardies"))
                tardies = item.msg;
        }
        assertTrue(login, login.endsWith("data=-8"));
        assertTrue(tardies, tardies.contains("period 1 Algebra I (Helen Park)"));
    }
}
