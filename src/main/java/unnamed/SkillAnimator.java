/*
 * Plays a skill's frame-by-frame animation on a character and spawns its effect widgets and
 * projectiles into GameScreen. The constructor looks up the animation by skill code and picks the
 * frame row from whether the character has ground below it. When the character is the local
 * player, the constructor also sends a packet announcing the skill. Each call to tick advances one
 * frame, sets the character's displayed frame, and adds that frame's overlay and projectiles. Once
 * past the last frame, tick detaches itself from the character and applies the end-of-skill impact
 * effect and knockback.
 */
package unnamed;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.SkillVisuals;
import app.assets.TileCell;
import app.assets.TileMap;
import app.assets.Utlis;

public class SkillAnimator {
    /**
     * Set once any frame launches a projectile at the target; the end-of-animation impact widget
     * is then skipped.
     */
    private boolean animating;
    /**
     * Starts at -1 so the pre-increment in the first tick lands on frame 0.
     */
    private int frameIndex = -1;
    public SkillCaster owner;
    public final SkillVisuals.AttachmentRule helper;
    public TileMap animation;
    private Char character;
    public MapEntity target;
    /**
     * Row index into animation.tiles: 1 when findGroundBelow returns a cell, 0 when the character
     * has no ground below it.
     */
    public int grounded;

