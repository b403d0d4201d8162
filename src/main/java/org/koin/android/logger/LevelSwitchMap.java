package org.koin.android.logger;

import org.koin.core.logger.Level;

// Ordinal lookup table for switches over the log level enum.
public abstract class LevelSwitchMap {
  /**
   * DEBUG, INFO and ERROR map to 1 to 3 by ordinal. Any other level stays 0.
   */
  public static final int[] $SwitchMap$org$koin$core$logger$Level = new int[Level.values().length];

  static {
    $SwitchMap$org$koin$core$logger$Level[Level.DEBUG.ordinal()] = 1;
    $SwitchMap$org$koin$core$logger$Level[Level.INFO.ordinal()] = 2;
    $SwitchMap$org$koin$core$logger$Level[Level.ERROR.ordinal()] = 3;
  }
}
