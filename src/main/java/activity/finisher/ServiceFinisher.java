/*
 * Finishes an activity through the manager object returned by ActivityManager.getService(),
 * reflectively calling finishActivity(IBinder, int, Intent, int) with code 0, no data and a
 * trailing 0. finishByToken reads the token from a field named token on message.obj. The other
 * three methods delegate to finishFromArg1, which reads a field named arg1 instead. Every path
 * prints and swallows its exception.
 */
package activity.finisher;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ServiceFinisher implements ActivityFinisher{

    @Override
    public void finishByToken(Message message) {
        try {
            Object obj = message.obj;
            Field tokenField = obj.getClass().getDeclaredField("token");
            tokenField.setAccessible(true);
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
        // The array is passed whole as invoke's varargs, so its order must match the parameter
        // types looked up below.
        Object[] args = new Object[] {token, 0, null, 0};

        //1. 获取ActivityManager实例
        Class<?> activityManagerClass = ActivityManager.class;
        Method getDefaultMethod = activityManagerClass.getDeclaredMethod("getService");
        Object activityManager = getDefaultMethod.invoke(null);

        //2. 获取finishActivity方法，添加最后一个int参数
        Method finishActivityMethod = activityManager.getClass().getDeclaredMethod(
                "finishActivity",
                IBinder.class,    // token
                int.class,        // code
                Intent.class,     // data
                int.class
        );

        // setAccessible lets invoke proceed even when the method found is not public.
        finishActivityMethod.setAccessible(true);

        // 3. 调用方法
        finishActivityMethod.invoke(activityManager, args);
    }


    public final void finishFromArg1(Message message) {
        try {
            Object obj = message.obj;
            Field token = obj.getClass().getDeclaredField("arg1");
            token.setAccessible(true);

            // A value that is not an IBinder makes this cast throw ClassCastException, which the
            // catch below prints.
            IBinder iBinder = (IBinder) token.get(obj);
            finishActivity(iBinder);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
