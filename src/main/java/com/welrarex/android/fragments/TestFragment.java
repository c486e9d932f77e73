package com.welrarex.android.fragments;

import androidx.fragment.app.Fragment;

/**
 * The page MainActivity shows for a drawer item it has no screen for; it has no content of its
 * own.
 */
public class TestFragment extends Fragment {
}
