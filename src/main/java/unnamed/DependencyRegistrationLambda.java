package unnamed;

import app.core.SchedulerViewModelFactory;
import app.core.config.ConnectivityReceiver;
import app.core.data.SchedulerProvider;
import app.core.di.ConfigDefinition;
import app.core.di.SchedulerProviderDefinition;
import app.core.di.ViewModelDefinition;
import app.network.Api2Factory;
import app.network.ApiFactory;

import com.n.pkw_245304.uiView.utils.Api;
import com.n.pkw_245304.uiView.utils.Api2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;

/** Module bodies that register the singletons of the dependency container. */
public final class DependencyRegistrationLambda extends Lambda implements Function1 {
    /**
     * ZERO registers the scheduler provider, the view-model factory and the connectivity receiver.
     * ONE registers the two API clients.
     */
    public static final DependencyRegistrationLambda ZERO = new DependencyRegistrationLambda(0);
    public static final DependencyRegistrationLambda ONE = new DependencyRegistrationLambda(1);
    public final int kind;

    @Override
    public final Object invoke(Object arg) {
        Module receiver;
        BeanDefinition beanDefinition;
        switch (this.kind) {
            case 0:
                receiver = (Module) arg;
                // A null receiver ends in Intrinsics.throwNpe and throw null, and nothing is registered.
                if (receiver != null) {
                    // Every binding in this class is given kind Single, set after its definition.
                    // Only the class key from getOrCreateKotlinClass is supplied. The first two constructor arguments
                    // are null.
                    beanDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(SchedulerProvider.class));
                    beanDefinition.setDefinition(SchedulerProviderDefinition.INSTANCE);
                    beanDefinition.setKind(Kind.Single);
                    // Each binding gets its own Options object built with two false flags.
                    receiver.declareDefinition(beanDefinition, new Options(false, false));
                    beanDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(SchedulerViewModelFactory.class));
                    beanDefinition.setDefinition(ViewModelDefinition.INSTANCE);
                    beanDefinition.setKind(Kind.Single);
                    receiver.declareDefinition(beanDefinition, new Options(false, false));
                    beanDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(ConnectivityReceiver.class));
                    beanDefinition.setDefinition(ConfigDefinition.INSTANCE);
                    beanDefinition.setKind(Kind.Single);
                    receiver.declareDefinition(beanDefinition, new Options(false, false));
                    return Unit.INSTANCE;
                }
                Intrinsics.throwNpe("$receiver");
                throw null;
            case 1:
                receiver = (Module) arg;
                if (receiver != null) {
                    // Api2 is registered before Api. Both follow the same sequence as case 0.
                    beanDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(Api2.class));
                    beanDefinition.setDefinition(Api2Factory.INSTANCE);
                    beanDefinition.setKind(Kind.Single);
                    receiver.declareDefinition(beanDefinition, new Options(false, false));
                    beanDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(Api.class));
                    beanDefinition.setDefinition(ApiFactory.INSTANCE);
                    beanDefinition.setKind(Kind.Single);
                    receiver.declareDefinition(beanDefinition, new Options(false, false));
                    return Unit.INSTANCE;
                }
                Intrinsics.throwNpe("$receiver");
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
