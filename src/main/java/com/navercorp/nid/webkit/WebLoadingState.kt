/*
 * Page loading states; NidWebView's state listener methods take one as an argument.
 */
package com.navercorp.nid.webkit

enum class WebLoadingState {
  Unknown,
  Initial,
  LoadRequest,
  PageStarted,
  Progressing,
  PageFinished,
  Error,
  Destroyed,
}
