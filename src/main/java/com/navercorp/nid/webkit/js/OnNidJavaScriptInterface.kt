package com.navercorp.nid.webkit.js

/** Marks an interface whose methods a login web page's script calls (see NidAbsJSInterface). */
interface OnNidJavaScriptInterface
