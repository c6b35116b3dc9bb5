/*
 * Decodes one mount record from a DataReader, checking the version and sizes as it reads and
 * throwing IOException on any value out of range. A leading byte gives a version from 1 to 7, and
 * each later version adds fields read in a fixed order. Versions below 3 fill their tables through
 * layoutChunk, and versions below 7 get evolveExtra from fetchServerTimeBonus instead of reading
 * it. Nested records come from readBagItem. After the fixed layout, up to three optional tagged
 * sections are tried, and the stream is rewound whenever a tag does not match.
 */
package unnamed;

import app.assets.DataReader;
import java.io.IOException;
import java.io.InputStream;

public final class BagItemHelper {
    long createdTime;
    long lastSlotCount;

    /**
     * Fields must be read in exactly the writer's order, because one skipped or swapped read
     * shifts every field after it. For example, a version 4 stream reads serverReady as an int,
     * fixes levelCount at 9, reads the four tables and six evolve ints, skips tierGrid, and then
     * computes evolveExtra.
     */
    static Message readMount(DataReader reader) throws IOException {
        byte version = reader.readByte();
        if (version <= 0 || version > 7)
            throw new IOException("Mount protocol version");
        Message mount = new Message();
        byte target = reader.readByte();
        mount.lock = target;
        if (target < 0 || target > 1)
            throw new IOException("Mount target");
        mount.attachmentId = reader.readInt();
        mount.loginWidget = reader.readLong();
        mount.startTime = reader.readLong();
        mount.lastTime = reader.readBoolean();
        mount.name = reader.readUTF();
        // From version 5 this field takes eight bytes; earlier versions store four, which are
        // widened to long.
        mount.serverReady = (version >= 5) ? reader.readLong() : reader.readInt();
        mount.lastVersion = reader.readBoolean();
        mount.record = readBagItem(reader);
        mount.slot = reader.readByte();
        mount.level = reader.readByte();
        mount.points = reader.readInt();
        mount.slotCount = reader.readShort();
        mount.hasUpgrade = reader.readBoolean();
        // These record slots take whatever readBagItem returns with no null check, unlike the bag
        // entries below.
        for (int i = 0; i < 4; i++) {
            mount.records[i] = readBagItem(reader);
        }
        // The size is a signed short, so negative counts and counts above 1000 are rejected before
        // the array is allocated.
        short bagSize = reader.readShort();
        if (bagSize < 0 || bagSize > 1000)
            throw new IOException("Mount bag size");
        mount.bag = new MapPanel[bagSize];
        for (int i = 0; i < bagSize; i++) {
            // The id comes before its item in the stream, so it is held here and stored on the
            // item once the item exists.
            short itemId = reader.readShort();
            mount.bag[i] = readBagItem(reader);
            MapPanel item = mount.bag[i];
            if (item == null)
                throw new IOException("Mount bag item");
            item.itemId = itemId;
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
            mount.statuses[i] = reader.readByte();
        }
        mount.description = reader.readUTF();
        // Version 1 streams have no bonus fields, so these arrays keep whatever Message gives
        // them.
        if (version >= 2) {
            mount.loginRequested = reader.readBoolean();
            for (int i = 0; i < 4; i++) {
                mount.bonusValues[i] = reader.readInt();
                mount.bonusCaps[i] = reader.readInt();
            }
        }
        if (version >= 3) {
            mount.hasBonus = reader.readBoolean();
            readIntArray(reader, mount.rankTable);
            readIntArray(reader, mount.levelTable);
            readIntArray(reader, mount.costTable);
            readIntArray(reader, mount.capTable);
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
                mount.tierValues[i] = reader.readInt();
            }
            for (int i = 0; i < 4; i++) {
                // Each row is sized by levelCount, which keeps tierGrid aligned with the upgrade
                // arrays.
                mount.tierGrid[i] = new int[levelCount];
                for (int j = 0; j < levelCount; j++) {
                    mount.tierGrid[i][j] = reader.readInt();
                }
            }
        }
        // A version 7 stream already read evolveExtra above; in either case the first tagged
        // section may still overwrite it.
        if (version < 7)
            mount.evolveExtra = fetchServerTimeBonus(mount);
        // Optional trailing sections, each introduced by a four-byte tag; the stream is rewound when the tag is absent
        if (reader.source.stream.available() >= 16) {
            InputStream inputStream = reader.source.stream;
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
                reader.source.stream.reset();
            }
        }
        // Six bytes is the tag plus the two count bytes.
        if (reader.source.stream.available() >= 6) {
            InputStream inputStream = reader.source.stream;
            inputStream.mark(inputStream.available());
            if (reader.readInt() == 1296580913) {
                // Masking treats each byte as 0 to 255 rather than as a signed value.
                mount.hiddenLimit = reader.readByte() & 0xFF;
                int count = reader.readByte() & 0xFF;
                if (mount.hiddenLimit > 32 || count > mount.hiddenLimit)
                    throw new IOException("Invalid hidden mount ability count");
                mount.abilityIds = new int[count];
                mount.abilityNames = new String[count];

                // 256 entries cover every unsigned byte id. Zero and repeated ids fail, so ids 3,
                // 5, 3 throw on the third.
                boolean[] seen = new boolean[256];
                for (int i = 0; i < count; i++) {
                    int abilityId = reader.readByte() & 0xFF;
                    if (abilityId <= 0 || seen[abilityId])
                        throw new IOException("Invalid hidden mount ability");
                    seen[abilityId] = true;
                    mount.abilityIds[i] = abilityId;
                    mount.abilityNames[i] = reader.readUTF();
                }
            } else {
                reader.source.stream.reset();
            }
        }
        // Only the tag is required up front; the seven strings after it are read without a further
        // length check.
        if (reader.source.stream.available() >= 4) {
            InputStream inputStream = reader.source.stream;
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
                reader.source.stream.reset();
            }
        }
        return mount;
    }
}
