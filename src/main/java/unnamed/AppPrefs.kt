/*
 * Typed getters and setters over one private SharedPreferences file named app_prefs, which Java
 * calls as statics through @JvmStatic. Writes use apply(), so a value can be read back at once
 * while the disk write happens later.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.garrilix.common.app.AppInfo

/**
 * The app's settings, kept in one SharedPreferences file.
 */
object AppPrefs {

    /**
     * Fetched again on every access through AppInfo.app, so AppInfo.app must be set before the
     * first read or write.
     */
    private val prefs: SharedPreferences
        get() = AppInfo.app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    @JvmStatic
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    @JvmStatic
    fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    @JvmStatic
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    /** Kept as the double's bits. */
    @JvmStatic
    fun putDouble(key: String, value: Double) = putLong(key, java.lang.Double.doubleToRawLongBits(value))

    /**
     * The default goes through the same bit conversion, so a missing key gives back defValue
     * exactly; for example, 1.5 returns 1.5.
     */
    @JvmStatic
    fun getDouble(key: String, defValue: Double): Double =
        java.lang.Double.longBitsToDouble(getLong(key, java.lang.Double.doubleToRawLongBits(defValue)))

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /**
     * The ?: turns a null from the platform call into defValue, so callers always get a non-null
     * String.
     */
    @JvmStatic
    fun getString(key: String, defValue: String): String = prefs.getString(key, defValue) ?: defValue

    @JvmStatic
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
}
