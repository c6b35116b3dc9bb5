/*
 * A sized button that holds a BagSlotManager and draws through its parent only while not disabled.
 */
package unnamed;

class label extends SizedButton {
    private BagSlotManager cachedState;

    label(BagSlotManager state,
          int x,
          int y,
          int width,
          int height,
          String name,
          AnchorRect layout,
          int xPadding,
          int yPadding) {
        // Position, size, name, layout and padding all go to the parent unchanged.
        super(x, y, width, height, name, layout, xPadding, yPadding);
        this.cachedState = state;
    }

    @Override
    public final void render(Graphics2 g) {
        // Draws nothing while disabled; otherwise the button draws its ready state.
        if (!disabled) {
            super.render(g);
        }
    }
}
