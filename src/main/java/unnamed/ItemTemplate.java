/*
 * Holds one item template's descriptive values as public mutable fields that are assigned after
 * construction; toString prints every field on one line.
 */
package unnamed;

public class ItemTemplate {

	public String name;
	public short itemId;
	public boolean isXepChong;
	public String detail;
	public byte gioiTinh;
	public byte type;
	public short idIcon;
	public byte idClass;
	public short levelNeed;
	public int taiPhuNeed;
	public short idMob, idChar;

	public ItemTemplate(int id) {
		// The id is narrowed to short, so ids outside -32768..32767 wrap; 40000 becomes -25536.
		this.itemId = (short) id;
	}

	@Override
	public String toString() {
		return "ItemTemplate{" + "id=" + itemId + ", name=" + name + ", detail=" + detail + ", isXepChong="
				+ isXepChong + ", gioiTinh=" + gioiTinh + ", type=" + type + ", idClass=" + idClass + ", idIcon="
				+ idIcon + ", levelNeed=" + levelNeed + ", taiPhuNeed=" + taiPhuNeed + ", idMob=" + idMob + ", idChar="
				+ idChar + '}';
	}
}
