package unnamed;

import app.assets.Char;

public class ChestRewardPanel extends BasePanel {
   private int zoom;
   private boolean hasBeenAnimated;
   private int tolerance = 7;
   private int lineSpacing = 6;
   private int rowHeight = 32;
   private int hPad = 0;
   private int dragFactor = 2;
   private int fadeTime = 4;
   // Slot positions running clockwise around the edge of a 7 x 6 grid
   private SlotRecord[] slotRecord = new SlotRecord[]{new SlotRecord(this, 0, 0), new SlotRecord(this, 1, 0), new SlotRecord(this, 2, 0), new SlotRecord(this, 3, 0), new SlotRecord(this, 4, 0), new SlotRecord(this, 5, 0), new SlotRecord(this, 6, 0), new SlotRecord(this, 6, 1), new SlotRecord(this, 6, 2), new SlotRecord(this, 6, 3), new SlotRecord(this, 6, 4), new SlotRecord(this, 6, 5), new SlotRecord(this, 5, 5), new SlotRecord(this, 4, 5), new SlotRecord(this, 3, 5), new SlotRecord(this, 2, 5), new SlotRecord(this, 1, 5), new SlotRecord(this, 0, 5), new SlotRecord(this, 0, 4), new SlotRecord(this, 0, 3), new SlotRecord(this, 0, 2), new SlotRecord(this, 0, 1)};
   /**
    * Holds 22 entries, the same count as the slots in slotRecord.
    */
   private int[] inputModeRows = new int[]{295, 294, 292, 220, 296, 292, 291, 289, 298, 295, 293, 289, 300, 298, 220, 290, 298, 297, 295, 292, 289, 299};
   private int offset = 0;
   private int remaining = 0;
   private int currentFrame = 10;
   private boolean onFinishCalled = false;
   /**
    * The three overlays start as null and must be assigned before use.
    */
   public TextOverlay[] infoText = new TextOverlay[3];
   /**
    * The initial -1 lies outside the slot coordinates, which run 0 to 6 across and 0 to 5 down, so
    * it matches no slot.
    */
   public int hoveredX = -1;
   public int hoveredY = -1;
   private int animationStep;
   private int targetSlot;
   private AuraAnimationTable mainContainer;
   private ExchangeRow shadowRenderer;
   private int chosenSlot;
   private ExchangeRow rewardRow;
   public SizedButton sizedButton;
   private boolean backAsCancel;
   private RewardView rewardView;
   private Char character;
}
