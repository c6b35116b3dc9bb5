/*
 * Plain data holder for one character entry, with no behavior.
 */
package app.assets;

public class CharacterData {
    public short renderIndex;
    public short characterId;
    public byte mode;
    public short slot;
}
