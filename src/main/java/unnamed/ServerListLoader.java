/*
 * Downloads a server list as text, parses it into groups of server records and publishes them on
 * the DataCenter singleton, then picks the active server. run turns each "id=" block into an
 * ItemContainer whose slots hold LabeledRecord entries. It writes the groups to arrayServers and
 * sets currentServer from the last visible entry, or else from the last entry of the last group.
 * The finally block then prefers a server saved under the "arr_server" key, calls setServer and
 * raises DataCenter.serverListReady, so callers can poll that flag to learn the choice is settled.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.AppListener;
import app.assets.Binary;
import app.assets.DataCenter;
import app.assets.Utlis;

import java.util.Vector;

public class ServerListLoader implements Runnable {

    private AppListener listener;

    public ServerListLoader(AppListener iSMS) {
        this.listener = iSMS;
    }

    @Override
    public void run() {
        try {
            try {
                Vector itemContainers = new Vector();
                // The text is fetched with a retry count of 2. A null result returns early, but
                // the finally block still runs and picks a server from whatever arrayServers and
                // currentServer already hold, because currentServer is only cleared after this
                // check.
                String data = Binary.downloadTextWithRetry(Utlis.ipsv, 2);
                if (data == null) {
                    System.err.println("[ERROR] RLoadServer - serverlist download returned null");
                    DataCenter.serverListReady = true;
                    return;
                }
                // This flag is reset per group; a group is dropped only when its sole open
                // entries are the selected server.
                boolean z = true;
                DataCenter.getInstance().currentServer = null;
                // Spaces around "=" are removed first, so "a = b" parses like "a=b". Each "id="
                // then starts a group whose first line is its tag. Lines must end with CRLF,
                // because the line split below uses "\r\n", and text with bare newlines stays one
                // line.
                String[] listDecode = data.replaceAll(" =", "=").replaceAll("= ", "=").split("id=");
                for (int i = 0; i < listDecode.length; i++) {
                    if (listDecode[i].trim().length() > 0) {
                        String[] split2 = listDecode[i].trim().split("\r\n");
                        ItemContainer in = new ItemContainer();
                        in.tag = split2[0];
                        Vector vector = new Vector();
                        z = true;
                        for (int k = 1; k < split2.length; k++) {
                            if (split2[k].trim().length() > 0) {
                                // An entry reads key=value|index|lastIndex|sequence|tags. For
                                // example, "A:B=7:h:900:2|1|2|3|x@y" gives description A, baseName
                                // B, height 7, label h, depth 900, width 2, index 1, lastIndex 2
                                // and sequence 3. A line with no "=" throws at data2[1] and
                                // abandons the whole list.
                                String[] split3 = Utlis.split(split2[k], "|");
                                String[] data2 = split3[0].split("=");
                                String[] str = data2[0].split(":");
                                String[] split4 = data2[1].split(":");
                                // These are overwritten by every entry, closed ones included, so
                                // they end up holding the label and port of the last parsed entry.
                                DataCenter.getInstance().ipServer = split4[1];
                                DataCenter.getInstance().portServer = Integer.parseInt(split4[2]);
                                LabeledRecord dataServer = new LabeledRecord();
                                dataServer.handle = in;
                                // A key without ":" becomes the whole baseName, with an empty
                                // description.
                                if (str.length <= 1) {
                                    dataServer.baseName = data2[0];
                                    dataServer.description = "";
                                } else {
                                    dataServer.description = str[0];
                                    dataServer.baseName = str[1];
                                }
                                // Entries whose upper-cased description equals
                                // Caption.closeEnglish are not kept in any group.
                                if (!dataServer.description.toUpperCase().equals(Caption.closeEnglish)) {
                                    // The port (depth) is an int, as portServer is; values above
                                    // 32767 in the other short fields make parseShort throw, which
                                    // abandons the whole list.
                                    dataServer.height = Short.parseShort(split4[0]);
                                    dataServer.label = split4[1];
                                    dataServer.depth = Integer.parseInt(split4[2]);
                                    dataServer.width = Short.parseShort(split4[3]);
                                    if (split4.length > 4) {
                                        dataServer.qualifier = split4[4];
                                    }
                                    if (split4.length > 5) {
                                        dataServer.visible = Boolean.parseBoolean(split4[5]);
                                    }
                                    // An entry with height 101 goes only to selectServer and is
                                    // left out of the group's slots.
                                    if (dataServer.height == 101) {
                                        DataCenter.getInstance().selectServer = dataServer;
                                        z = false;
                                    } else {
                                        // Each trailing field has its own try, so a short line
                                        // keeps the defaults for the fields it lacks instead of
                                        // failing.
                                        try {
                                            dataServer.index = Integer.parseInt(split3[1]);
                                        } catch (Exception e3) {
                                        }
                                        try {
                                            dataServer.lastIndex = Integer.parseInt(split3[2]);
                                        } catch (Exception e4) {
                                        }
                                        try {
                                            dataServer.sequence = Integer.parseInt(split3[3]);
                                        } catch (Exception e5) {
                                        }
                                        try {
                                            dataServer.tags = Utlis.split(split3[4], "@");
                                        } catch (Exception e6) {
                                        }
                                        vector.add(dataServer);
                                        z = true;
                                    }
                                }
                            }
                        }
                        // This only matters when no entry was added. A group with no entries at
                        // all, or only closed ones, is kept with zero slots, while one whose only
                        // non-closed entries have height 101 is dropped.
                        if (z || vector.size() > 0) {
                            in.slots = new LabeledRecord[vector.size()];
                            for (int k = 0; k < vector.size(); k++) {
                                in.slots[k] = (LabeledRecord) vector.get(k);
                                // The loop runs over all groups, so the last visible entry in list
                                // order becomes currentServer.
                                if (in.slots[k].visible) {
                                    DataCenter.getInstance().currentServer = in.slots[k];
                                }
                            }
                            itemContainers.add(in);
                        }
                    }
                }
                DataCenter.getInstance().arrayServers = new ItemContainer[itemContainers.size()];
                for (int i2 = 0; i2 < itemContainers.size(); i2++) {
                    DataCenter.getInstance().arrayServers[i2] = (ItemContainer) itemContainers.get(i2);
                }
                // With no visible entry, the last slot of the last group is used. An empty list or
                // an empty last group makes an index of -1 and throws, which is caught below and
                // leaves currentServer null.
                if (DataCenter.getInstance().currentServer == null) {
                    ItemContainer itemGroup2 = DataCenter.getInstance().arrayServers[DataCenter.getInstance().arrayServers.length - 1];
                    DataCenter.getInstance().currentServer = itemGroup2.slots[itemGroup2.slots.length - 1];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // Restore the saved server if it is still listed, else use the current one
            try {
                // The saved value is read as label:depth. The label matches case-insensitively and
                // depth must be equal. Any failure here, such as a missing or malformed value or
                // arrayServers still null, is swallowed and falls through to the current server.
                String[] split = Binary.readUTF("arr_server").split(":");
                for (int i = 0; i < DataCenter.getInstance().arrayServers.length; i++) {
                    for (int j = 0; j < DataCenter.getInstance().arrayServers[i].slots.length; j++) {
                        LabeledRecord dataServer = DataCenter.getInstance().arrayServers[i].slots[j];
                        if (dataServer.label.toLowerCase().equals(split[0].toLowerCase()) && dataServer.depth == Integer.parseInt(split[1])) {
                            DataCenter.getInstance().setServer(dataServer);
                            DataCenter.serverListReady = true;
                            // Returning from finally ends run here, so the fallback below is
                            // skipped.
                            return;
                        }
                    }
                }
            } catch (Exception e2) {
            }
            // This is reached when no saved server matched. currentServer is whatever parsing
            // left, which can be null when parsing threw before choosing one.
            DataCenter.getInstance().setServer(DataCenter.getInstance().currentServer);
            DataCenter.serverListReady = true;
        }
    }
}
