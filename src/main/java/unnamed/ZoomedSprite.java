package unnamed;

import app.assets.DataCenter;

final class ZoomedSprite extends SizedButton
{
    /**
     * Copies a region at the same destination and source position, with both sizes multiplied by
     * the zoom level. At zoom 2, a 19x1 edge becomes 38x2.
     */
    private static void drawBorderPiece(Graphics2 graphics, TexturePixmap pixmap, int dstX, int dstY, int srcWidth, int srcHeight)
    {
        DataCenter dataCenter = DataCenter.getInstance();
        int zoomLevel = dataCenter.zoomLevel;
        int dstWidth = srcWidth * zoomLevel;
        int dstHeight = srcHeight * zoomLevel;
        graphics.drawRegion(pixmap, dstX, dstY, dstWidth, dstHeight, 0, dstX, dstY, dstWidth, dstHeight, 20);
    }

    /** Set to draw the button without its 25x25 frame. */
    public boolean borderSuppressed;

    /**
     * Scales the drawing about the button's corner by the current width divided by 25, so it must
     * run before render swaps in the fixed 25x25 size; true when a scale was pushed.
     */
    final boolean isVisibleAt(Graphics2 graphics)
    {
        DataCenter dataCenter = DataCenter.getInstance();
        int zoomLevel = dataCenter.zoomLevel;
        return graphics.pushScale(graphics.translateX * zoomLevel, graphics.translateY * zoomLevel, width / 25.0F);
    }

    ZoomedSprite(int width, int height, int id, AnchorRect anchorRect, int offsetX, int offsetY)
    {
        super(width, height, 0, 0, "", anchorRect, offsetX, offsetY);
        setSize(id, id);
    }

    @Override
    public final void render(Graphics2 graphics)
    {
        // Taken first, while width still holds its own value. When true, the finally block
        // pops the scale again on every exit.
        boolean needToClose = isVisibleAt(graphics);
        short originalWidth = this.width;
        short originalHeight = this.height;
        try
        {
            // Forces a 25x25 frame for drawing only. The finally block restores the real size even
            // after an early return or exception.
            height = 25;
            width = 25;
            // Event code 460 and codes 329 to 359 are drawn as frames. All other codes use the
            // inherited button rendering.
            if (eventCode == 460 || eventCode >= 329 && eventCode <= 359)
            {
                if (!disabled)
                {
                    ImageDrawer.drawIcon(graphics, eventCode, iconId, 0, 0, 20);
                }
            } else
            {
                super.render(graphics);
            }
            if (disabled || borderSuppressed)
            {
                return;
            }
            TexturePixmap pixmap = ImageDrawer.loadPixmap(460);
            if (pixmap == null)
            {
                // Requests the image and skips the border for this pass.
                ImageDrawer.preload((short) 460);
                return;
            }
            // Corners, then the top, bottom, left and right edges of the 25x25 frame.
            drawBorderPiece(graphics, pixmap, 0, 0, 3, 3);
            // Corners sit at 0 and 22, since 22 plus 3 equals 25. Edges cover the 19 pixels from 3
            // to 22.
            drawBorderPiece(graphics, pixmap, 22, 0, 3, 3);
            drawBorderPiece(graphics, pixmap, 0, 22, 3, 3);
            drawBorderPiece(graphics, pixmap, 22, 22, 3, 3);
            drawBorderPiece(graphics, pixmap, 3, 0, 19, 1);
            drawBorderPiece(graphics, pixmap, 3, 24, 19, 1);
            drawBorderPiece(graphics, pixmap, 0, 3, 1, 19);
            drawBorderPiece(graphics, pixmap, 24, 3, 1, 19);
        } finally
        {
            width = originalWidth;
            height = originalHeight;
            if (needToClose)
            {
                graphics.popScale();
            }
        }

    }
}
