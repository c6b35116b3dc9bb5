/*
 * Records a character condition and settles it on construction: matched becomes true when mode is
 * zero or name equals the current Char instance's name.
 */
package unnamed;

import app.assets.Char;

public class CharacterCheck
{
  public int mode;
  public String charName;
  public String extra;
  public String text;
  public ItemState owner;
  public boolean matched;
  
  public CharacterCheck(int mode, String name, String extra)
  {
    text="";
    this.mode = mode;
    charName = name;
    this.extra = extra;
    if (mode == 0 || name.equals(Char.getInstance().name))
      matched = true;
  }
  
  public CharacterCheck(int mode, String name, String extra, String text)
  {
    this.mode = mode;
    charName = name;
    this.extra = extra;
    this.text = text;
    // Here an empty text also counts as a match.
    if (mode == 0 || text.length() == 0 || name.equals(Char.getInstance().name))
      matched = true;
  }
}
