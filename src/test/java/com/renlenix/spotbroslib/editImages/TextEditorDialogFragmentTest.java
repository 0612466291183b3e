package com.renlenix.spotbroslib.editImages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.spotbroslib.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The text tool of the picture editor hands over typed text with its colour, and never empty text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextEditorDialogFragmentTest {

    private AppCompatActivity activity;
    private final List<Object[]> delivered = new ArrayList<>();

    private TextEditorDialogFragment open() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        TextEditorDialogFragment fragment = TextEditorDialogFragment.show(activity);
        fragment.setOnTextEditorListener((text, color) -> delivered.add(new Object[] {text, color}));
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void typedTextIsDeliveredWithThePickedColour() {
        TextEditorDialogFragment fragment = open();
        View root = fragment.requireView();
        ((EditText) root.findViewById(R.id.add_text_edit_text)).setText("Hello");

        RecyclerView colours = root.findViewById(R.id.add_text_color_picker_recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        colours.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        colours.layout(0, 0, 1000, 100);
        colours.getChildAt(0).performClick(); // the first swatch is black; the default is white

        root.findViewById(R.id.add_text_done_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, delivered.size());
        assertEquals("Hello", delivered.get(0)[0]);
        assertEquals(Color.BLACK, delivered.get(0)[1]);
        assertFalse(fragment.isAdded());
    }

    @Test
    public void emptyTextIsNotDelivered() {
        TextEditorDialogFragment fragment = open();
        fragment.requireView().findViewById(R.id.add_text_done_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(delivered.isEmpty());
        assertFalse(fragment.isAdded());
    }
}
