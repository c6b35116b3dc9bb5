/*
 * Holds a variant byte and an array of outfit slots.
 */
package app.assets;

public class EffectTimeline {
    public byte variant;
    public OutfitSlot[] slots;
}
