/*
 * Holds a layer, text and size, plus a scaledSize derived from the zoom level.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import app.assets.DataCenter;

public class ScaledTextLabel
{
	public int layer;
	
	public float scaledSize;
	public String text;
	public int size;
	
	public ScaledTextLabel(int layer, int size) {
		this.layer = layer;
		// For example, size 10 at zoom level 2 gives (10 + 2) * 2 = 24.
		this.scaledSize = (size + 2) * DataCenter.getInstance().zoomLevel;
	}
	
	public ScaledTextLabel(int layer, BitmapFont f, String s, int size) {
		this.text = s;
		this.size = size;
		// This is the measured text width plus the zoom level.
		this.scaledSize = (Graphics2.measure(layer, f, s).width + DataCenter.getInstance().zoomLevel);
	}

}
