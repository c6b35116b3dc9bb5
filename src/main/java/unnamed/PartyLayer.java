/*
 * Shows up to six party members in a HUD panel. onUpdate reads the party size, caps it at 6 and
 * resizes the layer to 16 pixels per member with a 32-pixel minimum. It then clears
 * isSelectedFlag, so the next render rebuilds the shared cached pixmap with portrait icons and
 * resizes the party frame to match. Each render draws that cached image and writes every member's
 * name and level over it, or a zero-count caption for an empty party. children exposes one
 * depth-4000 box whose click, handled in positionItem, opens a CharNameDialog panel.
 */
package unnamed;

import com.badlogic.gdx.graphics.Pixmap;
import com.weltarex.model.Caption;

import app.assets.Binary;
import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class PartyLayer extends TransformedLayer {
	/**
	 * Static, so all instances share one cached image; each rebuild releases the previous pixmap
	 * and then replaces it.
	 */
	private static TexturePixmap	layoutControls;
	/**
	 * Holds the party size last applied to the layout, clamped to 0..6.
	 */
	private int				gameState;
	/**
	 * True while layoutControls matches the current size and party; false makes the next render
	 * rebuild it.
	 */
	private boolean			isSelectedFlag;

	public PartyLayer(final int x, final int y, final int width,
	 final int height, final AnchorRect anchor) {
		this.setXY(x, y);
		// Width is forced to 100 at zoom level 1, and the height stays 32 until onUpdate sees the
		// party size.
		this.setSize(DataCenter.getInstance().zoomLevel == 1 ? 100 : width, 32);
		this.active = anchor;
		this.isSelectedFlag = false;
	}

	@Override
	public final Vector children() {
		final Vector vector = new Vector();
		// With the party frame inactive no hit box is returned, so clicks on the layer do nothing.
		if (!GameScreen.getInstance().partyFrame.isActive())
			return vector;
		vector.addElement(new AnchoredBox(4000, 0, 0, this.width,
		 this.height, null, this));
		return vector;
	}

	@Override
	public final void positionItem(final AnchoredBox mapping, final int n,
	 final int n2) {
		if (mapping.depth == 4000)
			GameScreen.getInstance().showPanel(new CharNameDialog(GameScreen.getInstance()));
		return;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		return;
	}

	@Override
	public final void onUpdate() {
		int gameState;
		if (GameScreen.getInstance().party != null)
			gameState = GameScreen.getInstance().party.ScreenRegistry
			 .size();
		else
			gameState = 0;
		if (gameState > 6)
			gameState = 6;
		if (gameState != this.gameState) {
			this.gameState = gameState;
			// Height is 16 per member, for example 3 members give 48, while 0 or 1 members give 16
			// or less and are raised to 32.
			if ((gameState = (this.gameState << 4)) < 32)
				gameState = 32;
			this.setSize(this.width, gameState);
			this.isSelectedFlag = false;
		}
		return;
	}

	@Override
	public final void render(final Graphics2 graphics2) {
		try {
			// Rebuild the cached layer image only after it was invalidated
			if (!this.isSelectedFlag) {
				this.isSelectedFlag = true;
				Binary.cleanImage(PartyLayer.layoutControls);
				// The pixmap is scaled by zoomLevel, so a 100x48 layer at zoom 2 gets a 200x96
				// image.
				final Pixmap pixmap = (PartyLayer.layoutControls = TexturePixmap.createBlank(this.width * DataCenter.getInstance().zoomLevel,
				  this.height * DataCenter.getInstance().zoomLevel)).pixmap;
				GameScreen.getInstance();
				GameScreen.setHudSnapshot(pixmap, this);
				try {
					if ((GameScreen.getInstance().party != null)
					 && (GameScreen.getInstance().party.ScreenRegistry.size() != 0))
						for (int i = 0; i < GameScreen.getInstance().party.ScreenRegistry
						 .size()
						 && (i < 6); ++i) {
							final TexturePixmap texturePixmap = ImageDrawer.loadPixmap(
							 ((Portrait) GameScreen.getInstance().party.ScreenRegistry
							 .get(i)).getTemplateKind());
							// Member i's icon is drawn 14x14 at logical (5, 3+15i); the 15-pixel
							// pitch lines up with the text rows drawn at y 9+15i.
							ImageHelper.drawPixmapRegion(pixmap, texturePixmap.pixmap,
							 texturePixmap.width, texturePixmap.height,
							 5 * DataCenter.getInstance().zoomLevel, (3 + (i * 15))
							 * DataCenter.getInstance().zoomLevel,
							 14 * DataCenter.getInstance().zoomLevel,
							 14 * DataCenter.getInstance().zoomLevel, Pixmap.Blending.SourceOver);
						}
				} catch (Exception e2) {
					// An icon failure is only logged; the frame resize below still runs.
					Utlis.println(e2);
				}

				final CircularLayout circularLayout = GameScreen.getInstance().partyFrame;
				// The frame is 14 pixels taller than the layer.
				final short height = (short) (this.height + 14);
				final short width = this.width;
				circularLayout.width = width;
				circularLayout.height = height;
				circularLayout.widthHolder.setValue(width);
				circularLayout.heightHolder.setValue(height);
				circularLayout.layoutWidth = width;
				circularLayout.layoutHeight = height;
				// mode2 of 2 or 1 calls setSelected(false) or setSelected(true); otherwise the
				// holders get the full size when expanded and zero when not.
				if (circularLayout.mode2 == 2)
					circularLayout.setSelected(false);
				else if (circularLayout.mode2 == 1)
					circularLayout.setSelected(true);
				else if (circularLayout.expanded) {
					circularLayout.widthHolder.setValue(width);
					circularLayout.heightHolder.setValue(height);
				} else {
					circularLayout.widthHolder.setValue(0);
					circularLayout.heightHolder.setValue(0);
				}
				// Marks the HUD snapshot stale after every rebuild.
				DataCenter.getInstance().hudSnapshotValid = false;
			}
			graphics2.drawImage(PartyLayer.layoutControls, 0, 0);
			if (GameScreen.getInstance().partyFrame.isActive()) {
				if ((GameScreen.getInstance().party != null)
				 && (GameScreen.getInstance().party.ScreenRegistry.size() != 0)) {
					for (int j = 0; j < GameScreen.getInstance().party.ScreenRegistry
					 .size(); ++j) {
						// Stops after six rows, matching the cap in onUpdate and the icon loop,
						// and returns without drawing the zero-count caption.
						if (j >= 6)
							return;
						final Portrait portrait = (Portrait) GameScreen.getInstance().party.ScreenRegistry
						 .get(j);
						final TextRenderer renderer;
						final StringBuilder sb;
						// Only row 0 gets the c#yellow prefix; both branches use the same
						// renderer.
						if (j == 0) {
							renderer = TextRenderer.shadowRenderer;
							final String name = portrait.portraitName;
							final short level = portrait.portraitSize;
							sb = new StringBuilder();
							sb.append("c#yellow");
							sb.append(name);
							sb.append(" (").append(level).append(")");
						} else {
							renderer = TextRenderer.shadowRenderer;
							final String name = portrait.portraitName;
							final short level = portrait.portraitSize;
							sb = new StringBuilder();
							sb.append(name);
							sb.append(" (").append(level).append(")");
						}
						TextRenderer.drawTextWithMetrics2(renderer, graphics2,
						 sb.toString(), 22, 9 + (j * 15), 0, -1, -10275328);
					}
					return;
				}
				// Reached only when the frame is active and the party is null or empty.
				TextRenderer.drawTextWithMetrics2(TextRenderer.defaultRenderer, graphics2,
				 Caption.partySummaryPrefix + " (0)", this.cx + 4, 8, 0,
				 -7812062, 0);
			}
		} catch (Exception ex) {
		}
		return;
	}
}
