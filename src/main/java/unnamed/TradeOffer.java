package unnamed;

/**
 * Plain mutable holder whose public fields are read and written directly: a bound-silver offer of
 * SilverExchangeDialog, widthValue the seller, heightValue the amount, labelText the rate per
 * gold, indexValue the offer's id.
 */
public class TradeOffer {
    public int indexValue;
    public String widthValue;
    public int heightValue;
    public int labelText;
}
