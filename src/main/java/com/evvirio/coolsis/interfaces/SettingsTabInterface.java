/*
 * One void method, stopGearPbl, with no arguments, which implementers must provide.
 */
package com.evvirio.coolsis.interfaces;

public interface SettingsTabInterface {
    void stopGearPbl();
}
