package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.sun.net.httpserver.HttpServer;
import com.weltarex.model.Caption;

import app.assets.AppListener;
import app.assets.Binary;
import app.assets.DataCenter;
import app.assets.Utlis;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The server list: how ServerListLoader reads it, and the server the player chose, kept in storage. */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
    private static final String LIST = "id=North\r\n"
            + "S1=1:127.0.0.1:19001:0:Good:true|3|4|5|a@b\r\n"
            + "HOT:S2=2:127.0.0.2:19002:0\r\n"
            + "CLOSE:S3=3:127.0.0.3:19003:0\r\n"
            + "\r\n"
            + "id=Test\r\n"
            + "S4=4:localhost:19004:0:Busy\r\n"
            + "id=Pick\r\n"
            + "S9=101:127.0.0.9:19009:0\r\n";

    private HttpServer server;
    private String list;

    @Before
    public void setUp() throws Exception {
        Gdx.files = new DefaultAndroidFiles(RuntimeEnvironment.getApplication().getAssets(), RuntimeEnvironment.getApplication(), false);
        Caption.loadVN();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/serverlist.txt", exchange -> {
            byte[] body = list.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Utlis.ipsv = "http://127.0.0.1:" + server.getAddress().getPort() + "/serverlist.txt";
        Binary.delete("arr_server");
        DataCenter dataCenter = DataCenter.getInstance();
        dataCenter.arrayServers = null;
        dataCenter.currentServer = dataCenter.selectServer = null;
        DataCenter.serverListReady = false;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private DataCenter load(String text) {
        list = text;
        new ServerListLoader(AppListener.getInstance()).run();
        assertTrue(DataCenter.serverListReady);
        return DataCenter.getInstance();
    }

    @Test
    public void aGroupWhoseLastOpenEntryIsTheSelectedServerKeepsItsOtherServers() {
        DataCenter dataCenter = load("id=North\r\nS1=1:127.0.0.1:19001:0\r\nS9=101:127.0.0.9:19009:0\r\n");
        assertEquals(1, dataCenter.arrayServers.length);
        assertEquals("S1", dataCenter.arrayServers[0].slots[0].getDisplayName());
    }

    @Test
    public void aPortPast32767IsRead() {
        DataCenter dataCenter = load("id=A\r\nS1=1:127.0.0.1:40000:0\r\n");
        assertEquals(40000, dataCenter.arrayServers[0].slots[0].depth);
        assertEquals(40000, dataCenter.portServer);
    }

    @Test
    public void readsGroupsEntriesAndTheSelectedServer() {
        DataCenter dataCenter = load(LIST);
        // The closed entry is skipped; a group holding only the selected server (id 101) is not listed.
        assertEquals(2, dataCenter.arrayServers.length);
        ItemContainer north = dataCenter.arrayServers[0];
        assertEquals("North", north.tag);
        assertEquals(2, north.slots.length);
        LabeledRecord s1 = north.slots[0];
        assertEquals("S1 (Good)", s1.getDisplayName());
        assertEquals("127.0.0.1", s1.label);
        assertEquals(19001, s1.depth);
        assertEquals(3, s1.index);
        assertEquals(5, s1.sequence);
        assertArrayEquals(new String[] {"a", "b"}, s1.tags);
        assertEquals("HOT", north.slots[1].description);
        assertEquals(-1, north.slots[1].index);
        assertEquals("localhost", dataCenter.arrayServers[1].slots[0].label);
        assertEquals(101, dataCenter.selectServer.height);
        // The last visible entry is chosen and stored for the next start.
        assertEquals(s1, dataCenter.currentServer);
        assertEquals("127.0.0.1", dataCenter.ipServer);
        assertEquals(19001, dataCenter.portServer);
        assertEquals("127.0.0.1:19001", Binary.readUTF("arr_server"));
    }

    @Test
    public void theStoredServerWinsWhenItIsStillListed() {
        DataCenter dataCenter = load(LIST);
        dataCenter.setServer(dataCenter.arrayServers[1].slots[0]);
        assertEquals("localhost:19004", Binary.readUTF("arr_server"));
        dataCenter.currentServer = null;
        load(LIST.replace("localhost", "LOCALHOST"));
        assertEquals("LOCALHOST", dataCenter.currentServer.label);
        assertEquals(19004, dataCenter.portServer);
        // A stored server that is no longer listed gives way to the list's own choice.
        load(LIST.replace("19004", "19005"));
        assertEquals("127.0.0.1", dataCenter.currentServer.label);
    }

    @Test
    public void aBadOrMissingListChoosesNoServer() {
        // A line that lacks its port drops the whole list.
        DataCenter dataCenter = load("id=A\r\nS1=1:127.0.0.1:19001:0\r\nS2=2:127.0.0.1\r\n");
        assertNull(dataCenter.arrayServers);
        assertNull(dataCenter.currentServer);
        load("");
        assertNull(dataCenter.currentServer);
    }
}
