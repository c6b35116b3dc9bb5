/*
 * Builds a luck dialog that reads a list of items from a server packet and shows them in a grid of
 * cells. The constructor reads a count and that many items, then an optional mode byte, which it
 * reconciles with the mode held on the game screen. positionItem dispatches on the widget depth.
 * The luck button sends a service command chosen by the mode, the play-again button clears the
 * selection, and a grid click opens a tooltip beside the cell. setState records a target item and
 * swaps which button is enabled, and render makes a frame blink around the first matching item.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.DataStreamReader;
import app.assets.GamePacket;
import app.assets.TextRenderer;

import java.util.Vector;

public class CloneScreen extends BaseDialog {
    private SizedButton luckButton;
    private SizedButton playAgainButton;

    /**
     * Mode 1 selects one service command for the luck button and any other value selects the
     * other; the constructor overwrites it with the game screen's template id.
     */
    private byte mode = (byte)0;



    private AuraAnimationTable[] slots;
    private ItemSlot2 grid;
    private int columns = (int)0;
    /**
     * Holds -1 when nothing is selected; render compares it with each item's frameCount, which
     * holds the item's position in the packet.
     */
    private int selectedIndex = (int)-1;
    @Override
    public final void onTimer(int code) {
    }

    @Override
    public final void onEvent(int eventCode, Object source, InputEvent input) {
    }

    @Override
    public final void positionItem(AnchoredBox widget, int eventCode, int value) {
        super.positionItem(widget, eventCode, value);
        switch (widget.depth) {
            case 100:
                try {
                    // A send failure is swallowed, so the click has no visible effect.
                    GamePacket packet = GamePacket.createServiceCommand((byte)((this.mode == 1) ? -86 : -85));
                    packet.send();
                }
                catch (Exception e) {}
                return;

            case 101:
                // Clearing the target stops the render blink, and the buttons swap back from the
                // state setState leaves.
                this.selectedIndex = (int)-1;
                this.columns = 0;
                this.luckButton.setEnabled(false);
                this.playAgainButton.setEnabled(true);
                return;
            case 5001:
                PagedView view = widget.anchor;
                int pending = view.pendingAction;
                this.grid.pendingAction = -1;
                // The pending value is written back after the grid's is cleared, so it survives
                // even when the anchor is the grid itself.
                view.pendingAction = pending;
                if (pending >= 0 && pending < this.slots.length) {
                    AuraAnimationTable item = this.slots[pending];
                    SceneRenderer2 tooltip = null;

                    if (item != null) {
                        int cellIndex = ((ItemSlot2)view).pendingAction;
                        // A slot index in range can still fall outside the grid's cells; then the
                        // tooltip is cleared.
                        if (cellIndex < 0 || cellIndex >= ((ItemSlot2)view).columnCount * ((ItemSlot2)view).rowCount) {
                            tooltip = null;
                        }

                        else {
                            ((ItemSlot2)view).commitPending();
                            int index = ((ItemSlot2)view).pendingAction;
                            int col = index % ((ItemSlot2)view).columnCount;
                            int row = index / ((ItemSlot2)view).columnCount;
                            int px = col;
                            // Scroll shifts rows in this orientation and columns in orientation 0,
                            // and a negative scroll counts as 0.
                            int py = row - ((((ItemSlot2)view).scrollPos >= 0) ? ((ItemSlot2)view).scrollPos : 0);
                            if (((ItemSlot2)view).orientation == (byte)0) {
                                px = col - ((((ItemSlot2)view).scrollPos >= 0) ? ((ItemSlot2)view).scrollPos : 0);
                                py = row;
                            }
                            int size = ((ItemSlot2)view).cellSize;
                            // The tooltip starts one cell to the right. For example, with 6
                            // columns and a cell size of 32, index 14 gives col 2 and row 2, so cx
                            // is view.cx + 96; a vertical scroll of 1 gives cy = view.cy + 32.
                            int cx = ((ItemSlot2)view).cx + px * size + size;
                            int cy = ((ItemSlot2)view).cy + py * size;
                            tooltip = DialogOptionsRenderer.createItemTooltip(this, cx, cy, size, item);
                        }
                    }

                    this.tooltip = tooltip;
                }
                return;

            default:
                return;
        }
    }

    public CloneScreen(Screen2 screen, GamePacket packet) {
        try {
            this.resources = screen;
            this.resizeAndCenter(208, 200);
            this.isSelectedFlag = false;


            this.luckButton = this.createRightButton(Caption.luck, 100);


            this.playAgainButton = this.createLeftButton(Caption.playAgain, 101);
            this.playAgainButton.setEnabled(true);

            // A negative count makes the array allocation throw, and the outer catch then leaves
            // the later fields unset.
            short count = packet.reader.stream.readShort();
            this.slots = new AuraAnimationTable[count];

            for (int i = 0; i < this.slots.length; ++i) {
                AuraAnimationTable item = new AuraAnimationTable();
                item.load(packet);
                // Remembers the slot's packet order, which setState's first argument is matched
                // against.
                item.frameCount = i;
                this.slots[i] = item;
            }

            this.grid = new ItemSlot2((byte)1, 9, this.getHeaderHeight() + 5, 192, 128, 32, 6, 4);

            // Preset to -1 so that a packet without a trailing byte counts as carrying no mode.
            this.mode = -1;

            try {
                DataStreamReader reader = packet.reader;
                if (reader != null && reader.stream.available() > 0) {
                    this.mode = packet.reader.stream.readByte();
                }
            } catch (Exception e) {
            }

            // A mode sent in the packet wins; otherwise a mode pending on the game screen is taken over.
            GameScreen gameScreen = GameScreen.getInstance();
            byte pendingMode = this.mode;
            // The assignment runs only when the packet mode is neither 0 nor 1. For example,
            // packet mode -1 and eventCode 1 store 1 and reset eventCode to -1. If both are -1,
            // templateId keeps its earlier value.
            if (pendingMode == 0 || pendingMode == 1 || (pendingMode = gameScreen.eventCode) != -1) {
                gameScreen.templateId = pendingMode;
                gameScreen.eventCode = -1;
            }

            this.mode = gameScreen.templateId;
        } catch (Exception e) {
        }
    }

    @Override
    public final Vector children() {
        Vector buttons = super.children();
        // The grid box is registered with code 5001, the value that positionItem's tooltip branch
        // handles.
        buttons.addElement(this.grid.createBox(5001, this));
        return buttons;
    }

    /**
     * The first argument is matched against an item's frameCount and the second against its
     * getLevel() in render.
     */
    public final void setState(int selectedIndex, int columns) {
        this.selectedIndex = selectedIndex;
        this.columns = columns;
        this.luckButton.setEnabled(true);
        this.playAgainButton.setEnabled(false);
    }

    @Override
    public final void onUpdate() {

    }

    @Override
    public final void render(Graphics2 g) {
        this.drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height, Caption.tryLuck, (byte)2, this.isSelectedFlag);
        int savedWidth = g.translateX;
        int savedHeight = g.translateY;
        // The origin moves to the header area for the caption text and is restored right after, so
        // the grid is drawn from the saved origin.
        this.saveRestoreTransform(g, this.cx + 12, this.cy + this.getHeaderHeight() - 10);
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, "", 0, 0, 0, -1, -16777216);
        this.saveRestoreTransform(g, savedWidth, savedHeight);
        this.paintItem(g, this.grid);
        int itemIndex = 0;
        boolean highlighted = false;

        for (int row = 0; row < this.grid.rowCount; ++row) {
            for (int col = 0; col < this.grid.columnCount; ++col) {
                AuraAnimationTable item;
                if (itemIndex < this.slots.length) {
                    item = this.slots[itemIndex];
                    DialogOptionsRenderer.drawItemSlotWithOverlay(g, col * this.grid.cellSize, row * this.grid.cellSize, item, row * this.grid.columnCount + col == this.grid.pendingAction, 0);
                } else {
                    DialogOptionsRenderer.drawItemSlotWithOverlay(g, col * this.grid.cellSize, row * this.grid.cellSize, (AuraAnimationTable)null, row * this.grid.columnCount + col == this.grid.pendingAction, 0);
                }

                // Only the first item that matches is framed. The frame shows when gameTick % 10
                // is 6 to 9, which makes it blink.
                if (!highlighted && itemIndex < this.slots.length) {
                    item = this.slots[itemIndex];
                    if (item.frameCount == this.selectedIndex && item.getLevel() == this.columns && DataCenter.getInstance().gameTick % 10 > 5) {
                        g.setColor(-2560);
                        int size = this.grid.cellSize;
                        g.drawRect(col * size, row * size, 28, 28);
                        highlighted = true;
                    }
                }

                ++itemIndex;
            }
        }

        this.renderItem(g);
    }
}
