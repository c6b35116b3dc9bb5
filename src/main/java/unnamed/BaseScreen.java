/*
 * Provides an abstract libGDX screen that owns the camera, viewport and Graphics2 renderer, runs
 * each frame's update and drawing, and disposes textures in batches after the frame. render paints
 * a frame and tickFrame runs one without painting; both go through renderFrame and then
 * WindowThrottle.throttleFrame. Textures given to recycleTexture wait in a static pool shared by
 * all screens, and pendingTextures entries unused for over two minutes are swept at most every
 * five seconds. Subclasses supply update, renderScene and the input callbacks. pause may start a
 * daemon thread running RenderLoop, which resume and dispose interrupt.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Scaling;

import app.assets.TextRenderer;
import app.assets.DataCenter;
import app.assets.Session;
import app.assets.Utlis;

import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseScreen implements Screen {
    /**
     * Textures waiting to be disposed on a later frame, shared by every screen because the field
     * is static.
     */
    private static ConcurrentLinkedQueue<Texture> texturePool;
    private OrthographicCamera camera;
    /**
     * Set only by pause on non-desktop platforms, cleared by resume and dispose, and read through
     * isPaused.
     */
    private volatile boolean paused;
    /**
     * Wall-clock milliseconds at the start of the most recent renderFrame call.
     */
    public static long lastFrameTime;
    /**
     * Sum of Gdx delta times over every renderFrame call, painted or not.
     */
    public static float totalTime;
    /**
     * Time of the last old-texture sweep, used to run that sweep at most once per 5000 ms.
     */
    private static long lastCleanupTime;
    public ScalingViewport viewport;
    private Graphics2 batchRenderer;
    private Thread backgroundThread;
    public int width;
    public int height;
    /**
     * Running count of textures in texturePool: raised on each offer and lowered on each
     * successful poll, never below zero; it sets the size of each frame's disposal batch.
     */
    private static final AtomicInteger recycledCount;
    /**
     * Raw Vector whose entries are cast to TexturePixmap when swept; null entries are tolerated
     * and removed by releaseOldTextures.
     */
    public static Vector pendingTextures;
    /**
     * When set, the next renderFrame drops the SpriteBatch, reapplies the projection and
     * reinstalls the input handler, then clears the flag.
     */
    public static boolean needsReload;
    /**
     * Cursor that releaseOldTextures keeps between calls while walking pendingTextures from the
     * end toward index 0; -1 means restart at the last entry.
     */
    private static int evictIndex;

    /**
     * Clamps at zero, so 5 gives 4 and 0 stays 0, keeping the counter from going negative.
     */
    private static int decrementNonNegative(final int value) {
        if (value <= 0) return 0;
        return value - 1;
    }

    /**
     * Lowers the counter only when an element was actually removed, so an empty poll leaves it
     * unchanged.
     */
    private static Texture pollTexture() {
        final Texture hmm = BaseScreen.texturePool.poll();
        if (hmm != null) {
            recycledCount.updateAndGet(i -> BaseScreen.decrementNonNegative(i));
        }
        return hmm;
    }

    /**
     * All graphics state is built by clearAllCaches; an exception there is logged rather than
     * thrown.
     */
    public BaseScreen() {
        try {
            this.clearAllCaches();
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /**
     * Disposes at most two textures in total, first from the pool and then, with any budget left,
     * from pendingTextures starting at the end. A pending entry is removed only when
     * disposeTextureIfLoaded returns true. If the pool holds one texture, one is disposed there
     * and at most one pending entry follows.
     */
    public static void disposePooledTextures() {
        int i = 0;
        while (i < 2) {
            try {
                Texture texture = pollTexture();
                if (texture != null) {
                    texture.dispose();
                    i++;
                    continue;
                }
            } catch (Exception e) {
                continue;
            }
            break;
        }
        int index;
        // If the pending list cannot be read, only the pool phase has taken effect.
        try {
            index = pendingTextures.size() - 1;
        } catch (Exception e) {
            return;
        }
        // The disposal count carries over from the queue loop above.
        for (; index >= 0 && i < 2; index--) {
            try {
                TexturePixmap obj = (TexturePixmap) pendingTextures.get(index);
                if (obj != null && obj.disposeTextureIfLoaded()) {
                    pendingTextures.remove(index);
                    i++;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void show() {
    }

    /**
     * Runs a frame with no drawing, only ticks, update and texture cleanup, then throttles against
     * the same start time.
     */
    static void tickFrame(BaseScreen frameHandler) {
        final long frameStartTime = System.currentTimeMillis();
        frameHandler.renderFrame(false);
        WindowThrottle.throttleFrame(frameStartTime);
    }

    @Override
    public void render(final float delta) {
        // The start time is taken before rendering so throttleFrame measures the whole frame.
        final long frameStartTime = System.currentTimeMillis();
        this.renderFrame(true);
        WindowThrottle.throttleFrame(frameStartTime);
    }

    /**
     * Steps per frame: optional reload, counters and tracker reset, camera then subclass update,
     * drawing if asked, texture disposal, then WindowThrottle.onTick. Any exception in that block
     * is logged, and the movement cooldown below still counts down.
     */
    private void renderFrame(final boolean paintScreen) {
        totalTime += Gdx.graphics.getDeltaTime();
        long frameStartTime = System.currentTimeMillis();
        lastFrameTime = frameStartTime;
        Graphics2 renderer = null;
        try {
            // The flag is cleared before the work, so a failing reload is not retried every frame.
            if (BaseScreen.needsReload) {
                BaseScreen.needsReload = false;
                renderer = this.batchRenderer;
                try {
                    final SpriteBatch spriteBatch = renderer.spriteBatch;
                    if (spriteBatch != null) {
                        spriteBatch.dispose();
                        renderer.spriteBatch = null;
                    }
                    // The projection is set on whatever batch() returns after the old SpriteBatch
                    // has been dropped.
                    renderer.batch().setProjectionMatrix(renderer.viewport.camera.combined);
                    this.setupInput();
                } catch (Exception e) {
                    Utlis.println(e);
                }
            }
            DataCenter.getInstance().gameTick++;
            DataCenter.getInstance().frameCounter++;
            // Reset every frame; the tracker pointer below is drawn only if active becomes true
            // again during this frame's update or scene drawing.
            DataCenter.getInstance().taskProgressTracker.active = false;
            this.camera.update();
            this.update();
            if (paintScreen) {
                // While Graphics2 is suspended, the frame only clears the screen.
                if (!Graphics2.isSuspended()) {
                    Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                    Gdx.gl.glClear(16384);
                    Gdx.gl.glEnable(3042);
                    Gdx.gl20.glLineWidth(DataCenter.getInstance().zoomLevel);
                    renderer = this.batchRenderer;
                    try {
                        renderer.batch().setProjectionMatrix(renderer.viewport.camera.combined);
                    } catch (Exception e2) {
                        Utlis.println(e2);
                    }
                    final Graphics2 graphics2 = this.batchRenderer;
                    try {
                        // Config byte 18 above 1 skips beginning the batch here; the same test
                        // after drawing decides whether to end it, so the two checks must stay
                        // alike.
                        if (Environment2.getInstance().getConfigByte(18) > 1) {
                            if (graphics2.spriteBatch == null) {
                                graphics2.clearCache();
                            }
                        } else {
                            graphics2.batch().begin();
                            graphics2.batch().enableBlending();
                        }
                    } catch (Exception e2) {
                        Utlis.println(e2);
                    }
                    this.batchRenderer.resetState();
                    this.batchRenderer.drawBackground(0, 0, DataCenter.getInstance().widthScreen, DataCenter.getInstance().heightScreen);
                    // With throttling on, the scene is replaced by a fixed 180x110 box centred on
                    // screen; for 800x480 that gives boxX 310 and boxY 185. Drawing errors here
                    // are dropped.
                    if (WindowThrottle.enabled) {
                        try {
                            renderer = this.batchRenderer;
                            final int widthScreen = DataCenter.getInstance().widthScreen;
                            final int heightScreen = DataCenter.getInstance().heightScreen;
                            final int boxX = (widthScreen - 180) / 2;
                            final int boxY = (heightScreen - 110) / 2;
                            renderer.setColor(-16777216);
                            renderer.fillRect(boxX, boxY, 180, 110);
                            renderer.setColor(-16728065);
                            renderer.drawRect(boxX, boxY, 180, 110);
                            renderer.setColor(-16728065);
                            renderer.fillRect(boxX + 4, boxY + 18, 172, 30);
                            renderer.setColor(-1);
                            TextRenderer.drawDefaultText(renderer, "AUTO GAME", boxX + 8, boxY + 28, 164, 1);
                            renderer.setColor(-12303293);
                            renderer.fillRect(boxX + 4, boxY + 62, 172, 28);
                            renderer.setColor(-1);
                            renderer.drawRect(boxX + 4, boxY + 62, 172, 28);
                            TextRenderer.drawDefaultText(renderer, "Click de mo UI", boxX + 8, boxY + 72, 164, 1);
                        } catch (Exception e3) {
                        }
                    } else {
                        // The subclass draws its scene first, so the pointer and spotlight are
                        // painted over it.
                        this.renderScene(this.batchRenderer);
                        final TaskProgressTracker tracker = DataCenter.getInstance().taskProgressTracker;
                        Graphics2 renderer2 = this.batchRenderer;
                        final Screen2 screen = DataCenter.getInstance().currentScreen;
                        if (tracker.active && screen instanceof GameScreen) {
                            // The pointer is left out while a menu is open over the top window.
                            final SceneRenderer2 currentPlayer = screen.panel == null ? null : screen.panel.tooltip;
                            if (currentPlayer == null || !(currentPlayer instanceof DropdownMenu)) {
                                // For three of every six ticks the icon shifts by one pixel, so it
                                // bobs as gameTick advances.
                                if (DataCenter.getInstance().gameTick % 6 >= 3) {
                                    ImageDrawer.drawIcon(renderer2, 419, 0, tracker.posX + 1, tracker.posY + 1, 20);
                                } else {
                                    ImageDrawer.drawIcon(renderer2, 419, 0, tracker.posX, tracker.posY, 20);
                                }
                                if (tracker.expanded) {
                                    final TexturePixmap pixmap = TaskProgressTracker.highlightTexture;
                                    // The spotlight is drawn only for stages up to 4, and only
                                    // when the texture is loaded.
                                    if (pixmap != null && tracker.stage <= 4) {
                                        renderer2.drawRegion(
                                                pixmap,
                                                0,
                                                0,
                                                pixmap.width,
                                                pixmap.height,
                                                0,
                                                tracker.posX - 25,
                                                tracker.posY - 25,
                                                DataCenter.getInstance().zoomLevel * 50,
                                                DataCenter.getInstance().zoomLevel * 50,
                                                0
                                        );
                                        // Cover the screen around the 50x50 area at the tracker position.
                                        renderer2.setColor(0);
                                        // The four fills cover everything outside the square from
                                        // posX-25 to posX+25 and posY-25 to posY+25; with posX 100
                                        // the left strip is 75 wide and the right strip starts at
                                        // 125.
                                        renderer2.setAlpha(60);
                                        renderer2.fillRect(0, 0, tracker.posX - 25, DataCenter.getInstance().heightScreen);
                                        renderer2.fillRect(tracker.posX + 25, 0, DataCenter.getInstance().widthScreen - (tracker.posX + 25), DataCenter.getInstance().heightScreen);
                                        renderer2.fillRect(tracker.posX - 25, 0, 50, tracker.posY - 25);
                                        renderer2.fillRect(tracker.posX - 25, tracker.posY + 25, 50, DataCenter.getInstance().heightScreen - (tracker.posY + 25));
                                        // Full opacity is restored before flushing so later draws
                                        // are not dimmed.
                                        renderer2.alpha = 1.0f;
                                        renderer2.flush();
                                    }
                                }
                            }
                        }
                    }
                    try {
                        if (Environment2.getInstance().getConfigByte(18) > 1) {
                            if (graphics2.spriteBatch == null) {
                                graphics2.clearCache();
                            }
                        } else {
                            // batchStarted is cleared before end() is called.
                            graphics2.batchStarted = false;
                            graphics2.batch().end();
                            renderer = this.batchRenderer;
                            // Scissors are popped only when the renderer reports it is not
                            // drawing.
                            if (!renderer.isDrawing()) {
                                renderer.batch().flush();
                                ScissorStack.popScissors();
                            }
                        }
                    } catch (Exception e4) {
                    }
                } else {
                    Gdx.gl.glClear(16384);
                }
            }
            // Dispose more queued textures per frame the larger the backlog is.
            final int pooSize = recycledCount.get();
            int cleanupDelay;
            // Batch size grows with the backlog: 300 pooled textures allow 64 disposals this
            // frame, 5000 allow 512.
            if (pooSize >= 4096) {
                cleanupDelay = 512;
            } else if (pooSize >= 1024) {
                cleanupDelay = 256;
            } else if (pooSize >= 256) {
                cleanupDelay = 64;
            } else {
                cleanupDelay = 16;
            }
            int deckSize = 0;
            // Stops when the pool is empty or the budget is used up.
            while (deckSize < cleanupDelay) {
                try {
                    Texture texture3 = pollTexture();
                    if (texture3 != null) {
                        texture3.dispose();
                        deckSize++;
                        continue;
                    }
                } catch (Exception e7) {
                    Utlis.println("khong xoa dc textures");
                    continue;
                }
                break;
            }
            // The sweep runs at most every 5000 ms and only if draining the pool left budget,
            // which it receives; with budget 16 and 10 disposed, up to 6 old textures go.
            if (frameStartTime - BaseScreen.lastCleanupTime >= 5000L && deckSize < cleanupDelay) {
                BaseScreen.lastCleanupTime = frameStartTime;
                releaseOldTextures(frameStartTime, cleanupDelay - deckSize);
            }
            WindowThrottle.onTick();
        } catch (Exception e9) {
            Utlis.println(e9);
        }
        // Counts down once per renderFrame call, painted or not, even after an exception.
        if (Session.movementSendCooldownTicks > 0) {
            --Session.movementSendCooldownTicks;
        }
    }

    /**
     * The instanceof test also skips the call when viewport is null; on iOS the margins are zeroed
     * instead of taken from the safe insets.
     */
    private void applySafeInsets() {
        if (this.viewport instanceof ScalingViewport) {
            if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                this.viewport.setMargins(0, 0, 0, 0);
                return;
            }
            this.viewport.setMargins(Gdx.graphics.getSafeInsetLeft(), Gdx.graphics.getSafeInsetTop(),
                    Gdx.graphics.getSafeInsetRight(), Gdx.graphics.getSafeInsetBottom());
        }
    }

    private void setupInput() {
        // A new handler is made on each call, replacing the current input processor.
        Gdx.input.setInputProcessor(new GameInputHandler(this));
    }

    static boolean isPaused(final BaseScreen gameScreen) {
        return gameScreen.paused;
    }

    @Override
    public void resize(final int width, final int height) {
        // Margins are set before update so the update uses the current insets.
        this.applySafeInsets();
        this.viewport.update(width, height, true);
    }

    /**
     * Null is ignored; the counter is raised just before the texture is queued.
     */
    public static void recycleTexture(final Texture texture) {
        if (texture == null) return;
        recycledCount.incrementAndGet();
        texturePool.offer(texture);
    }

    @Override
    public void pause() {
        // Sound is muted and every music player is stopped, from the last to the first, on every
        // platform.
        final SoundManager soundManager = SoundManager.getInstance();
        soundManager.muted = true;
        soundManager.pauseAll();
        if (GameScreen.musicPlayers.size() > 0) {
            for (int i = GameScreen.musicPlayers.size() - 1; i >= 0; --i) {
                ((MusicPlayer) GameScreen.musicPlayers.get(i)).stop();
            }
        }
        // Desktop leaves paused false and starts no thread; iOS sets paused but starts no thread.
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            this.paused = true;
            if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                return;
            }
            Thread threadHandler = null;
            // The check and start sit under the lock, so two pause calls cannot start two threads;
            // a live thread is kept.
            synchronized (this) {
                threadHandler = this.backgroundThread;
                if (threadHandler == null || !threadHandler.isAlive()) {
                    this.backgroundThread = new Thread(new RenderLoop(this), "CanvasBackgroundUpdater");
                    this.backgroundThread.setDaemon(true);
                    this.backgroundThread.start();
                }
            }
        }
    }

    /**
     * Checks at most 64 entries per call, moving evictIndex toward 0 and jumping to the last entry
     * when it goes out of range. Null entries and entries without a texture are removed without
     * counting; entries whose lastUsed is over 120000 ms old are removed, disposed and counted
     * against maxEvict. Returns the number disposed.
     */
    private static int releaseOldTextures(long now, int maxEvict) {
        int evicted = 0;
        try {
            int pendingSize = pendingTextures.size();
            if (pendingSize == 0) {
                evictIndex = -1;
                return 0;
            }
            if (evictIndex < 0 || evictIndex >= pendingSize) {
                evictIndex = pendingSize - 1;
            }
            // With 10 pending entries the scan covers at most 10 slots this call.
            int scanBudget = Math.min(64, pendingSize);
            for (int i = 0; i < scanBudget && evicted < maxEvict && !pendingTextures.isEmpty(); ++i) {
                // Checked again on each pass because removals shrink the vector.
                if (evictIndex < 0 || evictIndex >= pendingTextures.size()) {
                    evictIndex = pendingTextures.size() - 1;
                }
                TexturePixmap obj = (TexturePixmap) pendingTextures.get(evictIndex);
                if (obj == null || obj.texture == null) {
                    pendingTextures.remove(evictIndex);
                    evictIndex--;
                    continue;
                }
                if (now - obj.lastUsed > 120000L) {
                    pendingTextures.remove(evictIndex);
                    obj.disposeTextureIfLoaded();
                    ++evicted;
                }
                evictIndex--;
            }
        } catch (Exception e) {
            Utlis.println("khong xoa dc textures");
        }
        return evicted;
    }

    @Override
    public void resume() {
        this.paused = false;
        // The thread reference is kept, so the next pause finds it and tests isAlive before
        // starting another.
        final Thread backgroundThread = this.backgroundThread;
        if (backgroundThread != null) {
            backgroundThread.interrupt();
        }
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            ImageDrawer.reset();
        }
        final SoundManager manager = SoundManager.getInstance();
        manager.muted = false;
        manager.musicPaused = false;
        try {
            // Sound effects resume only when flag 1 is set, while the music players are restarted
            // regardless.
            if (Environment2.getInstance().isFlagSet(1)) {
                manager.resumeAll();
            }
            if (GameScreen.musicPlayers.size() > 0) {
                for (int i = GameScreen.musicPlayers.size() - 1; i >= 0; --i) {
                    ((MusicPlayer) GameScreen.musicPlayers.get(i)).playMusic();
                }
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        this.paused = false;
        // The reference is cleared before interrupting, so a later pause starts a fresh thread.
        final Thread renderLoop = this.backgroundThread;
        this.backgroundThread = null;
        if (renderLoop != null) {
            renderLoop.interrupt();
        }
        final SoundManager soundManager = SoundManager.getInstance();
        soundManager.stopMusic();
        soundManager.clearSounds();
        final Graphics2 g = this.batchRenderer;
        try {
            if (g != null) {
                g.release();
                g.clearCache();
            }
        } catch (Exception ignored) {
        } finally {
            // Runs in finally, so ImageDrawer is cleared even when releasing the renderer fails.
            ImageDrawer.clearAll();
        }
    }

    public abstract void renderScene(final Graphics2 g);

    public abstract void update();

    public abstract void onTouchUp(final int x, final int y);

    public abstract void onTouchDown(final int x, final int y);

    public abstract void onScroll(final int amount);

    public abstract void onKeyPressed(final int keyCode);

    public abstract void onKeyTyped(final char character);

    public abstract void onTouchDragged(final int x, final int y);

    /**
     * Builds state in a fixed order: the zoom level must be computed before the viewport, whose
     * size depends on it, and the viewport must exist before input is set up. The old renderer's
     * cache is cleared before a new one replaces it.
     */
    public final void clearAllCaches() {
        try {
            if (this.batchRenderer != null) {
                this.batchRenderer.clearCache();
            }
            this.width = Gdx.graphics.getWidth();
            this.height = Gdx.graphics.getHeight();
            this.camera = new OrthographicCamera(this.width, this.height);
            this.camera.setToOrtho(true, this.width, this.height);
            this.batchRenderer = new Graphics2(this);
            this.updateZoomLevel();
            Graphics2.setup();
            // Viewport size is width*zoomLevel/zoomLevelScreen minus width%zoomLevelScreen; for
            // width 1920, zoomLevel 3 and zoomLevelScreen 5 that is 1152 minus 0.
            this.viewport = new ScalingViewport(Scaling.fit,
                    this.width * DataCenter.getInstance().zoomLevel / DataCenter.getInstance().zoomLevelScreen
                            - this.width % DataCenter.getInstance().zoomLevelScreen,
                    this.height * DataCenter.getInstance().zoomLevel / DataCenter.getInstance().zoomLevelScreen
                            - this.height % DataCenter.getInstance().zoomLevelScreen,
                    this.camera);
            this.applySafeInsets();
            this.viewport.update(this.width, this.height, true);
            this.setupInput();
        } catch (Exception ignored) {
            Utlis.println(ignored);
        }
    }

    /**
     * Both branches divide by zoomLevelScreen, because in the second branch zoomLevel equals it;
     * height 1080 with zoomLevelScreen 3 gives 360.
     */
    public final int getScaledHeight() {
        int height;
        int divisor;
        if (DataCenter.getInstance().zoomLevel != DataCenter.getInstance().zoomLevelScreen) {
            height = this.height;
            divisor = DataCenter.getInstance().zoomLevelScreen;
        } else {
            height = this.height;
            divisor = DataCenter.getInstance().zoomLevel;
        }

        return height / divisor;
    }

    /**
     * As with height, the divisor is always zoomLevelScreen and the division is on ints.
     */
    public final int getScaledWidth() {
        int width;
        int divisor;
        if (DataCenter.getInstance().zoomLevel != DataCenter.getInstance().zoomLevelScreen) {
            width = this.width;
            divisor = DataCenter.getInstance().zoomLevelScreen;
        } else {
            width = this.width;
            divisor = DataCenter.getInstance().zoomLevel;
        }

        return width / divisor;
    }

    /**
     * Mobile picks the zoom from the resolution tiers, desktop only 1 or 2. Flag 15 lowers the
     * level by one, down to 1 at the least. For example, Android at 1920x1200 with config byte 2
     * at 0 gets zoomLevelScreen 5 and zoomLevel 3.
     */
    public final void updateZoomLevel() {
        if (Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.iOS) {
            if (this.width >= 2560 && this.height >= 1440) {
                DataCenter.getInstance().zoomLevel = 6;
            } else if (this.width >= 1920 && this.height >= 1200) {
                DataCenter.getInstance().zoomLevel = 5;
            } else if (this.width >= 1280 && this.height >= 960) {
                DataCenter.getInstance().zoomLevel = 4;
            } else if (this.width >= 960 && this.height >= 720) {
                DataCenter.getInstance().zoomLevel = 3;
            } else if (this.width < 640 || this.height < 480) {
                DataCenter.getInstance().zoomLevel = 1;
            } else {
                DataCenter.getInstance().zoomLevel = 2;
            }
        } else if (this.width < 640 || this.height < 480) {
            DataCenter.getInstance().zoomLevel = 1;
        } else {
            DataCenter.getInstance().zoomLevel = 2;
        }

        if (Environment2.getInstance().isFlagSet(15) && DataCenter.getInstance().zoomLevel > 1) {
            --DataCenter.getInstance().zoomLevel;
        }

        // zoomLevelScreen keeps the level from before config byte 2 is applied; the viewport and
        // the scaled sizes divide by it.
        DataCenter.getInstance().zoomLevelScreen = DataCenter.getInstance().zoomLevel;
        if (DataCenter.getInstance().zoomLevelScreen == 3 && (Environment2.getInstance().getConfigByte(2) == 0 || Environment2.getInstance().getConfigByte(2) == 3)) {
            DataCenter.getInstance().zoomLevel = 2;
        } else if ((DataCenter.getInstance().zoomLevelScreen == 4 || DataCenter.getInstance().zoomLevelScreen == 5 || DataCenter.getInstance().zoomLevelScreen == 6) && Environment2.getInstance().getConfigByte(2) == 0) {
            DataCenter.getInstance().zoomLevel = 3;
        }

        // Only zoomLevel is capped at 4, so zoomLevelScreen may still be 5 or 6.
        if (DataCenter.getInstance().zoomLevel > 4) {
            DataCenter.getInstance().zoomLevel = 4;
        }

    }

    static {
        // Static state starts empty, with the sweep cursor at -1 so the first sweep begins at the
        // last pending entry.
        texturePool = new ConcurrentLinkedQueue<>();
        lastFrameTime = 0L;
        totalTime = 0.0f;
        lastCleanupTime = 0L;
        recycledCount = new AtomicInteger();
        pendingTextures = new Vector();
        needsReload = false;
        evictIndex = -1;
    }
}
