package androidx.core.view;

import android.content.ClipData;

import java.util.function.Predicate;

/**
 * Adapts a raw java.util.function.Predicate to the app.predicate interface, applying it to
 * ClipData.Item values.
 */
public final class ClipItemPredicate implements app.predicate.IlIllIlI1IllIIIl1III111II1l1IIIIIl11I11I1111Il1I1II1llIlIll11I11IIl11llII11IIlIlIl1Il1lIIIl1lIlIl1IIIlII1lIll1IIlIII_2 {
    /**
     * Raw type. The constructor accepts null unchecked, and test then fails with
     * NullPointerException.
     */
    public final Predicate predicate;

    public ClipItemPredicate(Predicate predicate) {
        this.predicate = predicate;
    }

    @Override // androidx.core.view.lIIlIIII1Il1IllIII1l1I1lI1llIllI11l1lIIIllI1I1I1l1ll1II1lI1lllIl1l1111IlIl111IlI1lll1IlIIII1IIlIl1IlIlIIlIIl1IIlI11Ill1I1Illl111l11Ill1I1II11llll1l1l11I1II1I11l1Il1lI1IIllIlIIll1ll11.IlIllIlI1IllIIIl1III111II1l1IIIIIl11I11I1111Il1I1II1llIlIll11I11IIl11llII11IIlIlIl1Il1lIIIl1lIlIl1IIIlII1lIll1IIlIII_2
    public app.predicate.IlIllIlI1IllIIIl1III111II1l1IIIIIl11I11I1111Il1I1II1llIlIll11I11IIl11llII11IIlIlIl1Il1lIIIl1lIlIl1IIIlII1lIll1IIlIII_2 and(app.predicate.IlIllIlI1IllIIIl1III111II1l1IIIIIl11I11I1111Il1I1II1llIlIll11I11IIl11llII11IIlIlIl1Il1lIIIl1lIlIl1IIIlII1lIll1IIlIII_2 other) {
        // Composition is handed to static helpers in app.predicate, with this as the first
        // operand.
        return app.predicate.II1llIl11lIIlIlI1IIllIIIlIIllIIIll11I1l1IlIlllll1lIl1IIlIII1lllI11IIllIll1IIIlll111IlI1IIlIIllI11IlI11llllllIlIl11IIII1I11lIlII11I11II1I1ll11l.IIIIIlll1llI1ll1I1IlIl1lI1llIII11I1lIlIIIIIII11llll1I1IIlIIlIIl11IIl1IlllIl11IllIlll1l1II1lll1II1111llllll1l11lIl11l111l1II1IlI11IlII11I1llIllI11lll(this, other);
    }

    @Override // androidx.core.view.lIIlIIII1Il1IllIII1l1I1lI1llIllI11l1lIIIllI1I1I1l1ll1II1lI1lllIl1l1111IlIl111IlI1lll1IlIIII1IIlIl1IlIlIIlIIl1IIlI11Ill1I1Illl111l11Ill1I1II11llll1l1l11I1II1I11l1Il1lI1IIllIlIIll1ll11.IlIllIlI1IllIIIl1III111II1l1IIIIIl11I11I1111Il1I1II1llIlIll11I11IIl11llII11IIlIlIl1Il1lIIIl1lIlIl1IIIlII1lIll1IIlIII_2
    public app.predicate.IlIllIlI1IllIIIl1III111II1l1IIIIIl11I11I1111Il1I1II1llIlIll11I11IIl11llII11IIlIlIl1Il1lIIIl1lIlIl1IIIlII1lIll1IIlIII_2 negate() {
        // Negation is handed to the same helper class, with this as the operand.
        return app.predicate.II1llIl11lIIlIlI1IIllIIIlIIllIIIll11I1l1IlIlllll1lIl1IIlIII1lllI11IIllIll1IIIlll111IlI1IIlIIllI11IlI11llllllIlIl11IIII1I11lIlII11I11II1I1ll11l.l1lI11I11Ill1IllI11II11IIll11I11111l1lIl1Ill1IIlI1lI1IIllII111Illll1IIIll111l1II1I1II11Ill1Il1I111lllIlIl1(this);
    }

    @Override // androidx.core.view.lIIlIIII1Il1IllIII1l1I1lI1llIllI11l1lIIIllI1I1I1l1ll1II1lI1lllIl1l1111IlIl111IlI1lll1IlIIII1IIlIl1IlIlIIlIIl1IIlI11Ill1I1Illl111l11Ill1I1II11llll1l1l11I1II1I11l1Il1lI1IIllIlIIll1ll11.IlIllIlI1IllIIIl1III111II1l1IIIIIl11I11I1111Il1I1II1llIlIll11I11IIl11llII11IIlIlIl1Il1lIIIl1lIlIl1IIIlII1lIll1IIlIII_2
    public app.predicate.IlIllIlI1IllIIIl1III111II1l1IIIIIl11I11I1111Il1I1II1llIlIll11I11IIl11llII11IIlIlIl1Il1lIIIl1lIlIl1IIIlII1lIll1IIlIII_2 or(app.predicate.IlIllIlI1IllIIIl1III111II1l1IIIIIl11I11I1111Il1I1II1llIlIll11I11IIl11llII11IIlIlIl1Il1lIIIl1lIlIl1IIIlII1lIll1IIlIII_2 other) {
        return app.predicate.II1llIl11lIIlIlI1IIllIIIlIIllIIIll11I1l1IlIlllll1lIl1IIlIII1lllI11IIllIll1IIIlll111IlI1IIlIIllI11IlI11llllllIlIl11IIII1I11lIlII11I11II1I1ll11l.Il11lIIll11l11lIlI1llIll11lIl1IlII111I1III1IIIllII1Il1Il1l11IlI11l1IIl1I1l1ll1II1llIlI1l1IlII1IIII1III1I1l11l1111I1ll11lll1l1I1I1I1I1III1lIl(this, other);
    }

    @Override
    public final boolean test(Object obj) {
        // A non-Item argument throws ClassCastException. A null argument passes the cast and
        // reaches the wrapped predicate unchanged.
        return this.predicate.test((ClipData.Item) obj);
    }
}
