/*
 * Accepts a class name when a regular expression matches it. The string constructor compiles the
 * text and throws PatternSyntaxException on a bad expression.
 */
package serialization.filter;

import java.util.regex.Pattern;

public final class RegexFilter implements ClassFilter {
    public final Pattern pattern;

    public RegexFilter(String regex) {
        this(Pattern.compile(regex));
    }

    public RegexFilter(Pattern pattern) {
        if (pattern == null) {
            throw new IllegalArgumentException("Null pattern");
        }
        this.pattern = pattern;
    }

    @Override
    public boolean matches2(String className) {
        // matches() needs the whole name to match, e.g. app\.model\..* accepts app.model.User, but
        // model alone does not accept it.
        return pattern.matcher(className).matches();
    }
}
