package org.koin.core.definition;

// Ordinal lookup table for switches over the definition kind enum.
public abstract class KindSwitchMap {
  /**
   * Single, Factory and Scoped map to 1 to 3 by ordinal. Any other kind reads 0.
   */
  public static final int[] $SwitchMap$org$koin$core$definition$Kind = new int[Kind.values().length];

  static {
    $SwitchMap$org$koin$core$definition$Kind[Kind.Single.ordinal()] = 1;
    $SwitchMap$org$koin$core$definition$Kind[Kind.Factory.ordinal()] = 2;
    $SwitchMap$org$koin$core$definition$Kind[Kind.Scoped.ordinal()] = 3;
  }
}
