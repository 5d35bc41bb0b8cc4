/*
 * Receives a loaded bitmap together with the URL it came from.
 */
package com.zennolia.ShouYiApp.util;

import android.graphics.Bitmap;

public interface ImageCallback{    
    public void imageLoaded(Bitmap imageBmp, String imageUrl);    
}
