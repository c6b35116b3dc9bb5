/*
 * Holds a box given by its four edges and a depth, optionally tied to an anchor through an offset,
 * with accessors that derive its size and centre.
 */
package unnamed;

public class AnchoredBox {

  public int    depth   ;

  public int left, top, right, bottom;
  
  public PagedView anchor;
  
  // position relative to the anchor's centre, set only when an anchor is given
  public int offsetX=0, offsetY=0;
  
  // arbitrary object attached to this box
  public Object payload;
  
  public InputEvent placement;

  public long                 flags ;

  public final int getHeight(){
    return bottom - top;

  }

  public final int getWidth(){
    return right - left;

  }

  /**
   * Integer division truncates, so left 10 and right 15 give a centre of 12.
   */
  public final int getCenterX(){
    return left+((right-left)/2);

  }

  public final int getCenterY(){
    return top+((bottom-top)/2);

  }

  public AnchoredBox(int d, int l, int t, int r, int b, PagedView anchor, InputEvent ev){
    depth = d;
    left = l;
    top = t;
    right = r;
    bottom = b;
    placement = ev;
    this.anchor = anchor;
    if(anchor != null){
      // The offset is taken from the top-left corner: l=30 with anchor.cx=10 gives offsetX=20.
      offsetX = l - anchor.cx;
      offsetY = t - anchor.cy;
    }
  }

  /**
   * Same as the previous constructor, but it also attaches the payload.
   */
  public AnchoredBox(int d, int l, int t, int r, int b, PagedView anchor, InputEvent ev, Object o){
    depth = d;
    left = l;
    top = t;
    right = r;
    bottom = b;
    placement = ev;
    this.anchor = anchor;
    payload = o;
    if(anchor != null){
      offsetX = l - anchor.cx;
      offsetY = t - anchor.cy;
    }
  }
}
