/*
 * Adds a progress bar as a child of the WebView and keeps it in step with page loading by wrapping
 * whatever chrome client is set. The constructor installs a plain client, so the bar works even
 * when the owner never sets one.
 */
package com.pelneria.jhvqc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top; the progress follows any chrome client set.
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8));
        setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Every client passed in, including the constructor's default, gets wrapped. The bar
        // updates first, then the caller's client receives the same progress.
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again when the next load reports less.
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
                client.onProgressChanged(view, newProgress);
            }
        });
    }
}
