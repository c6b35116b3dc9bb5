/*
 * Shop-style button layer that paints either a purchased overlay or its sprite with a price or a
 * fixed label. It offers one clickable box only while it is neither purchased nor locked. The
 * constructor stores the price text and request code, positions the layer and applies its type;
 * painting and item lookup then read the purchased flag, rawValue and priceText.
 */
package unnamed;
import com.weltarex.model.Caption;
import app.assets.TextRenderer;
import java.util.Vector;
import com.badlogic.gdx.audio.Sound;
import app.assets.Utlis;

public class SizedButton extends CanvasWidget {

    public Object rawValue;
    public int iconId;
    public String priceText;
    public int buttonY = -1;
    public int requestCode;
    public boolean active;
    /** A shop button of an item already bought: it shows the purchased overlay and takes no taps. */
    public boolean purchased;
    /**
     * This is set to -10 or 40 for a few types only. setType never resets it, so calling setType
     * again with a type that does not touch it keeps the earlier value.
     */
    private int variant;
    /**
     * This field is written by setType and read by click to choose the sound.
     */
    public short eventCode;
    private byte state;
    private long elapsed;
    private long lastUpdate = Long.MIN_VALUE;

    public SizedButton(int cx, int cy, int w, int h,
                       String priceText, AnchorRect bounds,
                       int btnId, int buttonType) {
        this.priceText = priceText;
        super.active = bounds;
        this.requestCode = btnId;
        this.variant = 30;
        setXY(cx, cy);
        setType(buttonType);
    }

