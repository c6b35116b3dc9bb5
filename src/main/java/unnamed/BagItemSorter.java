/*
 * A blacksmith enhancement panel that the client shows in two modes, chosen by the constructor
 * flag kept in debugMode: ordinary equipment with stones and a charm, or mount items drawn through
 * an EnhanceDialog. The player fills cells[0] with equipment, cells[2] with a charm and cellBuffer
 * with stones, all through placeItem. Every such change must be followed by updateEnhanceState,
 * which builds the preview in cells[1] and sets the cost, the points, the percentage and the
 * loaded flag that tryEnhance and render read. For equipment at levels 20-30 the costs come from
 * the shared static answer that updateFirstSlot requests through sendUpgradeQuery. onUpdate runs
 * the auto-enhance passes while locked is set, and clearState puts every held item back into its
 * container.
 */
package unnamed;
import java.util.Vector;
import com.weltarex.model.Caption;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Utlis;
import app.assets.Char;
import java.util.ArrayList;
import java.util.List;
import java.util.Collections;
import java.util.Comparator;
import app.assets.TextRenderer;

/**
 * Each item placed in a cell is removed from its container at index frameCount and is put back at
 * that same index later, so frameCount must stay the item's slot in its container while the panel
 * holds it.
 */
public class BagItemSorter extends EquipmentPanel {

   /**
    * Target level for auto-enhance, set by upgradeEquipment(false) to min(selected list entry + 1,
    * the item's upgrade category): entry index 2 ("+3") with category 10 gives 3, and entry 12
    * with category 10 gives 10. onUpdate ends the passes once cells[0].byteLimit reaches it.
    */
   private int currentLevel;
   /**
    * The high-upgrade state of the server's last answer (-120/-100, CharLookup.readHighUpgrade):
    * the bound silver cost, the points needed, whether the item can go on, and whether an answer
    * has come since the last query. Shared by all instances; on the 20-30 paths the costs are read
    * from here instead of the cost tables once an answer has come.
    */
   public static volatile long bacKhoa;
   public static volatile long pointNeeded;
   public static volatile boolean canUpgrade;
   /**
    * updateEnhanceState reads canUpgrade only after this flag is set; while it is false the
    * extended branches fall back to the cost tables and clear loaded.
    */
   public static volatile boolean upgradeKnown;
   private boolean changed;
   /**
    * Index 0 is the equipment, 1 the preview copy that updateEnhanceState rebuilds, and 2 the
    * charm (template 162 in placeItem); code that changes index 0 or 2 sets index 1 to null before
    * the recomputation.
    */
   public AuraAnimationTable[] cells = new AuraAnimationTable[3];
   /**
    * Rebuilt on every updateBagItems call from the whole bag, keeping the items whose
    * GameState().type is 21; only the task pointer in onUpdate reads it.
    */
   private Vector filteredItems;
   /**
    * Sixteen stone cells, and render draws one grid cell for each. A null entry is a free cell.
    * tryEnhance sends the bag slot (frameCount) of each non-null entry. An auto-enhance pass
    * replaces the whole array with a new one.
    */
   public AuraAnimationTable[] cellBuffer = new AuraAnimationTable[16];
   /** The effect shown over the equipment slot after an enhancement. */
   public TooltipWidget effect;
   /**
    * While true, isInteractive returns false and each onUpdate may run an auto-fill pass. It is
    * cleared when the target level is reached, the item becomes invalid, loaded is false, or there
    * are no stones and no item 277 is left to use.
    */
   public boolean locked;
   public int spellCount;
   /**
    * Four layout areas: 0 the equipment cell, 1 the preview, 2 the charm, and 3 the stone grid.
    * children() turns them into boxes with depths 1001 to 1004, which positionItem dispatches on.
    * Each area's pendingAction >= 0 marks it as highlighted.
    */
   private ItemSlot2[] slots3 = new ItemSlot2[4];
   private long nextPassTime;
   /**
    * Points gathered toward the next level. In the stone path it is the sum of the stone points in
    * cellBuffer. For isRankInRange items it is the number of the required stone that the bag
    * holds.
    */
   private long startTime = 0L;
   /**
    * Points needed for the next level. It is never zero when loaded is true, which lets the auto
    * pass divide by it.
    */
   private long targetPoints = 0L;
   /**
    * For stone-paid equipment this is startTime * 100 / targetPoints, with no cap: 450 of 1500
    * gives 30. For isRankInRange items it is taken directly from BagItemHelper.getItemSlot.
    */
   private long pointPercent = 0L;
   /**
    * Bound-silver cost of the next level. render pays it from bound silver first and takes the
    * rest from silver.
    */
   private long bonusTotal = 0L;
   /**
    * A value of -1 means no cursor cell. It is then treated as zero items in the bag.
    */
   // ── Slot runtime state ────────────────────────────────────────────────────
   private int bagCount = -1;
   /**
    * How many of the stone with template bagCount the next level of an isRankInRange item needs.
    * It is also copied into targetPoints on that path.
    */
   private int enhanceLevel = 0;
   /**
    * True only when updateEnhanceState found every condition met. When it is false, tryEnhance
    * sets animFrame to 50 and returns without sending, so render blinks the cost hint.
    */
   private boolean loaded = false;
   /**
    * Counted down once per onUpdate. It is set to 100 after a result (selectItem) and to 50 after
    * a refused attempt. render shows the blinking text in some of these frames.
    */
   int animFrame = 0;
   private int index = 0;
   /**
    * pendingIndex, difficulty and queriedByteLimit hold the item slot, container and level of the
    * last query (-1 means none). updateFirstSlot compares against them, so one item at one level
    * is queried only once.
    */
   private int pendingIndex = -1;
   private byte difficulty = -1;
   private byte queriedByteLimit = -1;
   /** The stone shown with its required count in the mount equipment view, kept while its id stays. */
   private AuraAnimationTable stoneItem;
   /** Hands input to the panel while set; nothing in the client sets one. */
   private InputHandler inputHandler;
   private int hoverIndex = -1;
   /**
    * Set from the isEnhance constructor argument. It selects the mount layout: the bag filter, the
    * listener-drawn render, and only two slot boxes in children().
    */
   final boolean debugMode;
   /**
    * Created only in enhance mode, so model() returns null in the ordinary blacksmith mode.
    */
   private EnhanceDialog listener;
   /**
    * upButton sends event 2002 (auto-select stones), downButton 2907 (auto-enhance) and
    * confirmButton 0 (enhance). leftRow is the stone-level limit for auto-select, and rightTimer
    * is the target-level list whose events are 2909.
    */
   private SizedButton upButton;
   private SizedButton downButton;
   private SizedButton confirmButton;
   private ExchangeRow leftRow;
   private ExchangeRow rightTimer;

   /**
    * Builds the ordinary blacksmith panel (not enhance mode).
    */
   public BagItemSorter(Screen2 screen) {
      this(screen, false);
   }


   // Builds the labels "+1" .. "+count" for the level-up entries.
   private static String[] buildLevelLabels(int count) {
      // The labels are 1-based while the array is 0-based: count 3 fills indexes 0, 1 and 2 with
      // "+1", "+2" and "+3". Zero gives an empty array.
      String[] labels = new String[count];
      int i = 0;

      while(i < count) {
         // slot takes the old value of i, and the label then uses the incremented i, which keeps
         // the numbering one ahead of the index.
         int slot = i++;
         labels[slot] = "L\u00ean c\u1ea5p +" + i;
      }

      return labels;
   }

