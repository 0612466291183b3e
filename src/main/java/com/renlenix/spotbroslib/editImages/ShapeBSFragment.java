package com.renlenix.spotbroslib.editImages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.binding.BottomShapesDialogBinding;

import ja.burhanrashid52.photoeditor.shape.ShapeType;

/**
 * Bottom sheet of the drawing tool: the shape (brush, line, oval, rectangle), its colour and size.
 */
public class ShapeBSFragment extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {

    public interface Properties {
        void onColorChanged(int colorCode);

        void onShapeSizeChanged(int shapeSize);

        void onShapePicked(ShapeType shapeType);
    }

    private Properties properties;

    public void setPropertiesChangeListener(Properties properties) {
        this.properties = properties;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BottomShapesDialogBinding binding = BottomShapesDialogBinding.inflate(inflater, container, false);
        binding.shapeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (properties == null) return;
            if (checkedId == R.id.lineRadioButton) {
                properties.onShapePicked(ShapeType.Line.INSTANCE);
            } else if (checkedId == R.id.ovalRadioButton) {
                properties.onShapePicked(ShapeType.Oval.INSTANCE);
            } else if (checkedId == R.id.rectRadioButton) {
                properties.onShapePicked(ShapeType.Rectangle.INSTANCE);
            } else {
                properties.onShapePicked(ShapeType.Brush.INSTANCE);
            }
        });
        binding.shapeSize.setOnSeekBarChangeListener(this);
        binding.shapeColors.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.shapeColors.setAdapter(new ColorPickerAdapter(colorCode -> {
            if (properties != null) properties.onColorChanged(colorCode);
            dismiss();
        }));
        return binding.getRoot();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (properties != null) properties.onShapeSizeChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
