package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import app.assets.DataCenter;

/**
 * Draws an animated 128 x 96 overlay for a tile.
 * <p>
 * The overlay is drawn only when slot 17 of the given table array holds an
 * entry whose item type is 17 and slot 14 holds an entry of type 1280. It
 * cycles through 8 animation frames at sprite indices 20455..20462, driven by
 * DataCenter.gameTick.
 */
public final class TerrainDrawer {

    private static boolean initialized;

    TerrainDrawer() {
    }

    /**
     * Draws the animated overlay for one tile, if the tile qualifies.
     *
     * @return true if slots 17 and 14 match (whether or not anything was
     * actually drawn), false otherwise.
     */
    public static boolean drawTile(Graphics2 renderer, AuraAnimationTable[] auraMap,
            int aX, int lX, boolean effectType, int lY) {
        // Both indices 17 and 14 must be in range.
        if (auraMap == null || auraMap.length <= 17) return false;
        AuraAnimationTable aura17 = auraMap[17];
        if (aura17 == null) return false;
        if (aura17.GameState() == null || aura17.GameState().type != 17) return false;
        AuraAnimationTable aura14 = auraMap[14];
        if (aura14 == null) return false;
        if (aura14.templateId != 1280) // 0x500
            return false;

        // Lazy one-time init: preload the 8 animation frames.
        if (!initialized) {
            for (int i = 0; i < 8; i++) {
                ImageDrawer.preload(
                        (short) (20455 + i));
            }
            initialized = true;
        }

        // Per-tick frame index, cycling through 8 frames.
        int frame = (20455
                + (Math.max(0, DataCenter.getInstance().gameTick) / 4) % 8);

        // The frame advances every 4 ticks and wraps after 8. For example, tick 37 gives 37 / 4 =
        // 9 and 9 % 8 = 1, so sprite 20456. Negative ticks are clamped to 0 so the modulo never
        // goes below zero.
        TexturePixmap sprite = ImageDrawer.loadPixmap(frame);
        // Sprites 1 px or smaller count as not ready. The tile still matched, so the method
        // returns true.
        if (sprite == null
                || sprite.width <= 1
                || sprite.height <= 1) return true;

        if (Environment2.getInstance().isFlagSet(11))
            return true;
        if (Environment2.getInstance().getConfigByte(18) > 1)
            return true;

        Texture texture = sprite.getTexture();
        if (texture == null) return true;

        int lzoom = DataCenter.getInstance().zoomLevel;
        SpriteBatch batch = renderer.batch();
        // SpriteBatch.getColor returns the batch's own Color, which setColor changes in place, so
        // the four channels are copied out first.
        Color prev = batch.getColor();
        float oldR = prev.r;
        float oldG = prev.g;
        float oldB = prev.b;
        float oldA = prev.a;
        try {
            batch.setColor(1.0F, 1.0F, 1.0F,
                    renderer.alpha);

            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

            // 128 x 96 billboard.
            float spriteW = 128.0F;
            float spriteH = 96.0F;
            // effectType shifts the anchor 5 px and mirrors the sprite horizontally. The sprite is
            // always flipped vertically.
            float screenX = (aX
                    + (effectType ? 5 : -5)
                    + renderer.translateX)
                    * lzoom;
            float screenY = (lX - 34 + lY
                    + renderer.translateY)
                    * lzoom;

            // Anchor point inside the sprite, in unscaled pixels: horizontally
            // centered, 55.68 px along the vertical axis.
            float originX = spriteW * 0.5F;
            float originY = 55.68F;

            batch.draw(texture,
                    screenX - originX * lzoom,
                    screenY - originY * lzoom,
                    0.0F, 0.0F,
                    spriteW * lzoom, spriteH * lzoom,
                    1.0F, 1.0F,
                    0.0F,
                    0, 0,
                    sprite.width, sprite.height,
                    effectType, true);
        } finally {
            // This runs even if draw throws, so the batch tint never leaks to later draws.
            batch.setColor(oldR, oldG, oldB, oldA);
        }
        return true;
    }
}
