package com.renlenix.spotbroslib.editImages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renlenix.spotbroslib.binding.EmojiRowBinding;
import com.renlenix.spotbroslib.binding.FragmentBottomStickerEmojiDialogBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with the emoji that can be stamped on the picture; the picked one goes to the
 * listener and the sheet closes.
 */
public class EmojiBSFragment extends BottomSheetDialogFragment {

    public interface EmojiListener {
        void onEmojiClick(String emojiUnicode);
    }

    private EmojiListener emojiListener;

    public void setEmojiListener(EmojiListener emojiListener) {
        this.emojiListener = emojiListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentBottomStickerEmojiDialogBinding binding = FragmentBottomStickerEmojiDialogBinding.inflate(inflater, container, false);
        binding.rvEmoji.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        binding.rvEmoji.setAdapter(new EmojiAdapter(emojis()));
        binding.txtClose.setOnClickListener(v -> dismiss());
        binding.txtDone.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    // The emoticons block of Unicode (U+1F600 to U+1F64F)
    private static List<String> emojis() {
        List<String> list = new ArrayList<>();
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            list.add(new String(Character.toChars(codePoint)));
        }
        return list;
    }

    private class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiHolder> {
        private final List<String> emojis;

        EmojiAdapter(List<String> emojis) {
            this.emojis = emojis;
        }

        @NonNull
        @Override
        public EmojiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EmojiHolder(EmojiRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull EmojiHolder holder, int position) {
            holder.binding.txtEmoji.setText(emojis.get(position));
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }

        class EmojiHolder extends RecyclerView.ViewHolder {
            final EmojiRowBinding binding;

            EmojiHolder(EmojiRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                binding.getRoot().setOnClickListener(v -> {
                    if (emojiListener != null) emojiListener.onEmojiClick(emojis.get(getAdapterPosition()));
                    dismiss();
                });
            }
        }
    }
}
