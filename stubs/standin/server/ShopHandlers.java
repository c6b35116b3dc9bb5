package standin.server;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import standin.server.GameServer.Client;
import standin.server.GameServer.Reply;
import standin.server.GameServer.Request;
import standin.server.State.Hero;
import standin.server.State.Item;
import standin.server.State.Offer;
import unnamed.CharLookup;

/**
 * The game server stand-in's shops and money: the shops' stock and
 * buying from it, the bound silver exchange (its offers, buying bound silver with gold, offering
 * bound silver, taking an offer back), gift codes and paying a salary to another character. The
 * prices, the stock, the gift codes and the NPCs' services are the Catalogue's; the money, the bag,
 * the exchange's offers and the codes redeemed are the State's. Each change is answered with the
 * character's money (-22) and bag (-39) as the service group's readers take them, and a refusal
 * with a text popup (-123).
 */
public final class ShopHandlers {
    /** Service replies: the exchange's offers, a text, close the windows. */
    static final int OFFERS = -87, TEXT = -123, CLOSE_WINDOWS = -112;
    /** The bound silver exchange's panel (122: byte panel, byte 0). */
    static final int EXCHANGE_PANEL = 87;
    static final int MIN_RATE = 4000, MAX_RATE = 10000, MAX_COUNT = 9999;

    /**
     * The shop of each item in the lists sent to each connection, the latest list's: a purchase
     * (121) names only the item, and a window keeps each tab's list once it has it.
     */
    private static final Map<Client, Map<Integer, Integer>> shownShops = new WeakHashMap<>();

    private ShopHandlers() {
    }

    public static void register(GameServer server) {
        server.on(CharLookup.SHOP_ITEMS, ShopHandlers::shop);
        server.on(121, ShopHandlers::buy);
        server.on(122, EXCHANGE_PANEL, (c, r) -> offers(c));
        server.on(CharLookup.SERVICE, -87, ShopHandlers::takeBack);
        server.on(CharLookup.SERVICE, -88, ShopHandlers::buySilver);
        server.on(CharLookup.SERVICE, -89, ShopHandlers::offer);
        server.on(CharLookup.SERVICE, -98, ShopHandlers::salary);
        server.on(CharLookup.SERVICE, -110, ShopHandlers::giftCode);
    }

    /** {byte shop, byte tab}: the shop's list. */
    static void shop(Client c, Request r) throws IOException {
        list(c, r.in.readByte(), r.in.readByte());
    }

    /**
     * A shop's stock (GameScreen.readShopItems), each with its price; the rank offers' parts and
     * whether each is on sale; the discount's list then its start (the start of today) and end
     * (DISCOUNT_DAYS later).
     */
    static void list(Client c, int kind, int tab) throws IOException {
        int[][] stock = Catalogue.SHOPS.getOrDefault(kind, new int[0][]);
        Map<Integer, Integer> shown = shownShops.computeIfAbsent(c, client -> new HashMap<>());
        Reply list = new Reply(CharLookup.SHOP_ITEMS);
        list.writeByte(kind);
        list.writeByte(tab);
        list.writeLong(c.hero == null ? 0 : c.hero.crystals);
        list.writeShort(stock.length);
        for (int i = 0; i < stock.length; i++) {
            shown.put(stock[i][0], kind);
            LoginHandlers.item(list, Catalogue.item(stock[i][0]), i);
            for (int currency = 0; currency < 7; currency++) {  // gold, bound gold, silver, bound silver, crystals, the item, diligence
                list.writeInt(currency == stock[i][1] ? stock[i][2] : 0);
            }
            list.writeInt(stock[i][stock[i].length - 1]);     // the price before a discount
            list.writeInt(-1);                                // no limit
        }
        int[][] offers = Arrays.stream(stock).map(e -> Catalogue.RANK_OFFERS.get(e[0])).filter(o -> o != null).toArray(int[][]::new);
        list.writeByte(offers.length);
        for (int[] offer : offers) {
            list.writeByte(offer.length / 2);
            for (int part = 1; part < offer.length; part += 2) {
                State.Item item = Catalogue.item(offer[part]);
                item.count = offer[part + 1];
                LoginHandlers.item(list, item, part / 2);
            }
            list.writeBoolean(offer[0] == 1);
        }
        long start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long end = start + Duration.ofDays(Catalogue.DISCOUNT_DAYS).toMillis();
        if (kind == Catalogue.DISCOUNT_SHOP) {
            list.writeLong(start);
            list.writeLong(end);
        }
        c.send(list);
        c.log("  shop " + kind + ": " + stock.length + " items" + (offers.length > 0 ? ", " + offers.length + " offers" : "")
                + (kind == Catalogue.DISCOUNT_SHOP ? ", from " + start + " to " + end : ""));
    }

