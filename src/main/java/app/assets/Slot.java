package app.assets;

/**
 * One part of a sprite: the image region value placed at (firstByte, fourthByte) with the
 * transform code thirdByte.
 */
public class Slot {
    public short value;
    public byte firstByte, secondByte, thirdByte, fourthByte;

    public Slot(short value) {
        this.value = value;
    }
}
