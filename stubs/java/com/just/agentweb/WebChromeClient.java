/*
 * Stand-in for AgentWeb's WebChromeClient (com.just.agentweb), not served here: android.webkit's
 * WebChromeClient, which the AgentWeb stand-in's WebView uses.
 */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
