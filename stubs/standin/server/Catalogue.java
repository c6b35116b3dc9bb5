package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The game server stand-in's game data: the catalogue it pushes at login (-122/-113, in the form
 * DataCenter.readArrDataGame2 reads; the sections after the character parts are left out, which
 * the reader takes as empty) and the layout of its maps (ground, spawn point, NPCs and monsters).
 * A few items, one skill per class, two monsters, two NPCs and two maps. Image ids 1001 to 1003
 * are the character parts, 1004 the portrait, 1010 to 1013 the monsters and NPCs, 1020 to 1024 the
 * items.
 */
public final class Catalogue {
    private Catalogue() {
    }

    /** Item templates: name, type (0 to 9 go in the equipment slot of that number), level needed, stacks. */
    public static final Object[][] ITEMS = {
            {"Kiếm gỗ", 1, 1, false},
            {"Áo vải", 2, 1, false},
            {"Giày cỏ", 8, 1, false},
            {"Bình máu nhỏ", 16, 1, true},
            {"Bình khí nhỏ", 16, 1, true},
    };
    public static final int WOODEN_SWORD = 0, CLOTH_SHIRT = 1, HP_POTION = 3, MP_POTION = 4;
    /** The classes, as the character screen offers them; class i has skill i. */
    public static final String[] CLASSES = {"Kiếm", "Ám khí", "Gậy", "Đao", "Dao", "Băng tay"};
    public static final String[] ELEMENTS = {"Lôi", "Thổ", "Thủy", "Hỏa", "Phong", "Thể thuật"};
    public static final String[] SKILLS = {"Nhất kiếm", "Phi tiêu", "Thủy côn", "Hỏa đao", "Phong đao", "Thiết quyền"};
    /** Monster templates (NPCs use them too): name, width, height. */
    public static final Object[][] MOBS = {
            {"Sói xám", 30, 24},
            {"Lợn rừng", 34, 26},
            {"Trưởng thôn", 20, 40},
            {"Thợ rèn", 22, 40},
    };
    /** Experience each level needs beyond the one before (level 1 at 0). */
    public static final long[] EXPS = {0, 100, 300, 600, 1000, 1500, 2100, 2800, 3600, 4500};

    /** A map: its name, size, where characters appear, its NPCs and monsters ({template, x}). */
    public static final class Map {
        public final String name;
        public final short width, height, spawnX, ground;
        public final int[][] npcs, monsters;

        Map(String name, int width, int spawnX, int[][] npcs, int[][] monsters) {
            this.name = name;
            this.width = (short) width;
            this.height = 480;
            this.spawnX = (short) spawnX;
            this.ground = 400;
            this.npcs = npcs;
            this.monsters = monsters;
        }
    }

    public static final Map[] MAPS = {
            new Map("Thôn Trúc", 960, 200, new int[][] {{2, 90}, {3, 140}}, new int[][] {{0, 330}, {0, 600}, {1, 760}}),
            new Map("Rừng Sương", 1200, 100, new int[0][], new int[][] {{0, 300}, {1, 600}, {1, 900}}),
    };

