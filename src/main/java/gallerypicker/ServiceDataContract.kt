package gallerypicker

import androidx.activity.result.contract.ActivityResultContract
import com.navercorp.android.fennonia.editor.viewmodel.type.ParameterHolder

/**
 * The host's screen that edits a component's service data (its [ParameterHolder] params). The
 * result is the new params; null leaves them as they were.
 */
abstract class ServiceDataContract : ActivityResultContract<ServiceDataContract.ServiceDataInput, Map<String, Any>?>() {
    class ServiceDataInput(val model: ParameterHolder)
}
