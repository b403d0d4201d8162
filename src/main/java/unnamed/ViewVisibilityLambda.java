/*
 * Three instances act on a View that may be null: ZERO makes it visible, ONE sets it GONE, and TWO
 * disables it and re-enables it five seconds later. Each ignores a null view and returns Unit.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Shows or hides a view, or disables it for five seconds to block repeated clicks. */
public final class ViewVisibilityLambda extends Lambda implements Function1 {
    public static final ViewVisibilityLambda ZERO = new ViewVisibilityLambda(0);
    public static final ViewVisibilityLambda ONE = new ViewVisibilityLambda(1);
    public static final ViewVisibilityLambda TWO = new ViewVisibilityLambda(2);
    public final int kind;

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                View it = (View) arg;
                if (it != null) {
                    it.setVisibility(View.VISIBLE);
                }

                return Unit.INSTANCE;
            case 1:
                View it2 = (View) arg;
                if (it2 != null) {
                    it2.setVisibility(View.GONE);
                }

                return Unit.INSTANCE;
            case 2:
                View it3 = (View) arg;
                // A view that is already disabled is skipped, so repeated clicks within the five
                // seconds queue no extra re-enable posts.
                if (it3 != null && it3.isEnabled()) {
                    it3.setEnabled(false);
                    // new Handler() binds to the calling thread's Looper, so TWO must run on a
                    // thread that has one, such as the main thread.
                    new Handler().postDelayed(new UiStateRunnable(4, it3), 5000L);
                }

                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public ViewVisibilityLambda(int i) {
        super(1);
        this.kind = i;
    }
}
