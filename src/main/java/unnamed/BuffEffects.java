/*
 * Drives a two-stage hit effect for a character holding status 107 with value 3. On a caster whose
 * skillIdCode is 50, tickBoost records the start time, target, anchor and facing in the
 * character's BuffEffects and queues a LoginBar that flies eight textured projectiles from the
 * anchor to the target. Later, spawnBoostEffects looks up that player's BuffEffects; if the same
 * target was recorded within 2360 ms and not yet consumed, it marks it consumed and queues eight
 * BoostRecord bursts and two MapPanel particle sprites on the target. tickBoost must therefore run
 * first on the same target. The static helpers locate entity centres, draw rotated and scaled
 * textures, and test statuses and UI state.
 */
package unnamed;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.Utlis;
import app.assets.GamePacket;

import java.io.IOException;
import java.util.Vector;

public final class BuffEffects
{
    /**
     * Arc amplitude for each of LoginBar's eight projectiles, indexed by projectile number; each
     * path is bent by value*sin(pi*progress), so entries 0 and 7 fly straight and the signed pairs
     * curve to opposite sides.
     */
    static final double ARC_ANGLES[] = { 0.0D, -13.4D, 13.4D, -22.3D, 22.3D, -7.4D, 7.4D, 0.0D };
    /**
     * Final scale for each projectile; LoginBar.render eases each one up from 0.28 to this value.
     */
    static final float FRAME_SCALES[] = { 0.92F, 0.86F, 0.92F, 0.86F, 0.96F, 0.9F, 0.92F, 1.12F };

    public int lastSpawnTime;
    public int nextReadyTime;
    public boolean active;
    public int stateCode;
    public boolean hidden;
    public boolean paused;
    public Vector entries;
    /**
     * Cleared by tickBoost and set by spawnBoostEffects, so one recorded boost spawns its bursts
     * at most once.
     */
    public boolean consumed;
    public int anchorX;
    public int offsetX;
    public int offsetY;
    /**
     * Pairs of x,y offsets read by writeVertex from index (row*9+column)*2, i.e. nine grid columns
     * per row.
     */
    public float spriteOffsets[];
    public boolean isSelectedFlag;
    /**
     * Entity recorded by tickBoost; spawnBoostEffects proceeds only when called with this same
     * entity.
     */
    public MapEntity target;
    /**
     * A negative value mirrors the x offsets in writeVertex.
     */
    public int facing;
    public int anchorY;
    /**
     * Output buffer for writeVertex, five floats per vertex.
     */
    public float bonusValues[];
    /**
     * True when the target's centre lies left of anchorX at the moment tickBoost ran.
     */
    public boolean faceLeft;
    public int generation;
    /**
     * -1 means no boost recorded; otherwise the millisecond time that tickBoost accepted, used by
     * the 200, 360 and 2360 ms windows.
     */
    public long startTime = -1L;
    public long lastTickTime = -1L;
    public int sentinelCount = -1;
    public int attackOffset = -1;
    public int maxFrames = 56;
    public int activeLimit = 72;
    public int tickStep = -28;
    public int frameCount = -1;

