/*
 * Draws a sign icon on the map with one or two lines of text above it. initPosition or
 * initWithTemplate stores four offsets and places the sign at a point derived from them. Only
 * initWithTemplate loads textLines from the map template chosen by templateIndex, and render reads
 * textLines, so initWithTemplate must run before the first render.
 */
package unnamed;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.TextRenderer;

public class SignObject extends MapEntity
{
    private String[] textLines = null; // text lines to display
    public int textWidth = 0;
    public int textOffset = 0;
    public short mapObjectId;
    private short leftOffset;
    private short topOffset;
    private short bottomOffset;
    public short templateIndex;
    private short anchorX;

    /**
     * Re-initializes the entity's bounds and centers it inside them.
     */
    public final void initPosition(short mapObjectId, short templateIndex, short anchorX, short leftOffset, short topOffset, short bottomOffset)
    {
        this.mapObjectId = mapObjectId;
        this.templateIndex = templateIndex;

        this.anchorX = anchorX;
        this.leftOffset = leftOffset;
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;

        int x, y;
        // x is the midpoint of anchorX and topOffset, and y is the midpoint of leftOffset and
        // bottomOffset; for example, anchorX 100 and topOffset 140 give x 120.
        x = this.anchorX + ((this.topOffset - this.anchorX)/2);
        y = this.leftOffset + ((this.bottomOffset - this.leftOffset)/2);
        setXY( x , y );
    }

    /**
     * Re-initializes the entity with padded bounds and loads the sign text from the map template.
     */
    public final void initWithTemplate(short mapObjectId, short templateIndex, short anchorX, short leftOffset, short topOffset, short bottomOffset, short textWidth, short textOffset)
    {
        this.mapObjectId = mapObjectId;
        this.templateIndex = templateIndex;

        // The stored offsets are padded outward by 5, but setXY reads the unpadded parameters,
        // which shadow the fields; anchorX 100, topOffset 140 and bottomOffset 200 store 95, 145
        // and 205 and place the sign at (120, 200).
        this.anchorX = (short)(anchorX - 5);
        this.leftOffset = (short)(leftOffset - 5);
        this.topOffset = (short)(topOffset + 5);
        this.bottomOffset = (short)(bottomOffset + 5);
        setXY( anchorX + ((topOffset - anchorX)/2) , bottomOffset );

        String templateText = DataCenter.getInstance().mapTemplates[templateIndex].text;

        // split it
        if ( templateText.length() <= 13 )
        {
            textLines = new String[1];
            textLines[0] = templateText;
        }
        else
            textLines = TextRenderer.splitTextInHalf( templateText , 2 );

        this.textWidth = textWidth;
        this.textOffset = textOffset;
    }

    public SignObject( int x, int y )
    {
        this.setXY( 0, 0 );
    }

    @Override
    public int getBottom()
    {
        // The bounds form a box 56 wide and 15 tall, from cy-61 to cy-46, centred on cx.
        return cy - 46;
    }

    @Override
    public int getLeft()
    {
        return cx - 28;
    }

    @Override
    public String getName()
    {
        return null;
    }

    @Override
    public int getRenderLayer()
    {
        return 4;
    }

    @Override
    public int getRight()
    {
        return cx + 28;
    }

    @Override
    public String getSubType()
    {
        return null;
    }

    @Override
    public int getTop()
    {
        return cy - 61;
    }

    @Override
    public String getType()
    {
        return null;
    }

    @Override
    public void render( Graphics2 g )
    {
        Placement place = Char.findGroundAt(cx,cy);
        if(place!=null)
        {
            // This overwrites cy permanently, so the bounds and later frames use the snapped
            // height.
            cy = place.cy; // snap to the ground
        }

        int textOffsetX = cx - 5;
        int rotation = 0;

        // A sign with cx below 300 draws its text 5 to the right of cx with rotation -360, instead
        // of 5 to the left.
        if ( cx < 300 )
        {
            textOffsetX = cx + 5;
            rotation = -360;
        }

        ImageDrawer.drawIcon( g , 29, rotation,cx,cy,33 );
        // Two lines are drawn 8 apart at cy-57 and cy-49; a single line sits between them at
        // cy-54.
        if(textLines.length > 1)
        {
            TextRenderer.drawTextWithMetrics2( TextRenderer.defaultRenderer, g, textLines[0], textOffsetX, cy-57, 2, 0xFFFFF600, 0xFF555555 );
            TextRenderer.drawTextWithMetrics2( TextRenderer.defaultRenderer, g, textLines[1], textOffsetX, cy-49, 2, 0xFFFFF600, 0xFF555555 );
        }
        else
        {
            TextRenderer.drawTextWithMetrics2( TextRenderer.defaultRenderer, g, textLines[0], textOffsetX, cy-54, 2, 0xFFFFF600, 0xFF555555 );
        }
    }

    /**
     * Signs draw no shadow.
     */
    @Override
    public void renderShadow(Graphics2 g)
    {}
}
