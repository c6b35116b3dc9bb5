package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.weltarex.model.Caption;

import app.assets.AppListener;
import app.assets.DataStreamWriter;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * The settings window of the login screen (1007) and the side menu (option 2), with the two tabs
 * of Caption.displaySettingsTabs: the first switches sound effects and music and sets the volume,
 * the second picks the window size of Caption.screenResolutionOptions (a desktop only), which is
 * stored as arr_screen.
 */
public class DisplaySettingsScreen extends BaseDialog {
    /** The window sizes of Caption.screenResolutionOptions 0 to 5; option 6 is full screen. */
    private static final short[][] SIZES = {{400, 240}, {800, 480}, {960, 640}, {1024, 600}, {1200, 720}, {1600, 900}};

    private final MapPanel tabs;
    private final TextOverlayHud soundOption;
    private final TextOverlayHud musicOption;
    private final Button sizeGroup;

    public DisplaySettingsScreen(Screen2 screen) {
        this.resources = screen;
        this.resizeAndCenter(230, 230);
        this.tabs = new MapPanel(new TileData(1001, Caption.displaySettingsTabs), 4, this.getHeaderHeight(), this.width - 8, 23, 76, this);
        int top = this.tabs.getBottom() + 10;
        this.soundOption = new TextOverlayHud(15, top, Caption.chatSettingsLabels[13], this, 13);
        this.soundOption.inverted = Environment2.getInstance().isFlagSet(0);
        this.musicOption = new TextOverlayHud(15, top + 25, Caption.chatSettingsLabels[11], this, 11);
        this.musicOption.inverted = Environment2.getInstance().isFlagSet(1);
        this.tabs.addItem(this.soundOption, 0);
        this.tabs.addItem(this.musicOption, 0);
        this.tabs.addItem(new VolumeSlider(15, top + 55, this.width - 30, this), 0);
        this.sizeGroup = new Button(1002, chosenSize());
        boolean desktop = Gdx.app != null && Gdx.app.getType() == Application.ApplicationType.Desktop;
        for (int i = 0; i <= SIZES.length; i++) {
            TextOverlay option = new TextOverlay(15, top + 16 + i * 20, Caption.screenResolutionOptions[i], this, this.sizeGroup);
            // Only a desktop window can change its size.
            option.disabled = !desktop;
            this.tabs.addItem(option, 1);
        }
        this.tabs.selectIndex(0);
    }

    /** The option of the stored window size, or full screen (6) when none matches. */
    private static int chosenSize() {
        short[] stored = AppListener.getInstance().screenResolution;
        for (int i = 0; stored != null && i < SIZES.length; i++) {
            if (SIZES[i][0] == stored[0] && SIZES[i][1] == stored[1]) {
                return i;
            }
        }
        return SIZES.length;
    }

    /** Sizes the desktop window to the option (or full screen) and stores the size. */
    private static void applySize(int option) {
        try {
            short[] size;
            if (option < SIZES.length) {
                size = SIZES[option];
                Gdx.graphics.setWindowedMode(size[0], size[1]);
            } else {
                Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
                size = new short[]{(short) Gdx.graphics.getDisplayMode().width, (short) Gdx.graphics.getDisplayMode().height};
            }
            AppListener.getInstance().screenResolution = size;
            DataStreamWriter out = new DataStreamWriter();
            out.writeShort(size[0]);
            out.writeShort(size[1]);
            out.close("arr_screen");
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    @Override
    public final void onEvent(int id) {
    }

    @Override
    public final void onEvent(int id, Object data, InputEvent source) {
        switch (id) {
            case 13:
                SoundManager.getInstance().setSoundFxEnabled(this.soundOption.inverted);
                break;
            case 11:
                SoundManager.getInstance().setMusicEnabled(this.musicOption.inverted);
                break;
            case 1002:
                applySize(this.sizeGroup.depth);
                break;
            default:
                break;
        }
    }

    @Override
    public final void positionItem(AnchoredBox box, int x, int y) {
        if (box.depth == 1001) {
            int tab = box.anchor.pendingAction;
            if (tab >= 0) {
                this.tabs.selectIndex(tab);
            }
        }
    }

    @Override
    public final Vector children() {
        Vector boxes = super.children();
        boxes.addElement(this.tabs.createBinding());
        return boxes;
    }

    @Override
    public final void onUpdate() {
        this.tabs.refresh();
    }

    @Override
    public final void render(Graphics2 g) {
        this.drawDialogWithOptions(g, this.cx, this.cy, this.width, this.height, Caption.settings, (byte) 2, this.isSelectedFlag);
        this.tabs.paint(g);
        if (this.tabs.tileData.count == 1) {
            this.saveRestoreTransform(g, this.cx, this.cy);
            TextRenderer.drawTextSimple(TextRenderer.regularRenderer, g, Caption.screenResolutionOptions[SIZES.length + 1],
                    15, this.tabs.getBottom() + 10, 0, -2560);
        }
    }
}
