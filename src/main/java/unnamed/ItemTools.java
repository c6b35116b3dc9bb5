package unnamed;

/**
 * Helpers over a character's equipment arrays.
 */
public final class ItemTools {

    private ItemTools() {
    }

    /**
     * The item shown in the mount cell of an equipment set: its last entry (index 20 of the 21
     * slots), or null when the array is shorter.
     */
    public static AuraAnimationTable pickDisplayed(AuraAnimationTable[] items) {
        return items != null && items.length > 20 ? items[20] : null;
    }
}
