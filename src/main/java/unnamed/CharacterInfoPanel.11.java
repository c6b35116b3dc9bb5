package unnamed;

import com.listener.IKeyboard;

import app.assets.Char;
import app.assets.Utlis;
import java.util.Arrays;
import java.util.Vector;

// One part of a larger class.
// Members this part uses that are declared elsewhere:
//   public final boolean isMine()
//   by name only: cachedImageSet, entries, StartupLoader, isDetained, keyHandlers
public class CharacterInfoPanel extends BasePanel implements IKeyboard {

    public int currentLevel;
    public int baseCost;
    public int type;
    public int[] skillSetCache = new int[20];
    public short bonusPoints;
    public short remainingPoints;
    public short maxLevel;
    public short minLevel;
    boolean initialized;
    public int[] rankSlots = new int[20];
    int bufferIndex;
    private Vector entryVector;

    public Char character2;

    public int[] attackStats = new int[20];
    public int[] badgeSlots = new int[20];
    public int arcAngle;

    public final void showCharacterInfo(DiscipleChar character) {
        if (!isMine()) {
            return;
        }
        // A different clone is shown: clear the state kept for the previous one.
        if (this.cachedImageSet != null && this.cachedImageSet.cloneId >= 0 &&
                this.cachedImageSet.cloneId != character.cloneId) {
            initialized = false;
            bufferIndex = 0;
            SceneRenderer2 = 0;
            maxLevel = 0;
            minLevel = 0;
            remainingPoints = 0;
            bonusPoints = 0;
            Arrays.fill(rankSlots, 0);
            Arrays.fill(skillSetCache, 0);
            // Counters and slot texts are reset only in status 1, the only state in which they are
            // refilled below.
            if (Session.status == 1) {
                Arrays.fill(attackStats, 0);
                Arrays.fill(badgeSlots, 0);
                centerX = 0;
                arcAngle = 0;
                type = 0;
                currentLevel = 0;
                totalPoints = 0;
                isLocked = 0;
                baseCost = 0;
                for (CharSlot ii : keyHandlers) {
                    ii.setText("0");
                    ii.value = 0;
                }
            }
        }
        // Stored only after the comparison above, which needs the previous clone's id.
        this.cachedImageSet = character;
        Skill[] cloneSkillList = character.cloneSkillList;
        // A null skill list becomes an empty array, so both fields always receive a non-null
        // array.
        if (cloneSkillList == null) {
            cloneSkillList = new Skill[0];
        }
        isDetained = cloneSkillList;
        // Outside status 1, only the clone and its skills are recorded, with no layout refresh or
        // packet.
        if (Session.status != 1) {
            return;
        }
        this.character2 = character;
        StartupLoader = cloneSkillList;
        if (character.clanSkills != null) {
            entries();
        }
        refreshLayout();
        // A clone change clears initialized, so switching clones sends the packet again; failures
        // are only logged, so the method still completes.
        if (!initialized) {
            try {
                sendCloneSetPacket();
            } catch (Exception e) {
                Utlis.println(e);
            }
        }

    }
}
