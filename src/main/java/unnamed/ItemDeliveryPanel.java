/*
 * Lets the player move bag items into a 16-slot delivery grid and send their bag indices to the
 * server in one packet. positionItem routes box events by depth: 2002 fills slots with bag items
 * that match the current task, 5002 sends the packet, 5001 builds a grid tooltip, and a depth-0
 * event on the last tab calls clearState. An item that auto-select places in a slot is removed
 * from Char's bagItems, and clearState writes it back at the index held in its frameCount.
 * onUpdate places the shared task progress tracker for certain tutorial task steps, and render
 * draws the grid with the list of wanted items beside it.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * 道具交付界面
 * 管理物品交付、自动选择、材料检查等流程
 */
public class ItemDeliveryPanel extends BasePanel
{

    /* 成员变量 - 物品交付 */
    public AuraAnimationTable[] deliveryItems = new AuraAnimationTable[16];
    /**
     * Built in a field initializer, which runs after the BasePanel constructor, so width and
     * height already hold the panel size; id 5002 sends presses to the confirm branch of
     * positionItem.
     */
    private SizedButton agreeButton = addButton(width / 2 - 35, height - 33, Caption.agree, this, 5002, -8);
    /**
     * Created in the constructor with id 2002, which selects the auto-select branch of
     * positionItem.
     */
    private SizedButton autoSelectButton;
    /**
     * Grid geometry for the delivery slots; render reads its rowCount, columnCount and cellSize,
     * and children registers its box under id 5001.
     */
    private ItemSlot2 itemList;

    /**
     * Tab changes need no work here; what each tab shows is decided in children, positionItem,
     * onUpdate and render by reading getTab.
     */
    @Override
    public final void onEvent(int tab)
    {
    }

    /* 公共方法 */

