package text.html;

import androidx.annotation.Nullable;

import kotlin.text.Regex;

public final class HtmlEntities {

    @Nullable
    public static final String unescapeHtml(@Nullable String input) {
        if (input == null) return null;

        Regex regex = new Regex("&lt;");
        String s1 = regex.replace(input, "<");

        if (s1 == null) return null;

        Regex regex2 = new Regex("&gt;");
        String s2 = regex2.replace(s1, ">");

        if (s2 == null) return null;

        // &amp; is decoded after &lt; and &gt;, so "&amp;lt;" ends as "&lt;" rather than "<".
        // Moving this step earlier changes that output.
        Regex regex3 = new Regex("&amp;");
        String s3 = regex3.replace(s2, "&");

        if (s3 == null) return null;

        Regex regex4 = new Regex("&#39;");
        String s4 = regex4.replace(s3, "'");

        if (s4 == null) return null;

        Regex regex5 = new Regex("&#34;");
        return regex5.replace(s4, "\"");
    }

}
