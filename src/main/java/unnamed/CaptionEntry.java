/*
 * Holds one caption's text, cached renderer, level and a delay counter, which starts at 50, for
 * its owning panel.
 */
package unnamed;

import app.assets.TextRenderer;

class CaptionEntry {
	private CaptionPanel panel;
	public String label;
	public TextRenderer textCache;
	public int level;
	public int delay;
	
	public CaptionEntry(CaptionPanel p, String _label, TextRenderer _textCache, int _level) {
		this.panel = p;
		this.textCache = _textCache;
		this.label = _label;
		this.level = _level;
		this.delay = 50;
	}
}
