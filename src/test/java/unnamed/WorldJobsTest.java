package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static unnamed.StandInClient.posted;

import app.assets.Char;
import app.assets.DataCenter;
import com.badlogic.gdx.Input;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import standin.server.GameServer;
import standin.server.State;

/**
 * The world's jobs against the game server stand-in, through the client's session, dispatcher,
 * game screen and model, frame by frame: walking by a tap and by a direction key, fighting a
 * monster to its death and drop, a skill with its cooldown, MP and guard, picking the drop up,
 * dying and reviving, a gate to the next map, and another player seen and travelled to (-27).
 */
public class WorldJobsTest {
    private static GameServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInClient.start(426, 240, new PrintStream(OutputStream.nullOutputStream()));
    }

    @AfterClass
    public static void stop() throws Exception {
        StandInClient.stop(server);
    }

    /** Frames of the game screen (with the server's messages between them) until probe gives something. */
    private static <T> T await(Supplier<T> probe) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Runnable task;
            while ((task = posted.poll(5, TimeUnit.MILLISECONDS)) != null) {
                task.run();
            }
            GameScreen world = GameScreen.current();
            if (world != null) {
                world.onUpdate();
                DataCenter.getInstance().gameTick++;
            }
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        GameScreen w = GameScreen.current();
        Char me = Char.getInstance();
        fail("timed out: exp " + me.exp + ", hp " + me.hp + ", status " + me.status + ", at " + me.cx + "," + me.cy
                + (w == null ? "" : ", items " + w.mapItems.size() + ", panel " + w.panel.getClass().getSimpleName()));
        return null;
    }

    /** A character of class 2 made for a new account, signed in and played: the game screen with its map. */
    private static State.Hero play(String prefix) throws Exception {
        String account = prefix + System.nanoTime() % 100000;
        State.Hero hero = new State.Hero(1000 + (int) (System.nanoTime() % 100000), account, (byte) 2, (byte) 1);
        hero.hp = hero.maxHp = 100;
        hero.mp = hero.maxMp = 50;
        hero.x = 200;
        hero.y = 399;
        synchronized (server.state) {
            server.state.world = null;                         // the maps' monsters as the catalogue places them
            server.state.account(account).heroes.add(hero);
        }
        StandInClient.signIn(server, account);
        await(() -> DataCenter.getInstance().currentScreen instanceof CharacterSelectView v && v.characters.length == 1 ? v : null)
                .onEvent(1, null, null);
        await(() -> GameScreen.current() != null && GameScreen.current().npcs.size() > 0 ? GameScreen.current() : null);
        return hero;
    }

    /** A tap on the map at a point of the world. */
    private static void tapMap(GameScreen world, int x, int y) {
        world.positionItem(new AnchoredBox(1, 0, 0, 426, 240, null, world), x - world.camX, y - world.camY);
    }

    /** A tap on the skill button of that place (0 the class skill, 1 the basic attack). */
    private static void tapSkill(GameScreen world, int place) {
        world.positionItem(new AnchoredBox(100 + place, 0, 0, 0, 0, null, world), 0, 0);
    }

    private static void tapMonster(GameScreen world, int id) {
        Accumulator m = world.findMonster(id);
        tapMap(world, m.cx, m.cy - 5);
    }

    @Test
    public void aTapAndTheDirectionKeysWalkAndTheServerFollows() throws Exception {
        State.Hero hero = play("walk");
        GameScreen world = GameScreen.current();
        tapMap(world, 300, 395);
        await(() -> hero.x == 300 && Char.getInstance().cx == 300);
        world.keyPressed(Input.Keys.DPAD_LEFT);
        await(() -> hero.x == 276 && Char.getInstance().cx == 276);
        assertEquals(395, hero.y);
    }

    @Test
    public void aMonsterHitUntilItDiesDropsItsItemAndGivesExperienceWhichIsPickedUp() throws Exception {
        State.Hero hero = play("fight");
        GameScreen world = GameScreen.current();
        Char me = Char.getInstance();
        tapSkill(world, 1);
        assertTrue("nothing selected: nothing is cast", me.skillAnimation == null && me.target == null);

        tapMonster(world, 1);
        Accumulator wolf = world.findMonster(1);
        await(() -> wolf.currentRank == 46 && me.hp == 92);
        while (wolf.currentRank > 0) {
            int before = wolf.currentRank;
            await(() -> me.selectedSkill.getRemainingCooldown() < 0);
            tapSkill(world, 1);
            await(() -> wolf.currentRank < before);
        }
        await(() -> me.exp == 40 && world.mapItems.size() == 1);
        assertTrue(wolf.isInvincible());
        assertEquals("4 bites of 8", 68, me.hp);

        MapItem potion = (MapItem) world.mapItems.elementAt(0);
        tapMap(world, potion.cx, potion.cy);
        await(() -> world.mapItems.isEmpty() && me.bagItems[0] != null);
        assertEquals("Bình máu nhỏ", me.bagItems[0].GameState().name);
        assertEquals(3, hero.bag[0].template);
    }

    @Test
    public void aSkillCoolsDownCostsMpAndGuardsItsCasterUntilTheGuardEnds() throws Exception {
        play("skill");
        GameScreen world = GameScreen.current();
        Char me = Char.getInstance();
        tapMonster(world, 1);
        await(() -> world.findMonster(1).currentRank == 46);
        await(() -> me.skillAnimation == null);
        tapSkill(world, 0);
        await(() -> me.hasEffect(9) && world.findMonster(1).currentRank == 20);
        assertEquals(30, me.mp);
        SkillCaster skill = me.skills[0];
        assertTrue(skill.getRemainingCooldown() > 0);

        tapSkill(world, 0);
        assertEquals("cooling down: not cast", 30, me.mp);
        StatusEffect guard = (StatusEffect) me.statusEffects.elementAt(0);
        assertEquals("Hộ thể", guard.getDetail().caption);
        assertTrue(guard.isVisible());
        guard.startTime -= 6000;
        await(() -> !me.hasEffect(9));
    }

    @Test
    public void deathOpensTheRevivalDialogAndRevivalIsAtTheVillageForNoGold() throws Exception {
        State.Hero hero = play("die");
        GameScreen world = GameScreen.current();
        Char me = Char.getInstance();
        synchronized (server.state) {
            hero.hp = 20;
        }
        tapMonster(world, 1);
        await(() -> hero.hp == 12 && me.hp == 12);
        hero.hp = 5;
        me.hp = 5;
        await(() -> me.selectedSkill.getRemainingCooldown() < 0);
        tapSkill(world, 1);
        RevivalDialog dialog = await(() -> world.panel instanceof RevivalDialog d ? d : null);
        assertTrue("status " + me.status + " hp " + me.hp, me.isInvincible());

        dialog.positionItem(new AnchoredBox(2003, 0, 0, 0, 0, null, dialog), 0, 0);
        await(() -> world.panel instanceof CaptionDialog);
        assertTrue("no gold: still dead", me.isInvincible());
        ((HudScreen) world.panel).close();

        dialog.positionItem(new AnchoredBox(101, 0, 0, 0, 0, null, dialog), 0, 0);
        await(() -> me.hp == 100 && !me.isInvincible());
        assertEquals(200, me.cx);
    }

    @Test
    public void theGateLeadsToTheNextMapAndAnotherPlayerIsSeenAndTravelledTo() throws Exception {
        State.Hero hero = play("gate");
        GameScreen world = GameScreen.current();
        assertEquals(1, world.objects.size());
        hero.x = 890;
        Char.getInstance().setXY(890, 395);
        tapMap(world, 920, 395);
        await(() -> "Rừng Sương".equals(world.mapName));
        assertEquals(100, Char.getInstance().cx);

        // another player enters the forest and moves; the player sees it and travels to it
        State.Hero friend = new State.Hero(99000 + (int) (System.nanoTime() % 1000), "Ban" + System.nanoTime() % 100000, (byte) 1, (byte) 0);
        friend.hp = friend.maxHp = 100;
        friend.map = 1;
        friend.x = 100;
        friend.y = 399;
        try (Socket other = StandInClient.otherPlayer(server, friend)) {
            Char seen = await(() -> world.characters.size() == 1 ? (Char) world.characters.elementAt(0) : null);
            assertEquals(friend.name, seen.name);
            StandInClient.send(other.getOutputStream(), 3, new byte[] {1, (byte) 144, 1, (byte) 143, 0});
            await(() -> seen.pointMove != null && seen.pointMove.cx == 400);

            GameScreen.fastTravel(friend.name);
            await(() -> Char.getInstance().cx == 400 && hero.x == 400);
        }
    }
}
