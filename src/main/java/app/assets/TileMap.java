/*
 * Map with an origin position and a two-dimensional array of TileCell entries.
 */
package app.assets;

public class TileMap {
    public int originX;
    public int originY;
    public TileCell[][] tiles;
    public short stride;
}