    /**
     * {short item, short count}: buys at the price of the list that showed the item to this
     * connection last; bound money buys bound items, and a rank offer gives its parts (one offer a
     * purchase, while it is on sale).
     */
    static void buy(Client c, Request r) throws IOException {
        int template = r.in.readShort(), count = r.in.readShort();
        Hero hero = c.hero;
        Integer kind = shownShops.getOrDefault(c, Map.of()).get(template);
        int[] entry = null;
        for (int[] e : kind == null ? new int[0][] : Catalogue.SHOPS.get(kind)) {
            entry = e[0] == template ? e : entry;
        }
        int[] offer = Catalogue.RANK_OFFERS.get(template);
        long cost = entry == null ? 0 : (long) entry[2] * count;
        String refusal = hero == null ? "Chưa vào game."
                : entry == null ? "Cửa hàng không bán vật phẩm này."
                : count < 1 || count > MAX_COUNT || offer != null && count != 1 ? "Số lượng không hợp lệ."
                : offer != null && offer[0] == 0 ? "Gói ưu đãi này chưa mở bán."
                : balance(hero, entry[1], template) < cost ? "Không đủ " + (entry[1] == Catalogue.SAME_ITEM ? Catalogue.ITEMS[template][0] : CURRENCIES[entry[1]]) + "."
                : offer != null && Arrays.stream(hero.bag).filter(item -> item == null).count() < offer.length / 2 ? "Hành trang không đủ chỗ."
                : null;
        boolean bound = entry != null && (entry[1] == Catalogue.BOUND_SILVER || entry[1] == Catalogue.BOUND_GOLD);
        if (refusal == null && offer == null && !addToBag(hero, template, count, bound)) {
            refusal = "Hành trang không đủ chỗ.";
        }
        c.log("  buys " + count + " of item " + template + " in shop " + kind + (refusal == null ? " for " + cost + " " + CURRENCIES[entry[1]] : ": refused, " + refusal));
        if (refusal != null) {
            c.send(new Reply(CharLookup.SERVICE, TEXT).utf(refusal));
            return;
        }
        for (int part = 1; offer != null && part < offer.length; part += 2) {
            addToBag(hero, offer[part], offer[part + 1], bound);
        }
        pay(hero, entry[1], cost, template);
        LoginHandlers.status(c);
        LoginHandlers.bag(c);
        if (entry[1] == Catalogue.CRYSTALS) {
            list(c, kind, 0);                                 // the list tells the crystals left
        }
    }

    /** The bound silver exchange's offers (SilverExchangeDialog): may the player offer, then each offer. */
    static void offers(Client c) throws IOException {
        List<Offer> offers = offers(c.server.state);
        Reply list = new Reply(CharLookup.SERVICE, OFFERS);
        list.writeBoolean(c.hero != null && own(c) == null);
        list.writeByte(offers.size());
        for (Offer offer : offers) {
            list.utf(offer.seller);
            list.writeInt((int) offer.amount);
            list.writeInt(offer.rate);
            list.writeInt(offer.id);
        }
        c.send(list);
    }

    /** -87: the player takes their offer back (its bound silver returns), then the offers. */
    static void takeBack(Client c, Request r) throws IOException {
        Offer own = c.hero == null ? null : own(c);
        if (own != null) {
            offers(c.server.state).remove(own);
            c.hero.lockedSilver += own.amount;
            c.log("  takes back offer " + own.id + ": " + own.amount + " bound silver");
            LoginHandlers.status(c);
        }
        offers(c);
    }

