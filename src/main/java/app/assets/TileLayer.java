/*
 * Data for one tile layer: a two-dimensional short grid with display flags and offsets.
 */
package app.assets;

public class TileLayer {
    public short[][] grid;
    public byte tint;
    public boolean visible;
    public boolean dirty;
    public byte slot;
    public byte layer;
    public byte variant;
    public short[] offsets;
}
