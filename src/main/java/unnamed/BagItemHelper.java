/*
 * Holds per-view state fields and two static helpers: one draws text word-wrapped into a fixed
 * number of lines, the other turns an item template index into its display name or a numbered
 * fallback label.
 */
package unnamed;
import app.assets.DataCenter;
import java.util.Vector;
import java.util.WeakHashMap;
import app.assets.Utlis;
import app.assets.GamePacket;
import java.io.IOException;
import java.io.InputStream;
import app.assets.Char;
import app.assets.TextRenderer;
import com.badlogic.gdx.graphics.Pixmap;

public final class BagItemHelper {
    
    private static final String[] partNames = {"Thú trang", "Giáp thú", "Yên", "Dây cương", "Thú cưỡi"};
    
    int renderer;
    long createdTime;
    long lastSlotCount;
    int pendingCount;
    boolean connected;
    private LoginBar selectedMount;
    boolean active;
    private long lastTick;
    private static LoginBar LoginBar;
    private int currentTab;
    final LoginBar[] handleTradeAction = new LoginBar[2];
    // Touch areas of the panel, rebuilt on every draw
    final Vector items = new Vector<>();
    int selectedIndex = -1;
    // Index 4 selects the extra slot, 0..3 the regular slots.
    int defaultColumns = 4;
    private static long startTime = System.currentTimeMillis();
    private static long elapsedTime;
    int lastIndex = -1;
    /**
     * Overwritten with layout.rowsPerPage on every draw that reaches the layout step.
     */
    private int iconSize = 4;
    String loadingText = "Đang tải thú cưỡi...";
    private final CharacterInfoPanel lock;
    private static long flagBits;
    private static long lastFlushTime;
    // Sequence number of the request still awaiting an answer, or 0 when none is pending.
    private static long cachedTime;
    
    /**
     * Weak keys let entries disappear once a key is no longer referenced elsewhere; the map is not
     * synchronized.
     */
    private static final WeakHashMap<TexturePixmap, int[]> itemCache = new WeakHashMap<>();

    // Draws text word-wrapped to maxWidth, 14 pixels per line, stopping after maxLines lines.
    private static void drawWrappedText(Graphics2 graphics, String text, int x, int y, int maxWidth, int maxLines) {
        // Splitting on a single space means repeated spaces yield empty words, each adding an
        // extra space to the line.
        String[] words = text.split(" ");
        String line = "";
        int lineCount = 0;
        for (String word : words) {
            // Wrapping only happens when the line already holds a word, so a single word wider
            // than maxWidth is still drawn on its own line; the measured width includes the line's
            // trailing space.
            if (TextRenderer.getTextWidth(TextRenderer.regularRenderer, line + word) > maxWidth && !line.isEmpty()) {
                int nextLine = lineCount + 1;
                drawText(graphics, line, x, lineCount * 14 + y, -11850984);
                // Once maxLines lines are drawn, the remaining words are dropped with no marker.
                if (nextLine >= maxLines) {
                    return;
                }
                line = "";
                lineCount = nextLine;
            }
            line = line + word + " ";
        }
        if (lineCount < maxLines) {
            drawText(graphics, line, x, y + lineCount * 14, -11850984);
        }
    }

    private static String getItemName(int index) {
        ItemTemplate[] templates = DataCenter.getInstance().itemTemplates;
        // A null table, an out-of-range index or an empty slot all fall through to the label, e.g.
        // index 7 gives "Vật phẩm #7".
        if (templates != null && index >= 0 && index < templates.length) {
            ItemTemplate t = templates[index];
            if (t != null) {
                return t.name;
            }
        }
        return "Vật phẩm #" + index;
    }

    /*
     * Builds a multi-line text summary of a mount held in a LoginBar and picks the one in the selected
     * slot. describePet reads the LoginBar's fields and appends labelled lines in a fixed order, and
     * getActivePet reads the shared selectedIndex and slots fields.
     */
    /**
     * The fixed order is header, owner, level and stars, stamina, status, stat lines, optional
     * bonuses, hidden passives and then the 5-star passive; the result has no trailing newline.
     */
    private String describePet(LoginBar pet) {
        MapPanel item = pet.panel;
        // With nothing equipped, a fixed placeholder title replaces the item name lookup.
        String title = item == null ? "Chưa trang bị thú cưỡi" : getItemName(item.lock);
        StringBuilder builder = new StringBuilder();
        builder.append(title).append('\n');
        builder.append("Chủ sở hữu: ").append(getRoleName()).append('\n');
        // Stars are always shown out of 5 and stamina out of 1000, whatever the field values.
        builder.append("Cấp: ").append(pet.level).append("   Sao: ").append(pet.stars).append("/5\n");
        builder.append("Thể lực: ").append(pet.stamina).append("/1000\n");
        builder.append(pet.panel == null
            ? "Chưa có thú cưỡi đang trang bị\n"
            : (pet.statsActive ? "Đang cộng chỉ số cho nhân vật\n" : "Chỉ số đang tạm ngưng do hết thể lực\n"));
        builder.append(pet.statsActive ? "TỔNG CHỈ SỐ ĐÃ CỘNG VÀO NHÂN VẬT\n" : "TỔNG CHỈ SỐ ĐANG TẠM NGƯNG\n");
        appendStat(builder, "Sinh lực", 0, pet);
        // Health, attack, accuracy and evasion always print, but the MP line is skipped when
        // stats[1] is zero.
        if (pet.stats[1] != 0) {
            appendStat(builder, "MP", 1, pet);
        }
        builder.append("Chakra: +").append(Utlis.numberFormat(pet.chakra)).append('\n');
        appendStat(builder, "Tấn công", 2, pet);
        appendStat(builder, "Chính xác", 3, pet);
        appendStat(builder, "Né tránh", 4, pet);
        // Each bonus below appears only when non-zero; critAttack and expBonus print raw with a
        // percent sign, the others go through numberFormat.
        if (pet.critAttack != 0) {
            builder.append("Tấn công khi đánh chí mạng: +").append(pet.critAttack).append("%\n");
        }
        if (pet.critChance != 0) {
            builder.append("Chí mạng: +").append(Utlis.numberFormat(pet.critChance)).append('\n');
        }
        if (pet.resistAll != 0) {
            builder.append("Kháng tất cả: +").append(Utlis.numberFormat(pet.resistAll)).append('\n');
        }
        if (pet.damageReduction != 0) {
            builder.append("Giảm sát thương: +").append(Utlis.numberFormat(pet.damageReduction)).append('\n');
        }
        if (pet.expBonus != 0) {
            builder.append("Kinh nghiệm đánh quái: +").append(pet.expBonus).append("%\n");
        }
        if (pet.attackBoost != 0) {
            builder.append("Phát huy tấn công cơ bản của thú: +")
                .append(pet.attackBoost)
                .append("% (không nhân vào nhân vật)\n");
        }
        // The header counts connected against pendingCount, but the numbered list walks active,
        // starting at 1.
        if (pet.hiddenLimit > 0) {
            builder.append("NỘI TẠI ẨN (")
                .append(pet.ids.length)
                .append('/')
                .append(pet.hiddenLimit)
                .append(")\n");
            if (pet.ids.length == 0) {
                builder.append("Chưa mở nội tại.\n");
            }
            for (int i = 0; i < pet.names.length; i++) {
                builder.append(i + 1).append(". ").append(pet.names[i]).append('\n');
            }
            // lastTick adds a closing line only when it is non-empty.
            if (pet.status.length() > 0) {
                builder.append(pet.status).append('\n');
            }
        }
        // Below 5 stars the first message wins regardless of awakened.
        builder.append("NỘI TẠI 5 SAO\n")
            .append(pet.stars < 5 ? "Chưa mở: thú cần đạt 5 sao." : (pet.awakened
                ? "Đã thức tỉnh: Chính xác +20."
                : "Đã đạt 5 sao, chưa thức tỉnh. Cấp 100 dùng Khai thú lệnh để mở."));
        return builder.toString();
    }

    // Returns the pet in the selected slot, or null when the index is out of range
    private LoginBar getActivePet(){
        // A valid index can still return null if that slot is empty.
        if (selectedIndex < 0 || selectedIndex >= 2) {
            return null;
        }
        return handleTradeAction[selectedIndex];
    }

    /*
     * Builds an Item record from a ChatList and derives a "prefix,weight" label for one item from slot
     * tables chosen by another item's code. prepareRecord creates the list's pendingItem once, reuses
     * it on later calls and overwrites its fields from the list each time. writeSegmentHeader starts
     * from the matched list entry's weight and shifts it from that entry's level to the second item's
     * byteLimit. It always leaves an empty label when no table, mount or match applies.
     */
    static AuraAnimationTable prepareRecord(final MapPanel chatList) {
        if (chatList == null) {
            return null;
        }
        if (chatList.countdown == null) {
            chatList.countdown = new AuraAnimationTable(chatList.lock);
        }
        final AuraAnimationTable pendingItem = chatList.countdown;
        pendingItem.frameCount = chatList.depthUnits;
        // The cast keeps only the low eight bits, so levels above 127 wrap.
        pendingItem.byteLimit = (byte)chatList.selectedMount;
        pendingItem.bound = chatList.noneMarker;
        pendingItem.expiryTime = chatList.frameCount;
        // A null type becomes an empty label instead of null.
        pendingItem.label2 = (chatList.defaultColumns != null) ? chatList.defaultColumns : "";
        pendingItem.setLevel(chatList.handleTradeAction);
        // Codes 1146..1149 get their template description reworded
        if (chatList.lock >= 1146 && chatList.lock <= 1149) {
            final ItemTemplate template = chatList.countdown.GameState();
            if (template != null) {
                final String detail = template.detail;
                if (detail != null) {
                    template.detail = detail.replace("giáo viên Trường Konoha", "thợ rèn");
                }
            }
        }
        return chatList.countdown;
    }

    static void writeSegmentHeader(final AuraAnimationTable item, final AuraAnimationTable item2) {
        // Codes 1146..1149 select one of the four slot tables
        final int n = (item == null) ? -1 : (item.templateId - 1146);
        if (item2 != null && n >= 0 && n < 4) {
            int index2 = 0;
            final int[] array = { 180, 2, 106, 151 };
            final byte byteLimit = item2.byteLimit;
            final int n2 = (item == null) ? -1 : (item.templateId - 1146);
            // Without a current mount or a matching element, index2 stays 0 and the label becomes
            // empty.
            final LoginBar mgrPfd = currentMount;
            if (n2 >= 0 && n2 < 4 && mgrPfd != null) {
                final MapPanel matchingElement = findElem(item);
                if (matchingElement != null) {
                    int calcWeight = parseTrailingNumber(matchingElement);
                    if (mgrPfd.grid[n2] != null) {
                        for (int i = 0; i < Math.min(Math.max(0, matchingElement.selectedMount), mgrPfd.grid[n2].length); ++i) {
                            calcWeight -= mgrPfd.grid[n2][i];
                        }
                        // For level 2 and byteLimit 4, entries 0 and 1 are subtracted and entries
                        // 0 to 3 are added, so the net gain is entries 2 and 3.
                        for (int index = 0; index < Math.min(Math.max(0, (int)byteLimit), mgrPfd.grid[n2].length); ++index) {
                            calcWeight += mgrPfd.grid[n2][index];
                        }
                    }
                    // A negative result is clamped to 0, which also yields an empty label.
                    index2 = Math.max(0, calcWeight);
                }
            }
            item2.label2 = ((index2 == 0) ? "" : (array[n] + "," + index2));
        }
    }

