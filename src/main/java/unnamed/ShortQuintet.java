package unnamed;

/** Five shorts, such as an atlas region (first is a marker, fourth and fifth its width and height). */
public class ShortQuintet {
    public short first, second, third, fourth, fifth;

    public ShortQuintet(short first, short second, short third, short fourth, short fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
