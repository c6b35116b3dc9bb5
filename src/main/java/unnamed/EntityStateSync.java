/*
 * Tracks four boolean flags of an entity plus a loaded marker, and exchanges them with the server
 * through GamePacket. sendEntityState writes a service command for the current character's entity.
 * readState parses a reply and fills the fields only when the command type and entity id match.
 */
package unnamed;

import app.assets.Char;
import app.assets.GamePacket;
import app.assets.Utlis;

public final class EntityStateSync {
	public boolean hasSignal;
	public boolean loaded;
	public boolean active;
	public boolean visible;
	public boolean muted;

	public static boolean sendEntityState(int mode, boolean enabled) {
		int entityId = Char.getInstance().idEntity;
		// A non-positive id means there is no entity to address, so nothing is sent and false is
		// returned.
		if (entityId <= 0) {
			return false;
		}
		GamePacket packet = null;

		try {
			// The packet is only closed once it has been fully written.
			GamePacket created = GamePacket.createServiceCommand((byte) -71);
			created.writeInt(entityId);
			created.writeByte(mode);
			// Mode 0 carries no enabled flag, so the reader must not expect one.
			if (mode != 0) {
				created.writeBoolean(enabled);
			}
			packet = created;
			return packet.send();
		} catch (Exception e) {
			Utlis.println(e);
		} finally {
			if (packet != null) {
				packet.close();
			}

		}
		return false;
	}

	final boolean readState(GamePacket packet, int expectedEntityId) {
		byte commandType = packet.readByte();
		int entityId = packet.readInt();
		// Type and id are read before the check, so they are consumed even on a mismatch.
		if (commandType != 1 || entityId != expectedEntityId) {
			return false;
		}
		// All four values are read before any field is assigned, so a failed read leaves the old
		// state intact.
		boolean visibleValue = packet.readBoolean();
		boolean activeValue = packet.readBoolean();
		boolean hasSignalValue = packet.readBoolean();
		boolean mutedValue = packet.readBoolean();
		this.visible = visibleValue;
		this.active = activeValue;
		this.hasSignal = hasSignalValue;
		this.muted = mutedValue;
		this.loaded = true;
		return true;
	}
}
