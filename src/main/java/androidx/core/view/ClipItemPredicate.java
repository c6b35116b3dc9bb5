/*
 * Adapts a raw java.util.function.Predicate over ClipData.Item to the app.predicate.CharacterBase
 * interface. Evaluation passes straight to the wrapped predicate, while and, or and negate hand
 * this object and the other operand to static PredicateOps helpers.
 */
package androidx.core.view;

import android.content.ClipData;

import java.util.function.Predicate;

public final class ClipItemPredicate implements app.predicate.CharacterBase {
    public final Predicate predicate;

    public ClipItemPredicate(Predicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public app.predicate.CharacterBase and(app.predicate.CharacterBase other) {
        return app.predicate.PredicateOps.combineAnd(this, other);
    }

    @Override
    public app.predicate.CharacterBase negate() {
        return app.predicate.PredicateOps.negate(this);
    }

    @Override
    public app.predicate.CharacterBase or(app.predicate.CharacterBase other) {
        return app.predicate.PredicateOps.combineOr(this, other);
    }

    @Override
    public final boolean test(Object obj) {
        // Casts before delegating, so any argument that is not a ClipData.Item throws
        // ClassCastException.
        return this.predicate.test((ClipData.Item) obj);
    }
}
