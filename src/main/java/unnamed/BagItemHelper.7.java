/*
 * Resolves an action to an element of currentMount.buttons and reads that element's slot value,
 * copies element fields into an action, and draws labeled items. findElem feeds both hasValidIndex
 * and lookupSlot. Each instance collects the clickable boxes added while drawing.
 */
package unnamed;

import java.util.Vector;

public final class BagItemHelper
{

    private static long lastFlushTime;
    private static long cachedTime;

    private static void setBag(AuraAnimationTable action, MapPanel item)
    {
        // Fields are overwritten only when the action is out of rank range, disabled or not in the
        // bag, and setting enabled to true afterwards records the copy.
        if (action != null && item != null && (!action.isRankInRange() || !action.enabled || !isInBag(action)))
        {
            action.byteLimit = (byte) item.selectedMount;
            // A null slotCount is stored as an empty string.
            action.currentTab = item.slotCount != null ? item.slotCount : "";
            action.bound = item.bound;
            action.expiryTime = item.frameCount;
            action.label = item.limitMs;
            action.enabled = true;
        }
    }

    private static MapPanel findElem(AuraAnimationTable action)
    {
        if (currentMount != null && currentMount.buttons != null && action != null)
        {
            MapPanel elements[] = currentMount.buttons;
            for (MapPanel element : elements)
            {
                if (isMatch(action, element))
                {
                    if (element.anchor == action)
                        return element;
                    // The fallback match accepts an unanchored element whose limitMs equals the
                    // action's non-empty label, and only while the action is not in the bag.
                    if (!isInBag(action) && element.anchor == null && action.label != null && action.label.length() > 0 && action.label.equals(element.limitMs))
                        return element;
                }
            }

        }
        return null;
    }

    static boolean isLockSet()
    {
        // A cachedTime of zero means no lock is set.
        return cachedTime != 0L;
    }

    private static boolean hasValidIndex(MapPanel element)
    {
        // The index is checked against the length of direction, and lookupSlot then uses it to
        // read slots.
        return element != null && element.selectedMount >= 0 && currentMount != null && element.selectedMount < currentMount.direction.length;
    }

    static int lookupSlot(AuraAnimationTable action)
    {
        // -1 is returned when no element matches or its index is out of range.
        MapPanel element = findElem(action);
        if (hasValidIndex(element))
            return currentMount.slots[element.selectedMount];
        else
            return -1;
    }

    boolean active;
    final Vector items = new Vector();

    private void addLabeledItem(Graphics2 g, int id, String label, int x, int y, int w, boolean isInSlot)
    {
        if (!isInSlot)
            g.setColor(-4872569);
        Renderer.drawIcon(g, 13872, x, y, w, 22);
        g.dispose();

        // The label is centred at x + w / 2 and y + 11, half of the 22-pixel height, with 10
        // pixels taken off the width.
        Renderer.drawLabel(g, label, x + w / 2, y + 11, w - 10, isInSlot ? -10931435 : -9084090);

        // only items in a slot get a clickable box
        if (isInSlot)
            items.addElement(new AnchoredBox(id + 18000, x, y, x + w, y + 22, null, lock));
    }



}
