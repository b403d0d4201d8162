package p.a.b.d;

import org.koin.core.definition.Kind;

// Ordinal lookup table for switches over the definition kind enum.
public abstract class a {
  /**
   * Single, Factory and Scoped map to 1 to 3 by ordinal. Any other kind reads 0.
   */
  public static final int[] $SwitchMap$p$a$b$d$c = new int[Kind.values().length];

  static {
    $SwitchMap$p$a$b$d$c[Kind.Single.ordinal()] = 1;
    $SwitchMap$p$a$b$d$c[Kind.Factory.ordinal()] = 2;
    $SwitchMap$p$a$b$d$c[Kind.Scoped.ordinal()] = 3;
  }
}
