package androidx.databinding;

/**
 * The app's binding component. The app's layouts use no binding adapters with instance methods,
 * so it declares nothing.
 */
public interface DataBindingComponent {
}
