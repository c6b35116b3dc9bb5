package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The game server stand-in's game data: the catalogue it pushes at login (-122/-113, in the form
 * DataCenter.readArrDataGame2 reads; the sections after the character parts are left out, which
 * the reader takes as empty) and the layout of its maps (ground, spawn point, NPCs and monsters).
 * A few items, one skill per class, two monsters, two NPCs and two maps. Image ids 1001 to 1003
 * are the character parts, 1004 the portrait, 1010 to 1013 the monsters and NPCs, 1020 on the
 * items (1020 + template id), 9300 and 9301 the clan (and tailed-beast) skills, 9302 the level-up
 * effect's glow, 9310 on the skill templates (SKILL_ICON + template).
 */
public final class Catalogue {
    private Catalogue() {
    }

    /**
     * Item templates by id: name, type (0 to 9 go in the equipment slot of that number), level needed,
     * stacks. The stand-in's own come first; AT_ID's are at the ids the client's code names, and the
     * templates between are blank.
     */
    public static final Object[][] ITEMS;
    /** What each item's info says (its template's detail). */
    public static final String[] ITEM_DETAILS;
    private static final Object[][] OWN_ITEMS = {
            {"Kiếm gỗ", 1, 1, false},
            {"Áo vải", 2, 1, false},
            {"Giày cỏ", 8, 1, false},
            {"Bình máu nhỏ", 16, 1, true},
            {"Bình khí nhỏ", 16, 1, true},
            {"Đá cường hóa", 21, 1, false},
    };
    /** The part list (after every class's bare ones) of the wooden sword in the hand: legs and blade. */
    public static final int SWORD_LOOK = 36;
    private static final String[] OWN_DETAILS = {"Kiếm tập của người mới.", "Áo vải thô.", "Giày đan bằng cỏ.",
            "Hồi phục 50 HP.", "Hồi phục 30 MP.", "Đá dùng để cường hóa trang bị."};
    public static final int WOODEN_SWORD = 0, CLOTH_SHIRT = 1, HP_POTION = 3, MP_POTION = 4, STONE = 5;
    /**
     * The gem (ItemOption.mapTemplateId: its option GEM_OPTION), the refinement stone
     * (RefinementPanel) and two costumes (item type 14, each with an option of its own id and name,
     * kind 14, that a costume fused with it carries); the stone of the next level (the stone of
     * level i + 1 is the item with template id i, DataCenter.pointGhepDa; STONE is the level 6
     * stone, template 7 another's) and the crystal that raises an explosive tag (ItemOwner takes
     * template 160); this stand-in's own for the smith: an explosive tag (an accessory of the ninja
     * bag's slot, 9, whose two options ItemOwner raises), an iron sword sold at +3, and the
     * transfer charm (type 25, TransferDialog).
     */
    public static final int GEM = 406, REFINING_STONE = 658, TIGER_COSTUME = 1220, CRANE_COSTUME = 1221;
    /** The rename item (RenameColorDialog), the equipment worth crystals (OwnerHolder 78). */
    public static final int RENAME_CARD = 930, CRYSTAL_ARMOUR = 1260;
    public static final int STONE_7 = 6, CRYSTAL = 160, TAG = 1200, IRON_SWORD = 1201, TRANSFER_CHARM = 1202;
    /** The explosive tag's two options (OPTIONS). */
    public static final int TAG_DAMAGE = 6, TAG_RANGE = 7;
    /**
     * The clone charm (DiscipleHandlers), which gives a disciple and calls it back, and a tailed
     * beast (AuraAnimationTable.isSpecialType: item type 13), worn in equipment slot 10.
     */
    public static final int CLONE_CHARM = 1240, TAILED_BEAST = 1241;
    /**
     * The chest game's shells (ChestRewardPanel counts them as its stakes), the stones that crafting
     * takes (ChestRewardPanel names them) and what it makes besides the shells.
     */
    public static final int SHELL = 176, BYAKUGAN_STONE = 562, SHARINGAN_STONE = 564, RINNEGAN_STONE = 566, MYOBOKU_STONE = 354,
            SHELL_CHEST = 1250, PILLS_1 = 1251, PILLS_2 = 1252, BYAKUGAN_GEM = 1253, SHARINGAN_GEM = 1254, RINNEGAN_GEM = 1255,
            MYOBOKU_GEM = 1256;
    /** The rank tab's offers (shop 39): the item a row buys (121 names it), one each. */
    public static final int RANK_OFFER_1 = 1270, RANK_OFFER_2 = 1271, RANK_OFFER_3 = 1272;
    /** Items at the template id that the client's code names: the id, then as ITEMS, then the detail. */
    private static final Object[][] AT_ID = {
            {GEM, "Hỏa ngọc", 32, 1, true, "Ngọc khảm vào trang bị: tấn công."},
            {REFINING_STONE, "Đá tinh luyện", 22, 1, true, "Đá dùng để tinh luyện trang bị."},
            {TIGER_COSTUME, "Cải trang Hổ", 14, 1, false, "Cải trang hình hổ."},
            {CRANE_COSTUME, "Cải trang Hạc", 14, 1, false, "Cải trang hình hạc."},
            {7, "Rương chúc phúc", 16, 1, false, "Phần thưởng chúc phúc cấp 6."},
            {164, "Phúc khí", 16, 1, true, "Phần thưởng chúc phúc."},
            {217, "Ngọc chúc phúc sơ cấp", 16, 1, true, "Phần thưởng chúc phúc cấp 3."},
            {218, "Ngọc chúc phúc trung cấp", 16, 1, true, "Phần thưởng chúc phúc cấp 4."},
            {219, "Ngọc chúc phúc cao cấp", 16, 1, true, "Phần thưởng chúc phúc cấp 5."},
            {265, "Bùa may mắn", 16, 1, true, "Phần thưởng chúc phúc cấp 2."},
            {364, "Túi quà chúc phúc", 16, 1, true, "Phần thưởng chúc phúc cấp 2."},
            {RENAME_CARD, "Thẻ đổi tên", 16, 1, false, "Đổi tên nhân vật và màu tên."},
            {CRYSTAL_ARMOUR, "Giáp tinh luyện", 2, 20, false, "Có thể đổi lấy tinh thạch."},
            {STONE_7, "Đá cường hóa cấp 7", 21, 1, false, "Ghép từ đá cường hóa."},
            {CRYSTAL, "Tinh thạch", 16, 1, true, "Nâng cấp bùa nổ: mười viên một điểm."},
            {TAG, "Bùa nổ", 9, 1, false, "Bùa nổ của nhẫn giả."},
            {IRON_SWORD, "Kiếm sắt", 1, 1, false, "Kiếm rèn bằng sắt."},
            {TRANSFER_CHARM, "Bùa dịch chuyển", 25, 1, false, "Dịch chuyển cường hóa giữa hai trang bị."},
            {CLONE_CHARM, "Bùa Phân Thân", 16, 1, true, "Gọi phân thân làm đệ tử, hoặc gọi đệ tử về bên cạnh."},
            {TAILED_BEAST, "Vĩ thú", 13, 1, false, "Vĩ thú đi theo chủ, dạy kỹ năng vĩ thú."},
            {SHELL, "Vỏ sò", 16, 1, true, "Mức cược của Bách bảo rương."},
            {BYAKUGAN_STONE, "Đá Byakugan", 16, 1, true, "Chế tạo Ngọc Byakugan."},
            {SHARINGAN_STONE, "Đá Sharingan", 16, 1, true, "Chế tạo Ngọc Sharingan."},
            {RINNEGAN_STONE, "Đá Rinnegan", 16, 1, true, "Chế tạo Ngọc Rinnegan."},
            {MYOBOKU_STONE, "Đá Myoboku", 16, 1, true, "Chế tạo Ngọc Myoboku."},
            {SHELL_CHEST, "Rương vỏ sò", 16, 1, true, "Rương đầy vỏ sò."},
            {PILLS_1, "Hộp đan dược cấp 1", 16, 1, true, "Hộp đan dược."},
            {PILLS_2, "Hộp đan dược cấp 2", 16, 1, true, "Hộp đan dược."},
            {BYAKUGAN_GEM, "Ngọc Byakugan", 16, 1, true, "Ngọc chế tạo từ đá Byakugan."},
            {SHARINGAN_GEM, "Ngọc Sharingan", 16, 1, true, "Ngọc chế tạo từ đá Sharingan."},
            {RINNEGAN_GEM, "Ngọc Rinnegan", 16, 1, true, "Ngọc chế tạo từ đá Rinnegan."},
            {MYOBOKU_GEM, "Ngọc Myoboku", 16, 1, true, "Ngọc chế tạo từ đá Myoboku."},
            {RANK_OFFER_1, "Gói ưu đãi Rank 1", 16, 1, false, "Bình máu và bình khí."},
            {RANK_OFFER_2, "Gói ưu đãi Rank 2", 16, 1, false, "Kiếm sắt và Hỏa ngọc."},
            {RANK_OFFER_3, "Gói ưu đãi Rank 3", 16, 1, false, "Cải trang, bùa nổ và bùa dịch chuyển."},
    };
    /**
     * The options an item has when it is made (at +0: a costume's attack; the armour's worth
     * crystals; the iron sword's attack, the tag's two).
     */
    public static final java.util.Map<Integer, String> ITEM_OPTIONS = java.util.Map.of(
            TIGER_COSTUME, Catalogue.ATTACK_OPTION + ",3", CRANE_COSTUME, Catalogue.ATTACK_OPTION + ",2",
            CRYSTAL_ARMOUR, "0,8;1,50;2,10;3,5;4,3;5,2",
            IRON_SWORD, Catalogue.ATTACK_OPTION + ",8", TAG, TAG_DAMAGE + ",10,30,0;" + TAG_RANGE + ",5,20,0");
    /** The enhancement level an item is made at (a shop's iron sword at +3). */
    private static final java.util.Map<Integer, Integer> ITEM_LEVELS = java.util.Map.of(IRON_SWORD, 3);

