/*
 * Runs at most 20 randomly chosen actions on one AcademicMDP and stops early once S4 is reached.
 */
package com.example.questrelife.mdp

fun main() {
    val mdp = AcademicMDP()
    val actions = listOf(
        Action.SubmitAssignment,
        Action.ImproveStudy,
        Action.SubmitAssignment,
        Action.Idle,
        Action.Retry
    )

    repeat(20) {
        val action = actions.random()
        mdp.step(action)
        if (mdp.isTerminal()) {
            println("🎓 LEVEL UP ACHIEVED! Simulation complete.")
            // Leaves main, which also ends the repeat loop.
            return
        }
    }

}
