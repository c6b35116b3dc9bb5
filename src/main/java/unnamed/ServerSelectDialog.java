/*
 * Builds and runs a two-pane server picker: a list of group titles, and beside it the rows of
 * whichever group is selected. The constructor fills the first group with recommended entries (the
 * saved last-used server, badged entries, and the selected and current servers), then appends the
 * DataCenter groups in reverse. Input arrives through positionItem with depth 1001 for the group
 * list and 1002 for rows, matching the boxes children() registers. Picking a row starts a
 * countdown that onUpdate runs down before closing and passing the chosen entry to the host with
 * action 1005. A ConnectionChecker thread starts at construction and on each group change.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Binary;
import app.assets.DataCenter;
import app.assets.TextRenderer;

import java.util.Vector;

public class ServerSelectDialog extends BaseDialog {

	/**
	 * Update ticks left before the dialog closes; while positive, positionItem ignores all input.
	 */
	private int				closeCountdown;

	/**
	 * Index of the chosen row in the current group, read by onUpdate when the countdown ends; it
	 * holds 1005 until a row is picked.
	 */
	private int				canEdit						= 1005;

	private ItemContainer[]		servers;

	private WrappedTextDialog		ActiveTaskHolder;

	private ItemSlot2[]			tabs;

	private void startRefreshThread() {
		( new Thread( new ConnectionChecker( this ) ) ).start();
	}

	/**
	 * Keeps the first entry for each label and depth pair, so later duplicates are dropped and
	 * list order decides which copy survives.
	 */
	private static void addUniqueBadge(Vector list, LabeledRecord server) {
		for (int k = 0; k < list.size(); k++) {
			if ((((LabeledRecord) (list.get(k))).label.equals( server.label)) && (((LabeledRecord) (list.get(k))).depth == server.depth)) {
				return;
			}
		}
		list.add(server);
	}

	/**
	 * Static read access to the private list and groups for other classes in the package.
	 */
	static WrappedTextDialog accessorgetActiveTaskHolder(ServerSelectDialog serverselectdialog) {
		return serverselectdialog.ActiveTaskHolder;
	}

	static ItemContainer[] accessorgetServers(ServerSelectDialog serverselectdialog) {
		return serverselectdialog.servers;
	}

	@Override
	public final void onEvent(int i) {
	}

	@Override
	public final void onEvent(int i, Object obj, InputEvent clickevent) {
	}

	@Override
	public final void positionItem(AnchoredBox menuitem2, int i, int j) {
		if (closeCountdown <= 0)
		{
			super.positionItem(menuitem2, i, j);
			switch (menuitem2.depth)
			{
			case 1001: 
			{
				// A negative pendingAction means no line was hit, so nothing changes.
				int k = menuitem2.anchor.pendingAction;
				if (k >= 0)
				{
					ActiveTaskHolder.setLineSelected(k);
					startRefreshThread();
				}
				break;
			}

			case 1002: 
			{
				int l = menuitem2.anchor.pendingAction;
				if (l >= 0)
				{
					// With 4, onUpdate closes the dialog on the fourth tick after the pick.
					closeCountdown = 4;
					canEdit = l;
					for (int i1 = 0; i1 < DataCenter.getInstance().arrayServers.length; i1++)
					{
						ItemContainer serverslot = DataCenter.getInstance().arrayServers[i1];
						for (int j1 = 0; j1 < serverslot.slots.length; j1++)
						{
							// Groups after the first share their slot objects with DataCenter, so
							// clearing descriptions removes the badges from those rows as well.
							serverslot.slots[j1].description = "";
						}

					}

				}
				break;
			}
			}
		}
	}

	public ServerSelectDialog(LabeledRecord server, Screen2 host, int mode) {
		resources = host;
		resizeAndCenter(300, 215);
		LabeledRecord currentServer = DataCenter.getInstance().currentServer;
		this.servers = new ItemContainer[DataCenter.getInstance().arrayServers.length + 1];
		ItemContainer recommended = new ItemContainer();
		int index = 0;
		this.servers[0] = recommended;
		this.servers[0].tag = Caption.recommended;
		Vector vector = new Vector<>();
		try {
			// the saved entry holds "label:depth" of the last used server
			String[] saved = Binary.readUTF("arr_server").split(":");
			Vector badged = new Vector<>();
			for (int i = 0; i < DataCenter.getInstance().arrayServers.length; i++) {
				for (int j = 0; j < DataCenter.getInstance().arrayServers[i].slots.length; j++) {
					LabeledRecord entry = DataCenter.getInstance().arrayServers[i].slots[j];
					if (!entry.label.toLowerCase().equals(saved[0].toLowerCase())
							|| entry.depth != Integer.parseInt(saved[1])) {
						for (int k = 0; k < Caption.serverBadges.length; k++) {
							if (entry.description.toUpperCase().equals(Caption.serverBadges[k])) {
								badged.add(entry.copy());
								break;
							}
						}
					} else {
						LabeledRecord last = entry.copy();
						// Setting the badge on the original entry too makes the same server show
						// it in its own group.
						last.description = entry.description = Caption.serverBadges[0];
						addUniqueBadge(vector, last);
					}
				}
			}
			// Badged and selected entries are added only after the loop, so a last-used match
			// already in the vector comes first; an exception inside the loop drops all of them.
			if (DataCenter.getInstance().selectServer != null) {
				badged.add(DataCenter.getInstance().selectServer);
			}
			for (int i = 0; i < badged.size(); i++) {
				addUniqueBadge(vector, (LabeledRecord) badged.get(i));
			}
		} catch (Exception e) {}
		if (DataCenter.getInstance().currentServer != null) {
			addUniqueBadge(vector, DataCenter.getInstance().currentServer.copy());
		}
		// Reassigns the current server read at the start, after the copy() calls above.
		DataCenter.getInstance().currentServer = currentServer;
		this.servers[0].slots = new LabeledRecord[vector.size()];
		for (int i = 0; i < vector.size(); i++) {
			this.servers[0].slots[i] = (LabeledRecord) vector.get(i);
		}
		// the remaining groups are listed in reverse order, each with its entries reversed
		int group = 0;
		while (group < DataCenter.getInstance().arrayServers.length) {
			// For example, groups A, B, C become servers 1 to 3 as C, B, A, and slots s0, s1, s2
			// become s2, s1, s0.
			ItemContainer source = DataCenter.getInstance().arrayServers[DataCenter.getInstance().arrayServers.length - 1 - group];
			group++;
			this.servers[group] = new ItemContainer();
			ItemContainer target = this.servers[group];
			target.tag = source.tag;
			target.slots = new LabeledRecord[source.slots.length];
			for (int j = 0; j < source.slots.length; j++) {
				this.servers[group].slots[j] = source.slots[source.slots.length - 1 - j];
			}
		}
		String[] titles = new String[this.servers.length];
		for (int i = 0; i < this.servers.length; i++) {
			titles[i] = this.servers[i].tag;
		}
		TileData model = new TileData(1001, titles);
		ActiveTaskHolder = new WrappedTextDialog(model, width, 1, getHeaderHeight() - 3, 87, getBottomY() + 6, 33, this);
		// One ItemSlot2 per group, with that group's row count as the last argument;
		// extension.count later selects which one is shown.
		tabs = new ItemSlot2[ActiveTaskHolder.extension.labels.length];
		for (; index < this.servers.length; index++) {
			tabs[index] = new ItemSlot2((byte) 1, ActiveTaskHolder.getRight() + 8, getHeaderHeight() + 10, width - 110, 162, 27,
					this.servers[index].slots.length);
		}
		startRefreshThread();
	}

	@Override
	public final Vector children() {
		Vector vector = super.children();
		vector.addElement(ActiveTaskHolder.getBounds());
		// Depth 1002 routes row hits on the current group into positionItem's second case.
		vector.addElement(tabs[ActiveTaskHolder.extension.count].createBox(1002, this));
		return vector;
	}

	@Override
	public final void onUpdate() {
		ActiveTaskHolder.refresh();
		tabs[ActiveTaskHolder.extension.count].clampScroll();
		// The pre-decrement runs only while the countdown is positive, so the close and
		// handleAction happen exactly once.
		if (closeCountdown > 0 && --closeCountdown == 0)
		{
			close();
			resources.handleAction(1005, servers[ActiveTaskHolder.extension.count].slots[canEdit], this);
		}
	}

	@Override
	public final void render(Graphics2 graphics2) {
		drawDialogWithOptions(graphics2, cx, cy, width, height, com.weltarex.model.Caption.server, (byte)2, isSelectedFlag);
		ActiveTaskHolder.paintText(graphics2, -11);
		ActiveTaskHolder.saveRestoreTransform(graphics2, cx, cy);
		paintItem(graphics2, tabs[ActiveTaskHolder.extension.count]);
		for (int i = 0; i < tabs[ActiveTaskHolder.extension.count].pageIndex; i++)
		{
			// The selected row gets the alternate frame style.
			if (i == tabs[ActiveTaskHolder.extension.count].pendingAction)
			{
				// Rows are stacked at itemsPerPage spacing; the frame is one pixel shorter so
				// neighbouring rows do not touch.
				drawDialogFrame(graphics2, 0, i * tabs[ActiveTaskHolder.extension.count].itemsPerPage, tabs[ActiveTaskHolder.extension.count].width, tabs[ActiveTaskHolder.extension.count].itemsPerPage - 1, -14, 84, 5, 1, 1);
			} else
			{
				drawDialogFrame(graphics2, 0, i * tabs[ActiveTaskHolder.extension.count].itemsPerPage, tabs[ActiveTaskHolder.extension.count].width, tabs[ActiveTaskHolder.extension.count].itemsPerPage - 1, -13, 84, 5, 1, 1);
			}
			LabeledRecord serverslot = servers[ActiveTaskHolder.extension.count].slots[i];
			Object obj;
			int j;
			int k;
			// The pressed row has its text shifted one pixel right and down.
			if (i == tabs[ActiveTaskHolder.extension.count].pendingRow)
			{
				obj = TextRenderer.defaultRenderer;
				j = 16;
				// With itemsPerPage 27, row 2 is drawn at y 54 + 13 = 67, or at x 16 and y 68 when
				// pressed.
				k = i * tabs[ActiveTaskHolder.extension.count].itemsPerPage + 1 + tabs[ActiveTaskHolder.extension.count].itemsPerPage / 2;
			} else
			{
				obj = TextRenderer.defaultRenderer;
				j = 15;
				k = i * tabs[ActiveTaskHolder.extension.count].itemsPerPage + tabs[ActiveTaskHolder.extension.count].itemsPerPage / 2;
			}
			TextRenderer.drawTextSimple(((TextRenderer) (obj)), graphics2, serverslot.getDisplayName(), j, k, 0, 0xffffffff);
			// A badge is drawn only when the description matches a badge name ignoring case,
			// right-aligned ten pixels from the row edge.
			for (int i1 = 0; i1 < Caption.serverBadges.length; i1++)
			{
				if (servers[ActiveTaskHolder.extension.count].slots[i]. description.toUpperCase().equals(Caption.serverBadges[i1]))
				{
					int l;
					switch (i1)
					{
					case 0:
						l = 0xff00ffff;
						break;

					case 1:
						l = 0xfffff600;
						break;

					case 2:
						l = 0xffcc00ff;
						break;

					default:
						// -1 is the same all-bits value as the name text color above.
						l = -1;
						break;
					}
					TextRenderer.drawTextWithMetrics(TextRenderer.defaultRenderer, graphics2, servers[ActiveTaskHolder.extension.count].slots[i].description, tabs[ActiveTaskHolder.extension.count].width - 10, i * tabs[ActiveTaskHolder.extension.count].itemsPerPage + tabs[ActiveTaskHolder.extension.count].itemsPerPage / 2, 1, l, 0xff633600);
					break;
				}
			}

		}

		renderItem(graphics2);
	}

}