    /**
     * True as soon as any status passes isEffectActive at time l; a null character or null list
     * gives false.
     */
    static boolean hasActiveEffect(Char character, long l)
    {
        if(character != null && character.statusEffects != null)
        {
            for(int i = 0; i < character.statusEffects.size(); i++)
            {
                StatusEffect statuseffect = (StatusEffect) character.statusEffects.elementAt(i);
                if(isEffectActive(statuseffect, l))
                {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Yields 0 when flag is true and -360 otherwise; shownAngle returns the opposite pair.
     */
    public static int hiddenAngle(boolean flag)
    {
        return flag ? 0 : -360;
    }

    /**
     * For a Char, the vertical centre is half its height above the mounted visual Y; other
     * entities report their own centre.
     */
    static int centerYOf(MapEntity mapentity)
    {
        if(mapentity instanceof Char)
        {
            Char char1 = (Char) mapentity;
            return char1.mountedVisualY() - mapentity.height / 2;
        } else
        {
            return mapentity.getCenterY();
        }
    }

    static int shownAngle(boolean flag)
    {
        return flag ? -360 : 0;
    }

    static boolean isSpecialTrigger(int i, int j)
    {
        return i == 107 && j == 3;
    }

    /**
     * atan2 uses |d|, so only the vertical slope sets the angle, and the flag picks the sign:
     * d=-30, d1=30 gives 45, so -405 when flag is true and 405 when false.
     */
    static int arcAngle(boolean flag, double d, double d1)
    {
        int i = (int) Math.round((Math.atan2(d1, Math.abs(d)) * 180D) / 3.1415926535897931D);
        return flag ? -360 - i : i + 360;
    }

    /**
     * Uses mode 3 as the last drawRegion argument; MapPanel calls drawTextureLayer directly with
     * 33.
     */
    static void drawTextureAt(Graphics2 graphics2, int i, int j, int k, int l, float f)
    {
        drawTextureLayer(graphics2, i, j, k, l, f, 3);
    }

    static int centerXOf(MapEntity mapentity)
    {
        if(mapentity instanceof Char)
        {
            return ((Char) mapentity).mountedVisualX();
        } else
        {
            return mapentity.getCenterX();
        }
    }

    /**
     * Returns -1 when fewer than four bytes remain, so a caller cannot tell a read -1 from an
     * absent value.
     */
    static int readIntIfAvailable(GamePacket gamepacket)
        throws IOException
    {
        if(gamepacket.reader.stream.available() >= 4)
        {
            return gamepacket.readInt();
        } else
        {
            return -1;
        }
    }

    /**
     * Returns silently when the texture id yields no pixmap. The rotateByAngle flag is forced on
     * for the draw and restored in finally, even if drawRegion throws.
     */
    static void drawTextureLayer(Graphics2 graphics2, int i, int j, int k, int l, float f, int i1)
    {
        TexturePixmap texturepixmap = ImageDrawer.loadPixmap(i);
        if(texturepixmap == null)
        {
            return;
        }
        boolean flag = graphics2.rotateByAngle;
        try
        {
            graphics2.rotateByAngle = true;
            int j1 = texturepixmap.height;
            // Height is passed before width for both the source and the scaled size; each scaled
            // size is at least 1, e.g. a height of 40 with f=1.45 gives 58.
            graphics2.drawRegion(texturepixmap, 0, 0, j1, texturepixmap.width, j, k, l, Math.max(1, Math.round((float) j1 * f)), Math.max(1, Math.round((float) texturepixmap.width * f)), i1);
        }
        finally
        {
            graphics2.rotateByAngle = flag;
        }
    }

    /**
     * k is the player id whose recorded boost is checked. Nothing happens unless the entity is
     * set, k and i are positive, and j is below i.
     */
    static void spawnBoostEffects(GameScreen gamescreen, MapEntity mapentity, int i, int j, int k)
    {
        long l = System.currentTimeMillis();
        if(mapentity == null || k <= 0 || i <= 0 || j >= i)
        {
            return;
        }
        Char char2 = gamescreen.getPlayer(k);
        if(!hasBlockingEffect(char2))
        {
            return;
        }
        BuffEffects buffeffects = char2.buffEffects;
        if(buffeffects.target != mapentity || buffeffects.consumed)
        {
            return;
        }
        long l1 = buffeffects.startTime;
        if(l1 < 0L || l < l1 || l - l1 > 2360L)
        {
            return;
        }
        // Marked consumed before the UI check, so a blocked UI still uses up this boost.
        buffeffects.consumed = true;
        if(isUiBlocked())
        {
            return;
        }
        // Bursts start no earlier than 220 ms after the boost; with startTime 1000 and now 1100,
        // l2 is 1220 and the eight records start at 1220, 1235, up to 1325.
        long l2 = Math.max(l, buffeffects.startTime + 220L);
        for(int j1 = 0; j1 < 8; j1++)
        {
            // Record index j1 becomes the frame variant: 0 to 5 last 30 ms, while 6 and 7 last 120
            // ms.
            gamescreen.effects.addElement(new BoostRecord(mapentity, buffeffects.faceLeft, l2 + (long) (j1 * 15), j1));
        }

        gamescreen.effects.addElement(new MapPanel(mapentity, buffeffects.faceLeft, l2));
        gamescreen.effects.addElement(new MapPanel(mapentity, buffeffects.faceLeft, l2 + 105L));
    }

    /**
     * Requires the caster check, the 107/3 status and positive hp, plus a target that is neither
     * null nor the character itself.
     */
    final void tickBoost(GameScreen gamescreen, Char char1, SkillCaster skill, MapEntity mapentity, long l)
    {
        if(!isCharacter(skill) || !hasBlockingEffect(char1) || char1.hp <= 0)
        {
            return;
        }
        if(mapentity == null || mapentity == char1)
        {
            return;
        }
        long l1 = startTime;
        // Debounce: a second call within 200 ms of the last accepted start is ignored; a time
        // earlier than startTime is accepted.
        if(l1 >= 0L && l >= l1 && l - l1 < 200L)
        {
            return;
        }
        // State is stored before the UI check, so spawnBoostEffects can still match a boost
        // recorded while the UI was blocked.
        startTime = l;
        target = mapentity;
        consumed = false;
        anchorX = char1.mountedVisualX();
        anchorY = char1.mountedVisualY() - 52;
        faceLeft = centerXOf(mapentity) < anchorX;
        if(isUiBlocked())
        {
            return;
        }
        Vector vector = gamescreen.effects;
        if(vector == null)
        {
            return;
        } else
        {
            // The projectiles start 48.8 units toward the target's side and 36.4 above the anchor,
            // which itself sits 52 above the mounted visual Y.
            LoginBar loginbar = new LoginBar(char1, mapentity, l, (double) anchorX + (faceLeft ? -48.8D : 48.8D), (double) anchorY + -36.4D);
            vector.addElement(loginbar);
            return;
        }
    }

    public static boolean isMatchingTrigger(int i, int j)
    {
        return i == 107 && (j == 0 || j == 3);
    }

    /**
     * The phase d covers one full cycle every 72 steps of i, and d1 pulses the width between 1.0
     * and 1.05. The base term (f-0.5)*j*d1 spans -j/2 to j/2 across f, and the weight d3 damps the
     * wobble near f=0.5 at f1=1. Example: f=0.5 and f1=1 give d2=0 and d3=0, and the last term has
     * sin(pi)≈0, so the result is about 0.
     */
    public static float wobbleX(float f, float f1, int i, int j)
    {
        double d = ((double) (i % 72) * 6.2831853071795862D) / 72D;
        double d1 = (1.0D - Math.cos(d)) * 0.025D + 1.0D;
        double d2 = (double) f - 0.5D;
        double d3 = Math.min(1.0D, Math.abs(d2) * 5D + (double) ((1.0F - f1) * 4F));
        double d4 = f1;
        double d5 = Math.max(0.0D, Math.min(1.0D, (d4 - 0.42D) / 0.35D)) * d3;
        float f2 = f * 2.0F;
        double d6 = Math.max(Math.max(0.0D, ((double) Math.abs(f2 - 1.0F) - 0.5D) * 2D), Math.max(0.0D, (0.35D - d4) / 0.35D)) * d3;
        return (float) (d2 * (double) j * d1 + d5 * 3.6D * Math.sin(2.4D * d4 * 3.1415926535897931D + d) + d6 * 2D * (Math.sin(3D * d - (double) (3F * f1) * 3.1415926535897931D + (double) f2 * 3.1415926535897931D) + Math.sin(5D * d + (double) (5F * f1) * 3.1415926535897931D) * 0.35D) + Math.sin(d4 * 3.1415926535897931D) * 0.9D * Math.sin(d - (double) (f1 * 2.0F) * 3.1415926535897931D));
    }

    public static boolean hasBlockingEffect(Char character)
    {
        if(character != null && character.statusEffects != null)
        {
            for(int i = 0; i < character.statusEffects.size(); i++)
            {
                StatusEffect statuseffect = (StatusEffect) character.statusEffects.elementAt(i);
                if(statuseffect != null && isSpecialTrigger(statuseffect.effectId, statuseffect.value))
                {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Uses the same phase and pulse as wobbleX. The base term (f1-1)*j*d1 + j/2 runs from -j/2 at
     * f1=0 to j/2 at f1=1 when i%72 is 0, and the sine terms add the ripple.
     */
    public static float wobbleY(float f, float f1, int i, int j)
    {
        double d = ((double) (i % 72) * 6.2831853071795862D) / 72D;
        double d1 = (1.0D - Math.cos(d)) * 0.025D + 1.0D;
        double d2 = Math.min(1.0D, Math.abs((double) f - 0.5D) * 5D + (double) ((1.0F - f1) * 4F));
        double d3 = f1;
        double d4 = Math.max(0.0D, Math.min(1.0D, (d3 - 0.42D) / 0.35D)) * d2;
        float f2 = f * 2.0F;
        double d5 = Math.max(Math.max(0.0D, ((double) Math.abs(f2 - 1.0F) - 0.5D) * 2D), Math.max(0.0D, (0.35D - d3) / 0.35D)) * d2;
        double d6 = (double) f2 * 3.1415926535897931D;
        double d7 = d + d6;
        return (float) ((double) ((f1 - 1.0F) * (float) j) * d1 + (double) j * 0.5D + d4 * 2D * Math.sin(d7) + d5 * 2.6D * (Math.sin(3D * d + (double) (f * 4F) * 3.1415926535897931D - (double) (f1 * 2.0F) * 3.1415926535897931D) + Math.sin(d * 5D - d6) * 0.25D) + Math.sin(d3 * 3.1415926535897931D) * 1.3D * Math.sin(d7));
    }

    /**
     * True for 360 ms from startTime; false when nothing is recorded or l is before the start.
     */
    public final boolean isWithinWindow(long l)
    {
        long l1 = startTime;
        return l1 >= 0L && l >= l1 && l - l1 < 360L;
    }

    public static boolean isCharacter(SkillCaster skill)
    {
        return skill != null && skill.skillIdCode == 50;
    }

    // Writes one vertex: the rotated and scaled sprite offset, the depth and the texture coordinates.
    public final int writeVertex(int i, int j, int k, float f, float f1, int l, int i1, int j1, 
            float f2)
    {
        // Shift binds after addition, so this is (k*9+j)*2; for example j=2, k=1 gives 22.
        int k1 = k * 9 + j << 1;
        float f3 = spriteOffsets[k1];
        float f4 = spriteOffsets[k1 + 1];
        if(facing < 0)
        {
            f3 = -f3;
        }
        // Rotates the offset by the matrix whose cosine-like part is i1 and sine-like part is j1,
        // scales it by l, and adds the origin (f, f1). The method returns the index after the five
        // written floats.
        bonusValues[i++] = f + (f3 * (float) i1 - f4 * (float) j1) * (float) l;
        bonusValues[i++] = f1 + (f3 * (float) j1 + f4 * (float) i1) * (float) l;
        bonusValues[i++] = f2;
        // Texture u is column/8, so column 8 maps to 1; v is row/16.
        bonusValues[i++] = (float) j / 8F;
        bonusValues[i++] = (float) k / 16F;
        return i;
    }

    /**
     * Priority is speed, then defense, then poisoned or frozen; when none applies, the current
     * colour is left unchanged.
     */
    public static void applyStatusIcon(Graphics2 graphics2, Char char1)
    {
        if(char1.hasSpeedBuff)
        {
            graphics2.setColor(-1090781674);
            return;
        }
        if(char1.hasDefenseBuff)
        {
            graphics2.setColor(-419606318);
            return;
        }
        if(char1.isPoisoned || char1.isFrozen)
        {
            graphics2.setColor(-263996674);
        }
    }

    public static boolean isEffectActive(StatusEffect statuseffect, long l)
    {
        // Example: startTime 1000 with duration 500 is active for every l up to 1499; an l before
        // startTime also counts as active.
        return statuseffect != null && statuseffect.effectId == 136 && statuseffect.duration > 0 && l - statuseffect.startTime < (long) statuseffect.duration;
    }

    // Effects are skipped while any of these UI states is active.
    public static boolean isUiBlocked()
    {
        // lockUntil is compared against a seconds clock, unlike the millisecond times used
        // elsewhere here.
        return Environment2.getInstance().isFlagSet(11) || Utlis.isQuestDialogueActive() || !(DataCenter.getInstance().currentScreen instanceof GameScreen)
                || Utlis.currentTimeSeconds() < GameScreen.getInstance().lockUntil;
    }

    /**
     * Groups ids to one representative: 0, 1, 31 and 32 become 0; ranges 2-7, 8-10 and 11-13
     * become their first value; 16-29 pair off, so 17 becomes 16 and 29 becomes 28; all other ids
     * pass through unchanged.
     */
    public static int normalizeClass(int i)
    {
        if(i == 0 || i == 1 || i == 31 || i == 32)
        {
            return 0;
        }
        if(i >= 2 && i <= 7)
        {
            return 2;
        }
        if(i >= 8 && i <= 10)
        {
            return 8;
        }
        if(i >= 11 && i <= 13)
        {
            return 11;
        }
        return i < 16 || i > 29 ? i : 16 + (((i - 16) / 2) << 1);
    }

    /**
     * Burst sprite that follows its target's centre; the frame variant picks both its lifetime and
     * how it is drawn.
     */
    static class BoostRecord extends AnimatedSprite
    {

        final MapEntity target;
        final long startTime;
        private int frame;

        /**
         * Returns -1 outside [startTime, startTime+duration), otherwise a 20 ms step: 0 to 1 for
         * 30 ms records and 0 to 5 for 120 ms ones, which is added to texture 23015.
         */
        int computeFrame(long l)
        {
            long l1 = l - startTime;
            if(l1 < 0L || l1 >= (long) getDuration())
            {
                return -1;
            } else
            {
                return (int) (l1 / 20L);
            }
        }

        int getDuration()
        {
            return frame >= 6 ? 120 : 30;
        }

        BoostRecord(MapEntity mapentity, boolean flag, long l)
        {
            // Defaults to variant 7, the long, larger burst.
            this(mapentity, flag, l, 7);
        }

        BoostRecord(MapEntity mapentity, boolean flag, long l, int i)
        {
            super(0, BuffEffects.centerXOf(mapentity), BuffEffects.centerYOf(mapentity), 1);

            target = mapentity;
            flipped = flag;
            startTime = l;
            frame = i;
            height = 96;
            width = 96;
        }

        @Override
        public final boolean isFinished()
        {
            // Uses the wall clock, so a record scheduled in the future stays alive until its start
            // plus duration.
            return System.currentTimeMillis() - startTime >= (long) getDuration();
        }

        @Override
        public void advance()
        {
            setXY(BuffEffects.centerXOf(target), BuffEffects.centerYOf(target));
        }

        @Override
        public int getRenderLayer()
        {
            return 2;
        }

        @Override
        public void render(Graphics2 graphics)
        {
            int i = computeFrame(System.currentTimeMillis());
            if(i < 0 || BuffEffects.isUiBlocked())
            {
                return;
            }
            // Skips drawing on invisible characters other than the local player.
            if(target instanceof Char && ((Char) target).isInvisible && !((Char) target).isMe())
            {
                return;
            }
            float f = graphics.alpha;
            try
            {
                graphics.flush();
                // Variant 7 is drawn nearly opaque at scale 2.1; the others at 0.82 alpha and
                // scale 1.45.
                graphics.alpha *= frame != 7 ? 0.82F : 0.98F;
                BuffEffects.drawTextureAt(graphics, i + 23015, BuffEffects.hiddenAngle(flipped), cx, cy, frame != 7 ? 1.45F : 2.1F);
            }
            finally
            {
                graphics.alpha = f;
            }
        }
    }


    /**
     * Projectile i launches 80+15*i ms after startTime and flies for 140 ms, so projectile 7 lands
     * at 325 ms, which is when isFinished ends the sprite.
     */
    static final class LoginBar extends AnimatedSprite
    {

        private final Char owner;
        private final MapEntity lastCharacter;
        private final long startTime;
        private double x;
        private double y;
        private final boolean showText;

        /**
         * Flight progress of projectile i, clamped to 0..1; with startTime 0 and i=2 the delay is
         * 110, so at l=180 the progress is 70/140=0.5.
         */
        private double computeFade(int i, long l)
        {
            long l1 = getDelay(i);
            double d1 = ((double) (l - l1) / 140D) * 1.0D;
            d1 = Math.max(0.0D, Math.min(1.0D, d1));
            return d1;
        }

        private long getDelay(int i)
        {
            return startTime + 80L + (long) (i * 15);
        }

        LoginBar(Char char1, MapEntity mapentity, long l, double d, double d1)
        {
            super(0, char1.mountedVisualX(), char1.mountedVisualY(), 1);

            owner = char1;
            lastCharacter = mapentity;
            startTime = l;
            x = d;
            y = d1;
            // Compares against the shifted start x rather than anchorX, so this can differ from
            // faceLeft when the target is within 48.8 units of the anchor.
            showText = BuffEffects.centerXOf(mapentity) < x;
            width = 960;
            height = 640;
        }

        @Override
        public final boolean isFinished()
        {
            Char char1 = owner;
            return char1.hp <= 0 || !BuffEffects.hasBlockingEffect(char1) || System.currentTimeMillis() - startTime > 325L;
        }

        @Override
        public final void advance()
        {
            // Keeps the sprite at the midpoint between the launch point and the target's current
            // centre.
            setXY((int) Math.round((x + (double) BuffEffects.centerXOf(lastCharacter)) / 2D), (int) Math.round((y + (double) BuffEffects.centerYOf(lastCharacter)) / 2D));
        }

        @Override
        public final int getRenderLayer()
        {
            return 4;
        }

        @Override
        public final void render(Graphics2 graphics2)
        {
            long l = System.currentTimeMillis();
            if(BuffEffects.isUiBlocked() || !BuffEffects.hasBlockingEffect(owner) || owner.hp <= 0)
            {
                return;
            }
            try
            {
                graphics2.flush();
                for(int i = 0; i < 8; i++)
                {
                    long l1 = l - getDelay(i);
                    // Draws only projectiles currently in flight.
                    if(l1 < 0L || l1 > 140L)
                    {
                        continue;
                    }
                    // Scale reaches full size at 30% of the flight with a cubic ease-out; progress
                    // 0.15 gives d=0.5 and, for projectile 0, scale 0.28+0.64*0.875=0.84.
                    double d = Math.max(0.0D, Math.min(1.0D, computeFade(i, l) / 0.3D));
                    float f = (float) (((double) BuffEffects.FRAME_SCALES[i] - 0.28D) * (1.0D - Math.pow(1.0D - d, 3D)) + 0.28D);
                    // Cycles through three textures from 23012 every 20 ms, offset by i so
                    // neighbouring projectiles differ.
                    int j = (int) ((l - getDelay(i)) / 20L + (long) i) % 3 + 23012;
                    double d1 = (double) BuffEffects.centerYOf(lastCharacter) - y;
                    // A*pi*cos(pi*t) is the slope of the arc term A*sin(pi*t), so the heading
                    // follows the tangent of the curved path.
                    double d2 = d1 + BuffEffects.ARC_ANGLES[i] * 3.1415926535897931D * Math.cos(computeFade(i, l) * 3.1415926535897931D);
                    int k = BuffEffects.arcAngle(showText, (double) BuffEffects.centerXOf(lastCharacter) - x, d2);
                    // Position interpolates linearly from the launch point to the target centre,
                    // with the arc added vertically.
                    int i1 = (int) Math.round(x + ((double) BuffEffects.centerXOf(lastCharacter) - x) * computeFade(i, l));
                    double d3 = computeFade(i, l);
                    BuffEffects.drawTextureAt(graphics2, j, k, i1, (int) Math.round(y + ((double) BuffEffects.centerYOf(lastCharacter) - y) * d3 + BuffEffects.ARC_ANGLES[i] * Math.sin(d3 * 3.1415926535897931D)), f);
                }

            }
            finally
            {
                graphics2.flush();
            }
        }
    }


    /**
     * Variant-7 record that plays six 30 ms frames from texture 23056 and lives 320 ms, with
     * twelve particles thrown from its position.
     */
    static final class MapPanel extends BoostRecord
    {
        private boolean hidden;

        @Override
        final int computeFrame(long l)
        {
            long l1 = l - startTime;
            if(l1 < 0L || l1 >= 180L)
            {
                return -1;
            } else
            {
                return (int) (l1 / 30L);
            }
        }

        @Override
        final int getDuration()
        {
            return 320;
        }

        MapPanel(MapEntity mapentity, boolean flag, long l)
        {
            super(mapentity, flag, l);

            width = 320;
            height = 220;
            // Overrides the centre position set by the super constructor with the target's cx and
            // cy+4.
            setXY(mapentity.cx, mapentity.cy + 4);
        }

        @Override
        public final void advance()
        {
            // Follows the target until startTime arrives, then keeps that last position for the
            // rest of its life.
            if(hidden)
            {
                return;
            }
            MapEntity entity = target;
            setXY(entity.cx, entity.cy + 4);
            if(System.currentTimeMillis() >= startTime)
            {
                hidden = true;
            }
        }

        @Override
        public final int getRenderLayer()
        {
            return 4;
        }

        @Override
        public final void render(Graphics2 graphics2)
        {
            long l = System.currentTimeMillis();
            long l1 = l - startTime;
            if(l1 < 0L || l1 >= 320L || BuffEffects.isUiBlocked())
            {
                return;
            }
            float f = graphics2.alpha;
            try
            {
                graphics2.flush();
                int i = computeFrame(l);
                if(i >= 0)
                {
                    graphics2.alpha = 0.96F * f;
                    BuffEffects.drawTextureLayer(graphics2, i + 23056, BuffEffects.shownAngle(flipped), cx, cy, 1.65F, 33);
                }
                // Fade out over the last 100 ms.
                graphics2.alpha = f * (float) Math.min(1.0D, (double) (320L - l1) / 100D);
                for(int j = 0; j < 12; j++)
                {
                    // Particle scales cycle through 1.05, 1.35, 1.65 and 1.95.
                    float f1 = 1.05F + (float) (j % 4) * 0.3F;
                    // Spins 1 degree per ms, alternating direction by parity; adding 360 after %
                    // keeps the value from 0 to 719 even when the odd-particle term goes negative.
                    int k = (j * 43 + (int) l1 * (j % 2 != 0 ? -1 : 1)) % 360 + 360;
                    int i1 = 23062 + j % 6;
                    double d = (double) Math.max(0L, l - startTime) / 1000D;
                    // Horizontal speed per second: even particles go left and odd ones right, at
                    // 100 plus (37*j mod 170).
                    double d1 = (j % 2 != 0 ? 1 : -1) * (100 + j * 37 % 170);
                    int j1 = (int) Math.round((double) cx + d1 * d);
                    double d2 = (double) Math.max(0L, l - startTime) / 1000D;
                    double d3 = j * 53 % 200 + 330;
                    // Ballistic path: the particle launches upward at 330 plus (53*j mod 200) per
                    // second with 1200 per second squared pulling down; j=1 at 0.2 s sits about 27
                    // right of and 29 above the centre.
                    BuffEffects.drawTextureAt(graphics2, i1, k, j1, (int) Math.round((double) cy - d3 * d2 + 1200D * d2 * d2), f1);
                }

            }
            finally
            {
                graphics2.alpha = f;
            }
        }
    }
}
