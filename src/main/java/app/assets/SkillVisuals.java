/*
 * Maps a few skills, once at rank 21 or above, to sets of sprite-number replacements read from a
 * variants.properties file. forSkill finds that file on disk or falls back to a classpath
 * resource, rereads it only when its path or modification time changes, and passes the cached map
 * to select. read checks every entry and groups entries by skill into AttachmentRule objects,
 * whose resolve swaps a sprite number for its configured target. The static reload fields are
 * shared state, read and written only inside the synchronized forSkill.
 */
package app.assets;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import unnamed.Environment2;
import unnamed.SkillCaster;

public final class SkillVisuals {

private static long nextReloadTime;

private static String loadedPath;

/**
 * Empty rule returned whenever no replacement applies; its resolve hands back the sprite number
 * unchanged.
 */
public static final AttachmentRule ScreenRegistry = new AttachmentRule(Collections.<Integer, ChatList>emptyMap());

private static Map<Integer, AttachmentRule> variantsBySkill = Collections.emptyMap();

/**
 * Starts at a value no lookup produces (real times are non-negative, the classpath uses -1), so
 * the first check always loads.
 */
private static long loadedModified = Long.MIN_VALUE;

private SkillVisuals() {
}

public static synchronized AttachmentRule forSkill(SkillCaster skill) {
if (skill == null || !supports(skill.skillIdCode) || skill.rank < 21) {
return ScreenRegistry;
}
// When environment flag 11 is set, every skill gets the empty rule, whatever is loaded.
if (Environment2.getInstance().isFlagSet(11)) {
return ScreenRegistry;
}
long now = System.currentTimeMillis();
// The variants file is checked for changes at most once per second
if (now >= nextReloadTime) {
nextReloadTime = now + 1000L;
String configured = System.getProperty("langla.skillVisualsDir");
File dir = configured == null || configured.trim().isEmpty() ? new File("core/src/skill-visuals") : new File(configured);
if ((configured == null || configured.trim().isEmpty())) {
// Look for the directory in the working directory and up to four of its parents
File cursor = new File(System.getProperty("user.dir", ".")).getAbsoluteFile();
// Tries the working directory and then up to four parents; the first one holding
// variants.properties wins.
for (int i = 0; i < 5 && cursor != null; i++, cursor = cursor.getParentFile()) {
File candidate = new File(cursor, "core/src/skill-visuals");
if (new File(candidate, "variants.properties").isFile()) {
dir = candidate;
break;
}
}
}
File file = new File(dir, "variants.properties");
boolean external = file.isFile();
String path = external ? file.getAbsolutePath() : "classpath";
long modified = external ? file.lastModified() : -1L;
// The classpath resource always reports -1, so it is read once and reread only if the path
// changes, for example when a disk file appears.
if (!path.equals(loadedPath) || modified != loadedModified) {
try (InputStream stream = external ? new FileInputStream(file) : SkillVisuals.class.getResourceAsStream("/skill-visuals/variants.properties")) {
// A missing classpath resource yields an empty map rather than an error.
variantsBySkill = stream == null ? Collections.<Integer, AttachmentRule>emptyMap() : read(stream);
loadedPath = path;
loadedModified = modified;
} catch (IOException error) {
System.err.println("[SkillVisuals] " + error.getMessage());
} catch (IllegalArgumentException error) {
System.err.println("[SkillVisuals] " + error.getMessage());
}
}
}
return select(variantsBySkill, skill.skillIdCode, skill.rank);
}

public static Map<Integer, AttachmentRule> read(InputStream stream) throws IOException {
Properties properties = new Properties();
properties.load(stream);
if (!"1".equals(properties.getProperty("format")))
throw new IOException("Unsupported skill visual format");

Map<Integer, Map<Integer, ChatList>> grouped = new TreeMap<Integer, Map<Integer, ChatList>>();
Set<Integer> sources = new HashSet<Integer>();
Set<Integer> targets = new HashSet<Integer>();

for (String name : properties.stringPropertyNames()) {
if (name.equals("format"))
continue;
try {
// Keys must look like skill.8.icon.120, giving skill 8 and source sprite 120.
String[] ids = name.split("\\.");
if (ids.length != 4 || !ids[0].equals("skill") || !ids[2].equals("icon"))
throw new IllegalArgumentException("Invalid key: " + name);

int skill = Integer.parseInt(ids[1]);
int source = Integer.parseInt(ids[3]);
// Values hold four comma-separated fields: target sprite, width, height and a 64-character
// lowercase hex string.
String[] values = properties.getProperty(name).split(",");
if (!supports(skill) || values.length != 4) {
 throw new IllegalArgumentException("Invalid skill: " + name);
}
int target = Integer.parseInt(values[0]);
int width = Integer.parseInt(values[1]);
int height = Integer.parseInt(values[2]);
String targetMapId = values[3];

// Both IDs must fit in 1..32767 and differ, and sizes must be multiples of 4 within 4..4096;
// sources.add returns false on a repeated target, so no two entries share a target.
if (source <= 0 || source > Short.MAX_VALUE || target <= 0 || target > Short.MAX_VALUE ||
source == target || width < 4 || width > 4096 || height < 4 || height > 4096 ||
(width % 4) != 0 || (height % 4) != 0 || !targetMapId.matches("[a-f0-9]{64}") || !sources.add(Integer.valueOf(target)))
throw new IllegalArgumentException("Invalid icon: " + name);
// Collects source numbers so they can be checked against all targets after the loop.
targets.add(source);

Map<Integer, ChatList> icons = grouped.get(Integer.valueOf(skill));
if (icons == null) {
 icons = new TreeMap<Integer, ChatList>();
 grouped.put(Integer.valueOf(skill), icons);
}
icons.put(Integer.valueOf(source), new ChatList(target, width, height, targetMapId));
} catch (IllegalArgumentException error) {
throw new IOException("Invalid skill visual entry " + name, error);
}
}
// No target may also be a source, which keeps a replacement from being replaced again.
if (!Collections.disjoint(targets, sources))
throw new IOException("Replacement IDs overlap original icons");

Map<Integer, AttachmentRule> result = new TreeMap<Integer, AttachmentRule>();

for (Map.Entry<Integer, Map<Integer, ChatList>> entry : grouped.entrySet())
result.put(entry.getKey(), new AttachmentRule(entry.getValue()));
return Collections.unmodifiableMap(result);
}

public static AttachmentRule select(Map<Integer, AttachmentRule> icons, int skillId, int rank) {
if (!supports(skillId) || rank < 21 || icons == null) {
return ScreenRegistry;
}
AttachmentRule selected = icons.get(Integer.valueOf(skillId));
return selected == null ? ScreenRegistry : selected;
}

public static boolean supports(int skillId) {
return skillId == 2 || skillId == 8 || skillId == 14 || skillId == 20 || skillId == 26;
}

public static final class AttachmentRule {
private final Map<Integer, ChatList> icons;

public AttachmentRule(Map<Integer, ChatList> icons) {
// Copies into a sorted map, so later changes to the caller's map do not reach this rule.
this.icons = Collections.unmodifiableMap(new TreeMap<Integer, ChatList>(icons));
}

public final ChatList icon(int spriteNum) {
if (icons.isEmpty())
return null;
return icons.get(Integer.valueOf(spriteNum));
}

public final Map<Integer, ChatList> icons() {
return icons;
}

/**
 * With an entry 120 mapped to target 3001, resolve(120) gives 3001 while resolve(121) gives 121.
 */
public final int resolve(int spriteNum) {
ChatList override = icon(spriteNum);
return override == null ? spriteNum : override.farmMapIds;
}
}

public static final class ChatList {
public final int farmMapIds;
public final int width;
public final int height;
public final String targetMapId;

public ChatList(int farmMapIds, int width, int height, String targetMapId) {
this.farmMapIds = farmMapIds;
this.width = width;
this.height = height;
this.targetMapId = targetMapId;
}
}
}
