package com.valvorix.video.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvorix.video.model.vo.Menu;

import java.util.List;

/**
 * Settings the server hands out at device login and the app keeps until the next login: for now
 * the menu ids of the tabs, looked up by tab name ("home", "topic").
 */
public class AppConfigs {

    private static final String PREF_KEY_MENU_PREFIX = "menu_id_";

    /**
     * A null list keeps the ids saved before.
     */
    public static void saveMenus(Context context, List<Menu> menus) {
        if (menus == null) {
            return;
        }
        SharedPreferences.Editor editor = PreferenceUtils.getSharedPreferences(context).edit();
        for (Menu menu : menus) {
            if (menu != null && menu.getName() != null) {
                editor.putString(PREF_KEY_MENU_PREFIX + menu.getName(), menu.getId());
            }
        }
        editor.apply();
    }

    /**
     * The menu id saved for the tab, or null when the server named no such tab.
     */
    public static String getMenuIdByTabName(Context context, String tabName) {
        return PreferenceUtils.getString(context, PREF_KEY_MENU_PREFIX + tabName);
    }
}
