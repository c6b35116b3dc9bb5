package unnamed;

/**
 * A rectangle drawn beside item slots (a side list, a slot strip); through it the item slot and
 * popup helpers of DialogOptionsRenderer are reached as ItemSlotRenderer.X.
 */
public class ItemSlotRenderer extends DialogOptionsRenderer {
}
