/*
 * Stores one item's fields and parses its option string into ItemOption entries, refreshing each
 * capped value before use. hasMarkerByte and isExpiredOrBlocked build on that parsed data; the
 * latter inspects slot 15 of a table array for expiry and slot values.
 */
package unnamed;
import app.assets.Utlis;
import java.util.Hashtable;
import app.assets.Char;
import java.util.Vector;
import app.assets.GamePacket;
import java.io.IOException;
import app.assets.DataCenter;
import java.util.Random;
import com.weltarex.model.Caption;

public class AuraAnimationTable implements Cloneable {

    public static DistanceComparator2 compTypes = new DistanceComparator2();
    private static volatile Hashtable<Integer, LoginBar> slotCache = new Hashtable<>();
    private static Hashtable<Integer, MapPanel> entryCache = new Hashtable<>();

    public int slotCount;
    public byte tier;
    public int attendancePoints;
    public int dropRate;
    String label;
    public int bonusExp;
    public boolean bound;
    private BoostRecord boost;
    public int bonusMp;
    /**
     * Only rewritten in update when GameState() is non-null and a branch matches; otherwise the
     * previous level carries over to the next frame.
     */
    public byte byteLimit;
    public int bonusHp;
    public int templateId;
    public int directLimit;
    public int depthUnits;
    public int heightUnits;
    private int stateTimer;
    public boolean enabled;
    public int diamondAmount;
    //#region prop
    public int goldAmount;
    public int slotMarker = -1;
    /**
     * -1 means no tier applies; updateMappedCode sets it back to -1 whenever byteLimit is 0 or
     * below.
     */
    /**
     * Starts at -1 and is overwritten only by assignCode, which also stores -1 for any unlisted
     * tier.
     */
    private int countdown = -1;
    /** The aura sprite of the upgrade tier (updateMappedCode), drawn by update. */
    private AnimatedSprite pattern;
    /**
     * The -1 default is not positive, so isExpiredOrBlocked treats it as never expired.
     */
    /**
     * checkConflict treats only positive values as expiry times, so the default -1 never expires.
     */
    /**
     * isLockedUpgradable requires exactly -1L here.
     */
    /**
     * -1 means no expiry; isEligibleForSkill requires this value to stay -1.
     */
    /**
     * -1 means no expiry, and only then can computeBonus return the value parsed from game state.
     */
    public long expiryTime = -1L;
    /**
     * Cycles 0 to 5 in update and is added to countdown to pick the overlay frame.
     */
    private int frameCounter;
    public int bronzeAmount;
    public boolean randomTurn;
    private int stateCounter;

    public AuraAnimationTable() {
        this.frameCounter = Utlis.nextInt(6);
    }

    // Zero on either side acts as a wildcard.
    private static boolean isCompatible(int first, int second) {
        // For example, (0, 7) and (7, 7) match, while (3, 7) does not.
        return first == 0 || second == 0 || first == second;
    }

    static ItemOption[] loadEntries(String data) {
        ItemOption[] options = ListCodec.parse(data);
        // A null parse result is returned unchanged, and nothing is refreshed.
        if (options != null) {
            for (ItemOption option : options) {
                option.refreshCappedValue();
            }
        }

        return options;
    }

    private boolean hasMarkerByte() {
        // The tag is parsed again on every call, and a null result gives false.
        ItemOption[] options = loadEntries(this.label2);
        if (options != null) {
            for (int index = 0; index < options.length; ++index) {
                if (options[index].values[0] == 148) {
                    return true;
                }
            }
        }

        return false;
    }

