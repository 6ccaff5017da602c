package meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the app variant a constant is meant for (e.g. "normal", "naverapp").
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Tag {
    String value();
}
