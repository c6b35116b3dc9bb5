package unnamed;

public final class BoxedCell extends BaseTabPanel {

  private String[][] itemTexts;
  private boolean dirty;
  private int selectedIndex2 = -1;

  private void refresh() {
    // Does nothing unless the panel is locked.
    if (!isLocked) {
      return;
    }
    // Each call flips dirty; the title and enabled state follow the value it had before the flip.
    boolean pending = this.dirty;
    this.dirty = !pending;
    CooldownWorker.tabTitle = !pending ? "N\u1ed9i dung" : "Danh m\u1ee5c";
    int index;
    // Enabled unless the panel was pending and the selected entry resolves to a known index
    this.totalPoints.setEnabled(
        !(pending && (index = this.selectedIndex2) >= 0
            && indexOfEntry(ViewModelMixin.entryNames[index]) >= 0));
    this.hintTooltip = null;
  }
}
