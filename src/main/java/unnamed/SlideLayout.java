/*
 * Animates a set of DialogOptionsRenderer cells so they slide into place one after another. A
 * constructor builds the cells, then layoutCells sets each cell's start position from mode and the
 * offset. update is then called once per tick and moves only the cell at index remaining, by a
 * step that grows each tick, until that cell reaches its target and the next cell starts. running
 * turns false when the last cell lands or after 100 ticks.
 */
package unnamed;

import java.util.Vector;

public class SlideLayout extends Placement {
    public boolean running;
    public Vector cells = new Vector();
    /**
     * remaining is the index of the cell now moving, not a count of cells left. progress is that
     * cell's current step and goes back to 0 each time a cell lands. currentIndex counts ticks
     * since layoutCells.
     */
    private int mode, originX, gap = 5, currentIndex,
	progress, remaining;
    public int speed;
    public static int DEFAULT_CELL_WIDTH = 21;
    public static int DEFAULT_CELL_HEIGHT = 11;
    
    public SlideLayout(int x, int y, int offset, int speed, byte mode, int count) {
	for (int i = 0; i < count; i++)
	    cells.addElement(new DialogOptionsRenderer());
	setXY(x, y);
	originX = offset;
	this.mode = mode;
	this.speed = speed;
	layoutCells();
    }

    /**
     * Resets the counters and sets running, so the animation restarts from the first cell. For
     * example, mode 0 stacks the cells in a column at cx - originX, each one cell height plus gap
     * below the one before.
     */
    private void layoutCells() {
	progress = 0;
	remaining = 0;
	running = true;
	currentIndex = 0;
	for (int i = 0; i < cells.size(); i++) {
	    DialogOptionsRenderer cell = (DialogOptionsRenderer)cells.elementAt(i);
	    int nx, ny;
	    switch (mode) {
		case 0:
		    nx = cx - originX;
		    ny = cy + (cell.height + gap) * i;
		    break;
		case 1:
		    nx = cx + originX;
		    ny = cy + (cell.height + gap) * i;
		    break;
		case 2:
		case 5:
		    nx = cx - originX;
		    ny = cy;
		    break;
		case 3:
		case 4:
		    nx = cx + originX;
		    ny = cy;
		    break;
		case 7:
		    nx = cx + (cell.width + gap) * i;
		    ny = cy - originX;
		    break;
		case 8:
		    nx = cx + (cell.width + gap) * i;
		    ny = cy + originX;
		    break;
		// Modes 6 and above 8 leave every cell where it is, so update only counts ticks until the
		// 100-tick snap.
		default:
		    continue;
	    }
	    cell.setXY(nx, ny);
	}
    }

    /**
     * Cells are sized before layoutCells runs, because the start positions in modes 0, 1, 7 and 8
     * read each cell's height or width.
     */
    public SlideLayout(int x, int y, int offset, int speed, byte mode, int count, int cellSize) {
	for (int i = 0; i < count; i++) {
	    DialogOptionsRenderer cell = new DialogOptionsRenderer();
	    cell.setSize(cellSize, cellSize);
	    cells.addElement(cell);
	}
	setXY(x, y);
	this.originX = offset;
	this.mode = mode;
	this.speed = speed;
	layoutCells();
    }

    public final int getCellX(int i) {
	return ((DialogOptionsRenderer)cells.elementAt(i)).cx;
    }

    public final int getCellY(int i) {
	return ((DialogOptionsRenderer)cells.elementAt(i)).cy;
    }

    /**
     * At least one cell is needed while running, because every mode case reads
     * cells.elementAt(remaining) and Vector throws for an index past its end.
     */
    public final void update() {
	if (!running) return;

	// The step grows by speed each tick, so a cell speeds up. With speed 3 and originX 30 in mode
	// 0, a cell goes from cx - 30 to cx - 27, cx - 21, cx - 12, then reaches cx on the fourth
	// tick. With a speed of 0 no cell moves until the snap.
	progress += speed;
	currentIndex++;

	// After 100 ticks every cell is snapped into place and the animation stops
	if (currentIndex > 100) {
	    for (int i = 0; i < cells.size(); i++) {
		Placement p = (DialogOptionsRenderer)cells.elementAt(i);
		p.cx = cx;
		p.cy = cy;
	    }

	    progress = 0;
	    // Setting remaining to the cell count marks every cell as landed.
	    remaining = cells.size();
	    running = false;
	    return;
	}

	switch (mode) {
            case 0:
                {
                    DialogOptionsRenderer bar = (DialogOptionsRenderer)cells.elementAt(remaining);
                    bar.cx = (short)(bar.cx + progress);
                    if (bar.cx >= cx) {
                        bar.cx = cx;
                        progress = 0;
                        remaining++;
                        if (remaining >= cells.size()) {
			    running = false;
                        }
                    }
                    return;
                }
            case 1:
                {
                    DialogOptionsRenderer bar = (DialogOptionsRenderer)cells.elementAt(remaining);
                    bar.cx = (short)(bar.cx - progress);
                    if (bar.cx <= cx) {
                        bar.cx = cx;
                        progress = 0;
                        remaining++;
                        if (remaining >= cells.size()) {
			    running = false;
                        }
                    }
                    return;
                }
            case 2:
            case 5:
                {
                    // The first cell targets cx and each later cell targets a spot left of the one
                    // before it, one width plus gap away. A cell whose start is already at or past
                    // its target is clamped on its first tick.
                    DialogOptionsRenderer bar = (DialogOptionsRenderer)cells.elementAt(remaining);
                    int targetX = cx;
                    if (remaining > 0) {
                        DialogOptionsRenderer prev = (DialogOptionsRenderer)cells.elementAt(remaining - 1);
                        targetX = prev.cx - prev.width - gap; }
                    bar.cx = (short)(bar.cx + progress);
                    if (bar.cx >= targetX) {
                        bar.cx = (short)targetX;
                        progress = 0;
                        remaining++;
                        if (remaining >= cells.size()) {
			    running = false;
                        }
                    }
                    return;
                }
            case 3:
            case 4:
                {
                    DialogOptionsRenderer bar = (DialogOptionsRenderer)cells.elementAt(remaining);
                    int targetX = cx;
                    if (remaining > 0) {
                        DialogOptionsRenderer prev = (DialogOptionsRenderer)cells.elementAt(remaining - 1);
                        targetX = prev.cx + prev.width + gap; }
                    bar.cx = (short)(bar.cx - progress);
                    if (bar.cx <= targetX) {
                        bar.cx = (short)targetX;
                        progress = 0;
                        remaining++;
                        if (remaining >= cells.size()) {
			    running = false;
                        }
                    }
                    return;
                }
            // Modes 7 and 8 move cells vertically, from cy - originX or cy + originX toward cy,
            // and keep the horizontal spacing set in layoutCells.
            case 7:
                {
                    DialogOptionsRenderer bar = (DialogOptionsRenderer)cells.elementAt(remaining);
                    bar.cy = (short)(bar.cy + progress);
                    if (bar.cy >= cy) {
                        bar.cy = cy;
                        progress = 0;
                        remaining++;
                        if (remaining >= cells.size()) {
			    running = false;
                        }
                    }
                    return;
                }
            case 8:
                {
                    DialogOptionsRenderer bar = (DialogOptionsRenderer)cells.elementAt(remaining);
                    bar.cy = (short)(bar.cy - progress);
                    if (bar.cy <= cy) {
                        bar.cy = cy;
                        progress = 0;
                        remaining++;
                        if (remaining >= cells.size()) {
			    running = false;
                        }
                    }
                    return;
                }
	}
    }
}
