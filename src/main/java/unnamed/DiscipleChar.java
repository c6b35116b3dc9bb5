/*
 * Models a Char copy with the isPhanThan flag set, built empty, from a combineId, from another
 * Char's identity fields, or from a packet. readFromStream resets the effect and equipment stores,
 * rejects data whose leading flag is false, then reads fields in a fixed wire order. The trailing
 * sections are each wrapped in their own try, so a short packet leaves defaults. It ends by
 * clearing per-display state and recomputing the name width.
 */
package unnamed;

import app.assets.Char;
import app.assets.GamePacket;

import java.io.IOException;

public final class DiscipleChar extends Char {

    public DiscipleChar() {
        // Both constructors set isPhanThan, so every instance of this class carries the flag.
        this.isPhanThan = true;
    }

    public DiscipleChar(int combineId) {
        super(combineId);
        this.isPhanThan = true;
    }

    /**
     * With a null clone the result has only isPhanThan and isCloneRemoved set; otherwise the
     * clone's idEntity becomes masterCharacterId, not this object's idEntity.
     */
    public static DiscipleChar fromChar(Char clone) {
        DiscipleChar disciple = new DiscipleChar();
        disciple.isCloneRemoved = true;
        if (clone != null) {
            disciple.masterCharacterId = clone.idEntity;
            disciple.username = clone.username;
            disciple.name = clone.name;
            disciple.nameColor = clone.nameColor;
            disciple.gender = clone.gender;
            disciple.idChar = clone.idChar;
            disciple.elementId = clone.elementId;
            disciple.classId = clone.classId;
        }
        return disciple;
    }

    public final void readFromStream(GamePacket input) throws IOException {
        // The arrays are replaced before reading, so any slot the packet leaves out stays null
        // instead of keeping an earlier item.
        this.statusEffects.clear();
        this.equippedItems = new AuraAnimationTable[21];
        this.secondaryEquippedItems = new AuraAnimationTable[21];
        this.extendedEquipmentItems = new AuraAnimationTable[6];
        this.isPhanThan = input.readBoolean();
        if (!this.isPhanThan) {
            throw new IOException("Expected disciple character data");
        }

        // The read order must match the sender exactly, since one misplaced read shifts every
        // later field.
        this.cloneId = input.readInt();
        this.masterCharacterId = input.readInt();
        this.username = input.reader.readUTF();
        this.idEntity = input.readInt();
        this.name = input.reader.readUTF();
        this.nameColor = input.reader.readUTF();
        this.gender = input.readByte();
        this.idChar = input.readByte();
        this.elementId = input.readByte();
        this.classId = input.readByte();
        this.typePK = input.readByte();
        this.lvPk = input.readByte();
        this.taiPhu = input.readInt();
        // Speed arrives scaled by 100, and integer division drops the rest: 550 becomes 5.
        this.moveSpeed = (short) (input.readShort() / 100);
        this.sachChienDau = input.readByte();
        this.hp = input.readInt();
        this.maxHp = input.readInt();
        this.mp = input.readInt();
        this.maxMp = input.readInt();
        this.exp = input.readLong();

        // Only the bag size is read here; the slots start empty.
        this.bagItems = new AuraAnimationTable[input.readShort()];
        AuraAnimationTable[] dest = this.extendedEquipmentItems;
        byte extendedCount = input.readByte();
        for (int i = 0; i < extendedCount; i++) {
            AuraAnimationTable item = new AuraAnimationTable();
            item.templateId = input.readShort();
            item.bound = input.readBoolean();
            byte code = input.readByte();
            item.frameCount = code;
            // The byte is the target slot: code 7 against six slots is still read but dropped,
            // which keeps the stream aligned.
            if (code >= 0 && code < dest.length) {
                dest[code] = item;
            }
        }

        Char.readEquippedItems(input, this.equippedItems);
        Char.readEquippedItems(input, this.secondaryEquippedItems);
        // An item in equipment slot 10 sets petDisplayDelay to 50.
        if (this.equippedItems[10] != null) {
            this.petDisplayDelay = 50;
        }

        byte effectCount = input.readByte();
        for (int i = 0; i < effectCount; i++) {
            int id = input.readShort();
            int x = input.readInt();
            long endTime = input.readLong();
            int type = input.readInt();
            addEffect(new StatusEffect(id, x, endTime, type, this));
        }

        this.cloneSkillList = this.readCloneSkills(input);
        this.readDanhHieu(input);

        // If one of these reads fails, as with a packet that ends early, the field falls back to
        // 0.
        try {
            this.selectDanhHieu = this.remapDanhHieuSelection(input.readByte());
        } catch (Exception e) {
            this.selectDanhHieu = 0;
        }

        try {
            this.rank = input.readByte();
        } catch (Exception e) {
            this.rank = 0;
        }

        try {
            this.selectCaiTrang = input.readByte();
        } catch (Exception e) {
            this.selectCaiTrang = 0;
        }

        // A failure anywhere in this block is ignored, and the next block still reads from
        // wherever the stream stopped.
        try {
            // skip fields not used by a disciple before the clan skills
            input.readInt();
            input.readByte();
            input.readBoolean();
            this.readSkillClan(input);
        } catch (Exception e) {
        }

        try {
            this.tailedBeastSkillItems = new AuraAnimationTable[6];
            byte count = input.readByte();

            for (int i = 0; i < count; ++i) {
                if (input.readBoolean()) {
                    AuraAnimationTable item = new AuraAnimationTable();
                    item.templateId = input.readShort();
                    item.bound = input.readBoolean();
                    // The slot comes from the loop position, not the data; entries past the sixth
                    // are read but not stored.
                    item.frameCount = (byte) i;
                    if (i < this.tailedBeastSkillItems.length) {
                        this.tailedBeastSkillItems[i] = item;
                    }
                }
            }
        } catch (Exception e) {
        }

        this.attachedEffects.clear();
        this.ghostImages.clear();
        this.cleanVecMove();
        this.equipmentRenderData.clear();
        this.calculateNameWidth();
        this.shadowClone = null;
    }
}