    static {
        int count = OWN_ITEMS.length;
        for (Object[] item : AT_ID) {
            count = Math.max(count, (Integer) item[0] + 1);
        }
        ITEMS = java.util.Arrays.copyOf(OWN_ITEMS, count);
        ITEM_DETAILS = java.util.Arrays.copyOf(OWN_DETAILS, count);
        for (int i = OWN_ITEMS.length; i < count; i++) {
            ITEMS[i] = new Object[] {"", 16, 1, false};
            ITEM_DETAILS[i] = "";
        }
        for (Object[] item : AT_ID) {
            ITEMS[(Integer) item[0]] = java.util.Arrays.copyOfRange(item, 1, 5);
            ITEM_DETAILS[(Integer) item[0]] = (String) item[5];
        }
    }
    /** The item option (the first of the catalogue's) that is attack. */
    public static final int ATTACK_OPTION = 0;
    /** The gem's option (ItemOption.mapTemplateId(GEM)): a gem set in, of kind 8. */
    public static final int GEM_OPTION = 199;
    /**
     * Item options by id (an option's first value): kind, rank (above 2 not refined), text ("#" the
     * value), the values of each level (;-separated: what each enhancement level adds). The attack
     * first, the explosive tag's two, the gem's and each costume's (the costume's name, kind 14:
     * what a fused costume carries) at their id, blank options between.
     */
    public static final Object[][] OPTIONS = new Object[CRANE_COSTUME + 1][];

