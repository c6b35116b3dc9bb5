/*
 * Keeps one shared configuration byte array per process, created on the first getInstance call
 * through double-checked locking. The array starts from Binary.read and is rebuilt through
 * fetchConfig when it is null or shorter than 40 bytes. Reads return 0 for indices out of range.
 * Writes are synchronized, accept only indices 0 to 39, and install a new array.
 */
package unnamed;

import app.assets.Binary;
import app.assets.DataCenter;

/// Lazily created singleton holding a 40-byte configuration array.
public class Environment2
{
	
	static int clamp(int value)
	{
		return Math.max(0, Math.min(100, value));
	}
	
	static byte[] fetchConfig(byte[] data)
	{
		DataCenter dataCenter = DataCenter.getInstance();
		return ClientUtil.buildHeader
		(
			data,
			dataCenter.zoomLevelScreen,
			dataCenter.typeOS,
			ClientUtil.isDesktop()
		);
	}
	
	public Environment2()
	{
		// The field initializer has already run at this point, so this checks the bytes loaded by
		// Binary.read.
		if (this.configBytes == null || this.configBytes.length < 40)
		{
            this.configBytes = fetchConfig(this.configBytes);
		}
	}
	
	public static Environment2 getInstance()
	{
        Environment2 result = Environment2.instance;
		if (result == null)
		{
			synchronized (Environment2.class)
			{
				result = Environment2.instance;
				// Checked again under the lock so that only one thread constructs the instance.
				if (result == null)
				{
					result = new Environment2();
                    Environment2.instance = result;
				}
			}
		}
		return result;
	}
	
	
	
	public static byte getConfigByte18()
	{
		try
		{
			if (instance != null)
			{
				return instance.configBytes[18];
			}
		}
		catch(Exception e) {}
		
		return 0;
	}
	
	public final boolean isFlagSet(int index)
	{
		// Only the exact value 1 counts as set, so a stored 2 reads as false.
		return getConfigByte(index) == 1;
	}
	
	public final void setFlag(int index, boolean enabled)
	{
		setConfigByte(index, enabled ? 1 : 0);
	}
	
	public final boolean isFlagClear()
	{
		return !isFlagSet(0x20);
	}

	

	

	

	public final synchronized void setConfigByte(int index, int value)
	{
		if (index >= 0 && index < 40)
		{
			byte[] oldConfig = this.configBytes;
			byte newValue = (byte)value;
			byte[] modifiedConfig = SettingsStore.updateByteAt(oldConfig, index, newValue);

			// fall back to a local copy when the patcher yields nothing
			if (modifiedConfig == null)
			{
				modifiedConfig = this.configBytes.clone();
				modifiedConfig[index] = newValue;
			}

			this.configBytes = modifiedConfig;
		}
	}
	
	public final byte getConfigByte(int index)
	{
		// Read once into a local so the bounds check and the read use the same array.
		byte[] config = this.configBytes;
		if (index >= 0 && index < config.length)
		{
			return config[index];
		}
		return 0;
	}
	
	private volatile byte[] configBytes = Binary.read("arr_config");
	private static volatile Environment2 instance;
}
