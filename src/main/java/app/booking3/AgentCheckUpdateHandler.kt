/*
 * Shows agent membership details for each agent check result that carries data. No pending flag is
 * checked, so the details are shown again on every update.
 */
package app.booking3

import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.agentCheck.AgentCheckResponse

class AgentCheckUpdateHandler(
    private val fragment: PassengersPaymentFragment,
    private val viewModel: BookingViewModel
) : Function1<Resource<AgentCheckResponse>, Unit> {
    override fun invoke(agentCheck: Resource<AgentCheckResponse>) {
        if (agentCheck.data != null) {
            // A null level or expiry date becomes an empty string.
            fragment.showAgentMembership(
                viewModel.getAgentCode(),
                viewModel.getAgentName(),
                agentCheck.data?.programLevel ?: "",
                agentCheck.data?.membershipExpiryDate ?: "",
                fragment.getSharedViewModel().resolveMembershipStatus(agentCheck.data)
            )
        }
    }
}
