/*
 * A single addTab contract taking name, tag, icon, class, badge count and subtitle.
 */
package com.evvirio.coolsis.interfaces;

public interface TabActivityInterface {
    void addTab(String name, String tag, int icon, Class intentClass, Integer badgeCount, String subtitle);
}
