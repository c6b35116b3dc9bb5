/*
 * Models a map object whose template is looked up by spriteId in the shared template table; its
 * bounding box comes from that template's extents around the anchor cx, cy. Rendering goes to an
 * attached renderer when one is set, and otherwise draws the sprite's icon.
 */
package unnamed;

import app.assets.DataCenter;
import app.assets.Utlis;

public class ObjectSprite extends MapEntity {
	public short spriteId;
	public int renderLayer;
	public byte rotation;

	public TooltipWidget fallbackRenderer;
	public Accumulator primaryRenderer;

	public short frameTick;
	public short scale;

	public ObjectSprite(int id) {
		this.spriteId = (short) id;
		this.renderLayer = (getSprite()).tag;
	}

	/**
	 * Returns null when the table is not loaded or the lookup throws, such as for an id outside
	 * the array.
	 */
	public final ShortRecord getSprite() {
		ShortRecord record = null;
		try {
			if (DataCenter.getInstance().mapObjectTemplates == null) {
				return null;
			}
			record = DataCenter.getInstance().mapObjectTemplates[spriteId];

		} catch (Exception e) {
		}
		return record;
	}

	@Override
	public int getRenderLayer() {
		return renderLayer;
	}

	@Override
	public int getLeft() {
		// The box is centred on cx: with cx 100 and shortCount 20, left is 90 and right is 110.
		return cx - (getSprite()).shortCount / 2;
	}

	@Override
	public int getRight() {
		return cx + (getSprite()).shortCount / 2;
	}

	@Override
	public int getTop() {
		// The anchor cy is the bottom edge, so the box extends upward by wordLength.
		return cy - (getSprite()).wordLength;
	}

	@Override
	public int getBottom() {
		return cy;
	}

	@Override
	public String getType() {
		return null;
	}

	@Override
	public String getSubType() {
		return null;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public void render(Graphics2 g) {

		// primaryRenderer takes precedence over fallbackRenderer, and the icon is drawn only when
		// neither is set.
		MapEntity renderer = primaryRenderer;
		if (renderer != null) {
			renderer.render(g);
			return;
		}

		renderer = fallbackRenderer;
		if (renderer != null) {
			renderer.render(g);
			return;
		}

		ShortRecord record = getSprite();
		if (record == null) {
			return;
		}

		short id = spriteId;
		if (id == 302) {
			// This sprite is animated: its frame follows the game tick instead of the rotation
			g.rotateByAngle = true;

			// The frame advances once every 50 ticks, so tick 175 gives frame 3.
			ImageDrawer.drawIcon(g, id, DataCenter.getInstance().gameTick / 50, cx, cy, 33);

			// Reset so that later draws on this graphics context do not inherit the flag.
			g.rotateByAngle = false;
		} else {
			ImageDrawer.drawIcon(g, id, Utlis.getRotationAngle(rotation), cx, cy, 33);
		}
	}

	@Override
	public void renderShadow(Graphics2 g) {
	}
}
