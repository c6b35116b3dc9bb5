/*
 * Draws a small icon under a wrapped entity, at the ground height found below the sprite's
 * position. render first skips drawing during quest dialogue or for hidden or invincible
 * characters. It then picks an icon pair and vertical offset from the entity's state when it is an
 * Accumulator. Last, it looks up the ground, caching the result by position, tile map and game
 * tick. The bounds, name and type overrides return constant zero or null, and the render layer is
 * 4.
 */
package unnamed;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.Utlis;

public class CharSprite
        extends MapEntity {
    private int groundY;
    private ObstacleMap lastTile;
    private boolean flipped;
    // 캐시 시그니처: 이전 프레임과 달라진 경우에만 재탐색
    private int cachedX     = Integer.MIN_VALUE;
    private int cachedY     = Integer.MIN_VALUE;
    private int lastTick    = Integer.MIN_VALUE;
    private MapEntity character;

    /**
     * Stores the position and flip flag; the constructor calls this after recording the wrapped
     * entity.
     */
    final void init(boolean flipped, int x, int y) {
        setXY(x, y);
        this.flipped = flipped;
    }

    /**
     * The wrapped entity decides whether anything is drawn and which icon pair is used; the
     * coordinates give the sprite's own position.
     */
    public CharSprite(boolean z, int i, int i1, MapEntity entity) {
        character = entity;
        init(z, i, i1);
    }

    @Override public int getBottom() { return 0; }
    @Override public int getLeft()   { return 0; }
    @Override public String getName()    { return null; }
    @Override public int getRenderLayer() { return 4; }
    @Override public int getRight()      { return 0; }
    @Override public String getSubType() { return null; }
    @Override public int getTop()        { return 0; }
    @Override public String getType()    { return null; }

    @Override
    public void renderShadow(Graphics2 graphics2) {}

    @Override
    public void render(final Graphics2 g) {
        if (Utlis.isQuestDialogueActive()) {
            return;
        }

        // Because && binds tighter than ||, drawing is skipped for an invisible character that is
        // not the local one, or for any invincible character.
        if (character instanceof Char char1
                && (!char1.isMe() && char1.isInvisible || char1.isCharInvincible())) {
            return;
        }

        int srcX, srcY, yOff = 0;

        // Non-Accumulator entities use 642,100. The checks run in order: direction 255 gives
        // 642,120 and direction 256 gives 21,75, then baseRating 8 gives 642,120, and only after
        // those is lastResult switched on.
        if (!(character instanceof Accumulator accumulator)) {
            srcX = 642;
            srcY = 100;
        } else if (accumulator.pickMobTemplate().direction == 255) {
            srcX = 642;
            srcY = 120;
        } else if (accumulator.pickMobTemplate().direction == 256) {
            srcX = 21;
            srcY = 75;
        } else if (accumulator.baseRating == 8) {
            srcX = 642;
            srcY = 120;
        } else {
            // yOff lifts the drawn icon above the ground; for example, lastResult 163 draws at
            // groundY - 5.
            switch (accumulator.lastResult) {
                case 265, 266, 263, 276, 278 -> {
                    srcX = 642;
                    srcY = 120;
                }
                case 180, 120, 66, 176, 121, 182, 262 -> {
                    srcX = 21;
                    srcY = 62;
                    yOff = -2;
                }
                case 163 -> {
                    srcX = 21;
                    srcY = 62;
                    yOff = -5;
                }
                case 188 -> {
                    srcX = 21;
                    srcY = 100;
                    yOff = -2;
                }
                case 173, 179, 183, 273, 275, 277, 274 -> {
                    srcX = 21;
                    srcY = 52;
                }
                case 185, 178, 166, 97, 264 -> {
                    srcX = 21;
                    srcY = 70;
                }
                case 189 -> {
                    srcX = 21;
                    srcY = 88;
                }
                case 192 -> {
                    srcX = 21;
                    srcY = 110;
                }
                case 193 -> {
                    srcX = 21;
                    srcY = 115;
                }
                case 190 -> {
                    srcX = 21;
                    srcY = 130;
                }
                case 285, 286, 287, 288, 289 -> {
                    srcX = 642;
                    srcY = 105;
                }
                default -> {
                    // srcX is 21 when lastResult is 172 or 236, when baseRating is 9, or when
                    // columnIndex is 3 and the map width is not positive or the map type is 16.
                    // For example, column 3 with width 50 and type 16 gives 21; otherwise srcX is
                    // 642.
                    if (accumulator.lastResult != 172
                            && accumulator.lastResult != 178
                            && accumulator.lastResult != 236
                            && accumulator.baseRating != 9
                            && (accumulator.pickMobTemplate().columnIndex != 3
                                || GameScreen.getInstance().mapWidth > 0
                                && GameScreen.getInstance().mapType != 16)) {
                        srcX = 642;
                    } else {
                        srcX = 21;
                    }
                    srcY = 100;
                }
            }
        }

        ObstacleMap tile = GameScreen.getInstance().tileMap;
        final int gameTick = DataCenter.getInstance().gameTick;

        // 캐시 유효성 확인: 위치/타일이 같고 20틱이 지나지 않았으면 재탐색하지 않음
        boolean cacheValid = (cachedX == this.cx)
                && (cachedY == this.cy)
                && (lastTile == tile)
                && (gameTick >= lastTick)
                && (gameTick - lastTick < 20);

        if (!cacheValid) {
            Placement groundSlot = Char.findGroundAt(this.cx, this.cy);
            // 지면을 찾지 못하면 자신의 cy를 사용
            groundY       = groundSlot != null ? (int) groundSlot.cy : (int) this.cy;
            // All four cache keys are updated together so the next frame compares against this
            // search.
            cachedX       = this.cx;
            cachedY       = this.cy;
            lastTile      = tile;
            lastTick      = gameTick;
        }

        // The icon is drawn at the sprite's x and at the cached ground height plus the state-based
        // offset.
        ImageDrawer.drawIcon(g, srcX, 0, this.cx, groundY + yOff, srcY, (byte) 3);
    }
}
