/*
 * Decides whether an action may apply to a slot by testing slot kinds in a fixed order, each
 * mapped to a caller-supplied flag. A disabled gate, a null slot or a slot without game state is
 * always refused.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Utlis;

final class ActionGate {
	private ActionGate() {
	}

	static boolean isAllowed(AuraAnimationTable slot, boolean enabled, boolean allowUsable,
			int minExtension, boolean allowEquippable, boolean allowEventItems,
			boolean defaultResult, boolean allowBonus) {
		if (!enabled || slot == null) {
			return false;
		}
		if (slot.GameState() == null) {
			return false;
		}
		int ext = slot.templateId;

		// Template ids 224 and 244 are refused whatever the flags say.
		if (!(ext == 224 || ext == 244)) {
			if (slot.canUseSlot()) {
				// A minExtension of 0 turns off the threshold; with 5, a slot whose templateId is
				// 3 gives false.
				return (allowUsable && ((minExtension == 0) || (slot.templateId >= minExtension)));
			}
			if (slot.isEquippable()) {
				return allowEquippable;
			}
			if (!Utlis.isEmpty(slot.GameState().detail)
					&& slot.GameState().detail
							.toLowerCase().equals(Caption.eventItems)) {
				return allowEventItems;
			}
			if (allowBonus && slot.computeBonus() > 0) {
				return true;
			}

			return defaultResult;
		}

		return false;

	}
}
