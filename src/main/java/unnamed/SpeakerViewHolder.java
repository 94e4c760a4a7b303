package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.databinding.ItemTtsSpeakerBinding;

/**
 * Row of the TTS speaker list, holding its binding.
 */
public final class SpeakerViewHolder extends RecyclerView.ViewHolder {
    public final ItemTtsSpeakerBinding binding;

    public SpeakerViewHolder(ItemTtsSpeakerBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
