/*
 * Wraps one inflated attachment layout: the constructor finds its image, delete button and status
 * text, then init wires deletion and resets the state. Callers fill getImageView, add getView to a
 * container, and mark progress with setUploaded.
 */
package com.bellevan.app.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milenow.app.R;

/**
 * One attached image with a delete button and an upload mark. Deleting hands the view to the
 * listener, which removes it.
 */
public class AttachmentView {
    private final View view;
    private final ImageView imageView;
    private final View deleteButton;
    private final TextView statusText;
    private final AttachmentListener listener;

    public interface AttachmentListener {
        void onAttachmentRemoved(View view);
    }

    public AttachmentView(Activity activity, AttachmentListener listener) {
        this.listener = listener;
        // Inflated without a parent, so nothing shows until the caller adds getView to a
        // container.
        view = LayoutInflater.from(activity).inflate(R.layout.view_attachment, null);
        imageView = view.findViewById(R.id.attachment_image);
        deleteButton = view.findViewById(R.id.attachment_delete);
        statusText = view.findViewById(R.id.attachment_status);
        init();
    }

    /**
     * Back to the first state: deletable, no upload mark.
     */
    public void init() {
        // Passes the root view rather than this wrapper, so the listener can remove it from its
        // parent; with a null listener the button does nothing.
        deleteButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAttachmentRemoved(view);
            }
        });
        setDeletable(true);
        statusText.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setDeletable(boolean deletable) {
        deleteButton.setVisibility(deletable ? View.VISIBLE : View.GONE);
    }

    public void setUploaded(boolean uploaded) {
        // Either value shows the status text; only init hides it again.
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(uploaded ? R.string.attachment_uploaded : R.string.attachment_not_uploaded);
    }
}
