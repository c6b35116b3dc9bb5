/*
 * Orders TimeSlot objects by ascending startHour, subtracting one start hour from the other.
 */
package unnamed;

import java.util.Comparator;

class InviteMessageComparator implements Comparator
{

    @Override
    public int compare(Object a, Object b)
    {
        return ((TimeSlot)a).startHour - ((TimeSlot)b).startHour;
    }
}
