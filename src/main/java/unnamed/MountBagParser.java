package unnamed;

import app.assets.GamePacket;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * MountBagParser - Static utility for parsing mount bag metadata
 *
 * Parses optional mount bag metadata from the reader's extension blob stream
 * and links the entries to animation table entries.
 *
 * <p><b>Format:</b></p>
 * <ul>
 *   <li>Magic header: 1296515633</li>
 *   <li>Version byte: 1</li>
 *   <li>Entry count (uint16)</li>
 * </ul>
 *
 * <p><b>Each entry contains:</b></p>
 * <ul>
 *   <li>Depth units (int16) - index into the animation table</li>
 *   <li>Kind (int16) - must match the animation table entry's template id</li>
 *   <li>Weight (int32) - must match the animation table entry count</li>
 *   <li>Title (UTF) - read through the reader</li>
 *   <li>Level (uint8) - at most 19</li>
 *   <li>Description (UTF) - read through the reader</li>
 * </ul>
 *
 * <p><b>Linking Process:</b></p>
 * <ul>
 *   <li>Matches entries to animation table entries by depth units, kind and weight</li>
 *   <li>Copies level, description (as its text) and title (as its label) into the matched animation table entry</li>
 *   <li>Sets the enabled flag when a match is found</li>
 * </ul>
 *
 * <p>If the header does not match, the stream is reset to where it was.</p>
 */
final class MountBagParser {
    private MountBagParser() {
    }

    /**
     * Reads optional mount bag metadata.
     *
     * @param reader         reader holding the extension blob stream
     * @param animationTable the animation table entries
     * @throws IOException if parsing fails
     */
    static void readMountBag(GamePacket reader, AuraAnimationTable[] animationTable) throws IOException {
        DataInputStream dataInputblob = reader.reader.stream;
        // Fewer than 7 bytes cannot hold the 4-byte magic, version byte and 2-byte count, so the
        // stream is left untouched.
        if (dataInputblob.available() < 7)
            return;

        // The read limit covers every remaining byte, so reset can always rewind past the header
        // reads.
        dataInputblob.mark(dataInputblob.available());
        // Verify magic
        if (dataInputblob.readInt() != 1296515633 || dataInputblob.readUnsignedByte() != 1) {
            dataInputblob.reset();
            return;
        }

        int entryCount = dataInputblob.readUnsignedShort();
        // A null table fails even when the count is zero; the count is checked before the array is
        // allocated.
        if (animationTable == null || entryCount > animationTable.length)
            throw new IOException("Mount bag metadata count");

        MountBag[] mountBags = new MountBag[entryCount];

        // Read all entries
        for (int i = 0; i < entryCount; i++) {
            MountBag bag = new MountBag(0);
            mountBags[i] = bag;
            bag.depthUnits = dataInputblob.readShort();
            bag.kind = dataInputblob.readShort();
            bag.weight = dataInputblob.readInt();
            bag.title = reader.readUTF();
            bag.level = (short) dataInputblob.readUnsignedByte();
            bag.description = reader.readUTF();

            // All entries are read and checked before any linking, so a bad level leaves every
            // table entry unchanged.
            if (bag.level > 19)
                throw new IOException("Mount gear level");
        }

        // Link to animation table entries
        for (int i = 0; i < entryCount; i++) {
            MountBag bag = mountBags[i];
            int depthIndex = bag.depthUnits;

            // Entries pointing outside the table are skipped rather than treated as errors.
            if (depthIndex < 0 || depthIndex >= animationTable.length)
                continue;

            AuraAnimationTable table = animationTable[depthIndex];
            // Entries that do not match are skipped; if two entries share a depth index, the later
            // match overwrites the earlier one.
            if (table == null || !table.isRankInRange() || table.templateId != bag.kind || table.getLevel() != bag.weight)
                continue;

            // Apply basic info to animation table.
            table.byteLimit = (byte) bag.level;
            table.text = bag.description;
            table.label = bag.title;
            table.enabled = true;
        }
    }
}
