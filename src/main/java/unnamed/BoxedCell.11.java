package unnamed;
import java.util.Vector;

public final class BoxedCell extends OptionListPanel {
    private Vector[] cellRows;

    private int selectedIndex = -1;

    static final class BevelButton extends SizedButton {
        BevelButton(LayoutConfig style, String label, int code) {
            super(0, 0, 0, 0, label, style, code, code == -7 ? 6 : -8);
        }

        @Override
        public final void render(Graphics2 g) {
            // Selectable buttons draw nothing.
            if (this.canSelect)
                return;
            boolean hover = this.active || this.isReady();
            drawBeveledBorder(g, 0, 0, this.width, this.height, 3, 11967067);
            // The inner bevel sits one pixel inside the outer one and changes colour when active
            // or ready.
            drawBeveledBorder(g, 1, 1, this.width - 2, this.height - 2, 2, hover ? 7106889 : 3493439);
            g.fillRect(4, 2, this.width - 8, 1, hover ? 9081438 : 7438434);
            if (this.requestCode == -7) {
                // code -7 draws a cross instead of the label
                int cx = this.width / 2, cy = this.height / 2;
                // Each diagonal has nine 2x2 squares at offsets -4 to 4, so each stroke spans 10
                // pixels through the centre.
                for (int i = -4; i <= 4; i++) {
                    g.fillRect(cx + i, cy + i, 2, 2, 16768923);
                    g.fillRect(cx + i, cy - i, 2, 2, 16768923);
                }
            } else {
                drawText(g, this.area, this.width / 2, this.height / 2, 2, -7776);
            }
        }
    }
}
