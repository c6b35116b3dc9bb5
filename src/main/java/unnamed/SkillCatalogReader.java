/*
 * Reads an optional block of rank-21 skill rows from a data stream and merges them into an
 * existing skill array, using each row's maxMpCost as its array index. It also builds rank-21
 * entries from rank-20 ones for a fixed set of skill IDs. readCatalog peeks at the header and
 * rewinds when the magic number is absent. It checks every row and the merged array before
 * returning a new array. addLevel21Skills appends copies at the end, so each new entry's index
 * equals its position.
 */
package unnamed;

import app.assets.DataStreamReader;
import app.assets.SkillVisuals;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SkillCatalogReader {

    private SkillCatalogReader() {
    }

    public static SkillCaster[] readCatalog(DataStreamReader dataStreamReader, SkillCaster[] existingSkills) throws IOException {
        // Fewer than 7 available bytes cannot hold the 4-byte magic, 1-byte version and 2-byte
        // count, so the input array is returned unchanged.
        if (dataStreamReader == null || dataStreamReader.stream.available() < 7) {
            return existingSkills;
        }
        InputStream stream = dataStreamReader.stream;
        // The read limit covers the rest of the stream, so reset can rewind to the header start
        // even after the magic is read.
        stream.mark(stream.available());
        // Without the header magic the stream is rewound and left for other readers.
        if (dataStreamReader.stream.readInt() != 1397436977) {
            dataStreamReader.stream.reset();
            return existingSkills;
        }
        int version = dataStreamReader.stream.readUnsignedByte();
        int count = dataStreamReader.stream.readUnsignedShort();
        // Only version 1 is accepted, with at most 5 rows.
        if (version != 1 || count > 5) {
            throw new IOException("Invalid skill-21 config header");
        }
        SkillCaster[] rows = new SkillCaster[count];
        Set<Integer> seenProgressSkillIds = new HashSet<>();
        Set<Integer> seenCatalogIds = new HashSet<>();
        int requiredLength = existingSkills == null ? 0 : existingSkills.length;
        for (int i = 0; i < count; ++i) {
            SkillCaster skill = new SkillCaster();
            skill.maxMpCost = dataStreamReader.stream.readShort();
            skill.skillId = dataStreamReader.stream.readShort();
            skill.rank = dataStreamReader.stream.readByte();
            skill.skillLevelCount = dataStreamReader.stream.readShort();
            skill.baseMpCost = dataStreamReader.stream.readShort();
            skill.cooldownTicks = dataStreamReader.stream.readInt();
            skill.level = dataStreamReader.stream.readShort();
            skill.skillIdCode = dataStreamReader.stream.readShort();
            skill.flags = dataStreamReader.stream.readByte();
            skill.caption = dataStreamReader.stream.readUTF();
            // A row must have a non-negative index, a skill ID that SkillVisuals supports and rank
            // 21. Set.add returns false on a repeat, which rejects a second row with the same
            // skill ID or index in one block.
            if (skill.maxMpCost < 0
                    || !SkillVisuals.supports(skill.skillId)
                    || skill.rank != 21
                    || !seenProgressSkillIds.add((int) skill.skillId)
                    || !seenCatalogIds.add((int) skill.maxMpCost)) {
                throw new IOException("Invalid skill-21 row");
            }
            // Whatever level count the stream held is replaced with 49.
            skill.skillLevelCount = 49;
            if (existingSkills != null && skill.maxMpCost < existingSkills.length) {
                SkillCaster existing = existingSkills[skill.maxMpCost];
                // An occupied slot at the same index may only hold a rank-21 entry of the same
                // skill, which the row then replaces.
                if (existing != null && (existing.rank != 21 || existing.skillId != skill.skillId)) {
                    throw new IOException("Skill catalog ID conflict: " + skill.maxMpCost);
                }
            }
            // For example, with 10 existing entries and a row at index 12, requiredLength becomes
            // 13.
            requiredLength = Math.max(requiredLength, skill.maxMpCost + 1);
            rows[i] = skill;
        }
        // The header and count are still consumed here, but the array comes back unchanged.
        if (count == 0) {
            return existingSkills;
        }
        SkillCaster[] merged = Arrays.copyOf(
                existingSkills == null ? new SkillCaster[0] : existingSkills, requiredLength);
        // An existing rank-21 entry whose skill ID this block redefines must sit at an index the
        // block also fills; otherwise the old entry would survive alongside the new one.
        for (int id = 0; id < merged.length; ++id) {
            SkillCaster fixedSkill = merged[id];
            if (fixedSkill != null
                    && fixedSkill.rank == 21
                    && seenProgressSkillIds.contains((int) fixedSkill.skillId)
                    && !seenCatalogIds.contains(id)) {
                throw new IOException("Skill catalog needs a matching base data file");
            }
        }
        for (SkillCaster row : rows) {
            merged[row.maxMpCost] = row;
        }
        // Slots past the original length must all be filled. For example, length 10 with rows at
        // 10 and 12 leaves 11 null and throws.
        for (int id = existingSkills == null ? 0 : existingSkills.length; id < merged.length; ++id) {
            if (merged[id] == null) {
                throw new IOException("Missing skill catalog ID: " + id);
            }
        }
        return merged;
    }

    public static SkillCaster[] addLevel21Skills(SkillCaster[] skills) {
        if (skills == null || skills.length == 0) {
            return skills;
        }
        // The list starts as a copy of the input, so appended entries follow the existing ones.
        List<SkillCaster> additions = new ArrayList<>(Arrays.asList(skills));
        int[] skillIds = new int[] {2, 8, 14, 20, 26, 45};
        for (int skillId : skillIds) {
            SkillCaster baseSeal = null;
            SkillCaster existingProgress = null;
            // If several entries match, the last one of each rank wins.
            for (SkillCaster skill : skills) {
                if (skill == null || skill.skillId != skillId) {
                    continue;
                }
                if (skill.rank == 20) {
                    baseSeal = skill;
                }
                if (skill.rank == 21) {
                    existingProgress = skill;
                }
            }
            // An existing rank-21 entry only has its level count reset, and no copy is added.
            if (existingProgress != null) {
                existingProgress.skillLevelCount = 49;
                continue;
            }
            if (baseSeal == null) {
                continue;
            }
            // The new index is cast to short, so the list size must still fit.
            if (additions.size() > Short.MAX_VALUE) {
                throw new IllegalStateException("No available level-21 skill ID");
            }
            SkillCaster progress = baseSeal.duplicateSelf();
            progress.maxMpCost = (short) additions.size();
            progress.rank = 21;
            progress.skillLevelCount = 49;
            if (skillId == 45) {
                String offspringCaption = baseSeal.caption;
                StringBuilder caption = new StringBuilder();
                // The caption is split into ';'-separated entries of comma fields. Each entry
                // keeps its first field and doubles its second, and any further fields are
                // dropped: "a,3;b,5" becomes "a,6;b,10".
                String[] entries = offspringCaption.split(";");
                for (String entry : entries) {
                    String[] fields = entry.split(",");
                    if (caption.length() > 0) {
                        caption.append(';');
                    }
                    caption.append(fields[0]).append(',').append(Integer.parseInt(fields[1]) << 1);
                }
                progress.caption = caption.toString();
            }
            additions.add(progress);
        }
        return additions.toArray(new SkillCaster[0]);
    }
}
