/*
 * Plain data record for one tile cell, stored in TileMap's two-dimensional tiles array.
 */
package app.assets;

public class TileCell {
    public byte kind;
    public byte layer;
    public byte variant;
    public short width;
    public short height;
    public byte slot;
    public byte flags;
    public byte level;
}
