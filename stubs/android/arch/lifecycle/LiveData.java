/*
 * Stand-in for android.arch.lifecycle.LiveData (lifecycle 1.1.x is not served), with the two
 * members that the data binding library's ViewDataBinding calls: it keeps its observers.
 */
package android.arch.lifecycle;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class LiveData<T> {

    private final Set<Observer<T>> observers = new LinkedHashSet<>();

    /**
     * The owner is ignored, unlike in real LiveData.
     */
    public void observe(LifecycleOwner owner, Observer<T> observer) {
        observers.add(observer);
    }

    public void removeObserver(Observer<T> observer) {
        observers.remove(observer);
    }
}
