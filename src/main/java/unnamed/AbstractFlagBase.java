package unnamed;

/**
 * Every subclass starts with the inherited GameRules field set to 1.
 */
public abstract class AbstractFlagBase
  extends HudScreen {

 public AbstractFlagBase() {
    this.GameRules = 1;
  }
}
