/*
 * Plain mutable holder whose constructor narrows the given int index to a short.
 */
package unnamed;

public class TableNode {
    public short index;
    public short cancelTrade;
    public String getItemType;
    public short handleTradeAction;
    public short extension;
    public String comment;

    public TableNode(int index){
        this.index = (short) index;
    }
}
