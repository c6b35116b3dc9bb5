/*
 * Mutable holder of one byte kind and three short values x, y, z.
 */
package unnamed;

public class RenderState {
    public byte kind;
	public short x;
	public short y;
	public short z;
}
