package com.welrarex.android.widgets.actionprovider;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ShareActionProvider;

public class CustomShareActionProvider extends ShareActionProvider {

  public CustomShareActionProvider(Context context) {
    super(context);
  }

  @NonNull
  @Override
  public View onCreateActionView() {
    //No action view, so the provider adds no share button of its own.
    return null;
  }
}
