package app.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The game data catalogue (stored arr_data_game or the server's -113 push) fills the template and
 * economy tables through DataCenter.readArrDataGame2, and an empty one leaves them empty.
 */
public class CatalogueTest {

    /** The catalogue's writing side: big-endian numbers, strings in GamePacket.readUTF's plain form. */
    private static class Writer extends DataOutputStream {
        Writer() {
            super(new ByteArrayOutputStream());
        }

        Writer text(String s) throws IOException {
            writeByte(0);
            writeUTF(s);
            return this;
        }

        Writer shorts(int... values) throws IOException {
            writeShort(values.length);
            for (int v : values) {
                writeShort(v);
            }
            return this;
        }

        Writer longs(long... values) throws IOException {
            writeShort(values.length);
            for (long v : values) {
                writeLong(v);
            }
            return this;
        }

        Writer empty(int sections) throws IOException {
            for (int i = 0; i < sections; i++) {
                writeShort(0);
            }
            return this;
        }

        byte[] bytes() {
            return ((ByteArrayOutputStream) out).toByteArray();
        }
    }

    private static void read(byte[] data) throws IOException {
        DataCenter.getInstance().readArrDataGame2(new GamePacket((byte) -113, data));
    }

    @Test
    public void catalogueFillsTheTables() throws IOException {
        Writer w = new Writer();
        w.longs(100, 250);                                            // exps
        w.writeShort(1);                                              // item option templates
        w.writeByte(1); w.writeByte(0); w.text("Tấn công +#").text("1;2;3");
        w.writeShort(1);                                              // item templates
        w.text("Kiếm").text("Vũ khí"); w.writeByte(1); w.writeByte(2);
        w.writeShort(10); w.writeShort(55); w.writeShort(7); w.writeBoolean(true);
        w.writeShort(1); w.writeByte(1);                              // equipment slot types
        w.writeShort(1);                                              // skill templates
        w.text("Chém").text("Một nhát"); w.writeByte(0); w.writeByte(1); w.writeShort(10); w.writeByte(1); w.writeShort(9310);
        w.writeShort(1);                                              // skills: skill 2 at level 20
        w.writeShort(2); w.writeByte(20); w.writeShort(40); w.writeShort(5); w.writeInt(1000);
        w.writeShort(20); w.writeShort(0); w.writeByte(0); w.text("a,3");
        w.writeShort(1);                                              // skill animations
        w.writeShort(0); w.writeInt(3); w.writeShort(1);
        w.writeShort(1); w.writeShort(1);                             // one track set of one frame
        w.writeByte(4); w.writeShort(0); w.writeByte(0); w.writeShort(0); w.writeByte(2); w.writeByte(5); w.writeByte(-6);
        w.empty(3);                                                   // sprite animations, timelines, projectiles
        w.writeShort(1);                                              // monsters
        w.text("Sói").text(""); w.writeShort(30); w.writeShort(20); w.writeShort(0);
        w.writeByte(1); w.writeByte(0); w.writeByte(0); w.writeByte(0); w.writeShort(255); w.writeByte(2); w.writeShort(50);
        w.writeShort(1); w.writeShort(2); w.writeByte(0); w.writeByte(0);   // style: one row, frames 0 0
        w.writeShort(1); w.writeShort(1);                             // one frame of one part
        w.writeShort(900); w.writeByte(0); w.writeShort(-4); w.writeShort(-20);
        w.shorts().shorts(1);                                         // fallbackMode, baseOffset
        w.empty(3);                                                   // effects, clan skills, map objects
        w.writeShort(1); w.text("Làng Lá");                           // maps
        w.writeShort(1); w.text("Kiếm khách");                        // classes
        w.empty(1);                                                   // elements
        w.shorts(120);                                                // portraits
        w.empty(1);                                                   // daily tasks
        w.writeShort(1); w.writeShort(33);                            // atlas regions: id 33
        w.writeShort(5); w.writeShort(0); w.writeShort(8); w.writeShort(16); w.writeShort(24);
        w.writeShort(1); w.writeByte(2); w.writeShort(1);             // character parts: a body, one slot
        w.writeShort(33); w.writeByte(1); w.writeByte(0); w.writeByte(0); w.writeByte(-3);
        w.writeShort(1); w.shorts(0);                                 // render lists
        w.writeShort(1); w.writeShort(2); w.writeByte(0); w.writeByte(1);   // movement poses
        w.empty(1);                                                   // appearance variants
        w.writeInt(20);                                               // economy
        w.longs(1).longs(2).longs(3).longs(4).longs(5).longs(6);
        w.writeShort(1); w.writeInt(7);
        w.longs(10, 30).longs(100, 300);
        w.writeShort(5);
        for (int row = 0; row < 5; row++) {
            w.writeShort(1); w.writeInt(row * 10);
        }
        read(w.bytes());

        DataCenter d = DataCenter.getInstance();
        assertEquals(250L, d.exps[1]);
        assertEquals("Tấn công +#", d.itemOptionTemplates[0].rawText);
        assertEquals(3, d.itemOptionTemplates[0].parseValues().length);
        assertEquals("Kiếm", d.itemTemplates[0].name);
        assertEquals(10, d.itemTemplates[0].levelNeed);
        assertEquals(7, d.itemTemplates[0].idChar);
        assertTrue(d.itemTemplates[0].isXepChong);
        assertEquals(1, d.equipmentSlotTypes[0]);
        // a skill finds its template by its code; the level-20 skill 2 gained a level-21 copy
        assertEquals("Chém", d.skillsById[0].getSkillTemplate().label);
        assertEquals(9310, d.skillsById[0].getSkillTemplate().slot);
        assertEquals(2, d.skillsById.length);
        assertEquals(21, d.skillsById[1].rank);
        assertEquals(1, d.skillsById[1].maxMpCost);
        assertEquals(2, d.skillsById[1].skillId);
        TileMap animation = d.skillAnimationsById.get((short) 0);
        assertEquals(3, animation.originX);
        assertEquals(-6, animation.tiles[0][0].level);
        assertEquals(2, d.mobTemplates[0].style[0].length);
        assertEquals(-20, d.mobTemplates[0].caption[0].items[0].ScreenRegistry);
        assertEquals(1, d.mobTemplates[0].baseOffset[0]);
        assertEquals("Làng Lá", d.mapTemplates[0].text);
        assertEquals("Kiếm khách", d.characterClassTemplates[0].name);
        assertEquals(120, d.portraitTemplates[0]);
        assertEquals(24, d.characterIconAtlasRegions.get((short) 33).fifth);
        assertTrue(d.characterData[0].isBody());
        assertEquals(-3, d.characterData[0].slots[0].fourthByte);
        assertEquals(0, d.characterRenderLists[0].characterIds[0]);
        assertEquals(1, d.characterAnimationSequences[0][1]);
        assertEquals(20, d.maxGemSocketLevel);
        assertEquals(6L, d.pointUpgradePhuKien[0]);
        assertEquals(7, d.ngocKhamUpgrade[0]);
        assertEquals(30L, d.getPointForStone(1));
        assertEquals(300L, d.bacKhoaGhepDa[1]);
        assertEquals(40, d.dataGiftQuaySo[4][0]);
    }

    @Test
    public void emptyCatalogueLeavesEmptyTables() throws IOException {
        // no data at all, then every section present with no records
        Writer w = new Writer();
        w.empty(24).writeInt(0);
        w.empty(10);
        for (byte[] data : new byte[][] {new byte[0], w.bytes()}) {
            read(data);
            DataCenter d = DataCenter.getInstance();
            assertEquals(0, d.exps.length);
            assertEquals(0, d.itemTemplates.length);
            assertEquals(0, d.skillsById.length);
            assertTrue(d.skillAnimationsById.isEmpty());
            assertEquals(0, d.mobTemplates.length);
            assertEquals(0, d.characterData.length);
            assertEquals(0, d.portraitTemplates.length);
            assertEquals(0, d.dataGiftQuaySo.length);
            assertEquals(0L, d.getPointForStone(0));
        }
    }
}
