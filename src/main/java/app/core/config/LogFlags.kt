package app.core.config

object LogFlags {

    val flagsHolder: FlagsHolder = FlagsHolder()

    class FlagsHolder {
        // The tag under which BaseActivity.setLog writes.
        fun showLogKey(): String = "VideoStatus"
    }
}
