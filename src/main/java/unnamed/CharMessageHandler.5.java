package unnamed;

import app.assets.Char;
import app.assets.GamePacket;
import app.assets.Utlis;

/**
 * Routes list and panel events to packets and Session calls; for slot events, data must be a
 * CharacterSlotList.
 */
public class CharMessageHandler extends BaseRoster {	
  private boolean active;

  @Override
  public final void handleMessage( int evt, Object data, InputEvent event ) {
    // The base handler always sees the event; anything else is dropped, not queued, while
    // attackQueue is non-empty.
    super.handleMessage(evt, data, event);
    if (attackQueue.count != 0)
      return;
    switch (evt) {
      case 2001: {
        CharacterSlotList pnl = (CharacterSlotList)data;
        try {
          // Only counts 0 and 1 send a packet; any other count sends nothing.
          switch (gameData.current.count) {
            case 0:
              GamePacket g = new GamePacket((byte) 76);
              g.writeUTF(getEntryName(pnl.kind));
              g.send();
            break;
            case 1:
              g = new GamePacket((byte) -18);
              g.writeUTF(getEntryName(pnl.kind));
              g.send();
            break;
          } 
        } catch (Exception ex0) {
          Utlis.println(ex0);
        } 
      }
      break;
      case 2002: {
        CharacterSlotList pnl = (CharacterSlotList)data;
        try {
          Session.getInstance().refreshLayout(getEntryName(pnl.kind));
        } catch (Exception ex1) {
          Utlis.println(ex1);
        } 
      }
      break;
      case 2003: {
        CharacterSlotList pnl = (CharacterSlotList)data;
        try {
          // Set before startSession, so it stays true if a later step throws and showEntry is
          // skipped.
          this.active = true;
          startSession();
          onLevelChanged(currentLevel());
          Session.getInstance().showEntry(getEntryName(pnl.kind), this);
        } catch (Exception ex2) {
          Utlis.println(ex2);
        } 
      }
      break;
      case 2004: {
        CharacterSlotList pnl = (CharacterSlotList)data;
        try {
          Session.getInstance().hideEntry(getEntryName(pnl.kind));
        } catch (Exception ex3) {
          Utlis.println(ex3);
        } 
      }
      break;
      case 2005: {
        CharacterSlotList pnl = (CharacterSlotList)data;
        try {
          Session.getInstance().selectEntry(getEntryName(pnl.kind));
        } catch (Exception ex4) {
          Utlis.println(ex4);
        } 
      }
      break;
      case 2006: {
        CharacterSlotList pnl = (CharacterSlotList)data;
        try {
          Session.getInstance().removeEntry(getEntryName(pnl.kind));
        } catch (Exception ex5) {
          Utlis.println(ex5);
        } 
      }
      break;
      case 2007: {
        CharacterSlotList pnl = (CharacterSlotList)data;
        // No catch here, unlike the other slot events, so failures reach the caller.
        Session.getInstance().moveEntry(getEntryName(pnl.kind));
      }
      break;
      case 2008: {
        CharacterSlotList pnl = (CharacterSlotList)data;
        Session.getInstance().updateEntry(getEntryName(pnl.kind));
      }
      break;
      case 106:
        Game.getInstance().filter(24, filterState.caption);
        layoutCharacterButtons();
      break;
      case 100:
        rebuildList();
        rebuildSecondaryList();
      break;
      case 2000: {
        CharacterSlotList pnl = (CharacterSlotList)data;
        try {
          // pnl.kind indexes characters when the count is 0 and filterB when it is 2; other counts
          // send nothing.
          switch (gameData.current.count) {
            case 0:
              ConfigHolder entry = (ConfigHolder)characters.elementAt(pnl.kind);
              GamePacket g = new GamePacket((byte) 79);
              g.writeUTF(entry.count);
              g.send();
              break;
            case 2:
              Char c = (Char)filterB.elementAt(pnl.kind);
              g = new GamePacket((byte) 79);
              g.writeUTF(c.name);
              g.send();
              break;
          } 
        } catch (Exception ex7) {
          Utlis.println(ex7);
        } 
      }
      break;
    } 
  } 
}
