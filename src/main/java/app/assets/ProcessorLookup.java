/*
 * Resolves a short id from the first row of one variant's appearance table in `DataCenter`. The
 * base index comes from armour and class type, or from a positive appearance, then a level bonus
 * is added and the result is clamped to the row's last entry.
 */
package app.assets;

public class ProcessorLookup
{
	public short[][] appearanceTable = new short[3][];
	
	public static short resolveProcessorId(final int variant, final byte index, final byte armour, final byte classType, final int level, final int appearance)
	{
		int processorId = classType;
		// Armour 6, or armour 0 with class type 9, forces 4. Any other non-zero armour gives
		// armour-1 when index is 1, else armour+4; armour 3 gives 2 or 7.
		if ((armour == 6) || ((armour == 0) && (classType == 9))) {
			processorId = 4;
		} else if (armour != 0) {
			processorId = index == 1 ? armour - 1 : armour + 4;
		}

		int processorTier;
		if (appearance <= 0) {
			processorTier = processorId;
		} else {
			processorTier = appearance;
		}
		// Level bands add 10 per step from level 8, up to 60 at level 18 or above; base 7 at level
		// 15 becomes 37.
		if (level >= 18) {
			processorTier += 60;
		} else if (level >= 17) {
			processorTier += 50;
		} else if (level >= 16) {
			processorTier += 40;
		} else if (level >= 14) {
			processorTier += 30;
		} else if (level >= 12) {
			processorTier += 20;
		} else if (level >= 8) {
			processorTier += 10;
		}
		final int dataTableId = 0;
		final int maxElement = DataCenter.getInstance().appearanceVariantTables[variant].appearanceTable[dataTableId].length;
		// A tier past the row's end reads its last element instead of throwing.
		final int finalVariant = (processorTier >= maxElement) ? (maxElement - 1) : processorTier;

		return DataCenter.getInstance().appearanceVariantTables[variant].appearanceTable[dataTableId][finalVariant];
	}
}
