/*
 * Calls the fragment's proceed step when an agent check result arrives and all three fragment
 * checks pass.
 */
package app.booking3

import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.agentCheck.AgentCheckResponse

class AgentCheckResultHandler(
    private val fragment: PassengersPaymentFragment
) : Function1<Resource<AgentCheckResponse>, Unit> {
    override fun invoke(agentCheckResult: Resource<AgentCheckResponse>) {
        // Checks run left to right and stop at the first false one.
        if (fragment.isAgentCheckActive() && fragment.canProceed() && fragment.isAgentCheckValid(agentCheckResult.data)) {
            fragment.proceed()
        }
    }
}
