/*
 * Moves that AcademicMDP.step accepts.
 */
package com.example.questrelife.mdp

enum class Action {
    SubmitAssignment,
    ImproveStudy,
    Retry,
    Idle
}
