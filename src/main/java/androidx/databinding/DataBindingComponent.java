package androidx.databinding;

/**
 * The app's binding component. None of its binding adapters is an instance method, so it declares
 * no getters; ViewDataBinding and DataBindingUtil only pass it along.
 */
public interface DataBindingComponent {
}
