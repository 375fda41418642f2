/*
 * Declares one void loadData method, with no arguments, for implementers to fill in.
 */
package com.evvirio.coolsis.interfaces;

public interface DataLoadingActivity {
    void loadData();
}
