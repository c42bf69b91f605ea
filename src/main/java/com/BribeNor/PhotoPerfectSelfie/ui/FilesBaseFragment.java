/*
 * Keeps a list of device images in step with the media store, while subclasses supply the actual
 * query and list setup. On start it creates a main-thread handler for progress and completion
 * messages, registers a content observer on external images, and starts a loader thread. Each
 * media change starts a new loader, which first waits for the previous one to end. A loader calls
 * fetchFromCursor off the main thread, then posts a completion message; handling it calls
 * fetchCompleted while the list has no adapter, or otherwise refreshes that adapter. On stop, the
 * running loader is interrupted and joined, the observer is unregistered and pending messages are
 * dropped.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.gallery.adapter.CustomImageSelectBucketAdapter;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.Utils;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FilesBaseFragment extends Fragment {

    /**
     * Message codes that loader threads send to handler; any other code falls through to the
     * default Handler behavior.
     */
    private final int FETCH_STARTED = 2001;
    private final int FETCH_COMPLETED = 2002;

    protected RecyclerView recyclerView;
    protected RecyclerView recyclerViewSelected;
    protected AVLoadingIndicatorView progressBar;
    protected TextView txtNoItems;
    protected Handler handler;
    protected ContentObserver observer;
    protected Thread thread;
    protected CustomImageSelectBucketAdapter adapter;
    protected Utils utils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils = Utils.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_homephoto,
                container,
                false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        recyclerViewSelected = (RecyclerView) v.findViewById(R.id.recyclerViewSelected);
        progressBar = (AVLoadingIndicatorView) v.findViewById(R.id.progressBar);
        txtNoItems = (TextView) v.findViewById(R.id.txtNoItems);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Created in onStart and nulled in onStop, so loaders may only use it between those calls.
        // abortLoading runs first in onStop, so no loader is still posting when handler is
        // cleared.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case FETCH_STARTED:
                        progressBar.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        break;

                    case FETCH_COMPLETED:
                        progressBar.setVisibility(View.GONE);
                        // The first completion hands control to the subclass; once an adapter is
                        // attached, later completions, such as after a media change, only refresh
                        // it.
                        if (recyclerView.getAdapter() == null) {
                            fetchCompleted();
                        } else {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                        break;

                    default:
                        super.handleMessage(msg);
                }
            }
        };

        // onChange is delivered through handler, so loadFiles runs on the main thread.
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(final boolean selfChange) {
                loadFiles();
            }
        };
        // Passing true matches descendant URIs, so a change to any single image under this
        // collection also triggers a reload.
        getActivity()
                .getContentResolver()
                .registerContentObserver(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        true,
                        observer);
        loadFiles();
    }

    private void loadFiles() {
        // Only one loader fetches at a time. Any previous one is interrupted here, and the new one
        // waits for it to stop, off the main thread.
        final Thread previous = thread;
        if (previous != null) {
            previous.interrupt();
        }
        thread = new Thread(new ImageLoaderRunnable(previous));
        thread.start();
    }

    /**
     * Blocks the main thread until the current loader ends, so that loader cannot use handler
     * after onStop clears it.
     */
    private void abortLoading() {
        if (thread == null) {
            return;
        }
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
        abortLoading();
        getActivity()
                .getContentResolver()
                .unregisterContentObserver(observer);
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
            // The previous loader is waited for even when this one is interrupted, so onStop's
            // join on this thread covers both; an interrupt then ends this one before it fetches.
            boolean interrupted = false;
            while (previous != null && previous.isAlive()) {
                try {
                    previous.join();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                return;
            }
            // The progress spinner appears only on the first load, while no adapter exists;
            // reloads keep the current list visible.
            if (adapter == null) {
                final Message progressMessage = handler.obtainMessage();
                progressMessage.what = FETCH_STARTED;
                progressMessage.sendToTarget();
            }
            // Thread.interrupted also clears the flag. An interrupt that arrives here skips the
            // fetch and sends no completion.
            if (Thread.interrupted()) {
                return;
            }
            fetchFromCursor();
            final Message completeMessage = handler.obtainMessage();
            completeMessage.what = FETCH_COMPLETED;
            completeMessage.sendToTarget();
            // Clears any interrupt that came during the fetch; the completion message has already
            // been sent in that case.
            Thread.interrupted();
        }
    }

    /**
     * Runs on the loader thread at background priority, so it must not touch views directly.
     */
    protected abstract void fetchFromCursor();

    /**
     * Runs on the main thread from handler, and only while recyclerView has no adapter.
     */
    protected abstract void fetchCompleted();

    /**
     * Refreshes this fragment's own adapter field, which may not be the adapter recyclerView
     * currently holds; does nothing while the field is null.
     */
    public void notifyAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
