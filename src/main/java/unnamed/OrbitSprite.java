/*
 * Keeps a dragged point within 33 units of a shared sprite's centre and records the angle from
 * that centre to the point. scrollBy turns a touch position into an offset, and scrollToPage adds
 * it to a saved origin and clamps it to the screen. It then either moves the sprite after the
 * point or pulls the point back, depending on flag 12, and finally stores angle. selectAt settles
 * taps through the inherited paging fields and plays a sound when an action index remains.
 */
package unnamed;

import app.assets.DataCenter;
import app.assets.Utlis;

public class OrbitSprite extends PagedView
{
	/**
	 * Captured after the superclass constructor has set cx and cy; scrollToPage offsets from this
	 * origin and resetPosition returns to it.
	 */
	private short x_ = this.cx;
	private short y_ = this.cy;
	public int angle;
	private Sprite sp_need_rotate;

	/**
	 * type, columns and rows are ignored: the superclass always gets type 0 and a 1 by 1 grid.
	 */
	public OrbitSprite(byte type, int x, int y, int w, int h, int columns, int rows, Sprite sprite) {
		super((byte)0, x, y, w, h, 1, 1);
		this.sp_need_rotate = sprite;
	}

	@Override
	public final void scrollBy(int x, int y) {
		// Shifts by half the sprite's size so the sprite's centre, not its corner, lands under the
		// touch.
		x -= this.sp_need_rotate.width / 2;
		y -= this.sp_need_rotate.height / 2;
		this.scrollToPage(x, y);
	}

	public final void resetPosition() { this.cx = this.x_; this.cy = this.y_; }

	@Override
	public final void selectAt(int x, int y)
	{
		super.selectAt(x, y);
		this.commitPending();
		// Outside the view both action and row are cleared; inside, the action is cleared on a
		// column mismatch, and the row checks below can set it, otherwise it keeps the value left
		// by the calls above.
		if(!Utlis.inRange(0, 0, this.width, this.height, x, y)) {
			this.pendingAction = -1;
			this.pendingRow     = -1;
		} else if(this.pendingColumn != this.scrollPos) {
			this.pendingAction = -1;
		} else if(this.orientation == 1 && this.itemsPerPage != 0 && this.pendingRow < this.pageIndex && this.pendingRow == (this.scrollPos + y) / this.itemsPerPage) {
			this.pendingAction = this.pendingRow;
		} else if(this.orientation == 0 && this.itemsPerPage != 0 && this.pendingRow < this.pageIndex && this.pendingRow == (this.scrollPos + x) / this.itemsPerPage) {
			this.pendingAction = this.pendingRow;
		}
		if(this.pendingAction >= 0) {
			SoundManager.getInstance().playSound3();
		}

	}

