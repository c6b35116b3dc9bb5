package standin.server;

import java.io.IOException;
import java.util.Random;

import standin.server.GameServer.Client;
import standin.server.GameServer.Reply;
import standin.server.GameServer.Request;
import standin.server.State.Hero;
import standin.server.State.Item;
import unnamed.CharLookup;

/**
 * The game server stand-in's card game ("Thử vận may", the smith's menu entry; the client's
 * CloneScreen): the cards (-123/-85 {short n, n items, byte mode 0}) open the window, and each draw
 * ("Vận may", -123/-85) costs PRICE silver and gives one card's item into the bag, bound; the card
 * drawn comes back as -123/-85 {short index, int count}, which the open window shows. A draw is
 * computed from the character: its id and silver seed the pick, so a run can be repeated.
 */
public final class LuckHandlers {
    static final int GAME = -85;
    /** The silver a draw costs. */
    static final int PRICE = 50;
    /** The cards: {item template, count}. */
    static final int[][] CARDS = {
            {Catalogue.HP_POTION, 2}, {Catalogue.MP_POTION, 2}, {Catalogue.STONE, 1}, {Catalogue.HP_POTION, 5},
            {Catalogue.MP_POTION, 5}, {Catalogue.STONE, 3}, {Catalogue.CLOTH_SHIRT, 1}, {Catalogue.HP_POTION, 10},
    };

    private LuckHandlers() {
    }

    public static void register(GameServer server) {
        server.on(CharLookup.SERVICE, GAME, SocialHandlers.playing(LuckHandlers::draw));
    }

    /** The cards, which open the game. */
    static void open(Client c) throws IOException {
        Reply game = new Reply(CharLookup.SERVICE, GAME);
        game.writeShort(CARDS.length);
        for (int i = 0; i < CARDS.length; i++) {
            LoginHandlers.item(game, card(i), i);
        }
        game.writeByte(0);
        c.send(game);
    }

    private static Item card(int index) {
        Item item = new Item(CARDS[index][0]);
        item.count = CARDS[index][1];
        item.bound = true;
        return item;
    }

    /** -123/-85: a draw; too little silver or a full bag is refused with a notice. */
    static void draw(Client c, Request r) throws IOException {
        Hero hero = c.hero;
        int index = new Random(hero.id * 31L + hero.silver).nextInt(CARDS.length);
        String refusal = hero.silver < PRICE ? "Không đủ bạc, mỗi lần thử cần " + PRICE + " bạc."
                : !ShopHandlers.addToBag(hero, CARDS[index][0], CARDS[index][1], true) ? "Hành trang không đủ chỗ."
                : null;
        if (refusal != null) {
            c.log("  draws a card: refused, " + refusal);
            ClanQuestHandlers.notice(c, refusal);
            return;
        }
        hero.silver -= PRICE;
        c.log("  draws card " + index + ": " + CARDS[index][1] + " × " + Catalogue.ITEMS[CARDS[index][0]][0] + ", " + hero.silver + " silver left");
        LoginHandlers.status(c);
        LoginHandlers.bag(c);
        Reply drawn = new Reply(CharLookup.SERVICE, GAME);
        drawn.writeShort(index);
        drawn.writeInt(CARDS[index][1]);
        c.send(drawn);
    }
}
