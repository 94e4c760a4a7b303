/*
 * Shows TTS speakers as a list with one row highlighted as selected. submitSpeakers copies the
 * caller's list and selection, setSelectedSpeakerId and setNightMode change shared state, and each
 * of the three redraws every row through notifyDataSetChanged. onBindViewHolder derives each row's
 * colors from the selection and nightMode through ReaderNightModeUtils and routes row taps to the
 * optional click listener.
 */
package com.valmera.evolvereader.ui.reader.tts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.databinding.ItemTtsSpeakerBinding;
import com.valmera.evolvereader.tts.TtsSpeaker;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpeakerViewHolder;

/**
 * Adapter for the TTS speaker list.
 */
public class TtsSpeakerAdapter extends RecyclerView.Adapter<SpeakerViewHolder> {

    public interface OnSpeakerClickListener {
        void onSpeakerClick(TtsSpeaker speaker);
    }

    /**
     * The adapter's own list, cleared and refilled by each submitSpeakers call; getItemCount and
     * binding read it.
     */
    public final ArrayList<TtsSpeaker> speakers = new ArrayList<>();
    /**
     * Starts at -1; a row counts as selected when its speaker id equals this value.
     */
    public int selectedSpeakerId = -1;
    public OnSpeakerClickListener speakerClickListener;
    public boolean nightMode;

    /**
     * A null source leaves the list empty, giving zero rows, but the selection id is still stored.
     */
    public void submitSpeakers(List<TtsSpeaker> sourceSpeakers, int currentSpeakerId) {
        speakers.clear();
        if (sourceSpeakers != null) {
            speakers.addAll(sourceSpeakers);
        }
        this.selectedSpeakerId = currentSpeakerId;
        notifyDataSetChanged();
    }

    /**
     * A full redraw is used so both the old and the new selected rows repaint.
     */
    public void setSelectedSpeakerId(int selectedSpeakerId) {
        this.selectedSpeakerId = selectedSpeakerId;
        notifyDataSetChanged();
    }

    public void setOnSpeakerClickListener(OnSpeakerClickListener listener) {
        this.speakerClickListener = listener;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SpeakerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemTtsSpeakerBinding binding = ItemTtsSpeakerBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new SpeakerViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SpeakerViewHolder holder, int position) {
        TtsSpeaker speaker = speakers.get(position);
        // Selection is matched by id, so several speakers sharing the selected id would all be
        // highlighted.
        boolean selected = speaker.getId() == selectedSpeakerId;
        ItemTtsSpeakerBinding binding = holder.binding;
        Context context = binding.getRoot().getContext();
        int backgroundColor = selected
                ? ReaderNightModeUtils.selectedControlColor(context, nightMode)
                : ReaderNightModeUtils.elevatedSurfaceColor(context, nightMode);
        int strokeColor = selected
                ? ReaderNightModeUtils.accentColor(context)
                : ReaderNightModeUtils.dividerColor(context, nightMode);
        // Rounded, stroked background: selected rows get the selected-control fill with accent
        // stroke, others the elevated surface with divider stroke.
        binding.getRoot().setBackground(ReaderNightModeUtils.roundedStrokeDrawable(
                context,
                backgroundColor,
                8F,
                strokeColor,
                1F
        ));
        binding.tvSpeakerName.setText(speaker.getName());
        binding.tvSpeakerId.setText("ID " + speaker.getId());
        binding.tvSpeakerName.setTextColor(selected
                ? ReaderNightModeUtils.accentColor(context)
                : ReaderNightModeUtils.primaryTextColor(context, nightMode));
        binding.tvSpeakerId.setTextColor(ReaderNightModeUtils.secondaryTextColor(context, nightMode));
        binding.tvSpeakerSelected.setTextColor(ReaderNightModeUtils.accentColor(context));
        // INVISIBLE rather than GONE keeps the marker's space, so selected and unselected rows
        // keep the same layout.
        binding.tvSpeakerSelected.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        // The lambda keeps the speaker bound here, while speakerClickListener is read at tap time,
        // so a later setOnSpeakerClickListener still applies.
        binding.getRoot().setOnClickListener(v -> {
            if (speakerClickListener != null) {
                speakerClickListener.onSpeakerClick(speaker);
            }
        });
    }

    @Override
    public int getItemCount() {
        return speakers.size();
    }
}
