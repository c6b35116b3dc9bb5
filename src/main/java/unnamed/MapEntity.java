package unnamed;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.Utlis;

import java.util.Comparator;
import java.util.Vector;

/**
 * Abstract base for map entities, supplying the movement check, facing, status handling, a reused
 * shadow sprite and viewport culling on top of the abstract bounds methods.
 */
public abstract class MapEntity extends DialogOptionsRenderer {
	private CharSprite shadowEffect;
	public byte dir;
	public byte unusedByte;
	public byte status;
	public byte previousStatus;
	public int idEntity;
	public static Comparator distance = new DistanceComparator();
	public Vector nearbyEntities;
	public boolean visible;
	public int priority = 10;

	/**
	 * Returns true only for a point inside the map margins, outside both corner zones and not
	 * contained in the tile map; e.g. (100, 50) lies in the top-left zone and is refused.
	 */
	public boolean canMoveTo(int nextX, int nextY) {
		if (this instanceof Char) {
			Char ch = (Char) this;
			// Characters other than the local player, or the player in an unrestricted state, skip the map checks
			if (ch.emptyPlaceholderAgain != null || !ch.isMe()
					|| GameScreen.getInstance().freeMove && GameScreen.getInstance().moveTarget != null) {
				return true;
			}
		}
		// Margins are 10 on the left, right and bottom but 30 at the top.
		if (nextX >= 10 && nextY >= 30 && nextX <= GameScreen.getInstance().mapWidth - 10
				&& nextY <= GameScreen.getInstance().mapHeight - 10) {
			if (nextX < 125 && nextY < 70 || nextX > GameScreen.getInstance().mapWidth - 100 && nextY < 100) {
				return false;
			}
			// A point the tile map contains counts as blocked.
			if (!GameScreen.getInstance().tileMap.containsPoint(nextX, nextY)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps one sprite per entity and re-initialises it on later calls, so every caller gets the
	 * same object.
	 */
	public CharSprite getShadowEffect(boolean isShowShadow, int width, int height) {
		if (shadowEffect == null) {
			shadowEffect = new CharSprite(isShowShadow, width, height, this);
		} else {
			shadowEffect.init(isShowShadow, width, height);
		}
		return shadowEffect;
	}

	/**
	 * Faces right (dir 2) when this entity's cx is left of the attacker's, otherwise left (3); a
	 * null attacker leaves dir unchanged.
	 */
	public void setDir(MapEntity entityAttacker) {
		if (entityAttacker != null) {
			if (cx < entityAttacker.cx) {
				dir = 2;
			} else {
				dir = 3;
			}
		}
	}

	public boolean isFacingRight() {
		return dir == 2;
	}

	public void stopMoveEntity() {
		// Statuses 4, 5 and 6, the invincible ones, are not overridden by a stop.
		if (status != 4 && status != 5 && status != 6) {
			previousStatus = 0;
			status = 1;
		}
	}

	public boolean isInvincible() {
		return status == 4 || status == 5 || status == 6;
	}

	public abstract void render(Graphics2 p);

	public abstract void renderShadow(Graphics2 p);

	public abstract int getRenderLayer();

	public abstract String getName();

	public abstract int getRight();

	public abstract int getTop();

	public abstract int getLeft();

	public abstract int getBottom();

	public abstract String getType();

	public abstract String getSubType();

	/**
	 * Integer midpoint: left 10, right 31 gives 10 + 21 / 2 = 20.
	 */
	public int getCenterX() {
		return getLeft() + (getRight() - getLeft()) / 2;
	}

	public int getCenterY() {
		return getTop() + (getBottom() - getTop()) / 2;
	}

	public void onUpdate() {

	}

	/**
	 * Bounds are widened by value on every side; off a game screen, with an empty camera, or on
	 * any exception, the entity counts as near.
	 */
	public boolean isNearViewport(int value) {
		try {
			DataCenter instance = DataCenter.getInstance();
			Screen2 screen2 = instance.currentScreen;
			if (!(screen2 instanceof GameScreen)) {
				return true;
			} else {
				if (instance.cameraRight > instance.cameraLeft && instance.cameraBottom > instance.cameraTop) {
					GameScreen gameScreen = (GameScreen) screen2;
					return Utlis.inRange(getLeft(), getTop(), getRight(), getBottom(),
							gameScreen.getViewLeft() - value, gameScreen.getViewTop() - value,
							gameScreen.getViewRight() + value, gameScreen.getViewBottom() + value);
				}

				return true;
			}
		} catch (Exception e) {
			return true;
		}
	}
}
