/*
 * A Timber tree that tags each log with a prefix plus the caller's simple class name, method and
 * line, and ignores messages below a minimum priority.
 */
package logging2

import timber.log.Timber
import java.util.regex.Pattern

/**
 * 인자로 전달된 tagPrefix로 시작하는 [StackTraceElement] 태그를 생성하는 [Logger.Tree]
 */
@Suppress("PropertyName")
open class PrefixedTree(
    private val minPriority: Int,
    private val tagPrefix: String = ""
) : Timber.DebugTree() {

    /**
     * Matches one or more trailing dollar-digit groups, so a class name such as a.b.Foo$1$2
     * becomes a.b.Foo and then the tag part Foo.
     */
    private val innerClassSuffixPattern: Pattern = Pattern.compile("(\\$\\d+)+$")

    override fun createStackElementTag(element: StackTraceElement): String? {
        // 익명 클래스 접미사($1 등)를 제거한 단순 클래스명으로 태그를 구성한다.
        val tag = element.run {
            val matcher = innerClassSuffixPattern.matcher(className)
            val replacedTag = if (matcher.find()) matcher.replaceAll("") else className
            val simpleName = replacedTag.substring(replacedTag.lastIndexOf('.') + 1)
            "$tagPrefix-$simpleName.$methodName($lineNumber)"
        }

        return tag
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        // With Log.INFO as minPriority, DEBUG and VERBOSE calls are ignored.
        return priority >= minPriority
    }
}
