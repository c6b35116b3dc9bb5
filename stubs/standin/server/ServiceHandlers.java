package standin.server;

import java.io.IOException;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import standin.server.GameServer.Client;
import standin.server.GameServer.Reply;
import standin.server.GameServer.Request;
import standin.server.State.Deeds;
import standin.server.State.Hero;
import standin.server.State.Item;
import unnamed.CharLookup;

/**
 * The game server stand-in's NPC services that are neither shops nor clan and quest entries: the
 * blessing (SpinRewardDialog: -10 its state, -11 a spin or the claim of the round's reward, both
 * answered with the state under the request's byte) and the crystal exchange (OwnerHolder 78: -20
 * {byte count, each byte container, short slot}, equipment given for crystals). Each is computed
 * from the character in the State; a refusal is a text popup (-123).
 */
public final class ServiceHandlers {
    static final int BLESSING = CharLookup.BLESSING, SPIN = CharLookup.BLESSING_SPIN, CRYSTALS = -20;
    /** The blessing wheel's segments (SpinRewardDialog.resetSlotState), each an element; the top level. */
    static final int SEGMENTS = 5, TOP_LEVEL = 6;
    /** A round: none begun, going (spin again), ended (claim its reward). */
    static final int NONE = 0, GOING = 1, ENDED = 2;

    private ServiceHandlers() {
    }

    public static void register(GameServer server) {
        server.on(BLESSING, (c, r) -> blessing(c, BLESSING, -1));
        server.on(SPIN, (c, r) -> spin(c));
        server.on(CRYSTALS, ServiceHandlers::exchange);
    }

    /** The blessing's state (SpinRewardDialog.read): spins left, the segment it stops in, the round, its element and level. */
    static void blessing(Client c, int command, int segment) throws IOException {
        if (c.hero == null) {
            return;
        }
        Deeds deeds = c.server.state.deeds(c.hero.id);
        Reply state = new Reply(command);
        state.writeByte(Catalogue.BLESSINGS - deeds.blessings);
        state.writeByte(segment);
        state.writeByte(deeds.blessingState);
        state.writeByte(deeds.blessingElement);
        state.writeByte(deeds.blessingLevel);
        c.send(state);
    }

    /**
     * -11: begins a round (one of the character's blessings) or spins on; the wheel's segment is the
     * round's element at its first spin, and each spin that lands on it again raises the level; a
     * spin on another, or the top level, ends the round. An ended round's spin claims its reward
     * (Catalogue.BLESSING_REWARDS by the level reached) into the bag.
     */
    static void spin(Client c) throws IOException {
        Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        Deeds deeds = c.server.state.deeds(hero.id);
        if (deeds.blessingState == ENDED) {
            claim(c, deeds);
            blessing(c, SPIN, -1);
            return;
        }
        if (deeds.blessingState == NONE && deeds.blessings >= Catalogue.BLESSINGS) {
            c.log("  blessing: none left");
            ItemHandlers.text(c, "Đã hết lượt chúc phúc.");
            blessing(c, SPIN, -1);
            return;
        }
        if (deeds.blessingState == NONE) {
            deeds.blessings++;
            deeds.blessingState = GOING;
            deeds.blessingLevel = 0;
        }
        // the same spins for the same character name, so a script knows them
        int segment = new Random(hero.name.hashCode() * 1000L + deeds.blessings * 10L + deeds.blessingLevel).nextInt(SEGMENTS);
        if (deeds.blessingLevel == 0) {
            deeds.blessingElement = segment;
            deeds.blessingLevel = 1;
        } else if (segment == deeds.blessingElement) {
            deeds.blessingLevel++;
        } else {
            deeds.blessingState = ENDED;
        }
        if (deeds.blessingLevel >= TOP_LEVEL) {
            deeds.blessingState = ENDED;
        }
        c.log("  blessing: segment " + segment + ", element " + deeds.blessingElement + " level " + deeds.blessingLevel
                + (deeds.blessingState == ENDED ? ", round ended" : ""));
        blessing(c, SPIN, segment);
    }

