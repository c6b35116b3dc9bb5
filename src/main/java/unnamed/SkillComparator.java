/*
 * Orders SkillCaster objects by ascending baseMpCost, casting both raw arguments.
 */
package unnamed;

import java.util.Comparator;

public class SkillComparator
implements Comparator {
    @Override
    public int compare(Object object, Object object2) {
        SkillCaster skillCaster = (SkillCaster)object;
        SkillCaster skillCaster2 = (SkillCaster)object2;
        // Costs 5 and 8 give -3, so the first sorts earlier.
        return skillCaster.baseMpCost - skillCaster2.baseMpCost;
    }
}
