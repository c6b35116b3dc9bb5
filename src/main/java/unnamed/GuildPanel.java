package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * The clan's own panel, which the server opens (and refreshes while it is open) with command 54
 * (read) when the side menu's "Gia tộc" asks for panel 54. Without a clan it offers to found one
 * (GuildCreateDialog) or to ask one by name to be let in (EquipRender, sent as -123/-92). With a
 * clan its tabs show the clan (name, level, funds, founding date, members, announcement, with
 * "Góp quỹ" opening GuildFundsDialog and, for the leader, "Thông báo" opening AnnouncementScreen),
 * its members, its skills (mode 5: skillSlots[2], its selected row the skill's template index,
 * whose unlock popup GuildSkillWindow hands the confirmed unlock back as 2003, sent as -123/-29
 * {byte skill}) and its log. A member's row (another's than the player's) opens a menu of what
 * can be done for that member: "Phát lương" (SalaryDialog) and "Gởi thư" (the mail window to them).
 */
public class GuildPanel extends BaseTabPanel {
    /** The modes of the tabs, in the order of Caption.guildManagementTabs; the skill page is 5. */
    static final int[] PAGES = {1, 2, 3, 5, 4};
    public int mode;
    public int funds;
    public int level;
    public PagedView[] skillSlots;

    private boolean inClan, leader;
    private String name = "", shortName = "", leaderName = "", created = "", announcement = "";
    private String[] members = new String[0], log = new String[0];
    private byte[] roles = new byte[0];
    private boolean[] unlocked = new boolean[0];
    private String[] announcementLines = new String[0];
    private final Vector buttons = new Vector();

    public GuildPanel(Screen2 screen) {
        super(screen);
        this.state = 1;
        this.resizeAndCenter(340, 210);
    }

    /**
     * The clan panel (54): bool in a clan; then UTF name, UTF short name, UTF leader, bool the
     * player leads it, int level, int funds, UTF founding date, UTF announcement, byte member
     * count, each UTF name and byte role (5 leader, 4 deputy, 3 elder), byte unlocked skill count,
     * each short template id, byte log line count, each UTF line. It refreshes the open panel or
     * opens one.
     */
    public static void read(GamePacket p) {
        Screen2 screen = DataCenter.getInstance().currentScreen;
        GuildPanel panel = null;
        for (int i = 0; i < screen.SessionFlags.size(); i++) {
            if (screen.SessionFlags.elementAt(i) instanceof GuildPanel) {
                panel = (GuildPanel) screen.SessionFlags.elementAt(i);
            }
        }
        if (panel == null) {
            panel = new GuildPanel(screen);
        }
        panel.load(p);
        screen.showPanel(panel);
    }

    final void load(GamePacket p) {
        this.inClan = p.readBoolean();
        ClanSkill[] templates = DataCenter.getInstance().clanSkillTemplates;
        this.unlocked = new boolean[templates == null ? 0 : templates.length];
        if (this.inClan) {
            this.name = p.readUTF();
            this.shortName = p.readUTF();
            this.leaderName = p.readUTF();
            this.leader = p.readBoolean();
            this.level = p.readInt();
            this.funds = p.readInt();
            this.created = p.readUTF();
            this.announcement = p.readUTF();
            this.members = new String[p.readByte()];
            this.roles = new byte[this.members.length];
            for (int i = 0; i < this.members.length; i++) {
                this.members[i] = p.readUTF();
                this.roles[i] = p.readByte();
            }
            for (int i = p.readByte(); i > 0; i--) {
                int id = p.readShort();
                if (id >= 0 && id < this.unlocked.length) {
                    this.unlocked[id] = true;
                }
            }
            this.log = new String[p.readByte()];
            for (int i = 0; i < this.log.length; i++) {
                this.log[i] = p.readUTF();
            }
        }
        this.build();
    }

