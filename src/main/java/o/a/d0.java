package o.a;

import kotlinx.coroutines.CoroutineStart;

// Ordinal lookup tables for switches over CoroutineStart.
public abstract class d0 {
  /**
   * Each slot is indexed by an e0 ordinal. The values run from 1 to 4, so a constant left out of
   * the table reads as 0.
   */
  public static final int[] $SwitchMap$o$a$e0 = new int[CoroutineStart.values().length];
  public static final int[] $SwitchMap$o$a$e0$;

  static {
    $SwitchMap$o$a$e0[CoroutineStart.DEFAULT.ordinal()] = 1;
    $SwitchMap$o$a$e0[CoroutineStart.ATOMIC.ordinal()] = 2;
    $SwitchMap$o$a$e0[CoroutineStart.UNDISPATCHED.ordinal()] = 3;
    $SwitchMap$o$a$e0[CoroutineStart.LAZY.ordinal()] = 4;
    // Holds the same mapping as the first table and is filled after it.
    $SwitchMap$o$a$e0$ = new int[CoroutineStart.values().length];
    $SwitchMap$o$a$e0$[CoroutineStart.DEFAULT.ordinal()] = 1;
    $SwitchMap$o$a$e0$[CoroutineStart.ATOMIC.ordinal()] = 2;
    $SwitchMap$o$a$e0$[CoroutineStart.UNDISPATCHED.ordinal()] = 3;
    $SwitchMap$o$a$e0$[CoroutineStart.LAZY.ordinal()] = 4;
  }
}
