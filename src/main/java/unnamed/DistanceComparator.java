package unnamed;

import app.assets.Char;
import app.assets.Utlis;

import java.util.Comparator;

// Sorts accumulators matching the registry's current sprite first, then everything by distance to the player.
class DistanceComparator
   implements Comparator {
   @Override
   public int compare(Object first, Object second) {
      // Elements that are not PlacedEntity throw ClassCastException here.
      Placement left = (PlacedEntity)first;
      Placement right = (PlacedEntity)second;
      boolean leftIsAccumulator = left instanceof Accumulator;
      // When both or neither match the current sprite, neither branch fires, so the pair is
      // ordered by distance.
      if (leftIsAccumulator && ((Accumulator)left).lastResult == Registry.getInstance().Sprite && (!(right instanceof Accumulator) || ((Accumulator)right).lastResult != Registry.getInstance().Sprite)) {
         return -1;
      } else if (right instanceof Accumulator && ((Accumulator)right).lastResult == Registry.getInstance().Sprite && (!leftIsAccumulator || ((Accumulator)left).lastResult != Registry.getInstance().Sprite)) {
         return 1;
      } else {
         // Nearer to the player sorts first, and equal ranges compare as 0.
         return Utlis.getRange2(Char.getInstance().cx, Char.getInstance().cy, left.cx, left.cy)
               - Utlis.getRange2(Char.getInstance().cx, Char.getInstance().cy, right.cx, right.cy);
      }
   }
}
