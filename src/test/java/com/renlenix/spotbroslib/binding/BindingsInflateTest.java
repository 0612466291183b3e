package com.renlenix.spotbroslib.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every binding in the build inflates its layout and finds each view it binds. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

  @Before
  public void installEmoji() {
    // as the application does at start: the emoji widgets need a provider
    EmojiManager.install(new GoogleEmojiProvider());
  }

  private Context themed() {
    try {
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    } catch (NullPointerException e) {
      // the Application's bind of its service, which no test here runs
    }
    // an activity's inflater: layouts with a fragment (FragmentContainerView android:name) need its fragment manager
    return new ContextThemeWrapper(Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get(), R.style.AppTheme);
  }

  @Test
  public void everyBindingInflatesWithAllViews() throws Exception {
    File dir = new File(ActivityInitCallBinding.class.getResource("ActivityInitCallBinding.class").toURI())
        .getParentFile();
    LayoutInflater inflater = LayoutInflater.from(themed());
    List<String> failures = new ArrayList<>();
    int count = 0;
    for (String name : dir.list()) {
      if (!name.endsWith("Binding.class") && !name.matches(".*Binding\\d*\\.class")) {
        continue;
      }
      Class<?> c = Class.forName("com.renlenix.spotbroslib.binding." + name.replace(".class", ""));
      if (!ViewBinding.class.isAssignableFrom(c) || Modifier.isAbstract(c.getModifiers())) {
        continue;
      }
      count++;
      try {
        Object binding;
        try {
          binding = c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        } catch (NoSuchMethodException merge) {
          // <merge> layouts inflate into the parent the caller gives
          Method m;
          try {
            m = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
          } catch (NoSuchMethodException named) {
            m = c.getMethod("inflateInto", LayoutInflater.class, ViewGroup.class);
          }
          binding = m.invoke(null, inflater, new FrameLayout(inflater.getContext()));
        }
        assertNotNull(((ViewBinding) binding).getRoot());
        for (Field f : c.getFields()) {
          if (!Modifier.isStatic(f.getModifiers()) && f.get(binding) == null) {
            failures.add(c.getSimpleName() + "." + f.getName() + " is null");
          }
        }
      } catch (Throwable t) {
        Throwable cause = t.getCause() != null ? t.getCause() : t;
        failures.add(c.getSimpleName() + ": " + cause);
      }
    }
    assertTrue("bindings found: " + count, count > 200);
    assertEquals(String.join("\n", failures), 0, failures.size());
  }

  @Test
  public void appThemeAppliesToMaterialAndAppCompatWidgets() {
    Context context = themed();
    // CollapsingToolbarLayout refuses a theme that is not a MaterialComponents one
    ActivityInitCallBinding binding = ActivityInitCallBinding.inflate(LayoutInflater.from(context));
    assertNotNull(binding.toolbar);
    TypedValue value = new TypedValue();
    assertTrue(context.getTheme().resolveAttribute(R.attr.colorPrimaryLight, value, true));
    assertEquals(ContextCompat.getColor(context, R.color.colorPrimaryLight), value.data);
  }
}
