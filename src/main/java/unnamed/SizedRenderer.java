/*
 * A character slot that passes its count to the owning BagSlotManager's select when clicked. It
 * draws through its parent with the graphics state saved beforehand and restored afterwards.
 */
package unnamed;

class SizedRenderer extends CharSlot {
    private BagSlotManager owner;

    SizedRenderer(BagSlotManager owner,
                  int x,
                  int y,
                  int width,
                  String name,
                  AnchorRect layout,
                  int xPadding,
                  int yPadding) {
        super(x, y, width, name, layout, xPadding, yPadding);

        this.owner = owner;
    }

    @Override
    protected final void drawBackground(Graphics2 g) {
        super.drawBackground(g);
    }

    @Override
    public final void onClick() {
        // The value handed to the owner is this slot's own count, read at click time.
        owner.select(getCount());
    }

    @Override
    public final void render(Graphics2 g) {
        // The snapshot is taken before the parent draws, so anything the parent changes on g is
        // undone afterwards.
        Graphics2.State backup = g.save();

        // Restore the graphics state even if rendering fails
        try {
            super.render(g);
        } finally {
            g.restore(backup);
        }
    }
}
