/*
 * Closes the activity named by a Message whose obj carries an activity token, asking the manager
 * object from ActivityManager.getService() to finish it through reflection. finishByToken tries
 * three ways of reading the token, in order: a direct ClientTransaction cast, a reflective
 * getActivityToken() call, then the mActivityToken field. It moves to the next way only when the
 * previous one throws. Every way ends in finishActivity, and the three helpers share no state.
 */
package activity.finisher;

import android.app.ActivityManager;
import android.app.servertransaction.ClientTransaction;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FallbackFinisher implements ActivityFinisher{

    /**
     * 依次尝试三种方式取得token并关闭页面，前一种失败才尝试下一种
     */
    @Override
    public void finishByToken(Message message) {
        // Each failure is printed and swallowed, so the caller never sees an exception; if all
        // three attempts fail, the activity is left open.
        try {
            finishViaRecordToken(message);
        }catch (Throwable e) {
            e.printStackTrace();

            try {
                finishViaGetActivityToken(message);
            } catch (Throwable e1) {
                e1.printStackTrace();

                try {
                    finishViaActivityTokenField(message);
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    @Override
    public void finishByMessage(Message message) {

    }

    @Override
    public void finishByMessageCompat(Message message) {

    }

    @Override
    public void finishByMessageRetry(Message message) {

    }

    public final void finishActivity(IBinder token) throws Exception {
        // The arguments follow the signature looked up below: the token, result code 0, no result
        // Intent, and a trailing int 0.
        Object[] args = new Object[] {token, 0, null, 0};

        //1. 获取ActivityManager实例
        Class<?> activityManagerClass = ActivityManager.class;
        // getService is static, so invoke gets a null receiver.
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

        finishActivityMethod.setAccessible(true);

        // 3. 调用方法
        finishActivityMethod.invoke(activityManager, args);
    }

    public final void finishViaRecordToken(Message message) throws Throwable {
        // Throws ClassCastException unless message.obj is a ClientTransaction, and
        // finishByToken then moves to the reflective lookup.
        ClientTransaction recordToken = (ClientTransaction) message.obj;
        finishActivity(recordToken.getActivityToken());
    }

    /**
     * 通过 getActivityToken() 取得token
     */
    public final void finishViaGetActivityToken(Message message) throws Throwable {
        // Unlike the cast above, this works for any obj class that declares a no-argument
        // getActivityToken; getDeclaredMethod does not search superclasses, so a method that is
        // only inherited is not found.
        Object recordToken = message.obj;

        Class<?> recordTokenClazz = recordToken.getClass();
        Method getActivityToken = recordTokenClazz.getDeclaredMethod("getActivityToken");
        IBinder iBinder = (IBinder) getActivityToken.invoke(recordToken);

        finishActivity(iBinder);
    }

    /**
     * 通过字段 mActivityToken 取得token
     */
    public final void finishViaActivityTokenField(Message message) throws Throwable {
        Object recordToken = message.obj;
       Class<?> recordToken2Clazz = recordToken.getClass();

       Field field = recordToken2Clazz.getDeclaredField("mActivityToken");
       field.setAccessible(true);
       // The value is read as Object and cast at the call, so a non-IBinder value fails with
       // ClassCastException, which finishByToken prints as the last fallback.
       Object o = field.get(recordToken);

       finishActivity((IBinder) o);
    }

}
