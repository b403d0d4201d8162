package app.status.arch.binding.common;

/**
 * Binding variable ids; the layouts' bindings take their view model under viewModel.
 */
public class BR {
    public static final int viewModel = 1;
}
