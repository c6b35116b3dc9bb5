package unnamed;

import app.assets.Char;
import app.assets.Utlis;

import java.util.Comparator;

// Sorts monsters of auto-play's preferred template first, then everything by distance to the player.
class DistanceComparator
   implements Comparator {
   @Override
   public int compare(Object first, Object second) {
      // Elements that are not map entities throw ClassCastException here.
      MapEntity left = (MapEntity)first;
      MapEntity right = (MapEntity)second;
      boolean leftIsAccumulator = left instanceof Accumulator;
      // When both or neither match the preferred template, neither branch fires, so the pair is
      // ordered by distance.
      if (leftIsAccumulator && ((Accumulator)left).lastResult == GameScreen.getInstance().autoTargetTemplate && (!(right instanceof Accumulator) || ((Accumulator)right).lastResult != GameScreen.getInstance().autoTargetTemplate)) {
         return -1;
      } else if (right instanceof Accumulator && ((Accumulator)right).lastResult == GameScreen.getInstance().autoTargetTemplate && (!leftIsAccumulator || ((Accumulator)left).lastResult != GameScreen.getInstance().autoTargetTemplate)) {
         return 1;
      } else {
         // Nearer to the player sorts first, and equal ranges compare as 0.
         return Utlis.getRange2(Char.getInstance().cx, Char.getInstance().cy, left.cx, left.cy)
               - Utlis.getRange2(Char.getInstance().cx, Char.getInstance().cy, right.cx, right.cy);
      }
   }
}
