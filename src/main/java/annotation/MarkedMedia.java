/*
 * Empty marker interface carrying NonNullApi; it declares no members.
 */
package annotation;

import androidx.media3.common.util.NonNullApi;

@NonNullApi
public interface MarkedMedia {

}
