/*
 * Lists one country's states in a RecyclerView and narrows them as a query is typed. The
 * constructor copies the states sorted by name. filter rebuilds the shared states list and
 * notifies the adapter. onCreateViewHolder and onBindViewHolder then render whatever that list
 * holds at each position, and each row's click is wired to the supplied callback.
 */
package app.bellalia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TwoTextBinding2
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.country.State
import java.text.Normalizer
import java.util.Locale

class StateAdapter(
    private val country: Country?,
    private var onStateClick: ((State) -> Unit)?
): RecyclerView.Adapter<StateAdapter.StateViewHolder>() {

    /**
     * Holds the rows currently shown; filter refills or replaces it, so getItemCount and bindState
     * always read the latest result.
     */
    private var states: MutableList<State>
    
    init {
        // A null country or a null states list gives an empty adapter.
        states = if (country?.states != null) {
            country.states.toMutableList().sortedWith(StateNameComparator()).toMutableList()
        } else {
            mutableListOf()
        }
    }

    fun filter(text: String) {
        var filterText = text
        // Accents are stripped by decomposing to NFD and deleting non-ASCII characters, so "São"
        // becomes "Sao"; each state name goes through the same steps so both sides compare in
        // plain ASCII.
        filterText = Normalizer.normalize(filterText, Normalizer.Form.NFD)
        filterText = filterText.replace("[^\\p{ASCII}]".toRegex(), "")

        states.clear()

        // An empty query restores every state from the country in the country's own order, not the
        // comparator's order.
        if (filterText.isEmpty()) {
            country?.states?.toMutableList()?.let {
                states = it
            } ?: let { states = mutableListOf() }

            notifyDataSetChanged()
            return
        }

        country?.states?.forEach { state ->

            var stateName = state.name.lowercase(Locale.getDefault())
            stateName = Normalizer.normalize(stateName, Normalizer.Form.NFD)
            stateName = stateName.replace("[^\\p{ASCII}]".toRegex(), "")

            var fallbackName = state.fallbackName.lowercase(Locale.getDefault())
            fallbackName = Normalizer.normalize(fallbackName, Normalizer.Form.NFD)
            fallbackName = fallbackName.replace("[^\\p{ASCII}]".toRegex(), "")

            val filterTextCheck = filterText.lowercase(Locale.getDefault())

            // A state matches when the lowercased query is a substring of either its name or its
            // fallback name, so "sao" matches "São Paulo".
            if (stateName.contains(filterTextCheck) || fallbackName.contains(filterTextCheck)) {
                states.add(state)
            }
        }

        notifyDataSetChanged()
        return
    }

    class StateNameComparator: Comparator<State?> {
        override fun compare(o1: State?, o2: State?): Int {
            // compareValues places a null name before any non-null name.
            return compareValues(o1?.name, o2?.name)
        }

    }

    class StateViewHolder(private val binding: TwoTextBinding2): RecyclerView.ViewHolder(binding.root) {

        fun bind(state: State, onStateClick: ((State) -> Unit)?) {
            binding.valueText.text = state.name
            // Only the value text is used, and the name line is hidden.
            binding.nameText.visibility = View.GONE
            binding.root.setOnClickListener {
                onStateClick?.let { it(state) }
            }
        }

    }

    fun bindState(holder: StateViewHolder, position: Int) {
        holder.bind(states[position], onStateClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StateViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TwoTextBinding2.inflate(inflater, parent, false)
        return StateViewHolder(binding)
    }

    override fun getItemCount() = states.size

    override fun onBindViewHolder(holder: StateViewHolder, position: Int) {
        bindState(holder, position)
    }

}
