/*
 * Holds stride, layer, slot, active flag and extension for one outfit entry.
 */
package app.assets;

public class OutfitSlot {
    public short stride;
    public byte layer;
    public byte slot;
    public boolean active;
    public byte extension;
}
