/*
 * Stand-in for the JS bridge library's CompletionHandler (not served under this package): handed
 * to a native method that page JS called with a callback; complete() sends the result to it.
 */
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
