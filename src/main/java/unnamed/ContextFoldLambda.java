package unnamed;

import n.o.b.p_2;

import o.a.d2.d0;
import o.coroutine.w1;

/** Fold steps over context elements that save or restore per-thread state. */
public final class ContextFoldLambda extends n.o.c.i implements p_2 {
    /**
     * These fold the same d0 through every context element. Elements that are not w1 leave it
     * unchanged, and the d0 is always returned.
     */
    public static final ContextFoldLambda ZERO = new ContextFoldLambda(0);
    public static final ContextFoldLambda ONE = new ContextFoldLambda(1);
    public final int kind;

    @Override
    public final Object a(Object res, Object element) {
        d0 dispatchedTask;
        switch (this.kind) {
            case 0:
                dispatchedTask = (d0) res;
                n.m.h contextElement = (n.m.h) element;
                // Kind 0 passes dispatchedTask.a() and c() to each w1 element.
                if (contextElement instanceof w1) {
                    ((w1) contextElement).a(dispatchedTask.a(), dispatchedTask.c());
                }

                return dispatchedTask;
            case 1:
                dispatchedTask = (d0) res;
                n.m.h contextElement2 = (n.m.h) element;
                // Kind 1 stores each w1 result back into dispatchedTask, so the next element sees
                // the updated value.
                if (contextElement2 instanceof w1) {
                    dispatchedTask.a(((w1) contextElement2).a(dispatchedTask.a()));
                }

                return dispatchedTask;
            default:
                throw null;
        }
    }

    public ContextFoldLambda(int i) {
        super(2);
        this.kind = i;
    }
}
