package unnamed;

import com.weltarex.model.Caption;

import app.assets.Binary;
import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;
import dnd.update.UpdateConfig;
import dnd.update.Version;

import java.util.List;
import java.util.Vector;

/**
 * The boot screen: the login screen's background and logo, without its panels. It reads the published version and the list of image archives from the
 * download site ("version.txt" under DataCenter.baseUrl), downloads each archive whose stored
 * size stamp (arr_check_index) differs from the listed size, loads the game data, and shows the
 * progress in a LoginBar, which opens the login screen once all is done and the server list is
 * read. pendingState is the step reached; a new Hud goes on from there.
 * <p>
 * The listing has one "key=value" per line: {@code version=1.2.3} (the published client),
 * {@code cdn=img/} (DataCenter.cdnPath1), {@code atlas=index:name:size} for each archive and
 * {@code full=name} for each archive of the full-assets mode. Without a listing the client goes
 * on with what it has stored or bundled.
 */
public class Hud extends LoginScreen {
    public static final int initialState = 0;
    private static final int DOWNLOADING = 1;
    private static final int LOADING = 2;
    private static final int DONE = 3;
    /** The step the boot has reached. */
    public static volatile int pendingState = initialState;
    /** Set when a download failed; the boot then goes on with what storage holds. */
    public static volatile boolean loadFailed;

    private final List<DownloadTask> pendingLoads = new Vector<DownloadTask>();
    private int downloadCount;
    private final LoginBar loginBar;

    public Hud() {
        loadFailed = false;
        if (pendingState == initialState) {
            DataCenter.versionCheckComplete = false;
        }
        // The bar is updated and painted by this screen, not put on its window stack, so Back
        // cannot close it.
        this.loginBar = new LoginBar(this);
        new Thread(new DeferredCall(this), "Hud").start();
    }

    /** The boot's work off the application thread: the version check, then the downloads. */
    public static void execute(Hud hud) {
        try {
            if (pendingState == initialState) {
                checkVersion(hud);
                pendingState = DOWNLOADING;
            }
        } catch (Exception e) {
            Utlis.println(e);
            pendingState = DOWNLOADING;
        } finally {
            DataCenter.versionCheckComplete = true;
        }
        if (pendingState == DOWNLOADING) {
            for (int i = 0; i < hud.pendingLoads.size(); i++) {
                new Thread(new AtlasDownloader(hud, hud.pendingLoads.get(i)), "AtlasDownloader").start();
            }
        }
    }

    private static void checkVersion(Hud hud) {
        DataCenter dataCenter = DataCenter.getInstance();
        Version build = Version.parse(UpdateConfig.buildName());
        dataCenter.VER1 = build.minorPatch;
        dataCenter.VER2 = build.major;
        String listing = Binary.downloadTextWithRetry(dataCenter.baseUrl + "version.txt", 2);
        if (listing == null) {
            return;
        }
        String[] lines = listing.split("\r\n");
        for (int i = 0; i < lines.length; i++) {
            int at = lines[i].indexOf('=');
            if (at < 0) {
                continue;
            }
            String key = lines[i].substring(0, at).trim();
            String value = lines[i].substring(at + 1).trim();
            try {
                if (key.equals("version")) {
                    DataCenter.clientAheadOfPublishedVersion = build.code() > Version.parse(value).code();
                } else if (key.equals("cdn")) {
                    dataCenter.cdnPath1 = value;
                } else if (key.equals("full")) {
                    dataCenter.assetZipList.add(value);
                } else if (key.equals("atlas")) {
                    String[] parts = value.split(":");
                    DownloadTask task = new DownloadTask();
                    task.index = Integer.parseInt(parts[0]);
                    task.name = parts[1];
                    task.count = Integer.parseInt(parts[2]);
                    if (Binary.readInt("arr_check_" + task.index) != task.count) {
                        hud.pendingLoads.add(task);
                    }
                }
            } catch (Exception e) {
                // A bad line is skipped; the others still count.
                Utlis.println("version.txt: " + lines[i]);
            }
        }
        hud.downloadCount = hud.pendingLoads.size();
    }

    /** One archive is stored. */
    public static void handleTradeAction(Hud hud) {
        for (int i = hud.pendingLoads.size() - 1; i >= 0; i--) {
            if (hud.pendingLoads.get(i).loaded) {
                hud.pendingLoads.remove(i);
            }
        }
    }

    /** An archive could not be downloaded: the boot goes on with what storage holds. */
    public static void showError(Hud hud) {
        loadFailed = true;
        Screen2.showMessage(Caption.connectionFailed);
    }

    public static List<DownloadTask> getPendingLoads(Hud hud) {
        return hud.pendingLoads;
    }

    @Override
    public void onUpdate() {
        if (pendingState == DOWNLOADING && DataCenter.versionCheckComplete && (this.pendingLoads.isEmpty() || loadFailed)) {
            pendingState = LOADING;
            DataCenter.getInstance().startLoading(false);
        } else if (pendingState == LOADING && GameLoader.isLoaded()) {
            pendingState = DONE;
        }
        if (pendingState == DONE) {
            this.loginBar.progressBar.animated = true;
        }
        this.loginBar.onUpdate();
    }

    @Override
    public void render(Graphics2 g) {
        super.render(g);
        this.loginBar.render(g);
        DataCenter dataCenter = DataCenter.getInstance();
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.versionLabel + Utlis.formatVersionNumber(dataCenter.VER2), 4, 4, 0, -1, -16777216);
        if (pendingState == DOWNLOADING && this.downloadCount > 0) {
            int done = this.downloadCount - this.pendingLoads.size();
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.downloadProgressLabel + done + "/" + this.downloadCount, this.width / 2, this.loginBar.cy - 14, 2, -1, -16777216);
        }
    }
}
