/*
 * Shows a searchable dialog of one country's states and reports the chosen State through a
 * callback. newInstance stores the country, title and callback on the instance. onViewCreated
 * builds the search view, whose text changes feed StateAdapter.filter, and the adapter, whose row
 * clicks call the same callback. Queries arriving through the view model's searchEvents either
 * pick a state whose name or code matches exactly or fall back to filtering the list. The view
 * binding lives from onCreateView until onDismiss.
 */
package app.bellalia

import android.app.SearchManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseDialogFragment
import app.booking.FlightSearchViewModel
import app.ui.binding.SearchListBinding
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.country.State
import java.util.Locale

class StateSearchDialogFragment: BaseDialogFragment() {

    private var code: String? = null
    private var title: String? = null
    private var country: Country? = null
    private var onStateSelected: ((State) -> Unit)? = null
    private val viewModel: FlightSearchViewModel by viewModels()
    private var _binding: SearchListBinding? = null
    /**
     * Throws if read before onCreateView or after onDismiss clears _binding.
     */
    private val binding get() = _binding!!
    private lateinit var viewAdapter: StateAdapter

    fun isSearchDialogShowing(): Boolean = dialog?.isShowing ?: false

    private fun setupRecyclerView() {
        viewAdapter = StateAdapter(country, onStateSelected)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@StateSearchDialogFragment.context)
            adapter = viewAdapter
        }
    }

    private fun setupSearchView() {
        (requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager).run {
            binding.searchView.run {
                // Ties the field to the activity's searchable configuration, keeps it expanded
                // rather than collapsed to an icon, and the later clearFocus drops its initial
                // focus.
                setSearchableInfo(getSearchableInfo(requireActivity().componentName))
                isIconified = false
                isSubmitButtonEnabled = false

                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(text: String): Boolean {
                        // Both submitting and every edit filter the list, so the rows follow each
                        // keystroke.
                        viewAdapter.filter(text)
                        return true
                    }

                    override fun onQueryTextChange(newText: String): Boolean {
                        viewAdapter.filter(newText)
                        return true
                    }

                })

                clearFocus()
            }
        }
    }

    private fun applyQuery(query: String?) {
        when {
            // Queries are ignored unless the dialog is currently showing.
            query != null && isSearchDialogShowing() -> selectState(query)
        }
    }

    private fun selectState(state: String?) {
        if (state.isNullOrBlank()) return
        // Puts the query in the field without submitting it.
        binding.searchView.setQuery(state, false)

        country?.states?.forEach {
            // A state is chosen when its name, or else its code, equals the query ignoring case.
            // The first match in the country's order wins and ends the search, so "ca" picks a
            // state coded "CA".
            if (it.name.lowercase(Locale.getDefault()).length == state.lowercase(Locale.getDefault()).length && it.name.equals(state, true)) {
                onStateSelected?.invoke(it)
                return
            }
            if (it.code.lowercase(Locale.getDefault()).length == state.lowercase(Locale.getDefault()).length && it.code.equals(state, true)) {
                onStateSelected?.invoke(it)
                return
            }
        }

        // With no exact match, the list is narrowed as if the user had typed the query.
        viewAdapter.filter(state)
    }

    override fun getToolbarConfig() = binding.detailsBinding

    override fun getTitle() = title

    override fun onStart() {
        super.onStart()
        dialog?.run { setupDialog() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.searchEvents.observeForever { }
        // Bound to viewLifecycleOwner, so applyQuery stops receiving events once the view is
        // destroyed.
        viewModel.searchEvents.observe(viewLifecycleOwner) {
            applyQuery(it)
        }

        setupSearchView()
        setupRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            code = it.getString("code")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SearchListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        _binding = null
    }

    companion object {

        fun newInstance(
            code: String?,
            title: String?,
            country: Country?,
            onStateSelected: ((State) -> Unit)?
        ): StateSearchDialogFragment {
            return StateSearchDialogFragment().apply {
                // Only code goes into the arguments, which lets onCreate read it back. Title,
                // country and callback are kept only in fields set here, and a null argument
                // leaves that field at its default.
                arguments = Bundle().apply {
                    putString("code", code)
                }
                code?.let { this.code = it }
                title?.let { this.title = it }
                country?.let { this.country = it }
                onStateSelected?.let { this.onStateSelected = it }
            }
        }

    }
    
}