    static boolean isSupportedVersion(AuraAnimationTable item) {
        // Only codes 1154 and 1155 pass.
        return item != null && item.templateId >= 1154 && item.templateId < 1156;
    }

    /*
     * Decodes one mount record from a DataReader, checking the version and sizes as it reads and
     * throwing IOException on any value out of range. A leading byte gives a version from 1 to 7, and
     * each later version adds fields read in a fixed order. Versions below 3 fill their tables through
     * layoutChunk, and versions below 7 get evolveExtra from fetchServerTimeBonus instead of reading
     * it. Nested records come from readBagItem. After the fixed layout, up to three optional tagged
     * sections are tried, and the stream is rewound whenever a tag does not match.
     */
    /**
     * Fields must be read in exactly the writer's order, because one skipped or swapped read
     * shifts every field after it. For example, a version 4 stream reads serverReady as an int,
     * fixes levelCount at 9, reads the four tables and six evolve ints, skips tierGrid, and then
     * computes evolveExtra.
     */
    static LoginBar readMount(GamePacket reader) throws IOException {
        byte version = reader.readByte();
        if (version <= 0 || version > 7)
            throw new IOException("Mount protocol version");
        LoginBar mount = new LoginBar();
        byte target = reader.readByte();
        mount.slotIndex = target;
        if (target < 0 || target > 1)
            throw new IOException("Mount target");
        mount.attachmentId = reader.readInt();
        mount.loginWidget = reader.readLong();
        mount.startTime = reader.readLong();
        mount.lastTime = reader.readBoolean();
        mount.label = reader.readUTF();
        // From version 5 this field takes eight bytes; earlier versions store four, which are
        // widened to long.
        mount.serverReady = (version >= 5) ? reader.readLong() : reader.readInt();
        mount.lastVersion = reader.readBoolean();
        mount.panel = readRecord(reader);
        mount.slot = reader.readByte();
        mount.level = reader.readByte();
        mount.points = reader.readInt();
        mount.slotCount = reader.readShort();
        mount.hasUpgrade = reader.readBoolean();
        // These record slots take whatever readBagItem returns with no null check, unlike the bag
        // entries below.
        for (int i = 0; i < 4; i++) {
            mount.slots[i] = readRecord(reader);
        }
        // The size is a signed short, so negative counts and counts above 1000 are rejected before
        // the array is allocated.
        short bagSize = reader.readShort();
        if (bagSize < 0 || bagSize > 1000)
            throw new IOException("Mount bag size");
        mount.itemSlot = new MapPanel[bagSize];
        for (int i = 0; i < bagSize; i++) {
            // The id comes before its item in the stream, so it is held here and stored on the
            // item once the item exists.
            short itemId = reader.readShort();
            mount.itemSlot[i] = readRecord(reader);
            MapPanel item = mount.itemSlot[i];
            if (item == null)
                throw new IOException("Mount bag item");
            item.depthUnits = itemId;
        }
        // Older versions always carry nine upgrade levels
        byte levelCount = (version < 5) ? 9 : reader.readByte();
        // A count read from the stream (version 5 and later) must be 1 to 50. The four arrays
        // share this length, so index i across them describes one upgrade level.
        if (levelCount <= 0 || levelCount > 50)
            throw new IOException("Mount upgrade levels");
        mount.upgradeTypes = new int[levelCount];
        mount.upgradeCosts = new int[levelCount];
        mount.upgradeRanks = new int[levelCount];
        mount.upgradeValues = new int[levelCount];
        for (int i = 0; i < levelCount; i++) {
            mount.upgradeTypes[i] = reader.readByte();
            mount.upgradeCosts[i] = reader.readInt();
            mount.upgradeRanks[i] = reader.readByte();
            mount.upgradeValues[i] = reader.readShort();
        }
        for (int i = 0; i < 4; i++) {
            mount.flags[i] = reader.readByte();
        }
        mount.message = reader.readUTF();
        // Version 1 streams have no bonus fields, so these arrays keep whatever Message gives
        // them.
        if (version >= 2) {
            mount.loginRequested = reader.readBoolean();
            for (int i = 0; i < 4; i++) {
                mount.counts[i] = reader.readInt();
                mount.offsets[i] = reader.readInt();
            }
        }
        if (version >= 3) {
            mount.hasBonus = reader.readBoolean();
            readIntArray(reader, mount.costs);
            readIntArray(reader, mount.rewards);
            readIntArray(reader, mount.values);
            readIntArray(reader, mount.thresholds);
            if (version >= 4) {
                mount.evolveCost = reader.readInt();
                mount.evolveTime = reader.readInt();
                mount.evolveProgress = reader.readInt();
                mount.evolveCap = reader.readInt();
                mount.evolveStep = reader.readInt();
                mount.evolveBonus = reader.readInt();
                if (version >= 7)
                    mount.evolveExtra = reader.readInt();
            }
        } else {
            // Versions 1 and 2 have no table data in the stream, so the tables are filled here
            // instead.
            layoutChunk(mount);
        }
        if (version >= 6) {
            for (int i = 0; i < 4; i++) {
                mount.levels[i] = reader.readInt();
            }
            for (int i = 0; i < 4; i++) {
                // Each row is sized by levelCount, which keeps tierGrid aligned with the upgrade
                // arrays.
                mount.grid[i] = new int[levelCount];
                for (int j = 0; j < levelCount; j++) {
                    mount.grid[i][j] = reader.readInt();
                }
            }
        }
        // A version 7 stream already read evolveExtra above; in either case the first tagged
        // section may still overwrite it.
        if (version < 7)
            mount.evolveExtra = fetchServerTimeBonus(mount);
        // Optional trailing sections, each introduced by a four-byte tag; the stream is rewound when the tag is absent
        if (reader.reader.stream.available() >= 16) {
            InputStream inputStream = reader.reader.stream;
            inputStream.mark(inputStream.available());
            if (reader.readInt() == 1296389681) {
                mount.evolveIndex = reader.readInt();
                mount.frameCount = reader.readInt();
                mount.evolveExtra = reader.readInt();
                // A present section must have a positive evolveIndex and a non-negative
                // frameCount.
                if (mount.evolveIndex <= 0 || mount.frameCount < 0)
                    throw new IOException("Invalid mount evolution progress");
            } else {
                reader.reader.stream.reset();
            }
        }
        // Six bytes is the tag plus the two count bytes.
        if (reader.reader.stream.available() >= 6) {
            InputStream inputStream = reader.reader.stream;
            inputStream.mark(inputStream.available());
            if (reader.readInt() == 1296580913) {
                // Masking treats each byte as 0 to 255 rather than as a signed value.
                mount.hiddenLimit = reader.readByte() & 0xFF;
                int count = reader.readByte() & 0xFF;
                if (mount.hiddenLimit > 32 || count > mount.hiddenLimit)
                    throw new IOException("Invalid hidden mount ability count");
                mount.ids = new int[count];
                mount.names = new String[count];

                // 256 entries cover every unsigned byte id. Zero and repeated ids fail, so ids 3,
                // 5, 3 throw on the third.
                boolean[] seen = new boolean[256];
                for (int i = 0; i < count; i++) {
                    int abilityId = reader.readByte() & 0xFF;
                    if (abilityId <= 0 || seen[abilityId])
                        throw new IOException("Invalid hidden mount ability");
                    seen[abilityId] = true;
                    mount.ids[i] = abilityId;
                    mount.names[i] = reader.readUTF();
                }
            } else {
                reader.reader.stream.reset();
            }
        }
        // Only the tag is required up front; the seven strings after it are read without a further
        // length check.
        if (reader.reader.stream.available() >= 4) {
            InputStream inputStream = reader.reader.stream;
            inputStream.mark(inputStream.available());
            if (reader.readInt() == 1297239089) {
                mount.iconPath = reader.readUTF();
                mount.iconName = reader.readUTF();
                mount.iconKey = reader.readUTF();
                mount.iconSet = reader.readUTF();
                mount.iconGroup = reader.readUTF();
                mount.iconTag = reader.readUTF();
                mount.iconNote = reader.readUTF();
            } else {
                reader.reader.stream.reset();
            }
        }
        return mount;
    }

    /*
     * Sends bag item requests, with timing gates kept in static fields. refreshBagItems scans the
     * character's bag and may send one packet through sendItemPacket, and tryApplyItem sends a packet
     * for a single item. The timestamps flagBits, lastFlushTime, lastSendTime and cachedTime are shared
     * by every call and decide when another packet may go out. The other helpers read ints, work out a
     * bonus from option 209, look up an icon id in the item templates and match an item against a
     * MapPanel.
     */
    static void refreshBagItems() {
        AuraAnimationTable[] auraAnimationTableArray = Char.getInstance().bagItems;
        if (auraAnimationTableArray == null) {
            return;
        }
        boolean bl = false;
        AuraAnimationTable[] auraAnimationTableArray2 = auraAnimationTableArray;
        int n = auraAnimationTableArray2.length;
        for (int i = 0; i < n; ++i) {
            AuraAnimationTable auraAnimationTable = auraAnimationTableArray2[i];
            // An item counts only if it is non-null, its rank is in range, it is not enabled and
            // useItem returns false for it, so one such item is enough to ask for a send.
            if (auraAnimationTable == null || !auraAnimationTable.isRankInRange() || auraAnimationTable.enabled || BagItemHelper.useItem(auraAnimationTable)) continue;
            bl = true;
        }
        if (!bl) {
            return;
        }
        long l = System.currentTimeMillis();
        // Once a request was sent, wait 8 s before sending another
        if (lastFlushTime != 0L && l - flagBits < 8000L) {
            return;
        }
        // A second gate: at least 350 ms since the last send.
        if (l - lastSendTime < 350L) {
            return;
        }
        // The send time is stored before sending, so the 8 s wait starts now whatever
        // sendItemPacket returns.
        flagBits = l;
        lastFlushTime = BagItemHelper.sendItemPacket(0, null, 1);
    }

    static boolean tryApplyItem(AuraAnimationTable auraAnimationTable, int n) {
        // This is refused if n is outside 2..4 or if cachedTime is already set, so only one such
        // request can be pending at a time.
        if (!BagItemHelper.isSupportedVersion(auraAnimationTable) || n < 2 || n > 4 || BagItemHelper.findElem(auraAnimationTable) == null || cachedTime != 0L) {
            return false;
        }
        BagItemHelper.sendItemPacket(7, auraAnimationTable, n);
        // Success is judged by whether the send left cachedTime non-zero.
        return cachedTime != 0L;
    }

    private static void readIntArray(GamePacket dataInputStream, int[] nArray) {
        for (int i = 0; i < nArray.length; ++i) {
            nArray[i] = dataInputStream.readInt();
        }
    }

