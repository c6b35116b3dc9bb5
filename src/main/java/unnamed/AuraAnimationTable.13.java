/*
 * Computes an integer bonus from one of three sources, tried in order. The first is a fixed table
 * keyed by limitMs, scaled down by the whole days left before expiryTime. The second is a number
 * parsed from game state when slotCount is 10 and there is no expiry. The third is based on counts
 * over the option entries loaded for label2 and cached by that label. hasSpecialEntry checks the
 * same kind of entries for a first value of 163.
 */
package unnamed;
import app.assets.Utlis;

public class AuraAnimationTable implements Cloneable{
	/**
	 * -1 means no expiry, and only then can computeBonus return the value parsed from game state.
	 */
	public long		expiryTime			= -1;

    public String label2 = "";
	
	
	public final int computeBonus() {
		
		int bonus = 0;
        if (this.limitMs >= 125 && this.limitMs <= 133 || this.limitMs == 535) {
            
            switch (this.limitMs) {
                case 125: bonus = 120; break;
                case 126: bonus = 240; break;
                case 127: bonus = 360; break;
                case 128: bonus = 480; break;
                case 129: bonus = 600; break;
                case 130: bonus = 720; break;
                case 131: bonus = 800; break;
                case 132: bonus = 1000; break;
                case 133: bonus = 1200; break;
                case 535: bonus = 1600; break;
            }
            
            // Whole days left, truncated; at or past expiry this is zero or negative, so the table
            // value is skipped.
            long remainingDays = (this.expiryTime - Utlis.time()) / 86400000L;
            if (remainingDays > 0L) {
                int output = (int) (30L - remainingDays) * bonus / 30;
                // Example: bonus 600 with 10 days left gives output 20*600/30 = 400, so 200 is
                // returned. With 30 or more days left, output is not positive and the method falls
                // through to the later checks.
                if (output > 0 && output < bonus) {
                    return bonus - output;
                }
            }
        }
        if (GameState().slotCount == 10 && this.expiryTime == -1L) {
            try {
                // Any parse failure yields 0 rather than an exception.
                return Integer.parseInt(GameState().cancelTrade);
            } catch (Exception e) {
                return 0;
            }
        }
            String key = this.label2;
            EntryCache cache = entryCache;
            // reload the entries whenever the label differs from the cached one
            if (cache == null || cache.key != key) {
                cache = new EntryCache(key, loadEntries(key));
                entryCache = cache;
            }
            ItemOption[] val2 = cache.entries;

            if (val2 == null) {
                return 0;
            }

            // The last matching entry sets the multiplier: values 148 gives 1.2, otherwise
            // cancelTrade 9 gives 1.4.
            float gainBelts = 1.0F;
            int local1 = 0;
            int local2 = 0;
            int local3 = 0;
            // local1 counts cancelTrade <= 0, local2 counts exactly 2 and local3 counts 3 to 7; 1
            // and 8 or more are not counted.
            for (int i = 0; i < val2.length; i++) {
                if (val2[i].getTemplate().cancelTrade <= 0) {
                    local1++;
                } else if (val2[i].getTemplate().cancelTrade == 2) {
                    local2++;
                } else if ((val2[i].getTemplate().cancelTrade > 2 && val2[i].getTemplate().cancelTrade <= 7)) {
                    local3++;
                }

                if (val2[i].getTemplate().values == 148) {
                    gainBelts = 1.2F;
                } else if (val2[i].getTemplate().cancelTrade == 9) {
                    gainBelts = 1.4F;
                }
            }

            if (!(local1 >= 2 && local2 >= 2)) {
                return 0;
            }

            // div is the least local3 count required; below 10 frames it stays 2.
            int div = 2;

            if (GameState().frameCounter >= 50) {
                div = 5;
            } else if (GameState().frameCounter >= 40) {
                div = 4;
            } else if (GameState().frameCounter >= 30) {
                div = 3;
            } else if (GameState().frameCounter >= 20) {
                // 20..29 keeps the default of 2
            } else if (GameState().frameCounter >= 10) {
                div = 1;
            }

            if (!(local3 >= div)) {
                return 0;
            }
            // Example: frameCounter 35, counts 2, 2 and 3, multiplier 1.2 gives div 3 and
            // (2+2+3)*1.2 = 8.4, truncated to 8.
            if (GameState().frameCounter < 20) {
                bonus = (int) ((gainBelts));
            } else if (GameState().frameCounter < 30) {
                bonus = (int) ((gainBelts * 3.0F));
            } else
                bonus = (int) ((local1 + local2 + local3) * gainBelts);
        return bonus;
    }

            public final boolean hasSpecialEntry(){
        // Loads directly on each call and does not use entryCache.
        ItemOption[] entries = loadEntries(label2);
        if (entries != null) {
            for (int i = 0; i < entries.length; i++) {
                // Only the first element of each entry's values is checked.
                if (entries[i].values[0] == 163) {
                    return true;
                }
            }
        }
        return false;
    }
	
}
