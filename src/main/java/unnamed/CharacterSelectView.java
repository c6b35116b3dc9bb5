package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Session;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * The account's characters: a tap chooses one, then it is played (the server answers with the
 * character, -127 of the login group), or a new one is created.
 */
public class CharacterSelectView extends Screen2 {
    private static final int PLAY = 1, CREATE = 2, BACK = 3;
    /** An account holds at most this many characters (Caption.characterLimitReached). */
    private static final int MAX_CHARACTERS = 4;

    public Char[] characters = new Char[0];
    public int selected = -1;
    private final CharacterAnimator animator = new CharacterAnimator(this, null);

    public CharacterSelectView() {
        int y = this.height - 40;
        addButton(this.width / 2 - 120, y, Caption.enterGame, this, PLAY, 7);
        addButton(this.width / 2 - 37, y, Caption.createCharacter, this, CREATE, 7);
        addButton(this.width / 2 + 46, y, Caption.goBack, this, BACK, 7);
    }

    /**
     * The list as the server sends it: byte count, then for each character int id, UTF name, byte
     * gender, byte class, long exp and its equipment (as Char.readEquippedItems reads it).
     */
    public void loadCharacters(GamePacket packet) {
        Char[] list = new Char[packet.readByte()];
        for (int i = 0; i < list.length; i++) {
            Char c = new Char(packet.readInt());
            c.name = packet.readUTF();
            c.gender = packet.readByte();
            c.classId = packet.readByte();
            c.exp = packet.readLong();
            Char.readEquippedItems(packet, c.equippedItems);
            c.setXY(this.width * (i + 1) / (list.length + 1), this.height / 2 + 40);
            list[i] = c;
        }
        this.characters = list;
        this.select(list.length > 0 ? 0 : -1);
    }

    private void select(int index) {
        this.selected = index;
        this.animator.target = index >= 0 ? this.characters[index] : null;
        if (this.animator.target != null) {
            this.animator.initSprite();
        }
    }

    @Override
    public Vector children() {
        Vector boxes = new Vector();
        for (int i = 0; i < this.characters.length; i++) {
            Char c = this.characters[i];
            boxes.addElement(new AnchoredBox(i, c.cx - 25, c.cy - 70, 50, 75, null, this));
        }
        return boxes;
    }

    @Override
    public void positionItem(AnchoredBox box, int x, int y) {
        if (box.depth >= 0 && box.depth < this.characters.length && box.depth != this.selected) {
            this.select(box.depth);
        }
    }

    @Override
    public void onEvent(int id, Object data, InputEvent source) {
        try {
            switch (id) {
                case PLAY:
                    if (this.selected >= 0) {
                        GamePacket.createCharacterCommand((byte) this.selected).send();
                    }
                    break;
                case CREATE:
                    if (this.characters.length >= MAX_CHARACTERS) {
                        showMessage(Caption.characterLimitReached);
                    } else {
                        CharacterScreen screen = CharacterScreen.create();
                        screen.init();
                        DataCenter.getInstance().setScreen(screen);
                    }
                    break;
                case BACK:
                    // Leaving the list signs out; the listener's onDisconnected returns to the login screen.
                    Session.getInstance().close();
                    break;
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    @Override
    public void handleEvent(int id) {
    }

    @Override
    public void onUpdate() {
        for (int i = 0; i < this.characters.length; i++) {
            this.characters[i].updateAnimationFrame();
        }
        this.animator.refreshCharacter(this.selected);
    }

    @Override
    public void updateLayout() {
    }

    public void renderContent() {
    }

    @Override
    public void render(Graphics2 g) {
        TextRenderer.drawTextWithOutline(TextRenderer.italicRenderer, g, Caption.character, this.width / 2, 20, 2,
                0xFFFFF600, 0xFF0088FF);
        if (this.animator.sprite != null && this.selected >= 0) {
            this.animator.sprite.render(g);
        }
        for (int i = 0; i < this.characters.length; i++) {
            Char c = this.characters[i];
            c.render(g);
            c.renderName(g, c.cx, c.cy - c.height - 12, 2);
        }
    }

    @Override
    public void close() {
    }
}
