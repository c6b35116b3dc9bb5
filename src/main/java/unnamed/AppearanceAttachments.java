/*
 * Holds placement rules that shift, re-layer, re-mount or hide the slots of an EquipRender, picked
 * by id, gender, body part and slot index. A base catalog comes from the rest of a
 * DataStreamReader through load. An optional local file, named by a system property, overrides it
 * and is checked at most once per second for a changed path, modification time or length. Both
 * sources go through parseCatalog, which reads a checksummed table ahead of a 12-byte footer and
 * builds a ChatList. getCatalog returns the override when present, else the base, and getComment
 * exposes a counter bumped on catalog changes.
 */
package unnamed;

import app.assets.DataStreamReader;
import app.assets.EquipRender;
import app.assets.Slot;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.InflaterInputStream;

public final class AppearanceAttachments {
	/**
	 * In gender, bodyPartId and attachmentSlot, -1 acts as a wildcard during lookup, while mount
	 * -1 and depth -129 mean keep the slot's own value.
	 */
	public static final class AttachmentRule {
		private int id;
		private int gender;
		private int bodyPartId;
		private int attachmentSlot;
		public final int mount;
		public final int dx;
		public final int dy;
		public final int depth;
		public final boolean hidden;

		public AttachmentRule(int id, int gender, int bodyPartId,
				int attachmentSlot, int dx, int dy, int mount, int depth,
				boolean hidden) {
			// A wildcard gender must come with a wildcard body part, so keys such as id:-1:5:x
			// never exist. The dx and dy limits allow any shift between signed byte values, and
			// -129 sits just below Byte.MIN_VALUE as the keep sentinel.
			if (id < 0 || id > 32767 || gender < -1 || gender > 32767
					|| bodyPartId < -1 || bodyPartId > 32767
					|| attachmentSlot < -1 || attachmentSlot > 254
					|| gender == -1 && bodyPartId != -1 || dx < -255 || dx > 255
					|| dy < -255 || dy > 255 || mount < -1 || mount > 7
					|| depth < -129 || depth > 127)
				throw new IllegalArgumentException("Invalid attachment rule");
			this.id = id;
			this.gender = gender;
			this.bodyPartId = bodyPartId;
			this.attachmentSlot = attachmentSlot;
			this.dx = dx;
			this.dy = dy;
			this.mount = mount;
			this.depth = depth;
			this.hidden = hidden;
		}

		/**
		 * Construction and lookup share this one format, so a rule matches only when all four
		 * fields agree, e.g. 12:1:-1:3.
		 */
		static String buildKey(int id, int gender, int bodyPartId,
				int attachmentSlot) {
			return id + ":" + gender + ":" + bodyPartId + ":" + attachmentSlot;
		}

		public final String key() {
			return buildKey(id, gender, bodyPartId, attachmentSlot);
		}
	}

	/**
	 * Each key maps to at most one rule, since duplicates and sets over 20000 rules are rejected.
	 */
	public static final class ChatList {
		private final Map<String, AttachmentRule> rules;

		public ChatList(Collection<AttachmentRule> list) {
			if (list.size() > 20000)
				throw new IllegalArgumentException("Too many attachment rules");
			Map<String, AttachmentRule> map = new LinkedHashMap<>();
			for (AttachmentRule rule : list)
				if (map.put(rule.key(), rule) != null)
					throw new IllegalArgumentException(
							"Duplicate attachment rule: " + rule.key());
			rules = Collections.unmodifiableMap(map);
		}

