package unnamed;

import com.weltarex.model.Caption;

import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

public class HotspotLayer extends BaseDialog {
   private int contentHeight;
   private boolean[] enabled;

   private static void drawPriceLabel(Graphics2 g, AuraAnimationTable table, boolean simple) {
      String s = table == null ? "" : Caption.priceLabel + " " + Utlis.numberFormat(table.getPrice());
      // A null table yields an empty string, so nothing is drawn.
      if (s.length() == 0) {
         return;
      }
      if (simple) {
         TextRenderer.drawTextSimple(TextRenderer.simpleFont, g, s, 0, -8, 0, -1);
         return;
      }
      TextRenderer.drawText(TextRenderer.normalFont, g, s, 0, -6, 0, -1, 0xFF555555);
   }

   private static void drawFrame(Graphics2 g, int x, int y, int w, int h) {
      // Width and height are scaled by the current zoom level.
      ImageCache.drawImage(g, 13905, 0, x, y, w * DataCenter.getInstance().zoomLevel, h * DataCenter.getInstance().zoomLevel, 0, 0, 0,
            0, 20);
   }

   @Override
   public final void onIndexChanged(int i) {
   }

   public HotspotLayer(Screen2 screen, int index, boolean withLoad) {
      pendingAction = screen;
      modified = false;
      // A first size is needed so that width exists when the tab panel below is built from it.
      resizeAndCenter(323, 220);
      lastTime = width - 13;
      (owner = new MapPanel(
            new TileData(1001, Caption.shopCategories),
            4, getHeaderHeight(), width - 8, 23, 62, this)).setMaxRows(4);

      // Layout must run before owner.height is read below.
      owner.layout();

      // Frame images used by this dialog
      ImageCache.preload((short) 13903);
      ImageCache.preload((short) 13904);
      ImageCache.preload((short) 13905);

      short height = owner.height;
      contentHeight = height - 23;
      // The final height is known only after layout, so the dialog is resized again; a panel
      // height of 115 gives 115 + 197 = 312.
      resizeAndCenter(323, height + 197);
      MapPanel mapPanel = owner;
      String[] ss = mapPanel.tabs.labels;
      // Every per-tab array has one slot per tab label.
      templateId = new AuraAnimationTable[ss.length][];
      cells = new ItemCell[ss.length][];
      variant = new ItemVariant[ss.length][];
      panel = new ItemPage[ss.length];
      enabled = new boolean[ss.length];
      // Out-of-range indices fall back to the first tab
      mapPanel.setSelectedIndex(index < 0 || index >= ss.length ? 0 : index);
      if (!withLoad) {
         return;
      }
      loadItems(owner.tabs.selected, (AuraAnimationTable[][]) null, (boolean[]) null);
      reset();
   }

   @Override
   public final void onCommand(int n, Object object, Widget source) {
   }
}
