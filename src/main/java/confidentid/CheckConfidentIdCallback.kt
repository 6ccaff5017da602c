package confidentid

import com.navercorp.nid.login.network.model.CheckConfidentIdDto

/**
 * Hears one confident-id check of NidRepository: its start (with the ids asked about) and its
 * answer (null when there was none). Each step does nothing unless overridden.
 */
abstract class CheckConfidentIdCallback {
    open fun onRequestStart(idList: List<String>) {}

    open fun onResult(result: CheckConfidentIdDto?) {}
}
