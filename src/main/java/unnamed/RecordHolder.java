/*
 * Holds a record's level, mode, count and label; the constructor sets only the level.
 */
package unnamed;

public class RecordHolder {

	private byte                level;
	public byte                 mode;
	public short                count;
	public String               label;

	public RecordHolder(final int level) {
		// Values outside -128..127 wrap; for example, 200 becomes -56.
		this.level = (byte) level;
	}

}
