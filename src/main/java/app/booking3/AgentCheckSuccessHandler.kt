/*
 * Shows agent membership details when an agent check result with data arrives while a display is
 * pending, then clears the pending flag.
 */
package app.booking3

import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.agentCheck.AgentCheckResponse

class AgentCheckSuccessHandler(
    private val fragment: PassengersPaymentFragment,
    private val viewModel: BookingViewModel
) : Function1<Resource<AgentCheckResponse>, Unit> {
    override fun invoke(agentCheck: Resource<AgentCheckResponse>) {
        if (fragment.isAgentMembershipPending() && agentCheck.data != null) {
            // The code and name come from the booking view model, and a missing level or expiry
            // date is passed as an empty string.
            fragment.showAgentMembership(
                viewModel.getAgentCode(),
                viewModel.getAgentName(),
                agentCheck.data?.programLevel ?: "",
                agentCheck.data?.membershipExpiryDate ?: "",
                fragment.getSharedViewModel().resolveMembershipStatus(agentCheck.data)
            )
            // Shown only once per pending request.
            fragment.setAgentMembershipPending(false)
        }
    }
}
