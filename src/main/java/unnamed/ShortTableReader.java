/*
 * Runs a card-flip dialog of 40 cards laid out in a grid and animated frame by frame. The cards
 * are built lazily in render, which also moves each card's posX/posY toward its
 * remainingSteps/moveDelay target. Picking a card, or letting the auto button pick one, needs an
 * item with template id 932 in the bag; it sends the index in a packet and draws every card onto
 * the chosen card's slot. Once needRefresh is true and movement has settled, the cards fan back
 * out showing the ids in savedIds. Retry flags every card, then after 100 ms discards the grid so
 * the next render rebuilds it.
 */
package unnamed;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Utlis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class ShortTableReader extends AbstractFlagBase {
    /**
     * Fresh templates (id 774) are made for every slot on every render, but a card takes one only
     * when it is first created.
     */
    private AuraAnimationTable[] auraTables = new AuraAnimationTable[40];
    /**
     * Null until the first render fills it; retry replaces it with a new all-null array so the
     * grid is rebuilt.
     */
    private ChatList[] entries = new ChatList[40];
    /**
     * True from a pick until the reveal, which needs it set and clears it.
     */
    private boolean selecting;
    /**
     * The picked card, or null when none is picked; while non-null, further picks are ignored.
     */
    private ChatList current;

    private int selectedIndex = 0;
    /**
     * Time after which render resets the dialog; zero means no reset is pending.
     */
    private long refreshDeadline;
    /**
     * This class only clears it; the reveal waits until it is true.
     */
    public boolean needRefresh;
    private int frameCount;

    /**
     * Doubling the current time puts it far in the future, so now minus it is negative and below
     * 200. Render then skips movement for every card that is not dirty until a pick sets a real
     * time.
     */
    private long lastActionTime = System.currentTimeMillis() << 1;

    /**
     * Read at reveal by index, one per card; every slot must hold a value by then, since
     * shortValue is called on each.
     */
    public Short[] savedIds = new Short[40];

    /**
     * Scans the bag for an item with template id 932; empty slots are skipped.
     */
    private static boolean hasTicket() {
        for (AuraAnimationTable item : Char.getInstance().bagItems) {
            if (item != null && item.templateId == 932) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the picked index as a byte after the code 102 in a type-122 packet. Any exception is
     * swallowed, so the dialog goes on whether or not the send worked.
     */
    private static void sendSelection(byte index) {
        try {
            GamePacket message = new GamePacket((byte) 122);
            message.writeByte(102);
            message.writeByte(index);
            message.send();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void onTimer(int id) {
    }

    @Override
    public final void onEvent(int id, Object otherData, InputEvent e) {
    }

    @Override
    public final void positionItem(AnchoredBox button, int x, int y) {
        // The button's depth carries its id: card buttons from children, or 9999, 10000 and 10001
        // for the auto, change and retry buttons.
        int id = button.depth;
        // card slots use button ids starting at 2907
        if (id >= 2907 && id < 9999) {
            // Without the ticket only the message is shown; nothing is sent and no state changes.
            if (!hasTicket()) {
                Screen2.showMessage("Bạn không có vé may mắn để tham gia", -65536);
                return;
            }
            if (current != null) {
                return;
            }
            changeButton.setVisible(true);
            autoButton.setVisible(true);
            // Indexes 0 to 39 map to the ids 2907 to 2946 that children assigns; the cast to byte
            // keeps those values.
            int index = id - 2907;

            sendSelection(((byte) index));

            current = entries[index];
            selectedIndex = index;
            selecting = true;
            lastActionTime = System.currentTimeMillis();

            // Gives every card, the chosen one included, the chosen card's slot as its target and
            // resets the stored distances to -1. Render then gathers the whole deck onto that
            // slot.
            for (int i = 0; i < entries.length; i++) {
                ChatList handler = entries[i];
                handler.targetX = -1;
                handler.targetY = -1;
                handler.remainingSteps = current.baseX;
                handler.moveDelay = current.baseY;
            }

        } else if (id == 9999) {
            if (!hasTicket()) {
                Screen2.showMessage("Bạn không có vé may mắn để tham gia", -65536);
                return;
            }
            if (current != null || !hasTicket()) {
                return;
            }

            changeButton.setVisible(true);
            autoButton.setVisible(true);
            // Picks a uniform random card index instead of a clicked one; the rest mirrors the
            // card-click branch.
            int index = Utlis.nextInt(entries.length);

            sendSelection(((byte) index));

            current = entries[index];
            selectedIndex = index;
            selecting = true;
            lastActionTime = System.currentTimeMillis();

            for (int i = 0; i < entries.length; i++) {
                ChatList handler = entries[i];
                handler.targetX = -1;
                handler.targetY = -1;
                handler.remainingSteps = current.baseX;
                handler.moveDelay = current.baseY;
            }

        } else if (id == 10000) {
            changeButton.setVisible(true);
            // Two lists over the same cards; removing a random card from each pairs every card
            // with exactly one other card's current position, so positions are permuted rather
            // than duplicated.
            List<ChatList> handlers1 = new ArrayList<>(Arrays.asList(entries));
            List<ChatList> handlers2 = new ArrayList<>(Arrays.asList(entries.clone()));

            while (handlers1.size() > 0 && handlers2.size() > 0) {
                int n1 = Utlis.nextInt(handlers1.size());
                int n2 = Utlis.nextInt(handlers2.size());

                ChatList handler1 = handlers1.remove(n1);
                ChatList handler2 = handlers2.remove(n2);

                handler1.targetX = -1;
                handler1.targetY = -1;
                // The partner's position becomes this card's move target and its new base. Dirty
                // makes render draw the slot at the moving position and step it with the fixed 200
                // ms divisor.
                int cx = handler1.remainingSteps = handler2.posX;
                int cy = handler1.moveDelay = handler2.posY;
                handler1.baseX = cx;
                handler1.baseY = cy;
                handler1.dirty = true;

            }
        } else if (id == 10001) {
            // Arms a reset 100 ms later; until then, active cards draw faded and spinning in
            // render.
            this.refreshDeadline = System.currentTimeMillis() + 100L;
            for (ChatList handler : entries) {
                handler.hitCount = 0;
                handler.active = true;
            }
        }
    }

    @Override
    public final Vector children() {
        // Adds one clickable 35 by 35 box per created card at its base position, with id 2907 plus
        // its index; before the first render no card boxes exist.
        Vector buttons = super.children();

        int x, y;

        for (int i = 0; i < entries.length; i++) {
            ChatList handler = entries[i];
            if (handler != null) {
                buttons.add(new AnchoredBox(2907 + i, x = handler.baseX, y = handler.baseY, x + 35, y + 35, null, this));
            }
        }
        return buttons;
    }

    private SizedButton autoButton;
    private SizedButton changeButton;
    private SizedButton retryButton;

    public ShortTableReader(Screen2 last) {
        super();
        // The 320 by 240 size sets the width that render uses to lay out the grid.
        resizeAndCenter(320, 240);

        resources = last;

        isSelectedFlag = false;

        state = 2;

        // Buttons sit at 87% of the height. Auto and change are hidden until used; retry starts
        // visible.
        autoButton = this.addButton(width / 2 - 120, height * 87 / 100, "Tự Lật", this, 9999, -8);
        changeButton = this.addButton(width / 2 - 30, height * 87 / 100, "Thay Đổi", this, 10000, -8);
        retryButton = this.addButton(width / 2 + 60, height * 87 / 100, "Thử Lại", this, 10001, -8);
        retryButton.setVisible(true);
    }

    @Override
    public final void render(Graphics2 g) {
        int cols;
        int cx, cy;

        drawDialogWithOptions(g, this.cx, this.cy, width, height, "Lật hình", (byte) 2, isSelectedFlag);

        for (int i = 0; i < auraTables.length; i++) {
            auraTables[i] = new AuraAnimationTable(774);
            auraTables[i].byteLimit = 0;
            auraTables[i].randomTurn = true;

        }
        // With a width of 320: 320*90/100 = 288, and 288/35 = 8 columns, so 40 cards fill 5 rows.
        cols = width * 90 / 100 / 35;
        for (int i = 0; i < entries.length; i++) {
            if (entries[i] == null) {
                entries[i] = new ChatList();
                ChatList handler = entries[i];

                handler.template = auraTables[i];
                // The left margin is 6 plus half of 10% of the width. At width 320, card 9 lands
                // at column 1, row 1: x = 35+6+16 = 57, y = 35+35 = 70.
                cx = i % cols * 35 + 6 + width * 10 / 100 / 2;
                cy = i / cols * 35 + 35;
                handler.posX = cx;
                handler.posY = cy;
                handler.baseX = cx;
                handler.baseY = cy;
            }
        }

        frameCount++;

        ChatList choosedHandler = current;
        for (int i = 0; i < entries.length; i++) {
            ChatList handler = entries[i];
            // A card that has no pending target jitters by ±1 during 6 of every 40 frames
            // (frameCount%40 from 0 to 5); otherwise shake is 0.
            if (handler.remainingSteps <= 0 && handler.moveDelay <= 0 && frameCount % 40 <= 5) {
                handler.shake = new Random().nextBoolean() ? -1 : 1;
            } else {
                handler.shake = 0;
            }

            // A card that is not dirty draws its slot background at its fixed base while only its
            // icon follows posX/posY.
            if (handler.dirty) {
                DialogOptionsRenderer.drawItemSlotNoBg(g, handler.posX, handler.posY, null, false);
                ImageHelper.drawScaled(g, -5, 0, handler.posX + 2, handler.posY + 2, 25, 25);
            } else {
                DialogOptionsRenderer.drawItemSlotNoBg(g, handler.baseX, handler.baseY, null, false);
                ImageHelper.drawScaled(g, -5, 0, handler.baseX + 2, handler.baseY + 2, 25, 25);
            }

        }

        if (choosedHandler != null && selecting) {
            DialogOptionsRenderer.drawItemSlotNoBg(g, choosedHandler.posX + choosedHandler.shake, choosedHandler.posY + choosedHandler.shake, null, true);
            ImageHelper.drawScaled(g, -5, 0, choosedHandler.posX + choosedHandler.shake + 2, choosedHandler.posY + choosedHandler.shake + 2, 25, 25);
        }

        // Speed divisor carried from card to card: it starts at 300, drops to 50 once a revealed
        // card is met, and is overwritten by each card's stepDelay at the end of its pass.
        long delay = 300;

        int delta = 0;
        for (int i = 0; i < entries.length; i++) {
            long stepDelay = 200;
            ChatList handler = entries[i];
            // Inactive cards draw normally; active ones, set by retry, take the faded spinning
            // branch below.
            if (!handler.active) {
                if (handler != choosedHandler) {
                    if (current != null) {
                        // Once a card is picked, the others rotate one of 11 steps per frame.
                        handler.rotation = (handler.rotation + 1) % 11;
                    }
                    if (handler.itemId != -1) {
                        ImageDrawer.drawIcon(g, DataCenter.getInstance().itemTemplates[handler.itemId].idIcon,
                                (short) 0, handler.posX + 14, handler.posY + 15, 3);
                    } else if (current == null) {
                        if (frameCount % 40 <= 5) {
                            g.alpha = 0.1f;
                        }
                        ImageDrawer.drawIcon(g, handler.template.GameState().idIcon,
                                Utlis.getRotationByModulo((byte) handler.rotation), handler.posX + handler.shake + 14, handler.posY + 15, 3);
                        if (frameCount % 40 <= 5) {
                            g.alpha = 1.0F;
                        }
                    } else {
                        ImageDrawer.drawIcon(g, handler.template.GameState().idIcon,
                                Utlis.getRotationByModulo((byte) handler.rotation), handler.posX + 14, handler.posY + 15, 3);
                    }
                } else {
                    // The chosen card draws no icon here; its template's byteLimit becomes 4 while
                    // it is the current pick.
                    handler.template.byteLimit = (byte) (current != null && current == handler ? 4 : 0);
                }

            } else {
                g.alpha = 0.1f;
                handler.rotation = (handler.rotation + 1) % 11;
                handler.hitCount++;
                short icon;
                // The first 10 active frames keep the card's own icon; after that it shows the
                // icon of item template 774.
                if (handler.hitCount < 10) {
                    icon = (handler.itemId != -1) ? DataCenter.getInstance().itemTemplates[handler.itemId].idIcon : handler.template.GameState().idIcon;
                } else {
                    icon = DataCenter.getInstance().itemTemplates[774].idIcon;
                }
                ImageDrawer.drawIcon(g, icon,
                        Utlis.getRotationByModulo((byte) handler.rotation), handler.posX + 14, handler.posY + 15, 3);

                g.alpha = 1.0F;
            }

            // Within 200 ms of the last pick, clean cards hold still; this is what gives the
            // gathering pause and, with the doubled start time, keeps cards still before any pick.
            if (System.currentTimeMillis() - lastActionTime < 200 && !handler.dirty) {
                continue;
            }

            if (handler.itemId != -1) {
                delay = 50;
            }

            if (!handler.dirty) {
                stepDelay = delay;
            }

            // A target of 0 or less means no move. The total distance is captured once at the
            // start of a move, and each frame steps by it divided by (stepDelay/25), at least 1.
            // For example, a distance of 80 at 200 ms gives 80/8 = 10 pixels, so 8 frames.
            if (handler.remainingSteps > 0) {
                if (handler.posX != handler.remainingSteps) {
                    if (handler.targetX == -1) {
                        handler.targetX = handler.remainingSteps - handler.posX;
                    }
                    int mx = (int) (Utlis.positive(handler.targetX) / (stepDelay / 25));
                    if (mx == 0) {
                        mx = 1;
                    }
                    // This clamps an overshoot. Moving from 100 toward 95 by 10 gives 90, which is
                    // below 95, so posX becomes 95. The target is zeroed one frame later, when
                    // posX equals it.
                    if ((handler.posX > handler.remainingSteps) ? ((handler.posX -= mx) < handler.remainingSteps) : ((handler.posX += mx) > handler.remainingSteps)) {
                        handler.posX = handler.remainingSteps;
                    }

                    delta = 1;
                } else {
                    handler.remainingSteps = 0;
                }
            }

            if (handler.moveDelay > 0) {
                if (handler.posY != handler.moveDelay) {
                    if (handler.targetY == -1) {
                        handler.targetY = handler.moveDelay - handler.posY;
                    }
                    int my = (int) (Utlis.positive(handler.targetY) / (stepDelay / 25));
                    if (my == 0) {
                        my = 1;
                    }
                    if ((handler.posY > handler.moveDelay) ? (handler.posY -= my) < handler.moveDelay : (handler.posY += my) > handler.moveDelay) {
                        handler.posY = handler.moveDelay;
                    }

                    delta = 1;
                } else {
                    handler.moveDelay = 0;
                }
            }

            // Delta is never reset inside the loop, so once any card moves in a frame, no later
            // card in that frame has dirty cleared.
            if (delta == 0) {
                handler.dirty = false;
            }

            delay = stepDelay;
        }

        // When no card is picked and nothing moved this frame, the change button hides.
        if (choosedHandler == null && delta == 0) {
            changeButton.setVisible(false);
        }

        // The reveal needs a pick, 200 ms since it, a frame with no movement, an ongoing selection
        // and needRefresh. It runs once, because it clears selecting and needRefresh.
        if (choosedHandler != null && System.currentTimeMillis() - lastActionTime >= 200 && delta == 0 && selecting && needRefresh) {
            selecting = false;
            needRefresh = false;
            retryButton.setVisible(false);
            // The other cards head back to their base slots showing their savedIds items. The
            // picked card stays put and takes a template built from its own saved id.
            for (int i = 0; i < entries.length; i++) {
                ChatList handler = entries[i];
                if (handler != choosedHandler) {
                    handler.remainingSteps = handler.baseX;
                    handler.moveDelay = handler.baseY;
                    handler.targetX = -1;
                    handler.targetY = -1;
                    handler.itemId = savedIds[i].shortValue();
                } else {
                    choosedHandler.template = new AuraAnimationTable(savedIds[i].shortValue());
                }
            }
        }

        // After the reveal, the picked card's slot is redrawn with its new template, at half alpha
        // during the same 6-frame flash.
        if (choosedHandler != null && !selecting && !choosedHandler.active) {
            if (frameCount % 40 <= 5) {
                g.alpha = 0.5f;
            }

            DialogOptionsRenderer.drawItemSlotNoBg(g, choosedHandler.posX + choosedHandler.shake, choosedHandler.posY + choosedHandler.shake, choosedHandler.template, true);

            if (frameCount % 40 <= 5) {
                g.alpha = 1.0F;
            }
        }

        // Once the retry deadline passes, buttons return to their start state, the pick is cleared
        // and the cards are discarded. The start-up hold comes back through the doubled time.
        if (refreshDeadline != 0 && System.currentTimeMillis() - refreshDeadline >= 0) {
            refreshDeadline = 0;
            changeButton.setVisible(false);
            autoButton.setVisible(false);
            retryButton.setVisible(true);

            lastActionTime = System.currentTimeMillis() << 1;

            current = null;
            entries = new ChatList[entries.length];
        }

        renderItem(g);
    }

    /**
     * One card's position, move target and reveal state. remainingSteps and moveDelay hold the X
     * and Y targets; targetX and targetY hold the distance captured at the start of a move, or -1
     * when not yet taken.
     */
    public static class ChatList {

        public int posX, posY;
        int baseX;
        int baseY;
        public AuraAnimationTable template;

        boolean active;

        public int rotation;

        public int remainingSteps;
        public int targetX = -1;
        public int targetY = -1;

        /**
         * -1 means nothing revealed; otherwise it indexes DataCenter item templates for the icon.
         */
        int itemId = -1;
        public int hitCount;

        public int moveDelay;
        public int shake;

        /**
         * Set by a shuffle; cleared only in a frame where no card has moved yet when this card is
         * processed.
         */
        boolean dirty;
    }
}
