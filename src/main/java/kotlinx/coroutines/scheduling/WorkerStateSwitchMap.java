package kotlinx.coroutines.scheduling;

import kotlinx.coroutines.scheduling.CoroutineScheduler.WorkerState;

// Ordinal lookup table for switches over WorkerState.
public abstract class WorkerStateSwitchMap {
  /**
   * Maps each WorkerState ordinal to a case number from 1 to 5. Constants left out of the table
   * stay 0.
   */
  public static final int[] $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState = new int[WorkerState.values().length];

  static {
    $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[WorkerState.PARKING.ordinal()] = 1;
    $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[WorkerState.BLOCKING.ordinal()] = 2;
    $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[WorkerState.CPU_ACQUIRED.ordinal()] = 3;
    $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[WorkerState.DORMANT.ordinal()] = 4;
    $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[WorkerState.TERMINATED.ordinal()] = 5;
  }
}
