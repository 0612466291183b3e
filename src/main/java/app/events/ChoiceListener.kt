package app.events

/**
 * Implemented by the tasks that wait for the user's answer to a send confirmation.
 */
interface ChoiceListener {

    /** The user's answer. */
    enum class Choice { Yes, No }

    /**
     * Triggers when the user has answered
     * @param choice The answer
     */
    fun onChoiceMade(choice: Choice)
}
