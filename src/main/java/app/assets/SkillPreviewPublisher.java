package app.assets;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

import unnamed.MapEntity;
import unnamed.GameScreen;
import unnamed.SkillCaster;
import app.assets.TileCell;
import unnamed.Accumulator;
import unnamed.PackedMetrics;
import unnamed.ArrayHolder;

public final class SkillPreviewPublisher {

    private static final String ANIMATION_CATALOG_PATH = "skill_animation_catalog.bin";
    private static final long PREVIEW_BROADCAST_COOLDOWN_MS = 15000L;
    private static final int MAGIC_SKILL_CATALOG = 0x534B5056;

    private static volatile boolean pidResolved;
    private static volatile DatagramSocket sharedSocket;
    private static volatile boolean previewInFlight;
    private static volatile long lastPreviewTime;
    private static volatile long cachedPid;

    private SkillPreviewPublisher() {
    }

    public static void cacheAnimationCatalog(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return;
        File target = new File(Binary.storagePath, ANIMATION_CATALOG_PATH);
        File parent = target.getAbsoluteFile().getParentFile();
        // The pid and thread id make the temp name unique per writer, so concurrent calls never
        // share a temp file. The rename then swaps in a fully written file.
        File temp = new File(parent, ANIMATION_CATALOG_PATH + ".tmp." + getPid() + "." + Thread.currentThread().getId());
        try {
            if (parent != null) parent.mkdirs();
            try (FileOutputStream fos = new FileOutputStream(temp, false)) {
                fos.write(bytes);
                fos.flush();
            }
            // renameTo can fail while the target exists, so the old file is deleted and the rename
            // retried. Between those two steps no catalog file exists.
            if (!temp.renameTo(target)) {
                if (target.exists() && !target.delete()) {
                    throw new IOException("Cannot replace existing cache file: " + target);
                }
                if (!temp.renameTo(target)) {
                    throw new IOException("Cannot move cache file into place: " + target);
                }
            }
        } catch (Throwable t) {
            // Every failure, Errors included, is logged and dropped; caching never throws to the
            // caller.
            Utlis.println("[SkillPreview] Cannot cache animation catalog: " + t);
        }
    }

