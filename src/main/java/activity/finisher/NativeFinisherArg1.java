/*
 * Finishes an activity through the object from ActivityManagerNative.getDefault(), calling its
 * four-argument finishActivity(IBinder, int, Intent, int) by reflection. finishByToken reads a
 * field named token from message.obj. The other three methods all delegate to finishFromArg1,
 * which reads a field named arg1 instead. Every entry point catches and prints its failure, so
 * none throws to the caller.
 */
package activity.finisher;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NativeFinisherArg1 implements ActivityFinisher{
    @Override
    public void finishByToken(Message message) {
        try {
            Object obj = message.obj;
            Field tokenField = obj.getClass().getDeclaredField("token");
            tokenField.setAccessible(true);
            // The value is cast to IBinder unchecked; a null field value passes through as a null
            // token.
            Object token = tokenField.get(obj);
            finishActivity((IBinder)  token);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void finishByMessage(Message message) {
        finishFromArg1(message);
    }

    @Override
    public void finishByMessageCompat(Message message) {
        finishFromArg1(message);
    }

    @Override
    public void finishByMessageRetry(Message message) {
        finishFromArg1(message);
    }

    public final void finishActivity(IBinder token) throws Exception {
        //1. 获取ActivityManager实例
        Class<?> activityManagerClass = Class.forName("android.app.ActivityManagerNative");
        // getDefault is static, hence the null receiver; lookup failures here propagate to the
        // catching caller.
        Method getDefaultMethod = activityManagerClass.getDeclaredMethod("getDefault");
        Object activityManager = getDefaultMethod.invoke(null);

        //2. 获取finishActivity方法，添加最后一个int参数
        Method finishActivityMethod = activityManager.getClass().getDeclaredMethod(
                "finishActivity",
                IBinder.class,    // token
                int.class,        // code
                Intent.class,     // data
                int.class
        );

        // 3. 调用方法
        finishActivityMethod.invoke(
                activityManager,
                token,      // token
                0,          // code
                null,       // data
                0
        );
    }

    public final void finishFromArg1(Message message) {
        try {
            Object obj = message.obj;
            // getDeclaredField looks only at the runtime class of obj, so an arg1 declared in a
            // superclass is not found and NoSuchFieldException is thrown.
            Field token = obj.getClass().getDeclaredField("arg1");
            token.setAccessible(true);

            IBinder iBinder = (IBinder) token.get(obj);
            finishActivity(iBinder);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
