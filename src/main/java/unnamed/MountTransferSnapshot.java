/*
 * Decodes a versioned mount transfer snapshot from a GamePacket stream into header fields and an
 * array of bag entries, each with an AuraAnimationTable built from the entry's own values. Entries
 * can then be looked up by slot and key. findBag scans the bags array that read fills in.
 */
package unnamed;

import app.assets.GamePacket;
import java.io.IOException;

final class MountTransferSnapshot {

    static final class ChatList {
        int slot;
        int level;
        int count;
        String key;
        int category;
        int tier;
        int index;
        int limit;
        int mode;
        AuraAnimationTable aura;

        final boolean isActive() {
            // An entry is active when its count is positive and its expiry is either unset (zero
            // or negative) or still later than the current wall-clock milliseconds.
            return count > 0 && (aura.expiryTime <= 0L || aura.expiryTime > System.currentTimeMillis());
        }

        final boolean isMatching() {
            // Matches only when category and tier both equal mode and index is zero; for example,
            // category 1, tier 1, mode 1 and index 0 match.
            return category == mode && tier == mode && index == 0;
        }
    }

    long timestamp;
    long checksum;
    boolean verified;
    boolean enabled;
    String owner;
    ChatList[] bags;

    static MountTransferSnapshot read(GamePacket reader) throws IOException {
        // Only format version 1 is supported
        if (reader.readByte() != 1) {
            throw new IOException("Unsupported mount transfer snapshot");
        }

        MountTransferSnapshot snapshot = new MountTransferSnapshot();
        snapshot.timestamp = reader.readLong();
        snapshot.checksum = reader.readLong();
        snapshot.verified = reader.readBoolean();
        snapshot.enabled = reader.readBoolean();
        snapshot.owner = reader.readUTF();

        short size = reader.readShort();
        // The cap of 1000 bounds the array allocated next.
        if (size < 0 || size > 1000) {
            throw new IOException("Invalid mount transfer bag count");
        }

        snapshot.bags = new ChatList[size];
        for (int i = 0; i < size; i++) {
            ChatList bag = new ChatList();
            bag.slot = reader.readShort();
            bag.level = reader.readShort();
            bag.count = reader.readInt();
            bag.key = reader.readUTF();
            // Level and count are read before this point because the constructor and setLevel need
            // them.
            bag.aura = new AuraAnimationTable(bag.level);
            bag.aura.frameCount = (short) bag.slot;
            bag.aura.setLevel(bag.count);
            bag.aura.bound = reader.readBoolean();
            bag.aura.expiryTime = reader.readLong();
            bag.aura.label = reader.readUTF();
            bag.aura.text = bag.key;
            bag.category = reader.readByte();
            bag.tier = reader.readByte();
            bag.index = reader.readInt();
            bag.limit = reader.readInt();
            bag.mode = reader.readByte();
            // Checks run only after every field of the entry is read, and index must lie in the
            // range from 0 to limit minus 1. One bad entry rejects the whole snapshot.
            if (bag.slot < 0 || bag.count <= 0 || bag.key.length() == 0 || bag.category < 0 || bag.category > 100 || bag.tier < 0 || bag.tier > 5 || bag.limit <= 0 || bag.index < 0 || bag.index >= bag.limit || bag.mode != 0 && bag.mode != 1) {
                throw new IOException("Invalid mount transfer entry");
            }

            snapshot.bags[i] = bag;
        }

        return snapshot;
    }

    final ChatList findBag(int slot, String key) {
        // Returns the first entry matching both slot and key, so with duplicates the earliest one
        // wins; returns null when nothing matches.
        for (ChatList bag : this.bags) {
            if (bag.slot == slot && bag.key.equals(key)) {
                return bag;
            }
        }

        return null;
    }
}
