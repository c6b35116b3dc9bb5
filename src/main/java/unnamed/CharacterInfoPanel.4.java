package unnamed;

import com.listener.IKeyboard;
import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Utlis;

import java.io.IOException;
import java.util.Vector;

/**
 * Character-info panel that renders a preview of the selected character
 * and builds the caption text for its skills.
 */
public class CharacterInfoPanel extends BasePanel implements IKeyboard {

    private Vector entries;
    public int[] positionData = new int[20];
    public Char character2;
    public Char character;
    public int centerX;

    private void renderPreview(Graphics2 g, Item[] items) {
        Item[] previewItems = items;
        if (this.character2 != null && items != null) {
            // Slot 20 is left out of the preview
            if (items.length > 20 && items[20] != null) {
                // Cloning lets slot 20 be hidden in the preview without writing null into the
                // caller's array; when slot 20 is empty no copy is made.
                previewItems = (Item[]) items.clone();
                previewItems[20] = null;
            }
            int x = this.headerBar.getHeaderHeight() + 3;
            int y = this.getHotkeyOffset() + 3;
            int w = this.width - x - 6;
            int h = this.height - y - 6;
            int centre = this.computeCenterX();
            Vector vector = this.character2.buildRenderList(previewItems, false);
            // Alternates between 0 and 1 every 8 ticks: ticks 0-7 give 0, ticks 8-15 give 1.
            int dir = DataCenter.getInstance().gameTick / 8 % 2;
            // The state is restored in finally so the clip set below does not stay on the shared
            // graphics if rendering throws.
            Graphics2.State savedState = g.getBasePanel();
            try {
                g.setClip(x, y, w, h);
                // The animation frame advances only on every fourth tick.
                if (DataCenter.getInstance().gameTick % 4 == 0) {
                    this.character2.updateAnimationFrame();
                }
                this.character2.renderCharacterPreview(g, centre, 123, vector, dir, this.character2.renderAnimationFrame, false, previewItems);
            } finally {
                g.restore(savedState);
            }
            byte[] raw = CharRenderUtil.baseFrameData;
            byte[] previewBytes = CharRenderUtil.getMovementFrameData(this.character2.movementAnimationType);
            // Uses the same baseline of 123 as the preview drawing so the labels sit over the
            // drawn sprite.
            int bottomY = CharRenderUtil.computeLabelOffset(vector, raw, previewBytes, null, dir, this.character2.renderAnimationFrame, this.character2.height) + 123;
            this.character2.renderPreviewOverheadLabels(g, centre,
                    CharRenderUtil.toLabelY(bottomY, CharRenderUtil.formatName(this.character2.name)),
                    previewItems);
        }
    }

    private boolean isSpecialCharacter() {
        return this.character2 != null && (this.character2.elementId == 1 || this.character2.elementId == 5 || this.character2.elementId == 6);
    }

    private void sendCharacterNameRequest() throws IOException {
        new GamePacket((byte)-95).send();
        GamePacket packet = new GamePacket((byte)63);
        packet.writeUTF(this.character.name);
        packet.send();
    }

    private String buildCaptionText(int index) {
        SkillEntry data;
        // The index is read only in list mode 0; otherwise it is ignored.
        if (this.listMode == 0) {
            data = (SkillEntry) this.entries.elementAt(index);
        } else {
            data = this.selectedSkill;
        }
        Vector captionElements = new Vector();
        captionElements.addElement("c#moc" + data.deviceId);
        if (data.label != null && data.label.length() > 0) {
            captionElements.addElement(data.label);
        }

        captionElements.addElement("c#green" + Caption.automaticSupport);
        // The level is shown one-based, so a sampleRate of 0 displays as 1.
        captionElements.addElement("c#yellow" + Caption.skillLevelLabel + (data.sampleRate + 1));
        this.collectSkillNames(captionElements, data);
        Vector captionLines = new Vector();

        for(int i = 0; i < captionElements.size(); ++i) {
            String value = String.valueOf(captionElements.elementAt(i));
            // Only the first element gets group type 0; all later ones get type 1.
            captionLines.add(i == 0 ? new ElementGroup(0, value) : new ElementGroup(1, value));
        }

        ElementGroup[] captionLineArray = new ElementGroup[captionLines.size()];
        String captionText = "";

        for(int i = 0; i < captionLines.size(); ++i) {
            captionLineArray[i] = (ElementGroup)captionLines.elementAt(i);
            captionText = captionText + captionLineArray[i].text;
            // There is no separator after the last line, so three lines are joined by two CRLFs.
            if (i < captionLineArray.length - 1) {
                captionText = captionText + "\r\n";
            }
        }

        return captionText;
    }

    private static void sendCommand(int cmdId) {
        try {
            GamePacket packet = new GamePacket((byte)-120);
            packet.writeByte(-18);
            packet.writeShort(cmdId);
            packet.send();
        } catch (Exception e) {
            Utlis.println(e);
        }

    }
}
