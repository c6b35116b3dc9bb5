package unnamed;

/**
 * The clan's own panel: its funds and level, and on its clan skill page (mode 5) the list of
 * clan skills (skillSlots[2], its selected row the skill's template index), whose unlock popup
 * (GuildSkillWindow) hands the confirmed unlock back as 2003. The panel itself is not written yet.
 */
public abstract class GuildPanel extends BaseTabPanel {
    public int mode;
    public int funds;
    public int level;
    public PagedView[] skillSlots;

    public GuildPanel(Screen2 screen) {
        super(screen);
    }
}
