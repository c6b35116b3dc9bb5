/*
 * Plays a short animation from a shared template table, chosen by spriteId, and draws the current
 * frame as one icon. advance() steps the frame and a small timer, wrapping the frame at the
 * template's entry count and using up one loop on each wrap. Once loopCount reaches zero the
 * sprite counts as finished and drawAt stops drawing it. drawAt briefly changes the graphics
 * alpha, colour, scale and rotation flag, draws the icon, and stores the returned size for the
 * bounds methods, restoring the graphics state in a finally block.
 */
package unnamed;

import app.assets.Char;
import app.assets.CharacterData;
import app.assets.DataCenter;
import app.assets.Frame;
import app.assets.SkillVisuals;
import app.assets.Utlis;

public class AnimatedSprite extends MapEntity {

    public short spriteId;
    public static int constitutionScore = 30;
    public SkillVisuals.AttachmentRule getItemType;
    /**
     * Index into the template's entries; it starts at -1 so nothing is drawn until the first
     * advance moves it to 0.
     */
    private byte frame;
    /**
     * Cycles 30, 60, 0 under advance and is passed as the angle argument when the frame's
     * characterId is 5672.
     */
    private byte timer;
    public static int MAX_FRAMES = 8;
    /**
     * Passes left through the template; a negative value is never decremented, so such a sprite
     * never finishes.
     */
    private byte loopCount;
    public byte facing;
    public boolean flipped;
    public float scale;
    public float opacity;

    public AnimatedSprite(int id, int x, int y) {
        this.frame = -1;
        this.timer = 0;
        this.getItemType = SkillVisuals.ScreenRegistry;
        this.scale = 1.0f;
        this.opacity = 1.0f;
        this.loopCount = 1;
        this.spriteId = (short)id;
        this.setXY(x, y);
    }

    public AnimatedSprite(int id, int x, int y, int loopCount) {
        this(id, x, y);
        // Values outside the byte range wrap on this cast.
        this.loopCount = (byte)loopCount;
    }

    /**
     * Returns null when the shared table is not loaded or spriteId lies past its end; drawAt then
     * draws nothing and getRenderLayer falls back to 0.
     */
    public final Frame getTemplate() {
        if (DataCenter.getInstance().spriteAnimationTemplates != null && this.spriteId < DataCenter.getInstance().spriteAnimationTemplates.length) {
            return DataCenter.getInstance().spriteAnimationTemplates[this.spriteId];
        }
        return null;
    }

    public boolean isFinished() {
        return this.loopCount == 0;
    }

    /**
     * Worked case: a 4-entry template with loopCount 1 shows frames 0 to 3, then the fifth call
     * wraps frame to 0 and drops loopCount to 0, so isFinished turns true. With no template the
     * frame keeps counting without wrapping.
     */
    public void advance() {
        this.timer += 30;
        if (this.timer >= 90) {
            this.timer = 0;
        }
        ++this.frame;
        final Frame template = this.getTemplate();
        if (template != null && this.frame >= template.entries.length) {
            this.frame = 0;
            if (this.loopCount > 0) {
                this.loopCount--;
            }
        }
    }

