/*
 * Finishes an activity through ActivityManagerNative.getDefault(), reflectively calling the
 * three-argument finishActivity(IBinder, int, Intent) with result code 0 and no data.
 * finishByToken pulls the token from a field named token on message.obj. The other three methods
 * treat message.obj itself as the IBinder. All four print and swallow any exception.
 */
package activity.finisher;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NativeFinisherV1 implements ActivityFinisher{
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
        try{
            // A non-IBinder obj throws ClassCastException, which is caught below; a null obj
            // reaches finishActivity as a null token.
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
        //2. 获取finishActivity方法
        Method finishActivityMethod = activityManager.getClass().getDeclaredMethod("finishActivity", IBinder.class, int.class, Intent.class);
        finishActivityMethod.invoke(activityManager, token, 0, null);
    }
}
