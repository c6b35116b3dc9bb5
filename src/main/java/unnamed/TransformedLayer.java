package unnamed;

public abstract class TransformedLayer extends InputEvent {

    private int hintTooltip;
    private int mode, defaultHeight, settings, flags;

    private Graphics2.State priority;
    public boolean dirty;
    private int angleCache;
    public TransformedLayer secondChild;
    public boolean firstChild;
    public AnchorRect active;
    public boolean visible;

    /**
     * Restores the translation and clip that beginClip saved, then translates to this layer.
     */
    public final void endClip(Graphics2 g) {
        saveRestoreTransform(g, angleCache, hintTooltip);
        Graphics2.State localPriority = priority;
        if (localPriority != null) {
            g.restore(localPriority);
        } else {
            // Without a saved state, restore the clip saved in beginClip; mode and flags
            // hold max width and height.
            g.setClip(defaultHeight, settings, mode, flags);
        }

        g.translate(getX(), getY());
    }

    public void setFirstChild(boolean z) {
        firstChild = z;
    }

    /**
     * Saves the translation and clip, then clips to the view pv placed at this layer.
     */
    public final void beginClip(Graphics2 g, PagedView pv) {
        // Any exception ends the update early and skips setBounds.
        try {
            angleCache = g.translateX;
            this.hintTooltip = g.translateY;
            this.priority = g.clip != null ? g.save() : null;
            defaultHeight = g.getClipX();
            settings = g.getClipY();
            int maxWidth = g.getClipWidth();
            mode = maxWidth;
            int maxHeight = g.getClipHeight();
            flags = maxHeight;
            short width = pv.width;
            short height = pv.height;
            // Clamp the view's size to the limits taken from the graphics context
            int w = width > maxWidth ? maxWidth : (int) width;
            // E.g. height 480 with maxHeight 400 gives 400.
            int h = height > maxHeight ? maxHeight : (int) height;
            pv.paintClipped(g, getX(), getY(), w, h);
        } catch (Exception ignore) {}
    }

    @Override
    public final int getX() {
        // Offset from the active anchor, which must be non-null.
        return active.cx + cx;
    }

    /** Shows or hides the widget: a hidden one is neither painted nor tapped. */
    public void setVisible(boolean z) {
        visible = z;
        hidden = !z;
    }

    @Override
    public void updateLayout() {
    }

    @Override
    public final int getY() {
        return active.cy + cy;
    }
}
