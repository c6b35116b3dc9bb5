/*
 * Loads a table of mount animation records from a binary stream into a static id-keyed map and
 * answers per-record queries against it. updateMappedCode reads a required main section, then
 * optional tagged sections that add rider offsets, two alternate frame lists, a movement flag and
 * a layer flag to records already read, and then installs the whole map at once. fromCache looks
 * records up, and selectFrames, indexFor and frameAt turn a time-like index and the mining flag
 * into a frame id.
 */
package unnamed;

import app.assets.DataStreamReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class Route
{
	/**
	 * Never edited in place: updateMappedCode replaces the whole map, so a load that throws leaves
	 * the previous map installed.
	 */
	private static Map<Integer, Route> angleCache = new HashMap<>();
	public boolean tier;
	public int animationId;

	public int expiryTime;

	public int depthUnits;
	public int slotCount;
	public boolean countdown;
	/**
	 * Rider X offset from the rider section; withDepth adds or subtracts it.
	 */
	private int limitMs;
	/**
	 * Divisor for frame timing; the loader rejects values of zero or below, so indexFor never
	 * divides by zero for a loaded record.
	 */
	private int hasMarkerByte;
	/**
	 * Base frames from the main section; a loaded record always has at least one entry here.
	 */
	private int[] noneMarker;
	/**
	 * State frames preferred when not mining; null when the state section is absent or gave a zero
	 * count.
	 */
	private int[] frameCount;
	/**
	 * State frames preferred when mining; null under the same conditions as frameCount.
	 */
	private int[] frameCounter;

	private static int[] getItemType(DataStreamReader r) throws IOException
	{
		// A zero count means no list and yields null, so any non-null result has at least one
		// entry.
		int l = r.stream.readUnsignedShort();
		if (l == 0)
		{
			return null;
		}
		if (l > 4096)
		{
			throw new IOException("Invalid mount state frame count");
		}
		int[] v = new int[l];
		for (int i = 0; i < l; i++)
		{
			v[i] = r.stream.readShort();
			if (v[i] < 0)
			{
				throw new IOException("Invalid mount state frame ID");
			}
		}
		return v;
	}

	public static boolean isAllowed(boolean dead, boolean hasTask, int disabled, int skin, boolean seamless)
	{
        // Seamless, or disabled equal to 1, 3 or 4, always denies; otherwise hasTask allows, or
        // dead together with disabled 2 or 7 or skin 1 to 4. Example: dead, no task, disabled 0,
        // skin 3 gives true.
        return !seamless && disabled != 1 && disabled != 3 && disabled != 4 && (hasTask
                || dead
				&& (disabled == 2
				|| disabled == 7
                || skin > 0 && skin <= 4));
    }

	public static void updateMappedCode(DataStreamReader r) throws IOException
	{
		Map<Integer, Route> mount = new HashMap<>();
		// An empty stream installs an empty map.
		if (r.stream.available() == 0)
		{
			angleCache = mount;
			return;
		}
		// Marking before reading the magic lets a stream without this section be reset so its
		// bytes stay unread; an empty map is then installed.
		r.stream.mark(r.stream.available());
		if (r.stream.readInt() != 1296978993)
		{
			r.stream.reset();
			angleCache = mount;
			return;
		}
		int header = r.stream.readUnsignedByte();
		int count = r.stream.readUnsignedShort();
		if (header != 1 || count > 4096)
		{
			throw new IOException("Invalid mount config header");
		}
		// Each record is an id, four ints, a frame count and that many non-negative shorts; a
		// duplicate id, depthUnits outside 10 to 500 or a frame count outside 1 to 4096 aborts the
		// whole load.
		for (int i = 0; i < count; i++)
		{
			short id = r.stream.readShort();
			Route mountAnimation = new Route();
			mountAnimation.animationId = r.stream.readInt();
			mountAnimation.expiryTime = r.stream.readInt();
			mountAnimation.hasMarkerByte = r.stream.readInt();
			mountAnimation.depthUnits = r.stream.readInt();
			int frames = r.stream.readUnsignedShort();
			if (id < 0 || mountAnimation.hasMarkerByte <= 0
					|| mountAnimation.depthUnits < 10
					|| mountAnimation.depthUnits > 500
					|| frames == 0
					|| frames > 4096
					|| mount.containsKey((int) id))
			{
				throw new IOException("Invalid mount animation: " + id);
			}
			mountAnimation.noneMarker = new int[frames];
			for (int j = 0; j < frames; j++)
			{
				mountAnimation.noneMarker[j] = r.stream.readShort();
				if (mountAnimation.noneMarker[j] < 0)
				{
					throw new IOException("Invalid mount frame ID");
				}
			}
			mount.put((int) id, mountAnimation);
		}
		// The optional sections are probed in a fixed order, each by its own magic with a reset on
		// mismatch, so any may be absent but one placed out of this order is left unread. Their
		// items may only reference ids from the main section.
		if (r.stream.available() >= 4)
		{
			r.stream.mark(r.stream.available());
			int ridersMagic = r.stream.readInt();
			if (ridersMagic != 1296978481)
			{
				r.stream.reset();
			}
			else
			{
				header = r.stream.readUnsignedByte();
				count = r.stream.readUnsignedShort();
				if (header != 1 || count > 4096)
				{
					throw new IOException("Invalid mount rider header");
				}
				for (int i = 0; i < count; i++)
				{
					short id = r.stream.readShort();
					int offsetX = r.stream.readInt();
					int offsetY = r.stream.readInt();
					Route mountAnimation = mount.get((int) id);
					if (id < 0 || mountAnimation == null || Math.abs(offsetX) > 4096 || Math.abs(
							offsetY) > 4096)
					{
						throw new IOException("Invalid mount rider offset: " + id);
					}
					// A repeated id in this section overwrites the earlier offsets.
					mountAnimation.limitMs = offsetX;
					mountAnimation.slotCount = offsetY;
				}
			}
		}
		if (r.stream.available() >= 4)
		{
			r.stream.mark(r.stream.available());
			int stateMagic = r.stream.readInt();
			if (stateMagic != 1296978737)
			{
				r.stream.reset();
			}
			else
			{
				header = r.stream.readUnsignedByte();
				count = r.stream.readUnsignedShort();
				if (header != 1 || count > 4096)
				{
					throw new IOException("Invalid mount state header");
				}
				for (int i = 0; i < count; i++)
				{
					short id = r.stream.readShort();
					Route mountAnimation = mount.get((int) id);
					if (id < 0 || mountAnimation == null)
					{
						throw new IOException("Invalid mount state item: " + id);
					}
					mountAnimation.frameCount = getItemType(r);
					int[] stateFrames = mountAnimation.frameCounter = getItemType(r);
					// A state item must supply at least one of its two lists.
					if (mountAnimation.frameCount == null && stateFrames == null)
					{
						throw new IOException("Mount has no animation state: " + id);
					}
				}
			}
		}
		if (r.stream.available() >= 4)
		{
			r.stream.mark(r.stream.available());
			int movementMagic = r.stream.readInt();
			if (movementMagic != 1296977969)
			{
				r.stream.reset();
			}
			else
			{
				header = r.stream.readUnsignedByte();
				count = r.stream.readUnsignedShort();
				if (header != 1 || count > 4096)
				{
					throw new IOException("Invalid mount movement header");
				}
				for (int i = 0; i < count; i++)
				{
					short id = r.stream.readShort();
					int type = r.stream.readUnsignedByte();
					Route mountAnimation = mount.get((int) id);
					if (id < 0 || mountAnimation == null || type > 1)
					{
						throw new IOException("Invalid mount movement type: " + id);
					}
					mountAnimation.countdown = type == 1;
				}
			}
		}
		if (r.stream.available() >= 4)
		{
			r.stream.mark(r.stream.available());
			int layerMagic = r.stream.readInt();
			if (layerMagic != 1296976945)
			{
				r.stream.reset();
			}
			else
			{
				header = r.stream.readUnsignedByte();
				count = r.stream.readUnsignedShort();
				if (header != 1 || count > 4096)
				{
					throw new IOException("Invalid mount layer header");
				}
				for (int i = 0; i < count; i++)
				{
					short id = r.stream.readShort();
					int layerMode = r.stream.readUnsignedByte();
					Route mountAnimation = mount.get((int) id);
					if (id < 0 || mountAnimation == null || layerMode > 1)
					{
						throw new IOException("Invalid mount layer mode: " + id);
					}
					mountAnimation.tier = layerMode == 1;
				}
			}
		}
		angleCache = mount;
	}

	public static byte byteAt(byte[] v, long ilogicIdx)
	{
		if (v == null || v.length == 0)
		{
			return 0;
		}
		// Every 120 steps of the index move one slot, wrapping. Example: index 250 on a 2-byte
		// array gives 250/120=2 and 2%2=0.
		int valIdx = (int) ((ilogicIdx / 120) % v.length);
		return v[valIdx];
	}

	public static AuraAnimationTable getTwentiethEntry(AuraAnimationTable[] bank)
	{
		if (bank == null || bank.length <= 20)
		{
			return null;
		}
		return bank[20];
	}

	public static Route fromCache(int value)
	{
		// Null when the id was not in the last loaded table.
		return angleCache.get(value);
	}

	public final int withDepth(int wt, boolean mining)
	{
		// Example: wt 50 and limitMs 12 give 38 when mining and 62 otherwise.
		return wt + (mining ? -limitMs : limitMs);
	}

	// Frames for the requested state, falling back to the other state and then to the base frames.
	public final int[] selectFrames(boolean mining)
	{
		int[] configuredFrames = mining ? frameCounter : frameCount;
		if (configuredFrames != null && configuredFrames.length > 0)
		{
			return configuredFrames;
		}
		configuredFrames = mining ? frameCount : frameCounter;
		if (configuredFrames != null && configuredFrames.length > 0)
		{
			return configuredFrames;
		}
		// Because noneMarker is the last resort, a loaded record always yields a non-empty array.
		return noneMarker;
	}

	private int indexFor(long ilogicIdx, boolean mining)
	{
		int[] v = selectFrames(mining);
		// Mining always cycles through the frames; not mining cycles only when frameCount exists,
		// and otherwise stays on frame 0 of whatever list selectFrames fell back to. Example:
		// hasMarkerByte 100, index 1050, four frames gives 1050/100=10 and 10%4=2.
		if ((frameCount != null || frameCounter != null) && (mining || frameCount != null))
		{
			return (int) ((ilogicIdx / hasMarkerByte) % v.length);
		}
		return mining ? (int) ((ilogicIdx / hasMarkerByte) % v.length) : 0;
	}

	public final int frameAt(long ilogicIdx, boolean mining)
	{
		int[] v = selectFrames(mining);
		// indexFor calls selectFrames with the same flag, so its modulo uses the length of this
		// same array.
		return v[indexFor(ilogicIdx, mining)];
	}
}
