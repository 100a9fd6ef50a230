// Stand-in for jh.l_2, the app's short-named text functions: each hands on to Kotlin's own.
package jh

object l_2 {
    fun r(text: String, oldValue: String, newValue: String) = text.replace(oldValue, newValue)
    fun t(text: String, prefix: String) = text.startsWith(prefix)
    fun F(text: String, part: String) = text.indexOf(part)
}
