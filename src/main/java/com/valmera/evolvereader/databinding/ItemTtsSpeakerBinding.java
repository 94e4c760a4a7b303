/*
 * Binds the item_tts_speaker row: a ConstraintLayout root with three TextViews for a speaker's id,
 * name and selected marker. inflate builds the tree and passes it to bind. bind resolves the three
 * text views by id and builds the holder. layoutSpeakerItem is taken directly from the root. A
 * missing text view is reported by resource name through ErrorReporter3, and bind then returns
 * null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ItemTtsSpeakerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView, so layout changes through either field affect the one
     * root view.
     */
    @NonNull
    public final ConstraintLayout layoutSpeakerItem;

    @NonNull
    public final TextView tvSpeakerId;

    @NonNull
    public final TextView tvSpeakerName;

    @NonNull
    public final TextView tvSpeakerSelected;

    public ItemTtsSpeakerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layoutSpeakerItem, @NonNull TextView tvSpeakerId,
            @NonNull TextView tvSpeakerName, @NonNull TextView tvSpeakerSelected) {
        this.rootView = rootView;
        this.layoutSpeakerItem = layoutSpeakerItem;
        this.tvSpeakerId = tvSpeakerId;
        this.tvSpeakerName = tvSpeakerName;
        this.tvSpeakerSelected = tvSpeakerSelected;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTtsSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTtsSpeakerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses parent only for layout params; the root joins parent only through addView
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_tts_speaker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTtsSpeakerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root layout is itself the speaker item
            ConstraintLayout layoutSpeakerItem = (ConstraintLayout) rootView;

            // layoutSpeakerItem needs no lookup, so the first id that can ever be reported is
            // tv_speaker_id. The root cast above throws ClassCastException before any lookup if
            // the root is not a ConstraintLayout.
            id = R.id.tv_speaker_id;
            TextView tvSpeakerId = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeakerId == null) {
                break missingId;
            }

            id = R.id.tv_speaker_name;
            TextView tvSpeakerName = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeakerName == null) {
                break missingId;
            }

            // This lookup runs last. It is reported only when tv_speaker_id and tv_speaker_name
            // were both found.
            id = R.id.tv_speaker_selected;
            TextView tvSpeakerSelected = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeakerSelected == null) {
                break missingId;
            }

            // rootView is passed both as the root and, already cast, as layoutSpeakerItem. Both
            // constructor arguments therefore refer to the same view.
            return new ItemTtsSpeakerBinding((ConstraintLayout) rootView, layoutSpeakerItem,
                    tvSpeakerId, tvSpeakerName, tvSpeakerSelected);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter3.reportMissing("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