    /**
     * -88 {int gold}: buys bound silver with an even amount of gold from the offers, those that give
     * most for one gold first; a seller who is a character gets half the gold (the exchange keeps
     * the other half).
     */
    static void buySilver(Client c, Request r) throws IOException {
        int gold = r.in.readInt();
        Hero hero = c.hero;
        List<Offer> offers = new ArrayList<>(offers(c.server.state));
        offers.sort((a, b) -> b.rate - a.rate);
        long coverable = 0;
        for (Offer offer : offers) {
            coverable += offer.amount / offer.rate;
        }
        String refusal = hero == null ? "Chưa vào game."
                : gold <= 0 || gold % 2 != 0 ? "Số vàng phải là số chẵn lớn hơn 0."
                : gold > hero.gold ? "Không đủ vàng."
                : gold > coverable ? "Sàn giao dịch không đủ bạc khóa để bán."
                : null;
        if (refusal != null) {
            c.log("  buys bound silver for " + gold + " gold: refused, " + refusal);
            dialogAnswer(c, refusal);
            return;
        }
        long silver = 0;
        int left = gold;
        for (Offer offer : offers) {
            int part = (int) Math.min(left, offer.amount / offer.rate);
            if (part == 0) {
                continue;
            }
            left -= part;
            silver += (long) part * offer.rate;
            offer.amount -= (long) part * offer.rate;
            Hero seller = c.server.state.hero(offer.seller);
            if (seller != null) {
                seller.gold += part / 2;
            }
            if (offer.amount < offer.rate) {
                offers(c.server.state).remove(offer);
                if (seller != null) {
                    seller.lockedSilver += offer.amount;
                }
            }
        }
        hero.gold -= gold;
        hero.lockedSilver += silver;
        c.log("  buys " + silver + " bound silver for " + gold + " gold");
        LoginHandlers.status(c);
        dialogAnswer(c, "Đã mua " + silver + " bạc khóa bằng " + gold + " vàng.");
    }

    /**
     * The answer to a dialog over another window (the exchange's buying and offering, a salary):
     * the windows close (-112) and the text shows alone (a text popup is a window of kind 1, under
     * the dialog's kind 2).
     */
    private static void dialogAnswer(Client c, String text) throws IOException {
        c.send(new Reply(CharLookup.SERVICE, CLOSE_WINDOWS));
        c.send(new Reply(CharLookup.SERVICE, TEXT).utf(text));
    }

    /** -89 {int rate, int gold}: offers bound silver for gold at a rate of 4000 to 10000 a gold, one offer at a time. */
    static void offer(Client c, Request r) throws IOException {
        int rate = r.in.readInt(), gold = r.in.readInt();
        Hero hero = c.hero;
        String refusal = hero == null ? "Chưa vào game."
                : rate < MIN_RATE || rate > MAX_RATE ? "Giá bán từ 4.000 đến 10.000 bạc khóa cho 1 vàng."
                : gold <= 0 ? "Số lượng không hợp lệ."
                : own(c) != null ? "Bạn đang có một đơn gửi bán."
                : hero.lockedSilver < (long) rate * gold ? "Không đủ bạc khóa."
                : null;
        c.log("  offers bound silver for " + gold + " gold at " + rate + (refusal == null ? "" : ": refused, " + refusal));
        if (refusal != null) {
            dialogAnswer(c, refusal);
            return;
        }
        hero.lockedSilver -= (long) rate * gold;
        offers(c.server.state).add(new Offer(++c.server.state.lastOfferId, hero.name, (long) rate * gold, rate));
        LoginHandlers.status(c);
        dialogAnswer(c, "Đã gửi bán " + (long) rate * gold + " bạc khóa.");
    }

    /** -98 {UTF name, int silver}: pays a salary to another character; the payer also pays 1% (at least 1). */
    static void salary(Client c, Request r) throws IOException {
        String name = r.readUTF();
        int amount = r.in.readInt();
        Hero hero = c.hero;
        Hero to = c.server.state.hero(name);
        long fee = Math.max(1, amount / 100);
        String refusal = hero == null ? "Chưa vào game."
                : amount <= 0 ? "Số bạc không hợp lệ."
                : to == null ? "Không có nhân vật " + name + "."
                : to == hero ? "Không thể tự phát lương cho mình."
                : hero.silver < amount + fee ? "Không đủ bạc."
                : null;
        c.log("  pays " + amount + " silver to " + name + (refusal == null ? ", fee " + fee : ": refused, " + refusal));
        if (refusal != null) {
            dialogAnswer(c, refusal);
            return;
        }
        hero.silver -= amount + fee;
        to.silver += amount;
        LoginHandlers.status(c);
        for (Client other : c.server.clients()) {
            if (other.hero == to) {
                LoginHandlers.status(other);
            }
        }
        dialogAnswer(c, "Đã phát " + amount + " bạc cho " + to.name + ".");
    }

