package unnamed;

import com.weltarex.model.Caption;
import app.assets.Char;
import app.assets.TextRenderer;
import java.util.Vector;

public class Accumulator extends MapEntity {

    public byte baseRating;
    public byte flags;
    private int carryRemainder;
    public short baseX;
    public Vector items = new Vector<>();
    /**
     * Scratch list refilled on each render; its contents mean nothing between calls.
     */
    private final Vector pending = new Vector<>(0);

    /**
     * Draws the captions and health bar above this entity, then its visible
     * attached entities, the hero's label when this entity is the hero's target
     * and the balance overlay. Nothing is drawn while the entity is hidden or
     * its status is 4 or 6.
     *
     * @param g the Graphics2 context used for drawing
     */
    @Override
    public void renderShadow(final Graphics2 g) {
        if (!this.isHidden) {
            final short v1 = this.height;
            // Rating 8 measures captions from the template's tag instead of this entity's own
            // height, so every Y offset below shifts with it.
            final short yShadow = (this.baseRating == 8)
                    ? this.pickMobTemplate().tag
                    : v1;
            final byte b = this.status;
            // Statuses 4 and 6 skip all overlays, including attachments and the target label.
            if (b != 4 && b != 6) {
                final byte kind = this.pickMobTemplate().extraScore;
                int captionHeight = 25;
                int barY = 35;
                // Positive ratings without a dedicated branch break out of this block, which skips
                // the small health bar at the end of the final else.
                captions:
                {
                    // Kind 9 shows only the template's name, with no bar, and keeps the default
                    // caption height of 25.
                    if (kind == 9) {
                        final int textY = this.cy - yShadow - 10;
                        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                this.pickMobTemplate().flags,
                                this.cx,
                                textY,
                                2,
                                0xFFFFFFFF,
                                0xFF000000);
                    } else if (this.pickMobTemplate().extraScore == 10) {
                        if (Game.getHero().target != null
                                && Game.getHero().target.equals(this)) {
                            final int textY = this.cy - yShadow - 8;
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    this.pickMobTemplate().flags,
                                    this.cx,
                                    textY,
                                    2,
                                    0xFF01FEE9,
                                    0xFF000000);
                            captionHeight = 23;
                        } else {
                            // Kind 10 draws its name only while it is the hero's target. Otherwise
                            // the smaller height of 15 applies and nothing is drawn.
                            captionHeight = 15;
                        }
                    } else {
                        final byte rating = this.baseRating;
                        if (rating == 1) {
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    Caption.elite, this.cx, this.cy - yShadow - 18,
                                    2, 0xFF0088FF, 0xFF000000);
                            g.setColor(0xFF000000);
                            // The black frame starts one pixel outside the red fill on every side.
                            // Here the frame is 46x6 and the fill is at most 44x4, at cx-22.
                            g.fillRect(this.cx - 23, this.cy - yShadow - 9, 46, 6);
                            g.setColor(0xFFFF0000);
                            g.fillRect(this.cx - 22, this.cy - yShadow - 8,
                                    scaleByCount(44), 4);
                            captionHeight = 35;
                        } else if (rating == 2) {
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    Caption.boss, this.cx, this.cy - yShadow - 18,
                                    2, 0xFFCC00FF, 0xFF000000);
                            g.setColor(0xFF000000);
                            g.fillRect(this.cx - 27, this.cy - yShadow - 10, 54, 7);
                            g.setColor(0xFFFF0000);
                            g.fillRect(this.cx - 26, this.cy - yShadow - 9,
                                    scaleByCount(52), 5);
                            captionHeight = 35;
                        } else if (rating == 8) {
                            final int textY = this.cy - yShadow - 18;
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    this.pickMobTemplate().flags, this.cx, textY,
                                    2, 0xFFB1FA02, 0xFF000000);
                            g.setColor(0xFF000000);
                            g.fillRect(this.cx - 27, this.cy - yShadow - 10, 54, 7);
                            g.setColor(0xFFFF0000);
                            g.fillRect(this.cx - 26, this.cy - yShadow - 9,
                                    scaleByCount(52), 5);
                            captionHeight = 35;
                        } else if (rating == 7) {
                            final int textY = this.cy - yShadow - 19;
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                                    this.pickMobTemplate().carryRemainder, this.cx,
                                    textY,
                                    2, 0xFFB1FA02, 0xFF000000);
                            g.setColor(0xFF000000);
                            g.fillRect(this.cx - 23, this.cy - yShadow - 12, 46, 6);
                            g.setColor(0xFFFF0000);
                            g.fillRect(this.cx - 22, this.cy - yShadow - 11,
                                    scaleByCount(44), 4);
                            captionHeight = 35;
                        } else {
                            // Ratings 3 and 9 draw two text lines, and rating 0 or below draws no
                            // text. Both then fall through to the small bar, using a caption
                            // height of 40 or 25.
                            if (rating != 3 && rating != 9) {
                                if (rating > 0) {
                                    g.setColor(0xFF000000);
                                    g.fillRect(this.cx - 23, this.cy - yShadow - 9, 46, 6);
                                    g.setColor(0xFFFF0000);
                                    g.fillRect(this.cx - 22, this.cy - yShadow - 8,
                                            scaleByCount(44), 4);
                                    captionHeight = 20;
                                    break captions;
                                }
                                captionHeight = 25;
                            } else {
                                final int titleY = this.cy - yShadow - 25;
                                TextRenderer.drawTextWithOutline(
                                        TextRenderer.regularRenderer, g,
                                        this.pickMobTemplate().carryRemainder, this.cx,
                                        titleY, 2,
                                        0xFF00FD0C, 0xFF000000);
                                final int nameY = this.cy - yShadow - 15;
                                TextRenderer.drawTextWithOutline(
                                        TextRenderer.regularRenderer, g,
                                        this.pickMobTemplate().flags, this.cx, nameY,
                                        2, 0xFFFFFFFF,
                                        0xFF000000);
                                captionHeight = 40;
                            }
                            // small health bar
                            g.setColor(0xFF000000);
                            g.fillRect(this.cx - 15, this.cy - yShadow - 8, 30, 4);
                            g.setColor(0xFFFF0000);
                            g.fillRect(this.cx - 14, this.cy - yShadow - 7,
                                    scaleByCount(28), 2);
                        }
                    }
                }
                // Any non-empty display name also sets the hero's captionShown flag, whatever the
                // tag.
                if (this.displayName != null && this.displayName.length() > 0) {
                    Game.getHero().captionShown = true;
                    // Tags 293 and 294 prefix the template name. Tag 221 appends the leads-to
                    // suffix, and every other tag appends the escort suffix.
                    switch (this.tag) {
                        case 293:
                        case 294: {
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer,
                                    g, this.pickMobTemplate().flags + ' '
                                    + this.displayName, this.cx, this.cy - yShadow - 18,
                                    2, 0xFFFFF600, 0xFF000000);
                            break;
                        }
                        case 221: {
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer,
                                    g, this.displayName + Caption.leadsToSuffix, this.cx,
                                    this.cy - yShadow - 18,
                                    2, 0xFFFFF600, 0xFF000000);
                            break;
                        }
                        default: {
                            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer,
                                    g, this.displayName + Caption.escortSuffix, this.cx,
                                    this.cy - yShadow - 18,
                                    2, 0xFFFFF600, 0xFF000000);
                            break;
                        }
                    }
                } else {
                    // Only when no display name is drawn does the attachment row follow the
                    // caption height. A named entity keeps 35, which puts the row above the name
                    // line.
                    barY = captionHeight;
                }
                // The list is rebuilt on every call, so computeOffset spaces the attached entities
                // by the visible count only. For example, three items with one hidden are laid out
                // as two.
                this.pending.clear();
                for (int i = 0; i < this.items.size(); ++i) {
                    final Entity v2 = (Entity) this.items.elementAt(i);
                    if (v2.isVisible()) {
                        this.pending.add(v2);
                    }
                }
                if (this.pending.size() > 0) {
                    for (int i = 0; i < this.pending.size(); ++i) {
                        final Entity v2 = (Entity) this.pending.elementAt(i);
                        if (v2.isVisible()) {
                            final int ex = Entity.computeOffset(this.cx,
                                    this.pending.size(), i);
                            final int ey = this.cy - yShadow - barY - 5;
                            Char.getInstance();
                            v2.drawAt(g, ex, ey);
                        }
                    }
                    // The target label moves up one 16-pixel row only when at least one attached
                    // entity was drawn.
                    barY += 16;
                }
                if (Game.getHero().target != null
                        && Game.getHero().target.equals(this)) {
                    // The label sits barY pixels above the shadow line, then 6 lower, so it clears
                    // the captions and any attachment row.
                    final int labelY = this.cy - yShadow - barY;
                    Game.getHero().label.setXY(this.cx, labelY + 6);
                    Game.getHero().label.render(g);
                }
                // goldBalance is read once into a local before the null check and the draw.
                final GoldBalance balance = this.goldBalance;
                if (balance != null) {
                    balance.draw(g);
                }
            }
        }
    }

}
