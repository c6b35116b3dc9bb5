/*
 * Runs a transfer dialog: the player fills three cells (an enhanced source, an unenhanced target
 * and a charm) from the bag tab, and the level is sent to the server. placeItem takes items out of
 * the character's containers into barWidth. The transfer button calls performTransfer(true), which
 * checks the cells and opens a confirm dialog. Its reply, event 2001, calls
 * performTransfer(false), which checks again and sends the packet. takeItem then swaps in the
 * server's items and sets goldBalance. clearState writes held items back to their containers,
 * while onEvent drops them after a success.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class TransferDialog extends EquipmentPanel {

    /**
     * Optional animation drawn centred on the target cell; onUpdate advances it each frame and
     * discards it once finished.
     */
    public TooltipWidget effect;
    /**
     * Time of the last packet send, used by onUpdate to end the wait for an answer.
     */
    private long lastSendTime;
    /**
     * Counts down by one per onUpdate until it reaches zero.
     */
    private int bossDialogOpen;
    /**
     * True while a pair transfer waits for the server; placeItem and performTransfer do nothing
     * while it is set.
     */
    boolean confirmPending;
    /**
     * Set to 1, 2 or 3 when the matching cell box is clicked.
     */
    private int cellHeight;
    /**
     * Set by takeItem when the target cell receives an item back; render then shows the success
     * lines and performTransfer refuses to run.
     */
    public boolean goldBalance;
    /**
     * Cell contents: index 0 is the source, 1 the target, 2 the charm; null means empty.
     */
    public AuraAnimationTable[] barWidth = new AuraAnimationTable[3];
    /**
     * On-screen views of the three cells, in the same order as barWidth.
     */
    private ItemSlot2[] animatedSlot = new ItemSlot2[3];
    private SizedButton active;

    private String getTransferError() {
        // Assumes all three cells are filled; performTransfer calls this only after its null
        // check.
        AuraAnimationTable equipment=barWidth[0];
        AuraAnimationTable enhanced=barWidth[1];
        if(!equipment.isRankInRange()||!enhanced.isRankInRange()||equipment.templateId!=enhanced.templateId) return "Chỉ dịch chuyển giữa hai trang bị thú cưỡi cùng loại.";
        // offsetY is the item's container, so both items must sit in container 0 rather than
        // elsewhere.
        if(equipment.offsetY!=0||enhanced.offsetY!=0) return "Hãy tháo trang bị thú cưỡi vào túi trước khi dịch chuyển.";
        // Equal frameCount in the same container would be the same item placed twice.
        if(equipment.frameCount==enhanced.frameCount||equipment.getLevel()!=1) return "Chọn một đồ thú cưỡi đã cường hóa và đồ nhận chưa cường hóa (+0).";
        byte upgradeLevel=equipment.byteLimit;
        // Only source levels 1 to 19 onto a +0 target pass; for example, a +20 source or a +3
        // target is rejected.
        if(upgradeLevel<=0||upgradeLevel>19||enhanced.byteLimit!=0) return "Chọn một đồ thú cưỡi đã cường hóa và đồ nhận chưa cường hóa (+0).";
        if(barWidth[2].templateId!=158) return "Dịch chuyển đồ thú cưỡi cần 1 Bùa Dịch Chuyển cao cấp.";
        return null;
    }

    private boolean hasTransferPair() {
        AuraAnimationTable equipment=barWidth[0];
        // Returns false only when neither cell 0 nor cell 1 holds an in-range item, so one such
        // item is enough to switch to the stricter pair rules.
        if((equipment==null||!equipment.isRankInRange())&&(barWidth[1]==null||!barWidth[1].isRankInRange())) return false;
        return true;
    }

    /**
     * With confirmed true it validates and asks for confirmation; with false (the dialog's reply)
     * it validates again and sends. Checks run in order and the first failure shows its message
     * and stops.
     */
    private void performTransfer(boolean confirmed) {
        try {
            if(confirmPending) return;
            if(goldBalance) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.enhancementTransferred,-2560);
                return;
            }
            if(barWidth[0]==null||barWidth[1]==null||barWidth[2]==null) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.transferMaterialsRequired,-65536);
                return;
            }
            if(hasTransferPair()) {
                String transferError=getTransferError();
                if(transferError!=null) {
                    DataCenter.getInstance().currentScreen.showMessage(transferError, -65536);
                    return;
                }
            }
            if(barWidth[0].GameState().type!=barWidth[1].GameState().type) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.transferTypeMismatch,-65536);
                return;
            }
            if(barWidth[0].GameState().levelNeed>barWidth[1].GameState().levelNeed) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.transferLevelTooLow,-65536);
                return;
            }
            // Charm tiers: above +14 needs template 158, and above +10 needs 157 or 158. A +12
            // source with a 157 charm passes, while a +15 source with a 157 charm fails here.
            if(barWidth[0].byteLimit>14&&barWidth[2].templateId!=158) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.advancedTransferCharmRequired,-65536);
                return;
            }
            if(barWidth[0].byteLimit>10&&barWidth[2].templateId!=158&&barWidth[2].templateId!=157) {
                DataCenter.getInstance().currentScreen.showMessage(Caption.intermediateTransferCharmRequired,-65536);
                return;
            }
            if(confirmed) {
                // Event id 2001 comes back through positionItem and calls performTransfer(false).
                DataCenter.getInstance().currentScreen.handleEvent(hasTransferPair()?"Dịch chuyển cấp cường hóa sang 1 đồ thú cưỡi, đồ nguồn về +0, đồ nhận bị khóa và tiêu hao 1 Bùa Dịch Chuyển cao cấp. Tiếp tục?":Caption.confirmBindTransferredEquipment, 2001, this);
                return;
            }
            // Source container and index, target container and index, charm index
            GamePacket message=new GamePacket((byte)104);
            // The charm is sent by index only, with no container byte.
            message.writeByte(barWidth[0].offsetY);
            message.writeShort(barWidth[0].frameCount);
            message.writeByte(barWidth[1].offsetY);
            message.writeShort(barWidth[1].frameCount);
            message.writeShort(barWidth[2].frameCount);
            // Only pair transfers lock the dialog; other transfers can be repeated at once.
            confirmPending=hasTransferPair();
            lastSendTime=System.currentTimeMillis();
            // A failed send frees the lock straight away instead of waiting out the timeout.
            if(!message.send()) confirmPending=false;
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /**
     * Callers pass the view's own pendingAction, which is read before this loop resets it to -1.
     * The clicked cell keeps its value while the other cells lose their highlight.
     */
    private void selectSlot(PagedView view,int action) {
        for(int i=0; i<animatedSlot.length; i++) animatedSlot[i].pendingAction=-1;
        view.pendingAction=action;
    }

    /** Equipment and the charm, what the bag tab lists. */
    @Override
    final boolean takesItem(AuraAnimationTable item) {
        return item.isSpecialEligible();
    }

    @Override
    final void placeItem(AuraAnimationTable item) {
        if (confirmPending) return;
        if (item.isSpecialEligible()) {
            // In-range items must pass BagItemHelper.useItem; otherwise the bag is reloaded and
            // the player is asked to pick the item again.
            if(item.isRankInRange()&&!BagItemHelper.useItem(item)) {
                BagItemHelper.refreshBagItems();
                DataCenter.getInstance().currentScreen.showMessage("Đang tải thông tin đồ thú cưỡi, vui lòng chọn lại.",-2560);
                return;
            }
            AuraAnimationTable[] bagItems=getItemsToRender(item);
            // Slot 2 holds the charm, slot 0 the enhanced source, slot 1 the unenhanced target
            int slot=item.GameState().type==25?2:
                    item.byteLimit>0?0:1;
            AuraAnimationTable inventoryItem=barWidth[slot];
            if(inventoryItem!=null) {
                // A displaced occupant goes back to its own container index before the cell is
                // overwritten.
                Char.getInstance().getItemContainer(inventoryItem.offsetY)[inventoryItem.frameCount]=inventoryItem;
            }
            barWidth[slot]=item;
            // The list is indexed by the item's own frameCount, so this hides it from the bag tab
            // while it sits in a cell.
            bagItems[item.frameCount]=null;
        }
    }

    public TransferDialog(Screen2 core) {
        super(core,new String[]{Caption.transfer,Caption.equipment});
        // Source and target sit side by side at x 94 and 174; the charm sits below, between them.
        this.animatedSlot[0]=new ItemSlot2((byte)1,94,getHeaderHeight()+20,30,30,30,1,1);
        this.animatedSlot[1]=new ItemSlot2((byte)1,174,getHeaderHeight()+20,30,30,30,1,1);
        this.animatedSlot[2]=new ItemSlot2((byte)1,134,getHeaderHeight()+65,30,30,30,1,1);
        // Button id 0 is handled as case 0 in positionItem.
        this.active=addButton(this.width-70,this.height-33, Caption.transfer, this, 0, -8);
        bindButton(this.active, 0);
        BagItemHelper.refreshBagItems();
    }

    @Override
    public final Vector children() {
        Vector vector=super.children();
        if(getTab()==0) {
            for(int i=0; i<this.animatedSlot.length; i++) {
                // Box ids 1001 to 1003 map to cells 0 to 2 in positionItem.
                vector.addElement(this.animatedSlot[i].createBox(1001+i,this));
            }
        }
        return vector;
    }

    @Override
    public final void positionItem(AnchoredBox button,int x,int y) {
        // Pressing id 0 on the last tab first returns every held item to its container.
        if(getTab()==getLastIndex()&&button.depth==0) clearState();
        super.positionItem(button, x, y);
        if(getTab()==0) {
            switch (button.depth) {
                case 0:
                    performTransfer(true);
                    break;
                case 2001:
                    performTransfer(false);
                    break;
                case 1001:
                    cellHeight=1;
                    selectSlot(button.anchor,button.anchor.pendingAction);
                    AuraAnimationTable inventoryItem=barWidth[0];
                    // An empty cell shows its label 32 pixels to the right; a filled one shows the
                    // item's tooltip.
                    tooltip =inventoryItem==null?DialogOptionsRenderer.createTextDisplayBox(Caption.enhancedEquipment,this,button.anchor.cx+32,button.anchor.cy,100):DialogOptionsRenderer.createItemTooltipFromEvent(button,this,inventoryItem);
                    break;
                case 1002:
                    cellHeight=2;
                    selectSlot(button.anchor,button.anchor.pendingAction);
                    inventoryItem=barWidth[1];
                    tooltip =inventoryItem==null?DialogOptionsRenderer.createTextDisplayBox(Caption.unenhancedEquipment,this,button.anchor.cx+32,button.anchor.cy,100):DialogOptionsRenderer.createItemTooltipFromEvent(button,this,inventoryItem);
                    break;
                case 1003:
                    cellHeight=3;
                    selectSlot(button.anchor,button.anchor.pendingAction);
                    inventoryItem=barWidth[2];
                    tooltip =inventoryItem==null?DialogOptionsRenderer.createTextDisplayBox(Caption.transferCharm,this,button.anchor.cx+32,button.anchor.cy,100):DialogOptionsRenderer.createItemTooltipFromEvent(button,this,inventoryItem);
                    break;
            }
        }
    }

    @Override
    public final void clearState() {
        super.clearState();
        for(int i=0; i<this.barWidth.length; i++) {
            if(this.barWidth[i]!=null) {
                // Writes each held item back into its container at frameCount, reversing
                // placeItem.
                Char.getInstance().getItemContainer(this.barWidth[i].offsetY)[this.barWidth[i].frameCount]=this.barWidth[i];
                this.barWidth[i]=null;
            }
        }
    }

    @Override
    public final void onEvent(int index) {
        super.onEvent(index);
        // After a success the cells are emptied without writing their items back, unlike
        // clearState.
        if(this.goldBalance) {
            this.goldBalance=false;
            for(int i=0; i<this.barWidth.length; i++) {
                this.barWidth[i]=null;
            }
        }
    }

    /**
     * The server's answer: the items of the cells come back with their levels exchanged (the
     * target's new one is the success, goldBalance), the charm used.
     */
    @Override
    final boolean takeItem(AuraAnimationTable item, int container, int slot) {
        for (int i = 0; i < this.barWidth.length; i++) {
            // held matches a cell's item against the returned container and slot, so only cells
            // holding that item are replaced.
            if (held(this.barWidth[i], container, slot)) {
                this.barWidth[i] = item;
                // Only a non-null item in the target cell marks success; the |= keeps the flag
                // once set.
                this.goldBalance |= i == 1 && item != null;
            }
        }
        // Always reports false, whatever was matched.
        return false;
    }

    @Override
    public final void updateBagItems() {
        BagItemHelper.refreshBagItems();
        // The list has the bag's length but is packed from the front with eligible items, so later
        // entries stay null.
        this.bagItems=new AuraAnimationTable[Char.getInstance().bagItems.length];
        int count=0;
        for(int i=0; i<Char.getInstance().bagItems.length; i++) {
            if(Char.getInstance().bagItems[i]!=null&&Char.getInstance().bagItems[i].isSpecialEligible()) {
                this.bagItems[count++]= Char.getInstance().bagItems[i];
            }
        }
    }

    @Override
    public final void onUpdate() {
        try {
            // Stop waiting for the server's answer after 10 seconds
            if (this.confirmPending&&System.currentTimeMillis()-this.lastSendTime>=10000L) {
                this.confirmPending=false;
            }
            super.onUpdate();
            if(this.getTab()==0) {
                for(int i=0; i<this.animatedSlot.length; i++) {
                    this.animatedSlot[i].clampScroll();
                }
            } else {
                // On the bag tab the filtered list is rebuilt every frame.
                this.updateBagItems();
            }
            if(this.effect!=null) {
                this.effect.update();
                if(this.effect.isFinished()) {
                    this.effect=null;
                }
            }
            if(this.bossDialogOpen> 0) {
                this.bossDialogOpen--;
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    @Override
    public final void render(Graphics2 g) {
        try {
            // With no tabs beyond the first, a plain dialog titled with the bag caption replaces
            // the tabbed frame.
            if(getLastIndex()<=0) {
                drawDialogWithOptions(g, cx,cy,width,height, Caption.bag, (byte)2, isSelectedFlag);
            } else {
                super.render(g);
            }
            if (this.getTab()==0) {
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.insertEquipmentAndTransferCharm,(this.width-8)/2+4, this.getHeaderHeight()+9, 2, -10831436, -16777216);
                ItemSlot2 eqSlot = this.animatedSlot[0];
                // A cell is drawn highlighted while its view's pendingAction is 0 or more.
                DialogOptionsRenderer.drawItemSlot(g,eqSlot.cx,eqSlot.cy, this.barWidth[0],eqSlot.pendingAction>=0, Caption.equipment);
                ItemSlot2 targetSlot = this.animatedSlot[1];
                DialogOptionsRenderer.drawItemSlot(g,targetSlot.cx,targetSlot.cy, this.barWidth[1],targetSlot.pendingAction>=0, Caption.equipment);
                ItemSlot2 wizSlot = this.animatedSlot[2];
                DialogOptionsRenderer.drawItemSlot(g,wizSlot.cx,wizSlot.cy, this.barWidth[2],wizSlot.pendingAction>=0, Caption.charm);
                // x steps through 142, 141 and 140 as gameTick advances, changing every three
                // ticks, so the icon shifts back and forth.
                ImageDrawer.drawIcon(g,95,0,142-DataCenter.getInstance().gameTick/3%3, this.getHeaderHeight()+25,20);
                if(this.barWidth[0]!=null) {
                    // Level labels sit under the source (x 101) and target (x 181) cells.
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, "(+"+this.barWidth[0].byteLimit+")",101, this.getHeaderHeight()+60, 33, -1, -16777216);
                }

                if(this.barWidth[1]!=null) {
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, "(+"+this.barWidth[1].byteLimit+")",181, this.getHeaderHeight()+60, 33, -1, -16777216);
                }

                if(this.goldBalance) {
                    TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Caption.transferSuccessful,24, this.getHeaderHeight()+108,0, -2560, -16777216);
                    TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Caption.enhancementLevelsTransferred,24, this.getHeaderHeight()+124,0, -2560, -16777216);
                } else {
                    TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, Caption.transferSameTypeRequiredHint,24, this.getHeaderHeight()+108,0, -1, -16777216);
                    // The second hint line follows hasTransferPair, the same switch that selects
                    // the stricter checks in performTransfer.
                    TextRenderer.drawTextWithMetrics(TextRenderer.regularRenderer, g, hasTransferPair()?"- Đồ thú cưỡi cần 1 Bùa Dịch Chuyển cao cấp.":Caption.transferLevelRequirementHint,24, this.getHeaderHeight()+124,0, -1, -16777216);
                }

                if(this.effect!=null) {
                    ItemSlot2 effectSlot = this.animatedSlot[1];
                    this.effect.renderAt(g,effectSlot.cx+effectSlot.cellSize/2,effectSlot.cy+effectSlot.cellSize/2);
                }
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

}
