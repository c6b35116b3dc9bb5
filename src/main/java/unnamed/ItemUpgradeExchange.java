/*
 * Works out what an item, or a batch of items, yields when exchanged: a total upgrade level plus
 * amounts keyed by gem id. fromItem rejects items whose byteLimit is 12 or more, then parseItem
 * takes the first value of each item option as its option id. exchange turns the item's bonus,
 * template tier, template level need and those ids into a result. fromItems runs fromItem on each
 * item and sums both the upgrade levels and the per-gem amounts, with overflow checks throughout.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ItemUpgradeExchange {

    /**
     * Item bonus plus any option-driven extra, or the batch sum when built by fromItems.
     */
    final int upgradeLevel;

    /**
     * Read-only, insertion-ordered gem id to amount map; addToMap keeps out non-positive ids and
     * amounts.
     */
    final Map<Integer, Integer> costs;

    // Maps a template tier to the gem item id it is exchanged for; -1 when none applies.
    private static int gemCodeForTier(int tier) {
        switch (tier) {
            case 1:
                return 353;

            case 2:
            case 7:
            case 8:
                return 565;

            case 5:
            case 6:
            case 9:
                return 563;

            case 0:
            case 3:
            case 4:
            case 17:
            case 18:
            case 19:
                return 567;

            default:
                return -1;
        }
    }

    /**
     * Fails unless the bonus is positive, and only then adds extras. Example: bonus 10, tier 2,
     * baseLevel 52, options {361, 159} gives bucket 5, extra 400 doubled to 800, level 810, and
     * 565 mapped to 900 + 500 = 1400.
     */
    private static ItemUpgradeExchange exchange(int upgradeLevel, int tier, int baseLevel, int... optionIds) {
        if (upgradeLevel <= 0) {
            throw new IllegalArgumentException("Item cannot be exchanged for Tinh Thach");
        }
        boolean has159 = false;
        boolean has163 = false;
        boolean has164 = false;
        boolean has165 = false;
        boolean has361 = false;
        boolean has374 = false;
        boolean has375 = false;
        for (int optionId : optionIds) {
            switch (optionId) {
                case 159:
                    has159 = true;
                    break;

                case 163:
                    has163 = true;
                    break;

                case 164:
                    has164 = true;
                    break;

                case 165:
                    has165 = true;
                    break;

                case 361:
                    has361 = true;
                    break;

                case 374:
                    has374 = true;
                    break;

                case 375:
                    has375 = true;
                    break;
            }
        }
        // Ten template levels per bucket, so 45 maps to 4; a negative level clamps to 0.
        int levelBucket = Math.max(0, baseLevel / 10);
        if (has159 || has163 || has164 || has165 || has361) {
            // Bucket 6 is set to 600, while other buckets follow 100 per bucket minus 100, so 4
            // gives 300 and 7 gives 600; buckets 0 and 1 give 0.
            int baseExtra = levelBucket == 6 ? 600 : Math.max(0, levelBucket * 100 - 100);
            upgradeLevel = addExact(upgradeLevel, has361 ? doubleExact(baseExtra) : baseExtra);
        }
        LinkedHashMap<Integer, Integer> costMap = new LinkedHashMap<>();
        int specialCode = gemCodeForTier(tier);
        // This grant needs both option 361 and a tier that gemCodeForTier maps to a gem.
        if (has361 && specialCode > 0) {
            addToMap(costMap, specialCode, bonusForLevel(levelBucket));
        }
        if (specialCode > 0) {
            if (has374) {
                addToMap(costMap, specialCode, 700);
            }
            if (has375) {
                addToMap(costMap, specialCode, 2400);
            }
        }
        // Only one flag-selected gem receives the base amount, and it adds to any earlier grant
        // for the same id.
        addToMap(costMap, gemCodeForFlags(has159, has163, has164, has165), baseForLevel(levelBucket));
        return new ItemUpgradeExchange(upgradeLevel, costMap);
    }

    // Multiplies by two, throwing on int overflow.
    private static int doubleExact(int value) {
        long doubled = (long) value << 1;
        if (doubled < Integer.MIN_VALUE || doubled > Integer.MAX_VALUE) {
            throw new ArithmeticException("integer overflow");
        }
        return (int) doubled;
    }

    private static int bonusForLevel(int levelBucket) {
        // Buckets below 4 give 0, which addToMap then skips.
        return levelBucket >= 6 ? 1200 : (levelBucket == 5) ? 900 : (levelBucket == 4) ? 700 : 0;
    }

    private static int baseForLevel(int levelBucket) {
        return levelBucket >= 6 ? 600 : (levelBucket == 5) ? 500 : (levelBucket == 4) ? 400 : 0;
    }

    /**
     * When several flags are set, 165 wins over 159, then 163, then 164.
     */
    private static int gemCodeForFlags(boolean has159, boolean has163, boolean has164, boolean has165) {
        if (has165) {
            return 353;
        }
        if (has159) {
            return 565;
        }
        if (has163) {
            return 563;
        }
        if (has164) {
            return 567;
        }
        return -1;
    }

    private static int addExact(int a, int b) {
        // b is widened before adding, so the sum cannot wrap before the range check.
        long sum = a + (long) b;
        if (sum < Integer.MIN_VALUE || sum > Integer.MAX_VALUE) {
            throw new ArithmeticException("integer overflow");
        }
        return (int) sum;
    }

    static ItemUpgradeExchange parseItem(AuraAnimationTable item) {
        if (item == null || item.GameState() == null) {
            throw new IllegalArgumentException("Missing exchange item or template");
        }
        ItemOption[] options = AuraAnimationTable.loadEntries(item.label2);
        // A null option array counts as no options.
        int[] optionIds = new int[options == null ? 0 : options.length];
        for (int i = 0; i < optionIds.length; i++) {
            ItemOption option = options[i];
            if (option == null || option.values == null || option.values.length == 0) {
                throw new IllegalArgumentException("Malformed item option at index " + i);
            }
            optionIds[i] = option.values[0];
        }
        return exchange(item.computeBonus(), item.GameState().type, item.GameState().levelNeed, optionIds);
    }

    private static void addToMap(Map<Integer, Integer> costs, int gemId, int amount) {
        // This drops the -1 "no gem" code and zero amounts, so neither ever reaches the map.
        if (gemId <= 0 || amount <= 0) {
            return;
        }
        Integer current = costs.get(gemId);
        costs.put(gemId, addExact(current == null ? 0 : current, amount));
    }

    private ItemUpgradeExchange(int upgradeLevel, Map<Integer, Integer> costs) {
        this.upgradeLevel = upgradeLevel;
        // Wraps the map without copying it; every caller passes a map it built itself and keeps no
        // other use of.
        this.costs = Collections.unmodifiableMap(costs);
    }

    public static ItemUpgradeExchange fromItem(AuraAnimationTable item) {
        if (item == null || item.GameState() == null) {
            throw new IllegalArgumentException("Missing exchange item or template");
        }
        // The limit is checked per item, so fromItems also stops the whole batch at the first item
        // of +12 or above.
        if (item.byteLimit >= 12) {
            throw new IllegalArgumentException("Không thể đổi tinh thạch trang bị cường hóa từ +12 trở lên.");
        }
        return parseItem(item);
    }

    public static ItemUpgradeExchange fromItems(AuraAnimationTable[] items) {
        LinkedHashMap<Integer, Integer> totalCosts = new LinkedHashMap<>();
        int totalUpgradeLevel = 0;
        // A null array gives level 0 and an empty map; null entries are skipped.
        if (items != null) {
            for (AuraAnimationTable item : items) {
                if (item == null) {
                    continue;
                }
                ItemUpgradeExchange exchange = ItemUpgradeExchange.fromItem(item);
                totalUpgradeLevel = addExact(totalUpgradeLevel, exchange.upgradeLevel);
                for (Map.Entry<Integer, Integer> entry : exchange.costs.entrySet()) {
                    addToMap(totalCosts, entry.getKey().intValue(), entry.getValue().intValue());
                }
            }
        }
        return new ItemUpgradeExchange(totalUpgradeLevel, totalCosts);
    }
}