    static {
        java.util.Arrays.fill(OPTIONS, new Object[] {0, 0, "", ""});
        OPTIONS[ATTACK_OPTION] = new Object[] {0, 0, "Tấn công +#", "1;2;3"};
        // the armour's (ITEM_OPTIONS): two of kind 0, two of kind 2 and two of kinds 3 to 7 make
        // equipment worth crystals (AuraAnimationTable.computeBonus)
        OPTIONS[1] = new Object[] {0, 0, "HP tối đa +#", "1;2;3"};
        OPTIONS[2] = new Object[] {2, 0, "Phòng thủ +#", "1;2;3"};
        OPTIONS[3] = new Object[] {2, 0, "Né tránh +#", "1;2;3"};
        OPTIONS[4] = new Object[] {3, 0, "Chí mạng +#", "1;2;3"};
        OPTIONS[5] = new Object[] {4, 0, "Xuyên giáp +#", "1;2;3"};
        OPTIONS[TAG_DAMAGE] = new Object[] {0, 0, "Sát thương nổ +#", ""};
        OPTIONS[TAG_RANGE] = new Object[] {0, 0, "Phạm vi nổ +#", ""};
        OPTIONS[GEM_OPTION] = new Object[] {8, 3, "Hỏa ngọc: tấn công +#", "2;2;2;2;2;2;2;2;2;2;2;2;2;2;2;2"};
        OPTIONS[TIGER_COSTUME] = new Object[] {14, 3, ITEMS[TIGER_COSTUME][0], ""};
        OPTIONS[CRANE_COSTUME] = new Object[] {14, 3, ITEMS[CRANE_COSTUME][0], ""};
    }

