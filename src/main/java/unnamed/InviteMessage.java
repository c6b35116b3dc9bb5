/*
 * Mutable holder pairing a sequence number and code with title and timestamp text.
 */
package unnamed;

public class InviteMessage
{
    public int sequence;
    public int code;
    public String title;
    public String timestamp;
}
