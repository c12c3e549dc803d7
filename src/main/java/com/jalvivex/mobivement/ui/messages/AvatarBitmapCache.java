/*
 * Keeps one static, size-bounded LRU cache of avatar bitmaps keyed by sender id, shared by all
 * callers. cacheBitmap stores and returns a private copy of the given bitmap rather than the
 * bitmap itself. getCachedBitmap drops an entry whose bitmap has been recycled, so callers get
 * either a usable bitmap or null. Entries are counted in kilobytes against a budget of 4096.
 */
package com.jalvivex.mobivement.ui.messages;

import android.graphics.Bitmap;
import android.util.LruCache;

abstract class AvatarBitmapCache {
    // Sized in kilobytes.
    private static final LruCache cache = new LruCache(4096) {
        // A recycled bitmap is sized from row bytes times height instead of getByteCount. Integer
        // division means a bitmap under 1024 bytes counts as 0 KB, while a 96x96 ARGB_8888 bitmap
        // (384 bytes per row times 96 rows = 36864 bytes) counts as 36.
        protected int sizeOfBitmap(String key, Bitmap value) {
            if (value.isRecycled()) {
                return value.getRowBytes() * value.getHeight() / 1024;
            }
            return value.getByteCount() / 1024;
        }

        @Override
        protected int sizeOf(Object key, Object value) {
            return sizeOfBitmap((String) key, (Bitmap) value);
        }
    };

    // Hardware bitmaps cannot be copied into a software config, so they fall back to ARGB_8888.
    private static Bitmap copyBitmap(Bitmap src) {
        // A recycled source cannot be copied; null tells cacheBitmap to store nothing.
        if (src.isRecycled()) {
            return null;
        }
        Bitmap.Config config = src.getConfig();
        if (config == null || config == Bitmap.Config.HARDWARE) {
            config = Bitmap.Config.ARGB_8888;
        }
        // Any runtime failure during the copy yields null instead of propagating.
        try {
            return src.copy(config, false);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Bitmap getCachedBitmap(String senderId) {
        LruCache lruCache = cache;
        Bitmap bitmap = (Bitmap) lruCache.get(senderId);
        if (bitmap == null) {
            return null;
        }
        // The stale entry is removed so the next lookup misses and the caller loads the avatar
        // again.
        if (bitmap.isRecycled()) {
            lruCache.remove(senderId);
            return null;
        }
        return bitmap;
    }

    static Bitmap cacheBitmap(String senderId, Bitmap source) {
        Bitmap copy = copyBitmap(source);
        if (copy == null) {
            return null;
        }
        // The copy, not the caller's bitmap, is cached and returned.
        cache.put(senderId, copy);
        return copy;
    }

    static void evictBitmap(String senderId) {
        cache.remove(senderId);
    }
}
