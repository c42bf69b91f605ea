/*
 * Base for the gallery screens: it inflates the shared photo layout and reloads images on a
 * background thread whenever the fragment starts or the external image store changes. onStart
 * creates a main-thread handler and a content observer. Each load starts a loader that waits for
 * the previous one, calls the subclass's fetchFromCursor, then posts a completion message. The
 * handler hides the progress view and either calls fetchCompleted, when the grid has no adapter
 * yet, or redraws the current adapter. onStop stops the loaders, unregisters the observer and
 * drops the handler, so loads only run between onStart and onStop.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.ui;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.gallery.adapter.CustomImageSelectBucketAdapter;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.Utils;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FilesBaseFragment extends Fragment {

    protected RecyclerView recyclerView, recyclerViewSelected;
    /**
     * Album adapter filled in by the subclass; while it is null, a load counts as the first and
     * shows the progress view.
     */
    protected CustomImageSelectBucketAdapter adapter;
    protected AVLoadingIndicatorView progressBar;
    protected TextView txtNoItems;

    /**
     * Latest loader thread; each new loader waits for the one before it.
     */
    protected Thread thread;
    protected Utils utils;

    protected ContentObserver observer;
    protected Handler handler;

    /**
     * Message codes that the loader posts to the handler.
     */
    private final int FETCH_STARTED = 2001;
    private final int FETCH_COMPLETED = 2002;

    public FilesBaseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils = Utils.getInstance();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_photos, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerViewSelected = (RecyclerView) rootView.findViewById(R.id.recyclerViewSelected);
        progressBar = (AVLoadingIndicatorView) rootView.findViewById(R.id.progressBar);
        txtNoItems = (TextView) rootView.findViewById(R.id.txtNoItems);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Created in onStart on the main thread, so both the messages and the observer's callbacks
        // run there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case FETCH_STARTED: {
                        progressBar.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        break;
                    }
                    case FETCH_COMPLETED: {
                        progressBar.setVisibility(View.GONE);

                        // A missing adapter marks the first result, so the subclass builds its
                        // grid; later results only redraw what is shown.
                        if (recyclerView.getAdapter() == null) {
                            fetchCompleted();
                        } else {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                        break;
                    }
                    default:
                        super.handleMessage(msg);
                }
            }
        };

        // Every change to external images starts a new load, which interrupts the running one.
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                loadFiles();
            }
        };

        getActivity().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        loadFiles();
    }

    private void loadFiles() {
        // Only one loader fetches at a time. The old one is interrupted here, and the new one
        // waits for it to stop, off the main thread.
        Thread previous = thread;
        if (previous != null) previous.interrupt();

        thread = new Thread(new ImageLoaderRunnable(previous));
        thread.start();
    }

    private void abortLoading() {
        if (thread == null) return;

        if (thread.isAlive()) {
            thread.interrupt();

            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Loaders are stopped before the handler is cleared because they post their messages
        // through it.
        abortLoading();

        getActivity().getContentResolver().unregisterContentObserver(observer);
        observer = null;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private class ImageLoaderRunnable implements Runnable {

        private final Thread previous;

        ImageLoaderRunnable(Thread previous) {
            this.previous = previous;
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            // The old loader is waited for even when this one is interrupted, so onStop's join on
            // this thread covers both; an interrupt then ends this one before it fetches.
            boolean interrupted = false;
            while (previous != null && previous.isAlive()) {
                try {
                    previous.join();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) return;

            // Progress is shown only while no album adapter exists; later reloads refresh without
            // it.
            if (adapter == null) {
                Message message = handler.obtainMessage();
                message.what = FETCH_STARTED;
                message.sendToTarget();
            }
            // Thread.interrupted also clears the flag, so an interrupt that arrives before this
            // point ends the run before the query.
            if (Thread.interrupted()) return;

            fetchFromCursor();

            Message message = handler.obtainMessage();
            message.what = FETCH_COMPLETED;
            message.sendToTarget();
            // Clears any interrupt that arrived after the fetch; the result is ignored.
            Thread.interrupted();
        }
    }

    protected abstract void fetchFromCursor();

    protected abstract void fetchCompleted();

    /**
     * Redraws the album grid if one exists and does nothing before the subclass has created it.
     */
    public void notifyAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
