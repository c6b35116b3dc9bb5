package unnamed;

import app.assets.DataCenter;
import app.assets.TextRenderer;

/**
 * Root of widgets, windows and views: a rectangle at (cx, cy) of width by height. It also holds the
 * frame painting the windows and widgets share, and the item slot and popup helpers (reached as
 * ItemSlotRenderer.X too).
 */
public class DialogOptionsRenderer extends Placement {
    public short width, height;
    public boolean hidden;

    public void setSize(int w, int h) {
        this.width = (short) w;
        this.height = (short) h;
    }

    /**
     * Sets the translation of g to (x, y), whatever it was before.
     */
    public final void saveRestoreTransform(Graphics2 g, int x, int y) {
        g.translate(x - g.translateX, y - g.translateY);
    }

    public final boolean contains(int x, int y) {
        return x >= this.cx && x < this.cx + this.width && y >= this.cy && y < this.cy + this.height;
    }

    // ---- frames ----

    /** Height of a window's title bar. */
    public static final int TITLE_HEIGHT = 28;
    private static final int WINDOW_FILL = 0xFF3A2718, WINDOW_EDGE = 0xFFC8A060, TITLE_FILL = 0xFF5C3A1E,
            TITLE_ACTIVE_FILL = 0xFF7E5228, BOX_FILL = 0xFF24180F, BOX_EDGE = 0xFF8C6A3C;

    /**
     * A box at (x, y): the fill image stretched over it (a plain colour where the image is not
     * there), the corner image in its four corners and the edge image along its sides.
     */
    public final void drawDialogFrameSimple(Graphics2 g, int x, int y, int w, int h, int fillImage, int cornerImage, int edgeImage) {
        g.fillRect(x, y, w, h, BOX_FILL);
        ImageHelper.drawScaled(g, fillImage, 0, x, y, w, h);
        if (edgeImage != cornerImage) {
            ImageHelper.drawScaled(g, edgeImage, 0, x, y, w, 2);
            ImageHelper.drawScaled(g, edgeImage, 0, x, y + h - 2, w, 2);
        }
        ImageDrawer.drawIcon(g, cornerImage, 0, x, y, 20);
        ImageDrawer.drawIcon(g, cornerImage, 0, x + w, y, 24);
        ImageDrawer.drawIcon(g, cornerImage, 0, x, y + h, 36);
        ImageDrawer.drawIcon(g, cornerImage, 0, x + w, y + h, 40);
        g.setColor(BOX_EDGE);
        g.drawRect(x, y, w - 1, h - 1);
    }

    /**
     * A list row or menu box: the fill image stretched over it, the edge image in its corners
     * (cornerSize pixels), and the top and bottom edge lines where edgeTop / edgeBottom are 1.
     */
    public final void drawDialogFrame(Graphics2 g, int x, int y, int w, int h, int fillImage, int edgeImage, int cornerSize, int edgeTop, int edgeBottom) {
        g.fillRect(x, y, w, h, BOX_FILL);
        ImageHelper.drawScaled(g, fillImage, 0, x, y, w, h);
        ImageHelper.drawScaled(g, edgeImage, 0, x, y, cornerSize, cornerSize);
        ImageHelper.drawScaled(g, edgeImage, 0, x + w - cornerSize, y + h - cornerSize, cornerSize, cornerSize);
        g.setColor(BOX_EDGE);
        if (edgeTop == 1) {
            g.fillRect(x, y, w, 1);
        }
        if (edgeBottom == 1) {
            g.fillRect(x, y + h - 1, w, 1);
        }
        g.fillRect(x, y, 1, h);
        g.fillRect(x + w - 1, y, 1, h);
    }

    /**
     * A tooltip box at (x, y): filled with fillColor and edged with edgeColor, the corner image in
     * its four corners.
     */
    public final void drawWindowBorder(Graphics2 g, int x, int y, int w, int h, int cornerImage, int fillColor, int edgeColor) {
        g.fillRect(x, y, w, h, fillColor);
        g.setColor(edgeColor);
        g.drawRect(x, y, w - 1, h - 1);
        ImageDrawer.drawIcon(g, cornerImage, 0, x, y, 20);
        ImageDrawer.drawIcon(g, cornerImage, 0, x + w, y, 24);
        ImageDrawer.drawIcon(g, cornerImage, 0, x, y + h, 36);
        ImageDrawer.drawIcon(g, cornerImage, 0, x + w, y + h, 40);
    }

