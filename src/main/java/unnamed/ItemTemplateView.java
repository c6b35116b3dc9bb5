package unnamed;

class ItemTemplateView
{
	String classCode;
	int type;
	String itemId;
	String name;
	private CharacterScreen templateRef;
	String detail;
	int isXepChong;
	int gioiTinh;
	short idIcon;

	ItemTemplateView(final CharacterScreen charScreen) {
		this.templateRef = charScreen;
		// These fields start at -1, not Java's default 0, so a real zero stays distinguishable.
		this.isXepChong = -1;
		this.gioiTinh = -1;
		this.type = -1;
	}

	/** The template's name, the title of its entry in the screen's pairs. */
	String getTitle() {
		return this.name;
	}
}