    // Appends a length-prefixed payload to the preview cache file.
    private static synchronized void appendPreviewCache(byte[] bytes) {
        // Each record is a 4-byte big-endian length followed by the payload. Write failures are
        // silently dropped.
        if (bytes == null || bytes.length == 0) return;
        try (FileOutputStream fos = new FileOutputStream(cacheFile(), true);
             DataOutputStream out = new DataOutputStream(fos)) {
            out.writeInt(bytes.length);
            out.write(bytes);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Runs only on the desktop backend, and only for the local character or one with isPhanThan
     * set. It sends one preview now, then possibly a full catalog in the background. Nothing
     * thrown here reaches the caller.
     */
    public static void publish(Char player, SkillCaster skillCaster, MapEntity target) {
        if (player == null || skillCaster == null) return;
        Application app = Gdx.app;
        if (app == null || app.getType() != Application.ApplicationType.Desktop) return;
        if (!player.isMe() && !player.isPhanThan) return;
        try {
            sendPreview(player, skillCaster, target, false);
            publishCatalogAsync(player, target);
        } catch (Throwable ignored) {
        }
    }

    private static void publishCatalogAsync(Char player, MapEntity target) {
        long now = System.currentTimeMillis();
        // This unlocked check skips the lock on the common path. The same check under the lock
        // stops two callers both starting a thread. Example: with the last run at 100000 ms, a
        // call at 110000 is skipped (10000 < 15000) and one at 115000 proceeds.
        if (previewInFlight || now - lastPreviewTime < PREVIEW_BROADCAST_COOLDOWN_MS) return;
        synchronized (SkillPreviewPublisher.class) {
            if (previewInFlight || now - lastPreviewTime < PREVIEW_BROADCAST_COOLDOWN_MS) return;
            previewInFlight = true;
            lastPreviewTime = now;
        }
        // A daemon thread does not keep the JVM alive. previewInFlight is cleared in
        // broadcastSkillPreviews' finally block.
        Thread thread = new Thread(() -> broadcastSkillPreviews(player, target), "skill-preview-catalog-publisher");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Runs on the caller's thread and leaves previewInFlight unchanged. Stamping lastPreviewTime
     * makes async broadcasts in the next 15 s return early.
     */
    public static void publishCatalogSnapshot() {
        try {
            Char player = Char.getInstance();
            if (player == null) return;
            MapEntity target = null;
            try {
                if (player.target instanceof Accumulator) {
                    target = player.target;
                }
            } catch (Throwable ignored) {
            }
            synchronized (SkillPreviewPublisher.class) {
                lastPreviewTime = System.currentTimeMillis();
            }
            try {
                File out = cacheFile();
                File parent = out.getParentFile();
                if (parent != null) parent.mkdirs();
                // The cache is deleted first so the records appended below start a fresh file.
                if (out.exists()) out.delete();
            } catch (Throwable ignored) {
            }
            ProcessorProfile[] templates = DataCenter.getInstance().skillTemplates;
            if (templates == null) return;
            for (int i = 0; i < templates.length; i++) {
                if (templates[i] == null) continue;
                sendPreview(player, lookupSkillCaster(templates[i].slot), target, true);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Field order here is the wire format; reordering or resizing any write changes what a reader
     * sees. writeUTF throws if a string encodes to more than 65535 bytes.
     */
    private static void sendPreview(Char player, SkillCaster skill, MapEntity target, boolean auto) throws IOException {
        // skill is never null here: publish checks it, and lookupSkillCaster always returns an
        // instance.
        ProcessorProfile template = skill.getSkillTemplate();
        if (template == null) return;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(8192);
        DataOutputStream out = new DataOutputStream(bos);
        out.writeInt(MAGIC_SKILL_CATALOG);
        out.writeByte(3);
        out.writeLong(System.currentTimeMillis());
        out.writeLong(getPid());

        out.writeUTF(nullToEmpty(player.name));
        out.writeUTF(player.isMe() ? "Nhân vật" : "Phân thân");
        out.writeShort(skill.skillId);
        out.writeShort(skill.skillIdCode);
        out.writeShort(skill.baseMpCost);
        out.writeByte(skill.rank);

        out.writeUTF(nullToEmpty(template.label));
        out.writeUTF(target == null ? "Mục tiêu xem trước" : nullToEmpty(target.getName()));
        out.writeUTF(target == null ? "" : nullToEmpty(target.getClass().getSimpleName()));
        out.writeBoolean(auto);

        writeCharacter(out, player, skill, target);
        out.flush();
        byte[] payload = bos.toByteArray();
        // 65507 is the largest UDP payload over IPv4 (65535 minus the 8-byte UDP and 20-byte IP
        // headers). Larger previews are neither cached nor sent.
        if (payload.length > 65507) return;

        // Only catalog previews go to the cache; the single preview from publish is only sent.
        if (auto) appendPreviewCache(payload);
        DatagramPacket packet = new DatagramPacket(payload, payload.length, InetAddress.getLoopbackAddress(), getPreviewPort());
        getSocket().send(packet);
    }

    private static void broadcastSkillPreviews(Char player, MapEntity target) {
        try {
            ProcessorProfile[] templates = DataCenter.getInstance().skillTemplates;
            if (templates == null) return;

            for (int i = 0; i < templates.length; i++) {
                ProcessorProfile template = templates[i];
                if (template == null) continue;
                SkillCaster skill = lookupSkillCaster(template.slot);
                sendPreview(player, skill, target, true);

                try {
                    // The 8 ms gap spaces the datagrams out, so 500 templates take at least 4 s.
                    // On interrupt the flag is restored and the loop stops.
                    Thread.sleep(8L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        } catch (Throwable ignored) {
        } finally {
            // Cleared on every exit path, including a null template array and exceptions, so later
            // broadcasts are not blocked forever.
            previewInFlight = false;
        }
    }

    /**
     * Matches on skillIdCode and keeps the highest rank; on a tie the first match wins. With no
     * match, or if the lookup throws, it builds a caster with skillId -1 and rank 1.
     */
    private static SkillCaster lookupSkillCaster(short skillIdCode) {
        try {
            SkillCaster[] skills = DataCenter.getInstance().skillsById;
            SkillCaster best = null;
            if (skills != null) {
                for (int i = 0; i < skills.length; i++) {
                    SkillCaster it = skills[i];
                    if (it == null || it.skillIdCode != skillIdCode) continue;
                    if (best == null || it.rank > best.rank) best = it;
                }
            }
            if (best != null) return best;
        } catch (Exception ignored) {
        }

        SkillCaster fallback = new SkillCaster();
        fallback.skillId = -1;
        fallback.skillIdCode = skillIdCode;
        fallback.rank = (byte) 1;
        return fallback;
    }

    private static void writeCharacter(DataOutputStream out, Char player, SkillCaster skill, MapEntity target) throws IOException {
        TileCell[] effect = null;
        TileMap timeline = null;
        try {
            timeline = DataCenter.getInstance().skillAnimationsById.get(skill.skillIdCode);
        } catch (Exception ignored) {
        }
        if (timeline != null && timeline.tiles != null && timeline.tiles.length > 0) {
            int grounded;
            try {
                // Track set 1 is used only when ground is found below and at least two sets exist;
                // otherwise set 0.
                grounded = player.findGroundBelow() != null && timeline.tiles.length > 1 ? 1 : 0;
            } catch (Exception ignored) {
                grounded = 0;
            }
            effect = timeline.tiles[Math.min(grounded, timeline.tiles.length - 1)];
        }
        if (effect == null || effect.length == 0) {
            effect = new TileCell[]{new TileCell()};
            effect[0].variant = (byte) player.currentAnimationFrame;
        }
        // At most 120 tracks. This count bounds every per-track loop below, so each equipment
        // entry writes exactly animationCount frames.
        int animationCount = Math.min(effect.length, 120);
        out.writeBoolean(player.isFacingRight());
        out.writeShort(animationCount);
        out.writeShort(timeline == null ? 0 : timeline.stride);
        for (int i = 0; i < animationCount; i++) {
            TileCell frame = effect[i];
            // writeByte keeps only the low 8 bits of each value.
            out.writeByte(frame.variant);
            out.writeShort(frame.width);
            out.writeByte(frame.height);
            out.writeByte(frame.layer);
            out.writeShort(frame.kind);
            out.writeByte(frame.slot);
            out.writeByte(frame.level);
        }

        Vector renders = player.equipmentRenderData;
        if (renders == null || renders.isEmpty()) {
            try {
                renders = player.getEquipmentRenderList();
            } catch (Exception ignored) {
            }
        }
        // At most 24 entries of animationCount frames at 5 bytes each. Example: 24 × 120 × 5 =
        // 14400 bytes, plus 24 slot bytes.
        int equipmentCount = renders == null ? 0 : Math.min(renders.size(), 24);
        out.writeByte(equipmentCount);
        for (int i = 0; i < equipmentCount; i++) {
            EquipRender render = (EquipRender) renders.elementAt(i);
            out.writeByte(render.index);
            for (int j = 0; j < animationCount; j++) {
                // Head renders repeat renderAnimationFrame for every track instead of following
                // the track's eid.
                int animation = render.isHead()
                        ? player.renderAnimationFrame
                        : effect[j].variant;
                writeFrame(out, render, animation);
            }
        }

        // LinkedHashSet drops duplicates and keeps first-seen order, so a positive stride comes
        // first. Only the first 8 ids that resolve are written.
        Set<Short> lightIds = new LinkedHashSet<>();
        if (timeline != null && timeline.stride > 0) lightIds.add((short) timeline.stride);
        for (int i = 0; i < animationCount; i++) {
            short lightId = effect[i].width;
            if (lightId > 0) lightIds.add(lightId);
        }
        writeProjectileSet(out, lightIds);

        Set<Short> heightIds = new LinkedHashSet<>();
        for (int i = 0; i < animationCount; i++) {
            short value = effect[i].kind;
            if (value > 0) heightIds.add(value);
        }
        writeUnitsSet(out, heightIds);
        writeSkillAnimations(out, target);
    }

    /**
     * Prefers the target's own mob template, else the first template with non-empty style and
     * entries. Writes false when none is found.
     */
    private static void writeSkillAnimations(DataOutputStream out, MapEntity target) throws IOException {
        Record monster = target instanceof Accumulator ? ((Accumulator) target).pickMobTemplate() : null;
        if (monster == null) {
            Record[] monsters = DataCenter.getInstance().mobTemplates;
            if (monsters != null) {
                for (int i = 0; i < monsters.length; i++) {
                    Record it = monsters[i];
                    if (it != null && it.style != null && it.caption != null
                            && it.style.length > 0 && it.caption.length > 0) {
                        monster = it;
                        break;
                    }
                }
            }
        }
        if (monster == null || monster.style == null || monster.caption == null) {
            out.writeBoolean(false);
            return;
        }
        out.writeBoolean(true);
        out.writeUTF(nullToEmpty(monster.flags));
        out.writeShort(monster.shadowEffect);
        out.writeShort(monster.lastResult);
        writeRecordFrames(out, monster, 0);
        // The second table is index 3, or the last index when there are three or fewer. Example:
        // length 2 gives 1, length 5 gives 3, length 0 gives 0.
        int frame = monster.style.length <= 3 ? Math.max(0, monster.style.length - 1) : 3;
        writeRecordFrames(out, monster, frame);
    }

    private static void writeRecordFrames(DataOutputStream out, Record monster, int frame) throws IOException {
        // Palette bytes are read unsigned (0..255). An entry past entries.length writes zero
        // layers instead of failing.
        byte[] palette = monster.style.length == 0 ? null : monster.style[Math.min(frame, monster.style.length - 1)];
        int count = palette == null ? 0 : Math.min(palette.length, 20);
        out.writeByte(count);
        for (int i = 0; i < count; i++) {
            int entry = palette[i] & 255;
            ArrayHolder row = entry < monster.caption.length ? monster.caption[entry] : null;
            int layers = row == null || row.items == null ? 0 : Math.min(row.items.length, 20);
            out.writeByte(layers);
            for (int j = 0; j < layers; j++) {
                PackedMetrics layer = row.items[j];
                out.writeShort(layer.handleTradeAction);
                out.writeByte(layer.comment);
                out.writeShort(layer.cancelTrade);
                out.writeShort(layer.ScreenRegistry);
            }
        }
    }

    /**
     * Always writes 5 bytes, zeros when there is no sprite, so the per-frame size stays fixed. A
     * negative frame is clamped to 0.
     */
    private static void writeFrame(DataOutputStream out, EquipRender render, int renderFrame) throws IOException {
        Slot sprite = null;
        Slot[] slots;
        if (render != null && (slots = render.slots) != null && slots.length > 0) {
            int index = Math.max(0, Math.min(renderFrame, slots.length - 1));
            sprite = render.slots[index];
        }
        if (sprite == null) {
            out.writeShort(0);
            out.writeByte(0);
            out.writeByte(0);
            out.writeByte(0);
            return;
        }
        out.writeShort(sprite.value);
        out.writeByte(sprite.thirdByte);
        out.writeByte(sprite.firstByte);
        out.writeByte(sprite.fourthByte);
    }

    private static void writeProjectileSet(DataOutputStream out, Set<Short> ids) throws IOException {
        // The first pass counts resolvable ids so the count byte can precede the entries. Both the
        // count and the second loop stop at 8, so the byte matches what is written.
        int count = 0;
        java.util.Iterator<Short> iterator = ids.iterator();
        while (iterator.hasNext()) {
            if (lookupEffect(iterator.next()) != null) count++;
        }
        out.writeByte(Math.min(count, 8));

        int written = 0;
        iterator = ids.iterator();
        while (iterator.hasNext() && written < 8) {
            short id = iterator.next();
            EffectTimeline effect = lookupEffect(id);
            if (effect == null) continue;
            out.writeShort(id);
            out.writeByte(effect.variant);
            int frameCount = effect.slots == null ? 0 : Math.min(effect.slots.length, 64);
            out.writeByte(frameCount);
            for (int i = 0; i < frameCount; i++) {
                OutfitSlot frame = effect.slots[i];
                out.writeByte(frame.slot);
                out.writeByte(frame.layer);
                out.writeByte(frame.extension);
                Frame image = lookupAnimation(frame.stride);
                int partCount = image == null || image.entries == null ? 0 : Math.min(image.entries.length, 120);
                out.writeByte(partCount);
                for (int j = 0; j < partCount; j++) {
                    CharacterData part = image.entries[j];
                    out.writeShort(part.characterId);
                    out.writeByte(part.slot);
                    out.writeShort(part.renderIndex);
                    out.writeShort(part.mode);
                }
            }
            written++;
        }
    }

    private static EffectTimeline lookupEffect(short id) {
        try {
            EffectTimeline[] effects = DataCenter.getInstance().effectTimelineTemplates;
            // A null array, a negative or out-of-range id, or an exception yields null.
            if (effects != null && id >= 0 && id < effects.length) return effects[id];
        } catch (Exception ignored) {
        }
        return null;
    }

    private static Frame lookupAnimation(short id) {
        try {
            Frame[] images = DataCenter.getInstance().spriteAnimationTemplates;
            if (images != null && id >= 0 && id < images.length) return images[id];
        } catch (Exception ignored) {
        }
        return null;
    }

    private static void writeUnitsSet(DataOutputStream out, Set<Short> ids) throws IOException {
        int count = 0;
        java.util.Iterator<Short> iterator = ids.iterator();
        while (iterator.hasNext()) {
            if (lookupProjectile(iterator.next()) != null) count++;
        }
        out.writeByte(Math.min(count, 8));

        int written = 0;
        iterator = ids.iterator();
        while (iterator.hasNext() && written < 8) {
            short id = iterator.next();
            TileLayer projectile = lookupProjectile(id);
            if (projectile == null) continue;
            out.writeShort(id);
            out.writeByte(projectile.tint);
            out.writeByte(projectile.variant);
            out.writeBoolean(projectile.visible);
            int pointCount = projectile.offsets == null ? 0 : Math.min(projectile.offsets.length, 64);
            out.writeByte(pointCount);
            for (int i = 0; i < pointCount; i++) {
                out.writeShort(projectile.offsets[i]);
            }
            written++;
        }
    }

    private static TileLayer lookupProjectile(short id) {
        try {
            TileLayer[] projectiles = DataCenter.getInstance().projectileTemplates;
            if (projectiles != null && id >= 0 && id < projectiles.length) return projectiles[id];
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * The volatile field makes this double-checked creation valid. A closed socket is replaced on
     * the next send.
     */
    private static DatagramSocket getSocket() throws SocketException {
        DatagramSocket socket = sharedSocket;
        if (socket == null || socket.isClosed()) {
            synchronized (SkillPreviewPublisher.class) {
                socket = sharedSocket;
                if (socket == null || socket.isClosed()) {
                    socket = new DatagramSocket();
                    sharedSocket = socket;
                }
            }
        }
        return socket;
    }

    private static int getPreviewPort() {
        // The system property overrides the environment variable; a blank property falls through.
        // Null, non-numeric or out-of-range values give 32145.
        String value = System.getProperty("langla.skillPreviewPort");
        if (value == null || value.trim().isEmpty()) {
            value = System.getenv("LANGLA_SKILL_PREVIEW_PORT");
        }
        try {
            int port = Integer.parseInt(value);
            if (port > 0 && port <= 65535) return port;
        } catch (Exception ignored) {
        }
        return 32145;
    }

    private static long readPid() {
        try {
            // Reflection avoids a compile-time dependency on Android classes. If the class or
            // method cannot be used, the pid is -1.
            Class<?> process = Class.forName("android.os.Process");
            Object value = process.getMethod("myPid").invoke(null);
            return ((Number) value).longValue();
        } catch (Throwable ignored) {
            return -1L;
        }
    }

    private static long getPid() {
        if (!pidResolved) {
            // Two threads may both call readPid, which is harmless. cachedPid is written before
            // the volatile flag, so a reader that sees the flag also sees the pid.
            cachedPid = readPid();
            pidResolved = true;
        }
        return cachedPid;
    }

    private static File cacheFile() {
        return new File(Binary.storagePath, "skill_preview_cache.bin");
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

}