    private static int fetchServerTimeBonus(LoginBar loginBar) {
        long l;
        MapPanel mapPanel = loginBar.panel;
        // A positive frameCount at or before the current time makes the bonus 0, and so does a
        // missing inventory.
        if (mapPanel == null || ((l = mapPanel.frameCount) > 0L && l <= System.currentTimeMillis())) {
            return 0;
        }
        try {
            int n;
            ItemOption[] auraAnimationTableArray = AuraAnimationTable.loadEntries(loginBar.panel.defaultColumns);
            if (auraAnimationTableArray == null) {
                return 0;
            }
            ItemOption[] auraAnimationTableArray2 = auraAnimationTableArray;
            int n2 = auraAnimationTableArray2.length;
            int n3 = 0;
            while (n3 < n2) {
                ItemOption auraAnimationTable = auraAnimationTableArray2[n3];
                int[] nArray = auraAnimationTable.values;
                // Option 209 holds the base bonus, raised by the two clamped levels
                if (nArray.length >= 2 && nArray[0] == 209) {
                    n = nArray[1];
                    if (n == 0) {
                        return 0;
                    }
                    // Both levels are clamped first. For example, base 50 with depthUnits 3 and
                    // detail 47 gives ((3-1)*10 + 47/10)*10 = 240, so the result is 290.
                    return n + ((Math.max(1, Math.min(5, loginBar.stars)) - 1) * 10 + Math.max(1, Math.min(100, loginBar.level)) / 10) * 10;
                }
                ++n3;
            }
        } catch (NumberFormatException numberFormatException) {
            return 0;
        }
        return 0;
    }

    private static int getItemValue(int n) {
        ItemTemplate[] itemTemplateArray = DataCenter.getInstance().itemTemplates;
        if (itemTemplateArray == null) {
            return 13870;
        }
        // A null table, an index out of range or an empty slot all fall back to the same icon id.
        if (n < 0 || n >= itemTemplateArray.length) {
            return 13870;
        }
        ItemTemplate tBaseItem = itemTemplateArray[n];
        return tBaseItem != null ? tBaseItem.idIcon : 13870;
    }

    static boolean hasPendingSession() {
        LoginBar loginBar = currentMount;
        return loginBar != null && loginBar.loginRequested;
    }

    private static boolean isSameItem(AuraAnimationTable challenge, MapPanel squareChatInfo) {
        if (challenge == null || squareChatInfo == null) {
            return false;
        }
        // All three field pairs must be equal, and a null on either side is never a match.
        return challenge.frameCount == squareChatInfo.depthUnits && challenge.tier == squareChatInfo.slot && challenge.getLevel() == squareChatInfo.handleTradeAction;
    }

    /*
     * Helpers that tie bag items to MapPanel elements: they find an element matching an item and copy
     * its style onto the item, read slot values through currentMount, and trim or draw text. The
     * static fields cachedTime, lastFlushTime and flagBits are shared by every caller.
     */
    static String getItemState(AuraAnimationTable item) {
        int slot = lookupSlot(item);
        // A negative index means no slot was found, and a fixed string is returned without calling
        // getItemName.
        if (slot < 0) return "Tử tinh";
        
        String s = getItemName(slot);
        return s;
    }

    static boolean useItem(AuraAnimationTable item) {
        MapPanel p = findElem(item);
        if (p == null) return false;

        setBag(item, p);
        return true;
    }


    // Cuts characters off the end until the text fits the given width.
    private static String truncateToWidth(String text, int small3Width) {
        // The length check ends the loop at the empty string, so substring never gets a negative
        // end; each pass drops one character and measures again.
        while (text.length() > 0 && TextRenderer.getTextWidth(TextRenderer.regularRenderer, text) > small3Width) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }


    static void resetCachedKey(long value) {
        // cachedTime is cleared only on an exact match, but refreshIfStale runs either way.
        if (cachedTime == value) {
            cachedTime = 0L;
        }
        refreshIfStale();
    }