    private static void claim(Client c, Deeds deeds) throws IOException {
        Hero hero = c.hero;
        Item[] before = hero.bag.clone();
        int[] counts = new int[before.length];
        for (int i = 0; i < before.length; i++) {
            counts[i] = before[i] == null ? 0 : before[i].count;
        }
        StringBuilder got = new StringBuilder();
        for (int[] reward : Catalogue.BLESSING_REWARDS) {
            if (deeds.blessingLevel < reward[0]) {
                continue;
            }
            int count = reward[2] == 0 ? deeds.blessingLevel : reward[2];
            if (!ShopHandlers.addToBag(hero, reward[1], count, reward[3] == 1)) {
                for (int i = 0; i < before.length; i++) {                // all or nothing
                    hero.bag[i] = before[i];
                    if (before[i] != null) {
                        before[i].count = counts[i];
                    }
                }
                c.log("  blessing: no room for the reward");
                ItemHandlers.text(c, "Hành trang không đủ chỗ.");
                return;
            }
            got.append(got.length() == 0 ? "" : ", ").append(count).append(" ").append(Catalogue.ITEMS[reward[1]][0]);
        }
        c.log("  blessing: level " + deeds.blessingLevel + " rewarded: " + got);
        deeds.blessingState = NONE;
        deeds.blessingLevel = 0;
        deeds.blessingElement = 0;
        LoginHandlers.bag(c);
        ItemHandlers.text(c, "Nhận thưởng chúc phúc: " + got + ".");
    }

    /**
     * -20 {byte count, each byte container (0 bag, 2 equipment), short slot}: the equipment goes for
     * its crystals (crystals), which the character keeps (the shops' lists tell them); any item that
     * is missing, twice, or worth none refuses the whole exchange.
     */
    static void exchange(Client c, Request r) throws IOException {
        Hero hero = c.hero;
        if (hero == null) {
            return;
        }
        int count = r.in.readByte();
        Item[][] containers = new Item[count][];
        int[] slots = new int[count];
        Set<Item> seen = new HashSet<>();
        long gain = 0;
        String refusal = count < 1 ? "Chưa chọn trang bị." : null;
        for (int i = 0; i < count; i++) {
            int container = r.in.readByte();
            slots[i] = r.in.readShort();
            containers[i] = container == ItemHandlers.IN_BAG ? hero.bag : container == ItemHandlers.EQUIPPED ? hero.equipment : null;
            Item item = containers[i] == null || slots[i] < 0 || slots[i] >= containers[i].length ? null : containers[i][slots[i]];
            int worth = item == null ? 0 : crystals(item);
            if (refusal == null && (item == null || !seen.add(item) || worth <= 0)) {
                refusal = "Trang bị đổi tinh thạch không hợp lệ.";
            }
            gain += worth;
        }
        c.log("  exchanges " + count + " items for crystals" + (refusal == null ? ": " + gain + ", " + (hero.crystals + gain) + " in all" : ": refused, " + refusal));
        c.send(new Reply(CharLookup.SERVICE, ShopHandlers.CLOSE_WINDOWS));
        if (refusal != null) {
            ItemHandlers.text(c, refusal);
            LoginHandlers.bag(c);
            return;
        }
        hero.crystals += gain;
        for (int i = 0; i < count; i++) {
            containers[i][slots[i]] = null;
            if (containers[i] == hero.equipment) {
                ItemHandlers.slot(c, ItemHandlers.EQUIPPED, slots[i], null);
            }
        }
        ItemHandlers.text(c, "Đã đổi được " + gain + " tinh thạch (có " + hero.crystals + ").");
        LoginHandlers.bag(c);
    }

    /**
     * What equipment is worth in crystals, by its options' kinds (Catalogue.OPTIONS) as the client
     * reckons it (AuraAnimationTable.computeBonus): at least two of kind 0, two of kind 2 and, by the
     * level it needs, some of kinds 3 to 7; under level 20 one crystal, under 30 three, else one an
     * option. Enhanced to +12 or more, or not equipment, it is worth none.
     */
    static int crystals(Item item) {
        Object[] template = Catalogue.ITEMS[item.template];
        int level = (Integer) template[2];
        if ((Integer) template[1] > 9 || item.upgrade >= 12 || item.options.isEmpty()) {
            return 0;
        }
        int basic = 0, second = 0, higher = 0;
        for (String option : item.options.split(";")) {
            int kind = (Integer) Catalogue.OPTIONS[Integer.parseInt(option.split(",")[0])][0];
            basic += kind <= 0 ? 1 : 0;
            second += kind == 2 ? 1 : 0;
            higher += kind > 2 && kind <= 7 ? 1 : 0;
        }
        int need = level >= 50 ? 5 : level >= 40 ? 4 : level >= 30 ? 3 : level >= 20 || level < 10 ? 2 : 1;
        if (basic < 2 || second < 2 || higher < need) {
            return 0;
        }
        return level < 20 ? 1 : level < 30 ? 3 : basic + second + higher;
    }
}
