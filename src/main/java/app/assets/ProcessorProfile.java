/*
 * Holds data for one slot; the constructor sets only `slot`, leaving the other fields at default
 * zero or null.
 */
package app.assets;

public class ProcessorProfile {
	public byte category;
	public byte kind;
	public short minLevel;
	public short maxLevel;
	public byte flags;
	public String label;
	public String description;
	public short slot;

	public ProcessorProfile(final int slot) { this.slot = (short)slot; }
}
