package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import com.weltarex.model.Caption;
import standin.server.GameServer.Client;
import standin.server.GameServer.Request;
import standin.server.State.Hero;
import standin.server.State.Item;
import unnamed.CharLookup;

/**
 * The game server stand-in's blacksmith windows for gems, costumes and refinement, computed from
 * the character's bag, equipment and money in the State and the Catalogue: a gem set into an item
 * (-46, BagSlotRestorer), gems taken out (-47, ExtractGemsScreen), costumes fused (-50,
 * CostumeFusionWindow) and one split (-51, CostumeSplitWindow), an item's option refined
 * (-123/-38, RefinementPanel). The answers are the slots that changed (-57, the window's own item
 * last: the window takes it as the result) and the money (-22); a refusal is the text popup, which
 * takes the window's place, and the bag (-39) with the items that the window held.
 */
public final class GemCostumeHandlers {
    /** The item type of costumes (AuraAnimationTable.isEligibleForSkill, isLockedUpgradable). */
    static final int COSTUME = 14;
    static final String NOT_ENOUGH_GOLD = "Không đủ vàng.";

    private GemCostumeHandlers() {
    }

    public static void register(GameServer server) {
        server.on(-46, GemCostumeHandlers::setGems);
        server.on(-47, GemCostumeHandlers::takeGemsOut);
        server.on(-50, GemCostumeHandlers::fuse);
        server.on(-51, GemCostumeHandlers::split);
        server.on(CharLookup.SERVICE, -38, GemCostumeHandlers::refine);
        // RefinementPanel.refreshOptions asks about the item put in; nothing in the client reads an answer
        server.on(CharLookup.SERVICE, -39, (c, r) -> c.log("  the refinement's item: container " + r.in.readByte()
                + ", slot " + r.in.readShort()));
    }

    private static int type(Item item) {
        return (Integer) Catalogue.ITEMS[item.template][1];
    }

    /** The item in that slot of a container (Char.getItemContainer's numbers), or null. */
    private static Item item(Hero hero, int container, int slot) {
        Item[] items = container == ItemHandlers.IN_BAG ? hero.bag : container == ItemHandlers.EQUIPPED ? hero.equipment : new Item[0];
        return slot >= 0 && slot < items.length ? items[slot] : null;
    }

    /** An item's options: each its values (id, value, extra value, level). */
    private static List<int[]> options(Item item) {
        List<int[]> options = new ArrayList<>();
        for (String option : item.options.isEmpty() ? new String[0] : item.options.split(";")) {
            options.add(java.util.Arrays.stream(option.split(",")).mapToInt(Integer::parseInt).toArray());
        }
        return options;
    }

    private static String join(List<int[]> options) {
        List<String> parts = new ArrayList<>();
        for (int[] option : options) {
            parts.add(java.util.Arrays.stream(option).mapToObj(String::valueOf).collect(java.util.stream.Collectors.joining(",")));
        }
        return String.join(";", parts);
    }

    private static int kind(int[] option) {
        return (Integer) Catalogue.OPTIONS[option[0]][0];
    }

    /** Pays gold, bound gold first; false when the character has too little. */
    private static boolean payGold(Hero hero, long cost) {
        if (hero.gold + hero.lockedGold < cost) {
            return false;
        }
        long bound = Math.min(hero.lockedGold, cost);
        hero.lockedGold -= bound;
        hero.gold -= cost - bound;
        return true;
    }

    private static void refuse(Client c, String what, String refusal) throws IOException {
        c.log("  " + what + ": refused, " + refusal);
        ItemHandlers.text(c, refusal);
        LoginHandlers.bag(c);
    }

