/*
 * Tests AcademicMDP by driving step with fixed actions and checking the returned state and reward
 * pairs. They also capture what main and step print to the console. Some outcomes vary from run to
 * run, so the tests check the range of possible results rather than one exact value.
 */
package com.example.questrelife.mdp

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class AcademicMDPTest {
    /**
     * Restores System.out in finally so a failing block cannot leave later output redirected, and
     * drops empty lines.
     */
    private fun printed(block: () -> Unit): List<String> {
        val buffer = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(buffer, true, "UTF-8"))
        try { block() } finally { System.setOut(out) }
        return buffer.toString("UTF-8").lines().filter { it.isNotEmpty() }
    }

    private val stepLine = Regex("Action: \\w+ \\| .* \\| State: .* \\| Reward: .* \\| Total: .*")

    @Test
    fun simulationStopsRightAfterLevelUpOrAfterTwentySteps() = repeat(30) {
        val lines = printed { main() }
        // Step lines form the leading run that matches stepLine, and anything after them counts as
        // trailing output.
        val steps = lines.takeWhile { stepLine.matches(it) }
        val levelUp = steps.indexOfFirst { "State: ${State.S4.label}" in it }
        // If S4 never appears, exactly 20 steps must print and nothing else. Otherwise output must
        // stop at the S4 step and print only the level-up message.
        if (levelUp < 0) {
            assertEquals(20, steps.size)
            assertEquals(steps, lines)
        } else {
            assertEquals(levelUp + 1, steps.size)
            assertEquals(listOf("🎓 LEVEL UP ACHIEVED! Simulation complete."), lines.drop(steps.size))
        }
    }

    @Test
    fun improveStudyKeepsS0IdleFloorsGpaAtZeroAndRetryLevelsUpOnlyFromThreePointSeven() {
        assertEquals(State.S0 to 5.0, AcademicMDP().step(Action.ImproveStudy))
        val mdp = AcademicMDP()
        repeat(3) { assertEquals(State.S1 to -2.0, mdp.step(Action.Idle)) }
        // The nineteenth Retry is the first to reach S4.
        repeat(18) { assertEquals(State.S1 to 2.0, mdp.step(Action.Retry)) }
        assertEquals(State.S4 to 2.0, mdp.step(Action.Retry))
    }

    @Test
    fun firstSubmissionLandsInOneOfFiveGradeBands() {
        val bands = setOf(State.S1 to -10.0, State.S1 to 10.0, State.S2 to 20.0, State.S3 to 30.0, State.S4 to 160.0)
        // Because the sets must be equal, 300 fresh submissions must hit all five bands and
        // produce nothing outside them.
        val seen = List(300) { AcademicMDP().step(Action.SubmitAssignment) }.toSet()
        assertEquals(bands, seen)
    }

    @Test
    fun resetStartsFresh() {
        val mdp = AcademicMDP()
        repeat(19) { mdp.step(Action.Retry) }
        mdp.reset()
        assertFalse(mdp.isTerminal())
        // After reset, the grade and total must match those of a new instance.
        val line = printed { assertEquals(State.S0 to 5.0, mdp.step(Action.ImproveStudy)) }.single()
        assertTrue("Grade: 0.10 GPA" in line && "Total: 5.00" in line, line)
    }

    @Test
    fun isTerminalOnlyInS4() {
        val mdp = AcademicMDP()
        assertFalse(mdp.isTerminal())
        repeat(16) { mdp.step(Action.Retry) }
        // After 16 retries, one ImproveStudy step lands in S3, and the second retry after it
        // becomes terminal.
        assertEquals(State.S3 to 5.0, mdp.step(Action.ImproveStudy))
        mdp.step(Action.Retry)
        assertFalse(mdp.isTerminal())
        mdp.step(Action.Retry)
        assertTrue(mdp.isTerminal())
    }
}
