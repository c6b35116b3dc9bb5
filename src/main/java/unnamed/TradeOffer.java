package unnamed;

/**
 * Plain mutable holder whose public fields are read and written directly.
 */
public class TradeOffer {
    public int indexValue;
    public String widthValue;
    public int heightValue;
    public int labelText;
}
