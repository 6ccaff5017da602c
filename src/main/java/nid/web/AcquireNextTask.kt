package nid.web

/**
 * Hears the choice on the dialog that says the WebView app cannot run.
 */
interface AcquireNextTask {
	fun onConfirm()
	fun onCancel()
}
