package sticker.naver.com.nsticker.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ParamType {

    public static final String SELLER = "seller";
    public static final String VISITOR = "visitor";

    /**
     * Marker annotation with no members, kept only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BizType {
    }

}
