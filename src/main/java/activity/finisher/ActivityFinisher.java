/*
 * Contract shared by the finisher classes here, each of which implements all four methods
 * differently.
 */
package activity.finisher;

import android.os.Message;

/**
 * 根据消息取得页面token，并通过反射调用系统finishActivity()关闭该页面
 */
public interface ActivityFinisher {
    void finishByToken(Message message);

    void finishByMessage(Message message);

    void finishByMessageCompat(Message message);

    void finishByMessageRetry(Message message);
}
