/*
 * Cuts a URL at its first '?', so "img/a.png?w=100" becomes "img/a.png"; null and strings without
 * '?' come back unchanged.
 */
package com.lantemex.library.core.network;

public class UrlUtils {

    public String stripQuery(String originalUrl) {
        
        if (originalUrl != null) {
            int stripPosition = originalUrl.indexOf("?"); 
            if (stripPosition != -1) {
                originalUrl = originalUrl.substring(0, stripPosition);
            }            
        }
        return originalUrl;
    }
}