    @Override
    public final void positionItem(AnchoredBox btn, int param, int param1)
    {
        // Returning grid items to the bag happens before the base class handles the event, so the
        // bag is whole again when the last tab takes over.
        if (this.getTab() == this.getLastIndex())
        {
            if (btn.depth == 0)
            {
                clearState();
            }
        }

        super.positionItem(btn, param, param1);
        // The button and grid ids below are only acted on while tab 0 is showing.
        if (this.getTab() == 0)
        {
            switch (btn.depth)
            {
                case 2002:
                    // Auto select items
                    Vector targets = new Vector();
                    // When the task's items go together, every wanted entry is a target. Otherwise
                    // only the task's current target is, and there may be none.
                    GameScreen inventory = GameScreen.getInstance();
                    if (inventory.taskItemsTogether)
                    {
                        for (int ii = 0; ii < inventory.taskItems.size(); ii++)
                        {
                            StatBlock entry = (StatBlock) inventory.taskItems.elementAt(ii);
                            if (entry.rank > 0)
                            {
                                targets.add(entry.mappedId);
                            }
                        }
                    }
                    else
                    {
                        StatBlock entry = GameScreen.getInstance().taskTarget;
                        if (entry != null)
                        {
                            targets.add(entry.mappedId);
                        }
                    }

                    // Every bag index is scanned, so several matching items can be moved in one
                    // press, each into the lowest empty slot.
                    for (int ii = 0; ii < Char.getInstance().bagItems.length; ii++)
                    {
                        if (Char.getInstance().bagItems[ii] != null && targets.contains(Char.getInstance().bagItems[ii].templateId))
                        {
                            AuraAnimationTable item = Char.getInstance().bagItems[ii];
                            // Put the item into the first free delivery slot, then take it out of the bag
                            for (int i = 0; ; i++)
                            {
                                try
                                {
                                    // Once all 16 slots are filled, the else branch breaks out
                                    // without touching the bag, so the item and any later matches
                                    // stay where they were.
                                    if (i < deliveryItems.length)
                                    {
                                        if (deliveryItems[i] == null)
                                        {
                                            deliveryItems[i] = item;
                                        }
                                        else
                                        {
                                            continue;
                                        }
                                    }
                                    else
                                    {
                                        break;
                                    }
                                    // frameCount is treated as the item's bag index; clearState
                                    // puts the item back at this same index, so the two must
                                    // agree.
                                    Char.getInstance().bagItems[item.frameCount] = null;
                                }
                                catch (Exception exception)
                                {
                                    // A failure is logged and the inner loop still ends at the
                                    // break below, so only this one item is skipped.
                                    Utlis.println(exception);
                                }
                                break;
                            }
                        }
                    }

                    // For each wanted entry, the amount already in the grid is the sum of getLevel
                    // over slots with that template, compared with rank; with rank 5 and slot
                    // levels 3 and 2 the total is 5, so the loop goes on to the next entry.
                    if (inventory.taskItemsTogether)
                    {
                        for (int ii = 0; ii < inventory.taskItems.size(); ii++)
                        {
                            int count = 0;
                            StatBlock entry = (StatBlock) inventory.taskItems.elementAt(ii);
                            if (entry.rank > 0)
                            {
                                for (int i = 0; i < deliveryItems.length; i++)
                                {
                                    if (deliveryItems[i] != null && deliveryItems[i].templateId == entry.mappedId)
                                    {
                                        count += deliveryItems[i].getLevel();
                                    }
                                }

                                if (count < entry.rank)
                                {
                                    break;
                                }
                            }
                        }
                    }
                    else
                    {
                        // The single-target pass adds levels slot by slot and stops as soon as the
                        // running total reaches the target's rank.
                        StatBlock entry = GameScreen.getInstance().taskTarget;
                        if (entry != null)
                        {
                            int required = 0;
                            for (int i = 0; i < deliveryItems.length; i++)
                            {
                                if (deliveryItems[i] != null && deliveryItems[i].templateId == entry.mappedId)
                                {
                                    required += deliveryItems[i].getLevel();
                                    if (required >= entry.rank)
                                    {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;

                case 5002:
                    // Confirm items
                    try
                    {
                        // With items in slots 0 and 3 whose frameCount values are 5 and 12, the
                        // packet holds the byte 2, then the shorts 5 and 12.
                        GamePacket packet = new GamePacket((byte) 10);
                        int count = 0;
                        for (int ii = 0; ii < deliveryItems.length; ii++)
                        {
                            if (deliveryItems[ii] != null)
                            {
                                count++;
                            }
                        }

                        // The count byte precedes the indices and is taken from the same null
                        // checks, so it matches the number of shorts written next.
                        packet.writeByte(count);
                        for (int i = 0; i < deliveryItems.length; i++)
                        {
                            if (deliveryItems[i] != null)
                            {
                                // Slots are sent as bag indices, not grid positions; empty slots
                                // are left out and the order follows the grid from slot 0 up.
                                packet.writeShort(deliveryItems[i].frameCount);
                            }
                        }

                        packet.send();
                    }
                    catch (Exception exception)
                    {
                        Utlis.println(exception);
                    }
                    break;

                case 5001:
                    // Item selection / hover
                    tooltip = ItemSlotRenderer.createItemTooltipFromEvent(btn, this, deliveryItems[btn.anchor.pendingAction]);
                    break;

            }

        }
    }

    /**
     * messageId is used as an item template id: it is counted among the delivery slots to decide
     * where the tracker points.
     */
    private void showStatusHint(int messageId)
    {
        if (this.getTab() == 0)
        {
            if (countItemsWithId(messageId) > 0)
            {
                // Some of that item is already in the grid, so the tracker goes to the bottom
                // centre, where the agree button sits.
                DataCenter.getInstance().taskProgressTracker.setPosition(cx + width / 2, cy + height - 20);
            }
            else
            {
                // None delivered yet, so the tracker goes near the auto-select button at the lower
                // left.
                DataCenter.getInstance().taskProgressTracker.setPosition(cx + 35, cy + height - 40);
            }
        }
        else
        {
            // On any other tab the tracker points at a fixed spot near the top left.
            DataCenter.getInstance().taskProgressTracker.setPosition(cx + 70, cy + 10);
        }

        // Set on every call, so the tracker stays shown while onUpdate keeps calling this.
        DataCenter.getInstance().taskProgressTracker.active = true;
    }

    public ItemDeliveryPanel(Screen2 tabWidget)
    {
        super(tabWidget, Caption.itemDeliveryTabs);
        // Both buttons are bound with 0, the same tab on which positionItem handles their ids 5002
        // and 2002.
        bindButton(agreeButton, 0);

        autoSelectButton = addButton(6, height - 50, Caption.autoSelect, this, 2002, -8);
        bindButton(autoSelectButton, 0);

        // The grid has four columns, and the row count is derived from the 16 delivery slots and
        // those 4 columns, so each slot has one cell.
        itemList = new ItemSlot2((byte) 1, 7, getHeaderHeight() + 3, 128, 128, 32, Utlis.ceilDivide(deliveryItems.length, 4), 4);
    }

    @Override
    public final Vector children()
    {
        // The grid box is added only on tab 0, so grid clicks and hovers with id 5001 reach
        // positionItem only there.
        Vector buttons = super.children();
        if (this.getTab() == 0)
        {
            buttons.addElement(itemList.createBox(5001, this));
        }

        return buttons;
    }

    @Override
    public final void clearState()
    {
        // Each occupied slot is written back into bagItems at its frameCount index and then
        // cleared, so no item is both in the grid and lost from the bag.
        super.clearState();
        for (int i = 0; i < deliveryItems.length; i++)
        {
            if (deliveryItems[i] != null)
            {
                Char.getInstance().bagItems[deliveryItems[i].frameCount] = deliveryItems[i];
                deliveryItems[i] = null;
            }
        }
    }

    @Override
    public final void onUpdate()
    {
        // Scroll is clamped each update on tab 0 so the grid cannot scroll beyond its rows.
        super.onUpdate();
        if (this.getTab() == 0)
        {
            itemList.clampScroll();
        }

        // Tracker guidance runs only for task ids up to 12 and only while this panel is the one on
        // the current screen.
        if (GameScreen.getInstance().taskId <= 12 && DataCenter.getInstance().currentScreen.panel == this)
        {
            if (GameScreen.getInstance().taskId == 1 && GameScreen.getInstance().taskStep == 1)
            {
                showStatusHint(378);
            }
            else if (GameScreen.getInstance().taskId == 2 && GameScreen.getInstance().taskStep == 1)
            {
                showStatusHint(194);
            }
            else if (GameScreen.getInstance().taskId == 3 && GameScreen.getInstance().taskStep == 4)
            {
                showStatusHint(379);
            }
            else if (GameScreen.getInstance().taskId == 6 && GameScreen.getInstance().taskStep == 3)
            {
                showStatusHint(201);
            }
            else if (GameScreen.getInstance().taskId == 7 && GameScreen.getInstance().taskStep == 3)
            {
                // Task 7 step 3 cannot use showStatusHint, since off tab 0 it points at a bag item
                // instead of a fixed spot.
                if (this.getTab() == 0)
                {
                    // Item 207 already in the grid sends the tracker to the agree button;
                    // otherwise it goes to a point near the top of the panel.
                    if (countItemsWithId(207) > 0)
                    {
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + width / 2, cy + height - 20);
                    }
                    else
                    {
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + 160, cy + 10);
                    }

                    DataCenter.getInstance().taskProgressTracker.active = true;
                }
                else if (tooltip == null)
                {
                    // Off tab 0, and only while no tooltip is open, the tracker points at item 207
                    // in the bag, then 208, then a fixed spot.
                    int[] itemPos;
                    if (Char.getInstance().countItemsInBag(207) > 0)
                    {
                        itemPos = Char.getInstance().findItemPosition(207);
                        if (itemPos != null)
                        {
                            // The offsets turn the bag position into a panel point: 25 for the
                            // header plus 15 to reach the centre of the item cell.
                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + itemPos[0] + 15, cy + 25 + itemPos[1] + 15);
                        }
                    }
                    else if (Char.getInstance().countItemsInBag(208) > 0)
                    {
                        itemPos = Char.getInstance().findItemPosition(208);
                        if (itemPos != null)
                        {
                            DataCenter.getInstance().taskProgressTracker.setPosition(cx + itemPos[0] + 15, cy + 25 + itemPos[1] + 15);
                        }
                    }
                    else
                    {
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + 70, cy + 10);
                    }

                    DataCenter.getInstance().taskProgressTracker.active = true;
                }
            }
            else if (GameScreen.getInstance().taskId == 10 && GameScreen.getInstance().taskStep == 3)
            {
                showStatusHint(381);
            }
            else if (GameScreen.getInstance().taskId == 11 && GameScreen.getInstance().taskStep == 5)
            {
                if (this.getTab() == 0)
                {
                    // Here the order is reversed: with no 382 delivered the tracker goes to the
                    // lower left, otherwise to the agree button.
                    if (countItemsWithId(382) == 0)
                    {
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + 40, cy + height - 35);
                    }
                    else
                    {
                        DataCenter.getInstance().taskProgressTracker.setPosition(cx + width / 2, cy + height - 20);
                    }

                    DataCenter.getInstance().taskProgressTracker.active = true;
                }
                else
                {
                    // Other tabs use the same fixed spot as showStatusHint.
                    DataCenter.getInstance().taskProgressTracker.setPosition(cx + 70, cy + 10);
                    DataCenter.getInstance().taskProgressTracker.active = true;
                }
            }
        }
    }

