/*
 * A single callback with no arguments and no result, which implementers provide.
 */
package com.evvirio.coolsis.interfaces;

public interface AdapterCallback {
    void onMethodCallback();
}
