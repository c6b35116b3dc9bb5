package unnamed;

import com.weltarex.model.Caption;
import java.util.Vector;

public class CharNameDialog
        extends BaseEditorPanel {

    private static int menuSequence;

    private Vector characters;

    private Vector defaultParties = new Vector();

    private boolean leavePending;

    public Vector entries = new Vector();

    public final void refreshPartyOption() {
        updatePartyState();
        rebuildSecondaryButtons();
        rebuildList();
        String buttonCaption;
        // A null loadChannels takes the create branch, which re-enables animatedSlot.
        if (client.getPathPlanner().loadChannels != null &&
                !client.getPathPlanner().loadChannels.isLoaded()) {
            // With exactly one entry left in ChatList, the caption offers disband rather than
            // leave.
            String leaveCaption = client.getPathPlanner().loadChannels.ChatList.size() == 1 ?
                    Caption.disbandParty : Caption.leaveParty;
            animatedSlot.text = leaveCaption;
            animatedSlot.setEnabledState(false);
            buttonCaption = Caption.partyChat;
        } else {
            animatedSlot.setEnabledState(true);
            buttonCaption = Caption.createParty;
        }
        panel.text = buttonCaption;
        // The notice appears once. The flag is cleared only after a refresh finds entries empty.
        if (leavePending && entries.size() == 0) {
            messages.addMessage(Caption.noNearbyParty, -1);
            leavePending = false;
        }
    }

    @Override
    public final void clearState() {
        super.clearState();
    }

    @Override
    public final void onMemberCountChanged(int i) {
        super.onMemberCountChanged(i);
        MapPanel mapPanel = bossDialogOpen;
        if (mapPanel != null) {
            if (party.memberCount == 0) {
                mapPanel.setTitle(menuSequence);
                refreshTitle();
            }
            int count = party.memberCount;
            if (count == 1)
                characters = codes;
            // Returns before the last-index check, so a count of 2 never reaches it, while a count
            // of 1 still falls through to it.
            if (count == 2) {
                characters = defaultParties;
                return;
            }
            if (count == getLastIndex()) {
                hitAreas.setTitle(3);
                refreshLayout();
            }
        }
    }
}