    /**
     * Start leveling up equipment
     */
    private void upgradeEquipment(boolean confirm) {
        // Shared checks come first: an empty cell, an isRankInRange item (these use the normal
        // enhance button), or an item past its cap each stop with a message. With confirm true,
        // the button only opens a dialog whose event 2908 comes back through positionItem as
        // confirm false. That call sets the target level and locked, and from then on onUpdate
        // runs the passes.
        try {
            AuraAnimationTable eq = cells[0];
            if (eq == null) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.insertEquipmentToEnhance, 0xFFFF0000);
                return;
            }
            if (eq.isRankInRange()) {
                DataCenter.getInstance().currentScreen.showMessage("Đồ thú dùng nút Cường hóa; hệ thống tự trừ đúng tử tinh theo cấp.", 0xFFFFF600);
                return;
            } else if (!cells[0].isValidIndex()) {
                DataCenter.getInstance().currentScreen.showMessage("Trang bị này chỉ được cường hóa tối đa +" + cells[0].getUpgradeCategory() + ".", 0xFFFF0000);
                return;
            }
            if (confirm) {
                DataCenter.getInstance().currentScreen.handleEvent("Xác nhận tự cường hóa trang bị này, sẽ tự mở rương và ghép đá, hãy chuẩn bị thật nhiều rương đá,đá,bạc khóa\nChức năng này tùy server sẽ mượt hay tệ, chủ yếu là do server code lỏ, còn code auto rất mượt.", 2908, this);
            } else {
                // canEdit.count is the selected list index, so one is added to turn it into a
                // level. The item's category caps the result.
                currentLevel = Math.min(this.rightTimer.canEdit.count + 1, cells[0].getUpgradeCategory());
                locked = true;
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /**
     * Sends the high-upgrade query for the given item type and index.
     */
    private void sendUpgradeQuery(byte typeItem, short idx) {
        // The packet is -120 with sub-code -100, followed by the container byte and the slot
        // short. The key is stored only after send() returns, so a failed send is tried again on
        // the next updateFirstSlot. cells[0] must be non-null here, which updateFirstSlot checks
        // before calling.
        try {
            GamePacket p = new GamePacket((byte) -120);
            p.writeByte(-100);
            p.writeByte(typeItem);
            p.writeShort(idx);
            p.send();
            pendingIndex = idx;
            difficulty = typeItem;
            queriedByteLimit = cells[0].byteLimit;
            Utlis.println("[HighUpgrade] Sent query: typeItem=" + (int) typeItem + ", idx=" + (int) idx);
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /**
     * isConfirmed true comes from the enhance button (depth 0) and may open a dialog with event
     * 2001. Answering that dialog calls back here with false, which skips the dialog checks and
     * sends the request.
     */
    private void tryEnhance(boolean isConfirmed) {
        try {
            // Trang bị thú cưỡi: kiểm tra theo dữ liệu cường hóa đồ thú
            if (cells[0] != null && cells[0].isRankInRange()) {
                // When loaded is false on the mount path, the reasons are tested in order and only
                // the first is reported: data not ready (a refresh is requested), level at
                // maximum, no open session, too little bound silver, and otherwise the stone
                // shortfall.
                if (!this.loaded) {
                    this.animFrame = 50;
                    if (!BagItemHelper.isBagReady()) {
                        BagItemHelper.refreshIfStale();
                        DataCenter.getInstance().currentScreen.showMessage("Đang tải dữ liệu cường hóa đồ thú.", -2560);
                        return;
                    }

                    if (this.cells[0].byteLimit >= BagItemHelper.getStatCount()) {
                        DataCenter.getInstance().currentScreen.showMessage("Trang bị thú cưỡi đã đạt tối đa +" + BagItemHelper.getStatCount() + ".", -65536);
                        return;
                    } else if (!BagItemHelper.hasPendingSession()) {
                        DataCenter.getInstance().currentScreen.showMessage("Hãy gặp thợ rèn và mở lại mục Cường hóa.", -65536);
                        return;
                    } else if (Char.getInstance().bacKhoa < this.bonusTotal) {
                        DataCenter.getInstance().currentScreen.showMessage("Không đủ bạc khóa để cường hóa.", -65536);
                        return;
                    } else {
                        // bagCount of -1 means no stone id is known, so zero are reported as
                        // owned.
                        int owned = this.bagCount < 0 ? 0 : Char.getInstance().countItemsInBag(this.bagCount);
                        DataCenter.getInstance().currentScreen.showMessage("Thiếu " + BagItemHelper.getItemState(this.cells[0]) + " (cần " + this.enhanceLevel + ", có " + owned + ").", -65536);
                        return;
                    }
                } else if (isConfirmed) {
                    // The dialog quotes the next level, the stone count, the bound silver and the
                    // rate from the fields that updateEnhanceState set.
                    DataCenter.getInstance().currentScreen.handleEvent("Cường hóa lên +" + (cells[0].byteLimit + 1) + " cần " + enhanceLevel + " " + BagItemHelper.getItemState(cells[0]) + ", " + Utlis.numberFormat(this.bonusTotal) + " bạc khóa. Tỉ lệ " + this.pointPercent + "%.", 2001, this);
                    return;
                }

                // Dữ liệu không còn khớp với trang bị đã chọn → báo chọn lại
                if (!BagItemHelper.isSupportedVersion(this.cells[0])) {
                    DataCenter.getInstance().currentScreen.showMessage("Dữ liệu đã thay đổi, hãy chọn lại trang bị.", -65536);
                }
                // After confirmation, this path only checks BagItemHelper.isSupportedVersion and
                // returns. Packet 107 below is built only for items outside isRankInRange.
                return;
            }

            // This runs before the loaded check, so an item past its cap always stops auto-enhance
            // and shows why, even when loaded is false.
            if (cells[0] != null && !cells[0].isValidIndex()) {
                locked = false;
                DataCenter.getInstance().currentScreen.showMessage("Trang bị này chỉ được cường hóa tối đa +" + cells[0].getUpgradeCategory() + ".", -65536);
                return;
            }

            // No message is shown: animFrame at 50 makes render blink the cost hint for the next
            // 50 frames.
            if (!(loaded)) {
                animFrame = 50;
                return;
            }
            // Chưa chọn trang bị → báo thiếu
            if (cells[0] == null) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.insertEquipmentToEnhance, -65536);
                return;
            }
            // Below 10 % the request is refused. With loaded true, targetPoints is positive, so
            // the percentage is defined here.
            if (this.pointPercent < 10L) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.minimumEnhancementChanceRequired, -65536);
                return;
            }
            // Only the first call can open these dialogs. More than 120 % warns about wasted
            // stones, and a cost above bound silver warns that silver will be used. Both dialogs
            // answer with 2001, and when neither applies the request is sent right away.
            if (isConfirmed) {
                if (this.pointPercent > 120L) {
                    DataCenter.getInstance().currentScreen.handleEvent(Caption.confirmExcessEnhancementStones, 2001, this);
                    return;
                } else if (this.bonusTotal > Char.getInstance().bacKhoa) {
                    DataCenter.getInstance().currentScreen.handleEvent(Caption.confirmUseUnboundSilver, 2001, this);
                    return;
                }
            }
            // Packet 107 layout: a byte for the equipment container, a short for its slot, a short
            // for the charm slot (-1 when there is none), a byte for the stone count, then a short
            // for each stone slot.
            GamePacket packet = new GamePacket((byte) 107);
            packet.writeByte(cells[0].offsetY);
            packet.writeShort(cells[0].frameCount);

            AuraAnimationTable stoneCell = cells[2];
            if (stoneCell != null) {
                packet.writeShort(stoneCell.frameCount);
            } else {
                packet.writeShort(-1);
            }

            // Both loops skip the same null entries, so the count byte always equals the number of
            // shorts that follow. Stones in buffer cells 0 and 3 give a count of 2 followed by
            // their two slots.
            int count = 0;
            for (int i = 0; i < cellBuffer.length; ++i) {
                if (cellBuffer[i] != null) {
                    count++;
                }
            }

            packet.writeByte(count);

            for (int i = 0; i < cellBuffer.length; ++i) {
                AuraAnimationTable runeCell = cellBuffer[i];
                if (runeCell != null) {
                    packet.writeShort(runeCell.frameCount);
                }
            }

            packet.send();
        } catch (Exception e) {
            Utlis.println(e);
        }

    }

    /**
     * Collects the items whose templateId equals the given id, in array order. A null array gives
     * an empty list. The auto pass calls it both with kind indexes of pointGhepDa and with
     * template ids 1014 to 1016.
     */
    private static List<AuraAnimationTable> filterByLimitMs(AuraAnimationTable[] items, int limit) {
        List<AuraAnimationTable> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (AuraAnimationTable item : items) {
            if (item != null && item.templateId == limit) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Clears every derived value first, so nothing from the previous item survives. loaded starts
     * true and each failed condition below sets it back to false.
     */
    private void updateEnhanceState() {
        this.loaded      = true;
        this.bonusTotal  = 0;
        this.pointPercent         = 0;
        this.targetPoints         = 0;
        this.startTime     = 0;
        this.bagCount       = -1;
        this.enhanceLevel       = 0;

        // Mount path: the costs come from BagItemHelper, startTime counts the required stone in
        // the bag and targetPoints copies the needed count, so loaded requires owned >= needed.
        if (cells[0] != null && cells[0].isRankInRange()) {
            this.changed = false;
            // Read before updateFirstSlot, so the decision below uses this call's result even if
            // that call starts a new query.
            final boolean upgradable = BagItemHelper.useItem(cells[0]);
            updateFirstSlot();

            // The preview copy goes up one level only while the item is below
            // BagItemHelper.getStatCount(); at the maximum it shows the same level.
            AuraAnimationTable equipCopy = cells[0].copy();
            cells[1] = equipCopy;
            equipCopy.bound = true;

            if (cells[0].byteLimit < BagItemHelper.getStatCount()) {
                cells[1].byteLimit = (byte)(cells[0].byteLimit + 1);
            }

            BagItemHelper.writeSegmentHeader(cells[0], cells[1]);

            this.bonusTotal = BagItemHelper.getItemAmount(cells[0]);
            bagCount = BagItemHelper.lookupSlot(cells[0]);
            enhanceLevel       = BagItemHelper.getItemCount(cells[0]);
            pointPercent = BagItemHelper.getItemSlot(cells[0]);

            // Same rule as in tryEnhance: with no stone id known, zero are counted as owned.
            startTime = (bagCount < 0) ? 0 : Char.getInstance().countItemsInBag(bagCount);

            this.targetPoints = enhanceLevel;

            // loaded holds only if every term is false. Only bound silver counts here, while the
            // stone path below also counts silver.
            this.loaded = !(!upgradable || !BagItemHelper.isBagReady() || BagItemHelper.isLockSet()
                    || cells[0].byteLimit >= BagItemHelper.getStatCount()
                    || this.bonusTotal <= 0 || enhanceLevel <= 0
                    || Char.getInstance().bacKhoa < this.bonusTotal
                    || startTime < (long) enhanceLevel);
            return;
        }

        // Sum the points of the stones placed in the buffer
        for (int i = 0; i < cellBuffer.length; ++i) {
            // Each stone adds its template's points: stones worth 100 and 300 give startTime 400.
            if (cellBuffer[i] != null) {
                startTime += DataCenter.getInstance().getPointForStone(cellBuffer[i].templateId);
            }
        }

        AuraAnimationTable equipRef = cells[0];
        if (equipRef != null) {

            // An item past its cap gets no preview and stays unloaded. It returns before any cost
            // is looked up, so the costs stay zero.
            if (!equipRef.isValidIndex()) { cells[1] = null; this.loaded = false; return; }

            AuraAnimationTable equipCopy = equipRef.copy();
            cells[1] = equipCopy;
            equipCopy.bound = true;

            final int maxEnhanceCap = equipRef.getUpgradeCategory();
            // The extended branches below run only for items whose cap is at least 20.
            boolean hasNextUpgrade = (maxEnhanceCap >  19);

            // Preview the next level, capped at the item's limit
            int nextLevel = cells[1].byteLimit + 1;
            // The next level is capped at the item's limit: level 9 with cap 10 previews 10, and
            // level 10 with cap 10 also previews 10.
            cells[1].upgrade(nextLevel > maxEnhanceCap ? maxEnhanceCap : nextLevel);

            final ItemAccessor accessor = ItemAccessor.getInstance();
            // Up to preview level 19, the kind picks the cost tables: isKindOne uses the VuKhi
            // tables, isBasicKind the TrangBi tables and isSmallOddType the PhuKien tables, all
            // indexed by the preview level. Above 19 the extended branches are used. An item of
            // none of these kinds gets no cost, and the check at 382 then clears loaded.
            if (!cells[0].isKindOne() || cells[1].byteLimit > 19) {
                if (!cells[0].isBasicKind() || cells[1].byteLimit > 19) {
                    if (!cells[0].isSmallOddType() || cells[1].byteLimit > 19) {
                        // Levels 20-30 use the extended cost tables
                        if (hasNextUpgrade && cells[0].isKindOne()
                                && cells[1].byteLimit >= 20 && cells[1].byteLimit <= 30) {
                            // This call runs before upgradeKnown is read.
                            updateFirstSlot();

                            // The cap here is always above 19, so in this range the flag survives
                            // only when upgradeKnown and canUpgrade are both set.
                            if (maxEnhanceCap >= 0 && !upgradeKnown) {
                                // Until the server's answer arrives, the tables still give a cost
                                // to show, but loaded stays false, so tryEnhance refuses.
                                this.loaded = false;
                            }

                            // Once an answer has come, the server's cost and points replace the
                            // tables, and a negative answer (canUpgrade false) keeps the item
                            // locked.
                            if (upgradeKnown) {
                                this.bonusTotal = bacKhoa;
                                this.targetPoints       = pointNeeded;
                                if (!canUpgrade) { this.loaded = false; }
                            } else {
                                // These fallback costs use the ItemAccessor tables for this kind,
                                // looked up by preview level.
                                this.bonusTotal = accessor.getScreenRegistry(cells[1].byteLimit);
                                this.targetPoints       = accessor.getComment(cells[1].byteLimit);
                            }
                        } else if (hasNextUpgrade && cells[0].isBasicKind()
                                && cells[1].byteLimit >= 20 && cells[1].byteLimit <= 30) {
                            // Same pattern as the branch above, for isBasicKind items with their
                            // own fallback tables.
                            updateFirstSlot();

                            if (maxEnhanceCap >= 0 && !upgradeKnown) {
                                this.loaded = false;
                            }

                            if (upgradeKnown) {
                                this.bonusTotal = bacKhoa;
                                this.targetPoints       = pointNeeded;
                                if (!canUpgrade) { this.loaded = false; }
                            } else {
                                this.bonusTotal = accessor.getHandleTradeAction(cells[1].byteLimit);
                                this.targetPoints       = accessor.getExtension(cells[1].byteLimit);
                            }
                        } else if (hasNextUpgrade && cells[0].isSmallOddType()) {
                            if (cells[1].byteLimit >= 20 && cells[1].byteLimit <= 30) {
                                updateFirstSlot();

                                if (maxEnhanceCap >= 0 && !upgradeKnown) {
                                    this.loaded = false;
                                }

                                if (!upgradeKnown) {
                                    this.bonusTotal = accessor.getCancelTrade(cells[1].byteLimit);
                                    this.targetPoints       = accessor.getItemType(cells[1].byteLimit);
                                } else {
                                    this.bonusTotal = bacKhoa;
                                    this.targetPoints       = pointNeeded;
                                    if (!canUpgrade) { this.loaded = false; }
                                }
                            }
                        }
                    } else {
                        this.bonusTotal     = DataCenter.getInstance().bacKhoaUpgradePhuKien     [cells[1].byteLimit];
                        this.targetPoints = DataCenter.getInstance().pointUpgradePhuKien[cells[1].byteLimit];
                    }
                } else {
                    this.bonusTotal     = DataCenter.getInstance().bacKhoaUpgradeTrangBi     [cells[1].byteLimit];
                    this.targetPoints = DataCenter.getInstance().pointUpgradeTrangBi[cells[1].byteLimit];
                }
            } else {
                // Preview level is the index into these tables, so for a level 3 weapon the +4
                // entries give the cost.
                this.bonusTotal     = DataCenter.getInstance().bacKhoaUpgradeVuKhi     [cells[1].byteLimit];
                this.targetPoints = DataCenter.getInstance().pointUpgradeVuKhi[cells[1].byteLimit];
            }

            // Silver and bound silver together must cover the cost: a cost of 5000 with 3000 bound
            // and 2500 silver passes.
            final long money = Char.getInstance().bac + Char.getInstance().bacKhoa;
            if (money < this.bonusTotal) { this.loaded = false; }
            // A zero cost or zero points means no data for this level. The division below is
            // guarded by the same points test, so it cannot divide by zero.
            if (this.bonusTotal <= 0L || this.targetPoints <= 0L) { this.loaded = false; }

            if (this.targetPoints > 0L) {
                // Integer division truncates: 999 of 1000 points gives 99, not 100.
                this.pointPercent = this.startTime * 100L / this.targetPoints;
            }

            // The item is checked again after the preview is built. If it fails, the refusal is
            // logged and the preview and loaded are dropped.
            if (!cells[0].isValidIndex()) {
                System.out.println("[EnhanceDialog] Từ chối item id=" + cells[0].templateId
                        + " level=+" + (int) cells[0].byteLimit
                        + " (u()==false, isLucDao=" + cells[0].hasAnyFlaggedAttribute() + ")");
                cells[1] = null;
                this.loaded = false;
            }

        } else {
            // No equipment means no preview. loaded stays true from the start of the method, so
            // tryEnhance reaches its empty-cell message.
            cells[1] = null;
        }
    }

    /**
     * The query key is the container, slot and level. Raising the same item from +20 to +21
     * changes the level, so the shared answer is zeroed and a new query is sent. Repeated calls
     * for an unchanged item send nothing.
     */
    private void updateFirstSlot() {
        AuraAnimationTable item = this.cells[0];
        if (item == null) return;
        boolean objTypChange = (byte) item.offsetY != this.difficulty;
        boolean objIsSame = (short) item.frameCount == this.pendingIndex;
        boolean objCountChange = item.byteLimit != this.queriedByteLimit;
        if (objTypChange || !objIsSame || objCountChange) {
            resetCounters();
            this.sendUpgradeQuery((byte) item.offsetY, (short) item.frameCount);
        }
    }

    /**
     * The charm and the stones always go back into bagItems at their own frameCount. The cells are
     * nulled so the same item is never held twice.
     */
    private void returnItemsToBag() {
        // 归还第三格子的物品
        if (this.cells[2] != null) {
            Char.getInstance().bagItems[this.cells[2].frameCount] = this.cells[2]; // 很鸡贼！把物品放在对应代替的格子位置里面
            this.cells[2] = null;
        }

        // 归还其余格子的物品
        for (int i = 0; i < this.cellBuffer.length; ++i) {
            if (this.cellBuffer[i] != null) {
                Char.getInstance().bagItems[this.cellBuffer[i].frameCount] = this.cellBuffer[i];
                this.cellBuffer[i] = null;
            }
        }
    }

    /**
     * Only one area is highlighted at a time: all four are cleared, and then the touched one gets
     * the given action.
     */
    private void resetSlotIndices(PagedView page, int action) {
        for (int i = 0; i < this.slots3.length; ++i) {
            this.slots3[i].pendingAction = -1;
        }
        page.pendingAction = action;
    }

    /**
     * Zeroing the shared answer before a new query keeps another item's costs out of use. With
     * upgradeKnown false, the extended branches use the tables and keep loaded false.
     */
    private static void resetCounters() {
        bacKhoa = 0L;
        pointNeeded = 0L;
        canUpgrade = false;
        upgradeKnown = false;
    }

    /**
     * The match needs the same slot, container and template as the equipment cell, and is false
     * when the cell is empty. item must not be null.
     */
    final synchronized boolean isSameItem(AuraAnimationTable item) {
        AuraAnimationTable slot = this.cells[0];
        return slot != null && (slot.frameCount == item.frameCount) && (slot.offsetY == item.offsetY) && (slot.templateId == item.templateId);
    }

	/**
	 * The enhancement's result (GameScreen.readItemSlot, the item in the equipment cell come back):
	 * empties every displayed and selected slot (the stones and the charm were used), leaving the
	 * given item as the only selection, in slot 0, and shows the result (enhanceState) for
	 * animFrame frames: 1 its level rose (primary), 3 it fell (secondary), 2 it stayed.
	 */
	final synchronized void selectItem(AuraAnimationTable item, boolean primary, boolean secondary) {
		for (int i = 0; i < cellBuffer.length; i++) {
			cellBuffer[i] = null;
		}
		AuraAnimationTable[] selected = cells;
		for (int i = 0; i < selected.length; i++) {
			selected[i] = null;
		}
		selected[0] = item;
		// take the item out of the container it came from
		Char.getInstance().getItemContainer(item.offsetY)[item.frameCount] = null;
		cells[1] = null;
		// primary wins over secondary: (false, true) gives 3 and (false, false) gives 2. render
		// then blinks the matching text for the 100 frames set next.
		enhanceState = primary ? 1 : secondary ? 3 : 2;
		animFrame = 100;
		// The costs are recomputed for the new level, which may also send a fresh high-upgrade
		// query.
		updateEnhanceState();
	}

	/**
	 * "Chọn" on an item of the bag or equipment tab (the bag lists what the blacksmith takes,
	 * updateBagItems): a stone goes into the first free stone cell (none free: stoneSlotsFull), the
	 * enhancement charm (162) into its cell and equipment into the equipment cell, the item there
	 * before going back to its place. The item leaves its container meanwhile; clearState puts it
	 * back.
	 */
	@Override
	final synchronized void placeItem(AuraAnimationTable item) {
		// Taken before the item moves, because the item's slot in this container is cleared at the
		// end.
		AuraAnimationTable[] container = getItemsToRender(item);
		if (item.isRareKind()) {
			int free = 0;
			// The scan for the first free stone cell stops at 16, the array length.
			while (free < cellBuffer.length && cellBuffer[free] != null) {
				free++;
			}
			if (free == cellBuffer.length) {
				DataCenter.getInstance().currentScreen.showMessage(Caption.stoneSlotsFull, -65536);
				return;
			}
			cellBuffer[free] = item;
		} else {
			// Template 162 goes to the charm cell; anything else that is not a stone replaces the
			// equipment.
			int cell = item.templateId == 162 ? 2 : 0;
			AuraAnimationTable before = cells[cell];
			if (before != null) {
				// The item it replaces goes back to its own container, so swapping items loses
				// nothing.
				Char.getInstance().getItemContainer(before.offsetY)[before.frameCount] = before;
			}
			cells[cell] = item;
		}
		container[item.frameCount] = null;
		// The preview is dropped before the recomputation rebuilds it from the new cells.
		cells[1] = null;
		updateEnhanceState();
	}

	/**
	 * The stones whose slot is in slotIds and a charm in slot extraSlot are dropped from the
	 * panel: slotIds {5, 7} clears the buffer entries with frameCount 5 or 7. They are not written
	 * back into bagItems, and the costs are not recomputed here.
	 */
	final synchronized void clearSlots(int[] slotIds, int extraSlot) {
		for (int i = 0; i < cellBuffer.length; i++) {
			AuraAnimationTable item = cellBuffer[i];
			if (item != null) {
				for (int slotId : slotIds) {
					if (item.frameCount == slotId) {
						cellBuffer[i] = null;
						break;
					}
				}
			}
		}
		AuraAnimationTable[] selected = cells;
		AuraAnimationTable item = selected[2];
		// Only cells[2] is matched against extraSlot; the other cells stay.
		if (item != null && item.frameCount == extraSlot) {
			selected[2] = null;
		}
		cells[1] = null;
	}

	/**
	 * The event is consumed only when a handler is set; otherwise the base panel receives it.
	 */
	protected final boolean handleInput(InputEvent event) {
		InputHandler inputHandler = this.inputHandler;
		if (inputHandler == null) {
			return false;
		}
		inputHandler.dispatch(event, this, false);
		return true;
	}

	/**
	 * The panel ignores input while an auto-enhance run holds locked.
	 */
	protected final boolean isInteractive() {
		return !locked;
	}

	/**
	 * Returns the field, which stays null unless something assigns it.
	 */
	protected final InputHandler getInputHandler() {
		return inputHandler;
	}

    // Blacksmith panel; in enhance mode the auto-select, sell and level controls are removed.
    private long lastTime;

    public BagItemSorter(Screen2 parent, boolean isEnhance) {
        // Enhance mode has a single tab; the ordinary mode has two tab labels.
        super(parent, isEnhance ? new String[]{"Cường hóa thú"} : new String[]{Caption.blacksmithOptions[1], Caption.equipment});

        this.debugMode = isEnhance;
        if (isEnhance) {
            this.listener = EnhanceDialog.createForScreen();
            this.listener.drawPanelFrame(this);
        }
        // Enhance mode uses larger cells for the equipment and preview areas, and the listener's
        // placeholders then replace both.
        this.slots3[0] = new ItemSlot2((byte) 1, isEnhance ? 54 : 162, getHeaderHeight() + (isEnhance ? 46 : 20), isEnhance ? 54 : 30, isEnhance ? 54 : 30, isEnhance ? 54 : 30, 1, 1);
        this.slots3[1] = new ItemSlot2((byte) 1, isEnhance ? 210 : 242, getHeaderHeight() + (!isEnhance ? 20 : 46), isEnhance ? 54 : 30, isEnhance ? 54 : 30, isEnhance ? 54 : 30, 1, 1);
        if (isEnhance) {
            this.slots3[0] = this.listener.createPlaceholder(false);
            this.slots3[1] = this.listener.createPlaceholder(true);
        }

        // The charm area and the stone grid keep the same layout in both modes.
        this.slots3[2] = new ItemSlot2((byte) 1, 202, getHeaderHeight() + 65, 30, 30, 30, 1, 1);

        this.slots3[3] = new ItemSlot2((byte) 1, 14, getHeaderHeight() + 20, 128, 128, 32, 4, 4);

        // The buttons are built in both modes. Enhance mode leaves the three optional controls
        // unbound and removes them further down.
        this.confirmButton = addButton(width - (isEnhance ? 82 : 70), height - (isEnhance ? 42 : 33), isEnhance ? "Cường hóa" : Caption.blacksmithOptions[1], this, 0, -8);

        this.downButton = addButton(width - 70, height - 58, "Tự cường hóa", this, 2907, -8);
        bindButton(this.confirmButton, 0);
        if (!isEnhance) {
            bindButton(this.downButton, 0);
        }
        this.upButton = addButton(109, height - 33, Caption.autoSelect, this, 2002, -8);
        if (!isEnhance) {
            bindButton(this.upButton, 0);
        }
        String[] options = Caption.discardStoneLevelOptions;
        TileData sellGemsData = new TileData(2000, options);
        int sellItemsChoiceNum = sellGemsData.labels.length;
        // Screens at most 240 pixels high show three fewer list entries at once.
        if (DataCenter.getInstance().heightScreen <= 240) {
            sellItemsChoiceNum -= 3;
        }
        this.leftRow = new ExchangeRow(14, height - 32, 90, sellItemsChoiceNum, sellGemsData, this, 1);
        // Restores the last stone-level choice from setting 7. Each auto pass writes 0 into that
        // setting.
        this.leftRow.setSelectedIndex(Environment2.getInstance().getConfigByte(7));
        if (!isEnhance) {
            bindButton(this.leftRow, 0);
        }

        // One entry per level up to EquipmentConfig.maxLevel(). onUpdate rebuilds the list to
        // match the selected item's cap.
        String[] list = buildLevelLabels(EquipmentConfig.maxLevel());
        this.rightTimer = new ExchangeRow(width - 115, height - 83, 90, sellItemsChoiceNum, new TileData(2909, list), this, 1);

        if (!isEnhance) {
            bindButton(this.rightTimer, 0);
        }

        // Enhance mode drops the auto-select, auto-enhance and both lists, and opens on tab 0.
        if (isEnhance) {
            this.removeComponent(this.downButton);
            this.removeComponent(this.upButton);
            this.removeComponent(this.leftRow);
            this.removeComponent(this.rightTimer);
            this.selectTab(0);
            this.tabs[0].clampScroll();
        }
    }

    /** In mount mode the panel is laid out and drawn by its EnhanceDialog. */
    @Override
    protected EnhanceDialog model() {
        // Null outside enhance mode, because only that constructor path creates the listener.
        return this.listener;
    }

    /**
     * Returns the list of items in the inventory.
     *
     * @return The list of items in the inventory.
     */
    @Override
    public final Vector children() {
        // The bag list.
        Vector itemList = super.children();

        // Slots are appended only on tab 0.
        if (getTab() == 0) {
            // In debug mode only the first two slots are added.
            int len = debugMode ? 2 : slots3.length;
            // The depth i + 1001 is the value positionItem switches on, so the slot order must
            // stay the same as the case order.
            for (int i = 0; i<len; i++) {
                itemList.addElement(slots3[i].createBox(i + 1001, this));
            }
        }

        return itemList;
    }

  /**
   * Set to 1 to 4 by the slot-area cases in positionItem, matching the area that was touched.
   */
  public int actionType;
  
  @Override
  public final void positionItem(AnchoredBox anchor, int mouseCode, int event)
  {
    // On the last tab, depth 0 first returns every held item through clearState, before the base
    // class handles the event.
    if ((this.getTab() == getLastIndex()) && (anchor.depth == 0)) {
      clearState();
    }
    super.positionItem(anchor, mouseCode, event);
    if (this.getTab() != 0) {
      return;
    }
    // Depth 0 is the enhance button. 1001 to 1004 are the slot areas. 2002, 2907 and 2908 start
    // auto-select and auto-enhance, and 2001 comes back from the enhance dialogs.
    switch (anchor.depth)
    {
    case 0: 
      tryEnhance(true);
      return;
    case 1001: 
      this.actionType = 1;
      resetSlotIndices(anchor.anchor, anchor.anchor.pendingAction);
      
      AuraAnimationTable tempItem = this.cells[0];
      if (tempItem == null)
      {
        // Touching the empty equipment cell switches to the bag tab (the last tab in enhance mode,
        // tab 2 otherwise) and asks for materials.
        this.selectTab(this.debugMode ? getLastIndex() : 2);
        DataCenter.getInstance().currentScreen.showMessage(Caption.selectEnhancementMaterials, -1);
      }
      else
      {
        this.tooltip = ItemSlotRenderer.createItemTooltipFromEvent(anchor, this, tempItem);
      }
      return;
    case 1002: 
      this.actionType = 2;
      resetSlotIndices(anchor.anchor, anchor.anchor.pendingAction);
      this.tooltip = ItemSlotRenderer.createItemTooltipFromEvent(anchor, this, this.cells[1]);
      return;
    case 1003: 
      this.actionType = 3;
      resetSlotIndices(anchor.anchor, anchor.anchor.pendingAction);
      tempItem = this.cells[2];
      if (tempItem == null) {
        this.tooltip = ItemSlotRenderer.createTextDisplayBox(Caption.enhancementCharmChanceHint, this, anchor.anchor.cx - 124, anchor.anchor.cy, 100);
      } else {
        this.tooltip = ItemSlotRenderer.createItemTooltipFromEvent(anchor, this, tempItem);
      }
      return;
    case 1004: 
      this.actionType = 4;
      resetSlotIndices(anchor.anchor, anchor.anchor.pendingAction);
      // The grid's pendingAction is used as the buffer index, so it must lie between 0 and 15.
      this.tooltip = ItemSlotRenderer.createItemTooltipFromEvent(anchor, this, this.cellBuffer[anchor.anchor.pendingAction]);
      
      return;
    default: 
      break;
    case 2002: 
      if ((this.cells[0] != null) && (this.cells[0].isRareKind()))
      {
        DataCenter.getInstance().currentScreen.showMessage("Trang bị thú tự lấy đúng loại và số lượng tử tinh theo cấp.", -2560);
        
        return;
      }
      // move up to 16 fitting bag items of at most the selected level into the buffer
      int itemCount = 0;
      int targetLevel = this.leftRow.canEdit.count;
      
      // itemCount grows for each matching stone, even when no free cell took it, so the 16 limit
      // counts matches, not placements.
      for (int i = 0; (i < Char.getInstance().bagItems.length) && (itemCount < 16); i++) {
        if ((Char.getInstance().bagItems[i] != null) && (Char.getInstance().bagItems[i].isRareKind()) && (Char.getInstance().bagItems[i].templateId <= targetLevel))
        {
          AuraAnimationTable foundItem = Char.getInstance().bagItems[i];
          try
          {
            for (int j = 0; j < this.cellBuffer.length; j++) {
              if (this.cellBuffer[j] == null)
              {
                this.cellBuffer[j] = foundItem;
                // This assumes the stone's frameCount equals i, its index in bagItems.
                Char.getInstance().bagItems[foundItem.frameCount] = null;
                
                break;
              }
            }
          }
          catch (Exception ex)
          {
            Utlis.println(ex);
          }
          itemCount++;
        }
      }
      // Only a refresh runs here; the costs are recomputed when updateEnhanceState next runs.
      onUpdate();
      return;
    case 2908: 
      upgradeEquipment(false);
      return;
    case 2907: 
      upgradeEquipment(true);
      return;
    case 2001: 
      tryEnhance(false);
      return;
    }
  }

    @Override
    public final synchronized void clearState() {
        // The base state is cleared first, then the query key, so the next item always starts a
        // fresh query.
        super.clearState();
        changed = false;
        resetCounters();
        pendingIndex = -1;
        difficulty = -1;
        // Return the items held in the cells to where they came from.
        if (cells[0] != null) {
            AuraAnimationTable[] itemContainer = Char.getInstance().getItemContainer(cells[0].offsetY);

            AuraAnimationTable item = cells[0];
            // The equipment goes back to the container given by its offsetY, while the charm and
            // the stones below always go back into bagItems.
            itemContainer[item.frameCount] = item;
            cells[0] = null;
        }
        if (cells[2] != null) {
            AuraAnimationTable[] bagSlots = Char.getInstance().bagItems;
            AuraAnimationTable item = cells[2];
            bagSlots[item.frameCount] = item;
            cells[2] = null;
        }
        for (int i = 0; i < cellBuffer.length; i++) {
            AuraAnimationTable item = cellBuffer[i];
            if (item != null) {
                int j = item.frameCount;
                AuraAnimationTable[] bagSlots = Char.getInstance().bagItems;
                bagSlots[j] = cellBuffer[i];
                cellBuffer[i] = null;
            }
        }
    }

    @Override
    public final void onEvent(int i) {
        // After the base handling, an equipment item that no longer passes isValidIndex is
        // returned to its container and the query state is reset.
        super.onEvent(i);
        if (cells != null && cells[0] != null && !cells[0].isValidIndex()) {
            AuraAnimationTable[] itemContainer = Char.getInstance().getItemContainer(cells[0].offsetY);

            AuraAnimationTable item = cells[0];
            itemContainer[item.frameCount] = item;
            cells[0] = null;
            resetCounters();

            pendingIndex = -1;
            difficulty = -1;
        }

    }

    @Override
    public final void updateBagItems() {
        // The panel's bagItems is packed: the j-th bag item that passes the filter lands at index
        // i. That index differs from the bag index, which is why items carry their own frameCount.
        BagItemHelper.refreshBagItems();
        filteredItems = new Vector();
        bagItems = new AuraAnimationTable[Char.getInstance().bagItems.length];
        int i = 0;
        for (int j = 0; j < Char.getInstance().bagItems.length; j++) {
            AuraAnimationTable item = Char.getInstance().bagItems[j];
            if ((item != null)) {
                // Enhance mode lists only isRankInRange items; the ordinary mode lists isBlocked
                // items that are not isRankInRange.
                if ((debugMode ? item.isRankInRange() : (item.isBlocked() && !item.isRankInRange()))) {
                    bagItems[i] = item;
                    i++;
                }
            }

            // Tested for every bag item, whatever the mode filter above decided.
            if ((item != null) && (item.GameState().type == 21)) {
                filteredItems.add(item);
            }
        }
    }

    @Override
    public final void onUpdate() {
        // Each frame: resize the level list, run at most one auto-enhance pass, place the task
        // pointer, update the base panel, refresh the bag, advance the effect, and count animFrame
        // down.
        try {
            if (!debugMode && rightTimer != null) {
                AuraAnimationTable topItem = cells[0];
                int maxSlots;
                if (topItem == null) {
                    EquipmentConfig config = DataCenter.getInstance().equipmentUpgradeConfig;
                    maxSlots = EquipmentConfig.maxLevel();
                } else {
                    maxSlots = Math.max(1, topItem.getUpgradeCategory());
                }

                TileData canEdit = rightTimer.canEdit;
                // The list is rebuilt only when its size is wrong: 30 entries for an item with cap
                // 10 become 10, with the selection clamped to index 9.
                if (canEdit.labels.length != maxSlots) {
                    int min = Math.min(canEdit.count, maxSlots - 1);
                    rightTimer.showList(new TileData(2909, buildLevelLabels(maxSlots)), rightTimer.rowHeight);
                    rightTimer.setSelectedIndex(min);
                    PagedView buttonY = rightTimer.layoutControls;
                    if (buttonY != null) {
                        buttonY.pendingAction = min;
                        buttonY.setScrollPos(min);
                    }
                }
            }

            // nextPassTime holds the earliest time of the next auto-fill pass, so passes run at
            // most once per 100 ms.
            if (locked && System.currentTimeMillis() - nextPassTime >= 0L) {
                AuraAnimationTable topCell = cells[0];
                // The run ends when the cell is empty, the item fails isValidIndex, or its level
                // has reached currentLevel.
                if (topCell == null || !topCell.isValidIndex() || cells[0].byteLimit >= currentLevel) {
                    locked = false;
                    return;
                }
                updateBagItems();
                // loaded is the value the last updateEnhanceState left, and it also guarantees
                // targetPoints > 0 for the divisions below.
                if (!loaded) {
                    locked = false;
                    return;
                }
                // Stones of an earlier pass, or placed by hand, go back to the bag first, so this
                // pass can pick them again and none is lost when the buffer is replaced.
                for (int k = 0; k < this.cellBuffer.length; k++) {
                    // Stones are returned at their frameCount before any are picked.
                    if (this.cellBuffer[k] != null) {
                        Char.getInstance().bagItems[this.cellBuffer[k].frameCount] = this.cellBuffer[k];
                        this.cellBuffer[k] = null;
                    }
                }

                List list = new ArrayList<>();
                for (AuraAnimationTable bagEntry : Char.getInstance().bagItems) {
                    if (bagEntry != null && bagEntry.isRareKind()) {
                        list.add(bagEntry);
                    }
                }
                // Only the size of the sorted list is used below; stones are picked from bagItems
                // kind by kind.
                if (list.size() != 0) {
                    BagItemSorter self = this;
                    Collections.sort(list, new Comparator() {
                        @Override
                        public int compare(Object o, Object o1) {
                            // Ascending by template id; stones of the same kind end up adjacent.
                            return ((AuraAnimationTable) o).templateId - ((AuraAnimationTable) o1).templateId;
                        }
                    });

                    ArrayList list1 = new ArrayList();
                    ArrayList list2 = new ArrayList();
                    ArrayList list3 = new ArrayList();
                    // is[k] is the percent of the target that one stone of kind k gives, and -1 if
                    // kind k is not used. Kind k qualifies when 6.5 <= percent <= 100, or when
                    // percent > 100 and k <= 5. With target 1000, a kind worth 100 gives 10 and
                    // qualifies, while a kind worth 20 gives 2 and does not.
                    int[] is = new int[DataCenter.getInstance().pointGhepDa.length];
                    int i = -1;
                    int i1 = -1;
                    int i2;
                    for (i2 = 0; i2 < DataCenter.getInstance().pointGhepDa.length; i2++) {
                        is[i2] = -1;
                        // The kind index is also the template id passed to filterByLimitMs, so
                        // kind index and stone template id are the same.
                        long l = DataCenter.getInstance().pointGhepDa[i2] * 100L / this.targetPoints;
                        double d = (double) l;
                        if (d >= 6.5
                                && l <= 100L
                                || l > 100L
                                && i2 <= 5) {
                            // i1 becomes the first qualifying kind, where collection starts. i
                            // becomes the first kind reaching 6.5 %, which is stored in setting 15
                            // after subtracting 2.
                            list1.add(Integer.valueOf(i2));
                            list2.addAll(filterByLimitMs(Char.getInstance().bagItems, i2));
                            if (i1 == -1) {
                                i1 = i2;
                            }

                            is[i2] = (int) l;
                            if (i == -1
                                    && d >= 6.5) {
                                i = i2;
                            }
                        }
                    }

                    Environment2.getInstance().setConfigByte(7, 0);
                    
                    // With no qualifying kind, i is -1 and setting 15 receives -3.
                    i -= 2;
                    // Example: a first kind of 4 stores 2 in setting 15.
                    Environment2.getInstance().setConfigByte(15, (byte) i);
                    i2 = 0;

                    // Collect stones by kind until the target is reached or 16 slots are filled
                    long l = 0L;
                    // Walks kinds upward from i1, but no further than kind 11. Each qualifying
                    // kind's whole stack is taken in bag order, stopping as soon as the total
                    // reaches 100 % or 16 stones are taken. With target 1000 and kind 5 worth 300,
                    // four stones reach 1200 and the walk ends.
                    for (; i1 >= 0 && i1 < is.length && i1 <= 11 && l * 100L / this.targetPoints < 100L && i2 < 16; ++i1) {
                        int i3 = is[i1];
                        // i3 is the stored int percent, widened to double for the 6.5 comparison.
                        // A kind left at -1 fails both tests.
                        if (i3 >= 6.5
                                && i3 <= 100
                                || i3 > 100
                                && i1 <= 5) {
                            List<AuraAnimationTable> list4 = filterByLimitMs(Char.getInstance().bagItems, i1);
                            while (list4.size() > 0) {
                                AuraAnimationTable bagEntry = list4.remove(0);
                                if (bagEntry != null) {
                                    list3.add(bagEntry);
                                    l = l + DataCenter.getInstance().getPointForStone(bagEntry.templateId);
                                    ++i2;
                                    if (l * 100L / this.targetPoints < 100L && i2 < 16) {
                                        continue;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // If the kinds are not enough, template ids 1014, 1015 and 1016 are tried in
                    // that order. A template is skipped when its stones give zero percent.
                    int[] is1 = new int[]{1014, 1015, 1016};

                    for (int i3 = 0; i3 < 3; ++i3) {
                        int i4 = is1[i3];
                        if (l * 100L / this.targetPoints >= 100L || i2 >= 16) {
                            break;
                        }

                        if ((this.targetPoints > 0L
                                ? DataCenter.getInstance().getPointForStone(i4) * 100L / this.targetPoints
                                : 0L) > 0L) {
                            List<AuraAnimationTable> list4 = filterByLimitMs(Char.getInstance().bagItems, i4);
                            while (list4.size() > 0) {
                                AuraAnimationTable bagEntry = list4.remove(0);
                                if (bagEntry != null) {
                                    list3.add(bagEntry);
                                    l = l + DataCenter.getInstance().getPointForStone(bagEntry.templateId);
                                    ++i2;
                                    if (l * 100L / this.targetPoints < 100L && i2 < 16) {
                                        continue;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // When the stones fall short, one item 277 from the bag is used and locked
                    // stays set. nextPassTime is not moved, so the next frame may run another
                    // pass. Without that item the run stops.
                    if (list3.size() == 0 || l * 100L / this.targetPoints < 100L) {
                        AuraAnimationTable bagEntry = Char.getInstance().findItemInBag(277);
                        if (bagEntry == null) {
                            locked = false;
                            return;
                        }
                        ItemUsePacket.sendItemUse(bagEntry, 1);
                        return;
                    }

                    // At most 16 stones are picked, so they always fit the new buffer in pick
                    // order. Each stone is removed from the bag at its frameCount, and the next
                    // pass waits 100 ms.
                    if (list3.size() > 0) {
                        this.cellBuffer = new AuraAnimationTable[16];
                        list3.toArray(this.cellBuffer);
                        for (int k = 0; k < list3.size(); k++) {
                            AuraAnimationTable placed = (AuraAnimationTable) list3.get(k);
                            Char.getInstance().bagItems[placed.frameCount] = null;
                        }
                        this.updateBagItems();
                        this.locked = true;
                        this.nextPassTime = System.currentTimeMillis() + 100L;
                    }
                } else {
                    // With no stones in the bag at all, the same item 277 fallback applies.
                    AuraAnimationTable bagEntry = Char.getInstance().findItemInBag(277);
                    if (bagEntry == null) {
                        locked = false;
                        return;
                    }
                    ItemUsePacket.sendItemUse(bagEntry, 1);
                }
            }

            // Task pointer for task 9 step 10, placed each frame: with no equipment selected it
            // leads to a type 1 item, and with one selected it leads to the type 21 stones or to
            // the button.
            if (GameScreen.getInstance().taskId == 9 && GameScreen.getInstance().taskStep == 10) {
                if (this.cells[0] == null) {
                    Char instance = Char.getInstance();
                    AuraAnimationTable topItem = null;
                    // The search starts from the last equipped slot and takes the first item of
                    // type 1.
                    for (int i1 = Char.getInstance().equippedItems.length - 1; i1 >= 0; --i1) {
                        AuraAnimationTable equipped = instance.equippedItems[i1];
                        if (equipped != null && equipped.GameState().type == 1) {
                            topItem = instance.equippedItems[i1];
                            break;
                        }
                    }

                    // A level above 0 on that item sends the pointer to a type 1 bag item at level
                    // 0 (on the last tab) or to the tab itself.
                    if (topItem != null && topItem.byteLimit > 0) {
                        if (getTab() == getLastIndex()) {
                            int[] is;
                            int i2;
                            i2 = 0;

                            // Cell offsets use 9 columns of 32 px: index 11 is column 2, row 1,
                            // giving (64, 32).
                            while (true) {
                                AuraAnimationTable[] items = this.bagItems;
                                if (i2 > items.length - 1) {
                                    is = null;
                                    break;
                                }

                                AuraAnimationTable bagEntry = items[i2];
                                if (bagEntry != null && bagEntry.GameState().type == 1 && this.bagItems[i2].byteLimit == 0) {
                                    // Grid cell offset: 9 columns of 32 px
                                    is = new int[]{i2 % 9 << 5, i2 / 9 << 5};
                                    break;
                                }
                                ++i2;
                            }

                            // The pointer moves only while no tooltip is open.
                            if (this.tooltip == null && is != null) {
                                DataCenter.getInstance().taskProgressTracker.setPosition(cx + is[0] + 20, this.cy + 30 + is[1] + 15);
                            }
                        } else {
                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + 245, this.cy + 15);
                        }
                    } else if (getTab() == 1) {
                        if (this.tooltip == null) {
                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + 270, this.cy + 50);
                        }
                    } else {
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + 170, this.cy + 15);
                    }
                } else if ((this.filteredItems.size() == 0
                        || this.pointPercent >= 100L)) {
                    // With no type 21 stones left, or the rate at 100 % or more, the pointer goes
                    // to the tab or to the enhance button.
                    if (getTab() != 0) {
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + 85, cy + 15);
                    } else {
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + 255, cy + height - 15);

                    }
                } else if (getTab() == getLastIndex()) {
                    if (this.tooltip == null) {
                        int[] is = null;
                        if (this.filteredItems.size() != 0) {
                            AuraAnimationTable topItem = (AuraAnimationTable) this.filteredItems.elementAt(0);

                            for (int i2 = 0; i2 < this.bagItems.length; i2++) {
                                if (this.bagItems[i2] != null && this.bagItems[i2].equals(topItem)) {
                                    is = new int[]{i2 % 9 << 5, i2 / 9 << 5};
                                    // The head stone is taken off the queue once it is found in
                                    // the panel's bag grid.
                                    this.filteredItems.removeElementAt(0);
                                    break;
                                }
                            }
                        }

                        // This call rebuilds filteredItems from the bag, so the next frame starts
                        // from the full list again.
                        this.updateBagItems();
                        if (is == null && this.pointPercent < 100L) {
                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + 85, cy + 10);
                            DataCenter.getInstance().taskProgressTracker.active = true;
                        } else if (this.pointPercent < 100L) {
                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + 15 + is[0], cy + 25 + is[1] + 15);
                        } else {
                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + 85, cy + 10);
                        }
                    }
                } else {
                    DataCenter.getInstance().taskProgressTracker.setPosition(cx + 245, this.cy + 15);
                }

                // The pointer is switched on in every frame of this task step, whichever position
                // was chosen.
                DataCenter.getInstance().taskProgressTracker.active = true;
            }

            // The base panel updates first. The bag is then refreshed on every tab, and on tab 0
            // the slot areas also clamp their scroll.
            super.onUpdate();
            if (getTab() == 0) {
                this.updateBagItems();

                for (int i = 0; i < this.slots3.length; ++i) {
                    this.slots3[i].clampScroll();
                }
            } else {
                this.updateBagItems();
            }

            // The effect advances one step per frame and is dropped once it has finished.
            if (this.effect != null) {
                this.effect.update();
                if (this.effect.isFinished()) {
                    this.effect = null;
                }
            }

            if (this.animFrame > 0) {
                --this.animFrame;
            }

        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /**
     * Enhancement window for equipment and mount equipment: draws the item
     * slots, the success rate, the stone and silver costs and the result
     * of the last enhancement.
     */
    private int enhanceState = 0; // result of the last enhancement: 1 success, 2 unchanged, 3 level lost

    // ── Render ────────────────────────────────────────────────────────────────
    @Override
    public final void render(Graphics2 g) {
        // Mount equipment mode
        if (debugMode) {
            // In enhance mode the listener draws everything at its own coordinates, and the method
            // returns before the ordinary layout.
            try {
                super.render(g);

                // Slot contents, costs and hints are drawn only on tab 0;
                // otherwise only the window chrome from super.render appears.
                if (getTab() == 0) {
                    // The two slots are highlighted from their areas' pendingAction.
                    listener.drawUpgradeSection(g,
                            false,
                            cells[0], cells[1],
                            slots3[0].pendingAction >= 0,
                            slots3[1].pendingAction >= 0);
                    listener.drawBox(g, 337, 66);
                    listener.drawBox(g, 412, 35);

                    AuraAnimationTable equip = cells[0];
                    if (equip == null) {
                        // ── No equipment: hint text ───────────────────────
                        listener.drawLabel(g,
                                "Chọn một trang bị thú cưỡi trong Túi",
                                500,
                                360, 800,
                                24.0F, -11195885);
                        listener.drawLabel(g,
                                "Hệ thống tự dùng đúng tử tinh theo cấp",
                                500,
                                386, 800,
                                21.0F, -11195885);
                        listener.drawLabel(g,
                                "Thất bại giữ nguyên cấp",
                                500,
                                430, 760,
                                21.0F, -11195885);
                    } else {
                        // Equipment name + current level label
                        String equipName = equip.GameState() == null
                                ? "Trang bị thú cưỡi"
                                : equip.GameState().name;

                        // Slot frame
                        listener.drawBoxSelect(g, 9, 580, 297, 240, 36);

                        // Equipment label: "EquipName +N"
                        AuraAnimationTable preview = cells[1];
                        int displayLv = (int) equip.byteLimit;
                        if (preview != null) {
                            // Show the preview level when there is one
                            displayLv = (int) preview.byteLimit;
                        }
                        // Shows the preview's level when there is one, otherwise the item's
                        // current level.
                        listener.drawLabel(g,
                                equipName + " +" + displayLv,
                                700, 315, 200,
                                23.0F, -5714);

                        // ── Enhancement-level info area (y:370–430) ────────
                        if (BagItemHelper.isBagReady()
                                && equip.byteLimit >= BagItemHelper.getStatCount()) {
                            // Max level reached
                            listener.drawLabel(g,
                                    "Đã đạt cấp cường hóa tối đa +"
                                            + BagItemHelper.getStatCount(),
                                    500, 371, 800, 24.0F,
                                    -16223161);

                        } else if (BagItemHelper.isBagReady()) {
                            // The stone, its count and the costs are drawn only once the stone id
                            // (bagCount) is known; until then a loading text is shown.
                            if (bagCount >= 0) {
                                int sprId = (bagCount < 0)
                                        ? 0
                                        : Char.getInstance().countItemsInBag(bagCount);

                                // Rebuild the stone item when the stone id changes
                                if (stoneItem == null || stoneItem.templateId != bagCount) {
                                    stoneItem = new AuraAnimationTable(bagCount);
                                }
                                stoneItem.setLevel(enhanceLevel);

                                listener.drawItemSlot(g, stoneItem, 285, 342, 57, false, false);

                                // Count label: "Name (có N)"
                                int unavailColor = (sprId >= enhanceLevel)
                                        ? -8382787
                                        : -4641500;
                                // Uses one color when the bag holds at least enhanceLevel of the
                                // stone and another when it holds fewer.
                                listener.drawLabel(g,
                                        BagItemHelper.getItemState(equip) + " (có " + sprId + ")",
                                        560,
                                        370, 405,
                                        25.0F, unavailColor);

                                // Silver cost icon (sprite 31×31)
                                listener.drawBoxSelect(g, 10, 70,
                                        414, 31, 31);

                                DialogOptionsRenderer.drawCurrencyIconAfterText(g,
                                        listener.scaleByUiScale(355),
                                        listener.scaleByHeight(429),
                                        "", (byte) 1);
                                // Sprite 12 — bound silver icon
                                listener.drawBoxSelect(g, 12, 670, 414, 31, 31);

                                // Stats row y:430
                                int statY = 430;

                                listener.drawLabel(g,
                                        "Tỉ lệ thành công: " + pointPercent + "%",
                                        219, statY, 223, 19.0F, -16223161);

                                // Only bound silver is compared, matching the mount rule in
                                // updateEnhanceState.
                                boolean goldOk = Char.getInstance().bacKhoa >= bonusTotal;
                                listener.drawLabel(g,
                                        "Bạc khóa: " + Utlis.numberFormat(bonusTotal),
                                        521, statY, 255, 19.0F,
                                        goldOk ? -11195885 : -4641500);

                                listener.drawLabel(g,
                                        "Thất bại giữ nguyên cấp", 818, statY, 225, 19.0F, -11195885);
                            } else {
                                listener.drawLabel(g,
                                        "Đang tải dữ liệu cường hóa...",
                                        500, 371, 800,
                                        24.0F,
                                        -11195885);
                            }
                        } else {
                            listener.drawLabel(g,
                                    "Đang tải dữ liệu cường hóa...",
                                    500, 371, 800,
                                    24.0F,
                                    -11195885);
                        }
                    }

                    if (effect != null) {
                        ItemSlot2 slot = slots3[0];
                        effect.renderAt(g,
                                slot.cx + slot.cellSize / 2,
                                slot.cy + slot.cellSize / 2);
                    }
                }

            } catch (Exception e) {
                Utlis.println(e);
            }
            return;
        }

        try {
            // ── Dialog chrome + buttons ────────────────────────────────
            if (getLastIndex() <= 0) {
                // With a single tab there is no tab strip, so a plain dialog frame is drawn
                // instead.
                drawDialogWithOptions(g, this.cx, cy, width, height, Caption.bag, (byte) 2, isSelectedFlag);
            } else {
                super.render(g);
            }

            if (getTab() == 0) {
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.insertStoneAndEquipment,
                        14, getHeaderHeight() + 9, 0, -10831436, -16777216);

                // Equipment slot
                ItemSlot2 s0 = slots3[0];
                DialogOptionsRenderer.drawItemSlot(g,
                        s0.cx, s0.cy, cells[0], s0.pendingAction >= 0, Caption.equipment);

                // Preview slot
                ItemSlot2 s1 = slots3[1];
                DialogOptionsRenderer.drawItemSlot(g,
                        s1.cx, s1.cy, cells[1], s1.pendingAction >= 0, Caption.preview);

                // Enhancement charm slot
                ItemSlot2 s2 = slots3[2];
                DialogOptionsRenderer.drawItemSlot(g,
                        s2.cx, s2.cy, cells[2], s2.pendingAction >= 0, Caption.enhancementCharm);

                // Arrow sprite, slightly moving with the game tick
                ImageDrawer.drawIcon(g, 95, 0, 210 - DataCenter.getInstance().gameTick / 3 % 3,
                        getHeaderHeight() + 25, 20);

                // Slot level labels
                AuraAnimationTable equip = cells[0];
                if (equip != null) {
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                            "(+" + (int) equip.byteLimit + ")", 169, getHeaderHeight() + 60, 33, -1, -16777216);

                    AuraAnimationTable preview = cells[1];
                    if (preview != null) {
                        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                "(+" + (int) preview.byteLimit + ")", 249, getHeaderHeight() + 60, 33, -1, -16777216);
                    }

                    // isRankInRange items show their own stone and bound-silver needs instead of
                    // the stone-point rate.
                    if (cells[0].isRankInRange()) {
                        // Mount equipment
                        AuraAnimationTable mountEquip = cells[0];
                        if (!BagItemHelper.isBagReady()) {
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    "Đang tải dữ liệu đồ thú...", 149, getHeaderHeight() + 108, 0,
                                    -2560, -16777216);
                        } else if (mountEquip.byteLimit >= BagItemHelper.getStatCount()) {
                            TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                                    "Đã cường hóa tối đa +" + BagItemHelper.getStatCount(),
                                    149, getHeaderHeight() + 108, 0, -2560, -16777216);
                        } else {
                            // Uses one color when the bag holds at least enhanceLevel of the stone
                            // and another when it holds fewer.
                            int stoneCount = bagCount < 0
                                    ? 0
                                    : Char.getInstance().countItemsInBag(bagCount);
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    Caption.successRateLabel + " " + pointPercent + " %",
                                    149, getHeaderHeight() + 108, 0, -30976, -16777216);
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    "Cần " + enhanceLevel + " " + BagItemHelper.getItemState(mountEquip)
                                            + " (có " + stoneCount + ")",
                                    149, getHeaderHeight() + 124, 0,
                                    stoneCount >= enhanceLevel ? -30976 : -65536, -16777216);
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    "Bạc khóa " + Utlis.numberFormat(bonusTotal),
                                    149, getHeaderHeight() + 140, 0,
                                    Char.getInstance().bacKhoa >= bonusTotal ? -30976 : -65536, -16777216);
                        }
                    } else if (!loaded) {
                        // Blinking hint while no enhancement is running
                        int frame = animFrame;
                        // Drawn steadily while animFrame is 0. During a countdown it shows only
                        // when frame % 10 is 6 to 9, which is four frames in ten.
                        if (frame == 0 || frame % 10 > 5) {
                            if (cells[0].isValidIndex()) {
                                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                        Caption.requiredPrefix + this.bonusTotal + Caption.boundSilverSentenceSuffix,
                                        149, getHeaderHeight() + 108, 0, -65536, -16777216);
                            } else {
                                TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                                        Caption.equipmentEnhancementMaxed, 149, getHeaderHeight() + 108,
                                        0, -2560, -16777216);
                            }
                        }
                    } else {
                        int frame = animFrame;
                        // The result shows only while animFrame counts down from 100, and only
                        // when frame % 14 is 8 to 13.
                        if (frame > 0) {
                            // Blinking result of the last enhancement
                            if (frame % 14 > 7) {
                                int state = enhanceState;
                                if (state == 1) {
                                    TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                                            Caption.enhancementSuccessful, 149, getHeaderHeight() + 108,
                                            0, -2560, -16777216);
                                    TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                                            Caption.equipmentLeveledUp, 149, getHeaderHeight() + 124,
                                            0, -2560, -16777216);
                                } else if (state == 2) {
                                    TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                                            Caption.enhancementFailed, 149, getHeaderHeight() + 108,
                                            0, -1, -16777216);
                                    TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                                            Caption.equipmentUnchanged, 149, getHeaderHeight() + 124,
                                            0, -1, -16777216);
                                } else if (state == 3) {
                                    TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                                            Caption.enhancementFailed, 149, getHeaderHeight() + 108,
                                            0, -1, -16777216);
                                    TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                                            Caption.enhancementLevelDecreased, 149, getHeaderHeight() + 124,
                                            0, -1, -16777216);
                                }
                            }
                        } else if (cells[0].isValidIndex()) {
                            // The charm adds 3 %, capped at 100 %
                            long rate = pointPercent;
                            // pointPercent does not include the charm's 3 %; it is added only for
                            // display: 98 with a charm shows 100.
                            if (cells[2] != null) {
                                rate += 3L;
                            }
                            long shownRate = rate > 100L ? 100L : rate;
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    Caption.successRateLabel + " " + shownRate + " %", 149,
                                    getHeaderHeight() + 108, 0, -30976, -16777216);

                            // Bound silver is spent first, silver pays the rest
                            String boundSilverText;
                            int headerY;
                            // A cost of 5000 with 3000 bound silver shows silver 2000 and bound
                            // 3000. A cost of 2000 shows silver 0 and bound 2000.
                            if (this.bonusTotal <= Char.getInstance().bacKhoa) {
                                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                        Caption.silverCostLabel + " 0", 149, getHeaderHeight() + 124,
                                        0, -30976, -16777216);
                                boundSilverText = Caption.boundSilverCostLabel + " "
                                        + Utlis.numberFormat(this.bonusTotal);
                                headerY = getHeaderHeight();
                            } else {
                                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                        Caption.silverCostLabel + " "
                                                + Utlis.numberFormat(this.bonusTotal - Char.getInstance().bacKhoa),
                                        149, getHeaderHeight() + 124, 0, -30976, -16777216);
                                boundSilverText = Caption.boundSilverCostLabel + " "
                                        + Utlis.numberFormat(Char.getInstance().bacKhoa);
                                headerY = getHeaderHeight();
                            }
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    boundSilverText, 149, headerY + 140, 0, -30976, -16777216);
                        } else {
                            TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g,
                                    Caption.equipmentEnhancementMaxed, 149, getHeaderHeight() + 108,
                                    0, -2560, -16777216);
                        }
                    }
                }

                drawPanelBorder(g, slots3[3]);

                // ── Item slot grid ────────────────────────────────────────
                for (int row = 0; row < slots3[3].rowCount; row++) {
                    // Cell (row, col) draws cellBuffer[columns * row + col]; with 4 columns, row
                    // 1, column 2 is index 6.
                    for (int col = 0; col < slots3[3].columnCount; col++) {
                        ItemSlot2 grid = slots3[3];
                        int columns = grid.columnCount;
                        int size = grid.cellSize;
                        DialogOptionsRenderer.drawItemSlotNoBg(g,
                                col * size,
                                size * row,
                                cellBuffer[columns * row + col],
                                grid.rowCount * row + col == grid.pendingAction,
                                "");
                    }
                }

                drawTabs(g);

                // The effect is centred on the equipment cell.
                if (effect != null) {
                    ItemSlot2 slot = slots3[0];
                    short cx = slot.cx;
                    int size = slot.cellSize;
                    effect.renderAt(g,
                            cx + size / 2,
                            slot.cy + size / 2);
                }
            }

        } catch (Exception e) {
            Utlis.println(e);
        }
    }

}
