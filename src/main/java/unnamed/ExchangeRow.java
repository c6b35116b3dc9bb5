package unnamed;

import app.assets.TextRenderer;

import java.util.Vector;

/**
 * A combo box: a box showing the chosen entry of canEdit (its labels; count is the one chosen).
 * A tap opens the list of entries below it (anchorMode 0) or above it (anchorMode 1); a tap on an
 * entry chooses it a few frames later, closes the list and hands canEdit to the owner as
 * handleAction(canEdit.kind, canEdit, this). A tap beside the list closes it.
 */
public class ExchangeRow extends TransformedLayer {
    /** Frames between a tap on an entry and its choice. */
    private static final int CHOICE_DELAY = 4;

    /** The entries: labels, icons in codes, the chosen one in count, the owner's id in kind. */
    public TileData canEdit;
    /** A second text per entry (empty by default). */
    public String[] texts;
    /** The open list, made the first time it opens. */
    public PagedView layoutControls;
    /** Whether the list is open. */
    public boolean sized;
    /** Size of the open widget. */
    public int maxWidth, contentHeight;
    /** Height of an entry, and the entries the open list shows. */
    public int footerHeight, rowHeight;
    /** 0 opens the list downwards, 1 upwards. */
    public int anchorMode;
    /** An upward list that would leave the screen opens downwards instead. */
    public boolean allowFlip;
    /** Frames left until the tapped entry is chosen; taps wait while it runs. */
    public int account;
    private final int closedWidth, closedHeight;

    public ExchangeRow(int x, int y, int w, int rows, TileData model, AnchorRect owner, int anchorMode, boolean allowFlip) {
        this.active = owner;
        this.canEdit = model;
        this.anchorMode = anchorMode;
        this.allowFlip = allowFlip;
        this.rowHeight = rows;
        this.footerHeight = 20;
        this.closedWidth = w;
        this.closedHeight = this.footerHeight;
        this.maxWidth = w;
        this.contentHeight = (rows + 1) * this.footerHeight + 1;
        this.texts = new String[model.labels.length];
        for (int i = 0; i < this.texts.length; i++) {
            this.texts[i] = "";
        }
        setXY(x, y);
        setSize(w, this.closedHeight);
    }

    public ExchangeRow(int x, int y, int w, int rows, TileData model, AnchorRect owner, int anchorMode) {
        this(x, y, w, rows, model, owner, anchorMode, false);
    }

    /** A disabled box shows its choice but does not open; disabling closes an open list. */
    public boolean disabled;

    public final void setEnabled(boolean enabled) {
        this.disabled = !enabled;
        if (this.disabled && this.sized) {
            this.flushPending();
        }
    }

    /** Chooses an entry without telling the owner. */
    public final void setSelectedIndex(int index) {
        if (index >= 0 && index < this.canEdit.labels.length) {
            this.canEdit.count = index;
        }
    }

    /** While the list is open. */
    public final boolean isClipped() {
        return this.sized;
    }

    /** The right edge of the closed box. */
    public final int getLastRowY() {
        return this.closedWidth;
    }

    /** Closes the list. */
    public final void flushPending() {
        this.sized = false;
        this.setSize(this.closedWidth, this.closedHeight);
    }

    /** Opens the list with the chosen entry in view and marked. */
    private void open() {
        this.sized = true;
        this.setSize(this.maxWidth, this.contentHeight);
        if (this.layoutControls == null) {
            int listHeight = this.height - this.footerHeight;
            boolean up = this.anchorMode == 1
                    && !(this.allowFlip && this.active != null && this.active.cy + this.cy - listHeight < 0);
            this.layoutControls = new PagedView((byte) 1, 0, up ? this.closedHeight + 1 - this.height : this.closedHeight + 1,
                    this.width, listHeight, this.footerHeight, this.canEdit.labels.length);
        }
        this.layoutControls.setScrollPos(this.canEdit.count);
        this.layoutControls.pendingAction = this.canEdit.count;
    }