    /**
     * A purchased button returns right after its overlay, so it never resets the clip or draws a
     * price or label.
     */
    private void paintItem(Graphics2 g, boolean focused) {
        if (purchased) {
            ImageHelper.drawScaled(g, 370, iconId, 0, 0, width, height);
            TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer,
                    g, Caption.purchased, width / 2, height / 2,
                    2, -3089954, 0);
            return;
        }
        // Draw the button sprite.
        ImageHelper.drawScaled(
                g, 7, iconId, 0, 0, width, height);
        // Draw the price or the "CC" label.
        g.resetClip();
        // When canRun() is false, the text sits one pixel higher, e.g. height 40 gives ty 19
        // instead of 20.
        int ty = canRun()
                ? (height / 2) : (height / 2 - 1);
        int tx = width / 2;
        if (focused) {
            int price = getPrice();
            // A zero or negative price draws nothing, which includes the -1 returned for
            // unparseable text.
            if (price > 0) {
                TextRenderer.drawTextWithOutline(TextRenderer.boldRenderer,
                        g, Utlis.numberFormat(price), tx, ty,
                        2, -1, 0xFF000000);
            }
        } else {
            TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer,
                    g, "CC", tx, ty, 2, -2560, -16777216);
        }
    }

    /**
     * A price button (a number as its text, or an Integer value) and a purchased one are painted
     * by paintItem; any other shows the button sprite (7, as paintItem's) with its text, or, with
     * no text, the image of its type (eventCode, as Sprite draws its frame), turned by iconId, lit
     * while pressed and faint while disabled.
     */
    @Override
    public void render(Graphics2 g) {
        if (this.purchased || this.getPrice() > 0) {
            this.paintItem(g, true);
            return;
        }
        boolean down = this.canRun() || this.highlighted;
        boolean worded = this.priceText != null && this.priceText.length() > 0;
        if (down) {
            g.highlight();
        }
        if (this.disabled) {
            g.setAlpha(40);
        }
        ImageHelper.drawScaled(g, worded ? 7 : this.eventCode, this.iconId, 0, 0, this.width, this.height);
        g.setAlpha(100);
        g.resetHighlight();
        if (worded) {
            TextRenderer.drawTextWithOutline(TextRenderer.smallRenderer, g, this.priceText, this.width / 2,
                    down ? this.height / 2 : this.height / 2 - 1, 2, this.disabled ? 0xFF9A9A9A : -1, 0xFF000000);
        }
    }

    /**
     * An Integer rawValue wins over priceText, e.g. rawValue 50 with priceText "20" returns 50.
     */
    private int getPrice() {
        if (rawValue instanceof Integer) {
            return (Integer) rawValue;
        }
        // Integer.parseInt throws on null or non-numeric text, so those cases return -1.
        try {
            return Integer.parseInt(priceText);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public Vector children() {
        Vector buttons = new Vector<>();
        // Purchased or disabled buttons return an empty Vector, so they expose no input target.
        if (!purchased
                && !disabled) {
            // The box covers the whole layer from its origin and carries requestCode and this
            // layer.
            buttons.addElement(new AnchoredBox(requestCode, 0, 0, width, height, null, this));
        }
        return buttons;
    }

    /*
     * SizedButton is a canvas widget that stores a numeric type code and sizes itself from that code,
     * then handles clicks by forwarding them to ScreenManager and picking a click sound from the same
     * code. setType has to run before click for the code to choose a sound. Until then eventCode is
     * zero, which no sound case matches, so the default sound plays.
     */
    /**
     * Each case calls setSize with width then height. A type with no case stores its code but
     * leaves the current size unchanged. For example, type 7 sets variant to -10 and the size to
     * 74 by 23.
     */
    public final void setType(int type)
    {
        // The int is narrowed to short before the switch runs, but the switch still tests the full
        // int. A type of 70000 would store 4464 (70000 minus 65536) in eventCode while matching no
        // size case.
        this.eventCode = (short) type;
        switch (type)
        {
            case -111:
            case -110:
                this.setSize(44, 20);
                break;

            case -2:
                this.setSize(20, 20);
                break;

            case -3:
            case -4:
            case -5:
            case -6:
                this.setSize(44, 20);
                break;

            case -7:
                this.setSize(50, 20);
                break;

            case -8:
                this.variant = -10;
                this.setSize(60, 23);
                break;

            case 6:
                this.setSize(22, 22);
                break;

            case 7:
                this.variant = -10;
                this.setSize(74, 23);
                break;

            case 38:
                this.setSize(16, 16);
                break;

            case 39:
                this.setSize(14, 14);
                break;

            case 42:
                this.setSize(30, 30);
                break;

            case 43:
                this.setSize(18, 18);
                break;

            case 81:
                this.setSize(20, 20);
                break;

            case 82:
                this.setSize(20, 20);
                break;

            case -27:
            case 9:
                this.variant = -10;
                this.setSize(74, 23);
                break;

            case -25:
            case 23:
            case 33:
            case 54:
            case 244:
            case 942:
                this.setSize(16, 16);
                break;

            case -24:
                this.setSize(70, 23);
                break;

            case -23:
            case -22:
            case -21:
            case -20:
            case -19:
            case -18:
                this.setSize(20, 20);
                break;

            case -17:
                this.setSize(68, 18);
                break;

            case -16:
            case 722:
            case 728:
            case 734:
                this.setSize(16, 14);
                break;

            case -15:
            case -14:
            case -13:
            case -12:
            case 554:
                // Setting 15 picks the larger 33 by 33 size over 25 by 25. The choice is made
                // once, at call time, so toggling the setting later does not resize the widget
                // until setType runs again.
                if (Environment2.getInstance().isFlagSet(15))
                    this.setSize(33, 33);
                else
                    this.setSize(25, 25);
                break;

            case -11:
                this.setSize(22, 30);
                break;

            case -10:
                this.setSize(102, 20);
                break;

            case -9:
                this.setSize(44, 20);
                break;

            case 25:
                this.setSize(28, 20);
                break;

            case 36:
            case 49:
            case 84:
            case 85:
            case 455:
            case 522:
            case 647:
            case 648:
            case 659:
            case 660:
            case 687:
            case 1023:
            case 1024:
            case 1025:
            case 1026:
            case 1171:
            case 1172:
            case 1900:
            case 13922:
                this.setSize(20, 20);
                break;

            case 52:
                this.setSize(14, 14);
                break;

            case 61:
                this.setSize(30, 30);
                break;

            case 86:
                this.setSize(18, 18);
                break;

            case 245:
            case 715:
            case 1027:
                this.setSize(14, 14);
                break;

            case 286:
            case 287:
                this.setSize(15, 12);
                break;

            case 288:
                this.setSize(15, 14);
                break;

            case 373:
                this.setSize(50, 16);
                break;

            case 374:
                this.setSize(16, 16);
                break;

            case 382:
                this.setSize(16, 16);
                break;

            case 398:
                this.setSize(18, 16);
                break;

            case 457:
                this.setSize(52, 18);
                break;

            case 460:
            case 620:
                this.setSize(25, 25);
                break;

            case 672:
                this.setSize(67, 32);
                break;

            case 709:
                this.setSize(60, 60);
                break;

            case 716:
                this.setSize(30, 30);
                break;

            case 12:
                this.setSize(16, 16);
                break;

            case 13:
                this.setSize(100, 24);
                break;

            case 14:
                this.setSize(20, 20);
                break;

            case 15:
                this.setSize(70, 22);
                break;

            case 16:
                this.variant = 40;
                this.setSize(28, 28);
                break;

            case 17:
                this.variant = 40;
                // The test here is inverted compared with its neighbours. With setting 15 on, the
                // size is 60 by 60, and with it off, 44 by 44.
                if (!Environment2.getInstance().isFlagSet(15))
                    this.setSize(44, 44);
                else
                    this.setSize(60, 60);
                break;

            case 18:
                this.setSize(30, 30);
                break;

            case 19:
                this.setSize(30, 30);
                break;

            case 20:
                // Setting 15 gives 80 by 80, otherwise 60 by 60.
                if (Environment2.getInstance().isFlagSet(15))
                    this.setSize(80, 80);
                else
                    this.setSize(60, 60);
                break;

            case 21:
                this.setSize(74, 15);
                break;

            case 57:
            case 58:
                this.setSize(16, 16);
                break;

            case 59:
                this.setSize(22, 30);
                break;

            case 65:
                this.setSize(18, 18);
                break;

            case 66:
                this.setSize(18, 18);
                break;

            case 67:
                this.setSize(20, 20);
                break;

            case 73:
                this.setSize(20, 17);
                break;

            case 74:
                this.setSize(18, 18);
                break;

            case 75:
            case 76:
            case 77:
            case 78:
                this.setSize(20, 20);
                break;

            case 79:
                this.setSize(73, 83);
                break;
        }
    }


    /**
     * The early returns for hidden, disabled, or an OrbitSprite anchor come before the owner is told,
     * so such clicks neither reach the owner nor make a sound. The owner is told before the depth
     * test, so boards at depths 1020 to 1029 still forward the click but stay silent.
     */
    @Override
    public final void positionItem(AnchoredBox parentBoard, int mouseX, int mouseY)
    {
        if (hidden || disabled)
            return;
        if (parentBoard.anchor != null && (parentBoard.anchor instanceof OrbitSprite))
            return;

        super.active.handleAction(parentBoard.depth, this.rawValue, this);

        // Boards at depths 1020..1029 play no click sound
        if (parentBoard.depth >= 1020 && parentBoard.depth < 1030)
            return;
        // Type 6 calls release on the sound manager instead of playing a click. Types 17, -13 and
        // -12 are silent. Types 59 and -11 play sound slot 1 directly. Every other code, including
        // an unset zero, takes the default sound.
        switch (eventCode)
        {
            case 6:
                SoundManager.getInstance().playSound2();
                break;

            case 17:
            case -13:
            case -12:
                break;

            case 59:
            case -11:
                SoundManager clickSoundManager = SoundManager.getInstance();
                // The muted check is made only in this branch. The other branches leave that
                // decision to the SoundManager methods they call.
                if (!clickSoundManager.muted)
                    try
                    {
                        // Slot 1 is played only if it is non-null. Any exception, such as an array
                        // with fewer than two entries, is printed and swallowed so the click still
                        // completes.
                        Sound sound = clickSoundManager.sounds[1];
                        if (sound != null)
                            sound.play();
                    } catch (Exception e)
                    {
                        Utlis.println(e);
                    }
                break;

            default:
                // This branch covers every code not listed above, including the zero left when
                // setType never ran.
                SoundManager.getInstance().playSound0();
        }
    }

    /*
     * A button with request code 1020 on the game screen, held while auto-play runs, records a
     * start time; 500 ms later the player takes over: auto-play stops and drops its walk target.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Long.MIN_VALUE means no start time yet, so the first qualifying update only records the
        // time.
        lastUpdate = Long.MIN_VALUE;
    }

    /**
     * Disabled or hidden always wins; otherwise state 1 or active bypasses isReady.
     */
    public final boolean canRun() {
        if (disabled || hidden) {
            return false;
        }
        if (state == 1) {
            return true;
        }
        if (active) {
            return true;
        }

        return isReady();
    }

    @Override
    public void onUpdate() {

        if (requestCode == 1020) {
            if (canRun()) {
                if (super.active instanceof GameScreen) {
                    if (GameScreen.getInstance().autoMode) {
                        final long last = lastUpdate;
                        final long now = Utlis.time();

                        // Example: start at 1000 ms, an update at 1400 waits, an update at 1500
                        // triggers.
                        if (last == Long.MIN_VALUE) {
                            lastUpdate = now;
                        } else if (now - last >= 500) {
                            // once 500 ms have passed, auto-play stops and forgets its target
                            GameScreen.getInstance().autoMode = false;
                            GameScreen.getInstance().moveTarget = null;
                            lastUpdate = Long.MIN_VALUE;
                        }
                    }
                }
            } else {
                lastUpdate = Long.MIN_VALUE;
            }
        }

    }
}
