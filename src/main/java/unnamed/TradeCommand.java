/*
 * Holds a numeric code and value together with the TradeWindow they belong to.
 */
package unnamed;

class TradeCommand {
    private TradeWindow cancelTrade;
    public int code;
    public int value;

    public TradeCommand(TradeWindow cancelTrade, int code, int value) {
        this.cancelTrade = cancelTrade;
        this.code = code;
        this.value = value;
    }
}
