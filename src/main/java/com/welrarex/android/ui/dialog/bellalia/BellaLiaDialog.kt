/*
 * Shows a bottom sheet that lists a country's states and reports the picked state through a
 * callback. The list can be filtered by typing or by voice. newInstance puts only the code into
 * the arguments, and keeps title, country and callback as plain fields. onViewCreated subscribes
 * to voice results from the activity-scoped SharedViewModel, then wires the search view and builds
 * the adapter. Typed text always goes to the adapter filter, while spoken text either selects an
 * exact match or filters.
 */
package com.welrarex.android.ui.dialog.bellalia

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.country.State
import com.welrarex.android.R
import com.welrarex.android.tmaclient.base.dialog.BaseBottomSheet
import com.welrarex.android.ui.main.SharedViewModel
import java.util.Locale

class BellaLiaDialog : BaseBottomSheet() {

  private var title: String? = null
  private var country: Country? = null
  private var callback: ((title: State) -> Unit)? = null
  /**
   * Set directly by newInstance and read again from the arguments in onCreate.
   */
  var code: String? = null
  private val sharedViewModel: SharedViewModel by activityViewModels()
  private lateinit var viewAdapter: StateAdapter

  override fun getTitleText(): String? = title

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let { it ->
      code = it.getString(ARG_CODE)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.bs_country_picker, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    with(sharedViewModel) {
      voiceResult.removeObserver {}

      // The observer is tied to viewLifecycleOwner, so it stops with the view, and null results
      // are skipped.
      voiceResult.observe(viewLifecycleOwner, {
        it?.let { result ->
          onNewVoiceResult(result)
        }
      })
    }

    // viewAdapter is only assigned in buildList, so the query listener relies on that having run
    // before any text event arrives.
    initSearchView()
    buildList()
  }

  override fun onStart() {
    super.onStart()
    // The size is only changed when a dialog actually exists.
    if (dialog != null) setFullSize()
  }

  private fun initSearchView() {
    val searchManager: SearchManager =
      requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager

    requireView().findViewById<SearchView>(R.id.search_view)
      .setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
    // The field starts expanded and has no submit button.
    requireView().findViewById<SearchView>(R.id.search_view).isIconified = false
    requireView().findViewById<SearchView>(R.id.search_view).isSubmitButtonEnabled = false
    requireView().findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(
      object : android.widget.SearchView.OnQueryTextListener, SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
          // Submit and change both pass the raw text to the adapter filter and return true to mark
          // the event handled.
          viewAdapter.filter(query!!)
          return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
          viewAdapter.filter(newText!!)
          return true
        }
      })
    requireView().findViewById<SearchView>(R.id.search_view).clearFocus()
  }

  private fun buildList() {
    requireView().findViewById<RecyclerView>(R.id.list_countries).layoutManager =
      LinearLayoutManager(context)
    // The adapter gets country and callback as they stand when the view is built.
    viewAdapter = StateAdapter(country, callback)
    requireView().findViewById<RecyclerView>(R.id.list_countries).adapter = viewAdapter
  }

  fun isShowing(): Boolean {
    // This is false before the dialog exists and after it has gone.
    return dialog?.isShowing ?: false
  }

  fun onNewVoiceResult(query: String?) {
    query?.let {
      // Voice input is dropped while the sheet is not showing.
      if (isShowing()) {
        updateVoiceResult(voice = it)
      }
    }
  }

  // Picks the state whose name or code matches the spoken text, otherwise filters the list by it
  fun updateVoiceResult(voice: String?) {
    voice?.let {
      if (it.isNotBlank()) {
        // Passing false shows the text without submitting, though changing the text still fires
        // onQueryTextChange.
        requireView().findViewById<SearchView>(R.id.search_view).setQuery(it, false)
        (country?.states ?: listOf()).forEach { state ->
          if (state.name.lowercase(Locale.getDefault()).length == it.lowercase(Locale.getDefault()).length && state.name.equals(
              it, true
            )
          ) {
            callback?.invoke(state)
            return@updateVoiceResult
          }
          if (state.code.lowercase(Locale.getDefault()).length == it.lowercase(Locale.getDefault()).length && state.code.equals(
              it, true
            )
          ) {
            callback?.invoke(state)
            return@updateVoiceResult
          }
        }
        // Reached only when no name or code matched.
        viewAdapter.filter(it)
      }
    }
  }

  companion object {

    const val ARG_CODE = "code"

    fun newInstance(
      code: String?,
      title: String?,
      country: Country?,
      callback: ((title: State) -> Unit)?
    ): BellaLiaDialog {
      val bottom = BellaLiaDialog()
      // Only the code goes into the arguments bundle.
      bottom.arguments = Bundle().apply {
        putString(ARG_CODE, code)

      }
      // Null arguments leave the field at its default of null.
      if (code != null) bottom.code = code
      if (title != null) bottom.title = title
      if (country != null) bottom.country = country
      if (callback != null) bottom.callback = callback
      return bottom
    }
  }
}
