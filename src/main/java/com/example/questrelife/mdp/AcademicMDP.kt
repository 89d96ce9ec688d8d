/*
 * Simulates grade progress as a reward-driven process. step applies one Action, moves a GPA on a
 * 0–4 scale, maps it to a State band and adds to the running reward. reset restores the starting
 * values, and isTerminal checks for S4. All fields persist between calls, so each step depends on
 * the earlier ones.
 */
package com.example.questrelife.mdp

import kotlin.random.Random

class AcademicMDP {
    private var state: State = State.S0
    private var gpa = 0.0
    private var totalReward = 0.0
    private var assignmentsCompleted = 0

    /** Apply an action and update state + reward */
    fun step(action: Action): Pair<State, Double> {
        val prevGpa = gpa
        var reward = 0.0

        when (action) {
            Action.SubmitAssignment -> {
                // nextInt excludes its upper bound, so grades run from 50 to 99, and both the >=90
                // bonus and the <60 penalty can occur.
                val grade = Random.nextInt(50, 100)
                val gpaValue = convertToGPA(grade)
                // Running mean: with gpa 3.0 after one assignment, a new 4.0 gives (3.0*1+4.0)/2 =
                // 3.5. Changes made by the other actions count as part of the earlier mean.
                gpa = ((gpa * assignmentsCompleted) + gpaValue) / (assignmentsCompleted + 1)
                assignmentsCompleted++
                state = when {
                    gpa < 2.0 -> State.S1
                    gpa < 3.0 -> State.S2
                    gpa < 3.7 -> State.S3
                    else -> State.S4
                }
                // Example: a first submission of 95 from gpa 0.0 earns 10*4.0 + 20 + 100 for
                // reaching S4, which is 160.
                reward = 10 * (gpa - prevGpa)
                if (grade >= 90) reward += 20.0
                if (grade < 60) reward -= 10.0
                if (state == State.S4) reward += 100.0
            }

            Action.ImproveStudy -> {
                reward = 5.0
                gpa += 0.1
                // Only raises the band; below 2.0 the previous state, S0 included, is kept.
                state = when {
                    gpa >= 3.7 -> State.S4
                    gpa >= 3.0 -> State.S3
                    gpa >= 2.0 -> State.S2
                    else -> state
                }
            }

            Action.Retry -> {
                reward = 2.0
                gpa = (gpa + 0.2).coerceAtMost(4.0)
                if (gpa >= 3.7) state = State.S4
            }

            Action.Idle -> {
                reward = -2.0
                gpa = (gpa - 0.1).coerceAtLeast(0.0)
                // Recomputes the band outright, so idling from S0 lands in S1.
                state = when {
                    gpa < 2.0 -> State.S1
                    gpa < 3.0 -> State.S2
                    gpa < 3.7 -> State.S3
                    else -> State.S4
                }
            }
        }

        totalReward += reward
        println(
            "Action: $action | Grade: ${"%.2f".format(gpa)} GPA | State: ${state.label} | Reward: ${"%.2f".format(reward)} | Total: ${"%.2f".format(totalReward)}"
        )
        return Pair(state, reward)
    }

    private fun convertToGPA(grade: Int): Double = when {
        grade >= 90 -> 4.0
        grade >= 80 -> 3.0
        grade >= 70 -> 2.0
        grade >= 60 -> 1.0
        else -> 0.0
    }

    fun reset() {
        state = State.S0
        gpa = 0.0
        totalReward = 0.0
        assignmentsCompleted = 0
        println("MDP reset — starting fresh!")
    }

    fun isTerminal(): Boolean = state == State.S4
}
