/*
 * Builds a packet of type -120 that carries the byte -44 and then the task value.
 */
package unnamed;

import app.assets.GamePacket;

final class TaskPacketEncoder {
  private TaskPacketEncoder() {

  }

  static GamePacket encode(int task) {
    GamePacket packet = new GamePacket((byte) -120);
    packet.writeByte(-44);
    packet.writeByte(task);
    return packet;
  }
}
