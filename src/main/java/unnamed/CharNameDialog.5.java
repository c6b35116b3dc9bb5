package unnamed;
import app.assets.Char;
import app.assets.OutgoingMessage;
import app.assets.Utlis;

public class CharNameDialog
        extends BaseEditorPanel {
    private boolean loaded = true;

    @Override
    public final void handleAction(int i, Object o, InputEvent i1) {
        super.handleAction(i, o, i1);
        // The mode is read once per call, so every branch below works from the same value even if
        // ClientState changes meanwhile.
        int nameText = ClientState.nameText;
        if (nameText == 0) {
            switch (i) {
                case 51: {

                    // A failed getItem lookup is caught and logged, so a bad tile index never
                    // reaches the caller.
                    TileData i_ = (TileData) o;
                    try {
                        GamePacket ill;
                        ill = getItem(i_.index);
                        // rebuildEntries runs before the item rebuild and its result is discarded;
                        // keep this order when editing.
                        ScreenManager
                                .rebuildEntries();
                        ScreenManager
                                .rebuildItems(ill.byteValue);
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
                return;
                // In mode 0 these three handlers sit on codes 52 to 54. Other modes reach the same
                // handlers through 2002 to 2004, so the two numberings are not interchangeable.
                case 52:
                    onButtonClicked((TileData) o);
                    return;
                case 53:
                    selectItem((TileData) o);
                    return;
                case 54:
                    rebuildList((TileData) o);
                    return;
                case 55: {
                    TileData i_ = (TileData) o;
                    try {
                        GamePacket ill;
                        ill = getItem(i_.index);
                        ScreenManager
                                .rebuildEntries();
                        ScreenManager
                                .rebuildSecondaryButtons(ill.byteValue);
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
                return;
                case 56: {
                    TileData i_ = (TileData) o;
                    try {
                        GamePacket ill;
                        ill = getItem(i_.index);
                        // Cases 56 and 57 differ only in the message opcode, 46 or 47; both carry
                        // the item's byteValue as a UTF string.
                        OutgoingMessage
                                i11_ = new OutgoingMessage(
                                (byte) 46);
                        i11_.writeUTF(ill.byteValue);
                        i11_.send();
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
                return;
                case 57: {
                    TileData i_ = (TileData) o;
                    try {
                        GamePacket ill;
                        ill = getItem(i_.index);
                        OutgoingMessage
                                i11_ = new OutgoingMessage(
                                (byte) 47);
                        i11_.writeUTF(ill.byteValue);
                        i11_.send();
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
                return;
                default:
                    switch (i) {
                        case 104:
                            try {
                                // This message is sent with an opcode and no body.
                                new OutgoingMessage(
                                        (byte) 42).send();
                            } catch (Exception e) {
                                Utlis.println(e);
                            }
                            return;
                        case 105: {
                            EntrySelection iii = currentSelection;
                            iii.value = iii.value;
                            // The selected value is copied onto the object returned by
                            // rebuildEntries, so the rebuild happens before the value is set.
                            ScreenManager.
                                    rebuildEntries().selectedValue = currentSelection.value;
                        }
                        return;
                        case 106:
                            // Entries, secondary buttons and the list are rebuilt in this fixed
                            // order.
                            rebuildEntriesList();
                            rebuildSecondaryButtons();
                            rebuildList();
                            return;
                        default:
                            switch (i) {
                                case 2002: {
                                    // The charList lookup sits outside the try, so only failures
                                    // in the ScreenManager calls are caught and logged here.
                                    Char c = (Char) charList.get(((TileData) o).index);
                                    try {
                                        ScreenManager
                                                .rebuildEntries();
                                        ScreenManager
                                                .getEntryText(c.name);
                                    } catch (Exception e) {
                                        Utlis.println(e);
                                    }
                                }
                                return;
                                case 2003: {
                                    Char c = (Char) charList.get(((TileData) o).index);
                                    try {
                                        // The flag is set and the characters reloaded before the
                                        // active index is taken from getLastIndex and the name is
                                        // handed on.
                                        loaded = true;
                                        reloadChars();
                                        setActive(getLastIndex());
                                        ScreenManager
                                                .rebuildEntries().handleAction(c.name, this);
                                    } catch (Exception e) {
                                        Utlis.println(e);
                                    }
                                }
                                return;
                                case 2004: {
                                    Char c = (Char) charList.get(((TileData) o).index);
                                    try {
                                        ScreenManager
                                                .rebuildEntries();
                                        ScreenManager
                                                .onMemberCountChanged(c.name);
                                    } catch (Exception e) {
                                        Utlis.println(e);
                                    }
                                }
                                return;
                                case 2005:
                                    showDetails((TileData) o);
                                    return;
                                case 2006:
                                    applySelection((TileData) o);
                                    return;
                                case 2007:
                                    refreshEntry((TileData) o);
                                    return;
                                case 2008:
                                    rebuildItems((TileData) o);
                                    return;
                                // Code 2009 runs the same handler as 2008; the break leads to the
                                // same return.
                                case 2009:
                                    rebuildItems((TileData) o);
                                    break;
                                default:
                                    break;
                            }
                            return;
                    }
            }
        }
        // any other mode: only the list actions and action 100 are handled
        if (i != 100) {
            switch (i) {
                case 2000: {
                    TileData i_ = (TileData) o;
                    try {
                        // Mode 1 reads the name from listEntries and mode 2 from charList; both
                        // send it with opcode 79. Any other mode sends nothing.
                        switch (nameText) {
                            case 1: {
                                ListEntry i2 = (ListEntry) listEntries.elementAt(i_.index);
                                OutgoingMessage i11_ = new OutgoingMessage(
                                        (byte) 79);
                                i11_.writeUTF(i2.nameText);
                                i11_.send();
                            }
                            break;
                            case 2: {
                                Char c = (Char) charList.elementAt(i_.index);
                                OutgoingMessage i11_ = new OutgoingMessage(
                                        (byte) 79);
                                i11_.writeUTF(c.name);
                                i11_.send();
                            }
                            break;
                        }
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
                return;
                case 2001: {
                    TileData i_ = (TileData) o;
                    try {
                        // Both modes send getEntryText for the tile index, with opcode 76 in mode
                        // 1 and -18 in mode 2. Other modes send nothing.
                        switch (nameText) {
                            case 1: {
                                OutgoingMessage i11_ = new OutgoingMessage(
                                        (byte) 76);
                                i11_.writeUTF(getEntryText(i_.index));
                                i11_.send();
                            }
                            break;
                            case 2: {
                                OutgoingMessage i11_ = new OutgoingMessage(
                                        (byte) -18);
                                i11_.writeUTF(getEntryText(i_.index));
                                i11_.send();
                            }
                            break;
                        }
                    } catch (Exception e) {
                        Utlis.println(e);
                    }
                }
                return;
                // Outside mode 0, 2002 to 2008 map to the handlers that mode 0 puts on 52 to 54
                // and 2005 to 2008.
                case 2002:
                    onButtonClicked((TileData) o);
                    return;
                case 2003:
                    selectItem((TileData) o);
                    return;
                case 2004:
                    rebuildList((TileData) o);
                    return;
                case 2005:
                    showDetails((TileData) o);
                    return;
                case 2006:
                    applySelection((TileData) o);
                    return;
                case 2007:
                    refreshEntry((TileData) o);
                    return;
                case 2008:
                    rebuildItems((TileData) o);
                    break;
                default:
                    break;
            }
            return;
        }
        // Only action 100 reaches here: entries are rebuilt first, then items.
        rebuildEntries();
        rebuildItems();
    }
}
