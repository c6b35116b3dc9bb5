package unnamed;

import app.assets.GamePacket;

/**
 * Implementers receive reader data, text, show, hide, refresh and message events.
 */
public interface CanvasCallback {
   void getItemType(GamePacket reader);

   void onText(String text);

   void onShow();

   void onHide();

   void onRefresh();

   void onMessage(String message);
}
