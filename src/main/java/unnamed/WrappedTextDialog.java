package unnamed;

import app.assets.DataCenter;
import app.assets.TextRenderer;

import java.util.Vector;

public class WrappedTextDialog extends ItemSlotRenderer
{
// Fields
	// Text dialog max width
private short maxWidth;

	// Dimensions
{
  maxWidth = 307;
}
	// Indexer
	int index;
	// Layout definition
private AnchorRect layout;
	// Layout elements belonging to each line
	Vector[] pageLines;
	// Parsed texts
private String[][] lineParts;
	// Break line indicators
public boolean[] lineBreaks;
	// Selected
private boolean[] lineSelected;
	// Text area
public ItemSlot2 comment;
	// Text area display renderer
private SlideLayout renderer;
	// Source of the line texts
public TileData extension;

// Methods

	// Ctor :: (CharacterSlotList,int,int,int,int,int,int,AnchorRect)
public WrappedTextDialog(TileData mast, int idx, int itm_index, int top, int rank, int height, int mx, AnchorRect cxt)
{
	super();

	this.setXY(1, top);
	DataCenter.getInstance();
	this.setSize(87, height);

	this.index = idx;
	this.layout = cxt;
	this.extension = mast;

	// Row height of the dialog box
	int mod_width = 33;
	int height0 = this.extension.labels.length * mod_width;

	// Fit the rows into the available height
	if (height0 > height - 20)
	{
		// Round the available height down to whole rows, e.g. height 200 gives (180 / 33) * 33 =
		// 165, five rows.
		height0 =  ((height - 20) / mod_width) * mod_width;
	}
	else
	{
		height0 = this.extension.labels.length * mod_width;
	}

	DataCenter.getInstance();
	// Initialize display dimension
	this.comment = new ItemSlot2(
		(byte)1, 
		10,
		10,
		69, height0,
		mod_width, this.extension.labels.length);

	this.renderer = new SlideLayout(0, 0, 0, 16, (byte)0, this.extension.labels.length);

	this.pageLines = new Vector[this.extension.labels.length];
	// Explode the options into lines and words, preparing it for drawing
	this.lineParts = new String[this.extension.labels.length][];
	this.lineBreaks= new boolean[this.extension.labels.length];
	// Selection boolean
	this.lineSelected = new boolean[this.extension.labels.length];

	for (int i = 0; i < this.pageLines.length; i++)
	{
		this.pageLines[i] = new Vector();
		// Splitting on single spaces leaves empty words where spaces repeat, and those still count
		// toward the word totals.
		String[] parsed = this.extension.labels[i].trim().split(" ");

		// Single-line text of 3 or more words is split into a heading and the rest
		if (parsed.length >= 3 && false == this.extension.labels[i].contains("\n"))
		{
			int firstLine = 2;
			this.lineParts[i] = new String[2];

			// With 4 or more words the heading takes the first two words
			if (parsed.length >= 4)
			{
				// Five words "a b c d e" become "a b" and "c d e".
				this.lineParts[i][0] = parsed[0] + " " + parsed[1];
				this.lineParts[i][1] = "";
				// Set remaining
				while (firstLine < parsed.length)
				{
					this.lineParts[i][1] += parsed[firstLine] + " ";
					firstLine++;
				}

				this.lineParts[i][1] = this.lineParts[i][1].trim();
			}
			else
			{
				// Exactly three words "a b c" become "a" and "b c"; the loop indexes from
				// firstLine - 1, so it starts at word 1.
				this.lineParts[i][0] = parsed[0];
				this.lineParts[i][1] = "";
				// Set remaining
				while (firstLine - 1 < parsed.length)
				{
					this.lineParts[i][1] += parsed[firstLine - 1] + " ";
					firstLine++;
				}

				this.lineParts[i][1] = this.lineParts[i][1].trim();
			}
		}
		else
		{
			// Texts with a line break or fewer than three words are wrapped to 77 px instead.
			this.lineParts[i] = TextRenderer.wrapTextToArray(TextRenderer.smallRenderer, this.extension.labels[i], 77);
		}
	}
}

	// Reset :: ()V
public final void refresh()
{
	this.comment.clampScroll();
	this.renderer.update();
}

	// Size :: ()I
public final int getRight()
{
	return this.cx + this.width;
}

