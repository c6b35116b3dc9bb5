/*
 * Plain mutable record of a label and five integers, plus one shared SpriteStore.
 */
package unnamed;

public class SpriteState
{
    public static SpriteStore spriteInstance = new SpriteStore();

    public String labelText;
    public int indexValue;
    public int widthValue;
    public int heightValue;
    public int offsetValue;
    public int extension;

}
