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
    * Looks up Thread.getUncaughtExceptionPreHandler by reflection only once. A method that is not
    * public static, or any failure during lookup, is cached as null, so later calls skip
    * reflection.
    */
   private final Method getPreHandler() {
      Object current = this._preHandler;
      Object preHandler = this;
      // Any value other than `this` means the lookup already ran, and that includes a cached null.
      if(current != preHandler) {
         return (Method)current;
      } else {
         try {
            Method declared = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            boolean isPublicStatic;
            if(Modifier.isPublic(declared.getModifiers()) && Modifier.isStatic(declared.getModifiers())) {
               isPublicStatic = true;
            } else {
               isPublicStatic = false;
            }

            if(isPublicStatic) {
               preHandler = declared;
            } else {
               preHandler = null;
            }
         } catch (Throwable e) {
            preHandler = null;
         }

         this._preHandler = preHandler;
         return (Method)preHandler;
      }
   }

   public PreHandlerExceptionHandler() {
      super(i0_2.a);
   }

   // On API 26 and 27 the exception is passed to the platform's uncaught-exception pre-handler
   @Override
   public void g(g_2 context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
      if(26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
         Object preHandlerResult;
         Method preHandler = this.getPreHandler();
         if(preHandler != null) {
            // The getter is static, so the receiver is null. A null result, or a result that is
            // not a handler, is ignored below.
            preHandlerResult = preHandler.invoke(null);
         } else {
            preHandlerResult = null;
         }

         if(preHandlerResult instanceof Thread.UncaughtExceptionHandler) {
            ((Thread.UncaughtExceptionHandler)preHandlerResult).uncaughtException(Thread.currentThread(), exception);
         }
      }
   }
}