    // Looks only at the entry in slot 15; an expired entry never qualifies.
    private static boolean isExpiredOrBlocked(AuraAnimationTable[] tables, int element) {
        if (tables != null && tables.length > 15) {
            AuraAnimationTable entry = tables[15];
            if (entry != null) {
                long expiry = entry.expiryTime;
                // Only a positive expiry at or before Utlis.time() counts as expired.
                if (expiry > 0L && expiry <= Utlis.time()) {
                    return false;
                } else {
                    boolean hasAny = entry.hasSlotValue(386);

                    // Because |= does not short-circuit, every hasSlotValue call runs, so slot 386
                    // and slots 131 through 135 are all checked.
                    for (int slot = 131; slot <= 135; ++slot) {
                        hasAny |= entry.hasSlotValue(slot);
                    }

                    // True when none of those slots holds a value, or when the element is
                    // excluded. With slot 133 set and the element not excluded, the result is
                    // false.
                    return !hasAny || entry.isElementExcluded(element);
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /*
     * Holds state for one equipped item: updateMappedCode turns the byteLimit tier into a sprite and
     * countdown, and hasSlotValue checks the options decoded from label2. The eligibility
     * checks build on hasSlotValue, and findEquippedItem scans a Char's primary or secondary equipment
     * by item type.
     */

    // Picks the sprite and countdown that match the current byteLimit tier.
    private void updateMappedCode() {
        // The sprite is created before the tier test, so the final else branch discards it again.
        if (this.pattern == null) {
            this.pattern = new AnimatedSprite(0, 0, 0, -1);
        }
        // Tiers 1 to 3 set only the countdown and keep whatever spriteId the sprite already has.
        // For example, byteLimit 9 gives sprite 223 and countdown 3560. byteLimit is a signed
        // byte, so negative values reach the else branch.
        if (this.byteLimit > 0 && this.byteLimit <= 3) {
            this.countdown = 3375;
        } else if (this.byteLimit >= 4 && this.byteLimit <= 7) {
            this.pattern.spriteId = 224;
            this.countdown = 3554;
        } else if (this.byteLimit >= 8 && this.byteLimit <= 11) {
            this.pattern.spriteId = 223;
            this.countdown = 3560;
        } else if (this.byteLimit >= 12 && this.byteLimit <= 13) {
            this.pattern.spriteId = 222;
            this.countdown = 3566;
        } else if (this.byteLimit >= 14 && this.byteLimit <= 15) {
            this.pattern.spriteId = 221;
            this.countdown = 3578;
        } else if (this.byteLimit == 16) {
            this.pattern.spriteId = 220;
            this.countdown = 3572;
        } else if (this.byteLimit == 17) {
            this.pattern.spriteId = 252;
            this.countdown = 7021;
        } else if (this.byteLimit >= 18) {
            this.pattern.spriteId = 249;
            this.countdown = 6588;
        } else {
            this.pattern = null;
            this.countdown = -1;
        }
    }

    private boolean isElementExcluded(int elementId) {
        // Element 6 maps to option 386 and every other element to elementId + 130, so element 2
        // checks option 132.
        return isCompatible(this.tier, elementId)
                || hasSlotValue(elementId == 6 ? 386 : elementId + 130);
    }

    boolean canUseSlot() {
        // The timer must be from 30 to 39, or 40 and above when hasMarkerByte holds. Options 374
        // and 375 must both be absent.
        short s = GameState().levelNeed;
        return isEquippable()
                && s >= 30 && (s < 40
                        || hasMarkerByte())
                && !hasAnyFlaggedAttribute()
                && !hasMatchingSubItem()
                && !hasSlotValue(374)
                && !hasSlotValue(375);
    }

    // Group 0 searches the primary equipment, any other group the secondary equipment.
    private static AuraAnimationTable findEquippedItem(int itemType, int group, Char character) {
        int i;
        if (group == 0) {
            // Null slots are skipped and the first match in array order wins.
            for (i = 0; i < character.equippedItems.length; i++) {
                if (character.equippedItems[i] != null && character.equippedItems[i].GameState().type == itemType) {
                    return character.equippedItems[i];
                }
            }
        } else {
            for (i = 0; i < character.secondaryEquippedItems.length; i++) {
                if (character.secondaryEquippedItems[i] != null && character.secondaryEquippedItems[i].GameState().type == itemType) {
                    return character.secondaryEquippedItems[i];
                }
            }
        }
        return null;
    }

    final boolean hasSlotValue(int slotValue) {
        ItemOption[] options = loadEntries(this.label2);
        if (options != null) {
            for (int index = 0; index < options.length; index++) {
                ItemOption option = options[index];
                if (option != null) {
                    int[] values = option.values;
                    // Only the first value of each option is compared; null options and empty
                    // value arrays are skipped.
                    if (values != null && values.length > 0 && values[0] == slotValue) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /*
     * Holds an item's tier, expiry time, bound flag and byteLimit, and applies equipment rules to
     * them. checkConflict returns 3 when a character's items in this item's three-slot group are
     * present, unexpired and share a compatible tier, and 0 otherwise. isAllowed gates an option on
     * the byteLimit its template type requires. The join helpers pass options to
     * ListCodec.join.
     */
    private int extraData;

    public AuraAnimationTable(int mobID) {
        this.templateId = mobID;
        this.frameCounter = Utlis.nextInt(6);
    }

    public AuraAnimationTable(int mobID, boolean isExpUp) {
        // The short cast keeps only 16 bits, so 70000 is stored as 4464.
        this.templateId = (short) mobID;
        this.bound = isExpUp;
        frameCounter = Utlis.nextInt(6);
    }

    public static String joinStrings(ItemOption[] item) {
        return ListCodec.join(item);
    }

    // Vector-based variant of joinStrings(ItemOption[]).
    public static String joinList(Vector collection) {
        int sum = collection.size();
        ItemOption[] artifact = new ItemOption[sum];
        for (int i = 0; i < sum; ++i) {
            // An element that is not an ItemOption throws ClassCastException here.
            artifact[i] = (ItemOption) collection.get(i);
        }
        return ListCodec.join(artifact);
    }

    // Returns 3 when the character's items in the matching slot group qualify, otherwise 0.
    public final int checkConflict(int mount, Char cp) {
        if (cp == null) {
            return 0;
        }
        // Item type 1 skips the slot groups and only checks element exclusion and whether either
        // equipped array holds this tier.
        if (GameState().type == 1) {
            return (isElementExcluded(cp.elementId) || containsSlotType(cp.equippedItems, tier) || containsSlotType(cp.secondaryEquippedItems, tier)) ? 3 : 0;
        }
        // Mount 0 selects the primary array; any other value selects the secondary one.
        AuraAnimationTable[] equipped = (mount == 0) ? cp.equippedItems : cp.secondaryEquippedItems;
        int[] slots = null;
        switch (GameState().type) {
            case 0: case 3: case 4:
                slots = new int[]{0, 3, 4};
                break;
            case 2: case 7: case 8:
                slots = new int[]{2, 7, 8};
                break;
            case 5: case 6: case 9:
                slots = new int[]{5, 6, 9};
                break;
        }
        // Item types outside the three groups leave slots null and return 0.
        if (equipped == null || slots == null) {
            return 0;
        }
        // Tier 0 acts as a wildcard: tiers 0,2,2 give commonTier 2, while 2,0,3 returns 0.
        byte commonTier = 0;
        for (int element : slots) {
            AuraAnimationTable ch = findEquippedItem(element, mount, cp);
            if (ch == null) {
                return 0;
            }
            // An expiry time equal to the current time already counts as expired.
            if (ch.expiryTime > 0 && ch.expiryTime <= Utlis.time()) {
                return 0;
            }
            if (ch.tier != 0) {
                if (commonTier != 0 && commonTier != ch.tier) {
                    return 0;
                }
                commonTier = ch.tier;
            }
        }
        return isCompatible(tier, commonTier) ? 3 : 0;
    }

    public final boolean isAllowed(ItemOption o) {
        // Special option values are checked first and override the template-type thresholds.
        if (o.isSpecialType()) {
            return byteLimit >= 19 && (hasMatchingSubItem() || hasSlotValue(374) || hasSlotValue(375));
        }
        switch (o.getTemplate().kind) {
            case 3:
                return byteLimit >= 4;
            case 4:
                return byteLimit >= 8;
            case 5:
                return byteLimit >= 12;
            case 6:
                return byteLimit >= 14;
            case 7:
                return byteLimit >= 16;
            case 10:
                return byteLimit >= 17;
            case 11:
                return byteLimit >= 18;
            case 15:
                return byteLimit >= 2;
            case 16:
                return byteLimit >= 19 && (hasMatchingSubItem() || hasSlotValue(374) || hasSlotValue(375));
            case 19:
                return byteLimit >= 16;
        }
        // Template types not listed need no minimum byteLimit.
        return true;
    }

    /*
     * Loads wing and aura animation records from a DataReader into static tables keyed by item id,
     * which the two getters then look up. Each instance also classifies its item by its templateId and
     * its GameState item type. Wing loading checks every record and builds a fresh table that replaces
     * slotCache only after all records pass, so a bad stream keeps the previous table. Aura loading
     * clears entryCache first and stores records as it reads them, so a failure partway leaves a
     * partial table.
     */
   /** The item's slot in its container (load reads it last). */
   public int frameCount;
   /** The container the item was taken from (Char.getItemContainer: 0 bag, 1 storage, 2 and 3 equipment...). */
   public byte offsetY;

   public AuraAnimationTable(int id, boolean bind, int slots) {
      this.templateId = (short)id;
      this.bound = bind;
      this.slotCount = slots;
      this.frameCounter = Utlis.nextInt(6);
   }

   public static LoginBar getWingAnimation(int itemId) {
      return slotCache.get(itemId);
   }

   /**
    * Throws IOException on a negative count, an out-of-range field or a repeated item id; for
    * example, a delay of 5 fails the 10 to 500 check and aborts the whole load.
    */
   public static void loadWingAnimations(GamePacket reader) throws IOException {
      Hashtable<Integer, LoginBar> table = new Hashtable<>();
      byte count = reader.readByte();
      if (count < 0) {
         throw new IOException("Invalid wing count: " + count);
      } else {
         for(int i = 0; i < count; ++i) {
            short itemId = reader.readShort();
            int firstFrame = reader.readInt();
            int lastFrame = reader.readInt();
            int speed = reader.readInt();
            int offsetX = reader.readInt();
            int offsetY = reader.readInt();
            int delay = reader.readInt();
            if (itemId >= 0 && firstFrame >= 0 && lastFrame >= firstFrame && lastFrame <= 32767 && speed > 0 && delay >= 10 && delay <= 500) {
               LoginBar animation = new LoginBar(itemId, firstFrame, lastFrame, speed, offsetX, offsetY, delay);
               // Hashtable.put returns the previous mapping, so a non-null result means this item
               // id already appeared earlier in the same stream.
               if (table.put((int)itemId, animation) != null) {
                  throw new IOException("Duplicate wing animation for item: " + itemId);
               }
            } else {
               throw new IOException("Invalid wing animation for item: " + itemId);
            }
         }

         slotCache = table;
      }
   }

   public static MapPanel getAuraAnimation(int itemId) {
      return entryCache.get(itemId);
   }

   public static void loadAuraAnimations(GamePacket reader) {
      try {
         entryCache.clear();
         // A negative count skips the loop entirely, leaving entryCache empty.
         byte count = reader.readByte();

         for(int i = 0; i < count; ++i) {
            short itemId = reader.readShort();
            int firstFrame = reader.readInt();
            int lastFrame = reader.readInt();
            MapPanel animation = new MapPanel(itemId, firstFrame, lastFrame);
            entryCache.put((int)itemId, animation);
            // Frames are preloaded from firstFrame to lastFrame inclusive unless the
            // langla.previewNoNetwork system property is true; a range of 10 to 12 loads frames
            // 10, 11 and 12. The record is stored even when its range fails these checks.
            if (!Boolean.getBoolean("langla.previewNoNetwork") && firstFrame >= 0 && lastFrame >= 0 && firstFrame <= lastFrame && lastFrame <= 32767) {
               int frame = firstFrame;

               while(frame <= lastFrame) {
                  ImageDrawer.preload((short)frame++);
               }
            }
         }
      } catch (Exception e) {
         System.out.println("[AURA] Error loading aura animation data: " + e.getMessage());
      }

   }

   public final boolean isRestricted() {
      // Ids 1023 and 1126 are always restricted; types 21, 32, 98, 25 and ids 162, 176 never are
      return this.templateId == 1023 || this.templateId == 1126 || (this.GameState().type != 21 && this.GameState().type != 32 && this.GameState().type != 98 && this.GameState().type != 25 && this.templateId != 162 && this.templateId != 176);
   }

   public final void addPresets(Vector vector) {
      // Only item types 6 to 9 add a preset option; any other type leaves the vector unchanged.
      switch(this.GameState().type) {
         case 6:
            vector.add(new ItemOption("323,200,-1"));
            return;
         case 7:
            vector.add(new ItemOption("324,250,-1"));
            return;
         case 8:
            vector.add(new ItemOption("304,300,-1"));
            return;
         case 9:
            vector.add(new ItemOption("310,250,-1"));
            return;
         default:
      }
   }

   public final boolean isAvailable() {
      // Because && binds tighter than ||, id 567 is available whatever the other two checks
      // return.
      return this.isBasicEquipType() && this.canUseSlot() || this.templateId == 567;
   }

   public final boolean isBlocked() {
      return this.isRareKind() || this.isValidIndex() || this.templateId == 162;
   }

    /*
     * Item instance data whose checks look up a template in DataCenter's itemTemplates by templateId
     * and parse the entry string label2 into ItemOption arrays. Nothing is cached: every check
     * re-reads the template and re-parses label2.
     */
    /**
     * 物品数据类
     */
    public int socketCount;
    public int socketLevel;
    /**
     * Starts empty, so hasRestrictedOption returns false straight away unless templateId matches.
     */
    public String label2 = "";      // 词条数据字符串，由 loadEntries 解析

    // 物品类型是否为 6、5 或 9
    public final boolean isSocketableType() {
        return GameState().type == 6
                || GameState().type == 5
                || GameState().type == 9;
    }

    // 类型 11 的物品：首个词条的第二个值是否等于其附加值
    public final boolean isSocketMatched() {
        // Parse failures, an empty options array (options[0] throws) or a null template all land
        // in the catch, so the method returns false.
        try {
            ItemOption[] options = loadEntries(label2);
            if (GameState().type == 11) {
                ItemOption option = options[0];
                if (option.values[1] == option.getExtraValue()) return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    // 返回对应 ItemTemplate（若存在）
    public final ItemTemplate GameState() {
        ItemTemplate[] itemTemplates = DataCenter.getInstance().itemTemplates;
        if (itemTemplates != null) {
            int templateId = this.templateId;
            // Out-of-range ids, and a null itemTemplates array, fall through to return null.
            if (templateId >= 0 && templateId < itemTemplates.length)
                return itemTemplates[templateId];
        }
        return null;
    }

    // 计算宝石镶嵌等级上限（根据物品词条决定）
    public final int getMaxGemSocketLevel() {
        ItemOption[] options = loadEntries(label2);
        if (options != null) {
            // The first matching option in array order decides the result. A magic option gives at
            // least 18, or the configured maximum if higher (20 gives 20, 15 gives 18). A special
            // option seen first gives 17. No options, or none matching, gives 16.
            for (int i = 0; i < options.length; ++i) {
                if (options[i].isMagicOption())
                    return Math.max(18, DataCenter.getInstance().maxGemSocketLevel);
                if (options[i].isSpecialType()) return 17;
            }
        }
        return 16;
    }

    // 是否含有特殊词条代码 (159)
    public final boolean containsSpecialCode() {
        ItemOption[] options = loadEntries(label2);
        if (options != null) {
            for (int i = 0; i < options.length; ++i) {
                if (options[i].values[0] == 159) return true;
            }
        }
        return false;
    }

    // 是否可强化：类型符合且 canUseSlot 成立，或者模板 ID 为 563
    public final boolean isEnhanceable() {
        // && binds tighter than ||, so template 563 qualifies regardless of its type.
        return isSocketableType() && canUseSlot() || this.templateId == 563;
    }

    // 两个镶嵌相关数值是否都大于 0
    public final boolean hasSockets() {
        return this.socketCount > 0 && this.socketLevel > 0;
    }

    // 取得升级规则（装备升级配置）
    public final ItemOption[] getUpgradeRules() {
        EquipmentConfig equipmentUpgradeConfig = DataCenter.getInstance().equipmentUpgradeConfig;
        ItemOption[] options = loadEntries(label2);
        // byteLimit is passed for both of the last two arguments.
        return equipmentUpgradeConfig.withPreview(this, options, byteLimit, byteLimit);
    }

    // 基本装备类型判断（类型 0、4 或 3）
    public final boolean isBasicEquipType() {
        return GameState().type == 0 || GameState().type == 4 || GameState().type == 3;
    }

    // 类型 14、无到期时间且 byteLimit 大于 0
    public final boolean isLockedUpgradable() {
        return this.GameState().type == 14 && this.expiryTime == -1L && this.byteLimit > 0;
    }

    /**
     * Holds one aura's state and draws it once per frame through update. The byteLimit level is first
     * refreshed from GameState and then read to pick the effects, overlays, base image and tint, so
     * the order of steps inside update matters.
     */
    public byte mappedCode;
    private int direction;
    /**
     * Frame overlays are drawn only while this is positive, so the initial -1 suppresses them.
     */

    public final void update(Graphics2 g) {
        short span = 0;
        if (GameState() != null) {
            span = GameState().idIcon;

            // An unlisted templateId leaves byteLimit unchanged on this path.
            if (GameState().type == 12) {
                if (this.templateId == 345) {
                    this.byteLimit = 19;
                } else if (this.templateId == 535) {
                    this.byteLimit = 17;
                } else
                    switch (this.templateId) {
                        case 124:
                            this.byteLimit = 18;
                            break;
                        case 125:
                            this.byteLimit = 2;
                            break;
                        case 126:
                            this.byteLimit = 3;
                            break;
                        case 127:
                        case 130:
                            this.byteLimit = 10;
                            break;
                        case 128:
                            this.byteLimit = 5;
                            break;
                        case 129:
                            this.byteLimit = 8;
                            break;
                        case 131:
                            this.byteLimit = 12;
                            break;
                        case 132:
                            this.byteLimit = 14;
                            break;
                        case 133:
                            this.byteLimit = 16;
                            break;
                    }
            } else if (GameState().type == 13) {
                ItemOption[] options;
                int total;
                // A non-null result must hold at least two entries, because the first two
                // values[1] are summed.
                if ((options = loadEntries(this.label2)) != null) {
                    if (this.templateId == 811 && options[0].getExtraValue() >= 1600) {
                        span = 1095;
                    }

                    total = 0;

                    for (int k = 0; k < 2; ++k) {
                        total += options[k].values[1];
                    }
                } else {
                    total = 0;
                }

                // Integer division before the byte cast, e.g. 1800 + 600 = 2400 gives 2400 / 200 =
                // 12; a null result gives level 0.
                this.byteLimit = (byte) (total / 200);
            } else if (GameState().itemId == 570) {
                this.byteLimit = 4;
            } else if (GameState().itemId == 237) {
                this.byteLimit = 8;
            } else if (GameState().itemId == 703) {
                this.byteLimit = 12;
            } else if (GameState().itemId == 284 || GameState().itemId == 871) {
                this.byteLimit = 16;
            }
        }

        // advances every third tick and wraps after 5
        if (DataCenter.getInstance().gameTick % 3 == 0 && ++frameCounter > 5) {
            frameCounter = 0;
        }

        byte level = byteLimit;
        float scale = LevelEffects.putValue(level);
        boolean isNan = Float.isNaN(scale);
        boolean isTopLevel = level == 19;
        byte scaled;
        // The effect is skipped only when scale is NaN and the level is not 19; level 19 still
        // pushes an effect, using the 10.0 fallback.
        scaled = (byte) (isNan && !isTopLevel ? 0 : 1);
        if (isNan) scale = 10.0F;

        ImageHelper.drawScaled(g, -5, 0, -12, -13, 25, 25);

        // Each push is popped right after its overlay, so the base image drawn in between is not
        // affected by the effect.
        if (scaled != 0) {
            g.highlight();
        }

        // Levels 17 and up draw the frame overlay before the base image, so it sits underneath;
        // lower levels draw it afterwards instead.
        if (countdown > 0 && isEquippable() && this.byteLimit >= 17) {
            ImageDrawer.drawIcon(g, frameCounter + countdown, 0, -14, -15, 0);
        }

        if (scaled != 0) {
            g.resetHighlight();
        }

        if (GameState() != null) {
            if (this.templateId == 435) {
                level = this.byteLimit;
                // For example, level 25 gives span 25 + 11980 = 12005.
                if (level >= 20 && level <= 40) {
                    span = (short) (level + 11980);
                } else if (level == 19) {
                    span = 12007;
                } else if (level == 18) {
                    span = 1021;
                } else if (level == 17) {
                    span = 964;
                }
                ImageDrawer.drawIcon(g, span, 0, 0, 0, 3);
            } else if (this.templateId == 48 && this.byteLimit >= 8) {
                span = 100;
                ImageDrawer.drawIcon(g, span, 0, 0, 0, 3);
            } else {
                int turn;
                int offset;
                if (this.randomTurn) {
                    // The image is nudged only when tick % 40 is 0 to 5, which is 6 ticks in every
                    // 40, by a fresh random -1 or 1 each time; all other ticks reset the direction
                    // to 0.
                    if (DataCenter.getInstance().gameTick % 40 > 5) {
                        this.direction = 0;
                    } else {
                        this.direction = new Random().nextBoolean() ? -1 : 1;
                    }
                    turn = this.direction;
                    offset = turn;
                } else {
                    turn = 0;
                    offset = 0;
                }

                ImageDrawer.drawIcon(g, span, 0, offset, turn, 3);
            }
        }

        if (scaled != 0) {
            g.highlight();
        }

        // Runs between the base image and the second overlay check.
        updateMappedCode();
        if (this.countdown > 0 && isEquippable() && this.byteLimit < 17) {
            ImageDrawer.drawIcon(g, this.frameCounter + this.countdown, 0, -14, -15, 0);
        }

        AnimatedSprite current = this.pattern;
        if (current != null) {
            current.advance();
            level = this.byteLimit;
            // The tint applies only at levels 8 and 9 and is cleared right after drawing, so it
            // does not spread to later drawing.
            if (level < 10 && level >= 8) {
                g.setColor(-93738);
            }

            this.pattern.drawAt(g, 0, 0);
            level = this.byteLimit;
            if (level < 10 && level >= 8) {
                g.flush();
            }
        }

        if (scaled != 0) {
            g.resetHighlight();
        }
    }

    /*
     * Answers yes/no questions about an item from its fields, the shared GameState() and DataCenter
     * singleton tables. label2 holds the item's options as text, and the methods read it either by
     * their own scanning or through loadEntries. The methods keep no state between calls and can be
     * called in any order.
     */
    public int countC;

    /**
     * Returns true as soon as any one check holds, otherwise scans every equipment slot template
     * for a level equal to the item type.
     */
    public final boolean isEquippable() {
        if (isRankInRange())
            return true;

        if (GameState().type == 20)
            return true;

        for (int i = 0; i < DataCenter.getInstance().equipmentSlotTypes.length; i++) {
            if (DataCenter.getInstance().equipmentSlotTypes[i] == GameState().type)
                return true;
        }
        return false;
    }

    /**
     * True if this item carries one of the restricted ids (788, 886, 970, 1023),
     * either directly or through the options encoded in label2 ("id" or "id,value", separated by ';').
     */
    public final boolean hasRestrictedOption() {
        // The id in templateId is checked first, so a match needs no parsing of label2.
        int eff = this.templateId;
        if (eff == 788 || eff == 886 || eff == 970 || eff == 1023)
            return true;
        if (label2 == null || label2.length() == 0)
            return false;
        // Each pattern must begin an entry, either at the very start or right after ';', so
        // "12,5;333,0" matches through ";333,0".
        if (label2.startsWith("333,0") || label2.contains(";333,0"))
            return true;
        if (label2.startsWith("367,0") || label2.contains(";367,0"))
            return true;
        if (label2.startsWith("340,788") || label2.contains(";340,788"))
            return true;
        if (label2.startsWith("340,886") || label2.contains(";340,886"))
            return true;
        if (label2.startsWith("340,970") || label2.contains(";340,970"))
            return true;
        if (label2.startsWith("340,1023") || label2.contains(";340,1023"))
            return true;
        // Any failure here, such as a non-numeric id or an id past the template array, gives
        // false.
        try {
            EquipmentGrowth[] tpls = DataCenter.getInstance().itemOptionTemplates;
            int off = 0;
            while (off < label2.length()) {
                int s = label2.indexOf(';', off);
                if (s < 0) s = label2.length();
                int comma = label2.indexOf(',', off);
                // ct ends the id at the comma only when it lies inside this entry. For "12,5;47":
                // s=4, ct=2, id 12; then off=5, s=7, no comma, id 47.
                int ct = (comma < 0 || comma >= s) ? s : comma;
                int id = Integer.parseInt(label2.substring(off, ct));
                EquipmentGrowth t = tpls[id];
                // The first kind-14 entry decides the result, and the entries after it are never
                // scanned.
                if (t != null && t.kind == 14) {
                    // An option of kind 14 counts only if its text matches the name of a restricted item.
                    String n788 = DataCenter.getInstance().itemTemplates[788] != null ? DataCenter.getInstance().itemTemplates[788].name.trim().toLowerCase() : null;
                    String n886 = DataCenter.getInstance().itemTemplates[886] != null ? DataCenter.getInstance().itemTemplates[886].name.trim().toLowerCase() : null;
                    String n970 = DataCenter.getInstance().itemTemplates[970] != null ? DataCenter.getInstance().itemTemplates[970].name.trim().toLowerCase() : null;
                    String n1023 = DataCenter.getInstance().itemTemplates[1023] != null ? DataCenter.getInstance().itemTemplates[1023].name.trim().toLowerCase() : null;

                    // Every kind-14 option in label2 is compared here, not only the entry found
                    // above.
                    ItemOption[] options = loadEntries(label2);
                    if (options != null) {
                        for (int i = 0; i < options.length; i++) {
                            EquipmentGrowth opt = options[i] != null ? options[i].getTemplate() : null;
                            if (opt != null && opt.kind == 14 && opt.rawText != null) {
                                String name = opt.rawText.trim().toLowerCase();
                                // A missing template gives a null name, and equals(null) is false,
                                // so that name never matches.
                                if (name.equals(n788) || name.equals(n886) || name.equals(n970) || name.equals(n1023))
                                    return true;
                            }
                        }
                    }
                    return false;
                }
                off = s + 1;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True if at least one of the options parsed from label2 is flagged.
     */
    public final boolean hasAnyFlaggedAttribute() {
        // A null result from loadEntries counts as having no flagged options.
        ItemOption[] options = loadEntries(label2);
        if (options != null) {
            for (int i = 0; i < options.length; i++) {
                if (options[i].isSpecialType())
                    return true;
            }
        }
        return false;
    }

    /**
     * True for item type 13 or when templateId is 160.
     */
    public final boolean isSpecialType() {
        return GameState().type == 13 || templateId == 160;
    }

    /*
     * Holds a text label and several amounts, and answers small checks on them: whether byteLimit
     * falls below a computed bound, whether both of two entries read from the label match their extra
     * value, and which count applies first.
     */
    public final boolean isValidIndex() {
        int i = getUpgradeCategory();
        // A negative bound always fails, so a negative byteLimit is not enough on its own.
        return i >= 0 && byteLimit < i;
    }

    public final boolean hasMatchingPair() {
        // Any exception, such as fewer than two entries, ends in false.
        try {
            var option = loadEntries(this.label2);
            if (GameState().type == 13) {
                var option_1 = option[0];
                if (option_1.values[1] == option_1.getExtraValue()) {
                    var option_2 = option[1];
                    return option_2.values[1] == option_2.getExtraValue();
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /** Returns the first positive count, falling back on state-dependent values. */
    public final int resolveCount() {
        // The order sets priority: with goldAmount 0 and dropRate 5, it returns 5 even when
        // bronzeAmount is larger.
        if (goldAmount > 0) return goldAmount;
        if (dropRate > 0) return dropRate;
        if (bronzeAmount > 0) return bronzeAmount;
        if (countC > 0) return countC;
        if (hasSockets()) return attendancePoints;
        if (isAvailable2()) return heightUnits;
        if (diamondAmount > 0) return diamondAmount;
        return 0;
    }

    public final boolean isSpecialState() {
        int templateId = this.templateId;
        return templateId == 727 || templateId == 906 || templateId == 907;
    }

    /*
     * Holds one entry's fields, fills them from a packet, shifts its option values between levels and
     * reports the first unmet requirement. load reads fields in a fixed order, so that order must
     * match whatever wrote the packet. upgrade reads the options encoded in label2, changes them level
     * by level, and writes the result back to label2.
     */
    String text;
    boolean dirty;
    //#endregion
	public final void load(GamePacket packet)
	{
		this.dirty = false;
		this.text = null;
		// a negative id marks an empty entry; nothing else follows then
		if ((templateId = packet.readShort()) >= 0)
		{
			// bound (khóa): what the stone fusion, the tag's crystals and the bound counts read
			this.bound = packet.readBoolean();
			this.expiryTime = packet.readLong();
			// Equipment (isSpecialEligible) and costumes (type 14: their fusion level and options,
			// which the costume windows read) read two bytes and a UTF string. Otherwise a single int
			// goes to setLevel, and byteLimit and label2 are cleared when isRankInRange holds.
			if ((this.isSpecialEligible() || GameState().type == 14) && !this.isRankInRange())
			{
				tier = packet.readByte();
				byteLimit = packet.readByte();
				String text1 = packet.reader.readUTF();
                label2 = text1;
			}
			else
			{
                setLevel(packet.readInt());
				if (this.isRankInRange())
				{
					byteLimit = 0;
                    label2 = "";
                }

			}
			// This read always overwrites whatever label2 the branch above set.
			if (GameState().type == 99)
			{
				label2 = packet.reader.readUTF();
			}
			frameCount = packet.readShort();
		}
	}
	public final void upgrade(int targetLevel) // 升级
	{
		ItemOption[] subItems = loadEntries(label2);
		if (subItems != null)
		{
			int oldLevel = (int) byteLimit;
			// Raising adds each level's value after the current one: from 2 to 4 it adds
			// subValue[2] and subValue[3]. Lowering from 3 to 1 subtracts subValue[2], then
			// subValue[1].
			if (targetLevel >= oldLevel)
			{
                while (++oldLevel <= targetLevel)
                {
                    for (int i = 0; i < subItems.length; i++)
					{
						if (subItems[i].getTemplate().kind != 8)
						{
							int[] subValue = subItems[i].getTemplate().parseValues();
                            // Levels beyond the parsed array are skipped, and kind 8 options never
                            // change.
                            if (oldLevel <= subValue.length)
							{
								subItems[i].addValue(subValue[oldLevel - 1]);
                            }

						}
                    }
                }
            }
			else
			{
                while (oldLevel > targetLevel)
                {
                    for (int i = 0; i < subItems.length; i++)
					{
						if (subItems[i].getTemplate().kind != 8)
						{
							int[] subValue = subItems[i].getTemplate().parseValues();
                            if (oldLevel <= subValue.length)
							{
								subItems[i].addValue(-subValue[oldLevel - 1]);
                            }

						}
                    }
                    oldLevel--;
                }
            }

		}
		// This runs even when subItems is null, and it receives the old byteLimit because the next
		// line overwrites it.
		ItemOption[] newItems = DataCenter.getInstance().equipmentUpgradeConfig.withPreview(this, subItems, byteLimit, targetLevel);
        byteLimit = (byte) targetLevel;
        label2 = ListCodec.join(newItems);
	}

    public final boolean isInRange()
	{
        // && binds tighter than ||, so level 658 alone returns true.
        return this.GameState().type >= 0 && this.GameState().type <= 9 && this.computeBonus() > 0 || this.GameState().itemId == 658;
    }
	// returns 0 when nothing is missing, otherwise a negative error code
	public final int checkRequirements()
	{
		// The first failing check wins: dropRate 5 with diamondAmount 2 returns -4.
		if (this.goldAmount > 0)
		{
			return -3;
        }
        if (this.dropRate > 0)
		{
			return -4;
        }
        if (this.bronzeAmount > 0)
		{
			return -5;
        }
        if (this.countC > 0)
		{
			return -6;
        }
        if (this.hasSockets())
		{
			return -111;
        }
        if (this.isAvailable2())
		{
			return -110;
        }
        if (this.diamondAmount > 0)
		{
			return -9;
        }
        return 0;
    }

    /**
     * Buckets the template's levelNeed: 50 or more gives 4, 40–49
     * gives 3, 30–39 gives 2, and anything lower, including negatives, gives 1, so 45 rates 3.
     */
    public final int getRating() {
        return (GameState().levelNeed >= 50) ? 4
                : (GameState().levelNeed >= 40) ? 3
                : (GameState().levelNeed >= 30) ? 2 : 1;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public final void assignCode() {
        int code;
        // Tiers 1–4 each get their own code, 5 and 6 share one, and every other byte value falls
        // to -1.
        switch (tier) {
            case 1:
                code = 3572;
                break;
            case 2:
                code = 3578;
                break;
            case 3:
                code = 3566;
                break;
            case 4:
                code = 3560;
                break;
            case 5:
            case 6:
                code = 3554;
                break;
            default:
                code = -1;
                break;
        }
        countdown = code;
    }

    public final boolean hasMarkedEntry() {
        // A null result from parsing label2 yields false; otherwise the scan stops at the first
        // entry whose first value is 165.
        ItemOption[] entries = loadEntries(label2);
        if (entries != null) {
            for (int i = 0; i < entries.length; i++) {
                if (entries[i].values[0] == 165) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isSpecialType2() {
        return GameState().type == 32 || isConsumableKind();
    }

    public final boolean isValidState() {
        // When every condition here passes the result is true; if any one fails, only the four
        // listed templateId values still give true.
        if (!isEquippable() || GameState().levelNeed < 30 || !hasAnyFlaggedAttribute() || hasMatchingSubItem() || hasSlotValue(374)
                || hasSlotValue(375)) {
            return templateId == 353 || templateId == 565 || templateId == 563 || templateId == 567;
        }
        return true;
    }

    public final boolean isSmallOddType() {
        // True only for the odd slot counts 3, 5, 7 and 9.
        return GameState().type == 3 || GameState().type == 5
                || GameState().type == 7 || GameState().type == 9;
    }

    // Formats the remaining time in the largest fitting unit (30-day month, week, day, hour, minute, second)
    public final String formatDuration() {
        // Integer division truncates, so 90000000 ms falls below a week but reaches a day and
        // shows 1 unit; the default -1 reaches the last branch and shows 0 seconds.
        long remaining = expiryTime > 0L ? expiryTime - Utlis.time() : expiryTime;
        return remaining >= 2592000000L ? (remaining / 2592000000L + " " + Caption.durationUnitNames[0])
                : remaining >= 604800000L ? (remaining / 604800000L + " " + Caption.durationUnitNames[1])
                : remaining >= 86400000L ? (remaining / 86400000L + " " + Caption.durationUnitNames[2])
                : remaining >= 3600000L ? (remaining / 3600000L + " " + Caption.durationUnitNames[3])
                : remaining >= 60000L ? (remaining / 60000L + " " + Caption.durationUnitNames[4])
                : remaining / 1000L + " " + Caption.durationUnitNames[5];
    }

    /*
     * Holds an item's prices, tier, limit and expiry, and answers yes/no checks from these fields
     * together with the object returned by GameState(), whose type and levelNeed drive most
     * tests; getCurrencyText turns the first nonzero price into display text.
     */
 public final boolean isMaxedOrSpecial() {
        // && binds tighter than ||, so templateId 353 alone is enough, whatever the type.
        return GameState().type == 1 && canUseSlot() || templateId == 353;
    }

    public final boolean hasLevelInRange() {
        return GameState().type >= 0 && GameState().type <= 9 && byteLimit > 0;
    }

    public final boolean isSpecialEligible() {
        return isRankInRange() || GameState().type >= 0 && GameState().type <= 9 || GameState().type == 25;
    }
        /**
         * tier indexes elementTemplates directly, so a tier outside the array's range throws.
         */
        public final String getElementName() {return DataCenter.getInstance().elementTemplates[tier].name;}


    /**
     * Zero or negative levels become 1, so slotCount is at least 1 after this call.
     */
    public final void setLevel(int level) { slotCount = level <= 0 ? 1 : level; }


      public final boolean isStatusSeven() {
        return templateId == 127;
    }

 public final boolean isStatusFiveSixtyFive() {
        return isSpecialKindGroup() && canUseSlot() || templateId == 565;
    }
       // Text for the first price that is set, checked in a fixed order of currencies
       public final String getCurrencyText() {
        if (goldAmount > 0) {
            return Utlis.numberFormat(goldAmount) + " " + Caption.currencyNames[0];
        }
        if (dropRate > 0) {
            return Utlis.numberFormat(dropRate) + " " + Caption.currencyNames[1];
        }
        if (bronzeAmount > 0) {
            return Utlis.numberFormat(bronzeAmount) + " " + Caption.currencyNames[2];
        }
        if (countC > 0) {
            return Utlis.numberFormat(countC) + " " + Caption.currencyNames[3];
        }
        if (hasSockets()) {
            return Utlis.numberFormat(attendancePoints) + " " + getItemName();
        }
        if (isAvailable2()) {
            // Unlike the other branches, this one uses a fixed label instead of
            // Caption.currencyNames.
            return Utlis.numberFormat(heightUnits) + " Điểm chuyên cần";
        }
        // Diamonds are checked last, so an item priced in both gold and diamonds shows only gold.
        if (diamondAmount > 0) {
            return Utlis.numberFormat(diamondAmount) + " " + Caption.currencyNames[4];
        }
        return "";
    }

                         public final boolean isRankInRange() {
        // Inclusive range: exactly the four values 1146 to 1149.
        return templateId >= 1146 && templateId <= 1149;
    }
  public final boolean isEligibleForSkill() {
        // levelNeed 10 passes at character level 10 or above, but only for type 14 with
        // byteLimit 0.
        return GameState().type == 14 && expiryTime == -1L && byteLimit == 0 && GameState().levelNeed <= Char.getInstance().level();
    }

    /*
     * Describes one item instance by template id, option string and bound flag. Kind checks compare
     * the slot count read from GameState() on every call. Option-based checks and the price re-parse
     * label2 through loadEntries each time and treat a null result as having no entries.
     */
    public final boolean hasMatchingSubItem() {
        // A null result means no entries, so the method returns false.
        ItemOption[] iis = loadEntries(label2);
        if (iis != null) {
            for (int i = 0; i < iis.length; i++) {
                if (iis[i].getTemplate().kind == 8) {
                    return true;
                }
            }
        }
        return false;
    }

    public final String getItemName() {
        try {
            // Any exception here, such as an index past the template array, is printed, and the
            // fallback name below is used.
            if (templateId >= 0 && DataCenter.getInstance().itemTemplates[templateId] != null) {

                return DataCenter.getInstance().itemTemplates[templateId].name;
            }
        } catch (Exception ex) {
            Utlis.println(ex);
        }
        // For example, template 12 with no template entry gives "vật phẩm 12".
        return "vật phẩm " + templateId;
    }

    public final boolean isBasicKind() {
        // Only the even slot counts from 0 to 8 count as basic.
        return GameState().type == 0 || GameState().type == 2 || GameState().type == 4 || GameState().type == 6
                || GameState().type == 8;
    }

    public final boolean isRareKind() {
        return GameState().type == 21;
    }

    public final boolean isConsumableKind() {
        return isBasicKind() || isSmallOddType() || isKindOne();
    }

    public final String getPriceText() {
        ItemOption[] iis = loadEntries(label2);
        // The price is the number of parsed entries, and only for equippable items; three entries
        // gives 3. Slot count 34 overrides this with 50000.
        int price = (isEquippable() && iis != null) ? iis.length : 0;
        if (GameState().type == 34) {
            price = 50000;
        }
        return Utlis.numberFormat(price) + ((bound)
                ? Caption.boundSilverSuffix : Caption.silverSuffix);
    }

    public final boolean isKindOne() {
        return GameState().type == 1;
    }

    public final boolean containsCode164() {
        ItemOption[] iis = loadEntries(label2);
        if (iis != null) {
            for (int i = 0; i < iis.length; i++) {
                // Only the first value of each entry is compared.
                if (iis[i].values[0] == 164) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isSpecialKindGroup() {
        // Slot counts 2 and 8 also pass isBasicKind, but 7 does not.
        return GameState().type == 2 || GameState().type == 8
                || GameState().type == 7;
    }

    /*
     * Computes an integer bonus from one of three sources, tried in order. The first is a fixed table
     * keyed by templateId, scaled down by the whole days left before expiryTime. The second is a number
     * parsed from the template's detail when its type is 10 and there is no expiry. The third is based on counts
     * over the option entries loaded for label2 and cached by that label. hasSpecialEntry checks the
     * same kind of entries for a first value of 163.
     */
	
	
	public final int computeBonus() {
		
		int bonus = 0;
        if (this.templateId >= 125 && this.templateId <= 133 || this.templateId == 535) {
            
            switch (this.templateId) {
                case 125: bonus = 120; break;
                case 126: bonus = 240; break;
                case 127: bonus = 360; break;
                case 128: bonus = 480; break;
                case 129: bonus = 600; break;
                case 130: bonus = 720; break;
                case 131: bonus = 800; break;
                case 132: bonus = 1000; break;
                case 133: bonus = 1200; break;
                case 535: bonus = 1600; break;
            }
            
            // Whole days left, truncated; at or past expiry this is zero or negative, so the table
            // value is skipped.
            long remainingDays = (this.expiryTime - Utlis.time()) / 86400000L;
            if (remainingDays > 0L) {
                int output = (int) (30L - remainingDays) * bonus / 30;
                // Example: bonus 600 with 10 days left gives output 20*600/30 = 400, so 200 is
                // returned. With 30 or more days left, output is not positive and the method falls
                // through to the later checks.
                if (output > 0 && output < bonus) {
                    return bonus - output;
                }
            }
        }
        if (GameState().type == 10 && this.expiryTime == -1L) {
            try {
                // Any parse failure yields 0 rather than an exception.
                return Integer.parseInt(GameState().detail);
            } catch (Exception e) {
                return 0;
            }
        }
            String key = this.label2;
            EntryCache cache = optionEntryCache;
            // reload the entries whenever the label differs from the cached one
            if (cache == null || cache.key != key) {
                cache = new EntryCache(key, loadEntries(key));
                optionEntryCache = cache;
            }
            ItemOption[] val2 = cache.entries;

            if (val2 == null) {
                return 0;
            }

            // The last matching entry sets the multiplier: values 148 gives 1.2, otherwise
            // kind 9 gives 1.4.
            float gainBelts = 1.0F;
            int local1 = 0;
            int local2 = 0;
            int local3 = 0;
            // local1 counts kind <= 0, local2 counts exactly 2 and local3 counts 3 to 7; 1
            // and 8 or more are not counted.
            for (int i = 0; i < val2.length; i++) {
                if (val2[i].getTemplate().kind <= 0) {
                    local1++;
                } else if (val2[i].getTemplate().kind == 2) {
                    local2++;
                } else if ((val2[i].getTemplate().kind > 2 && val2[i].getTemplate().kind <= 7)) {
                    local3++;
                }

                if (val2[i].getTemplate().level == 148) {
                    gainBelts = 1.2F;
                } else if (val2[i].getTemplate().kind == 9) {
                    gainBelts = 1.4F;
                }
            }

            if (!(local1 >= 2 && local2 >= 2)) {
                return 0;
            }

            // div is the least local3 count required; below 10 frames it stays 2.
            int div = 2;

            if (GameState().levelNeed >= 50) {
                div = 5;
            } else if (GameState().levelNeed >= 40) {
                div = 4;
            } else if (GameState().levelNeed >= 30) {
                div = 3;
            } else if (GameState().levelNeed >= 20) {
                // 20..29 keeps the default of 2
            } else if (GameState().levelNeed >= 10) {
                div = 1;
            }

            if (!(local3 >= div)) {
                return 0;
            }
            // Example: levelNeed 35, counts 2, 2 and 3, multiplier 1.2 gives div 3 and
            // (2+2+3)*1.2 = 8.4, truncated to 8.
            if (GameState().levelNeed < 20) {
                bonus = (int) ((gainBelts));
            } else if (GameState().levelNeed < 30) {
                bonus = (int) ((gainBelts * 3.0F));
            } else
                bonus = (int) ((local1 + local2 + local3) * gainBelts);
        return bonus;
    }

            public final boolean hasSpecialEntry(){
        // Loads directly on each call and does not use entryCache.
        ItemOption[] entries = loadEntries(label2);
        if (entries != null) {
            for (int i = 0; i < entries.length; i++) {
                // Only the first element of each entry's values is checked.
                if (entries[i].values[0] == 163) {
                    return true;
                }
            }
        }
        return false;
    }
	

    /*
     * Describes one item instance by its template id, an optional expiry time, an option string and a
     * level, and answers questions about it. Template rank and upgrade category are looked up in the
     * shared DataCenter singleton. Options are parsed from label2 again on each query.
     */
    /**
     * -1 means no expiry time, which isPermanentSpecialType requires.
     */

    // ---- 辅助方法 ----

    public final boolean isSpecialId() {
        int itemId = this.templateId;
        return itemId == 813 || itemId == 863;
    }

    // True only without an expiry time and for ids 476..484 or 646
    public final boolean isPermanentSpecialType() {
        return expiryTime == -1L
                && ((templateId >= 476 && templateId <= 484)
                || templateId == 646);
    }

    public final boolean hasAvailableCount() {
        return slotCount > 0;
    }

    public final boolean hasBaseLevelTwelve() {
        return GameState().itemId == 12;
    }

    public final String getFormattedTime() {
        return Utlis.formatFullDateTime(expiryTime);
    }

    public final int getUpgradeCategory() {
        // Six Paths items (hasAnyFlaggedAttribute) always get category 19 without consulting the
        // upgrade config.
        if (hasAnyFlaggedAttribute()) {
            return 19;
        }
        return DataCenter.getInstance().equipmentUpgradeConfig
                .computeBonus(this);
    }

    public final boolean hasActiveOption() {
        // A null parse result counts as having no active option.
        ItemOption[] options = loadEntries(this.label2);
        if (options != null) {
            for (int i = 0; i < options.length; i++) {
                if (options[i].getValue() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    // Never less than 1
    public final int getLevel() {
        // For example, a stored level of 0 reports 1 and a stored level of 5 reports 5.
        return slotCount > 0 ? slotCount : 1;
    }

    public final int getTemplateRank() {
        try {
            // A negative index or an empty slot gives -1, and an index past the array end throws
            // and is caught below, also giving -1.
            if (templateId < 0 || DataCenter.getInstance().itemTemplates[templateId] == null) {
                return -1;
            }
            return DataCenter.getInstance().itemTemplates[templateId].type;
        } catch (Exception e) {
            Utlis.println(e);
            return -1;
        }
    }

    public final AuraAnimationTable copy() {
        try {
            // Object.clone copies every field as is, so the copy and the original share the same
            // label2 string.
            return (AuraAnimationTable) super.clone();
        } catch (Exception e) {
            Utlis.println(e);
            return null;
        }
    }

    /** Price in attendance points (heightUnits), the currency checked after the item price. */
    public final boolean isAvailable2() {
        return heightUnits > 0;
    }

    /** Whether a non-null item of the given tier is among the items. */
    private static boolean containsSlotType(AuraAnimationTable[] items, byte tier) {
        if (items != null) {
            for (AuraAnimationTable item : items) {
                if (item != null && item.tier == tier) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The options of the last label2 computeBonus parsed, kept while label2 is the same string. */
    private static EntryCache optionEntryCache;

    static final class EntryCache {
        final String key;
        final ItemOption[] entries;

        EntryCache(String key, ItemOption[] entries) {
            this.key = key;
            this.entries = entries;
        }
    }

    /**
     * Plain holder for an id, value and level, with only value and level readable from outside.
     */
    public static class MapPanel {
        private int id;
        public int value;
        public int level;

        public MapPanel(int id, int value, int level) {
            this.id = id;
            this.value = value;
            this.level = level;
        }
    }

    /*
     * Declares two nested holders of integer and option data: LoginBar, whose constructor swaps
     * non-positive depth and marker values for defaults, and BoostRecord, which pairs a name with an
     * option array.
     */
    /**
     * Every field except index can be reassigned after construction; index is set only here.
     */
    public static class LoginBar {
        private int index;
        public int cost;
        public int cancelTrade;
        public int depthUnits;
        public int limitMs;
        public int slotCount;
        public int noneMarker;

        public LoginBar(int index, int cost, int cancelTrade,
                        int depthUnits, int limitMs, int slotCount,
                        int noneMarker) {
            this.index = index;
            this.cost = cost;
            this.cancelTrade = cancelTrade;
            // non-positive values fall back to defaults
            this.depthUnits = (depthUnits > 0) ? depthUnits : 6;
            this.limitMs = limitMs;
            this.slotCount = slotCount;
            // For example, 0 becomes 100, and 1 stays 1.
            this.noneMarker = (noneMarker > 0) ? noneMarker : 100;
        }
    }

    static final class BoostRecord {
        final String name;
        final ItemOption[] options;

        BoostRecord(String name, ItemOption[] options) {
            this.name = name;
            // Keeps the caller's array reference, so later changes to that array show through this
            // record.
            this.options = options;
        }
    }

    /**
     * A discounted shop item (GameScreen.readShopItems, HotspotLayer's discount tab): its price
     * before the discount, and how many are left (0 sold out, -1 no limit).
     */
    public int price;
    public int state = -1;
}
