package unnamed;

/**
 * A mount item window with an item cell and a material cell; after the server takes an action it
 * waits cooldown frames before the next one.
 */
abstract class ItemSlotDialog extends ItemDialog {
    final AuraAnimationTable[] items = new AuraAnimationTable[2];
    int cooldown;

    @Override
    public void onUpdate() {
        if (cooldown > 0) {
            cooldown--;
        }
    }
}
