/*
 * Groups a message bubble, its text, a renderer and a speaker id, with cancelTrade fixed at 50.
 */
package unnamed;

import app.assets.TextRenderer;

class SendRequest
{
    private MessageBubble extension;
    public TextRenderer handleTradeAction;
    public String ScreenRegistry;
    public int comment;
    public int cancelTrade;

    public SendRequest(MessageBubble bubble, String text, TextRenderer renderer, int speakerID)
    {
        this.extension = bubble;
        this.handleTradeAction = renderer;
        this.ScreenRegistry = text;
        this.comment = speakerID;
        // Every new instance starts with cancelTrade at 50.
        this.cancelTrade = 50;
    }
}
