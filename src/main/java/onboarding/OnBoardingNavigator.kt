package onboarding

/**
 * The onboarding screen's answers to its pages' buttons: next page (or leave after the last) and
 * skip.
 */
interface OnBoardingNavigator {
    /**
     * The host checks the current page to decide between advancing and leaving.
     */
    fun onNextClick()
    fun onSkipClick()
}
