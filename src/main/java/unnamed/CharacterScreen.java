package unnamed;

import com.weltarex.model.Caption;

import app.assets.GamePacket;
import app.assets.Session;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * Character creation: a class, a gender and a name, sent as the creation request (-124/-128).
 * While it waits for the server it can sign in again (refreshContent).
 */
public class CharacterScreen extends Screen2 {
    private static CharacterScreen instance;
    private static final int CREATE = 1, BACK = 2, GENDER = 10, CLASS = 20;

    /** When the screen last started waiting for the server, and when a reconnect countdown ended. */
    public long timeoutStart, lastUpdate;
    /** Each class's title and description; the name field shows the selected one in detailText. */
    public Vector<String[]> pairs = new Vector<String[]>();
    public CharSlot detailText;
    private TableRow nameField;
    private ItemTemplateView[] templates = new ItemTemplateView[0];
    private int selectedClass;
    private byte gender;

    public static CharacterScreen create() {
        instance = new CharacterScreen();
        return instance;
    }

    public static CharacterScreen getInstance() {
        if (instance == null) {
            create().init();
        }
        return instance;
    }

    /** The class template chosen on the screen. */
    public static ItemTemplateView getSelected(CharacterScreen screen) {
        return screen.templates[screen.selectedClass];
    }

    /** Builds the widgets: a button per class and per gender, the name field, create and back. */
    public void init() {
        this.children.clear();
        this.pairs.clear();
        String[] descriptions = Caption.localizedClassDescriptions;
        this.templates = new ItemTemplateView[descriptions.length];
        for (int i = 0; i < descriptions.length; i++) {
            ItemTemplateView template = new ItemTemplateView(this);
            template.type = i;
            template.name = Caption.elementNames[i];
            template.detail = descriptions[i];
            this.templates[i] = template;
            this.pairs.addElement(new String[] {template.name, template.detail});
            addButton(20 + (i % 3) * 78, 40 + (i / 3) * 30, template.name, this, CLASS + i, 7);
        }
        for (int i = 0; i < Caption.genderNames.length; i++) {
            addButton(20 + i * 78, 110, Caption.genderNames[i], this, GENDER + i, 7);
        }
        this.nameField = new TableRow(this, 20, 150, 122, Caption.characterName, this, 0, 0);
        addComponent(this.nameField);
        this.detailText = addButton(this.width / 2 + 40, 40, this.width / 2 - 50, "", this, 0);
        this.detailText.canEdit = false;
        // tall enough for the class description's lines
        this.detailText.height = (short) 80;
        addButton(this.width / 2 - 80, this.height - 40, Caption.createCharacter, this, CREATE, 7);
        addButton(this.width / 2 + 6, this.height - 40, Caption.goBack, this, BACK, 7);
        this.showSkillList(0, this.templates.length);
    }

    /** Selects the class at page (of count classes) and shows its description. */
    public void showSkillList(int page, int count) {
        if (page >= 0 && page < Math.min(count, this.templates.length)) {
            this.selectedClass = page;
            this.nameField.applyEntries();
        }
    }

    /** The login request, for signing in again from this screen. */
    public GamePacket createPacket() {
        return MainLoginScreen.createLoginCommand();
    }

    /** Waits for the server again; without a connection it signs in again first. */
    public void refreshContent() {
        this.timeoutStart = System.currentTimeMillis();
        if (!Session.getInstance().isConnected()) {
            new Thread(new ReconnectTask(this), "ReconnectTask").start();
        }
    }

    /** A text from the server about the character (such as a refused name). */
    public void showText(String text) {
        showTextButton(text);
    }

    /** The screen is left for the character list. */
    public void onLeave() {
        this.nameField.finishEditing();
    }

    @Override
    public void onEvent(int id, Object data, InputEvent source) {
        try {
            if (id >= CLASS && id < CLASS + this.templates.length) {
                this.showSkillList(id - CLASS, this.templates.length);
            } else if (id >= GENDER && id < GENDER + Caption.genderNames.length) {
                this.gender = (byte) (id - GENDER);
            } else if (id == CREATE) {
                String name = this.nameField.getText().trim();
                if (name.length() == 0) {
                    showMessage(Caption.characterName);
                    return;
                }
                GamePacket packet = GamePacket.createCharacterCreationRequest();
                packet.writeUTF(name);
                packet.writeByte(this.templates[this.selectedClass].type);
                packet.writeByte(this.gender);
                packet.send();
                this.refreshContent();
            } else if (id == BACK) {
                // Back to the character list: the server sends it again.
                GamePacket.createCharacterCommand((byte) -122).send();
                this.refreshContent();
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    @Override
    public void handleEvent(int id) {
    }

    @Override
    public Vector children() {
        return new Vector();
    }

    @Override
    public void positionItem(AnchoredBox box, int x, int y) {
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void updateLayout() {
    }

    public void renderContent() {
    }

    @Override
    public void render(Graphics2 g) {
        TextRenderer.drawTextWithOutline(TextRenderer.italicRenderer, g, Caption.createCharacter, this.width / 2, 20, 2,
                0xFFFFF600, 0xFF0088FF);
        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g,
                Caption.genderNames[this.gender] + " - " + this.templates[this.selectedClass].name, 20, 142, 0, -1, 0xFF000000);
    }

    @Override
    public void close() {
    }
}
