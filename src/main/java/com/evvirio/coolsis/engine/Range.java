/*
 * Zero-based start row and row count for one page, held in public mutable fields.
 */
package com.evvirio.coolsis.engine;

/**
 * A page of rows: the first row and how many rows follow it.
 */
public class Range {

    public int location;
    public int length;

    public Range(int location, int length) {
        this.location = location;
        this.length = length;
    }
}
