/*
 * Maps a regex match result to the full text it matched.
 */
package app.booking3

import kotlin.text.MatchResult

object MatchValueExtractor : Function1<MatchResult, String> {
    override fun invoke(matchResult: MatchResult): String {
        return matchResult.value
    }
}
