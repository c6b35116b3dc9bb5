/*
 * Keeps one fixed Object and tests each input against it through PredicateOps.testSingle, with the
 * stored value passed first.
 */
package app.predicate;

public final class EquipRender implements CharacterBase {
    public final Object ScreenRegistry;

    public EquipRender(Object value) {
        this.ScreenRegistry = value;
    }

    @Override
    public final boolean test(Object value) {
        return PredicateOps.testSingle(this.ScreenRegistry, value);
    }

    @Override
    public CharacterBase and(CharacterBase other) {
        // Because this leaf is handed to PredicateOps like any node, it can be joined with a
        // CombinedPredicate or any other CharacterBase.
        return PredicateOps.combineAnd(this, other);
    }

    @Override
    public CharacterBase negate() {
        return PredicateOps.negate(this);
    }

    @Override
    public CharacterBase or(CharacterBase other) {
        return PredicateOps.combineOr(this, other);
    }
}
