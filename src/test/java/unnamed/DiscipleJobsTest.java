package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.StandInClient.await;
import static unnamed.StandInClient.press;
import static unnamed.StandInClient.tap;

import app.assets.Char;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.io.PrintStream;

import standin.server.Catalogue;
import standin.server.GameServer;
import standin.server.State;

/**
 * The disciple's jobs against the game server stand-in, each with a new character in the world:
 * the clone charm gives a disciple that walks beside its master; the info panel's disciple tab;
 * equipment moved to the disciple and back; its level-up after its master's fight; its command
 * window; tailed-beast skills upgraded and removed on both pages of the info panel.
 */
public class DiscipleJobsTest {
    private static GameServer server;
    private GameScreen world;
    private State.Hero hero;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInClient.start(640, 360, new PrintStream(OutputStream.nullOutputStream()));
    }

    @AfterClass
    public static void stop() throws Exception {
        StandInClient.stop(server);
    }

    @Before
    public void play() throws Exception {
        String name = "d" + System.nanoTime() % 10000000;
        world = StandInClient.play(server, name);
        hero = server.state.hero(name);
    }

    /** The second of a dialog's price options (gold). */
    private static void chooseGold(AnchorRect dialog) {
        int seen = 0;
        for (Object widget : dialog.children) {
            if (widget instanceof TextOverlay && seen++ == 1) {
                ((TextOverlay) widget).positionItem(new AnchoredBox(0, 0, 0, 1, 1, null, (TextOverlay) widget), 0, 0);
            }
        }
    }

    private CharacterInfoPanel info() {
        CharacterInfoPanel panel = new CharacterInfoPanel(world, Char.getInstance(), Char.getInstance().skills);
        world.showPanel(panel);
        return panel;
    }

    /**
     * The clone charm of the bag, once the bag the info panel sorted (it sorts a bag holding a
     * template id past the bag's size) has come back: after the sword and the potions.
     */
    private static AuraAnimationTable charm() throws InterruptedException {
        return await(() -> {
            AuraAnimationTable item = Char.getInstance().bagItems[3];
            return item != null && item.templateId == Catalogue.CLONE_CHARM ? item : null;
        });
    }

    /** The clone charm used from the info panel's bag: the disciple, once it walks with its master. */
    private DiscipleChar summon() throws InterruptedException {
        Char me = Char.getInstance();
        CharacterInfoPanel panel = info();
        press(DialogOptionsRenderer.createItemTooltip(panel, 0, 0, 32, charm()), BasePanel.USE);
        DiscipleChar clone = await(() -> Char.getCloneIfSet() != null && Char.getCloneIfSet().masterCharacterId == me.idEntity
                && me.linkedClone == Char.getCloneIfSet() ? Char.getCloneIfSet() : null);
        world.clearState();
        return clone;
    }

    @Test
    public void theCloneCharmGivesADiscipleThatWalksBesideItsMaster() throws Exception {
        DiscipleChar clone = summon();
        Char me = Char.getInstance();
        await(() -> !Char.getCloneIfSet().isInvisible && me.findItemInBag(Catalogue.CLONE_CHARM).getLevel() == 2);
        assertEquals(me.name, clone.name);
        world.onUpdate();
        assertEquals(me.cy, clone.cy);
        assertTrue(Math.abs(me.cx - clone.cx) == 30);

        // used again while the disciple is out: the server says so and no charm goes
        press(DialogOptionsRenderer.createItemTooltip(info(), 0, 0, 32, charm()), BasePanel.USE);
        MessageDialog notice = await(() -> world.panel instanceof MessageDialog m ? m : null);
        assertEquals("Đệ tử đang ở bên cạnh.", notice.messageText);
        assertEquals(2, me.findItemInBag(Catalogue.CLONE_CHARM).getLevel());
    }

    @Test
    public void theDisciplesTabShowsItsLevelStatsSkillsAndEquipment() throws Exception {
        summon();
        CharacterInfoPanel panel = info();
        panel.selectTab(1);
        // its skills and the skill point they show (-120/-21) come last
        await(() -> panel.initialized && Char.cloneSkills.length == 2 && panel.character2 == Char.getCloneIfSet() && panel.centerX == 1);
        Char shown = panel.character2;
        assertEquals(1, shown.level());
        assertEquals(80, shown.maxHp);
        assertEquals("its attack, bare-handed", 10, panel.attackStats[0]);
        assertEquals(Catalogue.TAILED_BEAST, shown.equippedItems[10].templateId);
        assertEquals(1, shown.clanSkills.size());
        assertEquals("Đệ tử chăm chỉ", shown.availableBadges[0].name);
    }

    @Test
    public void anItemGoesOnTheDiscipleAndComesBackIntoTheBag() throws Exception {
        summon();
        Char me = Char.getInstance();
        CharacterInfoPanel panel = info();
        SceneRenderer2 tooltip = DialogOptionsRenderer.createItemTooltip(panel, 0, 0, 32, me.bagItems[0]);
        press(tooltip, BasePanel.TO_DISCIPLE);
        AuraAnimationTable sword = await(() -> Char.getCloneIfSet().equippedItems[1]);
        assertNull(me.bagItems[0]);
        assertEquals(Catalogue.WOODEN_SWORD, server.state.disciple(hero).body.equipment[1].template);

        press(DialogOptionsRenderer.createItemTooltip(panel, 0, 0, 32, sword), BasePanel.FROM_DISCIPLE);
        await(() -> Char.getCloneIfSet().equippedItems[1] == null && me.bagItems[0] != null);
        assertEquals(Catalogue.WOODEN_SWORD, me.bagItems[0].templateId);
        assertNull(server.state.disciple(hero).body.equipment[1]);
    }

    @Test
    public void afterItsMastersFightTheDiscipleLevelsUpWithItsEffectAndTitle() throws Exception {
        summon();
        Char me = Char.getInstance();
        State.Disciple disciple = server.state.disciple(hero);
        synchronized (server.state) {
            disciple.body.exp = 90;
            disciple.command = 0;                              // told to attack
            hero.x = 310;
        }
        me.setXY(310, 399);
        me.selectedSkill = me.skills[1];
        Accumulator wolf = world.findMonster(1);
        world.attack(wolf);
        await(() -> wolf.currentRank == 60 - 14 - 14);
        while (wolf.currentRank > 0) {
            int before = wolf.currentRank;
            await(() -> me.selectedSkill.getRemainingCooldown() < 0);
            me.skillAnimation = null;
            world.attack(wolf);
            await(() -> wolf.currentRank < before);
        }
        DiscipleChar clone = await(() -> Char.getCloneIfSet().level() == 2 ? Char.getCloneIfSet() : null);
        assertFalse("the level-up effect", clone.attachedEffects.isEmpty());
        await(() -> clone.selectDanhHieu == 0);
        assertEquals(130, clone.exp);
    }

    @Test
    public void theCommandWindowChangesTheCommandAndRefusesOneStillCoolingDown() throws Exception {
        DiscipleChar clone = summon();
        world.onUpdate();
        world.positionItem(new AnchoredBox(1, 0, 0, 640, 360, null, world), clone.cx - world.camX, clone.cy - 10 - world.camY);
        CommandDialog dialog = await(() -> world.panel instanceof CommandDialog d ? d : null);
        await(() -> dialog.currentCommand == 2 && !dialog.updating);

        java.util.List<TransformedLayer> rows = new java.util.ArrayList<>();       // attack, home, follow, fusion
        for (Object widget : dialog.children) {
            if (widget instanceof CommandDialog.ChatList) {
                rows.add((TransformedLayer) widget);
            }
        }
        press(rows.get(0), 1001);
        await(() -> dialog.currentCommand == 0 && !dialog.updating);
        State.Disciple disciple = server.state.disciple(hero);
        assertEquals(0, disciple.command);

        press(rows.get(1), 1002);
        assertFalse("cooling down: refused by the window, nothing sent", dialog.updating);

        synchronized (server.state) {
            disciple.commandReadyAt = 0;
        }
        dialog.sendCommandRequest(false);
        await(() -> dialog.canUseCommand(1));
        press(rows.get(1), 1002);
        await(() -> dialog.currentCommand == 1 && !dialog.updating && Char.getCloneIfSet().isInvisible);
        assertEquals(1, disciple.command);
    }

    @Test
    public void aCommandStateReachesTheOpenCommandWindowOfItsOwnerOnly() throws Exception {
        CommandDialog dialog = new CommandDialog(world);
        world.showPanel(dialog);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        for (int owner : new int[] {Char.getInstance().idEntity + 1, Char.getInstance().idEntity}) {
            bytes.reset();
            out.writeByte(-25);
            out.writeInt(owner);
            out.writeByte(3);
            out.writeInt(0);
            out.writeInt(60000);
            out.writeShort(Catalogue.CLONE_CHARM);
            CharLookup.getInstance().onMessage(new app.assets.GamePacket((byte) -120, bytes.toByteArray()));
            assertEquals("another's state is ignored, its own taken", owner == Char.getInstance().idEntity ? 3 : -1, dialog.currentCommand);
        }
        assertTrue("fused: attack splits", dialog.canUseCommand(0));
        assertFalse("fused: not home, not follow", dialog.canUseCommand(1) || dialog.canUseCommand(2));
        assertFalse("the fusion waits its minute", dialog.canUseCommand(3));
    }

    @Test
    public void aTailedBeastSkillIsUpgradedAndRemovedOnBothPagesOnceRefusedForItsCost() throws Exception {
        summon();
        Char me = Char.getInstance();
        CharacterInfoPanel panel = info();
        tap(world, panel.cx + 47, panel.cy + 182);            // Tổng hợp
        tap(world, panel.cx + 224, panel.cy + 47);            // Vĩ thú
        tap(world, panel.cx + 111, panel.cy + 182);           // its skill
        press(panel, 4001);
        SkillUpgradeDialog upgrade = await(() -> world.panel instanceof SkillUpgradeDialog d ? d : null);
        press(upgrade, 1001);
        MessageDialog refused = await(() -> world.panel instanceof MessageDialog m ? m : null);
        assertEquals("Không đủ bạc khoá.", refused.messageText);
        world.handleAction(-7, refused, null);

        synchronized (server.state) {
            hero.gold = 3000;
        }
        tap(world, panel.cx + 111, panel.cy + 182);
        press(panel, 4001);
        SkillUpgradeDialog gold = await(() -> world.panel instanceof SkillUpgradeDialog d ? d : null);
        chooseGold(gold);
        press(gold, 1001);
        await(() -> me.clanSkills.size() == 1 && ((ClanSkill) me.clanSkills.elementAt(0)).level == 1);

        tap(world, panel.cx + 111, panel.cy + 182);
        press(panel, 4002);
        ClanSkillRemovalDialog removal = await(() -> world.panel instanceof ClanSkillRemovalDialog d ? d : null);
        chooseGold(removal);
        press(removal, 1001);
        await(() -> me.clanSkills.isEmpty() && me.vang == 1500);

        tap(world, panel.cx + 127, panel.cy + 14);            // the disciple's page
        await(() -> panel.initialized && panel.character2 == Char.getCloneIfSet());
        panel.tooltip = null;
        tap(world, panel.cx + 111, panel.cy + 182);
        press(panel, 4001);
        ClanSkillDialog ofDisciple = await(() -> world.panel instanceof ClanSkillDialog d ? d : null);
        chooseGold(ofDisciple);
        press(ofDisciple, 1001);
        await(() -> ((ClanSkill) Char.getCloneIfSet().clanSkills.elementAt(0)).level == 1);
        tap(world, panel.cx + 111, panel.cy + 182);
        press(panel, 4002);
        ClanSkillDialog removeOfDisciple = await(() -> world.panel instanceof ClanSkillDialog d ? d : null);
        chooseGold(removeOfDisciple);
        press(removeOfDisciple, 1001);
        await(() -> Char.getCloneIfSet().clanSkills.isEmpty() && me.vang == 0);
        assertTrue(server.state.beastSkills(server.state.disciple(hero).body).isEmpty());
    }
}
