package o.a.e2;

// Ordinal lookup table for switches over a.c.
public abstract class b {
  /**
   * Maps each a.c ordinal to a case number from 1 to 5. Constants left out of the table stay 0.
   */
  public static final int[] $SwitchMap$o$a$e2$a$c = new int[a.c.values().length];

  static {
    $SwitchMap$o$a$e2$a$c[a.c.PARKING.ordinal()] = 1;
    $SwitchMap$o$a$e2$a$c[a.c.BLOCKING.ordinal()] = 2;
    $SwitchMap$o$a$e2$a$c[a.c.CPU_ACQUIRED.ordinal()] = 3;
    $SwitchMap$o$a$e2$a$c[a.c.DORMANT.ordinal()] = 4;
    $SwitchMap$o$a$e2$a$c[a.c.TERMINATED.ordinal()] = 5;
  }
}