    /**
     * A window at (x, y) on the screen: its background, a title bar (lit while active) with the
     * title placed by align (0 left, 1 right, 2 centre), and its edge. The translation is left at
     * (x, y).
     */
    public final void drawDialogWithOptions(Graphics2 g, int x, int y, int w, int h, String title, byte align, boolean active) {
        saveRestoreTransform(g, x, y);
        g.fillRect(0, 0, w, h, WINDOW_FILL);
        ImageHelper.drawScaled(g, 80, 0, 0, 0, w, h);
        g.fillRect(2, 2, w - 4, TITLE_HEIGHT - 4, active ? TITLE_ACTIVE_FILL : TITLE_FILL);
        g.setColor(WINDOW_EDGE);
        g.drawRect(0, 0, w - 1, h - 1);
        g.fillRect(2, TITLE_HEIGHT - 2, w - 4, 1);
        if (title != null && title.length() > 0) {
            int tx = align == 2 ? w / 2 : align == 1 ? w - 8 : 8;
            TextRenderer.drawTextWithOutline(TextRenderer.italicRenderer, g, title, tx, TITLE_HEIGHT / 2, align == 2 || align == 1 ? align : 0, 0xFFFFE08A, 0xFF000000);
        }
    }

    /** drawDialogWithOptions with the title bar not lit. */
    public final void drawDialog(Graphics2 g, int x, int y, int w, int h, String title, byte align) {
        this.drawDialogWithOptions(g, x, y, w, h, title, align, false);
    }

    // ---- item slots ----

    /** Size of an item slot; the item is drawn centred on (x + 14, y + 15) of it. */
    public static final int SLOT_SIZE = 28;
    private static final int SLOT_EDGE = 0xFF8C6A3C, SLOT_SELECTED_EDGE = 0xFFFFE08A, SLOT_SELECTED_FILL = 0x60FFE08A;

    /** An item slot with its background; an empty slot shows its label. */
    public static void drawItemSlot(Graphics2 g, int x, int y, AuraAnimationTable item, boolean selected, String label) {
        ImageHelper.drawScaled(g, -5, 0, x + 2, y + 2, 25, 25);
        drawItemSlotNoBg(g, x, y, item, selected, label);
    }

    public static void drawItemSlot(Graphics2 g, int x, int y, AuraAnimationTable item, boolean selected) {
        drawItemSlot(g, x, y, item, selected, null);
    }

    public static void drawItemSlotNoBg(Graphics2 g, int x, int y, AuraAnimationTable item, boolean selected) {
        drawItemSlotNoBg(g, x, y, item, selected, null);
    }

