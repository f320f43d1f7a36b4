package core

import com.blankj.utilcode.util.SPUtils

/**
 * The privacy policy check: whether the user still has to agree to it.
 */
object PrivacyChecker {
    /** The preference that holds the user's agreement to the privacy policy. */
    const val AGREED = "privacy_agreed"

    /** True while the agreement is outstanding. */
    @JvmStatic
    fun check(): Boolean = !SPUtils.getInstance().getBoolean(AGREED)
}