	@Override
	public final void scrollToPage(int dx, int dy)
	{
		this.cx = (short)(this.x_ + dx); this.cy = (short)(this.y_ + dy);
		// Keeps the point plus the sprite's cx at least 10 inside each edge; with widthScreen 240
		// and sprite cx 20, cx ends within -10..210.
		if (this.cx < 10 - this.sp_need_rotate.cx) this.cx = (short) (10 - this.sp_need_rotate.cx);
		if (this.cx > DataCenter.getInstance().widthScreen - this.sp_need_rotate.cx - 10) this.cx = (short) (DataCenter.getInstance().widthScreen - this.sp_need_rotate.cx - 10);
		if (this.cy < 10 - this.sp_need_rotate.cy) this.cy = (short) (10 - this.sp_need_rotate.cy);
		if (this.cy > DataCenter.getInstance().heightScreen - this.sp_need_rotate.cy - 10) this.cy = (short) (DataCenter.getInstance().heightScreen - this.sp_need_rotate.cy - 10);
		Placement center = Placement.create(this.sp_need_rotate.arcOffset + this.sp_need_rotate.width / 2, this.sp_need_rotate.fallbackIndex + this.sp_need_rotate.height / 2);
		dx = this.cx - center.cx;
		// y is flipped so that up is positive.
		dy = center.cy - this.cy;
		// Keep this position and the sprite centre at most 33 apart
		if(Utlis.getRange2(this.cx, this.cy, center.cx, center.cy) > 33 * 1) { int deg = ProjectileActor.angleTo(dx, dy);
			int ox;
			int oy;
			// Each branch reduces deg to 0..90 and picks signs: above 270 the offsets are added to
			// x and y, 90 to 180 both subtracted, up to 90 x added and y subtracted, otherwise x
			// subtracted and y added.
			if(deg > 270) { deg -= 270;
				// Example: deg 300 becomes 30, so ox uses sinTable[60] and oy sinTable[30], each
				// times 33 and divided by 1000.
				ox = ProjectileActor.sinTable[90 - deg] * 33 / 1000;
				oy = ProjectileActor.sinTable[deg] * 33 / 1000;
				// With flag 12 set the sprite moves so its centre trails the point by 33;
				// otherwise the point is pulled back to that distance from the unmoved sprite.
				if (Environment2.getInstance().isFlagSet(12)) {
					this.sp_need_rotate.arcOffset = (short)(this.cx - ox - this.sp_need_rotate.width / 2);
					this.sp_need_rotate.fallbackIndex = (short)(this.cy - oy - this.sp_need_rotate.height / 2);
				} else {
					this.cx = (short)(this.sp_need_rotate.arcOffset + ox + this.sp_need_rotate.width / 2);
					this.cy = (short)(this.sp_need_rotate.fallbackIndex + oy + this.sp_need_rotate.height / 2);
				}
			} else if(deg <= 180) {
				if(deg > 90) { deg -= 90;
					ox = ProjectileActor.sinTable[90 - deg] * 33 / 1000;
					oy = ProjectileActor.sinTable[deg] * 33 / 1000;
					if (Environment2.getInstance().isFlagSet(12)) {
						this.sp_need_rotate.arcOffset = (short)(this.cx + ox - this.sp_need_rotate.width / 2);
						this.sp_need_rotate.fallbackIndex = (short)(this.cy + oy - this.sp_need_rotate.height / 2);
					} else {
						this.cx = (short)(this.sp_need_rotate.arcOffset - ox + this.sp_need_rotate.width / 2);
						this.cy = (short)(this.sp_need_rotate.fallbackIndex - oy + this.sp_need_rotate.height / 2);
					}
				} else {
					ox = ProjectileActor.sinTable[deg] * 33 / 1000;
					oy = ProjectileActor.sinTable[90 - deg] * 33 / 1000;
					if (Environment2.getInstance().isFlagSet(12)) {
						this.sp_need_rotate.arcOffset = (short)(this.cx - ox - this.sp_need_rotate.width / 2);
						this.sp_need_rotate.fallbackIndex = (short)(this.cy + oy - this.sp_need_rotate.height / 2);
					} else {
						this.cx = (short)(this.sp_need_rotate.arcOffset + ox + this.sp_need_rotate.width / 2);
						this.cy = (short)(this.sp_need_rotate.fallbackIndex - oy + this.sp_need_rotate.height / 2);
					}
				}
			} else { deg = deg - 180;
				ox = ProjectileActor.sinTable[deg] * 33 / 1000;
				oy = ProjectileActor.sinTable[90 - deg] * 33 / 1000;
				if (Environment2.getInstance().isFlagSet(12)) {
					this.sp_need_rotate.arcOffset = (short)(this.cx + ox - this.sp_need_rotate.width / 2);
					this.sp_need_rotate.fallbackIndex = (short)(this.cy - oy - this.sp_need_rotate.height / 2);
				} else {
					this.cx = (short)(this.sp_need_rotate.arcOffset - ox + this.sp_need_rotate.width / 2);
					this.cy = (short)(this.sp_need_rotate.fallbackIndex + oy + this.sp_need_rotate.height / 2);
				}
			}
            // Runs in either branch, copying the sprite's position even when only the point moved.
            this.sp_need_rotate.bossWrappedLines.setXY(this.sp_need_rotate.arcOffset, this.sp_need_rotate.fallbackIndex);
		}
        
        // Recomputed because the sprite may have moved; angle is updated on every call, even
        // within range.
        Placement pivot = Placement.create(this.sp_need_rotate.arcOffset + this.sp_need_rotate.width / 2, this.sp_need_rotate.fallbackIndex + this.sp_need_rotate.height / 2);
        this.angle = ProjectileActor.angleTo(this.cx - pivot.cx, pivot.cy - this.cy);
        
	}
}
