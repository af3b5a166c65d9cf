/*
 * Finishes an activity through ActivityManagerNative.getDefault(), reflectively calling a
 * finishActivity overload whose fourth parameter is a boolean, passed as false, together with
 * result code 0 and no data Intent. finishByToken reads the token from a field named token on
 * message.obj. The other three methods cast message.obj directly to IBinder. Each catches
 * Exception and prints it, so callers see no failure.
 */
package activity.finisher;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NativeFinisherWithFlag implements ActivityFinisher{
    @Override
    public void finishByToken(Message message) {
        try {
            Object obj = message.obj;
            // getDeclaredField searches only the runtime class of obj, not its superclasses.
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
        try{
            // A null obj casts to a null IBinder and is still passed on; any non-IBinder obj fails
            // with ClassCastException.
            IBinder iBinder = (IBinder) message.obj;
            finishActivity(iBinder);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void finishByMessageCompat(Message message) {
        try{
            IBinder iBinder = (IBinder) message.obj;
            finishActivity(iBinder);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void finishByMessageRetry(Message message) {
        try{
            IBinder iBinder = (IBinder) message.obj;
            finishActivity(iBinder);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public final void finishActivity(IBinder token) throws Exception {
        //1. 获取ActivityManager实例
        Class<?> activityManagerClass = Class.forName("android.app.ActivityManagerNative");
        Method getDefaultMethod = activityManagerClass.getDeclaredMethod("getDefault");
        Object activityManager = getDefaultMethod.invoke(null);

        //2. 获取finishActivity方法，添加最后一个boolean参数
        Method finishActivityMethod = activityManager.getClass().getDeclaredMethod(
                "finishActivity",
                IBinder.class,    // token
                int.class,        // code
                Intent.class,     // data
                boolean.class
        );

        // 3. 调用方法
        finishActivityMethod.invoke(
                activityManager,
                token,      // token
                0,          // code
                null,       // data
                false
        );
    }
}
