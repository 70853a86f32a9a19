/*
 * Stand-in for AgentWeb's WebViewClient (com.just.agentweb), not served here: android.webkit's
 * WebViewClient, which the AgentWeb stand-in's WebView uses.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
