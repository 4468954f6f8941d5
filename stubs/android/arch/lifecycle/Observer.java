/*
 * Stand-in for android.arch.lifecycle.Observer (lifecycle 1.1.x is not served), which the data
 * binding library's ViewDataBinding uses.
 */
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
