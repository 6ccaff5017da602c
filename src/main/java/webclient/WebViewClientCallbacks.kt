package webclient

/** Marks a login web view's page client (the pages' events are WebViewClient's own). */
interface WebViewClientCallbacks
