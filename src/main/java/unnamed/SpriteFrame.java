/*
 * Holds one animation frame's timing, position and layer indices, and copies itself shallowly
 * through Object.clone. Every constructor sets alpha to -1 and starts repeatCount equal to delay.
 */
package unnamed;

import app.assets.Utlis;

import java.util.Vector;

public class SpriteFrame implements Cloneable
{
	public int delay, alpha, frameIndex, layer, offsetX, offsetY, slot, flags, repeatCount;
	public Vector entries;

	/**
	 * This position-only frame sets frameIndex, layer and slot to -1.
	 */
	public SpriteFrame(int frameDelay, int x, int y)
	{
		frameIndex = -1;
		layer = -1;
		slot = -1;
		flags = 0;
		alpha = -1;
		delay = frameDelay;
		repeatCount = frameDelay;
		offsetX = x;
		offsetY = y;
	}

	public SpriteFrame(int frame, int layerIndex, int slotIndex, int frameDelay, int x, int y)
	{
		flags = 0;
		alpha = -1;
		delay = frameDelay;
		layer = layerIndex;
		frameIndex = frame;
		slot = slotIndex;
		repeatCount = frameDelay;
		offsetX = x;
		offsetY = y;
	}

	public SpriteFrame(int frame, int layerIndex, int slotIndex, int frameDelay, int x, int y, int frameFlags)
	{
		alpha = -1;
		delay = frameDelay;
		layer = layerIndex;
		frameIndex = frame;
		slot = slotIndex;
		repeatCount = frameDelay;
		offsetX = x;
		offsetY = y;
		flags = frameFlags;
	}

	/**
	 * The copy is shallow, so the entries Vector is shared with the original; on failure the error
	 * is printed and null is returned.
	 */
	public final SpriteFrame copy()
	{
		try {
			return (SpriteFrame) super.clone();
		} catch (Exception e) {
			Utlis.println(e);
			return null;
		}
	}

	@Override
	public Object clone()
	{
		return copy();
	}
}
