/*
 * Lets a WebView load pages from the network while swapping a fixed list of stylesheets, fonts,
 * scripts, sounds and images for copies bundled in the app's web assets. Both
 * shouldInterceptRequest overloads pass the URL to getReplaceWebResourceResponse, which picks an
 * asset folder from the file name and extension. getWebResourceResponseFromAsset opens the file
 * and getUtf8EncodedWebResourceResponse wraps it with a MIME type. A null anywhere in this chain
 * lets the request go to the network. The page lifecycle callbacks also show and hide the shared
 * loading dialogs and reveal the ad button.
 */
package club.telveza.scratchtickets.WebViewStuff;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import club.telveza.scratchtickets.Globals;
import club.telveza.scratchtickets.MainActivity;

import java.io.IOException;
import java.io.InputStream;

public class CustomWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Every navigation loads in this same WebView; returning true stops the system from
        // handling the URL as well.
        view.loadUrl(url);

        return true;

    }

    /**
     * This string form is used below API 21 and the request form below is used from then on. Both
     * share the same lookup, so the substitution list applies either way. WebView calls both on a
     * thread other than the UI thread.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Log.e("shouldIntercept 1" ,url);
         WebResourceResponse replacement = getReplaceWebResourceResponse(url);
        if (replacement != null) {

            return replacement;
        }

        return super.shouldInterceptRequest(view, url);
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        Log.e("shouldIntercept 2",url);
        WebResourceResponse replacement = getReplaceWebResourceResponse(url);
        if (replacement != null) {
            return replacement;
        }
        return super.shouldInterceptRequest(view, request);
    }

    private WebResourceResponse getReplaceWebResourceResponse(String url) {
        String name = "";
        String[] path = url.split("/");
        if(path.length> 0){
            name = path[path.length-1];
        }

       if(name.contains(".css") && (name.contains("combined.css") ||
                name.contains("overhang.min.css")||
                name.contains("scratch.min.css")||
                name.contains("simple_combined.css"))){
            return getWebResourceResponseFromAsset("css/"+name);
        }else if(url.contains(".ttf") && (
                    name.contains("icomoon.ttf")||
                    name.contains("Muli-Regular.ttf")||
                    name.contains("Roboto-Regular.ttf"))) {
            return getWebResourceResponseFromAsset("fonts/" + name);
        }else if(url.contains(".js") && ( name.contains("notify_combined.min.js")||
                name.contains("v1_combined.js")||
                name.contains("easy.min.js")||
                name.contains("scratch.min.js")||
                name.contains("simple_combined.js"))) {
           return getWebResourceResponseFromAsset("js/" + name);
        }else if(url.contains(".ogg") && (name.contains("info.ogg")||
                name.contains("error.ogg")||
                name.contains("warning.ogg")||
                name.contains("success.ogg")||
                name.contains("new_ticket.ogg")||
                name.contains("win.ogg")||
                name.contains("game_over.ogg"))){
       return getWebResourceResponseFromAsset("sounds/" + name);}
        else if(url.contains(".mp3") && (name.contains("click.mp3")||
                name.contains("scratch.mp3"))){
           return getWebResourceResponseFromAsset("sounds/" + name);}
        else if(url.contains(".png")){
            Log.e(".png", name);
            if( name.contains("bst_logo.png")||
                    name.contains("candy_rush_logo.png")||
                    name.contains("diamond_hunt_logo.png")||
                    name.contains("jungle_madness_logo.png")||
                    name.contains("robot_attack_logo.png")||
                    name.contains("foil.png")||
                    name.contains("bst_logo.png")) {
                return getWebResourceResponseFromAsset("images/" + name);
            }
        }
        // An unmatched .png still falls through to the checks below
        if(url.contains(".svg") &&(

                name.contains("spinner-svg.svg") ||
                        name.contains("google.svg") ||
                        name.contains("loading.svg"))){
                return getWebResourceResponseFromAsset("images/" + name);

        }else if(url.contains("media/scratchers/")){
            Log.e("media/scratchers/", name);
            if(url.contains("robot_attack")) return getWebResourceResponseFromAsset("images/scratchers/robot_attack/" + name);
            if(url.contains("candy_rush")) return getWebResourceResponseFromAsset("images/scratchers/candy_rush/" + name);
            if(url.contains("diamond_hunt")) return getWebResourceResponseFromAsset("images/scratchers/diamond_hunt/" + name);
            if(url.contains("jungle_madness")) return getWebResourceResponseFromAsset("images/scratchers/jungle_madness/" + name);
        }
        return null;
    }


    private WebResourceResponse getWebResourceResponseFromAsset(String path){
        // The extension is everything after the last dot, so images/foil.png gives png. A missing
        // asset throws IOException, and the null returned then sends the request to the network.
        String extension = path.substring(path.lastIndexOf(".") + 1, path.length());
        try {
            Log.e("REPLACE", path);
            return getUtf8EncodedWebResourceResponse(MainActivity.getWebAssets().open(path), extension);
        } catch (IOException e) {
            return null;
        }
    }

    private WebResourceResponse getUtf8EncodedWebResourceResponse(InputStream data, String extension) {
        // An extension not listed below leaves the MIME type empty. Every response, binary or not,
        // is labelled UTF-8.
        String mimetype = "";
        switch (extension) {
            case "js":
                mimetype = "text/javascript";
                break;
            case "css":
                mimetype = "text/css";
                break;
            case "woff":
            case "ttf":
            case "eot":
                mimetype = "application/x-font-opentype";
                break;
            case "jpg":
                mimetype = "image/jpeg";
                break;
            case "png":
                mimetype = "image/png";
                break;

            case "svg":
                mimetype = "image/svg+xml";
                break;
            case "ico":
                mimetype = "image/x-icon";
                break;
            case "ogg":
                mimetype = "audio/ogg";
                break;
            case "mp3":
                mimetype = "audio/mpeg";
                break;

        }
        return new WebResourceResponse(mimetype, "UTF-8", data);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // Guarded so that showDialog is not called again while the dialog is already showing.
        if(!Globals.viewDialog.isShowing()){
            Globals.viewDialog.showDialog();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        Log.i("PAGE LOADED", url);

        // The ad button is revealed on the home page, and on any page once Globals.adloaded is
        // set.
        if(url.contains("/app-home")){
            MainActivity.showLoadedAdButton();
        }

        if(Globals.viewDialog.isShowing()){
            Globals.viewDialog.hideDialog();
        }
        if(Globals.adloaded){
            MainActivity.showLoadedAdButton();
        }

        // webLoaded makes the startup loadingDialog close only on the first page that finishes.
        if(!Globals.webLoaded){
            Globals.webLoaded =true;
            Globals.loadingDialog.hide();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
        // A failed load also hides the page dialog, so an error does not leave it open.
        if(Globals.viewDialog.isShowing()){
            Globals.viewDialog.hideDialog();
        }
    }



}