    /** A new item of that template, as the stand-in makes one: its options (ITEM_OPTIONS) at its level (ITEM_LEVELS). */
    public static State.Item item(int template) {
        State.Item item = new State.Item(template);
        item.options = ITEM_OPTIONS.getOrDefault(template, "");
        ItemHandlers.upgrade(item, ITEM_LEVELS.getOrDefault(template, 0));
        return item;
    }
    /** The classes, as the character screen offers them; class i has skill i. */
    public static final String[] CLASSES = {"Kiếm", "Ám khí", "Gậy", "Đao", "Dao", "Băng tay"};
    public static final String[] ELEMENTS = {"Lôi", "Thổ", "Thủy", "Hỏa", "Phong", "Thể thuật"};
    public static final String[] SKILLS = {"Nhất kiếm", "Phi tiêu", "Thủy côn", "Hỏa đao", "Phong đao", "Thiết quyền", "Đánh thường"};
    /** Levels of each skill: skill i at level l is skillsById entry (l - 1) × SKILLS.length + i. */
    public static final int SKILL_LEVELS = 3;
    /**
     * The tailed-beast skills' code (a skill template after the classes'), whose levels 0 to
     * BEAST_LEVELS - 1 follow the other skills in skillsById; the option each level gives.
     */
    public static final int BEAST_CODE = SKILLS.length, BEAST_LEVELS = 5;

