package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.weltarex.model.Caption;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The event panel's jobs as the server drives them: a task's progress, choosing a milestone's
 * gift, and the chest game's spin; and the rules the clan and quest jobs rest on: an NPC's menu
 * takes only its own NPC's entries and fits on the screen, the quest dialogue keeps the buttons of
 * its mode, a clan skill goes to the confirmation only when the clan's funds and level cover it.
 */
public class ClanQuestJobsTest {

    @BeforeClass
    public static void setUp() {
        GdxNativesLoader.load();
        Caption.loadVN();
        // The fonts need GL; without them each renderer's cache measures text as zero wide.
        for (int i = 0; i < TextRenderer.renderers.length; i++) {
            TextRenderer.renderers[i].cacheIndex = (byte) i;
        }
    }

    private static Screen2 screen() {
        DataCenter.getInstance().widthScreen = 640;
        DataCenter.getInstance().heightScreen = 360;
        DataCenter.getInstance().zoomLevel = 1;
        Screen2 screen = new WindowInputTest.PlainScreen();
        DataCenter.getInstance().currentScreen = screen;
        return screen;
    }

    private static void utf(DataOutputStream out, String s) throws IOException {
        out.writeByte(0);
        out.writeUTF(s);
    }

    private static void gifts(DataOutputStream out, int firstId) throws IOException {
        out.writeByte(2);
        for (int i = 0; i < 2; i++) {
            out.writeShort(firstId + i);
            out.writeShort(900 + i);
            out.writeInt(3);
            utf(out, "Quà " + (firstId + i));
            utf(out, "");
        }
    }

