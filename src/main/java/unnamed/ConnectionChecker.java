/*
 * Runnable that rechecks every slot in the server container for the dialog's selected tab. Each
 * slot is marked good or maintenance depending on whether Utlis.checkConnection succeeds for its
 * label and depth.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Utlis;

class ConnectionChecker implements Runnable {
    private ServerSelectDialog server;

    ConnectionChecker(ServerSelectDialog server) {
        this.server = server;
    }

    @Override
    public void run() {
        // The selected tab's index indexes the containers array; an out-of-range value
        // throws.
        ItemContainer container = ServerSelectDialog.accessorgetServers(server)[ServerSelectDialog.accessorgetActiveTaskHolder(server).extension.count];
        for (int i = 0; i < container.slots.length; i++) {
            LabeledRecord m = container.slots[i];
            // The status is written into the shared slot object itself, so the dialog sees it with
            // no return value.
            m.qualifier =
                    Utlis.checkConnection(m.label, m.depth) ? Caption.good : Caption.maintenance;
        }
    }
}