		/**
		 * Copy-on-write: source comes back unchanged unless some slot is edited, and then a copy
		 * with a cloned slots array carries the edits, so source's own array is never written.
		 */
		public final EquipRender patch(int id, int gender, EquipRender source) {
			if (rules.isEmpty() || source.slots == null)
				return source;
			EquipRender copy = null;
			for (int x = 0; x < source.slots.length; x++) {
				Slot slot = source.slots[x];
				int bodyPartId = source.type;
				// Most specific match wins: exact body part and slot, then any body part for this
				// slot, then this body part for any slot, then both wildcards. Gender-wildcard
				// keys are tried only after all gendered keys miss, slot first.
				AttachmentRule rule = rules
						.get(AttachmentRule.buildKey(id, gender, bodyPartId, x));
				if (rule == null)
					rule = rules
							.get(AttachmentRule.buildKey(id, gender, -1, x));
				if (rule == null)
					rule = rules
							.get(AttachmentRule.buildKey(id, gender, bodyPartId, -1));
				if (rule == null)
					rule = rules
							.get(AttachmentRule.buildKey(id, gender, -1, -1));
				if (rule == null && gender != -1) {
					rule = rules.get(AttachmentRule.buildKey(id, -1, -1, x));
					if (rule == null)
						rule = rules.get(AttachmentRule.buildKey(id, -1, -1, -1));
				}
				// Rules are looked up even for empty slots but applied only to slots whose value
				// is positive.
				if (rule == null || slot == null || slot.value <= 0)
					continue;
				int dx = slot.firstByte + rule.dx;
				int dy = slot.fourthByte + rule.dy;
				// An offset that would leave signed byte range skips the slot rather than
				// wrapping, e.g. firstByte 120 with dx 20 gives 140, so that slot stays as it was.
				if (dx < Byte.MIN_VALUE || dx > Byte.MAX_VALUE
						|| dy < Byte.MIN_VALUE || dy > Byte.MAX_VALUE)
					continue;
				if (copy == null) {
					copy = source.copy();
					copy.slots = source.slots.clone();
				}
				// A hidden rule still applies offsets, mount and depth but zeroes the value.
				Slot edited = new Slot(rule.hidden ? (short) 0 : slot.value);
				edited.firstByte = (byte) dx;
				edited.fourthByte = (byte) dy;
				edited.thirdByte = rule.mount < 0
						? slot.thirdByte
						: (byte) rule.mount;
				edited.secondByte = rule.depth == -129
						? slot.secondByte
						: (byte) rule.depth;
				copy.slots[x] = edited;
			}
			return copy == null ? source : copy;
		}
	}

	/**
	 * parseCatalog returns this shared empty set when no footer is found, and patch on it returns
	 * its input at once.
	 */
	public static final ChatList ScreenRegistry = new ChatList(Collections
			.<AttachmentRule>emptyList());
	/**
	 * Override from the local file, or null when there is none.
	 */
	private static ChatList cancelTrade;
	private static ChatList handleTradeAction = ScreenRegistry;
	/**
	 * Counter bumped whenever the effective catalog may have changed.
	 */
	private static int comment;
	/**
	 * Earliest time in milliseconds for the next local-file check.
	 */
	private static long extension;
	/**
	 * Last seen modification time; Long.MIN_VALUE matches no value read from a file and forces the
	 * next check to reload.
	 */
	private static long getItemType = Long.MIN_VALUE;
	private static long catalogLength = -1L;
	private static String localCatalogPath = "";

	private AppearanceAttachments() {
	}

	public static int getComment() {
		refreshLocalCatalog();
		return comment;
	}

	/**
	 * Takes everything left in the reader's stream as the base catalog, up to 3 MB. It drops any
	 * override and resets the stored time and the throttle, so the next getCatalog or getComment
	 * rereads the local file at once.
	 */
	public static void load(DataStreamReader reader) throws IOException {
		int available = reader.stream.available();
		if (available > 3 * 1024 * 1024)
			throw new IOException("Attachment catalog tail too large");
		byte[] raw = new byte[available];
		reader.stream.readFully(raw);
		handleTradeAction = parseCatalog(raw);
		cancelTrade = null;
		comment++;
		localCatalogPath = System.getProperty("langla.localCatalog", "");
		File file = localCatalogPath.isEmpty() ? null : new File(
				localCatalogPath);
		getItemType = Long.MIN_VALUE;
		catalogLength = file != null && file.isFile() ? file.length() : -1L;
		extension = 0L;
	}