    public final void drawAt(final Graphics2 g, final int screenX, final int screenY) {
        try {
            // Drawn only while option 11 is off and the player is alive, or when this is the selected sprite
            if ((Environment2.getInstance().isFlagSet(11) || Char.getInstance().hp <= 0) && this.spriteId != Char.getInstance().label.spriteId) {
                return;
            }
            boolean swapped = false;
            final Frame template = this.getTemplate();
            if (this.isFinished() || template == null) {
                return;
            }
            if (this.frame < 0 || this.frame >= template.entries.length) {
                return;
            }
            final CharacterData frameChar = template.entries[this.frame];
            // Any positive facing causes a flush after drawing, but only values 1 to 5 set a
            // colour first.
            boolean isEquip = this.facing > 0;
            final boolean isTreasure = frameChar.characterId == 5672;
            float prevOpacity = g.alpha;
            try {
                // Multiplies into the inherited alpha, so opacity 0.5 under an alpha of 0.8 draws
                // at 0.4.
                g.alpha = this.opacity * prevOpacity;
                if (isEquip) {
                    switch (this.facing) {
                        case 1: {
                            g.setColor(-2303742);
                            break;
                        }
                        case 2: {
                            g.setColor(-16663468);
                            break;
                        }
                        case 3: {
                            g.setColor(-16744706);
                            break;
                        }
                        case 4: {
                            g.setColor(-2031616);
                            break;
                        }
                        case 5: {
                            g.setColor(-9942667);
                            break;
                        }
                    }
                }
                if (this.scale != 1.0f) {
                    // The pivot is the sprite centre in zoomed screen space, and popScale runs
                    // later only if this reports a push.
                    swapped = g.pushScale((float)(this.cx + g.translateX) * DataCenter.getInstance().zoomLevel, (float)(this.cy + g.translateY) * DataCenter.getInstance().zoomLevel, this.scale);
                }
                short[] result1;
                if (isTreasure) {
                    g.rotateByAngle = true;
                    int image = this.getItemType.resolve(frameChar.characterId);
                    result1 = ImageDrawer.drawIcon(g, image, this.timer, frameChar.renderIndex + (screenX + this.cx), screenY + this.cy + frameChar.mode, 3);
                }
                else {
                    // Flipping mirrors the horizontal offset by subtracting renderIndex and uses
                    // the alternate angle lookup; the vertical offset from mode is the same on
                    // every path.
                    if (this.flipped) {
                        int image = this.getItemType.resolve(frameChar.characterId);
                        result1 = ImageDrawer.drawIcon(g, image, Utlis.getRotationAngleAlt(frameChar.slot), screenX + this.cx - frameChar.renderIndex, screenY + this.cy + frameChar.mode, 3);
                    }
                    else {
                        int image = this.getItemType.resolve(frameChar.characterId);
                        result1 = ImageDrawer.drawIcon(g, image, Utlis.getRotationAngle(frameChar.slot), frameChar.renderIndex + (screenX + this.cx), screenY + this.cy + frameChar.mode, 3);
                    }
                }
                // The bounds methods use these sizes; if drawing throws, they keep their previous
                // values.
                this.width = result1[0];
                this.height = result1[1];
            }
            finally {
                g.alpha = prevOpacity;
                if (isTreasure) {
                    g.rotateByAngle = false;
                }
                if (swapped) {
                    g.popScale();
                }
                if (isEquip) {
                    g.flush();
                }
            }
        }
        catch (Exception ex) {
            // Failures are only logged and the sprite is left as it was.
            Utlis.println(ex);
        }
    }

    @Override
    public int getTop() {
        // Integer halving: height 15 at cy 100 gives top 93 and bottom 107, a 14-pixel span.
        return this.cy - this.height / 2;
    }

    @Override
    public int getBottom() {
        return this.cy + this.height / 2;
    }

    @Override
    public int getLeft() {
        return this.cx - this.width / 2;
    }

    @Override
    public int getRight() {
        return this.cx + this.width / 2;
    }

    /**
     * Name, type and subtype are all null for this entity.
     */
    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public String getSubType() {
        return null;
    }

    @Override
    public void render(final Graphics2 g) {
        // Passes zero offsets, so the draw position comes from cx and cy plus the frame offsets
        // alone.
        this.drawAt(g, 0, 0);
    }

    @Override
    public int getRenderLayer() {
        // The layer comes from the template's tag, or 0 when no template resolves.
        final Frame template = this.getTemplate();
        if (template != null) {
            return template.tag;
        }
        return 0;
    }

    /**
     * No shadow is drawn.
     */
    @Override
    public void renderShadow(final Graphics2 g) {
    }
}
