package com.renlenix.fragments;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.FileUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Headless fragment that copies a picked picture (a content or file Uri, or a bare path) to a local
 * file off the main thread and reports to its host activity, which implements
 * ILoadImageTaskListener (EditMyProfileActivity). It is retained, so a copy in progress survives
 * the host's recreation; the result goes to whichever host is attached when the copy ends.
 */
public class LoadImageTaskFragment extends Fragment {

    public interface ILoadImageTaskListener {
        void onLoadImagePreExecute();

        /** destinationFile is null when the picture could not be copied. */
        void onLoadImagePostExecute(String destinationFile);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ILoadImageTaskListener listener;

    public LoadImageTaskFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ILoadImageTaskListener) {
            listener = (ILoadImageTaskListener) context;
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    public void saveImage(final Uri source, final String destinationFile) {
        if (listener != null) {
            listener.onLoadImagePreExecute();
        }
        final ContentResolver resolver = requireContext().getApplicationContext().getContentResolver();
        executor.execute(() -> {
            final String result = copy(resolver, source, destinationFile) ? destinationFile : null;
            handler.post(() -> {
                if (listener != null) {
                    listener.onLoadImagePostExecute(result);
                }
            });
        });
    }

    private static boolean copy(ContentResolver resolver, Uri source, String destinationFile) {
        if (source == null || destinationFile == null) {
            return false;
        }
        String scheme = source.getScheme();
        try (InputStream in = (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme))
                ? new FileInputStream(source.getPath())
                : resolver.openInputStream(source)) {
            if (in == null) {
                return false;
            }
            FileUtils.copyStream(in, destinationFile);
            return true;
        } catch (Exception e) {
            DebugLogger.error("Can't copy " + source + ": " + e.getMessage());
            return false;
        }
    }
}
