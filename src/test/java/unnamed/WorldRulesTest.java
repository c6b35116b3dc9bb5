package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.ProcessorProfile;

import org.junit.Test;

import java.util.Vector;

/**
 * The rules the world runs on: levels from experience, the hit-point bar and damage, skill MP and
 * cooldown, walkable map bounds, and paths around obstacles.
 */
public class WorldRulesTest {

    private static Polygon square(int left, int top, int right, int bottom) {
        Polygon p = new Polygon();
        p.vertices = new Placement[] {Placement.create(left, top), Placement.create(right, top),
                Placement.create(right, bottom), Placement.create(left, bottom), Placement.create(left, top)};
        return p;
    }

    private static GameScreen map(int width, int height, Polygon... obstacles) {
        GameScreen screen = GameScreen.getInstance();
        screen.mapWidth = width;
        screen.mapHeight = height;
        screen.range = height;
        screen.tileMap = new ObstacleMap(obstacles);
        screen.active.removeAllElements();
        return screen;
    }

    @Test
    public void levelCountsTheExperienceEachLevelNeeds() {
        DataCenter.getInstance().exps = new long[] {100, 200, 400};
        Char c = new Char();
        c.exp = 99;
        assertEquals(0, c.level());
        c.exp = 350;
        assertEquals(2, c.level());
        c.exp = 700;
        assertEquals(3, c.level());
    }

    @Test
    public void damageLowersHitPointsAndTheBarFollows() {
        map(800, 600);
        Accumulator monster = new Accumulator();
        monster.gold = 200;
        monster.currentRank = 200;
        GameScreen.getInstance().applyDamage(monster, 150);
        assertEquals(50, monster.currentRank);
        assertEquals(11, monster.scaleByCount(44));
        GameScreen.getInstance().applyDamage(monster, -500);
        assertEquals("healing stops at the maximum", 200, monster.currentRank);
        GameScreen.getInstance().applyDamage(monster, 999);
        assertEquals(0, monster.currentRank);
        monster.gold = 0;
        assertEquals("no maximum: the full bar", 44, monster.scaleByCount(44));
    }

    @Test
    public void skillsNeedMpAndWaitForTheirCooldown() {
        ProcessorProfile template = new ProcessorProfile(3);
        template.label = "Kunai";
        DataCenter.getInstance().skillTemplates = new ProcessorProfile[] {null, null, null, template};
        SkillCaster skill = new SkillCaster();
        skill.skillIdCode = 3;
        skill.baseMpCost = 10;
        skill.cooldownTicks = 60000;
        Char caster = new Char();
        caster.mp = 9;
        assertFalse(skill.useSkill(caster));
        caster.mp = 10;
        assertTrue(skill.useSkill(caster));
        skill.resetCooldown();
        assertFalse("still cooling down", skill.useSkill(caster));
        assertTrue(skill.getRemainingCooldown() > 0);

        skill.skillIdCode = 49;
        caster.mp = 101;
        assertEquals("skill 49 costs 40% of current MP, rounded up", 41, skill.calcMpCost(caster));
    }

    @Test
    public void entitiesStayInsideTheMapAndOutOfObstacles() {
        map(800, 600, square(300, 300, 400, 400));
        Accumulator monster = new Accumulator();
        assertTrue(monster.canMoveTo(200, 200));
        assertFalse("left margin", monster.canMoveTo(9, 200));
        assertFalse("top margin", monster.canMoveTo(200, 29));
        assertFalse("bottom margin", monster.canMoveTo(200, 591));
        assertFalse("top-left corner", monster.canMoveTo(100, 60));
        assertFalse("top-right corner", monster.canMoveTo(750, 90));
        assertFalse("inside an obstacle", monster.canMoveTo(350, 350));
    }

    @Test
    public void pathsGoAroundObstacles() {
        GameScreen screen = map(800, 600, square(100, 100, 200, 200));
        Placement from = Placement.create(50, 150);
        Placement to = Placement.create(250, 150);
        assertTrue(screen.isBlocked(from, to));
        Vector path = PathController.computePath(from, to);
        assertNotNull(path);
        assertEquals(4, path.size());
        for (int i = 1; i < path.size(); i++) {
            assertFalse(screen.isBlocked((Placement) path.elementAt(i - 1), (Placement) path.elementAt(i)));
        }
        assertEquals(to, path.lastElement());

        Vector straight = PathController.computePath(Placement.create(50, 50), Placement.create(250, 50));
        assertEquals("a clear line needs no detour", 2, straight.size());
    }
}