    private void build() {
        int tab = this.getTab();
        for (int i = 0; i < this.buttons.size(); i++) {
            this.removeComponent((InputEvent) this.buttons.elementAt(i));
        }
        this.buttons.removeAllElements();
        int top = this.getHeaderHeight();
        if (!this.inClan) {
            this.tabBar = null;
            this.skillSlots = null;
            this.mode = 0;
            this.button(this.width / 2 - 95, top + 70, Caption.createGuild, 103, -1);
            this.button(this.width / 2 + 5, top + 70, Caption.requestGuildMembership, 104, -1);
            return;
        }
        this.setTabs(new TileData(1001, Caption.guildManagementTabs), 60, 4);
        this.announcementLines = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, this.announcement, this.width - 30);
        ClanSkill[] templates = DataCenter.getInstance().clanSkillTemplates;
        this.skillSlots = new PagedView[] {
                new PagedView((byte) 1, 8, top + 6, this.width - 16, this.height - top - 14, 18, this.members.length),
                new PagedView((byte) 1, 8, top + 6, this.width - 16, this.height - top - 14, 16, this.log.length),
                new PagedView((byte) 1, 8, top + 6, this.width - 16, this.height - top - 14, 22, templates == null ? 0 : templates.length)};
        this.button(this.width - 140, this.height - 30, Caption.contributeGuildFunds, 101, 0).setEnabled(true);
        this.button(this.width - 72, this.height - 30, Caption.guildAnnouncement, 102, 0).setEnabled(this.leader);
        this.selectTab(Math.max(0, Math.min(tab, this.getLastIndex())));
    }

    private SizedButton button(int x, int y, String label, int id, int tab) {
        SizedButton b = this.addButton(x, y, label, this, id, 15);
        b.setSize(tab < 0 ? 90 : 64, 20);
        this.buttons.addElement(b);
        if (tab >= 0) {
            this.bindButton(b, tab);
        }
        return b;
    }

    @Override
    public final void onEvent(int tab) {
        this.mode = this.inClan ? PAGES[tab] : 0;
    }

    @Override
    public final Vector children() {
        Vector boxes = super.children();
        if (this.mode == 2) {
            boxes.addElement(this.skillSlots[0].createBox(1010, this));
        } else if (this.mode == 4) {
            boxes.addElement(this.skillSlots[1].createBox(1011, this));
        } else if (this.mode == 5) {
            boxes.addElement(this.skillSlots[2].createBox(1012, this));
        }
        return boxes;
    }

    @Override
    public final void positionItem(AnchoredBox box, int x, int y) {
        super.positionItem(box, x, y);
        switch (box.depth) {
            case 101 -> this.resources.showPanel(new GuildFundsDialog(this.resources, this.funds));
            case 102 -> this.resources.showPanel(new AnnouncementScreen(this.resources));
            case 103 -> this.resources.showPanel(new GuildCreateDialog(this.resources));
            case 104 -> this.resources.showPanel(new EquipRender(this.resources, Caption.enterGuildName, 0, 102));
            case 2003 -> {
                // The unlock GuildSkillWindow asked for, confirmed.
                try {
                    GamePacket packet = GamePacket.createServiceCommand((byte) -29);
                    packet.writeByte(this.skillSlots[2].pendingAction);
                    packet.send();
                } catch (Exception e) {
                    Utlis.println(e);
                }
            }
            case 1010 -> {
                int i = this.skillSlots[0].pendingAction;
                if (i >= 0 && i < this.members.length && !this.members[i].equals(Char.getInstance().name)) {
                    this.tooltip = DialogOptionsRenderer.createQuestChooseMenu(this, x + 25, y,
                            new TileData(i, new short[] {2010, 2011}, new String[] {Caption.paySalary, Caption.sendGuildMail}));
                }
            }
            case 1012 -> {
                int i = this.skillSlots[2].pendingAction;
                ClanSkill[] templates = DataCenter.getInstance().clanSkillTemplates;
                if (i >= 0 && i < templates.length) {
                    ClanSkill skill = templates[i];
                    String text = skill.name + "\n" + Caption.guildLevelLabel + skill.requiredLevel + "\n"
                            + Utlis.numberFormat(skill.cost) + " " + Caption.budgetSilver;
                    this.tooltip = new GuildSkillWindow(20, 40, this.width - 40, this, text, !this.unlocked[i]);
                }
            }
            default -> {
            }
        }
    }

    /** The member menu's choice (its TileData's kind is the member's row). */
    @Override
    public final void onEvent(int id, Object data, InputEvent source) {
        if (id == 2010) {
            this.resources.showPanel(new SalaryDialog(this.resources, this.members[((TileData) data).kind]));
        } else if (id == 2011) {
            GameScreen.getInstance().openMail(this.members[((TileData) data).kind]);
        }
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();
        if (this.skillSlots != null) {
            for (int i = 0; i < this.skillSlots.length; i++) {
                this.skillSlots[i].clampScroll();
            }
        }
    }

    @Override
    public final void render(Graphics2 g) {
        this.drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height, this.inClan ? "" : Caption.guildTitle, (byte) 2, this.isSelectedFlag);
        this.drawTabs(g);
        int top = this.getHeaderHeight();
        if (!this.inClan) {
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.noGuildLabel, this.width / 2, top + 30, 2, -1, -16777216);
            return;
        }
        switch (this.mode) {
            case 1 -> {
                String[] rows = {Caption.guildNameLabel + this.name + " [" + this.shortName + "]", Caption.guildLeader + ": " + this.leaderName,
                        Caption.guildLevelLabel + this.level, Caption.guildFundsLabel + Utlis.numberFormat(this.funds) + Caption.silverSuffix,
                        Caption.guildCreationDateLabel + this.created, Caption.memberCountLabel + this.members.length,
                        Caption.guildAnnouncement + ":"};
                for (int i = 0; i < rows.length; i++) {
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, rows[i], 12, top + 8 + i * 14, 0, -1, -16777216);
                }
                for (int i = 0; i < this.announcementLines.length && i < 3; i++) {
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, this.announcementLines[i], 20, top + 8 + (rows.length + i) * 14, 0, -2560, -16777216);
                }
            }
            case 2 -> this.drawRows(g, this.skillSlots[0], this.members, true);
            case 4 -> this.drawRows(g, this.skillSlots[1], this.log, false);
            case 5 -> {
                ClanSkill[] templates = DataCenter.getInstance().clanSkillTemplates;
                String[] rows = new String[templates.length];
                for (int i = 0; i < rows.length; i++) {
                    rows[i] = templates[i].name + " - " + (this.unlocked[i] ? Caption.unlocked : Caption.guildLevelLabel + templates[i].requiredLevel);
                }
                this.drawRows(g, this.skillSlots[2], rows, false);
            }
            default -> {
            }
        }
    }

    private void drawRows(Graphics2 g, PagedView view, String[] rows, boolean withRoles) {
        this.paintItem(g, view);
        for (int i = 0; i < rows.length; i++) {
            if (!view.isRowVisible(i)) {
                continue;
            }
            int y = i * view.itemsPerPage;
            if (i == view.pendingAction) {
                g.setColor(13136426);
                g.fillRect(0, y, view.width, view.itemsPerPage);
            }
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, rows[i], 6, y + view.itemsPerPage / 2, 0, -3604601, -16777216);
            if (withRoles) {
                String role = this.roles[i] == 5 ? Caption.guildLeader : this.roles[i] == 4 ? Caption.guildDeputy
                        : this.roles[i] == 3 ? Caption.guildElder : "";
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, role, view.width - 6, y + view.itemsPerPage / 2, 1, -3604601, -16777216);
            }
        }
        this.renderItem(g);
        view.setScrollState(g, -15, -10);
    }
}
