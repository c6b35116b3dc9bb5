package unnamed;

import app.assets.DataCenter;

public final class ColumnLayout extends OptionListPanel {
																		int position;

																						/**
																						 * Square button for one column; its size, selection
																						 * colour, image and caption all come from that
																						 * column index.
																						 */
																						final class CellButton extends SizedButton {
																												private ColumnLayout owner;
																												private final int column;

																												CellButton(int n, int n2, int n3) {
																																		// The id passed on is the column offset by 500, so
																																		// column 3 gives 503.
																																		super(n, n2, ColumnLayout.buttonSize(n3), ColumnLayout.buttonSize(n3), "", ColumnLayout.this, n3 + 500, -8);
																																		this.owner = ColumnLayout.this;
																																		this.column = n3;
																																		// Overrides the size given to super with maxLength
																																		// for the column, keeping the button square.
																																		this.setSize(ColumnLayout.this.maxLength(n3), ColumnLayout.this.maxLength(n3));
																																	}

																												@Override
																												public final void render(Graphics2 graphics2) {
																																		if (optionList) return;
																																		int n = this.owner.maxLength(this.column);
																																		graphics2.setColor(-1589390);
																																		
																																		// For a side of 40 the image is centred at 20,20 and
																																		// drawn 35 wide, and the caption sits at y 47.
																																		int n2 = n / 2;
																																		graphics2.drawString(n2, -9, 1, 10);
																																		ColumnLayout.currentPage(graphics2, 0, 0, n, n, -13480902, this.owner.isSelected(this.column)
																																			? -7892092
																																			: -1589390);
																																		
																																		Grid grid = this.owner.grid;
																																		int n3 = this.column;
																																		
																																		BoostRecord[] boostRecordArray = grid.cells;
																																		
																																		// This is read before cellIndex is checked, so the
																																		// column must index cells even when no cell is
																																		// drawn.
																																		BoostRecord boostRecord = boostRecordArray[n3];
																																		
																																		int n4 = ColumnLayout.cellIndex(grid, n3);
																																		if (n4 >= 0) {
																																												ColumnLayout.onAction(graphics2, boostRecord.pixmap[n4], n2, n2, n - 5);
																																									} else {
																																												// no cell for this column: draw the fallback image scaled to the zoom level
																																												TexturePixmap texturePixmap = ImageLoader.readTile(32000);
																																												if (texturePixmap != null) {
																																																		// A side of 40 at zoomLevel 2 gives 70.
																																																		int n6 = (n - 5) * DataCenter.getInstance().zoomLevel;
																																																		graphics2.drawImage(texturePixmap, 0, 0, texturePixmap.width, texturePixmap.height, 0, n2, n2, n6, n6, 3);
																																													}
																																									}
																																		ColumnLayout.drawText(graphics2, "" + ColumnLayout.captions[this.column], n2, n + 7, 2, -922664);
																																	}
																									}
				}
