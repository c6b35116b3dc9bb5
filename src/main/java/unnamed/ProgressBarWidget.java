/*
 * A HUD loading bar, sized and placed from the screen dimensions, that tracks progress against a
 * maximum of 120 and draws a black track, a scaled fill, a frame and a percent caption over the
 * login background. Each onUpdate tick advances the progress, and the bar closes itself once full
 * on a game screen. advanceProgress lets callers step it but stops short of the maximum.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.AppListener;
import app.assets.DataCenter;
import app.assets.TextRenderer;

import java.util.Vector;

public class ProgressBarWidget extends HudScreen {
	public int progress;
	public int maxProgress;
	public boolean animated;
	
	public ProgressBarWidget(Screen2 owner) {
		this.resources = owner;
		// Width snaps to a multiple of 14 plus 192; for a 480-wide screen, (480 - 240) / 14 = 17,
		// 17 * 14 = 238, so width is 430.
		setSize(
			(DataCenter.getInstance().widthScreen - 240) / 14 * 14 + 192,
			26
		);
		setXY(
			DataCenter.getInstance().widthScreen / 2 - width / 2,
			DataCenter.getInstance().heightScreen - 35
		);
		progress = 0;
		maxProgress = 120;
	}
	
	@Override
	public final void onEvent(int i) {
	}
	
	@Override
	public final void onEvent(int i, Object object, InputEvent inputEvent) {
	}
	
	@Override
	public final void positionItem(AnchoredBox anchoredBox, int left, int top) {
	}
	
	@Override
	public final Vector children() {
		return new Vector(0);
	}
	
	// Scales the given length by the current progress ratio, never exceeding the length itself.
	private int clampValue(int value) {
		try {
			// For progress 60 of 120 and a length of 354, this gives 177; a zero maxProgress
			// throws and is caught below, yielding 0.
			int v = progress * value / maxProgress;
			value = v > value ? value : v;
		}
		catch (Exception exception) {
			value = 0;
		}
		return value < 0 ? 0 : value;
	}
	
	public final void advanceProgress() {
		++progress;
		// With maxProgress 120 the cap is 118, so this path never reaches full and getPercent
		// shows at most 98.
		if (progress > maxProgress * 99 / 100) progress = maxProgress * 99 / 100;
	}
	
	public final int getPercent() {
		return progress * 100 / maxProgress;
	}
	
	public final void drawAt(Graphics2 graphics, int x, int y) {
		graphics.resetState();
		saveRestoreTransform(graphics, x, y - AppListener.getInstance().screenInset / 2);
		graphics.setColor(255 << 24);
		// The black track is inset 38 on each side, matching the fill drawn next.
		graphics.fillRect(38, 13, width - 76, ImageMetrics.heightOf(AppListener.progressFillImage));
		TexturePixmap progressFillImage = AppListener.progressFillImage;
		ImageHelper.drawTexture(graphics, progressFillImage, 0, 0, ImageMetrics.widthOf(progressFillImage), ImageMetrics.heightOf(AppListener.progressFillImage), 0, 38, 13, clampValue(width - 76) * DataCenter.getInstance().zoomLevel, AppListener.progressFillImage.height, 20);
		TexturePixmap frameImageRight = AppListener.progressFrameImage;
		ImageHelper.drawTexture(graphics, frameImageRight, ImageMetrics.widthOf(frameImageRight) - 1, 0, 1, ImageMetrics.heightOf(AppListener.progressFrameImage), 0, ImageMetrics.widthOf(AppListener.progressFrameImage), 0, (width - (ImageMetrics.widthOf(AppListener.progressFrameImage) << 1)) * DataCenter.getInstance().zoomLevel, AppListener.progressFrameImage.height, 20);
		TexturePixmap frameImageLeft = AppListener.progressFrameImage;
		graphics.drawRegion(frameImageRight, 0, 0, frameImageRight.width, frameImageRight.height, 0, 0, 0, 20);
		graphics.drawRegion(frameImageLeft, 0, 0, frameImageLeft.width, frameImageLeft.height, -360, width, 0, 24);
		TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, graphics, Caption.completedPrefix + getPercent() + "%", width / 2, 19, 2, -16711681);
	}
	
	@Override
	public final void onUpdate() {
		// Below half, progress rises by one per tick; with maxProgress 120 and animated set, a
		// tick at 59 gives 60, then 72.
		if (progress < maxProgress / 2) ++progress;
		if (progress >= maxProgress) {
			// Reaching the maximum on the game screen closes the bar there.
			if (resources instanceof GameScreen) close();
		}
		else {
			if (animated) progress += maxProgress / 10;
			// The clamp lets progress hit exactly maxProgress, so the next tick takes the close
			// branch.
			if (progress > maxProgress) progress = maxProgress;
		}
	}
	
	@Override
	public final void render(Graphics2 graphics) {
		graphics.resetState();
		TexturePixmap background = AppListener.getLoginBackground();
		if (null != background)
			graphics.drawRegion(background, 0, 0, background.width, background.height, 0, DataCenter.getInstance().widthScreen / 2, DataCenter.getInstance().heightScreen / 2,
			DataCenter.getInstance().widthScreen * DataCenter.getInstance().zoomLevel,
			DataCenter.getInstance().heightScreen * DataCenter.getInstance().zoomLevel, 3);
		drawAt(graphics, cx, cy);
	}
}
