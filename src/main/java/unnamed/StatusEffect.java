package unnamed;

import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Utlis;

import java.util.Vector;

/**
 * An effect (buff, poison, stun...) on a character or monster: which effect, its strength, when it
 * started and how long it lasts in milliseconds (0 for no end). The same class holds the effect
 * templates of DataCenter.effectTemplates, whose name, text ("#" stands for the value), icon and
 * animation describe each effect id.
 */
public class StatusEffect {
    public short effectId;
    public int value;
    public long startTime;
    public int duration;
    public MapEntity owner;
    /** Further effects shown together with this one in its tooltip. */
    public Vector entries = new Vector();
    public String caption = "";
    public String text = "";
    public short iconId = -1;
    public short animationId = -1;
    private TooltipWidget animation;

    public StatusEffect() {
    }

    public StatusEffect(int effectId, int value, long startTime, int duration, MapEntity owner) {
        this.effectId = (short) effectId;
        this.value = value;
        this.startTime = startTime;
        this.duration = duration;
        this.owner = owner;
    }

    /** One effect as sent: short id, int value, long start time, int duration. */
    public static StatusEffect read(GamePacket packet, MapEntity owner) {
        return new StatusEffect(packet.readShort(), packet.readInt(), packet.readLong(), packet.readInt(), owner);
    }

    /** The template of this effect id (itself when there is none). */
    public final StatusEffect getDetail() {
        StatusEffect[] templates = DataCenter.getInstance().effectTemplates;
        if (templates != null && this.effectId >= 0 && this.effectId < templates.length && templates[this.effectId] != null) {
            return templates[this.effectId];
        }
        return this;
    }

    public final String describe() {
        String format = this.getDetail().text;
        return format == null ? "" : Utlis.replaceAll(format, Utlis.numberFormat(this.value));
    }

    public final boolean isExpired(long now) {
        return this.duration > 0 && now - this.startTime >= this.duration;
    }

    /** Shown as an icon above its owner while it lasts. */
    public final boolean isVisible() {
        return this.getDetail().iconId >= 0 && !this.isExpired(Utlis.time());
    }

    public final void drawAt(Graphics2 g, int x, int y) {
        ImageDrawer.drawIcon(g, this.getDetail().iconId, 0, x, y, 3);
    }

    /** X of the index-th of count icons in a row centred on centerX, 16 apart. */
    public static int computeOffset(int centerX, int count, int index) {
        return centerX - (count - 1) * 8 + index * 16;
    }

    /** Once per tick: keeps the effect's animation playing on its owner. */
    public final void draw(MapEntity target) {
        short id = this.getDetail().animationId;
        if (id < 0) {
            return;
        }
        if (this.animation == null) {
            this.animation = new TooltipWidget(id, target.cx, target.cy, -1);
        }
        this.animation.followTarget(target);
    }
}
