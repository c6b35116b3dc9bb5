package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;

public class ChestRewardPanel extends BasePanel {

    private int bitWidth = 32;
    private int columnGap;
    private int cursor = 2;
    private int hash;

    private Char hero;

    public ChestRewardPanel(Screen2 screen) {
        super(screen, Caption.treasureAndCraftingTabs);
        this.setPanelSize(350, 230);
        this.modified = false;
        // Must be set before the label positions below, which add it to their x.
        this.statBlock = 6;
        this.columnGap = this.getHeaderOffset() + 2;
        this.grid = new AuraAnimationTable(-1);
        this.buffer = this.createButton(this.width - 94, this.getHeaderOffset() + this.getFooterY() - 60 + 32, Caption.slotMachineLabels[4], this, 1002, 15);
        this.buffer.setSize(70, 25);
        this.addComponent(this.buffer, 0);
        this.hash = -1;
        this.pending = this.createButton(this.width - 89, this.getHeaderOffset() + this.getFooterY() - 60, Caption.slotMachineLabels[2], this, 1001, -8);
        this.addComponent(this.pending, 0);
        this.settings = new Button(0);
        // With statBlock 6 and bitWidth 32 the three labels sit at x = 6 + 224 + 16 = 246, stacked
        // 20 apart from 70 below the header.
        this.seats[0] = this.createLabel(this.statBlock + bitWidth * 7 + 16, getHeaderOffset() + 70, "2 " + Caption.slotMachineLabels[3], this, this.settings);
        this.seats[1] = this.createLabel(this.statBlock + bitWidth * 7 + 16, getHeaderOffset() + 90, "10 " + Caption.slotMachineLabels[3], this, this.settings);
        this.seats[2] = this.createLabel(this.statBlock + bitWidth * 7 + 16, getHeaderOffset() + 110, "50 " + Caption.slotMachineLabels[3], this, this.settings);
        this.addComponent(this.seats[0], 0);
        this.addComponent(this.seats[1], 0);
        this.addComponent(this.seats[2], 0);
        this.seats[0].setSelectable(false);
        this.seats[1].setSelectable(false);
        this.seats[2].setSelectable(false);
        this.pending.setSelectable(false);
        this.buffer.setSelectable(true);
        // If neither holds, cursor keeps its default of 2 and visibility is left untouched.
        if (Game.getPlayer().stats.hitPoints >= 0 || Game.getPlayer().stats.alive) {
            this.visible = true;
            this.cursor = Game.getPlayer().stats.currentIndex;
        }
        String[] ss = new String[0];
        // Half the 120 width is subtracted so the portrait is centred horizontally.
        this.renderer = this.createPortrait(this.width / 2 - 60, 90, 120, 0, new TileData(100000, ss), this, 0);
        this.renderer.offsetX = -7;
        this.addComponent(this.renderer, 1);
        this.addComponent(this.createButton(139, height - 41, Caption.craft, this, 200, -8), 1);
        hero = Char.getInstance();
        this.resetSelection(0);
        this.loadWheelLabels();
    }
}
