/*
 * Stores one item's fields and parses its option string into ItemOption entries, refreshing each
 * capped value before use. hasMarkerByte and isExpiredOrBlocked build on that parsed data; the
 * latter inspects slot 15 of a table array for expiry and slot values.
 */
package unnamed;
import app.assets.Utlis;
import java.util.Hashtable;

public class AuraAnimationTable implements Cloneable {

    public static DistanceComparator2 compTypes = new DistanceComparator2();
    private static volatile Hashtable<Integer, AttachmentRule> slotCache = new Hashtable<>();
    private static Hashtable<Integer, MapPanel> entryCache = new Hashtable<>();

    public int slotCount;
    public byte tier;
    public int attendancePoints;
    public int dropRate;
    String label;
    private ItemDetail detail;
    public int limitMs;
    public int bonusExp;
    public boolean bound;
    private BoostRecord boost;
    public int bonusMp;
    public byte byteLimit;
    public int bonusHp;
    public int templateId;
    public int directLimit;
    public int depthUnits;
    public int heightUnits;
    private int stateTimer;
    boolean enabled;
    public int diamondAmount;
    public int goldAmount;
    public int slotMarker = -1;
    private int countdown = -1;
    /**
     * The -1 default is not positive, so isExpiredOrBlocked treats it as never expired.
     */
    public long expiryTime = -1L;
    public String tag = "";
    private int frameCounter;
    public int bronzeAmount;
    public boolean randomTurn;
    private int stateCounter;

    public AuraAnimationTable() {
        this.frameCounter = Utlis.nextInt(6);
    }

    // Zero on either side acts as a wildcard.
    private static boolean isCompatible(int first, int second) {
        // For example, (0, 7) and (7, 7) match, while (3, 7) does not.
        return first == 0 || second == 0 || first == second;
    }

    static ItemOption[] loadEntries(String data) {
        ItemOption[] options = ItemOptionParser.parse(data);
        // A null parse result is returned unchanged, and nothing is refreshed.
        if (options != null) {
            for (ItemOption option : options) {
                option.refreshCappedValue();
            }
        }

        return options;
    }

    private boolean hasMarkerByte() {
        // The tag is parsed again on every call, and a null result gives false.
        ItemOption[] options = loadEntries(this.tag);
        if (options != null) {
            for (int index = 0; index < options.length; ++index) {
                if (options[index].values[0] == 148) {
                    return true;
                }
            }
        }

        return false;
    }

    // Looks only at the entry in slot 15; an expired entry never qualifies.
    private static boolean isExpiredOrBlocked(AuraAnimationTable[] tables, int element) {
        if (tables != null && tables.length > 15) {
            AuraAnimationTable entry = tables[15];
            if (entry != null) {
                long expiry = entry.expiryTime;
                // Only a positive expiry at or before Utlis.time() counts as expired.
                if (expiry > 0L && expiry <= Utlis.time()) {
                    return false;
                } else {
                    boolean hasAny = entry.hasSlotValue(386);

                    // Because |= does not short-circuit, every hasSlotValue call runs, so slot 386
                    // and slots 131 through 135 are all checked.
                    for (int slot = 131; slot <= 135; ++slot) {
                        hasAny |= entry.hasSlotValue(slot);
                    }

                    // True when none of those slots holds a value, or when the element is
                    // excluded. With slot 133 set and the element not excluded, the result is
                    // false.
                    return !hasAny || entry.isElementExcluded(element);
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
