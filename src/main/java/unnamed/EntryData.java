/*
 * Plain holder of two strings, label and text, plus an integer kind.
 */
package unnamed;

/**
 * 词条
 */
public class EntryData {

	public String label, text;
	public int kind;
}
