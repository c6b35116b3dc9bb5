package unnamed;

public class InviteHost extends BaseEditorPanel
{
    public InviteHost(final Screen2 menu, final int width)
    {
        // Passes null as the third argument; only menu and width are supplied.
        super(menu, width, null);
    }
}
