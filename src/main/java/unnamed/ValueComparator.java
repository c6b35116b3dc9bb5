/*
 * Orders SkillCaster objects by their skill template's maxLevel, highest first, so a template at 5
 * sorts ahead of one at 3.
 */
package unnamed;

import java.util.Comparator;

public class ValueComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {

        SkillCaster first = (SkillCaster) o1;
        SkillCaster second = (SkillCaster) o2;

        // Higher rank sorts first
        return second.getSkillTemplate().maxLevel - first.getSkillTemplate().maxLevel;
    }
}