    public static int skillOf(int skill, int level) {
        return (level - 1) * SKILLS.length + skill;
    }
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
            new Map("Thôn Trúc", 960, 200, new int[][] {{2, 90}, {3, 160}}, new int[][] {{0, 330}, {0, 600}, {1, 760}}),
            new Map("Rừng Sương", 1200, 100, new int[0][], new int[][] {{0, 300}, {1, 600}, {1, 900}}),
    };

    // ---- the world's jobs (WorldHandlers) ----

    /** Monster templates 0 and 1: level, hit points, damage to a character, experience, the item dropped. */
    public static final int[][] MOB_STATS = {{3, 60, 8, 40, HP_POTION}, {4, 150, 25, 90, CLOTH_SHIRT}};
    /** The template kind of NPCs (2 and 3): their name is drawn, and no bar. */
    public static final int NPC_KIND = 9;
    /** Skill 6 is everyone's basic attack; class i's own skill is i. Costs and cooldowns (ms): {class skill, basic}. */
    public static final int BASIC = 6;
    public static final int[] SKILL_MP = {20, 0}, SKILL_COOLDOWN = {3000, 600};
    /** How far a skill reaches (SkillCaster.level; GameScreen.attack walks closer first). */
    public static final int SKILL_REACH = 60;
    /** A class skill also puts the guard (effect 9, halving the damage taken) on its caster for GUARD_MS. */
    public static final int GUARD = 9, GUARD_MS = 6000;
    /** The image of skill template i is SKILL_ICON + i. */
    public static final int SKILL_ICON = 9310;
    /** The level-up effect (the timeline TooltipWidget 84 plays over a character), its image and frames. */
    public static final int LEVEL_UP = 84, LEVEL_UP_SPRITE = 2, LEVEL_UP_IMAGE = 9302, LEVEL_UP_FRAMES = 40;
    /** Gates between the maps: from map, to map, left, top, right, bottom, x on arrival. */
    public static final int[][] GATES = {{0, 1, 900, 340, 950, 400, 100}, {1, 0, 10, 340, 60, 400, 860}};
    /** What each NPC (by template) says to a character: %1$s its name, %2$d its level. */
    public static final String[] NPC_LINES = {null, null, "Chào %1$s (cấp %2$d)! Rừng Sương ở phía đông, qua cổng làng.",
            "Cấp %2$d à? Đánh sói ở cánh đồng đi, %1$s."};

    /** The skills a character has: its class's own at its level, then the basic attack (selected). */
    public static int[] skillsOf(State.Hero hero) {
        return new int[] {skillOf(hero.classId, Math.max(1, hero.skillLevel)), BASIC};
    }

    /** The level of that much experience (EXPS: what each level needs beyond the one before). */
    public static int level(long exp) {
        int level = 0;
        for (long need : EXPS) {
            if (exp < need) {
                break;
            }
            exp -= need;
            level++;
        }
        return level;
    }

    // ---- shops (ShopHandlers) ----

    /** The services of NPCs by their template (indices into Caption.npcServiceNames). */
    public static final java.util.Map<Integer, byte[]> NPC_SERVICES = java.util.Map.of(
            2, new byte[] {0, 1, 11, 15},
            3, new byte[] {7, 9});
    /** Services at the end of an NPC's menu, after its other entries: the chief's gold shop, blessing and crystal exchange. */
    public static final java.util.Map<Integer, byte[]> NPC_LAST_SERVICES = java.util.Map.of(
            2, new byte[] {3, 13, 12});
    /**
     * Currencies a shop price is in, as the shop list orders them: the four moneys, crystals, the
     * item itself (so many of it in the bag) and diligence points.
     */
    public static final int GOLD = 0, BOUND_GOLD = 1, SILVER = 2, BOUND_SILVER = 3, CRYSTALS = 4, SAME_ITEM = 5, DILIGENCE = 6;
    /**
     * Shop stock by shop kind: {item, currency, price}; the odd kinds below 6 are the bound silver
     * tabs. The gold shop's tabs (6, 7, 39, 42, 43, 40, 41) each sell their own items; its discount
     * (kind 40, DISCOUNT_SHOP) adds the price before the discount.
     */
    public static final java.util.Map<Integer, int[][]> SHOPS = java.util.Map.ofEntries(
            java.util.Map.entry(0, new int[][] {{HP_POTION, SILVER, 20}, {MP_POTION, SILVER, 20}}),
            java.util.Map.entry(1, new int[][] {{HP_POTION, BOUND_SILVER, 20}, {MP_POTION, BOUND_SILVER, 20}}),
            java.util.Map.entry(2, new int[][] {{STONE, SILVER, 10}, {WOODEN_SWORD, SILVER, 150}, {CLOTH_SHIRT, SILVER, 120}, {2, SILVER, 80},
                    {GEM, SILVER, 20}, {REFINING_STONE, SILVER, 30}, {TIGER_COSTUME, SILVER, 100}, {CRANE_COSTUME, SILVER, 100},
                    {CRYSTAL, SILVER, 5}, {TAG, SILVER, 200}, {IRON_SWORD, SILVER, 300}, {TRANSFER_CHARM, SILVER, 50}}),
            java.util.Map.entry(3, new int[][] {{WOODEN_SWORD, BOUND_SILVER, 150}, {CLOTH_SHIRT, BOUND_SILVER, 120}, {2, BOUND_SILVER, 80}}),
            java.util.Map.entry(6, new int[][] {{RENAME_CARD, GOLD, 10}, {CRYSTAL_ARMOUR, GOLD, 15}}),
            java.util.Map.entry(7, new int[][] {{REFINING_STONE, BOUND_GOLD, 3}, {CRANE_COSTUME, BOUND_GOLD, 8}}),
            java.util.Map.entry(39, new int[][] {{RANK_OFFER_1, GOLD, 5}, {RANK_OFFER_2, GOLD, 20}, {RANK_OFFER_3, GOLD, 50}}),
            java.util.Map.entry(42, new int[][] {{265, DILIGENCE, 10}, {364, DILIGENCE, 20}}),
            java.util.Map.entry(43, new int[][] {{RINNEGAN_STONE, CRYSTALS, 3}, {RINNEGAN_GEM, CRYSTALS, 10}}),
            java.util.Map.entry(40, new int[][] {{TIGER_COSTUME, GOLD, 8, 10}, {IRON_SWORD, GOLD, 12, 15}}),
            java.util.Map.entry(41, new int[][] {{HP_POTION, SAME_ITEM, 3}, {MP_POTION, SAME_ITEM, 6}}));
    /**
     * What each rank offer gives, as its row shows it: on sale (1) or not (0), then each part's item
     * and count.
     */
    public static final java.util.Map<Integer, int[]> RANK_OFFERS = java.util.Map.of(
            RANK_OFFER_1, new int[] {1, HP_POTION, 10, MP_POTION, 10},
            RANK_OFFER_2, new int[] {1, IRON_SWORD, 1, GEM, 2},
            RANK_OFFER_3, new int[] {0, CRANE_COSTUME, 1, TAG, 1, TRANSFER_CHARM, 1});
    /** Diligence points that a character gets on each day it enters the world (LoginHandlers.enter). */
    public static final int DAILY_DILIGENCE = 10;
    /** The gold shop's discount: its shop kind, and the days it runs from the start of the day it is asked for. */
    public static final int DISCOUNT_SHOP = 40, DISCOUNT_DAYS = 7;
    /** Gift codes: the code, the gold it gives, an item and how many. */
    public static final Object[][] GIFT_CODES = {{"TANTHU", 20, HP_POTION, 5}, {"VITHU", 3000, CLONE_CHARM, 1}};
    /** The trading house's standing offer on the bound silver exchange: seller, bound silver, rate per gold. */
    public static final Object[] EXCHANGE_OFFER = {"Thương hội", 200000, 5000};

    // ---- the blessing (ServiceHandlers) ----

    /** The blessings (rounds) a character has. */
    public static final int BLESSINGS = 5;
    /**
     * What a blessing round gives by the level it reached, as SpinRewardDialog shows it: {level
     * from, item, count (0: the level's number of it), bound}.
     */
    public static final int[][] BLESSING_REWARDS = {{1, 164, 0, 1}, {2, 364, 1, 1}, {2, 265, 1, 1}, {2, MP_POTION, 1, 1},
            {3, 217, 1, 0}, {4, 218, 1, 0}, {5, 219, 1, 0}, {6, 7, 1, 0}};

    // ---- the blacksmith (ItemHandlers) ----

    /**
     * Enhancing equipment to level L (1 to 16, the top for an item without gem options) costs
     * ENHANCE_SILVER[L] silver (bound silver first) and takes ENHANCE_POINTS[L] points of stones
     * (all equipment kinds alike); a stone gives STONE_POINTS by its template id (the stone of the
     * lowest level one point, so that a third of an enhancement's points, which taking it back
     * returns, is always whole stones), and fusing stones into the stone of template i costs
     * FUSE_SILVER[i] silver or bound silver.
     */
    public static final long[] ENHANCE_SILVER = new long[17], ENHANCE_POINTS = new long[17];
    public static final long[] STONE_POINTS = {0, 0, 0, 0, 0, 1, 3}, FUSE_SILVER = {0, 0, 0, 0, 0, 0, 30};

    static {
        for (int level = 1; level < ENHANCE_SILVER.length; level++) {
            ENHANCE_SILVER[level] = 20L * level;
            ENHANCE_POINTS[level] = level;
        }
    }

    /**
     * Gems: setting a gem in to level L (1 to 16, AuraAnimationTable.getMaxGemSocketLevel) takes
     * GEM_LEVEL_GEMS[L] gems (DataCenter.ngocKhamUpgrade); taking it out gives back the gems of
     * its levels for as many gold (ExtractGemsScreen). Fusing costumes costs COSTUME_FUSION_GOLD
     * for each costume fused into the one kept.
     */
    public static final int[] GEM_LEVEL_GEMS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
    public static final int COSTUME_FUSION_GOLD = 6;
    /** Refining an option gives it a value from 1 to REFINED_MAX (another than it had), for one stone. */
    public static final int REFINED_MAX = 10;

    /** The economy's blacksmith part, as DataCenter.readArrDataGame2 reads it after the gem socket level. */
    static void blacksmith(DataOutputStream out) throws IOException {
        for (int kind = 0; kind < 6; kind++) {               // silver, then points: weapons, armour, accessories
            longs(out, kind < 3 ? ENHANCE_SILVER : ENHANCE_POINTS);
        }
        out.writeShort(GEM_LEVEL_GEMS.length);               // gem sockets: the gems of each level
        for (int gems : GEM_LEVEL_GEMS) {
            out.writeInt(gems);
        }
        longs(out, STONE_POINTS);                            // stone fusion: points, silver
        longs(out, FUSE_SILVER);
    }

    private static void longs(DataOutputStream out, long[] values) throws IOException {
        out.writeShort(values.length);
        for (long value : values) {
            out.writeLong(value);
        }
    }

    /** The catalogue as DataCenter.readArrDataGame2 reads it. */
    public static byte[] bytes() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(EXPS.length);
        for (long exp : EXPS) {
            out.writeLong(exp);
        }
        out.writeShort(OPTIONS.length);                      // item options
        for (Object[] option : OPTIONS) {
            out.writeByte((Integer) option[0]);
            out.writeByte((Integer) option[1]);
            utf(out, (String) option[2]);
            utf(out, (String) option[3]);
        }
        out.writeShort(ITEMS.length);
        for (int i = 0; i < ITEMS.length; i++) {
            utf(out, (String) ITEMS[i][0]);
            utf(out, ITEM_DETAILS[i]);
            out.writeByte((Integer) ITEMS[i][1]);
            out.writeByte(2);                                // either gender
            out.writeShort((Integer) ITEMS[i][2]);
            out.writeShort(1020 + i);                        // icon
            out.writeShort(i == WOODEN_SWORD ? SWORD_LOOK : -1); // its part list on the character
            out.writeBoolean((Boolean) ITEMS[i][3]);
        }
        out.writeShort(10);                                  // equipment slot i takes item type i
        for (int i = 0; i < 10; i++) {
            out.writeByte(i);
        }
        out.writeShort(SKILLS.length + 1);                   // skill templates, then the tailed beast's
        for (int i = 0; i <= SKILLS.length; i++) {
            utf(out, i == BEAST_CODE ? "Vĩ thú" : SKILLS[i]);
            utf(out, "");
            out.writeByte(0);
            out.writeByte(1);
            out.writeShort(i == BEAST_CODE ? BEAST_LEVELS - 1 : SKILL_LEVELS);
            out.writeByte(i == BASIC ? 1 : 0);               // flags 1: the basic attack
            out.writeShort(SKILL_ICON + i);
        }
        out.writeShort(SKILLS.length * SKILL_LEVELS + BEAST_LEVELS); // skills: each level of each
        for (int id = 0; id < SKILLS.length * SKILL_LEVELS; id++) {
            int i = id % SKILLS.length;
            out.writeShort(id);
            out.writeByte(1 + id / SKILLS.length);
            out.writeShort(1);
            out.writeShort(SKILL_MP[i == BASIC ? 1 : 0]);
            out.writeInt(SKILL_COOLDOWN[i == BASIC ? 1 : 0]);
            out.writeShort(SKILL_REACH);
            out.writeShort(i);
            out.writeByte(0);
            utf(out, "");
        }
        for (int level = 0; level < BEAST_LEVELS; level++) { // the tailed-beast skill at each level: attack
            out.writeShort(SKILLS.length * SKILL_LEVELS + level);
            out.writeByte(level);
            out.writeShort(1);
            out.writeShort(0);
            out.writeInt(0);
            out.writeShort(0);
            out.writeShort(BEAST_CODE);
            out.writeByte(0);
            utf(out, ATTACK_OPTION + "," + 5 * (level + 1));
        }
        out.writeShort(0);                                   // skill animations
        out.writeShort(LEVEL_UP_SPRITE + 1);                 // sprite animations: the level-up's glow, rising,
        for (int i = 0; i < LEVEL_UP_SPRITE; i++) {          // after the empty ones the client draws
            out.writeByte(0);                                // itself (an item's aura at +1 to +3,
            out.writeShort(0);                               // Char.label)
        }
        out.writeByte(4);
        out.writeShort(LEVEL_UP_FRAMES);
        for (int frame = 0; frame < LEVEL_UP_FRAMES; frame++) {
            out.writeShort(LEVEL_UP_IMAGE);
            out.writeShort(0);
            out.writeByte(-20 - frame);
            out.writeShort(0);
        }
        out.writeShort(LEVEL_UP + 1);                        // effect timelines: only the level-up's
        for (int i = 0; i <= LEVEL_UP; i++) {
            out.writeByte(0);
            out.writeShort(i == LEVEL_UP ? 1 : 0);
            if (i == LEVEL_UP) {
                out.writeShort(LEVEL_UP_SPRITE);
                out.writeByte(0);
                out.writeByte(0);
                out.writeByte(0);
            }
        }
        out.writeShort(0);                                   // projectiles
        out.writeShort(MOBS.length);
        for (int i = 0; i < MOBS.length; i++) {
            utf(out, (String) MOBS[i][0]);
            utf(out, i < MOB_STATS.length ? "Cấp " + MOB_STATS[i][0] : "");
            out.writeShort((Integer) MOBS[i][1]);
            out.writeShort((Integer) MOBS[i][2]);
            out.writeShort(0);
            out.writeByte(i < MOB_STATS.length ? 0 : NPC_KIND);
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
        out.writeShort(GUARD + 1);                           // effects: only the guard has a name and icon
        for (int i = 0; i <= GUARD; i++) {
            utf(out, i == GUARD ? "Hộ thể" : "");
            utf(out, i == GUARD ? "Giảm #% sát thương nhận vào" : "");
            out.writeShort(i == GUARD ? 1030 : -1);
            out.writeShort(-1);
        }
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
        out.writeShort(4);                                   // atlas regions 1 to 4: body, legs, head, sword
        int[][] regions = {{1001, 20, 20}, {1002, 18, 14}, {1003, 18, 18}, {1005, 6, 22}};
        for (int i = 0; i < regions.length; i++) {
            out.writeShort(i + 1);
            out.writeShort(regions[i][0]);
            out.writeShort(0);
            out.writeShort(0);
            out.writeShort(regions[i][1]);
            out.writeShort(regions[i][2]);
        }
        out.writeShort(4);                                   // parts: body, legs (type 2), head (type 1), sword
        int[][] parts = {{2, 1, -10, -32}, {2, 2, -9, -14}, {1, 3, -9, -50}, {2, 4, 9, -34}};
        for (int[] part : parts) {
            out.writeByte(part[0]);
            out.writeShort(1);
            out.writeShort(part[1]);
            out.writeByte(part[2]);
            out.writeByte(0);
            out.writeByte(0);
            out.writeByte(part[3]);
        }
        out.writeShort(CLASSES.length * 6 + 1);              // every class's bare body, legs and head
        for (int i = 0; i < CLASSES.length * 6; i++) {
            boolean bare = i % 6 < 3;
            out.writeShort(bare ? 1 : 0);
            if (bare) {
                out.writeShort(i % 6);
            }
        }
        out.writeShort(2);                                   // SWORD_LOOK: legs and sword
        out.writeShort(1);
        out.writeShort(3);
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