	// Show :: (Graphics2,I)V
public final void paintText(Graphics2 i, int z)
{
	DataCenter.getInstance();
	// Saved so the translation can be restored after drawing.
	int temp = i.translateX;
	int ty = i.translateY;

	// This will only offset the drawing point of the dialog box
	this.saveRestoreTransform(i, this.layout.cx + this.cx, this.layout.cy + this.cy);

	// Inner content scroll
	int size_w = this.maxWidth - this.width - 8;
	int size_h = this.height - 12;
	// Show text dialog box
	this.drawDialogFrameSimple(
		i,
		this.width + 1, 6,
		size_w, size_h,
		z, 55, 56);

	// Draw unclipped only while not scrolling and all rows fit in height - 20; the opposite test
	// further down restores the full-screen clip.
	if (this.renderer.running == false && this.extension.labels.length * this.comment.itemsPerPage <= this.height - 20)
		this.comment.paintAt(
			i,
			this.layout.cx + this.cx,
			this.layout.cy + this.cy);
	else
		this.comment.paintClipped(
			i,
			this.layout.cx + this.cx,
			this.layout.cy + this.cy,
			this.comment.width + 6, this.comment.height);

	// Draw lines
	for (int itemNumber = 0; itemNumber < this.extension.labels.length; itemNumber++)
	{
		// Rows flagged in lineSelected are skipped entirely.
		if (this.comment.isRowVisible(itemNumber) && this.lineSelected[itemNumber] == false)
		{
			// Show selected color
			if (itemNumber == this.extension.count)
				i.setColor(-2908119);

			// Display line item
			ImageDrawer.drawIcon(
				i,
				this.maxWidth,
				0,
				this.renderer.getCellX(itemNumber) + this.comment.width / 2 + 1,
				this.comment.itemsPerPage * itemNumber + this.comment.itemsPerPage / 2,
				3
			);
			i.flush();

			// Start pos
			int p = this.comment.itemsPerPage * itemNumber + this.comment.itemsPerPage / 2;
			// Start one pixel above the row's centre, and five more for two or more parts, which
			// are 10 px apart; with lineHeight 33, row 0 draws at 10 and 20.
			p -= 1;

			// Offset
			if (this.lineParts[itemNumber].length >= 2)
				p -= 5;

			for (int parts = 0; parts < this.lineParts[itemNumber].length; parts++)
			{
				if (itemNumber == this.extension.count)
					TextRenderer.drawText(TextRenderer.smallRenderer,
						i,
						this.lineParts[itemNumber][parts],
						this.comment.width / 2,
						p + parts * 10,
						2,
						-16427443, 0);
				else if (this.comment.pendingRow == itemNumber)
					TextRenderer.drawText(TextRenderer.smallRenderer,
						i,
						this.lineParts[itemNumber][parts],
						this.comment.width / 2 + 1,
						p + parts * 10 + 1,
						2,
						-11131643, 0);
				else
					TextRenderer.drawText(TextRenderer.smallRenderer,
						i,
						this.lineParts[itemNumber][parts],
						this.comment.width / 2,
						p + parts * 10,
						2,
						-11131643, 0);
			}

			// Draw the line break marker
			if (this.lineBreaks[itemNumber] == true)
			{
				ImageDrawer.drawIcon(
					i,
					713,
					0,
					this.renderer.getCellX(itemNumber) + this.width - 28,
					this.comment.itemsPerPage * itemNumber + 3,
					0);
			}
		}
	}

	// Reset the clip to the whole screen when the list is scrolling or taller than the dialog
	if (this.renderer.running || this.extension.labels.length * this.comment.itemsPerPage > this.height - 20)
	{
		// Reset the transform first so the clip is in screen coordinates.
		this.saveRestoreTransform(i, 0, 0);
		i.setClip(
			0,
			0,
			DataCenter.getInstance().widthScreen,
			DataCenter.getInstance().heightScreen);
	}

	this.saveRestoreTransform(i, temp, ty);
}

	// Select a line and show its layout elements
public final void setLineSelected(int idx)
{
	// Validate
	if (idx < 0 || idx >= this.lineSelected.length || this.lineSelected[idx] == true)
	{
		// Out-of-range or flagged rows leave kind and the layout untouched.
		return;
	}

	this.extension.count = idx;

	// Remove the elements of every line
	for (int t = 0; t < this.pageLines.length; t++)
	{
		for (int t2 = 0; t2 < this.pageLines[t].size(); t2++)
		{
			this.layout.children.removeElement(this.pageLines[t].elementAt(t2));
		}
	}

	// Add the elements of the selected line
	for (int idx_tt = 0; idx_tt < this.pageLines[this.extension.count].size(); idx_tt++)
	{
		this.layout.children.addElement(this.pageLines[this.extension.count].elementAt(idx_tt));
	}
}

public final void addLineElement(TransformedLayer g, int line)
{
	// line must lie in 0..texts.length - 1.
	this.pageLines[line].addElement(g);
}

	// The box of the list in the layout, with the id of the tile data
public final AnchoredBox getBounds()
{
	AnchoredBox r = this.comment.createBox(
		this.extension.kind,
		this.cx, this.cy,
		this.layout);

	return r;
}

	// clear :: ()V
public final void clearAllLines()
{
	// Only the layout loses the elements; pageLines keeps them, so setLineSelected can add them
	// back.
	for (int ils = 0; ils < this.pageLines.length; ils++)
	{
		for (int ils_ut = 0; ils_ut < this.pageLines[ils].size(); ils_ut++)
		{
			this.layout.children.removeElement(this.pageLines[ils].elementAt(ils_ut));
		}
	}
}
}
