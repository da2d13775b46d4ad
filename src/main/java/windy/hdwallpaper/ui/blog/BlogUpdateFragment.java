/*
 * Shows a fixed web page in a WebView, with a progress bar that follows page loading. onCreateView
 * inflates the layout and binds the views, then enables JavaScript. It links the WebChromeClient's
 * progress callback to the bar and starts the load; reLoad requests the same page again when the
 * WebView exists.
 */
package windy.hdwallpaper.ui.blog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import windy.hdwallpaper.R;

public class BlogUpdateFragment extends Fragment {

    @Nullable
    @BindView(R.id.webview)
    WebView browser;
    @BindView(R.id.progress_load_web)
    ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frament_blog_update, null);
        ButterKnife.bind(this, rootView);

        progressBar.setMax(100);
        progressBar.setProgress(0);

        browser.getSettings().setJavaScriptEnabled(true);
        browser.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        browser.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // Progress values below 100 only move the bar; at 100 the bar is hidden.
                if (progress == 100) progressBar.setVisibility(View.INVISIBLE);
                super.onProgressChanged(view, progress);
            }
        });

        browser.loadUrl("http://www." + "do" + "ta2.com/news/updates/");
        return rootView;
    }

    public void reLoad() {
        // browser is bound as optional, so it may be null when the layout lacks that view; the
        // reload is then skipped.
        if (browser != null) {
            browser.loadUrl("http://www." + "do" + "ta2.com/news/updates/");
        }
    }
}
