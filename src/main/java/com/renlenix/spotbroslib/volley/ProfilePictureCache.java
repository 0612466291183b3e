/*
 * Resolves and caches profile pictures: URLs come from UrlHelper using the current user id from
 * the session, and images load through a Volley queue whose cache is a 2 MB DiskCache under the
 * app cache dir, with a BitmapCache memory layer used by the Volley ImageLoader. Each load path
 * strips signature params from the URL when no user id is available. Static helpers map the
 * picture type constants to round or plain drawables. The eviction methods clear the disk cache,
 * the queue's cache and the memory cache for one sbcode. One lazily created instance holds all of
 * this.
 */
package com.renlenix.spotbroslib.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.NetworkImageView;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppSessionManager;
import com.renlenix.base.UrlHelper;
import com.renlenix.base.UrlHelper.LocatorType;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ImageLoader;

import app.api.facade.ApiFacade;

import java.io.File;

@SuppressWarnings({"SuspiciousNameCombination", "unused", "WeakerAccess"})
public class ProfilePictureCache {

    // Created on the first getInstance call and then kept, so the context passed to later calls is
    // ignored.
    private static ProfilePictureCache instance = null;

    // Filled lazily by getSession, only from the main thread, and null until then.
    private static AppSessionManager session = null;
    // Static although set in the constructor; it is built over diskCache, so getCache() on it
    // returns that same DiskCache.
    private static RequestQueue requestQueue;

    private com.android.volley.toolbox.ImageLoader imageLoader;
    private BitmapCache memoryCache;
    private DiskCache diskCache;

    //directory name inside the app cache dir
    private static final String profileDir = "profile_pictures";
    // 2 * 1024 * 1024 = 2,097,152 bytes, also the size resetCacheSize restores after clearMemory
    // sets it to zero.
    private static final int diskCacheSize = (1024 * 1024) * 2; //2 MB of disk storage for images..
    private static final float memoryFraction = (1F / 8F);

    // Picture type codes read by getPictureResId and getPictureResource; 5 has no constant and
    // maps to 0 in both.
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    public static final int typeSpots = 3;
    public static final int typeSpotsAlt = 4;
    public static final int typeAppDefault = 6;
    public static final int typeDefault = 7;