    /**
     * -46 {byte container, short slot, byte n, n × short bag slot}: the gems of those bag slots set
     * into the equipment: its gem option rises a level for each Catalogue.GEM_LEVEL_GEMS of the
     * next level that the gems reach (up to 16), those gems used; an item takes as many kinds of
     * gem as its rating (AuraAnimationTable.getRating).
     */
    static void setGems(Client c, Request r) throws IOException {
        int container = r.in.readByte(), slot = r.in.readShort();
        int[] slots = new int[r.in.readByte()];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = r.in.readShort();
        }
        Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        Item item = item(hero, container, slot);
        int gems = 0;
        for (int i = 0; i < slots.length; i++) {
            Item gem = item(hero, ItemHandlers.IN_BAG, slots[i]);
            boolean again = false;
            for (int j = 0; j < i; j++) {
                again |= slots[j] == slots[i];
            }
            gems += gem == null || gem.template != Catalogue.GEM || again ? -1000 : gem.count;
        }
        List<int[]> options = item == null ? new ArrayList<>() : options(item);
        int[] gemOption = null;
        int kinds = 0;
        for (int[] option : options) {
            kinds += kind(option) == 8 ? 1 : 0;
            gemOption = option[0] == Catalogue.GEM_OPTION ? option : gemOption;
        }
        int level = gemOption == null ? 0 : gemOption[3], to = level, used = 0;
        while (gems >= 0 && to + 1 < Catalogue.GEM_LEVEL_GEMS.length && used + Catalogue.GEM_LEVEL_GEMS[to + 1] <= gems) {
            used += Catalogue.GEM_LEVEL_GEMS[++to];
        }
        int need = item == null ? 0 : (Integer) Catalogue.ITEMS[item.template][2];
        int rating = need >= 50 ? 4 : need >= 40 ? 3 : need >= 30 ? 2 : 1;
        String what = "sets " + gems + " gems into slot " + slot + " of container " + container;
        String refusal = item == null || type(item) > 9 || options.isEmpty() || gems <= 0 ? ItemHandlers.NO_ITEM
                : gemOption == null && kinds >= rating ? "Trang bị đã khảm đủ loại ngọc."
                : level + 1 >= Catalogue.GEM_LEVEL_GEMS.length ? Caption.maximumLevelReached
                : to == level ? "Không đủ ngọc khảm." : null;
        if (refusal != null) {
            refuse(c, what, refusal);
            return;
        }
        if (gemOption == null) {
            options.add(gemOption = new int[] {Catalogue.GEM_OPTION, 0, -1, 0});
        }
        String[] values = ((String) Catalogue.OPTIONS[Catalogue.GEM_OPTION][3]).split(";");
        for (int l = level + 1; l <= to; l++) {
            gemOption[1] += Integer.parseInt(values[l - 1]);
        }
        gemOption[3] = to;
        item.options = join(options);
        c.log("  " + what + ": " + used + " used, the gem from level " + level + " to " + to);
        for (int s : slots) {
            Item gem = hero.bag[s];
            int take = Math.min(used, gem.count);
            used -= take;
            if ((gem.count -= take) <= 0) {
                hero.bag[s] = null;
            }
            ItemHandlers.slot(c, ItemHandlers.IN_BAG, s, hero.bag[s]);
        }
        ItemHandlers.slot(c, container, slot, item);
    }

    /**
     * -47 {byte container, short slot, short gem (-1 all)}: the gems set into the equipment (all, or
     * that gem's) taken out, bound, for the Catalogue.GEM_LEVEL_GEMS of their levels and level 0
     * each, which they cost in gold too (30 % more for one kind, at most 600).
     */
    static void takeGemsOut(Client c, Request r) throws IOException {
        int container = r.in.readByte(), slot = r.in.readShort(), which = r.in.readShort();
        Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        Item item = item(hero, container, slot);
        List<int[]> kept = new ArrayList<>();
        int gems = 0;
        for (int[] option : item == null ? new ArrayList<int[]>() : options(item)) {
            if (option[0] == Catalogue.GEM_OPTION && (which == -1 || which == Catalogue.GEM)) {
                for (int l = 0; l <= option[3]; l++) {
                    gems += Catalogue.GEM_LEVEL_GEMS[l];
                }
            } else {
                kept.add(option);
            }
        }
        int gold = Math.min(600, which == -1 ? gems : (int) (gems * 1.3));
        String what = "takes " + gems + " gems out of slot " + slot + " of container " + container + " for " + gold + " gold";
        int to = gems == 0 ? -1 : give(hero, Catalogue.GEM);
        String refusal = item == null || gems == 0 ? ItemHandlers.NO_ITEM
                : to < 0 ? ItemHandlers.BAG_FULL
                : !payGold(hero, gold) ? NOT_ENOUGH_GOLD : null;
        if (refusal != null) {
            refuse(c, what, refusal);
            return;
        }
        c.log("  " + what + " into bag slot " + to);
        hero.bag[to].count += gems;
        item.options = join(kept);
        LoginHandlers.status(c);
        ItemHandlers.slot(c, ItemHandlers.IN_BAG, to, hero.bag[to]);
        ItemHandlers.slot(c, container, slot, item);
    }

    /** The bag slot that takes bound items of that template: their stack (an empty one made in a free slot), or -1. */
    private static int give(Hero hero, int template) {
        for (int i = 0; i < hero.bag.length; i++) {
            if (hero.bag[i] != null && hero.bag[i].template == template && hero.bag[i].bound) {
                return i;
            }
        }
        int free = ItemHandlers.free(hero.bag);
        if (free >= 0) {
            hero.bag[free] = new Item(template);
            hero.bag[free].count = 0;
            hero.bag[free].bound = true;
        }
        return free;
    }

    /**
     * -50 {byte n, n × (byte container, short slot)}: costumes of different kinds, none fused yet,
     * fused into the first for Catalogue.COSTUME_FUSION_GOLD each other: it keeps its look, takes
     * their options (the values of an option summed) and one of each's own id (kind 14, which the
     * split reads), its level is how many, and it is bound; the others are used.
     */
    static void fuse(Client c, Request r) throws IOException {
        int n = r.in.readByte();
        int[][] places = new int[n][];
        for (int i = 0; i < n; i++) {
            places[i] = new int[] {r.in.readByte(), r.in.readShort()};
        }
        Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        List<Item> costumes = new ArrayList<>();
        List<Integer> kinds = new ArrayList<>();
        for (int[] place : places) {
            Item costume = item(hero, place[0], place[1]);
            if (costume != null && type(costume) == COSTUME && costume.upgrade == 0 && !costumes.contains(costume)
                    && !kinds.contains((int) costume.template)) {
                costumes.add(costume);
                kinds.add((int) costume.template);
            }
        }
        int gold = Catalogue.COSTUME_FUSION_GOLD * (n - 1);
        String what = "fuses " + n + " costumes for " + gold + " gold";
        String refusal = n < 2 || costumes.size() < n ? Caption.twoDifferentCostumesRequired
                : !payGold(hero, gold) ? NOT_ENOUGH_GOLD : null;
        if (refusal != null) {
            refuse(c, what, refusal);
            return;
        }
        Item kept = costumes.get(0);
        List<int[]> options = new ArrayList<>(), fused = new ArrayList<>();
        for (Item costume : costumes) {
            for (int[] option : options(costume)) {
                int[] same = options.stream().filter(o -> o[0] == option[0]).findFirst().orElse(null);
                if (same == null) {
                    options.add(option);
                } else {
                    same[1] += option[1];
                }
            }
            if (costume != kept) {
                fused.add(new int[] {costume.template, 0, 0});
            }
        }
        options.addAll(fused);
        kept.options = join(options);
        kept.upgrade = (byte) fused.size();
        kept.bound = true;
        c.log("  " + what + " into " + Catalogue.ITEMS[kept.template][0] + " +" + kept.upgrade + " (" + kept.options + ")");
        LoginHandlers.status(c);
        for (int i = 1; i < n; i++) {
            Item[] items = places[i][0] == ItemHandlers.IN_BAG ? hero.bag : hero.equipment;
            items[places[i][1]] = null;
            ItemHandlers.slot(c, places[i][0], places[i][1], null);
        }
        ItemHandlers.slot(c, places[0][0], places[0][1], kept);
    }

    /**
     * -51 {byte container, short slot}: a fused costume split: each costume fused into it (its
     * options of kind 14) comes back as it was made into a free bag slot, and it is as it was made
     * too (still bound).
     */
    static void split(Client c, Request r) throws IOException {
        int container = r.in.readByte(), slot = r.in.readShort();
        Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        Item costume = item(hero, container, slot);
        List<Integer> back = new ArrayList<>();
        for (int[] option : costume == null ? new ArrayList<int[]>() : options(costume)) {
            if (kind(option) == COSTUME) {
                back.add(option[0]);
            }
        }
        List<Integer> free = new ArrayList<>();
        for (int i = 0; i < hero.bag.length && free.size() < back.size(); i++) {
            if (hero.bag[i] == null) {
                free.add(i);
            }
        }
        String what = "splits slot " + slot + " of container " + container;
        String refusal = costume == null || type(costume) != COSTUME || costume.upgrade == 0 ? Caption.fusedCostumeRequired
                : free.size() < back.size() ? ItemHandlers.BAG_FULL : null;
        if (refusal != null) {
            refuse(c, what, refusal);
            return;
        }
        c.log("  " + what + ": " + Catalogue.ITEMS[costume.template][0] + " and " + back.size() + " costumes into bag slots " + free);
        for (int i = 0; i < back.size(); i++) {
            Item made = hero.bag[free.get(i)] = new Item(back.get(i));
            made.options = Catalogue.ITEM_OPTIONS.getOrDefault(back.get(i), "");
            ItemHandlers.slot(c, ItemHandlers.IN_BAG, free.get(i), made);
        }
        costume.upgrade = 0;
        costume.options = Catalogue.ITEM_OPTIONS.getOrDefault((int) costume.template, "");
        ItemHandlers.slot(c, container, slot, costume);
    }

    /**
     * -123/-38 {byte container, short slot, short stone slot, byte n}: the n-th of the equipment's
     * options that can be refined (rank 2 or less, RefinementPanel.refreshOptions) gets another
     * value from 1 to Catalogue.REFINED_MAX, for one refinement stone.
     */
    static void refine(Client c, Request r) throws IOException {
        int container = r.in.readByte(), slot = r.in.readShort(), stoneSlot = r.in.readShort(), n = r.in.readByte();
        Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        Item item = item(hero, container, slot), stone = item(hero, ItemHandlers.IN_BAG, stoneSlot);
        List<int[]> options = item == null ? new ArrayList<>() : options(item);
        int[] refined = null;
        int index = n;
        for (int[] option : options) {
            if ((Integer) Catalogue.OPTIONS[option[0]][1] <= 2 && index-- == 0) {
                refined = option;
            }
        }
        String what = "refines option " + n + " of slot " + slot + " of container " + container + " with the stone of bag slot " + stoneSlot;
        String refusal = item == null || type(item) > 9 || stone == null || stone.template != Catalogue.REFINING_STONE ? Caption.insertRefinementMaterials
                : refined == null || refined.length < 2 ? ItemHandlers.NO_ITEM : null;
        if (refusal != null) {
            refuse(c, what, refusal);
            return;
        }
        int was = refined[1];
        while (refined[1] == was) {
            refined[1] = ThreadLocalRandom.current().nextInt(1, Catalogue.REFINED_MAX + 1);
        }
        item.options = join(options);
        c.log("  " + what + ": " + was + " to " + refined[1]);
        if (--stone.count <= 0) {
            hero.bag[stoneSlot] = null;
        }
        ItemHandlers.slot(c, ItemHandlers.IN_BAG, stoneSlot, hero.bag[stoneSlot]);
        ItemHandlers.slot(c, container, slot, item);
    }
}
