package unnamed;
import app.assets.DataCenter;
import app.assets.Utlis;

import java.util.Vector;

public class Accumulator extends MapEntity {

    @Override
    public void render(Graphics2 g) {
        // Nothing is drawn or flushed during a quest dialogue, at levelCap 2, or when errorCode is
        // positive.
        if (!Utlis.isQuestDialogueActive() && levelCap != 2 && errorCode <= 0) {
            if (baseRating == 8) {
                // With baseRating 8, the size is reloaded from the template on every render.
                width = pickMobTemplate().shadowEffect;
                height = pickMobTemplate().cache;
            }
            // Returning here skips the alpha reset and flush at the end.
            if (status == 4 || status == 6 || pickMobTemplate().caption == null) {
                return;
            }
            if (levelCap == 1) {
                g.setPriority(40);
            }
            // direction must index caption, and a negative byte throws.
            ArrayHolder holder = pickMobTemplate().caption[direction];
            // Only one command is set: locked outranks checkedState, which outranks the other two
            // flags.
            if (locked) {
                g.setCommand(-1090781674);
            } else if (checkedState) {
                g.setCommand(-592300170);
            } else if (hasSecondaryFrame || dirty) {
                g.setCommand(-263996674);
            }
            for (int i = 0; i < holder.items.length; i++) {
                short objId = holder.items[i].frame;
                int x;
                int y;
                short angle;
                // Every item is replaced by the same fixed frame at (baseOffset, baseX), and item
                // offsets are ignored.
                if (facingDirection > 0) {
                    // alternate between two frames every six ticks
                    if (DataCenter.getInstance().gameTick % 12 > 6) {
                        objId = 5088;
                    } else {
                        objId = 3920;
                    }
                    x = baseOffset;
                    y = baseX;
                    angle = 0;
                    Renderer.drawSlot(g, objId, angle, x, y, 33);
                } else if (isSpecialState() && status == 5) {
                    // step grows with frameIndex and is capped at 48
                    int step = frameIndex / 4 * 15;
                    // frameIndex 12 gives 3 * 15 = 45, while 16 gives 60, clamped to 48. Because
                    // the division comes first, 0 to 3 give 0.
                    int level = step > 48 ? 48 : step;
                    short rotationAngleAlt;
                    int drawX;
                    // Facing right mirrors the item by subtracting offsetX and using the alternate
                    // angle.
                    if (isFacingRight()) {
                        rotationAngleAlt = Utlis.getRotationAngleAlt(holder.items[i].caption);
                        drawX = cx - holder.items[i].offsetX;
                    } else {
                        rotationAngleAlt = Utlis.getRotationAngle(holder.items[i].caption);
                        drawX = holder.items[i].offsetX + cx;
                    }
                    Renderer.drawSlotStaged(g, objId, rotationAngleAlt, drawX,
                            cy + holder.items[i].offsetY, level);
                } else {
                    if (isFacingRight()) {
                        angle = Utlis.getRotationAngleAlt(holder.items[i].caption);
                        x = cx - holder.items[i].offsetX;
                    } else {
                        angle = Utlis.getRotationAngle(holder.items[i].caption);
                        x = holder.items[i].offsetX + cx;
                    }
                    y = cy + holder.items[i].offsetY;
                    Renderer.drawSlot(g, objId, angle, x, y, 33);
                }
            }
            g.alpha = 1.0F;
            g.flush();
        }
    }

    public byte baseRating;
    public int facingDirection;
    public int levelCap;
    public byte direction;
    private boolean dirty;
    public int errorCode;
    private boolean checkedState;
    private boolean hasSecondaryFrame;
    public short baseX;
    public short baseOffset;
    public short frameIndex = 0;
    private final Vector pending = new Vector<>(0);
}
