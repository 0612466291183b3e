/*
 * Gives callers direct references to the six ApplicationChatButton children of the
 * application_chat_button_bar layout, whose root is a LinearLayout. Both inflate overloads inflate
 * the layout and hand its root to bind. bind looks up each child by id in a fixed order and either
 * builds the binding or throws, naming the first id it could not find. The finished object only
 * holds final references and never changes them.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.views.ApplicationChatButton;

public final class ApplicationChatButtonBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ApplicationChatButton backButton;

  @NonNull
  public final ApplicationChatButton composeButton;

  @NonNull
  public final ApplicationChatButton forwardButton;

  @NonNull
  public final ApplicationChatButton homeButton;

  @NonNull
  public final ApplicationChatButton inboxButton;

  @NonNull
  public final ApplicationChatButton settingsButton;

  private ApplicationChatButtonBarBinding(@NonNull LinearLayout rootView,
      @NonNull ApplicationChatButton backButton, @NonNull ApplicationChatButton composeButton,
      @NonNull ApplicationChatButton forwardButton, @NonNull ApplicationChatButton homeButton,
      @NonNull ApplicationChatButton inboxButton, @NonNull ApplicationChatButton settingsButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.composeButton = composeButton;
    this.forwardButton = forwardButton;
    this.homeButton = homeButton;
    this.inboxButton = inboxButton;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplicationChatButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent during inflation and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplicationChatButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens separately below, so a parent
    // can still supply layout params without being mutated by inflate. If attachToParent is true
    // while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.application_chat_button_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child throws only once the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ApplicationChatButtonBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Any failed lookup breaks out of this block to the throw below, with id still set to that
    // lookup; reaching the return means all six buttons were found.
    missingId: {
      id = R.id.backButton;
      ApplicationChatButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.composeButton;
      ApplicationChatButton composeButton = rootView.findViewById(id);
      if (composeButton == null) {
        break missingId;
      }

      id = R.id.forwardButton;
      ApplicationChatButton forwardButton = rootView.findViewById(id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.homeButton;
      ApplicationChatButton homeButton = rootView.findViewById(id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.inboxButton;
      ApplicationChatButton inboxButton = rootView.findViewById(id);
      if (inboxButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ApplicationChatButton settingsButton = rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new ApplicationChatButtonBarBinding((LinearLayout) rootView, backButton, composeButton,
          forwardButton, homeButton, inboxButton, settingsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if backButton is found but composeButton is not, id is R.id.composeButton here
    // and the message carries that resource name; the four later ids are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
