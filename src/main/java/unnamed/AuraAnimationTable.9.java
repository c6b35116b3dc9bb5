/*
 * Holds one entry's fields, fills them from a packet, shifts its option values between levels and
 * reports the first unmet requirement. load reads fields in a fixed order, so that order must
 * match whatever wrote the packet. upgrade reads the options encoded in label2, changes them level
 * by level, and writes the result back to label2.
 */
package unnamed;

import app.assets.DataCenter;
import app.assets.GamePacket;

public class AuraAnimationTable
        implements Cloneable
{

	//#region prop
	public int goldAmount;
	public int dropRate;
	public int bronzeAmount;
	public int countC;
	public int diamondAmount;
    public byte tier;
    public byte byteLimit;
    public String label2 = "";
    String text;
	public boolean enabled;
    public int frameCount;
    public long expiryTime = -1L;
    //#endregion
	public final void load(GamePacket packet)
	{
		this.dirty = false;
		this.text = null;
		// a negative id marks an empty entry; nothing else follows then
		if ((templateId = packet.readShort()) >= 0)
		{
			enabled = packet.readBoolean();
			this.expiryTime = packet.readLong();
			// This branch reads two bytes and a UTF string. Otherwise a single int goes to
			// setLevel, and byteLimit and label2 are cleared when isRankInRange holds.
			if (this.hasSockets() && !this.isRankInRange())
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
			if (GameState().slotCount == 99)
			{
				label2 = packet.reader.readUTF();
			}
			frameCount = packet.readShort();
		}
	}
	public final void upgrade(int targetLevel) // 升级
	{
		EquipmentOption[] subItems = loadEntries(label2);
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
		EquipmentOption[] newItems = DataCenter.getInstance().equipmentUpgradeConfig.values(this, subItems, byteLimit, targetLevel);
        byteLimit = (byte) targetLevel;
        label2 = OptionFormatter.format(newItems);
	}

    public final boolean isInRange()
	{
        // && binds tighter than ||, so level 658 alone returns true.
        return this.GameState().slotCount >= 0 && this.GameState().slotCount <= 9 && this.computeBonus() > 0 || this.GameState().level == 658;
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
        if (this.isSealed())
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
}
