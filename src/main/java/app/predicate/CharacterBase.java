package app.predicate;

/**
 * A predicate over one value that can be combined with others.
 */
public interface CharacterBase {
    boolean test(Object value);

    CharacterBase and(CharacterBase other);

    CharacterBase negate();

    CharacterBase or(CharacterBase other);
}
