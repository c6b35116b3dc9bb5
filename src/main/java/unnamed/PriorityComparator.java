package unnamed;

import java.util.Comparator;

// Orders by descending render layer, then ascending cy, then descending cx.
class PriorityComparator
  implements Comparator {

  @Override
  public int compare(Object o1, Object o2) {
    MapEntity d1 = (MapEntity) o1;
    MapEntity d2 = (MapEntity) o2;
    int n1 = d1.getRenderLayer();
    int n2 = d2.getRenderLayer();
    if (n2 == n1) {
      short i1 = d1.cy;
      short i2 = d2.cy;
      // cy and cx are shorts widened to int, so these differences cannot overflow.
      if (i1 == i2) {
        return d2.cx - d1.cx;
      }
      return i1 - i2;
    }
    return n2 - n1;
  }
}
