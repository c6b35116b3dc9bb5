/*
 * Orders SpriteState objects ascending by heightValue, by subtracting the second sprite's value
 * from the first's.
 */
package unnamed;

import java.util.Comparator;

class HeightComparator implements Comparator {

	@Override
	public int compare(Object object1, Object object2) {
		SpriteState firstSprite   = (SpriteState)object1;
		SpriteState secondSprite   = (SpriteState)object2;

		return firstSprite.heightValue-secondSprite.heightValue;
	}

} // HeightComparator