    /** The catalogue as DataCenter.readArrDataGame2 reads it. */
    public static byte[] bytes() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(EXPS.length);
        for (long exp : EXPS) {
            out.writeLong(exp);
        }
        out.writeShort(1);                                   // item options: one, "+# attack"
        out.writeByte(0);
        out.writeByte(0);
        utf(out, "Tấn công +#");
        utf(out, "1;2;3");
        out.writeShort(ITEMS.length);
        for (int i = 0; i < ITEMS.length; i++) {
            utf(out, (String) ITEMS[i][0]);
            utf(out, "");
            out.writeByte((Integer) ITEMS[i][1]);
            out.writeByte(2);                                // either gender
            out.writeShort((Integer) ITEMS[i][2]);
            out.writeShort(1020 + i);                        // icon
            out.writeShort(-1);                              // no part of its own on the character
            out.writeBoolean((Boolean) ITEMS[i][3]);
        }
        out.writeShort(10);                                  // equipment slot i takes item type i
        for (int i = 0; i < 10; i++) {
            out.writeByte(i);
        }
        out.writeShort(SKILLS.length);                       // skill templates
        for (String skill : SKILLS) {
            utf(out, skill);
            utf(out, "");
            out.writeByte(0);
            out.writeByte(1);
            out.writeShort(10);
            out.writeByte(0);
        }
        out.writeShort(SKILLS.length);                       // skills: the first level of each
        for (int i = 0; i < SKILLS.length; i++) {
            out.writeShort(i);
            out.writeByte(1);
            out.writeShort(1);
            out.writeShort(5);
            out.writeInt(1000);
            out.writeShort(1);
            out.writeShort(i);
            out.writeByte(0);
            utf(out, "");
        }
        for (int i = 0; i < 4; i++) {
            out.writeShort(0);                               // skill and sprite animations, timelines, projectiles
        }
        out.writeShort(MOBS.length);
        for (int i = 0; i < MOBS.length; i++) {
            utf(out, (String) MOBS[i][0]);
            utf(out, "");
            out.writeShort((Integer) MOBS[i][1]);
            out.writeShort((Integer) MOBS[i][2]);
            out.writeShort(0);
            out.writeByte(0);
            out.writeByte(0);
            out.writeByte(0);
            out.writeByte(0);
            out.writeShort(0);
            out.writeByte(0);
            out.writeShort(40);
            out.writeShort(4);                               // poses: standing, moving, idle, attacking
            for (byte[] pose : new byte[][] {{0, 0, 1, 1}, {0, 1}, {0, 1}, {1, 1}}) {
                out.writeShort(pose.length);
                out.write(pose);
            }
            out.writeShort(2);                               // two frames of one image each, its
            for (int frame = 0; frame < 2; frame++) {        // bottom centre on the feet (Accumulator.render)
                out.writeShort(1);
                out.writeShort(1010 + i);
                out.writeByte(0);
                out.writeShort(0);
                out.writeShort(-frame);
            }
            out.writeShort(0);
            out.writeShort(0);
        }
        out.writeShort(0);                                   // effects
        ClanQuestHandlers.clanSkills(out);                   // clan skills (ClanQuestHandlers)
        out.writeShort(0);                                   // map objects
        out.writeShort(MAPS.length);
        for (Map map : MAPS) {
            utf(out, map.name);
        }
        names(out, CLASSES);
        names(out, ELEMENTS);
        out.writeShort(1);                                   // portraits: one, image 1004
        out.writeShort(1004);
        out.writeShort(0);                                   // daily tasks
        out.writeShort(3);                                   // atlas regions 1 to 3: body, legs, head
        int[][] regions = {{1001, 20, 20}, {1002, 18, 14}, {1003, 18, 18}};
        for (int i = 0; i < regions.length; i++) {
            out.writeShort(i + 1);
            out.writeShort(regions[i][0]);
            out.writeShort(0);
            out.writeShort(0);
            out.writeShort(regions[i][1]);
            out.writeShort(regions[i][2]);
        }
        out.writeShort(3);                                   // parts: body, legs (type 2), head (type 1)
        int[][] parts = {{2, 1, -10, -32}, {2, 2, -9, -14}, {1, 3, -9, -50}};
        for (int[] part : parts) {
            out.writeByte(part[0]);
            out.writeShort(1);
            out.writeShort(part[1]);
            out.writeByte(part[2]);
            out.writeByte(0);
            out.writeByte(0);
            out.writeByte(part[3]);
        }
        out.writeShort(CLASSES.length * 6);                  // every class's bare body, legs and head
        for (int i = 0; i < CLASSES.length * 6; i++) {
            boolean bare = i % 6 < 3;
            out.writeShort(bare ? 1 : 0);
            if (bare) {
                out.writeShort(i % 6);
            }
        }
        out.writeShort(2);                                   // movement poses: standing, walking
        out.writeShort(1);
        out.writeByte(0);
        out.writeShort(2);
        out.writeByte(0);
        out.writeByte(0);
        out.writeShort(0);                                   // appearance variants
        ClanQuestHandlers.economy(out);                      // the economy: only the chest game's rewards
        return bytes.toByteArray();
    }

    private static void names(DataOutputStream out, String[] names) throws IOException {
        out.writeShort(names.length);
        for (String name : names) {
            utf(out, name);
        }
    }

    private static void utf(DataOutputStream out, String text) throws IOException {
        out.writeByte(0);
        out.writeUTF(text);
    }
}
