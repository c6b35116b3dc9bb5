/*
 * Plays one SoundDevice's buffered samples on its audio device, then disposes that SoundDevice.
 */
package unnamed;

import com.badlogic.gdx.audio.AudioDevice;

public class SampleFlusher implements Runnable
{
	private SoundDevice bank;
	
	public SampleFlusher(SoundDevice b)
	{
		this.bank = b;
	}
	
	@Override
	public void run() {
		
		// When samples is null, nothing is played and the SoundDevice is not disposed.
		if (bank.samples != null)
		{	
			// An exception from reset or writeSamples skips dispose.
			try {
				SoundDevice.reset();
				SoundDevice il = bank;
				AudioDevice device = il.device;
				short[] samples = il.samples;
				device.writeSamples(samples, 0, samples.length);
				bank.dispose();
			} catch (Exception ignored) {
			}
		}
	}


}
