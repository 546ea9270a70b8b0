/*
 * Hosts a web print dialog in a WebView and hands it the document described by the launching
 * intent. onCreate enables JavaScript, installs PrintWebViewClient, exposes PrintDialogJsInterface
 * to page script as "AndroidPrintDialog", then loads the dialog page. When that page finishes
 * loading, the client injects script that pulls type, title, Base64 content and encoding through
 * the interface, and registers a message listener that finishes the activity on a close message.
 * currentUrl, written in onPageStarted and read in getContent, keeps the content from being
 * returned unless the dialog page is the current one. Scanner links start a QR scan activity, and
 * a network URL it returns is loaded back into the WebView.
 */
package com.tools.screenshot.helpers.ui.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tools.screenshot.R;
import com.tools.screenshot.appearance.LanguageContextWrapper;
import com.tools.screenshot.settings.ui.preferences.LanguageSetting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class PrintDialogActivity extends AppCompatActivity {

    private static final String PRINT_DIALOG_URL = "https://www.google.com/cloudprint/dialog.html";

    /**
     * Set once in onCreate and read by the JavaScript interface getters for the document's type,
     * title and data URI.
     */
    Intent launchIntent;
    private WebView webView;
    /**
     * Volatile because onPageStarted writes it on the UI thread while WebView calls the JavaScript
     * interface methods on its own thread.
     */
    private volatile String currentUrl;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.dialog_print);
        webView = (WebView) findViewById(R.id.webview);

        launchIntent = getIntent();
        // JavaScript, the client and the interface are all set up before loadUrl, so the script
        // injected in onPageFinished can reach window.AndroidPrintDialog.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PrintWebViewClient());
        webView.addJavascriptInterface(new PrintDialogJsInterface(), "AndroidPrintDialog");
        webView.loadUrl(PRINT_DIALOG_URL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Same request code that shouldOverrideUrlLoading passes to startActivityForResult;
        // results with any other code, or a cancelled scan, are ignored.
        if (requestCode == 0x100CF) {
            if (resultCode == RESULT_OK) {
                // This is the result of a barcode scan
                String contents = intent.getStringExtra("SCAN_RESULT");
                // Only an http or https result is loaded; a null or other-scheme scan result
                // leaves the page unchanged.
                if (URLUtil.isNetworkUrl(contents)) {
                    webView.loadUrl(contents);
                }
            }
        }
    }

    final class PrintDialogJsInterface {

        /**
         * Get the type of the content to print.
         */
        @JavascriptInterface
        public String getType() {
            return launchIntent.getType();
        }

        /**
         * Get the title of the document to print.
         */
        @JavascriptInterface
        public String getTitle() {
            return launchIntent.getExtras().getString("title");
        }

        /**
         * Get the content to print.
         */
        @JavascriptInterface
        public String getContent() {
            String result = "";
            // Returns the empty string unless the last page started was exactly the dialog page.
            if (!PRINT_DIALOG_URL.equals(currentUrl)) {
                return result;
            }
            InputStream input;
            try {
                // Reads the stream to its end in 4096-byte chunks until read returns -1; a
                // 10000-byte file takes reads of 4096, 4096 and 1808 bytes.
                input = getContentResolver().openInputStream(launchIntent.getData());
                if (input != null) {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n = input.read(buffer);
                    while (n >= 0) {
                        output.write(buffer, 0, n);
                        n = input.read(buffer);
                    }
                    input.close();
                    output.flush();
                    // Encoded as Base64, which is what getEncoding reports to the page.
                    result = Base64.encodeToString(output.toByteArray(),
                            Base64.DEFAULT);
                }
            } catch (IOException e) {
                // On a read failure the error is printed and the empty string is returned, the
                // same value as the guard case.
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Returns the encoding of the content.
         */
        @JavascriptInterface
        public String getEncoding() {
            // Has to match the encoding used in getContent.
            return "base64";
        }

        /**
         * Called when the dialog is done.
         */
        @JavascriptInterface
        public void onPostMessage(String message) {
            // Messages arrive through the listener injected in onPageFinished; only one starting
            // with the close prefix ends the activity, others are ignored.
            if (message.startsWith("cp-dialog-on-close")) {
                finish();
            }
        }

    }

    private final class PrintWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Scanner links become a QR scan intent; if no app can handle it, the link is loaded
            // in the WebView instead.
            if (url.startsWith("http://zxing.appspot.com")) {
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                try {
                    startActivityForResult(intent, 0x100CF);
                } catch (ActivityNotFoundException e) {
                    view.loadUrl(url);
                }
            } else {
                view.loadUrl(url);
            }

            // Handled here, so the WebView does not load the URL a second time.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded before any content request so getContent can check which page is asking.
            currentUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Script is injected only into the dialog page; other pages load without it.
            if (PRINT_DIALOG_URL.equals(url)) {
                // The page builds its print document from the four interface getters, in the order
                // type, title, content, encoding.
                view.loadUrl("javascript:printDialog.setPrintDocument(printDialog.createPrintDocument(" +
                        "window.AndroidPrintDialog.getType()," +
                        "window.AndroidPrintDialog.getTitle()," +
                        "window.AndroidPrintDialog.getContent()," +
                        "window.AndroidPrintDialog.getEncoding()))");
                view.loadUrl("javascript:window.addEventListener('message',function(evt){" +
                        "window.AndroidPrintDialog.onPostMessage(evt.data)}, false)");
            }
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Builds a Locale from the language stored in default shared preferences and wraps the
        // base context, so resources in this activity resolve in that language.
        String locale = LanguageSetting.getLocale(newBase, PreferenceManager.getDefaultSharedPreferences(newBase));
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase, new Locale(locale)));
    }

}
