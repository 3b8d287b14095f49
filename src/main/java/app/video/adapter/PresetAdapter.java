/*
 * Lists preset names as tappable rows and gives the row whose text equals selectedPreset an accent
 * background, with every other row transparent. A tap reports the row's adapter position to
 * PresetListener.
 */
package app.video.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resource2.ColorRes;
import app.resource2.LayoutIds;
import app.resource2.ViewIds;

import java.util.List;

public class PresetAdapter extends RecyclerView.Adapter<PresetAdapter.PresetViewHolder> {
    public List<String> presets;
    public PresetListener listener;
    public String selectedPreset;

    public PresetAdapter(List<String> presets, String selectedPreset) {
        this.presets = presets;
        this.selectedPreset = selectedPreset;
    }

    @NonNull
    @Override
    public PresetViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_preset, viewGroup, false);
        return new PresetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PresetViewHolder holder, int i) {
        holder.nameText.setText(presets.get(i));
        // Each preset must be non-null for equals to be called on it; a null selectedPreset
        // matches no row.
        if (presets.get(i).equals(selectedPreset))
            holder.nameText.setBackgroundResource(ColorRes.colorAccent);
        else
            holder.nameText.setBackgroundColor(0x00009FFF);
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }

    public void setListener(PresetListener listener) {
        this.listener = listener;
    }

    public interface PresetListener {
        void onPresetClick(int pos);
    }

    public class PresetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;

        public PresetViewHolder(@NonNull View view) {
            super(view);
            nameText = view.findViewById(ViewIds.tv_preset);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while an update is pending,
                // and that value is passed on as it is.
                listener.onPresetClick(getAdapterPosition());
            }
        }
    }
}
