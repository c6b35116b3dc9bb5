package unnamed;

class TradeCommand {
    private TradeHandler cancelTrade;
    public int code;
    public int value;

    public TradeCommand(TradeHandler cancelTrade, int code, int value) {
        this.cancelTrade = cancelTrade;
        this.code = code;
        this.value = value;
    }
}
