package unnamed;

import app.assets.DataCenter;

/**
 * A party member (CharNameList.read): portraitId the character id, portraitName the name,
 * templateIndex the portrait template, templateKind the class, portraitSize the level,
 * portraitVisible whether the member is online.
 */
public class Portrait {
    public short portraitSize;
    public short portraitX;
    public short portraitY;

    public byte portraitFlags;
    public boolean portraitLocked;
    public int portraitId;

    public boolean portraitVisible;
    public short portraitAlpha;
    public short portraitScale;
    public byte templateKind;
    public int portraitTime;
    public byte templateIndex;

    public String portraitName;

    /**
     * Reads the portrait's image id from the shared template table, not this object's
     * templateKind field; a negative templateIndex throws out of range.
     */
    public final int getTemplateKind() {
        return DataCenter.getInstance().portraitTemplates[templateIndex];
    }
}
