/*
 * Fills a caller's Vector with EquipRender objects obtained by calling copy() on the DataCenter
 * singleton's characterData entries for each id in characterIds. The three variants differ only in
 * which fields they set on each object: hue and scale, a zero peak, or phase and alpha.
 */
package app.assets;

import java.util.Vector;

public class CharacterRenderList {
    public short[] characterIds;

    public void addToRenderListWithHue(Vector vec, int hue) {
        addToRenderListWithHue(vec, hue, 1.0f);
    }

    public void addToRenderListWithHue(Vector vec, int hue, float hueScale) {
        // Any exception, such as a null characterIds or an id outside characterData, silently ends
        // the loop, and objects already added stay in vec.
        try {
            // Ids are walked last to first, so ids {3, 7} append 7 and then 3.
            for (int i = characterIds.length - 1; i >= 0; i--) {
                short id = characterIds[i];
                EquipRender obj = DataCenter.getInstance().characterData[id].copy();
                obj.peak = hue;
                obj.scale = hueScale;
                vec.addElement(obj);
            }
        } catch (Exception ignored) {
        }
    }

    public void addToRenderList(Vector vec) {
        try {
            for (int i = characterIds.length - 1; i >= 0; i--) {
                short id = characterIds[i];
                EquipRender obj = DataCenter.getInstance().characterData[id].copy();
                obj.peak = 0;
                vec.addElement(obj);
            }
        } catch (Exception ignored) {
        }
    }

    public void addToRenderListWithColorize(Vector vec, int hue, float saturation) {
        try {
            for (int i = characterIds.length - 1; i >= 0; i--) {
                short id = characterIds[i];
                EquipRender obj = DataCenter.getInstance().characterData[id].copy();
                obj.phase = hue;
                obj.alpha = saturation;
                vec.addElement(obj);
            }
        } catch (Exception ignored) {
        }
    }
}
