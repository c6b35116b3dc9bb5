package unnamed;

import app.assets.AppListener;
import app.assets.DataCenter;
import app.assets.TextRenderer;

import java.util.Vector;

/** Zoom panel: a zoom-in button, the current level label and a zoom-out button, five levels. */
public final class ZoomControlPanel extends TransformedLayer {
    /** Scale factor per zoom level 0..4. */
    private static final float[] scaleSteps = {1.0F, 0.87F, 0.77F, 0.69F, 0.62F};
    
    /** Current zoom level 0..4. */
    private int isSelectedFlag;

    /** Local Y-offset of the lower (zoom-out) hit area. */
    private static final int btnAdd = 42;
    /**
     * Centers the footprint when it does not fit into the available extent together with its
     * padding; otherwise clamps the requested offset so that the padding stays inside.
     */
    static int computeOffset(int requested, int available, int footprint, float scale) {
        int scaledPad = paddingFor(footprint, scale);
        // Too little room for the footprint plus padding on both sides, so center it instead. The
        // result is negative when the footprint is wider than the available extent.
        if (available <= (scaledPad << 1) + footprint)
            return (available - footprint) / 2;
        return Math.max(scaledPad, Math.min(available - footprint - scaledPad, requested));
    }

    /** 
     * Half of the extra room a footprint needs when shown at the given scale
     * (clamped to 0.01..1), rounded up.
     */
    static int paddingFor(int footprint, float scale) {
        // The scale is clamped to at least 0.01 to avoid dividing by zero. A footprint of 0 or
        // less gets no padding.
        int active = footprint <= 0 ? 0
                : Math.max(footprint, (int) Math.ceil(footprint / Math.max(0.01F, Math.min(1.0F, scale))));
        // Example: footprint 30 at scale 0.5 grows to 60, so the padding is (60 - 30 + 1) / 2 =
        // 15.
        return (active - footprint + 1) / 2;
    }

    /** Maps a coordinate around a fixed center by the inverse of the scale. */
    private static int scaleAround(int value, int center, float scale) {
        // Dividing by a scale below 1 pushes points away from the center. Example: value 100,
        // center 200, scale 0.5 gives 0.
        return center + Math.round((value - center) / scale);
    }

    /**
     * Pins the panel to the left edge in the lower part of the screen. Horizontally honors the
     * side inset, vertically keeps the panel on screen.
     */
    private void positionSelf() {
        AppListener listener = AppListener.getInstance();
        int x = Math.max(12, listener.screenInset + 14);
        DataCenter data = DataCenter.getInstance();
        int container = Math.max(92, (data.heightScreen * 3) / 5);
        // Sits at 3/5 of the screen height (at least 92), but is raised so its bottom stays 12
        // above the screen bottom.
        int y = Math.min(container, data.heightScreen - height - 12);
        setXY(x, y);
    }

    /** Changes the level by the given step, stores it and refreshes the layout; the board uses {@link #currentScale()}. */
    private void adjustLevel(int dlt) {
        // Taps past either end leave the level unchanged, so nothing is written or refreshed.
        int lc = clampIndex(isSelectedFlag + dlt);
        if (lc != isSelectedFlag) { isSelectedFlag = lc; Environment2.getInstance()
                .setConfigByte(33, isSelectedFlag); DataCenter.getInstance().currentScreen.updateLayout(); }
    }

    /**
     * @param gs root screen.
     */
    public ZoomControlPanel(GameScreen gs) {
        active = gs;
        setSize(SZ_W, 62);
        // Clamped so an out-of-range stored value still indexes scaleSteps.
        isSelectedFlag = clampIndex(Environment2.getInstance().getConfigByte(33));
        ImageDrawer.preload((short) 13895);
        ImageDrawer.preload((short) 13896);
        ImageDrawer.preload((short) 13897);
        positionSelf();
    }

    /** Hit areas: zoom-in on top, zoom-out at the bottom. */
    @Override public final Vector<AnchoredBox> children() {
        Vector<AnchoredBox> out = new Vector<AnchoredBox>();
        out.addElement(new AnchoredBox(1190, 0, 0, width, 20, null, this));
        out.addElement(new AnchoredBox(1191, 0, btnAdd, width, height, null, this));
        return out;
    }

    @Override public final void positionItem(AnchoredBox m, int w, int l) {
        if (m == null) return;
        int d = m.depth;
        // A higher level selects a smaller scale factor, which spreads mapped coordinates further
        // apart.
        if      (d == 1190) adjustLevel(1);
        else if (d == 1191) adjustLevel(-1);
    }

    /** X converted by {@link #currentScale()} relative to the screen center (the center is not moving). */
    public final int scaledX(int x) {
        return scaleAround(x, DataCenter.getInstance().widthScreen / 2, currentScale());
    }

    /** Current scale factor 0.62..1.0 for scaledX/scaledY. */
    public final float currentScale() { return scaleSteps[clampIndex(isSelectedFlag)]; }

    /** Y converted by {@link #currentScale()} relative to the screen center (the center is not moving). */
    public final int scaledY(int y) {
        return scaleAround(y, DataCenter.getInstance().heightScreen / 2, currentScale());
    }

    /** Draws a cached texture at the given width and a height of 18, both multiplied by the zoom level. */
    private static void drawIconSlot(Graphics2 g, int tex, int localX, int localY, int iconWidth) {
        TexturePixmap slot = ImageDrawer.loadPixmap(tex);
        if (slot == null || slot.width <= 1 || slot.height <= 1) return;
        // At least 1, so icons never draw with zero size.
        int dim = Math.max(1, DataCenter.getInstance().zoomLevel);
        g.drawRegion(slot, 0, 0, slot.width, slot.height, 0, localX, localY, iconWidth * dim, dim * SZ_ICO,
                20);
    }

    /**
     * Repositioned on every update so the panel follows screen size and inset changes.
     */
    @Override public final void onUpdate() { positionSelf(); }
    @Override public final void updateLayout() {}

    private static int clampIndex(int value) { return Math.max(0, Math.min(scaleSteps.length - 1, value)); }

    @Override public final void render(Graphics2 g) {
        drawIconSlot(g, 13895, 6,  0, 18);
        drawIconSlot(g, 13896, 0, 21, 30);
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, "x" + isSelectedFlag, 15, 30, 2,
                0xFFFFF600, 0xFF181818);
        drawIconSlot(g, 13897, 6, 44, 18);
    }

    private static final int SZ_W    = 30;
    private static final int SZ_ICO  = 18;
}
