package com.vellalia.clean.security.boost.browser.X5utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The safe browser's web view on the X5 engine. It turns on what ordinary pages need (scripts, DOM
 * storage, zoom, wide viewport) and hands every page, error and progress callback of the engine on
 * to one listener. Links open inside this view. Without a listener a certificate error cancels the
 * load; with one, the listener decides through the handler.
 */
public class X5WebView extends WebView {
    private X5WebViewListener listener;

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onPageStarted2(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished2(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) {
                    listener.onReceivedError2(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (listener != null) {
                    listener.onReceivedHttpError2(view, request, errorResponse);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (listener != null) {
                    listener.onReceivedSslError2(view, handler, error);
                } else {
                    super.onReceivedSslError(view, handler, error);
                }
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (listener != null) {
                    listener.onProgressChanged2(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (listener != null) {
                    listener.onReceivedTitle2(view, title);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setX5WebviewListener(X5WebViewListener listener) {
        this.listener = listener;
    }

    public interface X5WebViewListener {
        void onReceivedTitle2(WebView webView, String title);

        void onReceivedSslError2(WebView webView, SslErrorHandler handler, SslError sslError);

        void onPageStarted2(WebView webView, String url, Bitmap favicon);

        void onPageFinished2(WebView webView, String url);

        void onReceivedError2(WebView webView, int errorCode, String description, String failingUrl);

        void onReceivedHttpError2(WebView webView, WebResourceRequest request, WebResourceResponse response);

        void onProgressChanged2(WebView webView, int progress);
    }
}
