package unnamed;

import com.listener.IKeyboard;

/**
 * The ButtonWidget fields and arrays below start as null until assigned.
 */
public class CharacterInfoPanel extends BasePanel implements IKeyboard {

    private ButtonWidget[] keyStates;

    private ButtonWidget currentKeyState;

    private ButtonWidget keyMap;

    public CacheSlot keyEventListener;

    ChatList[] customKeyListeners;

    public CharSlot[] keyHandlerData;

    private ButtonWidget keyHistory;

    private ButtonWidget pressedKeys;

    private ButtonWidget releasedKeys;

    private ButtonWidget keyTimers;

    private ButtonWidget keyCounts;

    private ButtonWidget keyFlags;

    private ButtonWidget keyEvents;

    private ButtonWidget keyboardLayouts;

    /**
     * These ints start at zero and, being package-private, any class in unnamed can change them.
     */
    int activeModifiers;

    int keyDelayMs;

    public int visibilityMode;

    public int centerXCoordinate;
}