    @Override
    public Vector children() {
        Vector boxes = new Vector();
        if (this.disabled) {
            return boxes;
        }
        if (!this.sized) {
            boxes.addElement(new AnchoredBox(-1000, 0, 0, this.closedWidth, this.closedHeight, null, this));
        } else {
            boxes.addElement(new AnchoredBox(-1001, 0, 0, this.closedWidth, this.closedHeight, null, this));
            boxes.addElement(this.layoutControls.createBox(-1002, this));
        }
        return boxes;
    }

    @Override
    public void positionItem(AnchoredBox box, int x, int y) {
        if (this.account > 0) {
            return;
        }
        switch (box.depth) {
            case -1000:
                this.open();
                break;
            case -1001:
                this.flushPending();
                break;
            case -1002:
                if (box.anchor.pendingAction >= 0) {
                    this.account = CHOICE_DELAY;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdate() {
        if (this.layoutControls != null) {
            this.layoutControls.clampScroll();
        }
        if (this.account > 0 && --this.account == 0 && this.layoutControls != null && this.layoutControls.pendingAction >= 0) {
            this.canEdit.count = this.layoutControls.pendingAction;
            this.flushPending();
            this.active.handleAction(this.canEdit.kind, this.canEdit, this);
        }
    }

    /** Clips to a view of the widget and moves to its content (the open list's rows). */
    public final void fillRect(Graphics2 g, PagedView view) {
        this.beginClip(g, view);
    }

    /** Ends the list's clip and draws its scrollbar. */
    public final void drawScrollbar(Graphics2 g) {
        this.endClip(g);
        this.layoutControls.drawScrollbar(g);
    }

    @Override
    public void render(Graphics2 g) {
        int chosen = this.canEdit.count >= 0 && this.canEdit.count < this.canEdit.labels.length ? this.canEdit.count : 0;
        this.drawDialogFrame(g, 0, 0, this.closedWidth, this.closedHeight, this.isReady() ? -15 : -14, 84, 5, 1, 1);
        if (this.canEdit.labels.length > 0) {
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, this.canEdit.labels[chosen], 5, this.closedHeight / 2, 0, this.disabled ? -3089954 : -1, 0xFF000000);
        }
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, this.sized ? "-" : "+", this.closedWidth - 8, this.closedHeight / 2, 2, -2560, 0xFF000000);
        if (!this.sized) {
            return;
        }
        PagedView list = this.layoutControls;
        this.drawDialogFrameSimple(g, list.cx, list.cy, list.width, list.height, -11, 55, 56);
        this.fillRect(g, list);
        for (int i = 0; i < this.canEdit.labels.length; i++) {
            if (!list.isRowVisible(i)) {
                continue;
            }
            if (i == list.pendingAction) {
                g.fillRect(0, list.itemsPerPage * i, list.width, list.itemsPerPage, 0x60FFE08A);
            }
            int shift = i == list.pendingRow ? 1 : 0;
            String text = this.texts[i].length() > 0 ? this.canEdit.labels[i] + " " + this.texts[i] : this.canEdit.labels[i];
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, text, 5 + shift,
                    list.itemsPerPage * i + list.itemsPerPage / 2 + shift, 0, -1, 0xFF000000);
        }
        this.drawScrollbar(g);
    }

    /**
     * Puts new entries in the box, the open list showing rows of them at a time, and closes the
     * list (ChestRewardPanel's recipes, ITEMS' level and option lists).
     */
    public final void showList(TileData model, int rows) {
        this.canEdit = model;
        this.rowHeight = rows;
        this.contentHeight = (rows + 1) * this.footerHeight + 1;
        this.texts = new String[model.labels.length];
        for (int i = 0; i < this.texts.length; i++) {
            this.texts[i] = "";
        }
        this.layoutControls = null;
        this.flushPending();
    }
}