    /** -110 {UTF code}: a gift code the catalogue knows gives its gold and items, once per character. */
    static void giftCode(Client c, Request r) throws IOException {
        String code = r.readUTF().trim();
        Hero hero = c.hero;
        Object[] gift = null;
        for (Object[] g : Catalogue.GIFT_CODES) {
            gift = ((String) g[0]).equalsIgnoreCase(code) ? g : gift;
        }
        State state = c.server.state;
        if (state.giftCodes == null) {
            state.giftCodes = new HashMap<>();
        }
        java.util.Set<String> redeemed = hero == null ? null : state.giftCodes.computeIfAbsent(hero.id, id -> new HashSet<>());
        String refusal = hero == null ? "Chưa vào game."
                : gift == null ? "Mã quà tặng không đúng."
                : redeemed.contains(gift[0]) ? "Bạn đã nhận quà của mã này rồi."
                : !addToBag(hero, (Integer) gift[2], (Integer) gift[3], true) ? "Hành trang không đủ chỗ."
                : null;
        c.log("  gift code \"" + code + "\"" + (refusal == null ? "" : ": refused, " + refusal));
        if (refusal != null) {
            c.send(new Reply(CharLookup.SERVICE, TEXT).utf(refusal));
            return;
        }
        redeemed.add((String) gift[0]);
        hero.gold += (Integer) gift[1];
        LoginHandlers.status(c);
        LoginHandlers.bag(c);
        c.send(new Reply(CharLookup.SERVICE, TEXT).utf("Nhận quà thành công: " + gift[1] + " vàng, " + gift[3] + " "
                + Catalogue.ITEMS[(Integer) gift[2]][0] + "."));
    }

    /** Currency names for refusals and the log, as Catalogue's currency numbers. */
    private static final String[] CURRENCIES = {"vàng", "vàng khóa", "bạc", "bạc khóa", "tinh thạch", "vật phẩm", "điểm chuyên cần"};

    /** What the character has of a currency; of the item itself, how many the bag holds. */
    private static long balance(Hero hero, int currency, int template) {
        return switch (currency) {
            case Catalogue.GOLD -> hero.gold;
            case Catalogue.BOUND_GOLD -> hero.lockedGold;
            case Catalogue.SILVER -> hero.silver;
            case Catalogue.CRYSTALS -> hero.crystals;
            case Catalogue.SAME_ITEM -> ClanQuestHandlers.count(hero, template, false);
            case Catalogue.DILIGENCE -> hero.diligence;
            default -> hero.lockedSilver;
        };
    }

    private static void pay(Hero hero, int currency, long cost, int template) {
        switch (currency) {
            case Catalogue.GOLD -> hero.gold -= cost;
            case Catalogue.BOUND_GOLD -> hero.lockedGold -= cost;
            case Catalogue.SILVER -> hero.silver -= cost;
            case Catalogue.CRYSTALS -> hero.crystals -= cost;
            case Catalogue.SAME_ITEM -> ClanQuestHandlers.take(hero, template, (int) cost, false);
            case Catalogue.DILIGENCE -> hero.diligence -= cost;
            default -> hero.lockedSilver -= cost;
        }
    }

    /**
     * Puts count of an item into the bag: a stackable one onto a stack of the same kind or into
     * one free slot, others one a slot. False (and the bag unchanged) when there is no room.
     */
    static boolean addToBag(Hero hero, int template, int count, boolean bound) {
        Item[] bag = hero.bag;
        boolean stacks = (Boolean) Catalogue.ITEMS[template][3];
        if (stacks) {
            for (Item item : bag) {
                if (item != null && item.template == template && item.bound == bound) {
                    item.count += count;
                    return true;
                }
            }
        }
        int slots = stacks ? 1 : count;
        List<Integer> free = new ArrayList<>();
        for (int slot = 0; slot < bag.length && free.size() < slots; slot++) {
            if (bag[slot] == null) {
                free.add(slot);
            }
        }
        if (free.size() < slots) {
            return false;
        }
        for (int slot : free) {
            bag[slot] = Catalogue.item(template);
            bag[slot].bound = bound;
            bag[slot].count = stacks ? count : 1;
        }
        return true;
    }

    /** The exchange's offers, with the trading house's standing offer when it is first used. */
    private static List<Offer> offers(State state) {
        if (state.offers == null) {
            state.offers = new ArrayList<>();
            Object[] house = Catalogue.EXCHANGE_OFFER;
            state.offers.add(new Offer(++state.lastOfferId, (String) house[0], (Integer) house[1], (Integer) house[2]));
        }
        return state.offers;
    }

    /** The player's own offer, or null. */
    private static Offer own(Client c) {
        for (Offer offer : offers(c.server.state)) {
            if (offer.seller.equalsIgnoreCase(c.hero.name)) {
                return offer;
            }
        }
        return null;
    }
}
