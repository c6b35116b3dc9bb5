/*
 * Lays out a vector of cells as a paged grid with a fixed number of columns, and fits label text
 * to a pixel width by ellipsis truncation or a two-line split. Scrolling stores the column under
 * the horizontal offset, and a selection counts only inside that column.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import app.assets.DataCenter;
import app.assets.TextRenderer;

import java.util.Vector;

final class ActivityGrid extends PagedView
{
	private final GlyphLayout TaskRegistry = new GlyphLayout();

	final int FusionSlotConfig;
	final int contentTop;
	final Vector cells;

	final String[][] EventData;
	final String[][] ConnectionState;

	
	private int ElementFactory;

	
	private boolean fits(String s, BitmapFont font, int i)
	{
		if(font == null)
			return TextRenderer.getTextWidth(TextRenderer.defaultRenderer, s) <= i;
		TaskRegistry.setText(font, s);
		// With a font, the width limit is scaled by the zoom level; without one, the default
		// renderer is checked against the unscaled width.
		return TaskRegistry.width <= (i*DataCenter.getInstance().zoomLevel);
	}

	private String truncate(String s, BitmapFont font, int i)
	{
		if(fits(s,font,i) == true)
			return s;

		int lastIndexOf = s.length();
		// Shortens from the end until the prefix plus "..." fits, so the result can be "..."
		// alone.
		while(lastIndexOf > 0 && !fits(s.substring(0,lastIndexOf)+"...",font,i))
			lastIndexOf--;
		return s.substring(0,lastIndexOf)+"...";
	}

	// Splits the text at a space into at most two lines; the second line is truncated if still too wide.
	final String[] scrollRange(String s, BitmapFont font, int i)
	{
		if(fits(s,font,i) == true)
			return new String[] { s };

		final String docName = s.replace(" - ","-");
		if(fits(docName,font,i) == true)
			return new String[] { docName };

		int lastIndexOf = s.lastIndexOf(' ');
		while(lastIndexOf > 0 && !fits(s.substring(0,lastIndexOf),font,i))
			lastIndexOf = s.lastIndexOf(' ',--lastIndexOf);
		if(lastIndexOf <= 0)
			return new String[] { truncate(s,font,i) };

		return new String[] { s.substring(0,lastIndexOf), truncate(s.substring(lastIndexOf+1),font,i) };
	}

	ActivityGrid(int x, int y, int w, int col, int h, Vector vector)
	{
		// Row count rounds up: 7 cells in 3 columns gives (7+2)/3 = 3 rows.
		super((byte) 1,x,y,w*col,h,h/3, (vector.size()+col-1)/col);
		this.FusionSlotConfig = col;
		this.contentTop = w;
		this.cells = vector;
		EventData = new String[vector.size()][];
		ConnectionState = new String[vector.size()][];
	}

	@Override
	public final void scrollBy(int dx, int dy)
	{
		super.scrollBy(dx,dy);
		ElementFactory = dx / contentTop;
	}

	@Override
	public final void selectAt(int x, int y)
	{
		if(x < 0 || x >= this.width || y < 0 || y >= this.height || (x/contentTop) != ElementFactory)
			 resetPending();
		else {
			 super.selectAt(x,y);
			 if(this.pendingAction >= 0)
			 {
				// For row 2, column 1 and 3 columns, the index is 2*3+1 = 7; an index past the
				// last cell clears the selection to -1.
				final int index = (this.pendingAction*this.FusionSlotConfig) + ElementFactory;
				this.pendingAction = (index >= cells.size()) ? -1 : index;
			 }
		}
	}
}
