package com.renlenix.spotbroslib.editImages;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renlenix.spotbroslib.binding.AddTextDialogBinding;

/**
 * Dialog where the text to put on the picture is typed and its colour picked; Done hands both to
 * the listener. Empty text is not delivered.
 */
public class TextEditorDialogFragment extends DialogFragment {

    public static final String TAG = TextEditorDialogFragment.class.getSimpleName();

    public interface TextEditorListener {
        void onDone(String inputText, int colorCode);
    }

    private TextEditorListener textEditorListener;
    private int colorCode = Color.WHITE;

    public static TextEditorDialogFragment show(@NonNull AppCompatActivity appCompatActivity) {
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    public void setOnTextEditorListener(TextEditorListener textEditorListener) {
        this.textEditorListener = textEditorListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AddTextDialogBinding binding = AddTextDialogBinding.inflate(inflater, container, false);
        binding.addTextColorPickerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.addTextColorPickerRecyclerView.setAdapter(new ColorPickerAdapter(color -> {
            colorCode = color;
            binding.addTextEditText.setTextColor(color);
        }));
        binding.addTextDoneTv.setOnClickListener(v -> {
            dismiss();
            String inputText = binding.addTextEditText.getText().toString();
            if (!TextUtils.isEmpty(inputText) && textEditorListener != null) {
                textEditorListener.onDone(inputText, colorCode);
            }
        });
        return binding.getRoot();
    }
}
