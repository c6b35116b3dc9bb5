package unnamed;

/**
 * Every subclass starts as a window of kind 1.
 */
public abstract class AbstractFlagBase
  extends HudScreen {

 public AbstractFlagBase() {
    this.state = 1;
  }
}
