package unnamed;

import app.assets.Char;
import app.assets.DataCenter;

public class BagItemSorter extends EquipmentPanel {

    /**
     * Shared by all instances. Read in place of the cost tables when reachedMax is set on the
     * 20-30 paths.
     */
    public static volatile long  maxPoint;
    public static volatile boolean canEnhance;

    /**
     * Holds a count, not a time: the bag item count on the rank path, otherwise the summed stone
     * points.
     */
    private long startTime      = 0L;
    private long pointPercent   = 0L;
    /**
     * A value of -1 means no cursor cell. It is then treated as zero items in the bag.
     */
    private int  bagCount       = -1;
    private int  enhanceLevel   = 0;

    private void updateEnhanceState() {
        // The flag starts true, and each failed check below can only clear it.
        this.loaded      = true;
        this.bonusTotal  = 0;
        this.pointPercent         = 0;
        this.lastTickTime         = 0;
        this.startTime     = 0;
        this.bagCount       = -1;
        this.enhanceLevel       = 0;

        if (cells[0] != null && cells[0].isRankInRange()) {
            this.dirty = false;
            final boolean upgradable = EnhanceRules.canUpgrade(cells[0]);
            prepareEnhance();

            AuraAnimationTable equipCopy = cells[0].clone2();
            cells[1] = equipCopy;
            equipCopy.bound = true;

            if (cells[0].byteLimit < EnhanceRules.getMaxLimit()) {
                cells[1].byteLimit = (byte)(cells[0].byteLimit + 1);
            }

            EnhanceRules.consume(cells[0], cells[1]);

            this.bonusTotal = EnhanceRules.getBonus(cells[0]);
            bagCount = EnhanceRules.cursorCell(cells[0]);
            enhanceLevel       = EnhanceRules.getUpgradePoints(cells[0]);
            pointPercent = EnhanceRules.getPointPercent(cells[0]);

            // A negative cell means zero items, so any positive point requirement then fails.
            startTime = (bagCount < 0) ? 0 : Char.getInstance().countItemsInBag(bagCount);

            this.lastTickTime = enhanceLevel;

            // The flag stays true only if every condition passes. Only bacKhoa is checked against
            // the cost here, while the stone path uses bac plus bacKhoa.
            this.loaded = !(!upgradable || !EnhanceRules.isMaxed() || EnhanceRules.isEmpty()
                    || cells[0].byteLimit >= EnhanceRules.getMaxLimit()
                    || this.bonusTotal <= 0 || enhanceLevel <= 0
                    || Char.getInstance().bacKhoa < this.bonusTotal
                    || startTime < (long) enhanceLevel);
            return;
        }

        // Sum the points of the stones placed in the buffer
        for (int i = 0; i < cellBuffer.length; ++i) {
            if (cellBuffer[i] != null) {
                startTime += DataCenter.getInstance().getPointForStone(cellBuffer[i].id);
            }
        }

        AuraAnimationTable equipRef = cells[0];
        if (equipRef != null) {

            if (!equipRef.isValidIndex()) { cells[1] = null; this.loaded = false; return; }

            AuraAnimationTable equipCopy = equipRef.clone2();
            cells[1] = equipCopy;
            equipCopy.bound = true;

            final int maxEnhanceCap = equipRef.getUpgradeCost();
            // Only a cap above 19 allows the 20-30 branches to run.
            boolean hasNextUpgrade = (maxEnhanceCap >  19);

            // Preview the next level, capped at the item's limit
            int nextLevel = cells[1].byteLimit + 1;
            // Worked example: at byteLimit 19 with a cap of 19, nextLevel 20 is clamped to 19.
            cells[1].upgrade(nextLevel > maxEnhanceCap ? maxEnhanceCap : nextLevel);

            final ItemAccessor accessor = ItemAccessor.getInstance();
            // The fixed tables only serve levels 0-19, so each table needs at least 20 entries.
            if (!cells[0].isKindOne() || cells[1].byteLimit > 19) {
                if (!cells[0].isBasicKind() || cells[1].byteLimit > 19) {
                    if (!cells[0].isSmallOddType() || cells[1].byteLimit > 19) {
                        // Levels 20-30 use the extended cost tables
                        if (hasNextUpgrade && cells[0].isKindOne()
                                && cells[1].byteLimit >= 20 && cells[1].byteLimit <= 30) {
                            // This call runs before reachedMax is read.
                            updateFirstSlot();

                            // The cap here is always above 19, so in this range the flag survives
                            // only when reachedMax and canEnhance are both set.
                            if (maxEnhanceCap >= 0 && !reachedMax) {
                                this.loaded = false;
                            }

                            if (reachedMax) {
                                this.bonusTotal = maxPoint;
                                this.lastTickTime       = maxPointCost;
                                if (!canEnhance) { this.loaded = false; }
                            } else {
                                this.bonusTotal = accessor.bonusFor(cells[1].byteLimit);
                                this.lastTickTime       = accessor.pointsFor(cells[1].byteLimit);
                            }
                        } else if (hasNextUpgrade && cells[0].isBasicKind()
                                && cells[1].byteLimit >= 20 && cells[1].byteLimit <= 30) {
                            updateFirstSlot();

                            if (maxEnhanceCap >= 0 && !reachedMax) {
                                this.loaded = false;
                            }

                            if (reachedMax) {
                                this.bonusTotal = maxPoint;
                                this.lastTickTime       = maxPointCost;
                                if (!canEnhance) { this.loaded = false; }
                            } else {
                                this.bonusTotal = accessor.bonusOf(cells[1].byteLimit);
                                this.lastTickTime       = accessor.pointsOf(cells[1].byteLimit);
                            }
                        } else if (hasNextUpgrade && cells[0].isSmallOddType()) {
                            if (cells[1].byteLimit >= 20 && cells[1].byteLimit <= 30) {
                                updateFirstSlot();

                                if (maxEnhanceCap >= 0 && !reachedMax) {
                                    this.loaded = false;
                                }

                                if (!reachedMax) {
                                    this.bonusTotal = accessor.bonusBy(cells[1].byteLimit);
                                    this.lastTickTime       = accessor.pointsBy(cells[1].byteLimit);
                                } else {
                                    this.bonusTotal = maxPoint;
                                    this.lastTickTime       = maxPointCost;
                                    if (!canEnhance) { this.loaded = false; }
                                }
                            }
                        }
                    } else {
                        this.bonusTotal     = DataCenter.getInstance().bacKhoaUpgradePhuKien     [cells[1].byteLimit];
                        this.lastTickTime = DataCenter.getInstance().pointUpgradePhuKien[cells[1].byteLimit];
                    }
                } else {
                    this.bonusTotal     = DataCenter.getInstance().bacKhoaUpgradeTrangBi     [cells[1].byteLimit];
                    this.lastTickTime = DataCenter.getInstance().pointUpgradeTrangBi[cells[1].byteLimit];
                }
            } else {
                this.bonusTotal     = DataCenter.getInstance().bacKhoaUpgradeVuKhi     [cells[1].byteLimit];
                this.lastTickTime = DataCenter.getInstance().pointUpgradeVuKhi[cells[1].byteLimit];
            }

            final long money = Char.getInstance().bac + Char.getInstance().bacKhoa;
            if (money < this.bonusTotal) { this.loaded = false; }
            if (this.bonusTotal <= 0L || this.lastTickTime <= 0L) { this.loaded = false; }

            if (this.lastTickTime > 0L) {
                // Worked example: 150 stone points against 600 needed gives 25. The result is not
                // capped at 100.
                this.pointPercent = this.startTime * 100L / this.lastTickTime;
            }

            if (!cells[0].isValidIndex()) {
                System.out.println("[EnhanceDialog] Từ chối item id=" + cells[0].id
                        + " level=+" + (int) cells[0].byteLimit
                        + " (u()==false, isLucDao=" + cells[0].hasAnyFlaggedAttribute() + ")");
                cells[1] = null;
                this.loaded = false;
            }

        } else {
            cells[1] = null;
        }
    }
}
