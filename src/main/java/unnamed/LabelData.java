/*
 * Bundles a label's text, renderer style and index with its owning message log; limit is set to 50
 * on construction.
 */
package unnamed;

import app.assets.TextRenderer;

class LabelData {
    private MessageLog parent;
    public TextRenderer style;
    public String text;
    public int index;
    public int limit;

    public LabelData(MessageLog me, String text, TextRenderer tr, int index) {
        this.parent = me;
        this.style = tr;
        this.text = text;
        this.index = index;
        limit = 50;
    }

}
