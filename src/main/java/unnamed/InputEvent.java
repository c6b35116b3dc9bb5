/*
 * Abstract base component that draws itself at its position (cx, cy) and gathers the boxes
 * supplied by children() into a HitList cache. Subclasses provide children(), render,
 * positionItem, updateLayout and onUpdate. refreshItems copies the boxes into the cache array,
 * reusing the array when the size is unchanged, and shifts each box by the layer's offset when the
 * component is a TransformedLayer. paint moves the graphics origin to the component, calls render,
 * then puts the earlier origin back.
 */
package unnamed;

import app.assets.Utlis;

import java.util.Vector;

public abstract class InputEvent extends DialogOptionsRenderer
{
    /**
     * Shared zero-length array given to the cache when children() returns null or an empty vector,
     * so style is set without allocating.
     */
    private static final AnchoredBox[] EMPTY_ITEMS = new AnchoredBox[0];
    public HitList cache;
    public Vector children = new Vector();

    /** The boxes last taken from children(), and whether a touch is down on one of them. */
    public static final class HitList {
        public AnchoredBox[] style;
        boolean pressed;

        public boolean isLoaded() {
            return this.pressed;
        }
    }

    public void paintItem(Graphics2 g,
                          PagedView view)
    {
        // Clips to the view's full width and height, placed at this component's position.
        view.paintClipped(g, this.getX(), this.getY(), view.width, view.height);
    }

    public static void sortByOrder(Vector vector)
    {
        try
        {
            // i is advanced inside the body, and prev keeps the slot being filled. With kinds
            // [3,1,2], the first pass gives [1,3,2] and the second gives [1,2,3]. A failed cast is
            // swallowed and leaves the vector partly sorted.
            for (int i = 0; i < vector.size() - 1; )
            {
                AnchorRect animRange0 = (AnchorRect)vector.elementAt(i);

                int prev = i;

                i++;

                for (int j = i; j < vector.size(); j++)
                {
                    final AnchorRect animRange1 = (AnchorRect)vector.elementAt(j);

                    // Strict comparison, so equal kinds are never swapped. After each inner pass,
                    // slot prev holds the smallest kind of the remaining elements, so the vector
                    // ends up ascending by kind.
                    if (animRange1.state < animRange0.state)
                    {
                        vector.setElementAt(animRange1, prev);
                        vector.setElementAt(animRange0, j);
                        animRange0 = animRange1;
                    }
                }
            }
        }
        catch (final Exception ignored)
        {
        }
    }

    public abstract Vector<AnchoredBox> children();

    public void renderItem(Graphics2 g)
    {
        // Moves the origin to (0,0) and clears the clip before translating to the component's
        // position. Unlike paint, nothing is restored afterwards.
        saveRestoreTransform(g, 0, 0);
        g.resetClip();
        g.translate(getX(), getY());
    }

    public abstract void positionItem(AnchoredBox item, int x, int y);

    public abstract void updateLayout();

    /**
     * Paints this component translated to its position, then restores the previous translation.
     */
    public final void paint(Graphics2 g)
    {

        // Reads the current translation first so it can be handed back once render has drawn at
        // the component's position.
        int tempStyle = g.translateX;
        int tempDepth = g.translateY;

        saveRestoreTransform(g, this.getX(), this.getY());

        render(g);

        saveRestoreTransform(g, tempStyle, tempDepth);
    }

    public abstract void onUpdate();

    /**
     * Paints the component.
     */
    public abstract void render(Graphics2 g);

    public int getX()
    {
        return this.cx;
    }

    public int getY()
    {
        return this.cy;
    }

    public void onCreate()
    {
    }

    public final void refreshItems()
    {
        try
        {
            if (this.cache == null)
            {
                this.cache = new HitList();
            }

            Vector<AnchoredBox> v = this.children();
            if (v == null || v.isEmpty())
            {
                this.cache.style = EMPTY_ITEMS;
            }
            else
            {
                int len = v.size();

                // The existing array is reused only when its length equals the child count.
                // Otherwise a new one of that length is made.
                if (this.cache.style == null || this.cache.style.length != len)
                {
                    this.cache.style = new AnchoredBox[len];
                }

                if (this instanceof TransformedLayer)
                {
                    TransformedLayer t = (TransformedLayer) this;

                    for (int i = 0; i < len; i++)
                    {
                        this.cache.style[i] = v.elementAt(i);
                        // The offset is added to the box objects themselves, not to copies. For
                        // example, left 10 with cx 50 becomes 60.
                        this.cache.style[i].left += t.cx;
                        this.cache.style[i].right += t.cx;
                        this.cache.style[i].top += t.cy;
                        this.cache.style[i].bottom += t.cy;
                    }
                }
                else
                {
                    for (int i = 0; i < len; i++)
                    {
                        this.cache.style[i] = v.elementAt(i);
                    }
                }
            }
        }
        catch (final Exception e)
        {
            // A failure is logged, and the cache keeps whatever entries were filled before it.
            Utlis.println(e);
        }
    }

    public final boolean isReady()
    {
        // True only after refreshItems has made the cache and the cache's pressed flag is set.
        return this.cache != null && this.cache.isLoaded();
    }

    public final void paintItemAt(Graphics2 g,
                                  PagedView view)
    {
        short width = view.width;
        view.paintAt(g, this.getX(), this.getY());
    }
}
