/*
 * Declares a single-method callback type for registering a Kotlin function that receives a String;
 * the function's Unit result carries no value.
 */
package serialization;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@kotlinx.serialization.ExperimentalSerializationApi
public interface StringCallback {
    @kotlinx.serialization.ExperimentalSerializationApi
    public void subscribe(@NonNull Function1<? super String, Unit> function0);
}
