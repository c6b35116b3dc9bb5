package unnamed;

import app.assets.DataReader;

/**
 * Implementers receive reader data, text, show, hide, refresh and message events.
 */
public interface CanvasCallback {
   void getItemType(DataReader reader);

   void onText(String text);

   void onShow();

   void onHide();

   void onRefresh();

   void onMessage(String message);
}
