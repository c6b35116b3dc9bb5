/*
 * Runs a five-segment spinning wheel whose result comes from the server. Opening the dialog sends
 * packet -10, each button press sends -11, and read copies the reply into pending fields of the
 * open dialog. Pressing the button in the start or spin-again state starts a local animation at
 * full speed. onUpdate advances the angle every frame and begins slowing only once read has
 * supplied the target segment, then stops inside it. While the wheel is stopped, onUpdate copies
 * the pending round fields into the displayed ones, relabels the button and rebuilds up to eight
 * reward entries, which render splits across a left and a right bar.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class SpinRewardDialog extends BaseDialog {
    /**
     * Segment index the wheel must stop in, as sent by the server; it indexes resetSlotState, so
     * it must be 0 to 4. It is -1 while a spin waits for the reply, which keeps onUpdate from
     * slowing the wheel.
     */
    public int account;
    /**
     * Current wheel angle in degrees, passed to the rotated icon in render; onUpdate keeps it from
     * 0 to 359.
     */
    public int templateId = 0;
    /**
     * Spins left; when it is zero in the start state, the button stays disabled.
     */
    public int arcOffset;

    private SizedButton ownerRef;
    private boolean spinning;
    /**
     * Wheel speed in degrees per frame: 50 at spin start, lowered by 5 every fourth frame once a
     * target is known, never below 5.
     */
    private int attendancePoints = 50;
    private int frameCounter = 0;
    /**
     * Random margin subtracted from the angle in the stop test, so each spin stops at a different
     * depth into the target segment.
     */
    private int spinOffset = 0;
    private int rightMargin = 32;

    /**
     * Reward entries: indexes 0 to 3 show in the left bar and 4 to 7 in the right; entries past
     * the rewards the level earns are null.
     */
    private AuraAnimationTable[] itemSlot = new AuraAnimationTable[8];

    private ItemSlot2[] barLeft = new ItemSlot2[2];
    private int buttonHeight;
    private int buttonY;

    public int barWidth;
    /**
     * Round state from the last reply, held back until the wheel stops; barWidth is the copy that
     * the button and labels use.
     */
    public int cellHeight;
    /**
     * Five 72-degree ranges covering the wheel; onUpdate treats column and row as a segment's
     * lower and upper bound.
     */
    private CharPosition[] resetSlotState = new CharPosition[]{new CharPosition(this, 0, 72), new CharPosition(this, 73, 144), new CharPosition(this, 145, 216), new CharPosition(this, 217, 288), new CharPosition(this, 289, 360)};

    /**
     * The displayed level (bossWrappedLines) and element index (fallbackIndex) are copied from
     * active and animatedSlot only while the wheel is stopped, so a spin does not reveal them
     * early.
     */
    public int bossWrappedLines;
    public int fallbackIndex;
    public int animatedSlot;
    public int active;

    public SpinRewardDialog(Screen2 owner) {
        this.state = 1;
        this.resources = owner;
        this.isSelectedFlag = false;
        this.setSize(250, 230);
        this.buttonHeight = 84;
        this.buttonY = this.getHeaderHeight() + 75;
        // Action 1001 routes presses of this button to positionItem.
        this.ownerRef = this.addButton(this.width / 2 - 30, this.height - 36, Caption.blessingActions[1], this, 1001, -8);
        int leftSize = this.rightMargin;
        this.barLeft[0] = new ItemSlot2((byte)1, 14, this.getHeaderHeight() + 22, leftSize, leftSize * 4, leftSize, 4, 1);
        int rightSize = this.rightMargin;
        this.barLeft[1] = new ItemSlot2((byte)1, this.width - 15 - this.rightMargin, this.getHeaderHeight() + 22, rightSize, rightSize * 4, rightSize, 4, 1);
        (new GamePacket((byte)-10)).send();
    }

    /**
     * The blessing's state (-10 when the dialog opens, -11 after a spin or a claim): byte spins
     * left, byte the segment of resetSlotState the wheel stops in (-1 none), byte the round's state
     * (0 start, 1 spin again, 2 claim the reward), byte the element accumulated (elementTemplates),
     * byte the accumulation level. The open dialog takes it; the round's fields show once the wheel
     * has stopped (onUpdate).
     */
    public static void read(GamePacket p) {
        // Only the first SpinRewardDialog among the open windows takes the data; if none is open,
        // the packet's bytes are left unread.
        Vector windows = DataCenter.getInstance().currentScreen.SessionFlags;
        for (int i = 0; i < windows.size(); i++) {
            if (windows.elementAt(i) instanceof SpinRewardDialog dialog) {
                dialog.arcOffset = p.readByte();
                dialog.account = p.readByte();
                dialog.cellHeight = p.readByte();
                dialog.animatedSlot = p.readByte();
                dialog.active = p.readByte();
                return;
            }
        }
    }

    @Override
    public final void render(Graphics2 g) {
        super.drawDialog(g, this.cx, this.cy, this.width, this.height, Caption.blessingActions[0], (byte)2);
        g.rotateByAngle = true;
        // The wheel icon is drawn with rotateByAngle set and templateId passed in; the flag is
        // reset so the second icon is drawn unrotated on top.
        ImageDrawer.drawIcon(g, 306, this.templateId, (this.width - 8) / 2 + 4, this.getHeaderHeight() + 85, 3);
        g.rotateByAngle = false;
        ImageDrawer.drawIcon(g, 301, 0, (this.width - 8) / 2 + 4, this.getHeaderHeight() + 88, 33);
        TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, Caption.spinCountLabel + this.arcOffset, 15, this.height - 40, 0, -1);
        // The element and level lines appear only in state 1 or 2.
        if (this.barWidth > 0) {
            TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, Caption.accumulatedValueLabel + DataCenter.getInstance().elementTemplates[this.fallbackIndex].name, 15, this.height - 28, 0, -1);
            TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, Caption.accumulationLevelLabel + this.bossWrappedLines, 15, this.height - 16, 0, -1);
        }

        int index;
        this.paintItem(g, this.barLeft[0]);
        for(index = 0; index < this.barLeft[0].pageIndex; ++index) {
            DialogOptionsRenderer.drawItemSlotNoBg(g, 2, this.barLeft[0].itemsPerPage * index + 1, this.itemSlot[index], index == this.barLeft[0].pendingAction, Caption.rewards);
        }
        this.renderItem(g);

        this.paintItem(g, this.barLeft[1]);
        for(index = 0; index < this.barLeft[1].pageIndex; ++index) {
            // The right bar reads itemSlot from index 4 on, matching the +4 that positionItem uses
            // for its tooltips.
            DialogOptionsRenderer.drawItemSlotNoBg(g, 2, this.barLeft[1].itemsPerPage * index + 1, this.itemSlot[index + 4], index == this.barLeft[1].pendingAction, Caption.rewards);
        }
        this.renderItem(g);

        super.saveRestoreTransform(g, this.cx + 4, this.cy + this.getHeaderHeight());
    }

    @Override
    public final void onTimer(int tick) {
    }

    @Override
    public final void onEvent(int action, Object data, InputEvent input) {
    }

    @Override
    public final void positionItem(AnchoredBox event, int x, int y) {
        switch (event.depth) {
            case 1001:
                // In state 0 or 1 a press starts a spin; in state 2 (claim) it only sends the
                // request.
                if (this.barWidth < 2) {
                    this.spinning = true;
                    this.attendancePoints = 50;
                    this.templateId = 0;
                    // Clearing the target keeps the wheel at full speed until read supplies the
                    // new segment.
                    this.account = -1;
                    this.spinOffset = Utlis.nextInt(5, 50);
                    ItemSlot2 leftBar = this.barLeft[0];
                    this.barLeft[1].pendingAction = -1;
                    leftBar.pendingAction = -1;
                }

                (new GamePacket((byte)-11)).send();
                break;
            // Selecting in one bar clears the other bar's selection, so only one item is
            // highlighted; the tooltip uses the selected bar's entry.
            case 5001:
                this.barLeft[1].pendingAction = -1;
                if (event.anchor.pendingAction >= 0) {
                    this.tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(event, this, this.itemSlot[this.barLeft[0].pendingAction]);
                }
                break;
            case 5002:
                this.barLeft[0].pendingAction = -1;
                if (event.anchor.pendingAction >= 0) {
                    this.tooltip = DialogOptionsRenderer.createItemTooltipFromEvent(event, this, this.itemSlot[this.barLeft[1].pendingAction + 4]);
                }
        }

    }

    @Override
    public final Vector children() {
        // Adds both bars as clickable boxes with actions 5001 and 5002, which positionItem
        // handles.
        Vector buttons = super.children();
        buttons.addElement(this.barLeft[0].createBox(5001, this));
        buttons.addElement(this.barLeft[1].createBox(5002, this));
        return buttons;
    }

    @Override
    public final void onUpdate() {
        int i;
        // Spin phase: the button stays disabled until the wheel stops.
        if (this.spinning) {
            this.ownerRef.disabled = true;
            ++this.frameCounter;
            int speed = this.attendancePoints;
            this.templateId += speed;
            // Resetting to 0 drops any overshoot, for example 350 + 50 = 400 becomes 0, not 40.
            if (this.templateId >= 360) {
                this.templateId = 0;
            }

            // every fourth frame the wheel slows down; once at minimum speed it stops inside the target segment
            if (this.frameCounter % 4 == 0 && this.account >= 0) {
                if ((this.attendancePoints -= 5) < 5) {
                    this.attendancePoints = 5;
                    CharPosition segment = this.resetSlotState[this.account];
                    i = this.templateId;
                    // Speed reaches the floor of 5 on the tenth slowdown, since 50 minus 10 times
                    // 5 would be 0; from then on this test runs every fourth frame, 20 degrees
                    // apart. Example: target 2 gives segment 145 to 216, and with spinOffset 20
                    // the wheel stops at the first check where the angle is from 165 to 216.
                    if (i - this.spinOffset >= segment.column && i <= segment.row) {
                        this.spinning = false;
                    }
                }
            }
        } else {
            // This phase runs every frame while stopped, so values from read appear as soon as the
            // wheel halts.
            this.fallbackIndex = this.animatedSlot;
            this.bossWrappedLines = this.active;
            this.barWidth = this.cellHeight;
            this.ownerRef.disabled = false;
            switch (this.barWidth) {
                case 0:
                    this.ownerRef.priceText = Caption.start;
                    if (this.arcOffset == 0) {
                        this.ownerRef.disabled = true;
                    }
                    break;
                case 1:
                    this.ownerRef.priceText = Caption.spinAgain;
                    break;
                case 2:
                    this.ownerRef.priceText = Caption.claimReward;
            }

            Vector rewards = new Vector();
            int level;
            // Rewards grow with the level. Level 1 gives one entry carrying the level, level 2
            // adds three more, and each level from 3 to 6 adds one more, so level 6 or above fills
            // all eight slots. Level 3, for example, gives five entries: four in the left bar and
            // one in the right.
            if (this.bossWrappedLines > 0) {
                level = this.bossWrappedLines;
                rewards.add(new AuraAnimationTable(164, true, level));
            }

            if (this.bossWrappedLines > 1) {
                rewards.add(new AuraAnimationTable(364, true));
                rewards.add(new AuraAnimationTable(265, true));
                rewards.add(new AuraAnimationTable(4, true));
            }

            if (this.bossWrappedLines > 2) {
                rewards.add(new AuraAnimationTable(217, false));
            }

            if (this.bossWrappedLines > 3) {
                rewards.add(new AuraAnimationTable(218, false));
            }

            if (this.bossWrappedLines > 4) {
                rewards.add(new AuraAnimationTable(219, false));
            }

            if (this.bossWrappedLines > 5) {
                rewards.add(new AuraAnimationTable(7, false));
            }

            // Slots beyond the list are set to null, so entries left over from an earlier, higher
            // level do not linger.
            for(i = 0; i < this.itemSlot.length; ++i) {
                if (i >= rewards.size()) {
                    this.itemSlot[i] = null;
                } else {
                    this.itemSlot[i] = (AuraAnimationTable)rewards.elementAt(i);
                }
            }
        }

    }
}
