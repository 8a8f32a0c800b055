// Stand-in for the coroutine runtime's CoroutineExceptionHandler, which it finds with ServiceLoader.
package h5;

import q4.g_2;

public interface i0_2 extends g_2 {
    /** The key under which exception handlers stand in a context. */
    g_2.Key a = new g_2.Key();

    /** Called by the runtime for an exception that no coroutine caught. */
    void g(g_2 context, Throwable exception) throws Exception;
}
