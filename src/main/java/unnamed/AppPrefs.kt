package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.garrilix.common.app.AppInfo

/**
 * The app's settings, kept in one SharedPreferences file.
 */
object AppPrefs {

    private val prefs: SharedPreferences
        get() = AppInfo.app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    @JvmStatic
    fun getString(key: String, defValue: String): String = prefs.getString(key, defValue) ?: defValue

    @JvmStatic
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
}
