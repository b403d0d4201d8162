package unnamed;

import app.core.SchedulerViewModelFactory;
import app.core.config.ImageCache;
import app.core.data.SchedulerProvider;
import app.core.di.ConfigDefinition;
import app.core.di.SchedulerProviderDefinition;
import app.core.di.ViewModelDefinition;
import app.network.Api2Factory;
import app.network.ApiFactory;

import com.n.pkw_245304.uiView.utils.Api;
import com.n.pkw_245304.uiView.utils.Api2;

import k.v.x;

import n.o.b.l_2;
import n.o.c.q;

/** Module bodies that register the singletons of the dependency container. */
public final class DependencyRegistrationLambda extends n.o.c.i implements l_2 {
    /**
     * ZERO registers the scheduler provider, the view-model factory and the image cache. ONE
     * registers the two API clients.
     */
    public static final DependencyRegistrationLambda ZERO = new DependencyRegistrationLambda(0);
    public static final DependencyRegistrationLambda ONE = new DependencyRegistrationLambda(1);
    public final int kind;

    @Override
    public final Object invoke(Object arg) {
        p.a.b.g.a receiver;
        p.a.b.d.c scopeKind;
        p.a.b.d.b beanDefinition;
        switch (this.kind) {
            case 0:
                receiver = (p.a.b.g.a) arg;
                // A null receiver ends in x.f and throw null, and nothing is registered.
                if (receiver != null) {
                    SchedulerProviderDefinition definition = SchedulerProviderDefinition.INSTANCE;
                    // Every binding in this class is given kind Single, set after its definition.
                    scopeKind = p.a.b.d.c.Single;
                    // Only the class key from q.a is supplied. The first two constructor arguments
                    // are null.
                    beanDefinition = new p.a.b.d.b(null, null, q.a(SchedulerProvider.class));
                    beanDefinition.a(definition);
                    beanDefinition.a(scopeKind);
                    // Each binding gets its own d object built with two false flags.
                    receiver.a(beanDefinition, new p.a.b.d.d(false, false));
                    ViewModelDefinition definition2 = ViewModelDefinition.INSTANCE;
                    scopeKind = p.a.b.d.c.Single;
                    beanDefinition = new p.a.b.d.b(null, null, q.a(SchedulerViewModelFactory.class));
                    beanDefinition.a(definition2);
                    beanDefinition.a(scopeKind);
                    receiver.a(beanDefinition, new p.a.b.d.d(false, false));
                    ConfigDefinition definition3 = ConfigDefinition.INSTANCE;
                    scopeKind = p.a.b.d.c.Single;
                    beanDefinition = new p.a.b.d.b(null, null, q.a(ImageCache.class));
                    beanDefinition.a(definition3);
                    beanDefinition.a(scopeKind);
                    receiver.a(beanDefinition, new p.a.b.d.d(false, false));
                    return n.i.a;
                }
                x.f("$receiver");
                throw null;
            case 1:
                receiver = (p.a.b.g.a) arg;
                if (receiver != null) {
                    // Api2 is registered before Api. Both follow the same sequence as case 0.
                    Api2Factory definition4 = Api2Factory.INSTANCE;
                    scopeKind = p.a.b.d.c.Single;
                    beanDefinition = new p.a.b.d.b(null, null, q.a(Api2.class));
                    beanDefinition.a(definition4);
                    beanDefinition.a(scopeKind);
                    receiver.a(beanDefinition, new p.a.b.d.d(false, false));
                    ApiFactory definition5 = ApiFactory.INSTANCE;
                    scopeKind = p.a.b.d.c.Single;
                    beanDefinition = new p.a.b.d.b(null, null, q.a(Api.class));
                    beanDefinition.a(definition5);
                    beanDefinition.a(scopeKind);
                    receiver.a(beanDefinition, new p.a.b.d.d(false, false));
                    return n.i.a;
                }
                x.f("$receiver");
                throw null;
            default:
                // An unknown kind throws NullPointerException.
                throw null;
        }
    }

    public DependencyRegistrationLambda(int i) {
        super(1);
        this.kind = i;
    }
}
