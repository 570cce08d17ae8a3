/*
 * Lazily created singleton that exposes one synchronized map from ImageView to URL string. The map
 * holds views weakly, so an entry disappears once its view is otherwise unreachable.
 */
package net.garvidor.image;

import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Registry for keeping associations of imageviews<->urls.
 * 
 */
public final class ImageUrlRegistry {

    private static ImageUrlRegistry instance = null;

    private Map<ImageView, String> urls = null;

    private ImageUrlRegistry() {
        urls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    }

    public static ImageUrlRegistry getInstance() {
        if (instance == null) {
            instance = new ImageUrlRegistry();
        }

        return instance;
    }

    /**
     * Callers get the live map, not a copy. Collections.synchronizedMap requires that iteration
     * over it happen inside a block synchronized on the map.
     */
    public final Map<ImageView, String> getUrls() {
        return urls;
    }
}
