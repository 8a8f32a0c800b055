/*
 * Loads the coroutine exception handler through ServiceLoader, as the runtime does, and checks
 * that it is PreHandlerExceptionHandler. At the test's default API level, handling one exception
 * leaves the handler's _preHandler field holding the handler itself. With SDK_INT forced to 27,
 * the same call leaves the field null.
 */
package crash.handler;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import h5.i0_2;
import q4.g_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Iterator;
import java.util.ServiceLoader;

@RunWith(RobolectricTestRunner.class)
public class PreHandlerExceptionHandlerTest {

    @Test
    public void runtimeFindsTheHandlerWhichLooksUpThePreHandlerOnlyOnApi26And27() throws Exception {
        // next() throws NoSuchElementException when no implementation is registered for i0_2, so
        // this line alone shows the registration is found.
        Iterator<i0_2> handlers = ServiceLoader.load(i0_2.class, i0_2.class.getClassLoader()).iterator();
        i0_2 handler = handlers.next();
        assertTrue(handler instanceof PreHandlerExceptionHandler);
        g_2 context = new g_2() {};

        handler.g(context, new IllegalStateException());
        assertSame(handler, ReflectionHelpers.getField(handler, "_preHandler"));

        int sdk = Build.VERSION.SDK_INT;
        // Robolectric lets the static SDK_INT be rewritten. The finally block restores it, so
        // later tests in the same run see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            // The JVM's Thread has no pre-handler: the failed lookup is cached and nothing is thrown.
            handler.g(context, new IllegalStateException());
            assertNull(ReflectionHelpers.getField(handler, "_preHandler"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
