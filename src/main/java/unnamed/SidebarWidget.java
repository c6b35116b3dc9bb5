/*
 * Keeps a 22 by 30 sidebar button at the screen's right edge, vertically centred, and re-places it
 * on each update.
 */
package unnamed;

import app.assets.DataCenter;

final class SidebarWidget extends SizedButton {
  private void updatePosition() {
    // Clamping to 0 keeps the button on screen when the screen is smaller than it.
    this.setXY(
      Math.max(0, DataCenter.getInstance().widthScreen - this.width),
      Math.max(0, (DataCenter.getInstance().heightScreen - this.height) / 2)
    );
  }

  SidebarWidget(GameScreen dndGraph) {
    super(0, 0, 22, 30, "", dndGraph, 1111, 59);
    this.iconId = 180;
    this.updatePosition();
  }

  @Override
  public final void onUpdate() {
    super.onUpdate();
    this.updatePosition();
  }
}
