/*
 * Remaps sprite slot values onto a block of 146 artwork icons, ids 31000 to 31145, whose sizes
 * come from a bundled properties file read once when the class loads. resetSprites gives each
 * sprite from a start index a remapped copy of its slots and resets its animation fields.
 * getVariants builds that copy and caches it per sprite id and variant.
 */
package unnamed;

import app.assets.Slot;
import app.assets.Sprite;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public final class WeaponArtwork {

	private static final Map<Integer, int[]> sizes = loadSizes();
	private static final Map<Integer, ChatList> cache = new HashMap();

	/**
	 * Validation is all or nothing: any bad or missing entry clears the map, and a missing
	 * resource returns it empty. Sizes are stored quartered, so an entry of 128,64 and a hash
	 * becomes {32, 16}.
	 */
	private static Map<Integer, int[]> loadSizes() {
		Map map = new HashMap();
		InputStream stream = WeaponArtwork.class.getResourceAsStream("/weapon-artwork/artwork.properties");
		if (stream == null) {
			return map;
		} else {
			try {
				Properties properties = new Properties();
				properties.load(stream);
				if (!"1".equals(properties.getProperty("format"))) {
					throw new IOException("Invalid artwork format");
				}

				for (int i = 31000; i < 31146; ++i) {
					String property = properties.getProperty("icon." + i);
					if (property == null) {
						throw new IOException("Missing artwork icon " + i);
					}

					String[] parts = property.split(",");
					if (parts.length != 3 || !parts[2].matches("[a-f0-9]{64}")) {
						throw new IOException("Invalid artwork icon " + i);
					}

					int width = Integer.parseInt(parts[0]);
					int height = Integer.parseInt(parts[1]);
					if (width <= 0 || height <= 0 || width > 4096 || height > 4096 || width % 4 != 0 || height % 4 != 0) {
						throw new IOException("Invalid artwork size " + i);
					}

					map.put(i, new int[]{width / 4, height / 4});
				}
			} catch (Exception e) {
				map.clear();
				System.err.println("[WeaponArtwork] " + e.getMessage());
			} finally {
				try {
					stream.close();
				} catch (IOException e) {
				}

			}

			return map;
		}
	}

	private static synchronized Slot[] getVariants(Sprite sprite, int variant) {
		if (sprite.slots == null) {
			return null;
		}

		// Cached per sprite id and variant; reused while the sprite keeps the same slot array
		Integer key = (sprite.id << 5) + variant;
		ChatList cached = cache.get(key);
		if (cached != null && cached.ScreenRegistry == sprite.slots) {
			return cached.handleTradeAction;
		}
		// A clone is edited so the sprite's own array stays unchanged and can still serve as the
		// cache identity check.
		Slot[] slots = (Slot[]) sprite.slots.clone();

		int id;
		for (int i = 0; i < slots.length; ++i) {
			Slot slot = slots[i];
			if (slot != null) {
				short value = slot.value;
				// Map original slot values onto the artwork icon range 31000..31145
				if (value >= 7964 && value < 7986 && variant >= 18 && variant <= 20) {
					// Three variants of 22 values fill 31000..31065; value 7970 with variant 19
					// gives base 31022 and id 31028.
					int base = 31000 + (variant - 18) * 22;
					id = base + value - 7964;
				} else if (value >= 7076 && value <= 7115 && variant >= 19 && variant <= 20) {
					// Two variants of 40 values fill 31066..31145; value 7100 with variant 20
					// gives base 31106 and id 31130.
					int base = 31066 + (variant - 19) * 40;
					id = base + value - 7076;
				} else {
					id = value;
				}

				// A slot is replaced only if a size was loaded for its icon, so a failed load
				// leaves every slot as it was.
				if (id != value && sizes.containsKey(id)) {
					Slot replacement = new Slot((short) id);
					replacement.thirdByte = slot.thirdByte;
					replacement.secondByte = slot.secondByte;
					replacement.firstByte = slot.firstByte;
					replacement.fourthByte = slot.fourthByte;
					slots[i] = replacement;
				}
			}
		}
		cache.put(key,
			new ChatList(sprite.slots,
				slots));
		return slots;
	}

	static int[] getSize(int i) {
		// Returns null outside the icon range, or when loading failed.
		return i < 31000 || i >= 31146 ? null : sizes.get(i);
	}

	private WeaponArtwork() {
	}

	public static void resetSprites(Vector sprites,
		int start, int variant) {
		for (int i = start; i < sprites.size(); ++i) {
			Sprite sprite = (Sprite) sprites.elementAt(i);
			sprite.slots = getVariants(sprite,
				variant);
			sprite.frame = 0;
			sprite.scale = 1.0F;
			sprite.cachedFrame = Integer.MIN_VALUE;
			sprite.alpha = 0.0F;
		}

	}

	public static boolean matchesLayout(int i,
		int variant) {
		// Requires all 146 sizes, and accepts only the i and variant pairs that the remapping
		// ranges cover.
		return sizes.size() == 146 && (i == 4 && variant >= 18 && variant <= 20 || i == 5 && variant >= 19
			&& variant <= 20);
	}

	/**
	 * Pairs the original slot array, compared by identity, with its remapped copy.
	 */
	static final class ChatList {

		final Slot[] ScreenRegistry;
		final Slot[] handleTradeAction;

		ChatList(Slot[] screenRegistry,
			Slot[] handleTradeAction) {
			ScreenRegistry = screenRegistry;
			this.handleTradeAction = handleTradeAction;
		}
	}
}