	private static void refreshLocalCatalog() {
		long now = System.currentTimeMillis();
		if (now < extension)
			return;
		extension = now + 1000L;
		String path = System.getProperty("langla.localCatalog", "");
		File file = path.isEmpty() ? null : new File(path);
		long modified = file != null && file.isFile() ? file.lastModified()
				: -1L;
		long length = file != null && file.isFile() ? file.length() : -1L;
		if (path.equals(localCatalogPath) && modified == getItemType
				&& length == catalogLength)
			return;
		localCatalogPath = path;
		getItemType = modified;
		catalogLength = length;
		// A missing file or empty property drops the override.
		if (modified < 0L) {
			cancelTrade = null;
			comment++;
			return;
		}
		try {
			if (length > 32L * 1024 * 1024)
				throw new IOException("Local catalog exceeds 32 MB");
			byte[] raw;
			try (BufferedInputStream source = new BufferedInputStream(
					new FileInputStream(file))) {
				source.mark(2);
				int first = source.read();
				int second = source.read();
				source.reset();
				// a valid zlib header means the catalog is deflate-compressed
				try (InputStream input = first >= 0 && second >= 0
						&& (first & 15) == 8 && ((first << 8) + second) % 31 == 0
						? new InflaterInputStream(source)
						: source) {
					ByteArrayOutputStream output = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					for (int used; (used = input.read(buffer)) != -1;) {
						// The 64 MB cap on output bounds the inflation of a small compressed file.
						if (output.size() + used > 64 * 1024 * 1024)
							throw new IOException("Unpacked local catalog exceeds 64 MB");
						output.write(buffer, 0, used);
					}
					raw = output.toByteArray();
				}
			}
			ChatList parsed = parseCatalog(raw);
			// If the file changed while being read, the parse is discarded and the stored time is
			// poisoned, so the check a second later reads it again.
			if (file.lastModified() != modified || file.length() != length) {
				getItemType = Long.MIN_VALUE;
				return;
			}
			cancelTrade = parsed;
			comment++;
		} catch (IOException failure) {
			System.err
					.println("[AppearanceAttachments] Keeping last valid BIN placement: "
							+ failure.getMessage());
		}
	}

	public static ChatList getCatalog() {
		refreshLocalCatalog();
		ChatList current = cancelTrade;
		return current == null ? handleTradeAction : current;
	}

	/**
	 * Layout from the end is the table bytes, then a 12-byte footer of size, CRC32 of the table
	 * and a magic int. Without the magic the input holds no table.
	 */
	private static ChatList parseCatalog(byte[] raw) throws IOException {
		int tableEnd = raw.length;
		if (raw.length >= 12) {
			DataInputStream footer = new DataInputStream(
					new ByteArrayInputStream(raw, raw.length - 12, 12));
			int size = footer.readInt();
			int checksum = footer.readInt();
			// footer magic marking an appended attachment table
			if (footer.readInt() == 0x41545432) {
				if (size < 4 || size > 2097152 || size > raw.length - 12)
					throw new IOException("Invalid attachment catalog length");
				// For example, a 100-byte input with size 52 gives tableEnd 36, so the table spans
				// bytes 36 to 87.
				tableEnd -= 12 + size;
				CRC32 crc = new CRC32();
				crc.update(raw, tableEnd, size);
				if ((int) crc.getValue() != checksum)
					throw new IOException("Attachment catalog checksum mismatch");
			}
		}
		if (tableEnd == raw.length)
			return ScreenRegistry;
		DataInputStream input = new DataInputStream(new ByteArrayInputStream(
				raw, tableEnd, raw.length - 12 - tableEnd));
		int version = input.readUnsignedShort();
		int count = input.readUnsignedShort();
		// Each record is 16 bytes, so the remaining bytes must equal count times 16; with count 3
		// the footer size must be 52.
		if (version != 1 || count > 20000 || input.available() != count << 4)
			throw new IOException("Unsupported or incomplete attachment table");
		List<AttachmentRule> rules = new ArrayList<>(count);
		try {
			for (int x = 0; x < count; x++) {
				int id = input.readShort();
				int gender = input.readShort();
				int bodyPartId = input.readShort();
				int attachmentSlot = input.readShort();
				int dx = input.readShort();
				int dy = input.readShort();
				int mount = input.readByte();
				int depth = input.readShort();
				int flags = input.readUnsignedByte();
				if (flags > 1)
					throw new IOException("Invalid attachment flags");
				rules.add(new AttachmentRule(id, gender, bodyPartId,
						attachmentSlot, dx, dy, mount, depth, flags == 1));
			}
			return new ChatList(rules);
		} catch (IllegalArgumentException failure) {
			throw new IOException("Invalid attachment table", failure);
		}
	}
}