    public SkillAnimator(SkillCaster caster, int index, Char character, MapEntity target) {
        super();
        this.owner = caster;
        this.helper = SkillTable.findSkill(character, caster);
        // The map is keyed by Short, so the skill code is boxed as a Short; a miss leaves found
        // null.
        TileMap found = DataCenter.getInstance().skillAnimationsById
                .get(Short.valueOf(SkillEffects.getSkillCode(character, caster)));
        // skill 41 falls back to animation 22 when it has none of its own
        if (found == null && caster.skillIdCode == 41) {
            found = DataCenter.getInstance().skillAnimationsById.get(Short.valueOf((short)22));
        }

        this.animation = found;
        this.character = character;
        this.target = target;
        // Fixed at construction, so landing or leaving the ground mid-skill does not switch rows.
        this.grounded = character.findGroundBelow() != null ? 1 : 0;

        // The outer catch discards any failure silently, while errors inside the packet sending
        // are printed.
        try {
            // Packets go out only for the character that equals Char.getInstance() and also
            // reports isMe.
            if (character.equals(Char.getInstance())) {
                try {
                    if (character.isMe()) {
                        // The session position is updated before the skill packet is built.
                        character.updateSessionMove();
                        // A Char target gets opcode 20 with the skill code and an int id; any
                        // other target gets opcode 61 with a short id, and a missing target gets
                        // opcode 61 with only the skill code.
                        if (this.target != null && this.target instanceof Char) {
                            GamePacket charPacket = new GamePacket((byte)20);
                            charPacket.writeShort(caster.skillIdCode);
                            charPacket.writeInt(this.target.idEntity);
                            charPacket.send();
                        } else {
                            GamePacket skillPacket = new GamePacket((byte)61);
                            skillPacket.writeShort(caster.skillIdCode);
                            if (this.target != null) {
                                skillPacket.writeShort(this.target.idEntity);
                            }

                            skillPacket.send();
                        }
                    }
                } catch (Exception e) {
                    Utlis.println(e);
                }
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Advances one frame per call; frame indexes past the row length end the skill. Any exception,
     * including a null animation left by a failed lookup in the constructor, is handled by the
     * catch block, which detaches the animation.
     */
    public final void tick() {
        try {
            ++this.frameIndex;
            TileCell[] frames = this.animation.tiles[this.grounded];
            int visualX;
            int visualY;
            // The end of the row is reached when frameIndex equals frames.length, for example on
            // the fourth call for a three-frame row.
            if (this.frameIndex >= frames.length) {
                if (this.owner.skillIdCode == 39) {
                    GameScreen.getInstance().finishSkillEffect();
                }

                // Clearing the character's reference stops further ticks from being driven through
                // it; the local player is refreshed through onUpdate, while others simply have
                // status reset to 0.
                this.character.skillAnimation = null;
                if (this.character.isMe()) {
                    this.character.onUpdate();
                } else {
                    this.character.status = 0;
                }

                TooltipWidget effect;
                TooltipWidget atTarget;
                // The impact widget appears only if no projectile was launched, a target exists
                // and originX is positive. With stride 1 it is placed at the target's center
                // instead of its cx, cy.
                if (!this.animating && this.target != null && this.animation.originX > 0) {
                    atTarget = new TooltipWidget(this.animation.originX, this.target.cx, this.target.cy,
                            this.helper);
                    effect = atTarget;
                    if (this.animation.stride == 1) {
                        TooltipWidget atCenter = new TooltipWidget(this.animation.originX,
                                this.target.getCenterX(), this.target.getCenterY(), this.helper);
                        effect = atCenter;
                    }

                    GameScreen.getInstance().effects.add(effect);
                }

                // a basic attack pushes the target monster away from the caster
                if (this.target != null && this.target instanceof Accumulator
                        && this.owner.isBasic()) {
                    Accumulator mover = (Accumulator) this.target;
                    // The target is turned to face the caster before its push values are set.
                    this.target.setDir(this.character);
                    // When the positions are equal, the push goes positive: drift 2 and velocity 1.
                    if (this.target.cx < this.character.cx) {
                        mover.minimumLevel = -2;
                    } else {
                        mover.minimumLevel = 2;
                    }

                    if (this.target.cy < this.character.cy) {
                        mover.verticalVelocity = -1;
                    } else {
                        mover.verticalVelocity = 1;
                    }

                    // stopMoveEntity is skipped when the target's status is 3.
                    if (this.target.status != 3) {
                        this.target.stopMoveEntity();
                    }
                }

                return;
            }

            // The frame's variant is what the character renders for this tick.
            this.character.currentAnimationFrame = this.animation.tiles[this.grounded][this.frameIndex].variant;
            visualX = this.character.mountedVisualX();
            visualY = this.character.mountedVisualY();
            // A positive width means the frame has an overlay widget. Facing dir 3, the layer
            // offset is subtracted and the widget is flagged facingRight; otherwise it is added.
            // For example, with visualX 100 and layer 10, the widget's x is 90 for dir 3 and 110
            // otherwise. The height is always added to visualY.
            if (this.animation.tiles[this.grounded][this.frameIndex].width > 0) {
                TooltipWidget frameEffect;
                if (this.character.dir == 3) {
                    frameEffect = new TooltipWidget(
                            this.animation.tiles[this.grounded][this.frameIndex].width,
                            visualX - this.animation.tiles[this.grounded][this.frameIndex].layer,
                            this.animation.tiles[this.grounded][this.frameIndex].height + visualY,
                            this.helper);
                    frameEffect.facingRight = true;
                } else {
                    frameEffect = new TooltipWidget(
                            this.animation.tiles[this.grounded][this.frameIndex].width,
                            this.animation.tiles[this.grounded][this.frameIndex].layer + visualX,
                            this.animation.tiles[this.grounded][this.frameIndex].height + visualY,
                            this.helper);
                }

                GameScreen.getInstance().effects.add(frameEffect);
            }

            // A positive kind launches a projectile from the character toward the target. The slot
            // offset uses the opposite sign from the layer offset above: added for dir 3,
            // subtracted otherwise. For example, visualX 100 with slot 12 gives 112 for dir 3 and
            // 88 otherwise. The level offset is added in both cases.
            if (this.animation.tiles[this.grounded][this.frameIndex].kind > 0
                    && this.target != null) {
                this.animating = true;
                if (this.character.dir == 3) {
                    visualX += this.animation.tiles[this.grounded][this.frameIndex].slot;
                    visualY += this.animation.tiles[this.grounded][this.frameIndex].level;
                } else {
                    visualX -= this.animation.tiles[this.grounded][this.frameIndex].slot;
                    visualY += this.animation.tiles[this.grounded][this.frameIndex].level;
                }

                // Half the screen width is the ring radius for the extra projectiles. For example,
                // a 240-wide screen puts them 120 pixels from the target.
                int halfWidth = DataCenter.getInstance().widthScreen / 2;
                ProjectileActor projectile = new ProjectileActor(
                        this.animation.tiles[this.grounded][this.frameIndex].kind, visualX, visualY,
                        this.target, this.animation.originX, this.animation.stride, this.helper);
                GameScreen.getInstance().sprites.add(projectile);
                // variant 5 spawns eight extra projectiles around the target
                if (projectile.getTemplate().variant == 5) {
                    // Each extra projectile starts on a ring around the target, at four axis and
                    // four diagonal points. Each one aims at a BoxSprite fixed at the target's
                    // position at this moment, so it does not follow the target if the target
                    // moves.
                    GameScreen.getInstance().sprites.add(new ProjectileActor(
                            this.animation.tiles[this.grounded][this.frameIndex].kind,
                            this.target.cx + halfWidth, this.target.cy,
                            new BoxSprite(this.target.cx, this.target.cy),
                            this.animation.originX, this.animation.stride, this.helper));
                    GameScreen.getInstance().sprites.add(new ProjectileActor(
                            this.animation.tiles[this.grounded][this.frameIndex].kind,
                            this.target.cx + halfWidth, this.target.cy + halfWidth,
                            new BoxSprite(this.target.cx, this.target.cy),
                            this.animation.originX, this.animation.stride, this.helper));
                    GameScreen.getInstance().sprites.add(new ProjectileActor(
                            this.animation.tiles[this.grounded][this.frameIndex].kind,
                            this.target.cx + halfWidth, this.target.cy - halfWidth,
                            new BoxSprite(this.target.cx, this.target.cy),
                            this.animation.originX, this.animation.stride, this.helper));
                    GameScreen.getInstance().sprites.add(new ProjectileActor(
                            this.animation.tiles[this.grounded][this.frameIndex].kind,
                            this.target.cx - halfWidth, this.target.cy,
                            new BoxSprite(this.target.cx, this.target.cy),
                            this.animation.originX, this.animation.stride, this.helper));
                    GameScreen.getInstance().sprites.add(new ProjectileActor(
                            this.animation.tiles[this.grounded][this.frameIndex].kind,
                            this.target.cx - halfWidth, this.target.cy + halfWidth,
                            new BoxSprite(this.target.cx, this.target.cy),
                            this.animation.originX, this.animation.stride, this.helper));
                    GameScreen.getInstance().sprites.add(new ProjectileActor(
                            this.animation.tiles[this.grounded][this.frameIndex].kind,
                            this.target.cx - halfWidth, this.target.cy - halfWidth,
                            new BoxSprite(this.target.cx, this.target.cy),
                            this.animation.originX, this.animation.stride, this.helper));
                    GameScreen.getInstance().sprites.add(new ProjectileActor(
                            this.animation.tiles[this.grounded][this.frameIndex].kind,
                            this.target.cx, this.target.cy + halfWidth,
                            new BoxSprite(this.target.cx, this.target.cy),
                            this.animation.originX, this.animation.stride, this.helper));
                    GameScreen.getInstance().sprites.add(new ProjectileActor(
                            this.animation.tiles[this.grounded][this.frameIndex].kind,
                            this.target.cx, this.target.cy - halfWidth,
                            new BoxSprite(this.target.cx, this.target.cy),
                            this.animation.originX, this.animation.stride, this.helper));
                }
            }
        } catch (Exception e) {
            // On failure the animation is abandoned, and onUpdate is called even when the
            // character is not the local player.
            this.character.skillAnimation = null;
            this.character.onUpdate();
        }

    }
}
