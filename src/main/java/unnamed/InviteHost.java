package unnamed;

public class InviteHost extends BaseEditorPanel
{
    public InviteHost(final Screen2 menu, final int width)
    {
        // Passes null as the third argument, so the panel has the chat tab alone, on channel width.
        super(menu, width, null);
        this.resizeAndCenter(300, 220);
        this.onMemberCountChanged(this.getLastIndex());
    }
}
