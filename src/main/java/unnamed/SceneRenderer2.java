/*
 * Draws, activates and wraps arrays of SizedButton widgets, with each helper matching entries by
 * array index. renderAll draws each non-null widget after shifting the graphics to its position.
 * toGridCells builds a parallel PagedView array from the buttons. linkCells then clamps each view
 * and sets the matching button's active flag from it.
 */
package unnamed;

public abstract class SceneRenderer2
    extends TransformedLayer {

  public final void renderAll(Graphics2 g, SizedButton[] widgets, int oldX, int oldY) {
    for (int i = 0; i < widgets.length; i++) {
      if (widgets[i] != null) {
        // Runs once per drawn widget, always with the caller's oldX and oldY, before that widget's
        // translate.
        saveRestoreTransform(g, oldX, oldY);
        Placement pos = widgets[i];
        g.translate(pos.cx,
            pos.cy);
        widgets[i].render(g);
      }
    }
  }

  public static void linkCells(SizedButton[] buttons, PagedView[] cells) {
    for (int i = 0; i < cells.length; i++) {
      // The loop runs over cells.length, so buttons must be at least as long as cells.
      if (buttons[i] != null) {
        cells[i].clampScroll();
        // The check runs after clampScroll; a pendingRow of -1 clears active, and any other value
        // sets it.
        if (cells[i].pendingRow != -1) {
          buttons[i].active = true;
        }
        else {
          buttons[i].active = false;
        }
      }
    }
  }

  public static PagedView[] toGridCells(SizedButton[] widgets) {
    int textureCount = widgets.length;
    PagedView[] cells = new PagedView[textureCount];
    for (int i = 0; i < textureCount; i++) {
      SizedButton button = widgets[i];
      // A null widget leaves a null cell at the same index, so both arrays keep the same
      // positions.
      if (button != null) {
        short cx = button.cx;
        short cy = button.cy;
        short width = button.width;
        short height;
        short size = height = button.height;
        cells[i] = new PagedView((byte) 1, cx, cy, width, height, size, 1);
      }
    }
    return cells;
  }
}
