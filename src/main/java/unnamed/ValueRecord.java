/*
 * Pairs a label with a private kind byte and a 16-bit code.
 */
package unnamed;

public class ValueRecord
{
  public String label;
  public short code;
  private byte kind;
  
  public ValueRecord(byte kind, String label, int code)
  {
    this.kind = kind;
    this.label = label;
    this.code = (short)code;
  }
}
