package unnamed;

import app.assets.DataCenter;

/**
 * A clan skill: in DataCenter.clanSkillTemplates the skill itself (name, top level, cost and clan
 * level to learn it), on a character the level it has reached (Char.clanSkills).
 */
public class ClanSkill {
    public short id;
    public short level;
    /** The skill code whose options describe its effect. */
    public short skillIdCode;
    public String name = "";
    public short maxLevel;
    public int cost;
    public short requiredLevel;

    public final ClanSkill getTemplate() {
        ClanSkill[] templates = DataCenter.getInstance().clanSkillTemplates;
        return templates != null && this.id >= 0 && this.id < templates.length && templates[this.id] != null ? templates[this.id] : this;
    }
}