    /** A wish tree (-120/-41) with the done tasks, task 2's progress and milestone 1's gift. */
    private static GamePacket tree(int done, String progress, int chosen1, int milestone0) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(7);
        out.writeBoolean(true);
        utf(out, "Cây");
        out.writeInt(40);
        out.writeInt(600);
        out.writeInt(done);
        out.writeInt(0);
        out.writeBoolean(false);
        out.writeBoolean(false);
        utf(out, "");
        out.writeByte(10);
        for (int i = 0; i < 10; i++) {
            utf(out, "Nhiệm vụ " + i);
            utf(out, "Làm việc " + i);
            out.writeByte(10);
            utf(out, i == 2 ? progress : "0/1");
            utf(out, "");
        }
        out.writeByte(6);
        int[] milestones = {milestone0, 500, 800, 1000, 1500, 3000};
        for (int i = 0; i < 6; i++) {
            out.writeInt(milestones[i]);
            out.writeInt(i == 1 ? chosen1 : -1);
            gifts(out, 100 * (i + 1));
        }
        gifts(out, 10);
        out.flush();
        return new GamePacket((byte) -120, bytes.toByteArray());
    }

    private static AnchoredBox box(int id) {
        return new AnchoredBox(id, 0, 0, 1, 1, null, null);
    }

    @Test
    public void aTaskOfTheWishTreeShowsItsProgressAndFollowsTheServer() throws IOException {
        Screen2 screen = screen();
        ColumnLayout.readWishTree(tree(0, "1/3", -1, 200));
        ColumnLayout panel = (ColumnLayout) screen.panel;
        assertEquals(600, panel.frame.extension);
        panel.onEvent(602);
        assertTrue(screen.panel instanceof TaskDetailScreen);
        ColumnLayout.readWishTree(tree(1 << 2, "3/3", -1, 200));
        assertTrue(screen.panel instanceof TaskDetailScreen);
        assertEquals("3/3", panel.frame.entries[2]);
        assertEquals(1 << 2, panel.frame.getItemType);
    }

    @Test
    public void aGiftChosenInThePickerIsSentAndTheAnswerClosesIt() throws IOException {
        Screen2 screen = screen();
        ColumnLayout.readWishTree(tree(0, "0/1", -1, 200));
        ColumnLayout panel = (ColumnLayout) screen.panel;
        panel.onEvent(401);
        panel.onEvent(201);
        GiftPickerPopup picker = (GiftPickerPopup) screen.panel;
        assertEquals(1, picker.choice);
        picker.positionItem(box(1), 0, 0);
        assertTrue(picker.pending);
        ColumnLayout.readWishTree(tree(0, "0/1", 201, 200));
        assertTrue(screen.panel == panel);
        assertEquals(1, ColumnLayout.TaskRegistry(panel.frame, 1));
        assertEquals(-1, ColumnLayout.TaskRegistry(panel.frame, 0));
    }

    @Test
    public void aWishTreeWithAnUnknownMilestoneIsRejected() throws IOException {
        screen();
        try {
            ColumnLayout.readWishTree(tree(0, "0/1", -1, 250));
            fail();
        } catch (IOException expected) {
        }
    }

    private static GamePacket chest(int mode, int tier, int kind, boolean ready, int cell) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(mode);
        out.writeByte(tier);
        out.writeByte(kind);
        out.writeBoolean(ready);
        out.writeByte(cell);
        out.writeByte(0);
        out.flush();
        return new GamePacket((byte) 72, bytes.toByteArray());
    }

    @Test
    public void aSpinRunsToTheServersCellAndThenOffersTheNextRound() throws IOException {
        Screen2 screen = screen();
        ChestRewardPanel.readState(chest(1, -1, 0, false, 2));
        ChestRewardPanel panel = (ChestRewardPanel) screen.panel;
        ChestRewardPanel.readState(chest(2, 0, 1, false, 7));
        int frames = 0;
        while (panel.pendingState < 0 && frames < 10000) {
            panel.onUpdate();
            frames++;
        }
        // Stages of 30 to 45 steps come first, so the spin takes some frames.
        assertTrue(frames > 60 && frames < 10000);
        assertEquals(0, panel.pendingState);
        assertEquals(1, panel.lastIndex);
        assertEquals(Caption.next, panel.sizedButton.priceText);
        assertFalse(panel.sizedButton.disabled);
    }

    private static GamePacket packet(int command, Object... values) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (Object v : values) {
            if (v instanceof String s) {
                utf(out, s);
            } else if (v instanceof Boolean b) {
                out.writeBoolean(b);
            } else if (v instanceof Short s) {
                out.writeShort(s);
            } else if (v instanceof Byte b) {
                out.writeByte(b);
            } else {
                out.writeInt((Integer) v);
            }
        }
        return new GamePacket((byte) command, bytes.toByteArray());
    }

    @Test
    public void anNpcMenuTakesOnlyItsOwnNpcsEntries() throws IOException {
        MenuPanel menu = new MenuPanel(screen(), 100, "Trưởng thôn");
        menu.readMenu(packet(-55, (short) 101, (byte) 1, "Khác"));
        AnchoredBox list = (AnchoredBox) menu.children().lastElement();
        assertEquals(1, list.anchor.pageIndex);
        menu.readMenu(packet(-55, (short) 100, (byte) 2, "Nhiệm vụ", "Hoạt động"));
        list = (AnchoredBox) menu.children().lastElement();
        assertEquals(3, list.anchor.pageIndex);
        // A menu longer than the screen fits on it and keeps all its rows (the list scrolls).
        Object[] many = new Object[22];
        many[0] = (short) 100;
        many[1] = (byte) 20;
        java.util.Arrays.fill(many, 2, 22, "Mục");
        menu.readMenu(packet(-55, many));
        list = (AnchoredBox) menu.children().lastElement();
        assertEquals(21, list.anchor.pageIndex);
        assertTrue(menu.height <= DataCenter.getInstance().heightScreen);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void theQuestDialogueKeepsTheButtonsOfItsModeOnItsLastPage() throws Exception {
        Screen2 screen = screen();
        for (int mode : new int[] {-2, -1}) {
            java.util.Vector pages = new java.util.Vector();
            QuestDialog.Page page = new QuestDialog.Page();
            page.lines.addElement("Xin chào");
            pages.addElement(page);
            QuestDialog dialog = new QuestDialog(screen, pages, mode);
            // a tap while the frames still slide in, before a page shows, changes nothing
            dialog.positionItem(new AnchoredBox(1000, 0, 0, 1, 1, null, dialog), 0, 0);
            for (int i = 0; i < 200; i++) {
                dialog.onUpdate();
            }
            boolean accept = ((SizedButton) field(dialog, "acceptButton")).visible;
            boolean cancel = ((SizedButton) field(dialog, "cancelButton")).visible;
            boolean complete = ((SizedButton) field(dialog, "completeButton")).visible;
            assertEquals(mode == -2, accept);
            assertEquals(mode == -2, cancel);
            assertEquals(mode == -1, complete);
        }
    }

    /** A clan panel: in a clan of that level and funds, led by the player, no skill unlocked yet. */
    private static GuildPanel clan(Screen2 screen, int level, int funds) throws IOException {
        GuildPanel panel = new GuildPanel(screen);
        panel.load(packet(54, true, "Hoa Sen", "HS", "Lam", true, level, funds, "16/12/2026", "", (byte) 1, "Lam", (byte) 5,
                (byte) 0, (byte) 0));
        screen.showPanel(panel);
        return panel;
    }

    @Test
    public void aClanSkillGoesToTheConfirmationOnlyWhenTheClansFundsAndLevelCoverIt() throws IOException {
        ClanSkill skill = new ClanSkill();
        skill.name = "Hộ thể gia tộc";
        skill.cost = 300;
        skill.requiredLevel = 2;
        DataCenter.getInstance().clanSkillTemplates = new ClanSkill[] {skill};
        int[][] cases = {{2, 299}, {1, 300}, {2, 300}};
        for (int[] c : cases) {
            Screen2 screen = screen();
            GuildPanel panel = clan(screen, c[0], c[1]);
            panel.selectTab(3);
            assertEquals(5, panel.mode);
            panel.skillSlots[2].pendingAction = 0;
            panel.positionItem(new AnchoredBox(1012, 0, 0, 1, 1, null, panel), 0, 0);
            panel.tooltip.positionItem(new AnchoredBox(3001, 0, 0, 1, 1, null, panel.tooltip), 0, 0);
            assertEquals(c[0] == 2 && c[1] == 300, screen.panel instanceof MessageDialog);
        }
    }
}
