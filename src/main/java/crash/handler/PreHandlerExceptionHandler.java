/*
 * On Android 8.0 and 8.1, hands a handled exception to the uncaught-exception pre-handler that
 * Thread exposes through a reflectively found static method. The method is looked up once, and the
 * outcome is cached in `_preHandler`, including a failed lookup. `g` runs only on those API
 * levels. It invokes the cached method for the current handler object and passes it the current
 * thread and the exception.
 */
package crash.handler;

import android.os.Build;

import h5.i0_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import q4.a_2;
import q4.g_2;

public final class PreHandlerExceptionHandler extends a_2
implements i0_2 {

   // Holds `this` until the lookup has run, then the resolved method or null
   private volatile Object _preHandler = this;

   /**
    * Lazy lookup; `this` marks "not looked up yet", so a cached null still means "looked up, not
    * found" and is returned without retrying.
    */
   private Method getPreHandler() {
      Object current = this._preHandler;
      if(current != this) {
         return (Method)current;
      } else {
         Method preHandler;
         try {
            Method declared = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // Only a public static method is kept, because it is later invoked with a null
            // receiver.
            boolean isPublicStatic = Modifier.isPublic(declared.getModifiers()) && Modifier.isStatic(declared.getModifiers());
            preHandler = isPublicStatic ? declared : null;
         } catch (Throwable e) {
            // Any lookup failure, such as the method not existing, caches null.
            preHandler = null;
         }

         this._preHandler = preHandler;
         return preHandler;
      }
   }

   public PreHandlerExceptionHandler() {
      super(i0_2.a);
   }

   // On API 26 and 27 the exception is passed to the platform's uncaught-exception pre-handler
   @Override
   public void g(g_2 context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
      if(Build.VERSION_CODES.O <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
         Method preHandler = this.getPreHandler();
         // A null method gives a null result, which fails the instanceof check below, so nothing
         // is called.
         Object preHandlerResult = preHandler != null ? preHandler.invoke(null) : null;

         if(preHandlerResult instanceof Thread.UncaughtExceptionHandler) {
            ((Thread.UncaughtExceptionHandler)preHandlerResult).uncaughtException(Thread.currentThread(), exception);
         }
      }
   }
}