    /**
     * An item slot without its background image: the selection, the item (with its effects) and its
     * count, or the label while it is empty.
     */
    public static void drawItemSlotNoBg(Graphics2 g, int x, int y, AuraAnimationTable item, boolean selected, String label) {
        if (selected) {
            g.fillRect(x + 1, y + 1, SLOT_SIZE - 1, SLOT_SIZE, SLOT_SELECTED_FILL);
        }
        if (item != null) {
            int tx = g.translateX, ty = g.translateY;
            g.translate(x + 14, y + 15);
            item.update(g);
            g.translate(tx - g.translateX, ty - g.translateY);
            if (item.slotCount > 1) {
                TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, String.valueOf(item.slotCount), x + SLOT_SIZE - 1, y + SLOT_SIZE - 5, 1, -1, 0xFF000000);
            }
        } else if (label != null && label.length() > 0) {
            String[] lines = TextRenderer.wrapTextToArray(TextRenderer.smallRenderer, label, SLOT_SIZE);
            int shown = Math.min(lines.length, 2);
            int top = y + 15 - (shown - 1) * 5;
            for (int i = 0; i < shown; i++) {
                TextRenderer.drawTextSimple(TextRenderer.smallRenderer, g, lines[i], x + 14, top + i * 10, 2, 0xFFB0A080);
            }
        }
        g.setColor(selected ? SLOT_SELECTED_EDGE : SLOT_EDGE);
        g.drawRect(x, y, SLOT_SIZE, SLOT_SIZE + 1);
    }

    /** drawItemSlotNoBg with the overlay image (0 for none) over the top right of an item. */
    public static void drawItemSlotWithOverlay(Graphics2 g, int x, int y, AuraAnimationTable item, boolean selected, int overlay) {
        drawItemSlotNoBg(g, x, y, item, selected, null);
        if (item != null && overlay != 0) {
            ImageDrawer.drawIcon(g, overlay, 0, x + SLOT_SIZE - 1, y + 2, 24);
        }
    }

    /**
     * The icon of the currency after a text the caller draws at (x, y) (its left end, vertically
     * centred on y): 0 silver, 1 bound silver, 2 gold, 3 bound gold, 4 crystals, further kinds after
     * them (as the bag's money rows and the shop's prices number them).
     */
    public static void drawCurrencyIconAfterText(Graphics2 g, int x, int y, String text, byte currency) {
        int textWidth = 0;
        if (text != null && text.length() > 0) {
            textWidth = TextRenderer.getTextWidth(TextRenderer.regularRenderer, text) + 2;
        }
        ImageDrawer.drawIcon(g, CURRENCY_ICON_BASE + currency, 0, x + textWidth, y, 6);
    }

    /** Currency kind k is drawn with image CURRENCY_ICON_BASE + k (below it are the buttons' images). */
    private static final int CURRENCY_ICON_BASE = 9330;

    // ---- popups over a window ----

    /**
     * The tooltip of an item tapped in a window: it goes beside the tapped cell of the box's view
     * (or beside the box). No tooltip (null) for no item or when the view has no tapped cell.
     */
    public static SceneRenderer2 createItemTooltipFromEvent(AnchoredBox box, AnchorRect owner, AuraAnimationTable item) {
        if (box.anchor != null && box.anchor.pendingAction < 0) {
            return null;
        }
        return createItemTooltipFromEventNoCheck(box, owner, item);
    }

    /** As createItemTooltipFromEvent, for a caller that has checked the tapped cell itself. */
    public static SceneRenderer2 createItemTooltipFromEventNoCheck(AnchoredBox box, AnchorRect owner, AuraAnimationTable item) {
        if (item == null) {
            return null;
        }
        PagedView view = box.anchor;
        if (view == null) {
            return createItemTooltip(owner, box.right + 2, box.top, box.getWidth(), item);
        }
        int index = view.pendingAction < 0 ? 0 : view.pendingAction;
        int x = view.cx, y = view.cy, size = view.itemsPerPage;
        if (view instanceof ItemSlot2) {
            ItemSlot2 grid = (ItemSlot2) view;
            size = grid.cellSize;
            if (view.orientation == 0) {
                x += (index % grid.rowCount) * size - view.originX;
                y += (index / grid.rowCount) * size;
            } else {
                x += (index % grid.columnCount) * size;
                y += (index / grid.columnCount) * size - view.originX;
            }
        } else if (view.orientation == 0) {
            x += index * size - view.originX;
        } else {
            y += index * size - view.originX;
        }
        return createItemTooltip(owner, x + size + 2, y, size, item);
    }

    /**
     * The tooltip of an item (its name and level, description, options and time left) at (x, y)
     * of the owner window, or left of the slot of the given size there when it would go off the
     * screen.
     */
    public static SceneRenderer2 createItemTooltip(AnchorRect owner, int x, int y, int size, AuraAnimationTable item) {
        if (item == null) {
            return null;
        }
        StringBuilder text = new StringBuilder(ColorCodes.colorYellow()).append(item.getItemName());
        if (item.byteLimit > 0) {
            text.append(" +").append(item.byteLimit);
        }
        ItemTemplate[] templates = DataCenter.getInstance().itemTemplates;
        ItemTemplate template = templates != null && item.templateId >= 0 && item.templateId < templates.length ? templates[item.templateId] : null;
        if (template != null && template.detail != null && template.detail.length() > 0) {
            text.append('\n').append(template.detail);
        }
        ItemOption[] options = AuraAnimationTable.loadEntries(item.label2);
        if (options != null) {
            for (int i = 0; i < options.length; i++) {
                String line = options[i].getDisplayText();
                if (line != null && line.length() > 0) {
                    text.append('\n').append(line);
                }
            }
        }
        if (item.expiryTime > 0) {
            text.append('\n').append(item.formatDuration());
        }
        TextDialog tooltip = owner instanceof BasePanel ? ((BasePanel) owner).createItemTooltip(x, y, text.toString(), item) : null;
        if (tooltip == null) {
            tooltip = new TextDialog(x, y, 160, owner, text.toString());
        }
        placePopup(tooltip, owner, x, y, size);
        return tooltip;
    }

    /** A scrolling text box pointing at a slot of the given size at (x, y) of the owner. */
    public static TextDisplayBox createTextDisplayBox(String text, AnchorRect owner, int x, int y, int size) {
        TextDisplayBox box = new TextDisplayBox(x, y, null, text);
        box.active = owner;
        placePopup(box, owner, x, y, size);
        return box;
    }

    /** A titled text panel (terms, price lists) in the middle of the screen. */
    public static TextDisplayPanel createTextDisplayPanel(String text, String title, AnchorRect owner, int x, int y) {
        return new TextDisplayPanel(x, y, owner, text, title);
    }

    /** A guide text box of the given width at (x, y) of the owner, with its close button. */
    public static TextDialog createGuideToolTip(String text, AnchorRect owner, int x, int y, int width) {
        TextDialog tooltip = new TextDialog(x, y, width, owner, text);
        placePopup(tooltip, owner, x, y, 0);
        return tooltip;
    }

    /** The menu of the choices in def at (x, y) of the owner; a choice is sent to the owner. */
    public static DropdownMenu createQuestChooseMenu(AnchorRect owner, int x, int y, TileData def) {
        DropdownMenu menu = new DropdownMenu(x, y, owner, def);
        placePopup(menu, owner, x, y, 0);
        return menu;
    }

    /**
     * Puts a popup at (x, y) of the owner; where it would go past the screen's right edge it goes
     * left of the slot of the given size instead, and it is kept on the screen.
     */
    private static void placePopup(DialogOptionsRenderer popup, AnchorRect owner, int x, int y, int size) {
        int screenWidth = DataCenter.getInstance().widthScreen, screenHeight = DataCenter.getInstance().heightScreen;
        if (owner.cx + x + popup.width > screenWidth) {
            x -= size + 4 + popup.width;
        }
        x = Math.max(-owner.cx, Math.min(x, screenWidth - owner.cx - popup.width));
        y = Math.max(-owner.cy, Math.min(y, screenHeight - owner.cy - popup.height));
        popup.setXY(x, y);
    }

    /**
     * The image downloads: ImageLoaderThread moves tasks from downloadQueue to loadQueue and wakes
     * the ImageLoadWorker, which downloads each into storage; workerStarted is cleared when a
     * loader thread ends.
     */
    public static final java.util.concurrent.ConcurrentLinkedQueue<DownloadTask> downloadQueue = new java.util.concurrent.ConcurrentLinkedQueue<DownloadTask>();
    public static final java.util.concurrent.ConcurrentLinkedQueue<DownloadTask> loadQueue = new java.util.concurrent.ConcurrentLinkedQueue<DownloadTask>();
    public static final Object unknowLock = new Object();
    public static final Object notifyLock = new Object();
    public static volatile boolean workerStarted;
    /** Set while AssetDownloadTask downloads the full-assets archives. */
    public static volatile boolean iosLoaderStarted;

    /** Hands a task to the download worker, once. */
    public static void queueImageLoad(DownloadTask task) {
        if (!loadQueue.contains(task)) {
            loadQueue.add(task);
        }
    }

    /** Downloads the task's file from the image folder into storage under its key. */
    public static void downloadAndLoadImage(DownloadTask task) {
        app.assets.DataCenter dataCenter = app.assets.DataCenter.getInstance();
        byte[] data = app.assets.Binary.downloadBinaryRetry2(task.resolvePath(dataCenter.baseUrl + dataCenter.cdnPath1, "",
                app.assets.DataCenter.chooseAtlasTier(task.path) + 1));
        if (data != null) {
            app.assets.Binary.write(task.key, data);
            task.loaded = true;
        }
    }

    /** Starts the download of the full-assets archives (the server asks for it). */
    public static void startIOSResourceLoader() {
        if (!iosLoaderStarted) {
            iosLoaderStarted = true;
            new Thread(new AssetDownloadTask(), "AssetDownloadTask").start();
        }
    }
}
