/*
 * GPA bands an AcademicMDP can be in; label is printed after each step.
 */
package com.example.questrelife.mdp

enum class State(val label: String) {
    S0("No progress"),
    S1("Low GPA (<2.0)"),
    S2("Average GPA (2.0–3.0)"),
    S3("High GPA (3.0–3.7)"),
    S4("Leveled Up (≥3.7)")
}
