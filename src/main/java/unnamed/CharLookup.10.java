package unnamed;

import com.weltarex.model.Caption;

import app.assets.AppListener;
import app.assets.DataCenter;
import app.assets.Utlis;

public class CharLookup implements CanvasCallback {

	private static boolean enabled;

	@Override
	public final void handleConnectionFailure() {
		captions.put("CONNECTION_FAILED",
				"connection_attempt_failed");
		if (enabled) {
			AppListener.getInstance();
			AppListener.exit();
		}
		if (!AppListener.serverDiscoveryComplete) {
			AppListener appListener = AppListener.getInstance();
			int server = 0;
			// Counts entries across all servers, so attemptedServerIndices holds one flat position
			// per entry.
			int index = 0;
			try {
				// Pick the first server entry that has not been tried yet
				for (; server < DataCenter.getInstance().arrayServers.length; server++) {
					for (int i = 0; i < DataCenter.getInstance().arrayServers[server].height.length; i++) {
						LabeledRecord sd = DataCenter.getInstance().arrayServers[server].height[i];
						if (!appListener.attemptedServerIndices.contains(index)) {
							if (!sd.name.toLowerCase().equals(
									Caption.maintenance.toLowerCase())) {
								DataCenter.getInstance().ipServer = sd.label;
								DataCenter.getInstance().portServer = sd.depth;
							}
							// Maintenance entries are recorded too, so the next failure moves past
							// them, though the current address stays unchanged.
							appListener.attemptedServerIndices.add(Integer.valueOf(index));
							return;
						}
						index++;
					}
				}
			} catch (Exception e) {
				Utlis.println(e);
			}
			// Reached once every entry was tried or the scan threw; later failures fall through to
			// the prompt.
			AppListener.serverDiscoveryComplete = true;
			return;
		}
		if (!DataCenter.as) {
			Screen2 screen1 = DataCenter.getInstance().currentScreen;
			if (!screen1.hiddenStates.contains(equipState)) {
				equipState.showPrompt(Caption.connectionFailed,
						screen1);
				screen1.handleTradeAction(equipState);
			}
		}
	}

}
