/*
 * Both instances accept a Throwable and return null without acting on it, so any error passed to
 * either is dropped. kind only chooses between two identical branches, and any other kind throws a
 * NullPointerException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Error handlers that discard the throwable. */
public final class IgnoreThrowableLambda extends Lambda implements Function1 {
    public static final IgnoreThrowableLambda ZERO = new IgnoreThrowableLambda(0);
    public static final IgnoreThrowableLambda ONE = new IgnoreThrowableLambda(1);
    public final int kind;

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                Throwable th = (Throwable) arg;
                return null;
            case 1:
                Throwable th2 = (Throwable) arg;
                return null;
            default:
                throw null;
        }
    }

    public IgnoreThrowableLambda(int i) {
        super(1);
        this.kind = i;
    }
}
