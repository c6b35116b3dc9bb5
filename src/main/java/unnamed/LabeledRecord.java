package unnamed;

public class LabeledRecord
{
	public String label;
	public boolean visible;

	public ItemContainer handle;
	public String baseName;
	public short width;
	public short height;
	public String qualifier;
	public String description;
	public int index;
	public int lastIndex;
	public String tags[];
	public int depth;
	public int sequence;

	public LabeledRecord()
	{
		// Empty rather than null so getDisplayName can test the qualifier's length; baseName has
		// no default and must be set first.
		qualifier = "";
		description = "";
		// -1 marks index, lastIndex and sequence as unset.
		index = -1;
		lastIndex = -1;
		sequence = -1;
	}

	/**
	 * The trimmed base name, followed by the qualifier in parentheses when one is set.
	 */
	public final String getDisplayName()
	{
		String s = baseName.trim();
		if(qualifier.length() > 0)
			s += " (" + qualifier + ")";
		return s;
	}

	@Override
	public Object clone()
	{
		// Via copy, so clones have visible false.
		return copy();
	}

	/**
	 * Shallow copy of this record; the visibility flag is not carried over.
	 */
	public final LabeledRecord copy()
	{
		LabeledRecord classInfo = new LabeledRecord();
		classInfo.height = height;
		classInfo.baseName = baseName;
		classInfo.label = label;
		classInfo.depth = depth;
		classInfo.width = width;
		classInfo.qualifier = qualifier;
		classInfo.description = description;
		classInfo.index = index;
		classInfo.handle = handle;
		classInfo.lastIndex = lastIndex;
		// The array is shared, so element changes show in both records.
		classInfo.tags = tags;
		classInfo.sequence = sequence;
		return classInfo;
	}
}
