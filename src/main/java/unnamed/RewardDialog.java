/*
 * Shows reward rules text in a scrollable paged block with a claim button. The constructor reads
 * one int from the packet, and render formats it into the first wrapped line. Pressing the button,
 * box depth 1000, sends a service command.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class RewardDialog extends BaseDialog {

    private String lines[];
    private PagedView textBlock;
    private int lastValue = 0;

    @Override
    public final void onEvent(int id, Object embedded, InputEvent input) {
    }

    @Override
    public final void onEvent(int id) {
    }

    @Override
    public final void positionItem(AnchoredBox box, int mouseX, int mouseY) {
        super.positionItem(box, mouseX, mouseY);
        int id = box.depth;
        // Only the claim button created with id 1000 triggers an action; other boxes get just the
        // base positioning.
        switch (id) {
            case 1000:
                try {
                    GamePacket.createServiceCommand((byte) -83).send();
                } catch (Exception e) {
                    Utlis.println(e);
                }
                break;
        }
    }

    public RewardDialog(Screen2 parent, GamePacket data) {
        try {
            this.state = 2;

            this.resources = parent;
            this.resizeAndCenter(280, 160);
            createRightButton(Caption.claimReward, 1000);
            // The value read here is substituted into the first line on every render.
            lastValue = data.readInt();
            lines = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, Caption.topUpRewardRules, this.width - 35);

            // Rows are 14 pixels tall, matching the step used in render, and the row count equals
            // the wrapped line count.
            textBlock = new PagedView((byte) 1, 15, 14, this.width - 35, 112, 14, lines.length);

        } catch (Exception e) {
        }

    }

    @Override
    public final Vector children() {
        Vector v = new Vector();
        v.addElement(textBlock.createBox(1010, this));
        return v;
    }

    @Override
    public final void onUpdate() {
        textBlock.clampScroll();
    }

    @Override
    public final void render(Graphics2 G) {

        drawDialogFrameSimple(G, 0, 0, this.width, this.height, 80, 55, 56);

        paintItem(G, textBlock);
        for (int ofs = 0; ofs < lines.length; ofs++) {
            if (!textBlock.isRowVisible(ofs)) {
                continue;
            }
            // the first line carries the placeholder for the formatted value
            TextRenderer.drawTextSimple(TextRenderer.regularRenderer, G, ofs == 0 ? Utlis.replaceAll(lines[ofs], (Utlis.numberFormat(lastValue))) : lines[ofs], 0, 5 + ofs * 14, 0, -1);
        }
        renderItem(G);
    }
}
