package unnamed;
import app.assets.DataCenter;
import java.util.Random;

/**
 * Holds one aura's state and draws it once per frame through update. The byteLimit level is first
 * refreshed from GameState and then read to pick the effects, overlays, base image and tint, so
 * the order of steps inside update matters.
 */
public class AuraAnimationTable
        implements Cloneable {
    /**
     * Only rewritten in update when GameState() is non-null and a branch matches; otherwise the
     * previous level carries over to the next frame.
     */
    public byte byteLimit;
    public boolean randomTurn;
    public byte mappedCode;
    private int direction;
    /**
     * Frame overlays are drawn only while this is positive, so the initial -1 suppresses them.
     */
    private int loadCounter = -1;
    public String hintTooltip = "";
    /**
     * Cycles 0 to 5 in update and is added to loadCounter to pick the overlay frame.
     */
    private int frameCounter;

    public final void update(Graphics2 g) {
        short span = 0;
        if (GameState() != null) {
            span = GameState().setAccValue;

            // An unlisted limitMs leaves byteLimit unchanged on this path.
            if (GameState().frameCount == 12) {
                if (this.limitMs == 345) {
                    this.byteLimit = 19;
                } else if (this.limitMs == 535) {
                    this.byteLimit = 17;
                } else
                    switch (this.limitMs) {
                        case 124:
                            this.byteLimit = 18;
                            break;
                        case 125:
                            this.byteLimit = 2;
                            break;
                        case 126:
                            this.byteLimit = 3;
                            break;
                        case 127:
                        case 130:
                            this.byteLimit = 10;
                            break;
                        case 128:
                            this.byteLimit = 5;
                            break;
                        case 129:
                            this.byteLimit = 8;
                            break;
                        case 131:
                            this.byteLimit = 12;
                            break;
                        case 132:
                            this.byteLimit = 14;
                            break;
                        case 133:
                            this.byteLimit = 16;
                            break;
                    }
            } else if (GameState().frameCount == 13) {
                ItemOption[] options;
                int total;
                // A non-null result must hold at least two entries, because the first two
                // values[1] are summed.
                if ((options = loadEntries(this.hintTooltip)) != null) {
                    if (this.limitMs == 811 && options[0].getExtraValue() >= 1600) {
                        span = 1095;
                    }

                    total = 0;

                    for (int k = 0; k < 2; ++k) {
                        total += options[k].values[1];
                    }
                } else {
                    total = 0;
                }

                // Integer division before the byte cast, e.g. 1800 + 600 = 2400 gives 2400 / 200 =
                // 12; a null result gives level 0.
                this.byteLimit = (byte) (total / 200);
            } else if (GameState().values == 570) {
                this.byteLimit = 4;
            } else if (GameState().values == 237) {
                this.byteLimit = 8;
            } else if (GameState().values == 703) {
                this.byteLimit = 12;
            } else if (GameState().values == 284 || GameState().values == 871) {
                this.byteLimit = 16;
            }
        }

        // advances every third tick and wraps after 5
        if (DataCenter.getInstance().gameTick % 3 == 0 && ++frameCounter > 5) {
            frameCounter = 0;
        }

        byte level = byteLimit;
        float scale = LevelEffects.putValue(level);
        boolean isNan = Float.isNaN(scale);
        boolean isTopLevel = level == 19;
        byte scaled;
        // The effect is skipped only when scale is NaN and the level is not 19; level 19 still
        // pushes an effect, using the 10.0 fallback.
        scaled = (byte) (isNan && !isTopLevel ? 0 : 1);
        if (isNan) scale = 10.0F;

        DecorationPainter.paint(g, -5, 0, -12, -13, 25, 25);

        // Each push is popped right after its overlay, so the base image drawn in between is not
        // affected by the effect.
        if (scaled != 0) {
            g.pushEffect(scale, 1.0F);
        }

        // Levels 17 and up draw the frame overlay before the base image, so it sits underneath;
        // lower levels draw it afterwards instead.
        if (loadCounter > 0 && isEquippable() && this.byteLimit >= 17) {
            ImageRenderer.drawFrame(g, frameCounter + loadCounter, 0, -14, -15, 0);
        }

        if (scaled != 0) {
            g.popEffect();
        }

        if (GameState() != null) {
            if (this.limitMs == 435) {
                level = this.byteLimit;
                // For example, level 25 gives span 25 + 11980 = 12005.
                if (level >= 20 && level <= 40) {
                    span = (short) (level + 11980);
                } else if (level == 19) {
                    span = 12007;
                } else if (level == 18) {
                    span = 1021;
                } else if (level == 17) {
                    span = 964;
                }
                ImageRenderer.drawImage(g, span, 0, 0, 0, 3);
            } else if (this.limitMs == 48 && this.byteLimit >= 8) {
                span = 100;
                ImageRenderer.drawImage(g, span, 0, 0, 0, 3);
            } else {
                int turn;
                int offset;
                if (this.randomTurn) {
                    // The image is nudged only when tick % 40 is 0 to 5, which is 6 ticks in every
                    // 40, by a fresh random -1 or 1 each time; all other ticks reset the direction
                    // to 0.
                    if (DataCenter.getInstance().gameTick % 40 > 5) {
                        this.direction = 0;
                    } else {
                        this.direction = new Random().nextBoolean() ? -1 : 1;
                    }
                    turn = this.direction;
                    offset = turn;
                } else {
                    turn = 0;
                    offset = 0;
                }

                ImageRenderer.drawImage(g, span, 0, offset, turn, 3);
            }
        }

        if (scaled != 0) {
            g.pushEffect(scale, 1.0F);
        }

        // Runs between the base image and the second overlay check.
        updateMappedCode();
        if (this.loadCounter > 0 && isEquippable() && this.byteLimit < 17) {
            ImageRenderer.drawFrame(g, this.frameCounter + this.loadCounter, 0, -14, -15, 0);
        }

        AnimationPattern current = this.pattern;
        if (current != null) {
            current.advance();
            level = this.byteLimit;
            // The tint applies only at levels 8 and 9 and is cleared right after drawing, so it
            // does not spread to later drawing.
            if (level < 10 && level >= 8) {
                g.setColorFilter(-93738);
            }

            this.pattern.draw(g, 0, 0);
            level = this.byteLimit;
            if (level < 10 && level >= 8) {
                g.clearColorFilter();
            }
        }

        if (scaled != 0) {
            g.popEffect();
        }
    }
}
