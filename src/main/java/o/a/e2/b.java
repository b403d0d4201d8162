package o.a.e2;

import kotlinx.coroutines.scheduling.CoroutineScheduler.WorkerState;

// Ordinal lookup table for switches over WorkerState.
public abstract class b {
  /**
   * Maps each a.c ordinal to a case number from 1 to 5. Constants left out of the table stay 0.
   */
  public static final int[] $SwitchMap$o$a$e2$a$c = new int[WorkerState.values().length];

  static {
    $SwitchMap$o$a$e2$a$c[WorkerState.PARKING.ordinal()] = 1;
    $SwitchMap$o$a$e2$a$c[WorkerState.BLOCKING.ordinal()] = 2;
    $SwitchMap$o$a$e2$a$c[WorkerState.CPU_ACQUIRED.ordinal()] = 3;
    $SwitchMap$o$a$e2$a$c[WorkerState.DORMANT.ordinal()] = 4;
    $SwitchMap$o$a$e2$a$c[WorkerState.TERMINATED.ordinal()] = 5;
  }
}
