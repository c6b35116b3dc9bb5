/*
 * Animates one character for a character select view: refreshCharacter runs each tick, rebuilding
 * the target's frame and equipment render list on some ticks and advancing the sprite. initSprite
 * reads target's position, so target must be set first.
 */
package unnamed;

import com.badlogic.gdx.audio.Sound;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.Utlis;

class CharacterAnimator {
	private CharacterSelectView sounds;
	boolean animating;
	AnimatedSprite sprite;
	Char target;

	private CharacterAnimator(CharacterSelectView sounds) {
		this.sounds = sounds;
	}

	/**
	 * With focusChange 4, the refresh matches when gameTick % 3 is 1, e.g. ticks 1, 4, 7.
	 */
	final void refreshCharacter(int focusChange) {
		// Only refresh on every third tick, staggered by the given offset
		if (this.target != null
				&& (DataCenter.getInstance().gameTick % 3 == focusChange % 3)) {
			this.target.movementAnimationType = 0;
			this.target.updateAnimationFrame();
			this.target.equipmentRenderData.clear();
			this.target.equipmentRenderData.addAll(this.target
					.getEquipmentRenderList());
		}
		if (this.sprite != null)
			this.sprite.advance();
	}

	final void initSprite() {
		// The sprite is placed at the target's current cx, cy; a null target throws here.
		this.sprite = new AnimatedSprite(206, this.target.cx, this.target.cy,
				1);
		SoundManager soundManager = SoundManager.getInstance();
		if (!soundManager.muted) {
			// A failure while playing the sound is only logged; the sprite already exists by then.
			try {
				Sound carChangeSound = soundManager.sounds[26];
				if (carChangeSound != null)
					carChangeSound.play();
			} catch (Exception ex) {
				Utlis.println(ex);
			}
		}
	}

	CharacterAnimator(CharacterSelectView characterSelectView, Object frameManager) {
		this(characterSelectView);
	}
}