    /* 渲染方法 */

    @Override
    public final void render(Graphics2 g)
    {
        super.render(g);
        if (this.getTab() == 0)
        {
            // paintItem prepares the grid drawing, so cells are drawn at grid-local positions
            // until renderItem ends it.
            paintItem(g, itemList);

            // 渲染物品列表
            for (int row = 0; row < itemList.rowCount; row++)
            {
                for (int col = 0; col < itemList.columnCount; col++)
                {
                    if (itemList.isRowVisible(row))
                    {
                        int slotSize = itemList.cellSize;
                        int groupIndex = itemList.columnCount;
                        // Slots are laid out row by row; with 4 columns, row 2 and column 1 give
                        // index 9.
                        int itemIndex = groupIndex * row + col;
                        AuraAnimationTable item = deliveryItems[itemIndex];
                        // The cell whose index equals the grid's pendingAction is drawn
                        // highlighted, the same index the tooltip branch reads.
                        boolean highlight = itemIndex == itemList.pendingAction;
                        ItemSlotRenderer.drawItemSlotNoBg(g, col * slotSize, row * slotSize, item, highlight);
                    }
                }
            }

            // 恢复变换
            renderItem(g);
            // Text after this is drawn relative to the panel content origin, so the labels sit
            // just right of the grid's width.
            saveRestoreTransform(g, cx + 4, cy + getHeaderHeight());

            int labelX = itemList.width + 10;
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, Caption.deliveryItemsLabel, labelX, 25, 0, -1, -16777216);

            GameScreen inventory = GameScreen.getInstance();
            // The render chooses between the full list and a single entry by step against the
            // list size. Auto-select makes that choice with taskItemsTogether.
            if (GameScreen.getInstance().taskStep >= inventory.taskItems.size())
            {
                // The full list starts at y 40 after the 15-pixel step and moves down 15 pixels
                // per entry with a positive rank.
                labelX = itemList.width + 15;
                int currentY = 25;

                for (int ii = 0; ii < inventory.taskItems.size(); ii++)
                {
                    StatBlock entry = (StatBlock) inventory.taskItems.elementAt(ii);
                    if (entry.rank > 0)
                    {
                        int itemTemplateId = entry.mappedId;
                        // Entries with rank 0 or less are skipped and take up no line.
                        currentY += 15;
                        TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, "- " + entry.rank + " " + DataCenter.getInstance().itemTemplates[itemTemplateId].name, labelX, currentY, 0, -1, -16777216);
                    }
                }
            }
            else
            {
                // Otherwise only the current target is shown, on the first line at y 40, and
                // nothing is drawn when it is null.
                StatBlock entry = GameScreen.getInstance().taskTarget;
                if (entry != null)
                {
                    int itemTemplateId = entry.mappedId;
                    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, "- " + entry.rank + " " + DataCenter.getInstance().itemTemplates[itemTemplateId].name, itemList.width + 15, 40, 0, -1, -16777216);
                }
            }
        }
    }

    /**
     * 统计指定物品ID的总数量
     */
    private int countItemsWithId(int itemId)
    {
        int count = 0;
        for (int i = 0; i < deliveryItems.length; i++)
        {
            AuraAnimationTable item = deliveryItems[i];
            if (item != null && item.templateId == itemId)
            {
                // The total adds getLevel rather than slot counts, so two slots with levels 3 and
                // 2 give 5.
                count += item.getLevel();
            }
        }
        return count;
    }
}
