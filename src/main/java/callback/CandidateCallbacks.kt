/*
 * Holds the one-method listener that receives a chosen Suggestion, which may be null.
 */
package callback

import model.Suggestion

interface CandidateCallbacks {
    interface CandidateListener {
        fun onCandidateSelected(suggestion: Suggestion?)
    }
}
