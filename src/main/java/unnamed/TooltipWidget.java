/*
 * Plays a data-driven effect as a timeline of frame ticks. Each tick advances frameIndex, and
 * every slot of the EffectTimeline whose layer equals that index spawns an AnimatedSprite, offset
 * from the centre and mirrored when facingRight. update drives a fixed effect, followTarget pins
 * it to a moving MapEntity and queues its sprites on the GameScreen, and updateIdle hands freshly
 * spawned sprites straight to the screen. All three share frameIndex, capacity and remainingLoops,
 * and a finished pass counts down the loops until isFinished reports true.
 */
package unnamed;

import app.assets.Char;
import app.assets.CharacterData;
import app.assets.DataCenter;
import app.assets.EffectTimeline;
import app.assets.OutfitSlot;
import app.assets.SkillVisuals;
import app.assets.Utlis;

import java.util.Vector;

public class TooltipWidget
        extends MapEntity {
    public int frameCount;
    public boolean facingRight;
    private int idleTicks;
    public int layer;
    public int renderOrder;
    /**
     * Absolute deadline compared against Utlis.time(); zero disables it, and once passed every
     * update variant forces remainingLoops to 0 and returns early.
     */
    public long cooldownEnd;
    public short templateId;
    private SkillVisuals.AttachmentRule owner = SkillVisuals.ScreenRegistry;
    /**
     * -1 loops forever, because frameIndex then wraps to 0 before reaching capacity; a positive
     * value drops by one per completed pass; 0 means finished.
     */
    public byte remainingLoops = -1;
    /**
     * Starts at -1 so the first pre-increment lands on 0 and matches slots whose layer is 0.
     */
    public byte frameIndex = -1;
    private Vector particles = new Vector();
    /**
     * Ticks in one pass, grown lazily during each slot scan, so it stays 0 until the first tick
     * has run.
     */
    private int capacity = 0;
    public float alpha = 1.0F;
    public float scale = 1.0F;

    public TooltipWidget(int templateId, int x, int y,
                         SkillVisuals.AttachmentRule owner) {
        this(templateId, x, y);
        this.owner = owner;
    }

    /**
     * Clearing particles drops any sprites in flight, and -1 makes the next tick restart the
     * timeline at frame 0.
     */
    public final void reset() {
        frameIndex = -1;
        particles.clear();
    }

    public final void update() {
        AnimatedSprite sprite;
        if (cooldownEnd > 0L &&
                Utlis
                        .time() >= cooldownEnd) {
            remainingLoops = 0;
            return;
        }

        byte b = ++frameIndex;
        // Only endless effects wrap here; counted ones run past capacity and are closed by the
        // end-of-pass check below.
        if (capacity > 0 && remainingLoops == -1 &&
                b >= capacity) {
            frameIndex = 0;
        }

        EffectTimeline template = getTemplate();
        for (int i = 0; i < template.slots.length; i++) {
            OutfitSlot outfitSlot = template.slots[i];
            // A slot's stride selects its sprite animation, and its frame count decides how long
            // the pass must last.
            CharacterData[] frames = ((DataCenter.getInstance().spriteAnimationTemplates != null && outfitSlot.stride < DataCenter.getInstance().spriteAnimationTemplates.length) ?
                    DataCenter.getInstance().spriteAnimationTemplates[outfitSlot.stride] : null).entries;

            // Capacity is the slot index plus its frame count, so slots of 8 and 10 frames give
            // max(0+8, 1+10) = 11 ticks.
            if (frames.length + i > capacity) {
                capacity = frames.length + i;
            }

            AnimatedSprite animation;
            if (frameIndex == outfitSlot.layer) {
                if (facingRight) {
                    animation = new AnimatedSprite(outfitSlot.stride, (cx - outfitSlot.slot), (cy + outfitSlot.extension));
                } else {
                    animation = new AnimatedSprite(outfitSlot.stride, (cx + outfitSlot.slot), (cy + outfitSlot.extension));
                }

                addToPool(animation);
            }
        }

        // Walking backwards lets finished sprites be removed without skipping the element that
        // slides into their place.
        for (int j = particles.size() - 1; j >= 0; j--) {
            sprite = (AnimatedSprite) particles.elementAt(j);
            sprite.advance();
            if (sprite.isFinished()) {
                particles.removeElementAt(j);
            }
        }

        // Resetting to -1 rather than 0 means the next pre-increment starts the new pass at frame
        // 0.
        if (frameIndex >= capacity) {
            frameIndex = -1;
            if (remainingLoops > 0) {
                remainingLoops--;
            }

        }
    }

    private void addToPool(AnimatedSprite animation) {
        animation.getItemType = owner;
        animation.flipped = facingRight;
        particles.addElement(animation);
    }

    public final void followTarget(MapEntity e) {
        AnimatedSprite sprite;
        boolean visible = (alpha > 0.0F);
        // An effect that is fully transparent both spawns nothing and is never queued; 96 is the
        // margin passed to the viewport check.
        boolean near = visible && e.isNearViewport(96);
        // With effects hidden (option 11), only the effects on the player and the player's disciple are queued
        boolean filtered = Environment2.getInstance().isFlagSet(11);

        int cx = e.cx;
        int cy = e.cy;
        // Characters are followed at their mounted visual position instead of their plain centre.
        boolean isChar = e instanceof Char;
        if (isChar) {
            Char c = (Char) e;
            cx = (short) c.mountedVisualX();
            cy = (short) c.mountedVisualY();
        }

        // Templates 112 and 113 float 14 pixels above the entity's height, and a further 10 when
        // selectDanhHieu is 0 or more.
        if (templateId == 112 || templateId == 113) {
            cy = (short) (cy - (e.height + 14));
            if (e instanceof Char &&
                    ((Char) e).selectDanhHieu >= 0)
                cy = (short) (cy - 10);
        }

        if (templateId == 109) {
            cy = (short) (cy - e.height);
        }

        if (templateId == 170) {
            if (isChar) {
                cy = (short) (cy - 17);
            } else {
                cy = (short) (cy - e.height / 2);
            }
        }

        // Template 98 in status 2 is nudged by direction, e.g. dir 2 moves it 12 pixels right.
        if (templateId == 98 && e.status == 2) {
            switch (e.dir) {
                case 0:
                    cy = (short) (cy + 4);
                    break;

                case 1:
                    cy = (short) (cy - 12);
                    break;

                case 2:
                    cx = (short) (cx + 12);
                    break;

                case 3:
                    cx = (short) (cx - 12);
                    break;
            }

        }

        // The offset is taken before this.cx and this.cy are overwritten, so sprites already in
        // flight can be dragged along with the target.
        int deltaX = cx - this.cx;
        int deltaY = cy - this.cy;

        // Templates listed in isSpecialTemplate keep their own facing instead of copying the
        // target's.
        if (!isSpecialTemplate()) {
            this.facingRight = e.isFacingRight();
        }

        this.cx = (short) cx;
        this.cy = (short) cy;

        byte b = ++frameIndex;
        if (capacity > 0 && remainingLoops == -1 &&
                b >= capacity) {
            frameIndex = 0;
        }

        for (int i = particles.size() - 1; i >= 0; i--) {
            sprite = (AnimatedSprite) particles.elementAt(i);
            sprite.cx += deltaX;
            sprite.cy += deltaY;
            sprite.advance();
            if (sprite.isFinished()) {
                particles.removeElementAt(i);
            }
        }

        EffectTimeline template = getTemplate();
        for (int j = 0; j < template.slots.length; j++) {
            OutfitSlot outfitSlot = template.slots[j];
            CharacterData[] frames = ((DataCenter.getInstance().spriteAnimationTemplates != null && outfitSlot.stride < DataCenter.getInstance().spriteAnimationTemplates.length) ?
                    DataCenter.getInstance().spriteAnimationTemplates[outfitSlot.stride] : null).entries;

            if (frames.length + j > capacity) {
                capacity = frames.length + j;
            }

            // Only the visible branch spawns sprites; the timeline still advances while alpha is
            // zero.
            if (visible && frameIndex == outfitSlot.layer) {
                if (facingRight) {
                    sprite = new AnimatedSprite(outfitSlot.stride, (this.cx - outfitSlot.slot), (this.cy + outfitSlot.extension));
                } else {
                    sprite = new AnimatedSprite(outfitSlot.stride, (this.cx + outfitSlot.slot), (this.cy + outfitSlot.extension));
                }

                sprite.opacity = this.alpha;
                sprite.scale = this.scale;
                sprite.getItemType = this.owner;
                sprite.flipped = this.facingRight;

                // Variants above 2 map to a facing of variant minus 2, so variant 4 gives facing
                // 2; lower variants leave the sprite's default facing.
                int index = template.variant;
                if (index > 2) {
                    index -= 2;
                    sprite.facing = (byte) index;
                }
                particles.addElement(sprite);
            }
        }

        GameScreen screen = GameScreen.getInstance();
        byte baseVariant = template.variant;
        int facing;
        if (baseVariant > 2) {
            facing = baseVariant - 2;
        } else {
            facing = 0;
        }
        // The player and their linkedClone are still queued when option 11 filters everyone else's
        // effects.
        boolean ownEffect = e == Char.getInstance() || e == Char.getInstance().linkedClone;
        for (int k = particles.size() - 1; k >= 0; k--) {
            sprite = (AnimatedSprite) particles.elementAt(k);
            if (facing > 0) {
                sprite.facing = (byte) facing;
            }
            boolean sameGroup = ownEffect;
            // Sprites are queued for drawing only when the target is near the viewport and not
            // invincible; they still advance either way.
            if (near && !e.isInvincible() && (!filtered || sameGroup)) {
                screen.queueSprite(sprite);
            }
        }

        if (frameIndex >= capacity) {
            frameIndex = -1;
            if (remainingLoops > 0) {
                remainingLoops--;
            }
        }
    }

    private boolean isSpecialTemplate() {
        return (templateId == 72 || templateId == 112
                || templateId == 113 || templateId == 182
                || templateId == 133 || templateId == 134);
    }

    public final boolean isFinished() {
        return (remainingLoops == 0);
    }

    /**
     * Draws with an extra offset, unlike render, which passes zero.
     */
    public final void renderAt(Graphics2 g, int x, int y) {
        if (!isFinished()) {

            for (int j = 0; j < particles.size(); j++) {
                ((AnimatedSprite) particles.elementAt(j)).drawAt(g, x, y);
            }
        }
    }

    /**
     * loops is cast to a byte, so -1 gives an endless effect and 0 starts out finished.
     */
    public TooltipWidget(int templateId, int x, int y, int loops) {
        init(templateId, x, y, loops);
    }

    private void init(int templateId, int x, int y, int loops) {
        this.remainingLoops = (byte) loops;
        this.templateId = (short) templateId;
        setXY(x, y);
    }

    /**
     * Defaults to a single pass.
     */
    public TooltipWidget(int templateId, int x, int y) {
        init(templateId, x, y, 1);
    }

    private EffectTimeline getTemplate() {
        // templateId is used directly as the array index into the loaded timelines.
        return DataCenter.getInstance().effectTimelineTemplates[templateId];
    }

    /**
     * Bounds are measured from the centre, so cy 100 with height 20 gives a bottom of 110.
     */
    @Override
    public int getBottom() {
        return cy + (height / 2);
    }

    @Override
    public int getLeft() {
        return cx - (width / 2);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getRenderLayer() {
        return 2;
    }

    @Override
    public int getRight() {
        return cx + (width / 2);
    }

    @Override
    public String getSubType() {
        return null;
    }

    @Override
    public int getTop() {
        return cy - (height / 2);
    }

    @Override
    public String getType() {
        return null;
    }

    /**
     * Unlike update, this wraps frameIndex to 0 on every pass and counts loops down at the wrap,
     * not after an overrun.
     */
    public final void updateIdle() {
        if (cooldownEnd > 0L && Utlis.time() >= cooldownEnd) {
            remainingLoops = 0;

            return;
        }
        // Templates 273 to 275 may start a random pause, checked only on every twentieth game tick
        // while no pause is running.
        if (templateId >= 273 && templateId <= 275 &&
                DataCenter.getInstance().gameTick % 20 == 0 && idleTicks == 0 &&
                Utlis.nextBoolean()) {
            idleTicks = Utlis.nextInt(10, 100);
        }

        // During a pause neither the timeline nor the loop count advances, and render draws
        // nothing.
        if (idleTicks > 0) {
            idleTicks--;

            return;
        }

        byte b = ++frameIndex;
        if (capacity > 0 &&
                b >= capacity) {
            frameIndex = 0;

            if (remainingLoops > 0) remainingLoops--;
        }


        EffectTimeline template = getTemplate();

        for (int i = 0; i < template.slots.length; i++) {
            OutfitSlot outfitSlot = template.slots[i];
            CharacterData[] frames = ((DataCenter.getInstance().spriteAnimationTemplates != null && outfitSlot.stride < DataCenter.getInstance().spriteAnimationTemplates.length) ?
                    DataCenter.getInstance().spriteAnimationTemplates[outfitSlot.stride] : null).entries;

            if (frames.length + i > capacity) {
                capacity = frames.length + i;
            }

            if (frameIndex == outfitSlot.layer) {
                AnimatedSprite animation;
                if (facingRight) {
                    animation = new AnimatedSprite(outfitSlot.stride, (cx - outfitSlot.slot), (cy + outfitSlot.extension));
                } else {
                    animation = new AnimatedSprite(outfitSlot.stride, (cx + outfitSlot.slot), (cy + outfitSlot.extension));
                }

                animation.getItemType = this.owner;
                animation.flipped = this.facingRight;

                int index = template.variant;
                if (index > 2) {
                    index -= 2;
                    animation.facing = (byte) index;
                }
                particles.addElement(animation);
            }
        }

        // Newly spawned sprites go to the screen only while loops remain; clearing afterwards
        // means each sprite is handed over once and never advanced here.
        if (remainingLoops != 0) {
            GameScreen.getInstance().pendingSprites.addAll(particles);
        }

        particles.clear();
    }

    @Override
    public void render(Graphics2 g) {
        if (isFinished() || idleTicks > 0) {
            return;
        }
        for (int i = 0; i < particles.size(); i++) {
            ((AnimatedSprite) particles.elementAt(i)).drawAt(g, 0, 0);
        }
    }

    @Override
    public void renderShadow(Graphics2 g) {
    }
}
