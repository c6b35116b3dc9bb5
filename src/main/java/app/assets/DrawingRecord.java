package app.assets;

import unnamed.ArrayHolder;

/** A drawing made of parts (TableBuilder keeps those whose parts all name a metric). */
public class DrawingRecord {
    public ArrayHolder[] entries;
    /** The record's id. */
    public short seventhShort;
}
