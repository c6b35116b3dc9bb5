/*
 * Prompts the player to agree to or cancel an invite, then answers with one packet. positionItem
 * matches the two button tags set in the constructor, and under the screen lock closes the dialog
 * and sends the accept or decline opcode of the ChatList entry with the target name.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.GamePacket;
import app.assets.Utlis;

import java.io.IOException;
import java.util.Vector;

final class InviteDialog extends MessageDialog
{

    private final GameScreen screen;
    private final ChatList inviteType;
    private final String targetName;

    InviteDialog(final GameScreen screen, final ChatList inviteType, final String targetName, final String message)
    {
        super(message, screen, 0);
        this.screen = screen;
        this.inviteType = inviteType;
        this.targetName = targetName;
        this.reminderText = Caption.notification;
        final Vector buttons = children;
        // Removes the last child before the agree and cancel buttons are added.
        buttons.removeElementAt(buttons.size() - 1);
        this.createLeftButton(Caption.agree, 2000);
        this.createRightButton(Caption.cancel, 2001);
    }

    @Override
    public final void positionItem(final AnchoredBox button, final int loc_x, final int loc_y)
    {
        switch(button.depth)
        {
            case 2000: // '\u07D0'
            case 2001: // '\u07D1'
                synchronized(screen)
                {
                    // A click arriving after another panel replaced this dialog is ignored, so a
                    // stale dialog sends nothing.
                    if(screen.panel != this)
                        break;
                    final boolean accept = button.depth == 2000;
                    boolean dontAskAgain = false;
                    // Only a decline can set dontAskAgain, and only when the Environment2 flag
                    // numbered by the entry's comment is set.
                    if(!accept && Environment2.getInstance().isFlagSet(inviteType.comment))
                        dontAskAgain = true;
                    if(dontAskAgain)
                        screen.recordInvite(inviteType, targetName, System.nanoTime() / 1000000L);
                    close();
                    try
                    {
                        // For DUEL, agree sends opcode 31 and cancel sends 30, the latter followed
                        // by the dontAskAgain boolean.
                        final GamePacket packet = new GamePacket(accept ? inviteType.extension : inviteType.getItemType);
                        packet.writeUTF(targetName);
                        if(!accept)
                            packet.writeBoolean(dontAskAgain);
                        packet.send();
                    }
                    catch(IOException ex)
                    {
                        Utlis.println(ex);
                    }
                }
                break;

            default:
                super.positionItem(button, loc_x, loc_y);
                break;
        }
    }

    static enum ChatList
    {

        /**
         * Arguments are flag id, accept opcode and decline opcode; PARTY and JOIN_REQUEST share
         * flag 39.
         */
        TRADE(37, 85, 84), DUEL(38, 31, 30), PARTY(39, 39, 38), JOIN_REQUEST(39, 41, 40);
        final int comment;
        final byte extension;
        final byte getItemType;

        private ChatList(int message_type, int notify_type, int remove_type)
        {
            comment = message_type;
            extension = (byte)notify_type;
            getItemType = (byte)remove_type;
        }
    }
}
