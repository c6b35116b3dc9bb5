package unnamed;

class ConditionalRenderer extends SizedButton {
    private BagSlotManager cachedState;

    ConditionalRenderer(BagSlotManager state,
                        int x,
                        int y,
                        int width,
                        int height,
                        String name,
                        AnchorRect layout,
                        int spacingX,
                        int spacingY) {
        super(x, y, width, height, name, layout, spacingX, spacingY);

        this.cachedState = state;
    }

    @Override
    public final void render(Graphics2 g) {
        // While disabled nothing is drawn. Otherwise the button's appearance follows its ready
        // state on every frame.
        if (!disabled) {
            super.render(g);
        }
    }
}
