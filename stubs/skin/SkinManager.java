/*
 * Stand-in for the skin-changing library (not served): the skin manager the app calls, written from its callers.
 */
package skin;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.base.data.MMMKV;
import com.zhy.changeskin.ThemeSkin;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 换肤管理。
 * <p>
 * 布局里需要换肤的 View 打上 tag "skin:资源名:属性"（属性为 background、textColor 或 src），
 * 换肤时取 "资源名_皮肤名" 的资源（默认皮肤取资源名本身），找不到就保持原样。
 * 夜间模式下不使用皮肤，一律按默认皮肤显示。
 */
public class SkinManager {

    private static final String KEY_CURRENT_SKIN = "key_current_skin";
    private static final String TAG_PREFIX = "skin:";

    private static final SkinManager INSTANCE = new SkinManager();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private boolean nightMode = false;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public String getCurrentSkin() {
        return MMMKV.INSTANCE.getString(KEY_CURRENT_SKIN, ThemeSkin.DEFAULT.skin);
    }

    /**
     * 保存皮肤并立即应用到已登记的页面。
     */
    public void setCurrentSkin(String skin) {
        MMMKV.INSTANCE.setValue(KEY_CURRENT_SKIN, skin == null ? ThemeSkin.DEFAULT.skin : skin);
        refresh();
    }

    /**
     * 登记页面并按日/夜间应用皮肤：夜间一律用默认皮肤。
     */
    public void applyNightMode(Activity activity, boolean night) {
        nightMode = night;
        register(activity);
        refresh();
    }

    public void register(Activity activity) {
        for (WeakReference<Activity> ref : activities) {
            if (ref.get() == activity) return;
        }
        activities.add(new WeakReference<>(activity));
    }

    public void unregister(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity registered = it.next().get();
            if (registered == null || registered == activity) it.remove();
        }
    }

    /**
     * 用户数据清除后（退出登录）回到默认皮肤。
     */
    public void updateSkin() {
        setCurrentSkin(ThemeSkin.DEFAULT.skin);
    }

    /**
     * 把当前皮肤重新应用到所有已登记的页面。
     */
    public void refresh() {
        String skin = nightMode ? ThemeSkin.DEFAULT.skin : getCurrentSkin();
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity == null || activity.isFinishing()) {
                it.remove();
                continue;
            }
            applySkin(activity.getWindow().getDecorView(), skin);
        }
    }

    private void applySkin(View view, String skin) {
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith(TAG_PREFIX)) {
            String[] parts = ((String) tag).split(":");
            if (parts.length == 3) {
                applyAttr(view, parts[1], parts[2], skin);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i), skin);
            }
        }
    }

    private void applyAttr(View view, String resName, String attr, String skin) {
        Context context = view.getContext();
        Resources res = context.getResources();
        String name = skin.isEmpty() ? resName : resName + "_" + skin;
        String pkg = context.getPackageName();
        switch (attr) {
            case "background": {
                int id = res.getIdentifier(name, "drawable", pkg);
                if (id == 0) id = res.getIdentifier(name, "color", pkg);
                if (id != 0) view.setBackgroundResource(id);
                break;
            }
            case "textColor": {
                int id = res.getIdentifier(name, "color", pkg);
                if (id != 0 && view instanceof TextView) {
                    ColorStateList colors = context.getColorStateList(id);
                    ((TextView) view).setTextColor(colors);
                }
                break;
            }
            case "src": {
                int id = res.getIdentifier(name, "drawable", pkg);
                if (id != 0 && view instanceof ImageView) ((ImageView) view).setImageResource(id);
                break;
            }
            default:
                break;
        }
    }
}
