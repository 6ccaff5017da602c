/*
 * Two MyBox error cases as singleton data objects: intent creation failed, or MyBox is not
 * installed, each with fixed text.
 */
package app.error

sealed class MyBoxError : ErrorMessage {
    data object MyBoxIntentError : MyBoxError() {
        override fun getMessage(): String {
            return "Error occurred while creating MyBox intent"
        }
    }

    data object MyBoxNotInstalledError : MyBoxError() {
        override fun getMessage(): String {
            return "MyBox is not installed"
        }
    }
}
