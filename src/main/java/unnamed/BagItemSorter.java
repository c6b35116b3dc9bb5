package unnamed;
import java.util.Vector;

public class BagItemSorter extends AbstractPopupWindow {

   private int currentLevel;
   public static volatile long maxPoint;
   public static volatile long tickLimit;
   public static volatile boolean canEnhance;
   public static volatile boolean finished;
   private boolean changed;
   public Item[] cells = new Item[3];
   private Vector filteredItems;
   public Item[] cellBuffer = new Item[16];
   public TooltipWidget tooltip;
   public boolean locked;
   public int spellCount;
   private ItemSlot2[] slots3 = new ItemSlot2[4];
   private Item selectedItem;
   private long baseLayoutY;
   private long startTime = 0L;
   private long lastTickTime = 0L;
   private long pointPercent = 0L;
   private long bonusTotal = 0L;
   private int bagCount = -1;
   private int enhanceLevel = 0;
   private boolean loaded = false;
   int animFrame = 0;
   private int index = 0;
   private int pendingIndex = -1;
   private byte difficulty = -1;
   private int hoverIndex = -1;
   final boolean debugMode;
   private EnhanceDialog listener;
   private ButtonWidget upButton;
   private ButtonWidget downButton;
   private ButtonWidget confirmButton;
   private ExchangeRow leftRow;
   private ExchangeRow rightTimer;

   public BagItemSorter(Screen2 screen) {
      this(screen, false);
   }


   // Builds the labels "+1" .. "+count" for the level-up entries.
   private static String[] buildLevelLabels(int count) {
      // A count of zero gives an empty array. A negative count throws NegativeArraySizeException
      // here.
      String[] labels = new String[count];
      int i = 0;

      while(i < count) {
         // slot takes the index before the increment while the label uses the value after it, so
         // labels[0] ends in "+1" and the last entry ends in "+count".
         int slot = i++;
         labels[slot] = "L\u00ean c\u1ea5p +" + i;
      }

      return labels;
   }
}
