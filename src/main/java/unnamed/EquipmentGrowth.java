package unnamed;

public class EquipmentGrowth
{
	public byte rank, kind;
	/** growthText holds ';'-separated numeric values */
	public String rawText, growthText;
	public short level;
	
	public EquipmentGrowth(int level)
	{
		this.level = (short) level;
	}
	
	/** Sums the slots that follow the parsed values, up to maxSlots (at most 20). An empty slot 19 takes 110% of slot 18 */
	public final int sumGrowth(int maxSlots)
	{
		// Kind 8 keeps every value, so no slots follow them.
		if (kind == 8 || growthText == null || growthText.length() == 0)
			return 0;
		String[] parts = growthText.split(";");
		// Summing starts after the capped values. For example, level 207 with 20 parts and
		// maxSlots 25 sums slots 18 and 19.
		int populated = parseValues().length;
		long sum = 0L;
		int limit = Math.min(maxSlots, Math.min(20, parts.length));
		for (int slot = populated; slot < limit; slot++)
		{
			long value = Long.parseLong(parts[slot]);
			// parts[18] exists because slot 19 is below the limit. For example, 15 in slot 18
			// gives 17.
			if (slot == 19 && value == 0L && Long.parseLong(parts[18]) > 0L)
				value = (Long.parseLong(parts[18])*110 + 99) / 100; // 110% of slot 18, rounded up (ceil)
			sum += value;
		}
		// The sum is kept as a long so that overflow throws instead of wrapping.
		if (sum > Integer.MAX_VALUE || sum < Integer.MIN_VALUE)
			throw new IllegalArgumentException("Equipment growth overflow");
		return (int) sum;
	}
	
	/** Parses growthText into the per-slot integer array. Capacity: levels 207 and 208 take 18 slots, all others 17 slots. Kind 8 is uncapped */
	public final int[] parseValues()
	{
		if (growthText.length() == 0)
			return new int[0];
		String[] parts = growthText.split(";");
		int available = parts.length;
		int capacity = (level == 207 || level == 208) ? 18 : 17;
		if (kind == 8)
			capacity = available; // Kind 8: uncapped
		if (available > capacity)
			available = capacity;
		int[] values = new int[available];
		for (int i = 0; i < available; i++)
			values[i] = Integer.parseInt(parts[i]);
		return values;
	}
}