    private static int parseTrailingNumber(MapPanel element) {
        if (element != null && element.label != null) {
            String lab = element.label;
            // With no character code 44 in the label, lastIndexOf gives -1, so the whole label is
            // parsed; a parse failure, a null element or a null label all yield 0.
            String numStr = lab.substring(lab.lastIndexOf(44) + 1);
            try {
                return Integer.parseInt(numStr);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    private static void recordEvent(Graphics2 g, String label, int v2, int quantity, int tick) {
        drawText(g, label, v2, quantity, tick);
    }

    static int getItemSlot(AuraAnimationTable item) {
        MapPanel p = findElem(item);
        // The index is checked before slotValues is read.
        if (hasValidIndex(p)) {
            return currentMount.upgradeRanks[p.selectedMount];
        }
        return 0;
    }

    static boolean isBagReady() {
        return currentMount != null;
    }

    static void useAllBagItems() {
        Char character = Char.getInstance();
        AuraAnimationTable[] items = character.bagItems;
        if (items == null) return;
        for (AuraAnimationTable item : items) {
            // The boolean result is ignored; items with no matching element are skipped.
            useItem(item);
        }
    }

    private String getRoleName() {
        if (lock.character2 != null) {
            Char c = lock.character2;
            if (c != null && c.name != null) {
                return c.name;
            }
        }
        // roleMode 1 picks the first string; any other value picks the second.
        return selectedIndex == 1 ? "Đệ tử" : "Sư phụ";
    }

    private boolean tryUseItem(AuraAnimationTable item) {
        if (item == null) return false;
        int ext = item.templateId;
        // Only extensions 1146 to 1149 inclusive go on.
        if (ext < 1146 || ext > 1149) return false;

        if (item.enabled && isInBag(item)) return true;

        LoginBar uiSchool = selectedMount;
        if (uiSchool == null || uiSchool.itemSlot == null) return false;

        for (MapPanel s : uiSchool.itemSlot) {
            // Both the same object reference and isSameItem are required; the first match wins.
            if (s != null && s.frameCounter == item && isSameItem(item, s)) {
                setBag(item, s);
                return true;
            }
        }
        return false;
    }

    /*
     * Resolves an action to an element of currentMount.itemSlot and reads that element's slot value,
     * copies element fields into an action, and draws labeled items. findElem feeds both hasValidIndex
     * and lookupSlot. Each instance collects the clickable boxes added while drawing.
     */
    private static void setBag(AuraAnimationTable action, MapPanel item)
    {
        // Fields are overwritten only when the action is out of rank range, disabled or not in the
        // bag, and setting enabled to true afterwards records the copy.
        if (action != null && item != null && (!action.isRankInRange() || !action.enabled || !isInBag(action)))
        {
            action.byteLimit = (byte) item.selectedMount;
            // A null slotCount is stored as an empty string.
            action.label2 = item.defaultColumns != null ? item.defaultColumns : "";
            action.bound = item.noneMarker;
            action.expiryTime = item.frameCount;
            action.label = item.limitMs;
            action.enabled = true;
        }
    }

    private static MapPanel findElem(AuraAnimationTable action)
    {
        if (currentMount != null && currentMount.itemSlot != null && action != null)
        {
            MapPanel elements[] = currentMount.itemSlot;
            for (MapPanel element : elements)
            {
                if (isSameItem(action, element))
                {
                    if (element.frameCounter == action)
                        return element;
                    // The fallback match accepts an unanchored element whose limitMs equals the
                    // action's non-empty label, and only while the action is not in the bag.
                    if (!isInBag(action) && element.frameCounter == null && action.label != null && action.label.length() > 0 && action.label.equals(element.limitMs))
                        return element;
                }
            }

        }
        return null;
    }

    static boolean isLockSet()
    {
        // A cachedTime of zero means no lock is set.
        return cachedTime != 0L;
    }

    private static boolean hasValidIndex(MapPanel element)
    {
        // The index is checked against the length of direction, and lookupSlot then uses it to
        // read slots.
        return element != null && element.selectedMount >= 0 && currentMount != null && element.selectedMount < currentMount.upgradeTypes.length;
    }

    static int lookupSlot(AuraAnimationTable action)
    {
        // -1 is returned when no element matches or its index is out of range.
        MapPanel element = findElem(action);
        if (hasValidIndex(element))
            return currentMount.upgradeTypes[element.selectedMount];
        else
            return -1;
    }


    /** The mount last sent for slot 0 (the character's own), or null until one arrives. */
    private static LoginBar currentMount;
    /** The line shown under the mount panel (the server's message or a request state). */
    String statusMessage = "";
    /** The mount item key (AuraAnimationTable.label) of the bag row chosen, or null. */
    String selectedItemId;
    long lastRequestId;

    private static void drawText(Graphics2 g, String text, int x, int y, int color) {
        TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g, text, x, y, 0, color);
    }

    private static void drawCenteredText(Graphics2 g, String text, int x, int y, int color) {
        TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g, text, x, y, 2, color);
    }

    /** Centred at (x, y), cut to fit the width. */
    private static void drawFittedCenteredText(Graphics2 g, String text, int x, int y, int width, int color) {
        drawCenteredText(g, truncateToWidth(text, width), x, y, color);
    }

    /** The item's icon in a square of the given size, framed when selected. */
    private static void drawItemIcon(Graphics2 g, AuraAnimationTable item, int x, int y, int size, boolean selected) {
        ImageHelper.drawScaled(g, getItemValue(item.templateId), 0, x, y, size, size);
        if (selected) {
            g.setColor(-6773);
            g.drawRect(x - 1, y - 1, size + 2, size + 2);
        }
    }

    /** The items of the mount's bag list, from its records. */
    private static AuraAnimationTable[] bagItemsOf(LoginBar mount) {
        MapPanel[] records = mount == null || mount.itemSlot == null ? new MapPanel[0] : mount.itemSlot;
        AuraAnimationTable[] items = new AuraAnimationTable[records.length];
        for (int i = 0; i < records.length; i++) {
            items[i] = prepareRecord(records[i]);
        }
        return items;
    }

    /** The bag row chosen in the mount's bag list, or null. */
    private AuraAnimationTable getSelectedItem() {
        AuraAnimationTable[] items = bagItemsOf(getActivePet());
        for (AuraAnimationTable item : items) {
            if (item != null && selectedItemId != null && selectedItemId.equals(item.label)) {
                return item;
            }
        }
        return null;
    }

    /** A mount request is waiting for its answer. */
    private boolean isLoading() {
        return pendingRequestId != 0L;
    }

    /** Sizes of the mount panel: left column, right column, bag rows, navigation and buttons. */
    static final class PanelLayout {
        final int leftWidth, rightX, rightWidth, height, listTop, navY, buttonY, statusY, rowsPerPage;

        PanelLayout(int width, int height) {
            this.leftWidth = Math.max(150, width * 11 / 20);
            this.rightX = leftWidth + 4;
            this.rightWidth = Math.max(0, width - rightX);
            this.statusY = height - 14;
            this.height = height - 32;
            this.buttonY = height - 40;
            this.navY = buttonY - 26;
            this.listTop = 26;
            this.rowsPerPage = Math.max(1, (navY - listTop) / 29);
        }
    }

    private void addLabeledItem(Graphics2 g, int id, String label, int x, int y, int w, boolean isInSlot)
    {
        if (!isInSlot)
            g.setColor(-4872569);
        ImageHelper.drawScaled(g, 13872, 0, x, y, w, 22);
        g.flush();

        // The label is centred at x + w / 2 and y + 11, half of the 22-pixel height, with 10
        // pixels taken off the width.
        drawFittedCenteredText(g, label, x + w / 2, y + 11, w - 10, isInSlot ? -10931435 : -9084090);

        // only items in a slot get a clickable box
        if (isInSlot)
            items.addElement(new AnchoredBox(id + 18000, x, y, x + w, y + 22, null, lock));
    }

    /*
     * Reads per-item counts and amounts through the panel tied to each item, checks bag membership,
     * builds and sends item packets, and draws slot frames. The packet path shares static state: each
     * send takes the next sequence number, and a non-zero opcode is refused while an earlier request
     * is still pending.
     */
    private static long lastCheckTime;
    private static long lastSendTime;
    /**
     * Starts at the clock time in milliseconds; each packet takes the next value, so ids only rise
     * within a run.
     */
    private static long versionCounter = System.currentTimeMillis();


    static int getItemCount(AuraAnimationTable item) {
        MapPanel panel = findElem(item);
        if (hasValidIndex(panel)) {
            // The panel's level serves as the index into the login bar's count array; when the
            // index check fails the result is 0.
            return currentMount.upgradeValues[panel.selectedMount];
        }
        return 0;
    }

    private static boolean isInBag(AuraAnimationTable item) {
        AuraAnimationTable[] bagItems = Char.getInstance().bagItems;
        if (bagItems != null) {
            int index = item.frameCount;
            // The frameCount acts as the slot index; true only when that slot holds this same
            // object.
            return index >= 0 && index < bagItems.length && bagItems[index] == item;
        }
        return false;
    }

    static int getItemAmount(AuraAnimationTable item) {
        MapPanel panel = findElem(item);
        if (hasValidIndex(panel)) {
            return currentMount.upgradeCosts[panel.selectedMount];
        }
        return 0;
    }

    // Returns the packet's sequence number, or 0 when nothing was sent.
    private static long sendItemPacket(int opcode, AuraAnimationTable itemObj, int amount) {
        try {
            GamePacket packet;
            LoginBar loginBar = currentMount;
            MapPanel mapPanel = itemObj != null ? findElem(itemObj) : null;

            // Opcode 0 skips this guard, so it goes out even with no panel or while a request is
            // pending, and never changes cachedTime.
            if (opcode != 0 && (loginBar == null || mapPanel == null || cachedTime != 0L)) {
                return 0L;
            }

            packet = new GamePacket((byte) -120);
            packet.writeByte(-40);
            packet.writeByte(1);
            packet.writeByte(opcode);
            packet.writeByte(0);

            // The id is consumed even when the send later fails.
            long id = versionCounter + 1L;
            versionCounter = id;
            packet.writeLong(id);

            packet.writeLong(loginBar == null ? 0L : loginBar.startTime);

            packet.writeByte(-1);
            packet.writeShort(mapPanel != null ? mapPanel.lock : -1);
            packet.writeUTF(mapPanel == null ? "" : mapPanel.limitMs);
            packet.writeUTF(loginBar != null
                    && loginBar.panel != null ? loginBar.panel.limitMs : "");
            packet.writeInt(amount);

            lastSendTime = System.currentTimeMillis();
            boolean ok = packet.send();

            if (opcode != 0) {
                cachedTime = ok ? id : 0L;
            }

            return ok ? id : 0L;
        } catch (Exception e) {
            // Clearing the pending id keeps a failed send from blocking later requests.
            cachedTime = 0L;
            return 0L;
        }
    }

    private static void drawSlotFrame(Graphics2 g, MapPanel panel, int x, int y, int size, boolean invalid) {
        if (size >= 28) {
            // Size 40 gives an inset of 6 on each side.
            int inset = (size - 28) / 2;
            DialogOptionsRenderer.drawItemSlot(g, x + inset, y + inset,
                    panel.frameCounter, invalid);
            return;
        }

        ImageHelper.drawAlphaRegion(g, getItemValue(panel.lock), x, y, size);
        int count = panel.selectedMount;
        if (count > 0) {
            // Frame colour grows stronger with the level.
            g.setColor(count >= 15 ? -34439 : count >= 10 ? -11930 : -7478785);
            g.drawRect(x, y, size, size);
        }

        if (invalid) {
            g.setColor(-6773);
            int outer = size + 2;
            // Drawn one pixel outside, so it encloses the level frame.
            g.drawRect(x - 1, y - 1, outer, outer);
        }
    }

    /*
     * Draws a labelled progress bar, fills a LoginBar's five slot-need values, gates an item-value
     * lookup, and reads a MapPanel record from a DataReader; layoutChunk writes into the bar's arrays,
     * which must hold at least five entries.
     */
    private static long resetSlotState;

    private static void drawProgressBar(Graphics2 g, String label, int current, int max, int x, int y, int width, boolean active) {
        // The label column is at least 40 pixels wide and the bar takes the rest of the width.
        int labelWidth = Math.max(40, TextRenderer.getTextWidth(TextRenderer.regularRenderer, label + ":") + 4);
        int valueWidth = width - labelWidth;
        drawText(g, label + ":", x, y + 1, -10931435);
        int progressX = x + labelWidth;
        ImageHelper.drawScaled(g, 13876, 0, progressX, y, valueWidth, 13);
        int fillX = progressX + 11;
        // The fill is inset 11 pixels on each side, so it spans the frame width minus 22, never
        // below zero.
        int fillWidth = Math.max(0, valueWidth - 22);
        // Filled part is proportional to current / max
        int filled = max <= 0 ? 0 : Math.max(0, Math.min(fillWidth, (int)((long)fillWidth * (long)current / (long)max)));
        // Using long avoids overflow, for example fillWidth 100, current 30 and max 120 give 25
        // pixels; nothing is filled when this is zero.
        if (filled > 0) {
            g.setColor(active ? -5761003 : -15168480);
            int top = y + 4;
            g.fillRect(fillX, top, filled, 5);
            g.setColor(active ? -1096142 : -12008124);
            g.fillRect(fillX, top, filled, 2);
            ImageHelper.drawScaled(g, 13876, 0, progressX, y, valueWidth, 13);
        }
        drawCenteredText(g, current + " / " + max, progressX + valueWidth / 2, y + 7, -2866);
    }

    private static void layoutChunk(LoginBar bar) {
        MapPanel chunk = bar.panel;
        int i = 0;
        bar.hasRows = chunk != null && bar.stamina > 0;
        // Example: level 45 and 3 columns give 4 + 4 = 8 rows, so base values 400, 400 and 80.
        int rowHeight = bar.level / 10;
        int columns = bar.stars;
        int rows = rowHeight + ((columns - 1) << 1);
        bar.costs[1] = (bar.costs[0] = rows * 50);
        bar.costs[2] = rows * 10;
        // The extra 20 applies only with five columns and a marker set.
        bar.values[3] = columns == 5 && bar.awakened
            ? 20
            : 0;
        // Each filled slot adds its amount to a fixed total index
        for (int i4 = 0; i4 < 4; ++i4) {
            MapPanel slot = bar.slots[i4];
            if (slot != null) {
                int amount = bar.counts[i4];
                if (amount <= 0) {
                    // A non-positive stored amount falls back to the slot's default.
                    amount = parseTrailingNumber(slot);
                }
                // Slots 0, 1, 2 and 3 feed totals 3, 2, 0 and 4, so total 1 gets nothing from
                // slots.
                if (i4 == 0) {
                    bar.rewards[3] += amount;
                }
                if (i4 == 1) {
                    bar.rewards[2] += amount;
                }
                if (i4 == 2) {
                    bar.rewards[0] += amount;
                }
                if (i4 == 3) {
                    bar.rewards[4] += amount;
                }
            }
        }
        // Each need sums base, slot total and extra amount at the same index.
        for (; i < 5; ++i) {
            bar.thresholds[i] = bar.costs[i] + bar.rewards[i] + bar.values[i];
        }
    }

    static long scaleValue(AuraAnimationTable animationTable, int itemId) {
        if (!BagItemHelper.isSupportedVersion(animationTable)) {
            return 0L;
        }
        // Only ids 2 to 4 on a supported table get a value; everything else yields 0.
        if (itemId < 2 || itemId > 4) {
            return 0L;
        }
        return BagItemHelper.getItemAmount(animationTable);
    }

    private static MapPanel readRecord(GamePacket reader) {
        short readShort = reader.readShort();
        // A negative leading short means no record follows, so nothing more is read.
        if (readShort < 0) {
            return null;
        }
        MapPanel record = new MapPanel();
        // Fields are read in this fixed order, which must match the stream layout.
        record.lock = readShort;
        record.handleTradeAction = reader.readInt();
        record.slot = reader.readByte();
        record.label = reader.readUTF();
        record.noneMarker = reader.readBoolean();
        record.frameCount = reader.readLong();
        record.defaultColumns = reader.readUTF();
        return record;
    }

    /*
     * Static helpers for bag items and the current mount state. One helper measures and caches the
     * visible bounds of an image. Others gate outgoing item packets on shared static timestamps.
     * tryUpdateItem and isInitialized both read cachedTime. refreshIfStale clears currentMount and
     * requests a new send once 350 ms have passed since lastSendTime. updateBagItems walks the local
     * character's bag and passes each item to tryUseItem.
     */
    private static long isSelectedFlag = System.currentTimeMillis();

    // Bounding box {x, y, width, height} of the pixels whose low byte exceeds 8, cached per image.
    private static int[] getBounds(TexturePixmap image) {
        // Images of one pixel or less in either dimension get a fixed 1x1 box, which is never
        // cached.
        if (image == null || image.width <= 1 || image.height <= 1) {
            return new int[]{0, 0, 1, 1};
        }

        // The lock covers only the lookup, so two threads can both scan the same image; the later
        // put stores an equal result.
        synchronized (itemCache) {
            int[] cached = (int[]) itemCache.get(image);
            if (cached != null) {
                return cached;
            }
        }

        // The box starts inverted, so the first pixel that passes sets all four edges.
        int left = image.width;
        int top = image.height;
        int right = -1;
        int bottom = -1;
        Pixmap pixmap = image.pixmap;
        if (pixmap != null) {
            for (int y = 0; y < image.height; ++y) {
                for (int x = 0; x < image.width; ++x) {
                    int alpha = pixmap.getPixel(x, y) & 0xFF;
                    if (alpha <= 8) {
                        continue;
                    }
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }

        // right < left means no pixel passed or there was no pixmap, so the whole image is used.
        // For example, pixels found only at x 2..5, y 1..3 give {2, 1, 4, 3}.
        int[] result = right < left
                ? new int[]{0, 0, image.width, image.height}
                : new int[]{left, top, right - left + 1, bottom - top + 1};
        synchronized (itemCache) {
            itemCache.put(image, result);
        }
        return result;
    }

    static boolean tryUpdateItem(AuraAnimationTable item) {
        if (item == null || !item.isRankInRange()) {
            return false;
        }
        // A non-zero cachedTime blocks a second packet.
        if (findElem(item) == null || cachedTime != 0L) {
            return false;
        }
        sendItemPacket(9, item, 1);
        // Reports success only if cachedTime is non-zero after the send.
        return cachedTime != 0L;
    }

    static void refreshIfStale() {
        // Throttles refreshes to at most one per 350 ms measured from lastSendTime.
        if (System.currentTimeMillis() - lastSendTime < 350L) {
            return;
        }
        currentMount = null;
        sendItemPacket(0, null, 1);
    }

    private static void appendStat(StringBuilder sb, String label, int effIndex, LoginBar state) {
        sb.append(label).append(": +").append(Utlis.numberFormat(state.stats[effIndex])).append('\n');
    }

    static int getStatCount() {
        LoginBar s = currentMount;
        if (s == null) {
            // Without a current mount the count falls back to 19.
            return 19;
        }
        return s.upgradeTypes.length;
    }

    static boolean isInitialized() {
        return cachedTime != 0L;
    }

    private MapPanel findEntry() {
        LoginBar zoom = getActivePet();
        if (zoom == null) {
            return null;
        }
        for (MapPanel entry : zoom.itemSlot) {
            // Returns the first entry whose depthUnits matches lastIndex.
            if (entry.depthUnits == lastIndex) {
                return entry;
            }
        }
        return null;
    }

    static LoginBar getDefaultStats() {
        return currentMount;
    }

    final void updateBagItems() {
        CharacterInfoPanel panel = lock;
        // Runs only when the locked panel reports isMine.
        if (panel == null || !panel.isMine()) {
            return;
        }
        Char p = Char.getInstance();
        AuraAnimationTable[] items = p.bagItems;
        if (items == null) {
            return;
        }
        for (AuraAnimationTable item : items) {
            this.tryUseItem(item);
        }
    }

    /*
     * Resolves a selected slot on the active pet (four regular slots plus an extra slot) and decides
     * whether a bag item is usable. When it isn't, the code may call sendCommand(0), gated by the time
     * elapsed since createdTime and by whether lastSlotCount is zero.
     */
    boolean countdown;

    final boolean isReady() {
        CharacterInfoPanel state = lock;
        return state != null && !state.isMine();
    }

    final MapPanel getSlot() {
        LoginBar loginBar = getActivePet();
        if (loginBar == null) {
            return null;
        }
        // Index 4 maps to extraSlot, and values 0 to 3 index the slots array directly.
        return defaultColumns == 4 ? loginBar.extraSlot : loginBar.slots[defaultColumns];
    }

    final int indexOf(AuraAnimationTable Mount) {
        LoginBar loginBar;
        if ((loginBar = getActivePet()) == null || Mount == null) {
            return -1;
        }

        // Slots are matched by reference, and the regular slots are checked before the extra one.
        // The method returns -1 if there is no pet, the item is null, or nothing matches.
        for (int ix = 0; ix < 4; ++ix) {
            MapPanel entry;
            if ((entry = loginBar.slots[ix]) != null && entry.frameCounter == Mount) {
                return ix;
            }
        }

        MapPanel entry;
        if ((entry = loginBar.extraSlot) != null && entry.frameCounter == Mount) {
            return 4;
        }

        return -1;
    }

    final boolean isInBag2(AuraAnimationTable item) {
        AuraAnimationTable[] bagItems;
        if (item != null && item.isRankInRange() && lock.isMine() && (bagItems = Char.getInstance().bagItems) != null) {
            int index = item.frameCount;
            // frameCount is used as the item's bag index, so the item counts only if it is stored
            // at exactly that position.
            if (index >= 0 && index < bagItems.length && bagItems[index] == item) {
                if (item.enabled) {
                    return true;
                }

                refresh();
                if (tryUseItem(item)) {
                    return true;
                }

                // The command is sent only when lastSlotCount is zero and at least 350 ms have
                // passed since createdTime.
                if (lastSlotCount == 0L && System.currentTimeMillis() - this.createdTime >= 350L) {
                    sendCommand(0);
                }
            }
        }

        return false;
    }

    final void refresh() {
        if (!lock.isMine()) {
            return;
        } else {
            selectedIndex = 0;
            // A nonzero lastSlotCount is reset after more than 8000 ms, which lets the 350 ms send
            // below fire again.
            if (lastSlotCount != 0L && System.currentTimeMillis() - this.createdTime > 8000L) {
                lastSlotCount = 0L;
            }

            if (selectedMount == null && lastSlotCount == 0L && System.currentTimeMillis() - this.createdTime >= 350L) {
                sendCommand(0);
            }

        }
    }

    /*
     * Applies a numeric action code to the helper's paging, column and mode fields, or forwards it as
     * a command. A ready-state gate runs first; then one branch per code or code range changes the
     * fields and returns. The fields are shared across calls: renderer is the page that slot codes
     * index into, and pendingCount holds a value that code 8 later sends. Some branches read the
     * active pet or the entry found by findEntry before they act.
     */
    // This file shows part of the class BagItemHelper. This part applies a numeric code to the helper's
    // state and dispatches the matching action. The rest of the class declares these members, listed by signature:
    // boolean isReady()
    // LoginBar getActivePet()
    // MapPanel findEntry()
    // void sendCommand(int code)
    // String syncCombatBook(LoginBar loginBar)
    // int lastIndex;
    // String loadingText;
    // CharacterInfoPanel level;
    final void applyCode(int code) {
        // Once ready, only codes 10–14 and 18 get past this gate; every other code is ignored.
        if (this.isReady() && (code < 10 || code > 14) && code != 18) {
            return;
        }
        // Codes from 100 on pick a slot on the current page.
        if (code >= 100 && code < 100 + this.iconSize) {
            LoginBar loginBar = this.getActivePet();
            // Turns the page and slot into a flat button index, for example renderer 2, iconSize 4
            // and code 101 give 2*4+1 = 9; the bounds check only guards the upper end.
            int n = this.renderer * this.iconSize + (code - 100);
            if (loginBar != null && n < loginBar.itemSlot.length) {
                this.lastIndex = loginBar.itemSlot[n].depthUnits;
            }
            this.pendingCount = 0;
            return;
        }
        if (code >= 10 && code <= 14) {
            // Maps codes 10–14 to columns 0–4, so 12 gives 2, and resets paging, modes and the
            // selected index.
            this.defaultColumns = code - 10;
            this.pendingCount = 0;
            this.active = false;
            this.connected = false;
            this.renderer = 0;
            this.lastIndex = -1;
            return;
        }
        if (code == 15) {
            this.defaultColumns = 4;
            this.active = true;
            this.connected = false;
            this.renderer = 0;
            this.lastIndex = -1;
            return;
        }
        if (code == 16) {
            this.active = !this.active;
            this.connected = false;
            this.renderer = 0;
            this.lastIndex = -1;
            return;
        }
        if (code == 17) {
            this.connected = true;
            this.active = false;
            return;
        }
        if (code == 18) {
            LoginBar loginBar = this.getActivePet();
            if (loginBar != null) {
                if (this.lock != null) {
                    this.lock.showToolTip(this.describePet(loginBar));
                }
                return;
            }
            return;
        }
        if (code == 1) {
            this.sendCommand(0);
            return;
        }
        if (code == 2) {
            this.connected = !this.connected;
            return;
        }
        if (code == 3) {
            this.sendCommand(2);
            return;
        }
        if (code == 4) {
            // Column value 4 is the one codes 15 and 14 and the fallback entry branch set, so here
            // code 4 turns active mode on instead of setting pendingCount.
            if (this.defaultColumns == 4) {
                this.active = true;
                this.renderer = 0;
                this.lastIndex = -1;
                return;
            }
            if (this.getActivePet() != null && this.getActivePet().hasUpgrade) {
                this.pendingCount = 6;
            }
            return;
        }
        if (code == 5) {
            // Codes 5 and 6 step currentTab while connected and otherwise step the page that slot
            // codes use; neither is clamped.
            if (this.connected) {
                --this.currentTab;
            } else {
                --this.renderer;
            }
            return;
        }
        if (code == 6) {
            if (this.connected) {
                ++this.currentTab;
            } else {
                ++this.renderer;
            }
            return;
        }
        if (code == 9) {
            this.pendingCount = 0;
            return;
        }
        if (code == 8) {
            // Sends whatever pendingCount holds, as set earlier by codes 4 and 7 and cleared by 9
            // and others.
            this.sendCommand(this.pendingCount);
            return;
        }
        if (code == 7) {
            MapPanel mapPanel = this.findEntry();
            if (mapPanel == null) {
                return;
            }
            int keyCode = mapPanel.lock;
            if (keyCode == 1192) {
                this.pendingCount = 12;
                return;
            }
            if (keyCode == 1191) {
                this.pendingCount = 11;
                return;
            }
            // Entry values 1146–1149 map to columns 0–3, so 1148 gives 2, and then send command 1.
            if (keyCode >= 1146 && keyCode <= 1149) {
                this.defaultColumns = keyCode - 1146;
                this.sendCommand(1);
                return;
            }
            // Ranges 1146–1149 were already taken above, so this branch covers 1150–1158:
            // 1150–1152 give 3, 1153 gives 4, 1154–1155 give 7, 1157 gives 5 and 1158 gives 8.
            if (keyCode >= 1146 && keyCode <= 1158) {
                int n = 0;
                if (keyCode <= 1152) {
                    n = 3;
                } else if (keyCode == 1153) {
                    n = 4;
                } else if (keyCode <= 1155) {
                    n = 7;
                } else if (keyCode == 1157) {
                    n = 5;
                } else if (keyCode == 1158) {
                    n = 8;
                }
                this.pendingCount = n;
                // Only 1156 leaves n at 0; in that case the message is stored and pendingCount is
                // still set to zero.
                if (n == 0) {
                    this.loadingText = "Tử tinh cao dùng để tinh luyện trang b\u1ecb +6 tr\u1edf lên.";
                }
            } else {
                // Any entry value outside 1146–1158 resets columns to 4 and sends command 1.
                this.defaultColumns = 4;
                this.sendCommand(1);
            }
        }
    }

    /*
     * Draws a mount panel: a left column with the mount's name, an animated or icon preview, four
     * equipment slots, a details link, level, stars, and experience and stamina bars. An optional
     * right column shows either a paged bag list or a three-page guide, and a confirmation dialog can
     * cover the whole panel. Every draw clears and rebuilds the items vector of touch boxes, so hit
     * testing follows the last frame drawn. Fields kept between draws (bag and guide page, selected
     * slot, pending request time, confirm action, view flags) decide what is drawn and which buttons
     * are enabled.
     */
    private static long baseTime;
    private static long lastSyncTime;
    /**
     * Bag list page shown; each draw takes it from renderer (which codes 5 and 6 step), kept
     * within the existing pages.
     */
    int bagPage;
    /**
     * Zero means no request is outstanding; any other value disables the Use and Confirm buttons.
     */
    long pendingRequestTime;
    /**
     * Zero hides the confirmation dialog; any other value shows it and picks its prompt text.
     */
    int confirmAction;
    /**
     * Checked before showBag, so when both are set the guide is shown instead of the bag.
     */
    boolean showGuide;
    boolean showBag;
    private int guidePage;
    /**
     * Index of the highlighted equipment slot; the default of 4 matches none of slots 0 to 3, so
     * no slot starts highlighted.
     */
    int selectedEquipSlot = 4;

    final void drawMountPanel(Graphics2 g, int x, int y, int width, int height) {
        // Cleared first so touch boxes from the previous frame never outlive it, including on the
        // early return below.
        items.removeAllElements();
        LoginBar mount = getActivePet();
        int slotSize = 32;
        // Without mount data, only the status text is drawn, plus a reload button with id 1 unless
        // loading is still in progress.
        if (mount == null) {
            drawWrappedText(g, this.statusMessage, x, y, width, 2);
            if (!isLoading()) {
                addLabeledItem(g, 1, "T\u1ea3i l\u1ea1i", x, y + 32, 70, true);
            }
            return;
        }
        PanelLayout layout = new PanelLayout(width, height);
        iconSize = layout.rowsPerPage;
        // Compact layout for small screens
        boolean compact;
        // Compact mode is used unless the panel is at least 210 high and 290 wide; for example,
        // 300x200 is compact.
        if (height >= 210 && width >= 290) {
            compact = false;
        } else {
            compact = true;
        }
        int leftWidth = layout.leftWidth;
        int rightX = x + layout.rightX;
        int rightWidth = layout.rightWidth;
        ImageHelper.drawScaled(g, 13877, 0, x, y, leftWidth, height);
        int margin;
        if (compact) {
            margin = 9;
        } else {
            margin = 12;
        }
        int previewY = y + (compact ? 15 : 27);
        int availableHeight = layout.height;
        int maxPreviewHeight;
        if (compact) {
            availableHeight -= 61;
            maxPreviewHeight = 88;
        } else {
            availableHeight -= 78;
            maxPreviewHeight = 118;
        }
        // The preview gets the layout height minus the space for the header and bars, capped; for
        // example, layout height 250 in normal mode gives min(118, 172) = 118.
        int previewHeight = Math.min(maxPreviewHeight, availableHeight);
        if (compact) {
            slotSize = 28;
        }
        int contentX = x + margin;
        int previewX = contentX + slotSize + 4;
        // The preview sits between the two slot columns, each a margin plus a slot plus a 4-pixel
        // gap; for example, leftWidth 200 in normal mode gives 200 - 48 * 2 = 104.
        int previewWidth = leftWidth - (margin + slotSize + 4) * 2;
        if (compact) {
            AuraAnimationTable mountItem = prepareRecord(mount.panel);
            drawCenteredText(g, truncateToWidth(mountItem == null ? "Ch\u01b0a c\u00f3 th\u00fa"
                    : getItemName(mountItem.templateId), leftWidth - 12), x + leftWidth / 2, y + 7, -10931435);
        } else {
            ImageHelper.drawScaled(g, 13873, 0, x + 9, y + 5, leftWidth - 18, 18);
            AuraAnimationTable mountItem = prepareRecord(mount.panel);
            drawFittedCenteredText(g, mountItem == null
                    ? "Th\u00fa c\u01b0\u1ee1i c\u1ee7a " + getRoleName()
                    : getItemName(mountItem.templateId), x + leftWidth / 2, y + 14, leftWidth - 38, -6747);
        }
        ImageHelper.drawScaled(g, 13875, 0, previewX, previewY, previewWidth, previewHeight);
        AuraAnimationTable mountItem = prepareRecord(mount.panel);
        Route animation;
        TexturePixmap sprite;
        // The animation frame is chosen from the current time, so the preview animates as long as
        // the panel keeps being redrawn.
        if (mountItem != null && (animation = Route.fromCache(mountItem.templateId)) != null) {
            sprite = ImageDrawer.loadPixmap(animation.frameAt(System.currentTimeMillis(), false));
        } else {
            sprite = null;
        }
        // Fall back to the item icon when no animation frame is available
        if (sprite == null || sprite.width <= 1) {
            AuraAnimationTable iconItem = prepareRecord(mount.panel);
            sprite = ImageDrawer.loadPixmap(iconItem == null ? 13870 : getItemValue(iconItem.templateId));
        }
        if (sprite != null) {
            int spriteWidth = sprite.width;
            if (spriteWidth > 1) {
                int[] dest = new int[4];
                int spriteHeight = sprite.height;
                int[] bounds = getBounds(sprite);
                // Scale the visible part of the sprite to fit and center it in the preview box
                double scale = Math.min((double) Math.max(1, previewWidth - 10) / bounds[2],
                        (double) Math.max(1, previewHeight - 10) / bounds[3]);
                int scaledWidth = Math.max(1, (int) Math.round(spriteWidth * scale));
                int scaledHeight = Math.max(1, (int) Math.round(spriteHeight * scale));
                double centerX = bounds[0] + bounds[2] / 2.0;
                double centerY = bounds[1] + bounds[3] / 2.0;
                // Positions the sprite so that the center of its opaque area, not of the full
                // image, falls on the center of the preview box.
                dest[0] = (int) Math.round(previewX + previewWidth / 2.0 - centerX * scale);
                dest[1] = (int) Math.round(previewY + previewHeight / 2.0 - centerY * scale);
                dest[2] = scaledWidth;
                dest[3] = scaledHeight;
                int zoomLevel = DataCenter.getInstance().zoomLevel;
                g.drawRegion(sprite, 0, 0, sprite.width, sprite.height, 0, dest[0], dest[1],
                        dest[2] * zoomLevel, dest[3] * zoomLevel, 20);
            }
        }
        int previewBottom = previewY + previewHeight;
        // Touch box 18014 covers the preview.
        items.addElement(new AnchoredBox(18014, previewX, previewY, previewX + previewWidth, previewBottom, null,
                lock));
        String[] slotNames = {"Trang", "Gi\u00e1p", "Y\u00ean", "C\u01b0\u01a1ng"};
        for (int slot = 0; slot < 4; slot++) {
            // Even slots go in the left column and odd slots in the right column, on either side
            // of the preview.
            int slotX = x + (slot % 2 == 0 ? margin : leftWidth - margin - slotSize);
            // Slots 0 and 1 align with the top of the preview; slots 2 and 3 move down by
            // previewHeight - slotSize, minus 12 in normal mode to leave room for labels. With 118
            // and 32 that is an offset of 74.
            int slotY = previewY + slot / 2 * (previewHeight - slotSize - (compact ? 0 : 12));
            AuraAnimationTable equipped = prepareRecord(mount.slots[slot]);
            if (equipped != null) {
                drawItemIcon(g, equipped, slotX, slotY, slotSize, slot == selectedEquipSlot);
            } else if (slotSize >= 28) {
                int inset = (slotSize - 28) / 2;
                DialogOptionsRenderer.drawItemSlot(g, slotX + inset, slotY + inset, null, false, partNames[slot]);
            } else {
                ImageHelper.drawScaled(g, 53, 0, slotX, slotY, slotSize, slotSize);
                String slotName = slotNames[slot];
                int half = slotSize / 2;
                drawFittedCenteredText(g, slotName, slotX + half, slotY + half, slotSize - 2, -10928086);
            }
            // Name labels under equipped slots appear only in normal mode, and for the top row
            // only when the preview is at least 100 tall, so the labels do not overlap the lower
            // slots.
            if (prepareRecord(mount.slots[slot]) != null && !compact && (previewHeight >= 100 || slot >= 2)) {
                drawCenteredText(g, slotNames[slot], slotX + slotSize / 2, slotY + slotSize + 6, -10931435);
            }
            // Slot touch boxes use ids 18010 to 18013, matching the slot index plus 18010.
            items.addElement(new AnchoredBox(slot + 18010, slotX, slotY, slotX + slotSize, slotY + slotSize, null,
                    lock));
        }
        int linkWidth = TextRenderer.getTextWidth(TextRenderer.regularRenderer, "Xem th\u00f4ng tin");
        int linkX = previewX + (previewWidth - linkWidth) / 2;
        drawText(g, "Xem th\u00f4ng tin", linkX, previewBottom + 7, -9487592);
        g.setColor(-9487592);
        int underlineY = previewBottom + 18;
        int linkRight = linkWidth + linkX;
        g.drawLine(linkX, underlineY, linkRight, underlineY);
        // Touch box 18018 pads the link text by 4 pixels on each side, so it is easier to hit than
        // the text itself.
        items.addElement(new AnchoredBox(18018, linkX - 4, previewBottom + 4, linkRight + 4, previewBottom + 21, null,
                lock));
        int bottom = y + layout.height;
        int levelY = bottom - 20;
        drawText(g, "C\u1ea5p: " + mount.level, contentX, levelY, -10931435);
        drawText(g, mount.stars + " / 5 sao", x + leftWidth - margin - 48, levelY, -7185651);
        int exp = mount.exp;
        int expMax = mount.expMax;
        int barWidth = leftWidth - (margin << 1);
        drawProgressBar(g, "KN", exp, expMax, contentX, bottom - 7, barWidth, false);
        // Stamina is always measured against a fixed maximum of 1000, unlike experience, which
        // uses mount.expMax.
        drawProgressBar(g, "Th\u1ec3 l\u1ef1c", mount.stamina, 1000, contentX, bottom + 7, barWidth, true);
        int buttonY;
        int buttonWidth;
        int buttonId;
        int buttonX;
        if (!showGuide) {
            if (showBag) {
                // Opening the bag view removes the touch boxes already built for the left column,
                // leaving only those added afterwards.
                items.removeAllElements();
                ImageHelper.drawScaled(g, 13877, 0, rightX, y, rightWidth, height);
                int rightCenterX = rightX + rightWidth / 2;
                drawFittedCenteredText(g, "V\u1eadt ph\u1ea9m trong t\u00fai", rightCenterX, y + 12,
                        rightWidth - 18, -10931435);
                int rows = layout.rowsPerPage;
                iconSize = rows;
                // Ceiling division with at least one page; for example, 7 items and 3 rows give (7
                // + 2) / 3 = 3 pages, and an empty bag still shows page 1 / 1.
                int pageCount = Math.max(1, (mount.itemSlot.length + rows - 1) / rows);
                // Keeps the page valid after the bag shrinks; for example, if the page was 2 and
                // only 4 items remain with 3 rows, it becomes 1.
                bagPage = Math.max(0, Math.min(renderer, pageCount - 1));
                renderer = bagPage;
                for (int row = 0; row < rows; row++) {
                    int index = bagPage * rows + row;
                    AuraAnimationTable[] bagItems = bagItemsOf(mount);
                    if (index >= bagItems.length) {
                        break;
                    }
                    AuraAnimationTable item = bagItems[index];
                    // Rows are 29 apart, and the 27-high highlight leaves a 2-pixel gap between
                    // them.
                    int rowY = y + layout.listTop + row * 29;
                    if (this.selectedItemId != null && this.selectedItemId.equals(item.label)) {
                        g.setColor(-2574471);
                        g.fillRect(rightX + 5, rowY, rightWidth - 10, 27);
                    }
                    int templateId = item.templateId;
                    // Templates 1146 to 1149 are drawn through drawItemIcon with their selection
                    // state; all other items get only a plain icon.
                    if (templateId >= 1146 && templateId <= 1149) {
                        int iconX = rightX + 7;
                        int iconY = rowY + 1;
                        drawItemIcon(g, item, iconX, iconY, 25, this.selectedItemId != null && this.selectedItemId.equals(item.label));
                    } else {
                        ImageHelper.drawScaled(g, getItemValue(templateId), 0, rightX + 7, rowY + 1, 25, 25);
                    }
                    String name = getItemName(item.templateId);
                    int upgrade = item.byteLimit;
                    String label = truncateToWidth(name + (upgrade > 0 ? " +" + upgrade : ""), rightWidth - 44);
                    int textX = rightX + 36;
                    drawText(g, label, textX, rowY + 1, -10931435);
                    drawText(g, "x" + item.getLevel(), textX, rowY + 14, -9680865);
                    // Row touch boxes use ids 18100 plus the row, so the bag index is bagPage *
                    // rows + (id - 18100).
                    items.addElement(new AnchoredBox(row + 18100, rightX + 5, rowY, rightX + rightWidth - 5,
                            rowY + 27, null, lock));
                }
                int navX = rightX + 6;
                addLabeledItem(g, 5, "<", navX, y + layout.navY, 24, bagPage > 0);
                drawCenteredText(g, bagPage + 1 + " / " + pageCount, rightCenterX, y + layout.navY + 10,
                        -10931435);
                addLabeledItem(g, 6, ">", rightX + rightWidth - 30, y + layout.navY, 24, bagPage + 1 < pageCount);
                // Use and Back share the column width minus 16, each getting half.
                buttonWidth = (rightWidth - 16) / 2;
                addLabeledItem(g, 7, "D\u00f9ng", navX, y + layout.buttonY, buttonWidth,
                        getSelectedItem() != null && pendingRequestTime == 0L);
                rightX += 10;
                buttonX = rightX + buttonWidth;
                buttonY = y + layout.buttonY;
                buttonId = 16;
                addLabeledItem(g, buttonId, "Quay l\u1ea1i", buttonX, buttonY, buttonWidth, true);
            }
        } else {
            items.removeAllElements();
            ImageHelper.drawScaled(g, 13877, 0, rightX, y, rightWidth, height);
            String[] guidePages = {mount.hint, mount.tip, mount.summary};
            // Caps the page at the third of the three guide texts.
            guidePage = Math.min(guidePage, 2);
            drawCenteredText(g, "H\u01b0\u1edbng d\u1eabn", rightX + rightWidth / 2, y + 12, -10931435);
            drawWrappedText(g, guidePages[guidePage], rightX + 8, y + 26, rightWidth - 16,
                    Math.max(1, (layout.navY - 30) / 14));
            buttonX = rightX + 6;
            addLabeledItem(g, 5, "<", buttonX, y + layout.navY, 24, guidePage > 0);
            addLabeledItem(g, 6, ">", rightX + rightWidth - 30, y + layout.navY, 24, guidePage + 1 < 3);
            buttonY = y + layout.buttonY;
            buttonWidth = rightWidth - 12;
            buttonId = 2;
            addLabeledItem(g, buttonId, "Quay l\u1ea1i", buttonX, buttonY, buttonWidth, true);
        }
        String message = this.statusMessage;
        // The status line is skipped when the message is null or empty.
        if (message != null && !message.isEmpty()) {
            drawText(g, truncateToWidth(this.statusMessage, width - 6), x + 3, y + layout.statusY, -9091800);
        }
        // Confirmation dialog covers the whole panel
        if (confirmAction != 0) {
            // The dialog removes all earlier touch boxes, so only what it draws afterwards can
            // respond while it is open.
            items.removeAllElements();
            ImageHelper.drawScaled(g, 13877, 0, x + 3, y + 3, width - 6, height - 6);
            int action = confirmAction;
            AuraAnimationTable pending = prepareRecord(getSlot());
            String text;
            // Action 6 with a pending item describes refining from its upgrade level to the next,
            // using the per-level material, coin and success-rate tables.
            if (action == 6 && pending != null) {
                int level = pending.byteLimit;
                // A level outside the success-rate table is treated as maxed, and the table length
                // is shown as the top level.
                if (level >= 0 && level < mount.upgradeRanks.length) {
                    text = "Tinh luy\u1ec7n " + getItemName(pending.templateId)
                            + " +" + level + " \u2192 +" + (level + 1) + ". C\u1ea7n "
                            + mount.upgradeValues[level]
                            + " "
                            + getItemName(mount.upgradeTypes[level])
                            + " v\u00e0 "
                            + mount.upgradeCosts[level]
                            + " b\u1ea1c kh\u00f3a. Th\u00e0nh c\u00f4ng "
                            + mount.upgradeRanks[level]
                            + "%. Th\u1ea5t b\u1ea1i m\u1ea5t b\u1ea1c kh\u00f3a, nguy\u00ean li\u1ec7u; gi\u1eef c\u1ea5p \u0111\u1ed3. Th\u1ef1c hi\u1ec7n t\u1ea1i th\u1ee3 r\u00e8n.";
                } else {
                    text = "Trang b\u1ecb \u0111\u00e3 \u0111\u1ea1t c\u1ea5p t\u1ed1i \u0111a +"
                            + mount.upgradeRanks.length
                            + ".";
                }
            } else if (action != 5 && action != 7 && action != 8 && action != 11 && action != 12) {
                text = "X\u00e1c nh\u1eadn d\u00f9ng 1 "
                        + (getSelectedItem() == null ? "v\u1eadt ph\u1ea9m"
                        : getItemName(getSelectedItem().templateId))
                        + " cho "
                        + (this.selectedIndex == 1 ? "\u0111\u1ec7 t\u1eed" : "s\u01b0 ph\u1ee5") + "?";
            } else {
                // Actions 11, 12, 5 and 8 take their own prompt from the mount data; action 7
                // reuses the first guide page.
                if (action == 11) {
                    text = mount.actionPrompt11;
                } else if (action == 12) {
                    text = mount.actionPrompt12;
                } else if (action == 5) {
                    text = mount.actionPrompt5;
                } else if (action == 8) {
                    text = mount.actionPrompt8;
                } else {
                    text = mount.hint;
                }
                // An empty prompt falls back to a generic confirmation.
                if (text.length() <= 0) {
                    text = "X\u00e1c nh\u1eadn d\u00f9ng v\u1eadt ph\u1ea9m cho th\u00fa c\u01b0\u1ee1i \u0111ang trang b\u1ecb?";
                }
            }
            int textX = x + 13;
            // Lines are limited to what fits above the buttons at 14 pixels each.
            drawWrappedText(g, text, textX, y + 13, width - 26, Math.max(1, (height - 52) / 14));
            int dialogButtonY = y + height - 31;
            // Confirm (id 8) is disabled while a request is pending; Cancel (id 9) always stays
            // enabled.
            addLabeledItem(g, 8, "X\u00e1c nh\u1eadn", textX, dialogButtonY, 92, pendingRequestTime == 0L);
            addLabeledItem(g, 9, "H\u1ee7y", x + 111, dialogButtonY, 65, true);
        }
    }

    /*
     * Builds a bag-action packet for the selected index and tracks one outstanding request by its id.
     * sendCommand stores that id only when the send succeeds, and both further commands and hasSlot
     * wait until it clears.
     */
   /**
    * Seeded from the load-time clock and pre-incremented on each send, so request ids are positive
    * and rising, leaving 0 to mean none pending.
    */
   private static long keyCounter = System.currentTimeMillis();
   long pendingRequestId;

   final void sendCommand(int command) {
      // Command 0 may always be sent; any other waits until no request is pending.
      if (this.selectedIndex >= 0 && isBagReady() && (command == 0 || this.pendingRequestId == 0L)) {
         try {
            LoginBar pet = this.getActivePet();
            MapPanel entry;
            // Commands 2 and 6 take their entry from getSlot; all others use findEntry.
            if (command != 2 && command != 6) {
               entry = this.findEntry();
            } else {
               entry = this.getSlot();
            }

            GamePacket packet = new GamePacket((byte)-120);
            packet.writeByte(-40);
            packet.writeByte(1);
            packet.writeByte(command);
            packet.writeByte(this.selectedIndex);
            this.lastRequestId = ++keyCounter;
            packet.writeLong(this.lastRequestId);
            packet.writeLong(pet == null ? 0L : pet.startTime);
            packet.writeByte(this.defaultColumns);
            // A missing entry is sent as rank -1 with empty text.
            packet.writeShort(entry == null ? -1 : entry.lock);
            packet.writeUTF(entry == null ? "" : entry.limitMs);
            packet.writeUTF(pet == null || pet.panel == null ? "" : pet.panel.limitMs);
            packet.writeInt(1);
            this.createdTime = System.currentTimeMillis();
            // A failed send leaves the id at 0, so later commands are not blocked.
            this.pendingRequestId = packet.send() ? this.lastRequestId : 0L;
            this.loadingText = this.pendingRequestId == 0L ? "Không gửi được thao tác. Hãy tải lại." : "Đang xử lý...";
         } catch (Exception e) {
            this.loadingText = "Không gửi được thao tác. Hãy tải lại.";
            this.pendingRequestId = 0L;
         }
      }
   }

   final boolean hasSlot(AuraAnimationTable animation) {
      LoginBar pet = this.getActivePet();
      int index = this.indexOf(animation);
      // True only for an index from 0 to 3 whose offset kind is below pet.upgradeTypes.length.
      return pet != null && pet.loginRequested && index >= 0 && index < 4 && pet.slots[index].selectedMount < pet.upgradeTypes.length && this.pendingRequestId == 0L;
   }

    /*
     * Applies a decoded slot-update packet to the character's bag, the open dialog and the item panel.
     * applySlotUpdate decodes the packet and drops stale slot-0 updates. It then links each entry to a
     * matching bag item and updates whichever dialog is open. Last, it records the state in the panel
     * helper's per-slot array. The static pendingSyncTime and pendingActionTime hold the timestamps of
     * awaited responses and are zeroed when an update with the same timestamp arrives. Instances carry
     * the panel's slot states, lock deadline, lock counter and selection.
     */
    private static long pendingSyncTime;
    /**
     * When nonzero and equal to an incoming slot-0 timestamp, marks that update as the answer to
     * this client's own action, then is reset to 0.
     */
    private static long pendingActionTime;
    private static long savedTime;
    private static long markedTime;
    int index;
    long requestTime;
    /**
     * An applied update whose timestamp is at or past this value clears it, along with lockCount
     * and the helper's selected index.
     */
    long lockUntil;
    int lockCount;
    private int mode;
    final Vector queue = new Vector<>();

    /**
     * Order matters: entries are resolved before binding, lastSlotState is stored before the
     * dialogs read it, and the panel slot array is updated last. IOException can only come from
     * decode.
     */
    public static void applySlotUpdate(GamePacket packet)
            throws IOException {
        LoginBar state = readMount(packet);
        // Only slot 0 is checked against lastSlotState. Other slots are checked for staleness only
        // against the panel helper's own slot array further down.
        if (state.slotIndex
                == 0) {
            LoginBar previous = currentMount;
            if (previous != null) {
                // A timestamp of 0 is never stale. For example, a previous timestamp of 500 with
                // an incoming 0 still applies, while an incoming 400 returns early.
                long time = state.startTime;
                // Ignore updates older than the last one applied
                if (time != 0L && time
                        < previous.startTime) {
                    return;
                }
            }
        }
        AuraAnimationTable[] bagItems = Char.getInstance().bagItems;
        MapPanel[] entries = state.itemSlot;
        if (entries != null) {
            for (MapPanel entry : entries) {
                if (entry != null) {
                    // Clearing the entry first leaves it unbound whenever its index is out of
                    // range, the item does not match, or the uid differs.
                    entry.frameCounter = null;
                    if (bagItems != null) {
                        int bagIndex = entry.depthUnits;
                        if (bagIndex >= 0 && bagIndex < bagItems.length) {
                            AuraAnimationTable item = bagItems[bagIndex];
                            if (isSameItem(item, entry)) {
                                String uid = item.label;
                                // A bag item with a null uid is accepted. Otherwise its uid must
                                // equal the entry's expectedUid.
                                if (uid == null
                                        || uid.equals(entry.limitMs)) {
                                    entry.frameCounter = item;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (state.startTime
                == pendingSyncTime) {
            pendingSyncTime = 0L;
        }
        // Binding runs as a second pass, so bindItem only ever receives items that passed the
        // index, match and uid checks.
        MapPanel[] boundEntries = state.itemSlot;
        if (boundEntries != null) {
            for (MapPanel entry : boundEntries) {
                if (entry != null) {
                    AuraAnimationTable item = entry.frameCounter;
                    if (item != null) {
                        setBag(item, entry);
                    }
                }
            }
        }
        // The labelled block lets an unconfirmed pair dialog skip the rest of the dialog handling
        // with break while still reaching the panel update below.
        dialogUpdate: {
            if (state.slotIndex
                    == 0) {
                // Stored before the dialogs run, so the TimedDialog branch below reads this same
                // state as "previous".
                currentMount = state;
                refreshBagItems();
                long actionTime = BagItemHelper.pendingActionTime;
                int ownAction;
                // For example, pendingActionTime 1200 with timestamp 1200 gives ownAction 1. A
                // pendingActionTime of 0 always gives 0.
                if (actionTime
                        != 0L
                        && state.startTime
                        == actionTime) {
                    ownAction = 1;
                } else {
                    ownAction = 0;
                }
                if (ownAction != 0) {
                    BagItemHelper.pendingActionTime = 0L;
                }
                AnchorRect dialog = DataCenter.getInstance().currentScreen.panel;
                boolean isSlotDialog = dialog instanceof ItemSlotDialog;
                int successColor = -2560;
                if (isSlotDialog) {
                    ItemSlotDialog slotDialog = (ItemSlotDialog) dialog;
                    String message = state.message;
                    AuraAnimationTable item = slotDialog.items[0];
                    if (item != null
                            && item.isRankInRange() && !item.enabled) {
                        useItem(slotDialog.items[0]);
                        // Only for the client's own action: puts the first dialog item back at its
                        // bag index if that cell is empty, then empties both dialog slots and sets
                        // a cooldown of 50.
                        if (ownAction != 0) {
                            int itemIndex = slotDialog.items[0].frameCount;
                            if (itemIndex >= 0 && itemIndex < Char.getInstance().bagItems.length
                                    && Char.getInstance().bagItems[itemIndex] == null) {
                                Char.getInstance().bagItems[itemIndex] = slotDialog.items[0];
                            }
                            AuraAnimationTable[] slotItems = slotDialog.items;
                            slotItems[0] = null;
                            slotItems[1] = null;
                            slotDialog.cooldown = 50;
                            slotDialog.refresh();
                        }
                    }
                    refreshBagItems();
                    // A message containing the marker text is shown in successColor; any other
                    // non-empty message is shown with -65536.
                    if (message != null && message.length() > 0) {
                        DataCenter.getInstance().currentScreen
                                .showMessage(message,
                                message.indexOf("th\u00e0nh c\u00f4ng") < 0 ? -65536 : successColor);
                    }
                } else {
                    ItemDialog itemDialog;
                    if (dialog instanceof PairItemDialog) {
                        PairItemDialog pairDialog = (PairItemDialog) dialog;
                        itemDialog = pairDialog;
                        String message = state.message;
                        // With a message, the pair dialog gets three empty slots and loses its
                        // confirmation. Without one, an unconfirmed dialog leaves the block with
                        // pending still true.
                        if (pairDialog.pending) {
                            if (message != null && message.length() > 0) {
                                pairDialog.slots = new AuraAnimationTable[3];
                                pairDialog.confirmed = false;
                                DataCenter.getInstance().currentScreen
                                        .showMessage(message,
                                        -65536);
                            } else {
                                if (!pairDialog.confirmed) {
                                    break dialogUpdate;
                                }
                                for (int slot = 0; slot < 2; slot++) {
                                    AuraAnimationTable[] slots = pairDialog.slots;
                                    if (slots[slot] != null) {
                                        // Each occupied slot is replaced by the bag's current
                                        // object at that slot item's index, relinking it to the
                                        // refreshed bag.
                                        slots[slot] = Char.getInstance().bagItems[pairDialog.slots[slot].frameCount];
                                    }
                                }
                            }
                            pairDialog.pending = false;
                        }
                        for (int slot = 0; slot < 2; slot++) {
                            AuraAnimationTable item = pairDialog.slots[slot];
                            if (item != null
                                    && item.isRankInRange() && !item.enabled) {
                                useItem(pairDialog.slots[slot]);
                            }
                        }
                        itemDialog.refresh();
                    } else if (dialog instanceof TimedDialog) {
                        TimedDialog timedDialog = (TimedDialog) dialog;
                        itemDialog = timedDialog;
                        String message = state.message;
                        refreshBagItems();
                        LoginBar previous = currentMount;
                        // Since lastSlotState was just set, the timer is fed this update's own
                        // timestamp and duration. A true result stores the message, or "" if it is
                        // null, as resultText. Otherwise, unless the timer has finished, an own
                        // action resets the dialog and any message is shown.
                        if (previous == null
                                || !timedDialog.timer.update(previous.startTime,
                                previous.evolveTime,
                                System.currentTimeMillis())) {
                            if (!timedDialog.timer.finished) {
                                if (ownAction != 0) {
                                    timedDialog.reset();
                                    itemDialog.refresh();
                                }
                                if (message != null && message.length() > 0) {
                                    DataCenter.getInstance().currentScreen
                                            .showMessage(message,
                                            message.indexOf("th\u00e0nh c\u00f4ng") < 0 ? -65536 : successColor);
                                }
                            }
                        } else {
                            timedDialog.resultText = message
                                    == null ? "" : message;
                            itemDialog.refresh();
                        }
                    }
                }
            }
        }
        CharacterInfoPanel panel = CharacterInfoPanel.instance;
        // A showPanel update opens a new ItemPanel when none is visible. Without showPanel, an
        // absent or hidden panel means the slot state is not recorded.
        if (state.lastTime
                && (panel == null
                || !panel.isShown())) {
            panel = new CharacterInfoPanel(GameScreen.getInstance(),
                    Char.getInstance(),
                    Char.getInstance().skills);
            GameScreen.getInstance()
                    .showPanel(panel);
        }
        if (panel != null
                && panel.isShown()) {
            BagItemHelper helper = panel.bagHelper;
            LoginBar[] slots = helper.handleTradeAction;
            int slotIndex = state.slotIndex;
            // slotIndex indexes helper.slots directly. The same zero-tolerant staleness rule
            // applies per slot, and returning here also skips the tab switch below.
            LoginBar previous = slots[slotIndex];
            if (previous != null) {
                long time = state.startTime;
                if (time != 0L && time
                        < previous.startTime) {
                    return;
                }
            }
            // lastSlot and the array cell both point to this state before refreshSlots runs, so
            // the refresh sees the new data.
            slots[slotIndex] = state;
            helper.selectedMount = state;
            helper.refresh();
            helper.statusMessage = state.message;
            helper.pendingRequestId = 0L;
            if (state.startTime
                    >= helper.lockUntil) {
                helper.lockUntil = 0L;
                helper.lockCount = 0;
                helper.selectedIndex = -1;
            }
            // Only updates flagged showPanel move the panel to this slot's tab and set the toolbar
            // mode and view state.
            if (state.lastTime) {
                panel.showMountView(state.slotIndex);
            }
        }
    }

    /*
     * Keeps four static timing counters and a shared game state that resetState clears, and pairs each
     * instance with a CharacterInfoPanel. The nested LoginBar holds login and slot fields whose
     * constructor gives them fixed-size defaults.
     */
    /**
     * The panel is stored as given and is never checked for null.
     */
    BagItemHelper(CharacterInfoPanel panel) {
        lock = panel;
    }

    /**
     * The fields cleared here are static, so one call resets them for every instance; afterwards
     * all four times read as zero.
     */
    public static void resetState() {
        currentMount = null;
        elapsedTime = 0L;
        cachedTime = 0L;
        lastSyncTime = 0L;
        lastFlushTime = 0L;
    }

    /**
     * LoginBar only holds fields and has no methods; its constructor is the only place the
     * defaults are set.
     */
    static final class LoginBar {
        String gold;
        boolean visible;
        String header;
        int slotCount;
        MapPanel panel;
        int cursor;
        int width;
        MapPanel[] itemSlot;
        int height;
        int offsetX;
        int offsetY;
        int pageSize;
        long loginWidget;
        boolean lastVersion;
        int activities;
        long serverReady;
        int bonus;
        int rank;
        boolean lastTime;
        int mode;
        int maxValue;
        boolean loginRequested;
        long timeout;
        int selected;
        boolean ready;
        int retries;
        int delay;
        int lineIndex;
        int[] ids;
        String[] names;
        String label;
        String caption;
        String status;
        String message;
        String hint;
        String tip;
        String summary;
        MapPanel[] slots;
        int[] widths;
        int[] heights;
        int[] xs;
        int[] ys;
        int[] counts;
        int[] flags;
        int[][] grid;
        int[] offsets;
        int[] levels;
        int[] costs;
        int[] rewards;
        int[] values;
        int[] thresholds;
        // The mount as the -120/-40 answer gives it (readMount), and the values the panel shows.
        int slotIndex, attachmentId, slot, level, points, stars, stamina, exp, expMax, hiddenLimit;
        long startTime;
        boolean hasUpgrade, hasBonus, awakened, statsActive, hasRows;
        int[] upgradeTypes = new int[0], upgradeCosts = new int[0], upgradeRanks = new int[0], upgradeValues = new int[0];
        int evolveCost, evolveTime, evolveProgress, evolveCap, evolveStep, evolveBonus, evolveExtra, evolveIndex, frameCount;
        int[] stats = new int[5];
        int chakra, critAttack, critChance, resistAll, damageReduction, expBonus, attackBoost;
        String iconPath = "", iconName = "", iconKey = "", iconSet = "", iconGroup = "", iconTag = "", iconNote = "";
        String actionPrompt5 = "", actionPrompt8 = "", actionPrompt11 = "", actionPrompt12 = "";
        /** The fifth equipment slot, after the four in slots. */
        MapPanel extraSlot;

        LoginBar() {
            this.delay = 1000;
            // -1 lies outside every array index, so lineIndex starts out pointing at no element.
            this.lineIndex = -1;
            // Empty arrays instead of null let code read length, which gives 0, without a null
            // check.
            this.ids = new int[0];
            this.names = new String[0];
            // Strings start empty rather than null, so they can be concatenated or measured at
            // once.
            this.label = "";
            this.caption = "";
            this.status = "";
            this.message = "";
            this.hint = "";
            this.tip = "";
            this.summary = "";
            // The array has four slots, but each element stays null until it is assigned.
            this.slots = new MapPanel[4];
            this.widths = new int[9];
            this.heights = new int[9];
            this.xs = new int[9];
            this.ys = new int[9];
            this.counts = new int[4];
            this.flags = new int[4];
            // Only the outer array exists; each of the four rows is null until it is set.
            this.grid = new int[4][];
            this.offsets = new int[4];
            this.levels = new int[4];
            this.costs = new int[5];
            this.rewards = new int[5];
            this.values = new int[5];
            this.thresholds = new int[5];
        }
    }

    /*
     * Declares a nested data holder of mutable package-visible fields with no methods.
     */
    static final class MapPanel {
        long frameCount;
        AuraAnimationTable frameCounter;
        AuraAnimationTable countdown;
        int lock;
        int selectedMount;
        String defaultColumns;
        int handleTradeAction;
        boolean noneMarker;
        String limitMs;
        /**
         * Starts at -1, unlike the other int fields, which default to zero.
         */
        int depthUnits = -1;
        int slot;
        String label;
    }
}
