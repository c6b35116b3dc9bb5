package unnamed;

import com.weltarex.model.Caption;
import app.assets.Utlis;

/**
 * Drives a chest-reward spin that slows in stages and stops on a fixed cell, then sets the claim
 * button and seats from the character view's selection.
 */
public class ChestRewardPanel extends BasePanel {
    private int phase;
    private boolean isLocked;
    private int cursor = 2;
    private int retryCountdown = 4;
    private int counter = 0;
    private int index = 0;
    private int limit = 10;
    // while set, the selection spin runs
    private boolean dirty = false;
    // -1: none, -2: selection cleared, >= 0: selected count taken from the character view
    public int pendingState = -1;
    public int lastIndex = -1;

    @Override
    public final void onUpdate() {
        super.onUpdate();
        Session.current();
        int hunting = Session.nextAction();
        // The last flag is never reset here.
        for(int i=0;i<flagged.length-1;i++){
            flagged[i] = false;
        }
        // Bit 1 of the action sets flag 0 and bit 2 sets flag 1, so 3 sets both.
        if (hunting == 1 || hunting == 3) {
            flagged[0] = true;
        }

        if (hunting == 2 || hunting == 3) {
            flagged[1] = true;
        }
        // Exactly one seat, the one at the option list's current index, ends up with gameState
        // set.
        for (int i = 0;i<seats.length;i++){
            seats[i].gameState = false;
        }
        seats[optionList.currentIndex].gameState = true;
        if (dirty) {
            phase = 0;
            if (pendingState==-2) {
                lastIndex = -1;
                pendingState = -1;
            }
            // stop once locked on the limit cell
            if (isLocked && cursor == limit) {
                    // No return here, so the counter update below still runs this frame.
                    visible=true;
                    dirty = false;
                }

                counter++;
                int thresh = 3;
                // the spin slows down as baseIndex grows
                if (counter > baseIndex) {
                    // The cursor steps only every baseIndex+1 frames: every frame at 0, every
                    // fourth frame at 3.
                    counter = 0;
                    index++;
                    if (baseIndex< 2) {
                        thresh = Utlis.nextInt(30, 45);
                    } else if (baseIndex < 4) {
                        thresh = 5;
                    } else if (baseIndex>= 5) {
                        thresh = 2;
                    }
                    // Steps per stage are 30–45 for stages 0 and 1, 5 for stages 2 and 3, 3 for
                    // stage 4 and 2 for stage 5 and later.
                    if (index >= thresh) {

                        index = 0;
                        baseIndex++;
                        // Stage 6 jumps to 7 and locks, so the stop check can now fire.
                        if (baseIndex >= 6) {
                            baseIndex = 7;
                            isLocked = true;
                        }
                    }
                    cursor++;
                    if (cursor >= cellHeight.length) {
                        cursor = 0;
                    }
                    retryCountdown--;
                    if (retryCountdown < 0) {
                        retryCountdown = 0;
                        return;
                    }
                }
            } else {
                // The selection is polled only after three frames outside the spin.
                if (phase < 3) {
                    phase++;
                } else  {
                    if(Session.current().characterSelectView !=null &&  Session.current().characterSelectView.selectedCount>=0){
                        pendingState = Session.current().characterSelectView.selectedCount;
                        lastIndex = Session.current().characterSelectView.selectedIndex;
                    }else if (pendingState>=0){
                        lastIndex = -2;
                        pendingState = -2;
                    }
                }
                // The order matters: ready wins over a count of 6 or more, and a negative count
                // disables all seats.
                if(Session.current().characterSelectView.ready){
                    pending.label = Caption.claimChest;
                    pending.setEnabled(false);
                    buffer.second(true);
                    seats[0].setEnabled(true);
                    seats[1].setEnabled(true);
                    seats[2].setEnabled(true);
                }else if (Session.current().characterSelectView.selectedCount>=6){
                    pending.label = Caption.victory;
                    pending.setEnabled(true);
                    buffer.second(false);
                    seats[0].setEnabled(true);
                    seats[1].setEnabled(true);
                    seats[2].setEnabled(true);
                }else if (Session.current().characterSelectView.selectedCount<0){
                    pending.label = Caption.start;
                    pending.setEnabled(false);
                    buffer.second(true);
                    seats[0].setEnabled(false);
                    seats[1].setEnabled(false);
                    seats[2].setEnabled(false);
                }else {
                    pending.label = Caption.next;
                    pending.setEnabled(false);
                    buffer.second(false);
                    seats[0].setEnabled(true);
                    seats[1].setEnabled(true);
                    seats[2].setEnabled(true);
                }

            }
        }
}
