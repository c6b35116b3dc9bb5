package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

final class ItemMap{
	
	/**
	 * Insertion order is kept, so slotIndices lists keys in the order they were added.
	 */
	final LinkedHashMap<Integer, AuraAnimationTable> ScreenRegistry = new LinkedHashMap <Integer, AuraAnimationTable> ();
	
	// Collects the items that match the given limit; the unused tail of the array stays null
	static AuraAnimationTable[] selectMatching(AuraAnimationTable[] items, final int limit){
		// Sized to the input so that even if every item matches, count never overruns it.
		final AuraAnimationTable[] result = new AuraAnimationTable [items.length];
		int count = 0;
		for(AuraAnimationTable item : items) if(handleTradeAction(item, limit)) result[count++] = item;
		items = result;
		return items;
	}
	
	static boolean handleTradeAction(final AuraAnimationTable item, final int limit){
		if(item != null && item.templateId == limit && item.getLevel() > 0) {
			final long s = item.expiryTime;
			// A non-positive value or a time still ahead passes; only a past time excludes the
			// item.
			if (s <= 0l || s > System.currentTimeMillis()) return true;
		}
		return false;
	}
	
	// Sums the counts of all mapped items with the given limit
	final int countByLimit(final int limit){
		int c = 0;
		for(AuraAnimationTable i : ScreenRegistry.values()) if(i.templateId == limit) c += i.getLevel();
		return c;
	}
	
	// Checks that every mapped slot holds the same item in the given array
	final boolean matchesSlots(final AuraAnimationTable[] items){
		for(Map.Entry <Integer, AuraAnimationTable> i : ScreenRegistry.entrySet()){
			// Keys outside the array fail the check instead of throwing.
			if(i.getKey() < 0 || i.getKey() >= items.length || items[i.getKey()] != i.getValue()){
				return false;
			}
		}
		return true;
	}
	
	final int[] slotIndices(){
		final int[] result = new int [ScreenRegistry.size()];
		int i = 0;
		for(Integer iter : ScreenRegistry.keySet()) result[i++] = iter;
		return result;
	}
	
	final boolean hasBound(){
		for(AuraAnimationTable i : ScreenRegistry.values()) if(i.bound) return true;
		return false;
	}
}
