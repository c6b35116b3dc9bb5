package unnamed;

import com.listener.IKeyboard;
import app.assets.DataCenter;

public class CharacterInfoWindow extends BagDialog implements IKeyboard {

	/** 取得應該接收鍵盤輸入的視窗: HUD 所屬畫面為目前畫面且仍在該畫面中時回傳之, 否則回傳null */
	public static CharacterInfoWindow getActiveKeyboard(){
		HudScreen hud = CharacterInfoWindow.hudScreen;
		if (hud != null && hud.view == DataCenter.getInstance().currentScreen){
			HudScreen hud1 = CharacterInfoWindow.hudScreen;
			// A HUD removed from its screen's view gets no keyboard input, even while that screen
			// is current.
			if (hud1.view.view.contains(hud1))return CharacterInfoWindow.hudScreen;
		}
		return null;
	}
}
