package unnamed;

public final class ColumnLayout extends BaseTabPanel {
    private long cacheKey;

    final class ChatList extends SizedButton {
        ChatList(int width) {
            // Zero position and size are placeholders; the lines below replace them from
            // computeBounds.
            super(0, 0, 0, 0, "", ColumnLayout.this, 600 + width, -8);
            // bounds holds x, y, width and height
            int[] bounds = ColumnLayout.this.computeBounds(width);
            setXY(bounds[0], bounds[1]);
            setSize(bounds[2], bounds[3]);
        }

        @Override
        public final void render(Graphics2 g2d) {
        }
    }
}
