// Replacement for the Prefs library, which no registry here serves: called members only, over
// SharedPreferences.
package es.dmoral.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    public static Prefs with(Context context) {
        return new Prefs(context);
    }

    public int readInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void writeInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
