package p.a.a.b;

import org.koin.core.logger.Level;

// Ordinal lookup table for switches over the log level enum.
public abstract class a {
  /**
   * DEBUG, INFO and ERROR map to 1 to 3 by ordinal. Any other level stays 0.
   */
  public static final int[] $SwitchMap$p$a$b$f$b = new int[Level.values().length];

  static {
    $SwitchMap$p$a$b$f$b[Level.DEBUG.ordinal()] = 1;
    $SwitchMap$p$a$b$f$b[Level.INFO.ordinal()] = 2;
    $SwitchMap$p$a$b$f$b[Level.ERROR.ordinal()] = 3;
  }
}
