/*
 * Reloads resources through Utlis each time this view is rendered.
 */
package unnamed;

import app.assets.Utlis;

public class ResourceReloader extends BaseView
{

	@Override
	public final void render(Graphics2 g)
	{
		Utlis.reloadResources();
	}


}
