package unnamed;

import java.util.Comparator;

public class DistanceComparator2 implements Comparator {

     DistanceComparator2() {
     }

     @Override
     public int compare(Object left, Object right) {
        AuraAnimationTable l = (AuraAnimationTable)left;
        AuraAnimationTable r = (AuraAnimationTable)right;
        // Higher levelNeed sorts first; on ties, bound entries come first, then ascending
        // frameCount.
        if (r.GameState().levelNeed == l.GameState().levelNeed) {
           return r.bound == l.bound ? l.frameCount - r.frameCount : (l.bound ? -1 : 1);
        } else {
           return r.GameState().levelNeed - l.GameState().levelNeed;
        }
     }
}
