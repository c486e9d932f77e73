package com.welrarex.android.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import app.ui.binding.CardOnlyBinding;
import app.ui.binding.EditorItemBinding;

import com.welrarex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The More tab's layout inflates through its generated binding (DataBindingUtil -> the mappers). */
@RunWith(RobolectricTestRunner.class)
public class MoreTabBindingTest {
  @Test
  public void moreTabInflatesThroughItsBinding() {
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), R.style.AppTheme));
    FragmentMoreBinding binding = FragmentMoreBinding.inflate(inflater);
    assertTrue(binding instanceof FragmentMoreBindingImpl);
    assertNotNull(binding.privacyNotice);
    assertNotNull(binding.promotionItem);
  }

  @Test
  public void affinityConfirmationCardInflatesThroughItsBinding() {
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), R.style.AppTheme));
    Object binding = DataBindingUtil.inflate(inflater, R.layout.affinity_layout_confirmation, null, false);
    assertTrue(binding instanceof EditorItemBinding);
    assertNotNull(((EditorItemBinding) binding).actionButton);
  }

  @Test
  public void affinitySelectFlightCardInflatesThroughItsBinding() {
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), R.style.AppTheme));
    Object binding = DataBindingUtil.inflate(inflater, R.layout.affinity_layout_select_flight, null, false);
    assertTrue(binding instanceof CardOnlyBinding);
    assertNotNull(((CardOnlyBinding) binding).text);
  }
}
