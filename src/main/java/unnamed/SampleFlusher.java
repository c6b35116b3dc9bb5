package unnamed;

import com.badlogic.gdx.audio.AudioDevice;

public class SampleFlusher implements Runnable
{
	private SoundBank bank;
	
	public SampleFlusher(SoundBank b)
	{
		this.bank = b;
	}
	
	@Override
	public void run() {
		
		// Runs only when samples exist; any exception, even from prepare, skips disposal and is
		// dropped.
		if (bank.samples != null)
		{	
			try {
				SoundBank.prepare();
				SoundBank il = bank;
				AudioDevice device = il.device;
				short[] samples = il.samples;
				device.writeSamples(samples, 0, samples.length);
				bank.dispose();
			} catch (Exception ignored) {
			}
		}
	}


}
