/*
 * Shows a side menu panel that slides in from the left, lists actions from a TileData's labels and
 * codes in a scrolling PagedView, and runs the chosen action. The constructor sizes the rows and
 * starts the slide in. onUpdate moves the panel each frame and closes it once a slide out has
 * ended. Taps reach positionItem by the box ids built in children and are dropped while the panel
 * moves. A row's code opens a dialog, panel or confirmation, and the ids sent with those
 * confirmations come back into the same method. render draws the frame, a header that depends on
 * mode, then the rows.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.listener.SDKListener;
import com.weltarex.model.Caption;

import app.assets.AppListener;
import app.assets.Binary;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class MainMenuScreen extends AbstractFlagBase {
    private boolean ActiveTaskHolder;
    private int mode;
    private String versionText;
    private PagedView buttonY;
    private TileData resetSlotState;
    private TexturePixmap account;

    /**
     * In mode 1 the header shows the player's account, character and level; mode 0 loads a
     * branding image and shows the client version. The panel is 220 wide and screen high, and
     * starts one width to the left so that it slides in.
     */
    public MainMenuScreen(Screen2 screen, TileData menuDef, int type) {
        resources = screen;
        resetSlotState = menuDef;
        mode = type;
        setXY(0, 0);
        setSize(220, DataCenter.getInstance().heightScreen);
        slideTo(width, (byte) 1);
        SizedButton ii = addButton(width - 28, 8, "", this, 1102, 6);
        ii.setXY(width - 28, 8);
        // at most 10 rows are visible at once
        int n = menuDef.labels.length;
        if (n > 10) {
            n = 10;
        }
        // Rows share the height below the 50 px header: with a screen 480 high and 12 labels, n is
        // 10 and each row is 430 / 10 = 43. labels must not be empty, since an n of 0 makes this
        // division throw.
        int h = (height - 50) / n;
        buttonY = new PagedView((byte) 1, 2, 50, width - 4, n * h, h, n);
        state = 2;
        // Formatted once here so render does not redo it each frame.
        versionText = Utlis.formatVersionNumber(DataCenter.getInstance().VER2);
        switch (mode) {
            case 0:
                try {
                    // A copy in local storage wins, and the bundled internal file is the fallback.
                    // The image is scaled to a square of zoomLevel * 32 px, and any failure is
                    // printed and leaves account null.
                    FileHandle fileData = Gdx.files.local("langla_data/" + "resource/branding" + "/" + "LangLa.png");
                    if (!fileData.exists()) {
                        fileData = Gdx.files.internal("resource/branding" + "/" + "LangLa.png");
                    }
                    account = Binary.createImage(fileData.readBytes());
                    int sc = DataCenter.getInstance().zoomLevel * 32;
                    account = ImageHelper.resizeImage(account, sc, sc);
                } catch (Exception e) {
                    Utlis.println(e);
                }
        }
    }

    /**
     * The x the menu slides to while it moves, null while it stands still (only then it takes
     * taps).
     */
    private Integer getPreviewSocket;

    /**
     * Starts a slide: the menu is put offset px left of where it stands and moves back there,
     * half the way each frame (in 1: coming in, 0: going out).
     */
    private void slideTo(int offset, byte in) {
        // The current x becomes the target, then the panel is shifted by offset; slide closes that
        // gap frame by frame.
        getPreviewSocket = Integer.valueOf(cx);
        setXY(cx - offset, cy);
    }

    /**
     * Moves half the remaining distance per call, rounding toward zero, and snaps once the step is
     * 0. From -220 toward 0 the x goes -110, -55, -28, -14, -7, -4, -2, -1, then snaps to 0 and
     * clears the target, so taps are taken again.
     */
    private void slide() {
        int target = getPreviewSocket.intValue();
        int step = (target - cx) / 2;
        if (step == 0) {
            setXY(target, cy);
            getPreviewSocket = null;
        } else {
            setXY(cx + step, cy);
        }
    }

    @Override
    public final void clearState() {
        // Only mode 0 loads the image, so account can be null here.
        if (account != null) {
            account.release();
        }
        super.clearState();
    }

    @Override
    public final void onUpdate() {
        // close once the menu has slid out
        if (getPreviewSocket != null) {
            // Sliding runs before the close check, so the menu closes on the same frame its slide
            // out ends.
            slide();
        }
        if (ActiveTaskHolder && getPreviewSocket == null) {
            close();
        }
        buttonY.clampScroll();
    }

    @Override
    public final void positionItem(AnchoredBox ii, int id, int state) {
        // Taps count only while the panel stands still; during either slide they are dropped.
        if (this.getPreviewSocket == null) {
            int messageId = ii.depth;
            if (messageId == 1100) {
                int idx = buttonY.pendingAction;
                // A negative pendingAction means no row is chosen. codes may be shorter than
                // labels, so both checks are needed before indexing.
                if (idx < 0 || resetSlotState == null) {
                    return;
                }
                short[] codes = resetSlotState.codes;
                if (codes == null || idx >= codes.length) {
                    return;
                }
                // Each code opens its screen or confirmation, then closes the menu. Codes 3 and 4
                // only close. Code 17 opens a web page and keeps the menu open. Code 18 breaks to
                // the shared page open after the switch. Codes without a case do nothing.
                switch (codes[idx]) {
                    case 0:
                        resources.showPanel(new ImageQualityDialog(resources));
                        close();
                        return;
                    case 1:
                        // The confirmation carries 2001, which this method later handles by
                        // calling Binary.deleteAll.
                        resources.handleEvent(Caption.confirmRedownloadData, 2001, this);
                        close();
                        return;
                    case 2:
                        resources.showPanel(new DisplaySettingsScreen(resources));
                        close();
                        return;
                    case 3:
                    case 4:
                        close();
                        return;
                    case 5:
                        resources.handleEvent(Caption.confirmSwitchAccount, 2003, this);
                        close();
                        return;
                    case 6:
                        resources.handleEvent(Caption.confirmExitGame, 2002, this);
                        close();
                        return;
                    case 7:
                        GameScreen.openPanel(72);
                        close();
                        return;
                    case 9:
                        resources.showPanel(new CharNameDialog(GameScreen.getInstance()));
                        close();
                        return;
                    case 10:
                        GameScreen.openPanel(54);
                        close();
                        return;
                    case 11:
                        resources.showPanel(new GiftCodeDialog(resources));
                        close();
                        return;
                    case 12:
                        // The holder is cleared and reset, set to type 0 with no timeout, and
                        // recentred at its own size before it is shown.
                        ByteStateHolder dialogInfo = ByteStateHolder.createHolder();
                        dialogInfo.clearBuffers();
                        dialogInfo.reset();
                        dialogInfo.dialogType = 0;
                        dialogInfo.timeout = 0;
                        dialogInfo.resizeAndCenter(dialogInfo.width, dialogInfo.height);
                        resources.showPanel(dialogInfo);
                        KeyInput.consume();
                        close();
                        return;
                    case 13:
                        // Shows a wait message with its children removed, then marks the server
                        // list as not ready and sets the refresh counter to 50.
                        resources.showTextButton(Caption.pleaseWaitForRequest).children.clear();
                        DataCenter.serverListReady = false;
                        AppListener.getInstance().serverListRefreshFramesRemaining = 50;
                        close();
                        return;
                    case 14:
                        resources.showPanel(new ActivityScheduleScreen(resources));
                        close();
                        return;
                    case 15:
                        if (AppListener.getInstance().listener != null) {
                            SDKListener listener = AppListener.getInstance().listener;
                        }
                        close();
                        return;
                    case 16:
                        resources.showPanel(new UpdateScreen(resources));
                        close();
                        return;
                    case 17:
                        // Unlike the other codes, this returns without calling close, so the menu
                        // stays open.
                        Gdx.net.openURI("https://www.facebook.com/");
                        return;
                    case 18:
                        break;
                    default:
                        return;
                }
            } else {
                if (messageId == 1102) {
                    // Slide out. The flag makes onUpdate close the menu once the slide ends. The
                    // panel jumps to -width, slideTo takes that as the target and starts it at
                    // -width / 2, so for width 220 it moves from -110 to -220.
                    ActiveTaskHolder = true;
                    setXY(-width, 0);
                    slideTo(-width / 2, (byte) 0);
                    KeyInput.consume();
                    return;
                }
                if (messageId == 1103) {
                    // Same slide out as 1102, and also sends a packet and opens the character info
                    // panel for the current character.
                    ActiveTaskHolder = true;
                    setXY(-width, 0);
                    slideTo(-width / 2, (byte) 0);
                    new GamePacket((byte) -95).send();
                    GameScreen.getInstance().showPanel(new CharacterInfoPanel(GameScreen.getInstance(), Char.getInstance(), Char.getInstance().skills));
                    KeyInput.consume();
                    return;
                }
                // 2001 to 2003 are the ids passed with the confirmations raised by codes 1, 6 and
                // 5. 2004 breaks to the shared web page open below.
                switch (messageId) {
                    case 2001:
                        Binary.deleteAll();
                        return;
                    case 2002:
                        AppListener.getInstance();
                        AppListener.exit();
                        return;
                    case 2003:
                        // The login token and reconnect attempts are cleared before the login
                        // screen is initialised and made the current screen.
                        AppListener.getInstance().loginToken = null;
                        AppListener.getInstance();
                        AppListener.resetReconnectAttempts();
                        LoginScreen loginScreen = LoginScreen.getInstance();
                        loginScreen.initialize();
                        DataCenter.getInstance().setScreen(loginScreen);
                        return;
                    case 2004:
                        break;
                    default:
                        return;
                }
            }
            // Reached only by row code 18 and id 2004, the two cases that break out of their
            // switch.
            Gdx.net.openURI("https://gamesite.example/");
        }
    }

    @Override
    public final void onEvent(int id) {
    }

    @Override
    public final void onEvent(int id, Object data, InputEvent source) {
    }

    @Override
    public final Vector children() {
        Vector list = new Vector<>();
        // The last box is on top. 1102 spans the whole screen and closes the menu; 1101 covers
        // the panel itself and falls into the ignored default branch of positionItem.
        list.add(new AnchoredBox(1102, 0, 0, DataCenter.getInstance().widthScreen, DataCenter.getInstance().heightScreen, null, this));
        list.add(new AnchoredBox(1101, 0, 0, width, height, null, this));
        // 1103 lies over the header's image at the top left, so a tap there opens the character
        // info.
        list.add(new AnchoredBox(1103, 15, 5, 58, 48, null, this));
        // The row list is added last, so it lies on top of the other boxes.
        list.add(buttonY.createBox(1100, this));
        return list;
    }

    @Override
    public final void render(Graphics2 gameData) {
        ImageDrawer.drawArea(gameData, 643, 0, 0, 3, (width - 3) * DataCenter.getInstance().zoomLevel, (height - 3) * DataCenter.getInstance().zoomLevel, 30, 30, width - 3, 170, 20);
        int height2 = height;
        int width2 = width;
        // The current translation is saved so it can be put back after the border pieces are drawn
        // with it set to 0, 0.
        int effectState = gameData.translateX;
        int textLevel = gameData.translateY;
        saveRestoreTransform(gameData, 0, 0);

        int i8 = width2 - 20;
        ImageHelper.drawScaled(gameData, 646, 0, 0, 0, i8, 20);
        ImageHelper.drawScaled(gameData, 645, -360, i8, 20, 20, height2 - 20);
        ImageDrawer.drawIcon(gameData, 644, -360, width2, 0, 24);
        saveRestoreTransform(gameData, effectState, textLevel);
        gameData.flush();

        TextRenderer font;
        String str;
        int x;
        int y;
        // Both branches only choose font, position and text for the last header line, which is
        // drawn once after the if.
        if (mode == 1) {
            ImageDrawer.drawIcon(gameData, 92, 0, 37, 27, 3);
            ImageDrawer.drawIcon(gameData, DataCenter.getInstance().portraitTemplates[Char.getInstance().idChar], 0, 37, 27, 3);
            TextRenderer.drawText(TextRenderer.defaultRenderer, gameData, Caption.accountLabel + Char.getInstance().username, 63, 10, 0, -2560, -10275328);
            TextRenderer.drawText(TextRenderer.defaultRenderer, gameData, Caption.characterLabel + Char.getInstance().name, 63, 25, 0, -2560, -10275328);
            // turn total experience into a level and the percentage into the next one
            int levelCursor = 0;
            long experienceCursor = Char.getInstance().exp;
            // Each entry of exps is the experience for one level, subtracted in turn. With exps
            // 100, 200, 300 and exp 250, 250 - 100 leaves 150, which is below 200, so the level is
            // 1 and the percent is 150 * 100 / 200 = 75.
            while (levelCursor < DataCenter.getInstance().exps.length && experienceCursor >= DataCenter.getInstance().exps[levelCursor]) {
                experienceCursor -= DataCenter.getInstance().exps[levelCursor];
                levelCursor++;
            }
            int progressPercent = 0;
            try {
                DataCenter DataCenter2 = DataCenter.getInstance();
                // Past the last threshold levelCursor equals exps.length and the index throws; the
                // catch prints it and the percent stays 0.
                progressPercent = (int) ((experienceCursor * 100) / DataCenter2.exps[levelCursor]);
            } catch (Exception e) {
                Utlis.println(e);
            }
            font = TextRenderer.defaultRenderer;
            x = 63;
            y = 40;
            str = Caption.guildLevelLabel + levelCursor + " + " + progressPercent + "%";
        } else {
            // In mode 0, account holds the branding image loaded by the constructor.
            gameData.drawImage(account, 15, 10);
            TextRenderer.drawText(TextRenderer.defaultRenderer, gameData, Caption.clientBrandName, 52, 17, 0, -2560, -10275328);
            font = TextRenderer.defaultRenderer;
            x = 52;
            y = 32;
            str = Caption.clientVersionLabel + versionText;
        }
        TextRenderer.drawText(font, gameData, str, x, y, 0, -2560, -10275328);

        paintItem(gameData, buttonY);
        int textOffset = gameData.translateY;
        // Every label is drawn, not just the first ten. codes[i9] is read only for rows that codes
        // covers, so codes may be shorter than labels here.
        for (int i9 = 0; i9 < resetSlotState.labels.length; i9++) {
            // itemsPerPage serves as the row height for every position in this loop.
            int rowHeight = buttonY.itemsPerPage;
            int i10;
            int i11;
            // The pressed row is drawn one pixel right and down. With a row height of 43, row 2
            // centres its label at 21 + 86 = 107, or at 108 when pressed.
            if (i9 == buttonY.pendingRow) {
                i10 = width / 2 + 1;
                i11 = rowHeight / 2 + rowHeight * i9 + 1;
            } else {
                i10 = width / 2;
                i11 = rowHeight / 2 + rowHeight * i9;
            }
            TextRenderer.drawText(TextRenderer.boldRenderer, gameData, resetSlotState.labels[i9], i10, i11, 2, -1, -10275328);
            ImageHelper.drawScaled(gameData, 5, 0, 13, buttonY.itemsPerPage * i9 + 1, buttonY.width - 30, 20);
            // A notice icon goes beside row 1 in mode 1 when the game screen flags a notice.
            if (i9 == 1 && mode == 1 && GameScreen.getInstance().showNotice) {
                int noticeHeight = buttonY.itemsPerPage;
                ImageDrawer.drawIcon(gameData, 713, 0, width / 2 + 50, noticeHeight / 2 + noticeHeight * i9 - 2, 20);
            }
            // && binds tighter than ||, so this is two complete conditions: code 12 with taskId 0
            // and taskStep 1, or code 10 with taskId 14 and taskStep 0.
            if (i9 < resetSlotState.codes.length && (resetSlotState.codes[i9] == 12 && GameScreen.getInstance().taskId == 0 && GameScreen.getInstance().taskStep == 1 && !Char.getInstance().isPhanThan
                    || resetSlotState.codes[i9] == 10 && GameScreen.getInstance().taskId == 14 && GameScreen.getInstance().taskStep == 0 && !Char.getInstance().isPhanThan)) {
                int progressX = width / 2 + 20;
                int progressHeight = buttonY.itemsPerPage;
                // textOffset is read after paintItem, so the tracker is placed using the clipped
                // textLevel.
                int progressY = progressHeight / 2 + textOffset + progressHeight * i9;
                // The tracker is moved onto the matching row and switched on; nothing in this
                // method switches it off.
                DataCenter.getInstance().taskProgressTracker.setPosition(progressX, progressY + 1);
                DataCenter.getInstance().taskProgressTracker.active = true;
            }
        }
        renderItem(gameData);
    }
}