    // Order matters: the disk cache must exist before the queue built on it, and the queue before
    // the image loader that sends requests through it.
    private ProfilePictureCache(Context context) {
        File cacheDir = getCacheDirectory(context);

        //disk cache
        diskCache = new DiskCache(cacheDir, diskCacheSize);  //Cache folder on disk, with a maximum size

        SecureHttpStack stack = SecureHttpStack.createDefault();

        requestQueue = new RequestQueue(diskCache, stack); //Network queue backed by the disk cache

        // Without start() the requests added to the queue are never dispatched.
        requestQueue.start(); //start thread

        //memory cache
        memoryCache = new BitmapCache(memoryFraction);
        imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, memoryCache); //The imageLoader takes the networkqueue for new requests AND the memoryCache.
    }

    // Returns the shared session and initializes it on first use. Off the main thread a session
    // not yet created yields null instead of being built there; once built, any thread gets it.
    // The field is assigned before initialize(), so if initialize throws, the exception is printed
    // and the instance is still returned now and later.
    private static AppSessionManager getSession() {
        if (session == null) {
            try {

                //the session is only initialized from the main thread
                Thread current = Thread.currentThread();
                Thread main = Looper.getMainLooper().getThread();
                if (current != main) {
                    return null;
                }

                session = AppSessionManager.getInstance();
                session.initialize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return session;
    }

    // In test mode returns the user's raw sbcode, otherwise the database's hash of it. Null when
    // getSession gives null, which makes callers use the stripped URL.
    public static String getUserId() {
        if (getSession() != null) {
            return ApiFacade.isTestMode() ? getSession().getDatabase().getUserSbCode() : getSession().getDatabase().hashSbCode(getSession().getDatabase().getUserSbCode());
        } else {
            return null;
        }
    }

    private static File getCacheDirectory(Context context) {
        File cacheDir = context.getCacheDir();
        return new File(cacheDir, profileDir);
    }

    // Only "A" selects typeAppDefault, which is the app default picture. Any other value, null
    // included, gives the unisex round drawable.
    public static int getDefaultPictureForGender(String gender) {
        if ("A".equals(gender)) return getPictureResId(typeAppDefault);
        else return getUnisexPicture();
    }

    public static int getSpotsPicture() {
        return getPictureResId(typeSpots);
    }

    // Types 1, 2 and 7 give the unisex round drawable, 3 and 4 the spots one, 6 the app default;
    // any other value, such as 5, gives 0, which loadInto treats as no placeholder.
    public static int getPictureResId(int pictureType) {
        if (pictureType == 1 || pictureType == 2) {
            return R.drawable.profile_unisex_round;
        } else if (pictureType == 3 || pictureType == 4) {
            return R.drawable.profile_spots_round;
        } else if (pictureType == 6) {
            return R.drawable.app_default_profile_pic_round;
        } else if (pictureType == 7) {
            return R.drawable.profile_unisex_round;
        } else {
            return 0;
        }
    }

    public static int getUnisexPicture() {
        return getPictureResId(typeDefault);
    }

    public static int getSpotsResource() {
        return R.drawable.profile_spots;
    }

    public static int getUnisexResource() {
        return R.drawable.profile_unisex;
    }

    // Same mapping as getPictureResId, but to the drawables without the round suffix; unknown
    // types give 0.
    public static int getPictureResource(int pictureType) {
        if (pictureType == 1 || pictureType == 2) {
            return R.drawable.profile_unisex;
        } else if (pictureType == 3 || pictureType == 4) {
            return R.drawable.profile_spots;
        } else if (pictureType == 6) {
            return R.drawable.app_default_profile_pic;
        } else if (pictureType == 7) {
            return R.drawable.profile_unisex;
        } else {
            return 0;
        }
    }

    // A first call here ties the cache directory to the application context.
    public static ProfilePictureCache getInstance() {
        Context context = RenlenixApplication.getAppContext();
        return getInstance(context);
    }

    public static ProfilePictureCache getInstance(Context context) {
        if (instance == null) {
            instance = new ProfilePictureCache(context);
        }
        return instance;
    }

    // Data binding adapter for the five attributes. The locator type follows test mode as
    // getUserId does: sbcode in test mode, hash otherwise.
    @BindingAdapter({"sbcode", "picMd5Hash", "text", "seed", "gender"})
    public static void loadProfilePicture(ImageView imageView, String sbcode, String picMd5Hash, String text, String seed, String gender) {
        final String currentUserId = getUserId();
        String url = UrlHelper.buildLocatorUrl(currentUserId, sbcode, picMd5Hash, text.trim(), seed, false,
                ApiFacade.isTestMode() ? LocatorType.sbcode : LocatorType.hash);

        // A null URL leaves the view as it was, its previous image included.
        if (url == null) return;

        //without a current user the url is converted to its anonymous form
        final String fUrl = TextUtils.isEmpty(currentUserId) ? UrlHelper.stripSignatureParams(url) : url;

        // "G" picks the spots round placeholder; any other gender, null included, gets the unisex
        // round one.
        int defDrawable = ("G".equals(gender)) ? getSpotsPicture() : getUnisexPicture();
        // Loads through the utils ImageLoader with the application context, not through this
        // class's Volley queue.
        ImageLoader.loadImage(fUrl, defDrawable, true, RenlenixApplication.getAppContext(), imageView, null, null);
    }

    /**
     * Invalidates the memory, disk and request queue caches for the pictures of the given sbcode
     * @param onInvalidateSmallFinishes callback passed to the memory cache for the small picture
     * @param onInvalidateBigFinishes callback passed to the memory cache for the big picture
     */
    public synchronized void invalidateProfilePicture(String sbcode, Runnable onInvalidateSmallFinishes, Runnable onInvalidateBigFinishes) {

        // Small and big URLs differ only in the last buildUrl flag; no user, hash or locator type
        // goes into them.
        String url = UrlHelper.buildUrl(null, sbcode, null, false);
        if(url == null) return;

        // Disk and queue keys are the normalized URL with a "0:" prefix, while the memory cache
        // below takes the bare normalized URL.
        String smallPicUrl = "0:" + KeyNormalizer.normalize(url);
        String bigPicUrl = "0:" + KeyNormalizer.normalize(UrlHelper.buildUrl(null, sbcode, null, true));

        if(diskCache != null) {
            diskCache.remove(smallPicUrl);
            diskCache.remove(bigPicUrl);
        }

        if(requestQueue != null) {
            requestQueue.getCache().remove(smallPicUrl);
            // invalidate(key, true) marks any entry still held under the key as fully expired, so
            // it is fetched again.
            requestQueue.getCache().invalidate(smallPicUrl, true);

            requestQueue.getCache().remove(bigPicUrl);
            requestQueue.getCache().invalidate(bigPicUrl, true);
        }

        if(memoryCache != null) {
            String normalizedSmallUrl = KeyNormalizer.normalize(url);
            String normalizedBigUrl = KeyNormalizer.normalize(UrlHelper.buildUrl(null, sbcode, null, true));

            // Removal runs asynchronously; each callback goes to the memory cache together with
            // its key.
            memoryCache.removeAsync(normalizedSmallUrl, onInvalidateSmallFinishes);
            memoryCache.removeAsync(normalizedBigUrl, onInvalidateBigFinishes);
        }
    }

    /** Clears the disk cache **/
    public synchronized void clearMemory() {
        // The max size stays zero until resetCacheSize restores 2 MB; the memory cache is
        // untouched.
        if(diskCache != null) {
            diskCache.clear();
            diskCache.setMaxSize(0);
        }
    }

    public synchronized void resetCacheSize() {
        if(diskCache != null) diskCache.setMaxSize(diskCacheSize);
    }

    // Returns an empty string, not null, when no URL can be built; otherwise applies the same
    // stripping as the load paths.
    public String getPictureUrl(String sbcode, String picMd5Hash, String text, String seed, boolean big, LocatorType locatorType) {
        final String currentUserId = getUserId();
        String url = UrlHelper.buildLocatorUrl(currentUserId, sbcode, picMd5Hash, text, seed, big, locatorType);
        if(url == null) return "";

        //without a current user the url is converted to its anonymous form
        return TextUtils.isEmpty(currentUserId) ? UrlHelper.stripSignatureParams(url) : url;
    }

    // Unlike clearMemory, this keeps the disk cache's max size.
    public synchronized void clearAll() {
        if(memoryCache != null) memoryCache.clear();
        if(diskCache != null) diskCache.clear();
        if(requestQueue != null) requestQueue.getCache().clear();
    }

    public synchronized void removeFromCaches(String sbcode) {
        // Keys are rebuilt without user, hash, text or seed, with the locator type picked by test
        // mode as in loadProfilePicture.
        String smallUrl = UrlHelper.buildLocatorUrl(null, sbcode, null, null, null, false, ApiFacade.isTestMode() ? LocatorType.sbcode: LocatorType.hash);
        String largeUrl = UrlHelper.buildLocatorUrl(null, sbcode, null, null, null, true, ApiFacade.isTestMode() ? LocatorType.sbcode : LocatorType.hash);
        // Both URLs are needed; if either is null, nothing is evicted.
        if(smallUrl == null || largeUrl == null) return;

        String normalizedSmallUrl = "0:" + KeyNormalizer.normalize(smallUrl);
        String normalizedLargeUrl = "0:" + KeyNormalizer.normalize(largeUrl);
        
        if(diskCache != null) {
            diskCache.remove(normalizedSmallUrl);
            diskCache.remove(normalizedLargeUrl);
        }

        if(requestQueue != null) {
            requestQueue.getCache().remove(normalizedSmallUrl);
            requestQueue.getCache().invalidate(normalizedSmallUrl, true);

            requestQueue.getCache().remove(normalizedLargeUrl);
            requestQueue.getCache().invalidate(normalizedLargeUrl, true);
        }

        if(memoryCache != null) {
            // Memory keys end with the bare normalized URL (the image loader puts its size prefix
            // first), without the "0:" prefix.
            memoryCache.removeMatchingKeys(KeyNormalizer.normalize(smallUrl));
            memoryCache.removeMatchingKeys(KeyNormalizer.normalize(largeUrl));
        }
    }
    
    // The ImageRequest goes straight to the queue, so the memory cache is not consulted. When the
    // URL or the listener is null, nothing is sent and errorListener is not called either.
    public void fetchBitmap(String sbcode, String picMd5Hash, String text, String seed, boolean big, int maxWidth, int maxHeight, Response.Listener<Bitmap> listener, Response.ErrorListener errorListener, LocatorType locatorType) {
        String currentUserId = getUserId();
        String url = UrlHelper.buildLocatorUrl(currentUserId, sbcode, picMd5Hash, text, seed, big, locatorType);
        if(url == null) return;

        //without a current user the url is converted to its anonymous form
        final String fUrl = TextUtils.isEmpty(currentUserId) ? UrlHelper.stripSignatureParams(url) : url;

        if (listener != null) {
            // Null scale type and null decode config leave both to ImageRequest's defaults; a
            // maxWidth or maxHeight of 0 leaves that side unbounded.
            ImageRequest request = new ImageRequest(fUrl, listener, maxWidth, maxHeight, null, null, errorListener);
            requestQueue.add(request);
        }
    }

    public void loadInto(String sbcode, String picMd5Hash, String text, String seed, boolean big, final ImageView imageView, int defaultPictureResId, LocatorType locatorType) {
        // The placeholder is shown first, even if the URL then turns out null; 0 skips it.
        if(defaultPictureResId != 0) imageView.setImageResource(defaultPictureResId);

        String currentUserId = getUserId();
        String url = UrlHelper.buildLocatorUrl(currentUserId, sbcode, picMd5Hash, text, seed, big, locatorType);
        if(url == null) return;

        //without a current user the url is converted to its anonymous form
        final String fUrl = TextUtils.isEmpty(currentUserId) ? UrlHelper.stripSignatureParams(url) : url;

        // The view's current size bounds the decode; before layout both are 0, so the bitmap
        // decodes at full size.
        ImageRequest request = new ImageRequest(fUrl,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bm) {
                        if (bm != null) {
                            imageView.setImageBitmap(bm);
                        }
                    }
                }, imageView.getWidth(), imageView.getHeight(), null, null,
                new Response.ErrorListener() {
                    // Errors are ignored, so any placeholder stays.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        requestQueue.add(request);
    }

    // Unlike loadInto, this goes through the Volley ImageLoader, so memoryCache is used as well as
    // the disk cache.
    public void loadIntoNetworkView(String sbcode, String picMd5Hash, String text, String seed, boolean big, NetworkImageView imageView, LocatorType locatorType) {
        String currentUserId = getUserId();
        String url = UrlHelper.buildLocatorUrl(currentUserId, sbcode, picMd5Hash, text, seed, big, locatorType);
        if(url == null) return;

        //without a current user the url is converted to its anonymous form
        final String fUrl = TextUtils.isEmpty(currentUserId) ? UrlHelper.stripSignatureParams(url) : url;

        imageView.setImageUrl(fUrl, imageLoader);
    }

    public void loadIntoNetworkView(String sbcode, boolean big, NetworkImageView imageView) {
        // Always uses the sbcode locator type, whatever the test mode.
        loadIntoNetworkView(sbcode, null, null, null, big, imageView, LocatorType.sbcode);
    }

    public void loadWithContext(String sbcode, String picMd5Hash, String text, String seed, boolean big, ImageView imageView, LocatorType locatorType, Context context) {
        String currentUserId = getUserId();
        String url = UrlHelper.buildLocatorUrl(currentUserId, sbcode, picMd5Hash, text, seed, big, locatorType);
        // The unisex round drawable is the placeholder whatever the gender.
        int placeholderResId = getPictureResId(ProfilePictureCache.typeDefault);
        if(url == null) return;

        //without a current user the url is converted to its anonymous form
        final String fUrl = TextUtils.isEmpty(currentUserId) ? UrlHelper.stripSignatureParams(url) : url;

        // Uses the caller's context rather than the application context.
        ImageLoader.loadImage(fUrl, placeholderResId, true, context, imageView, null, null);
    }
}
